package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.model.toy.bean.ToyInfoResult;

import java.util.List;

/**
 * 玩具详情页的"您可能还喜欢"列表: picture and name of each related toy. A row click reports
 * its position in the given list.
 */
public class ToyListAdapter8 extends ToyItemAdapter<ToyInfoResult.DateBean.ToyBean.RefToToyBean> {

    public ToyListAdapter8(Context context, List<ToyInfoResult.DateBean.ToyBean.RefToToyBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ToyInfoResult.DateBean.ToyBean.RefToToyBean bean, int position) {
        show(holder, bean.getImg(), bean.getName());
    }
}
