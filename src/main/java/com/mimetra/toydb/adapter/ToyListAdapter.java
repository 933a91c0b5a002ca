package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.model.toy.bean.ToyResult;

import java.util.List;

/**
 * Toy list: picture and name of each toy. A row click reports its position, which indexes the
 * given list; the list is kept by reference, so appended pages show after a notify call.
 */
public class ToyListAdapter extends ToyItemAdapter<ToyResult.DateBean.ToylistBean> {

    public ToyListAdapter(Context context, List<ToyResult.DateBean.ToylistBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ToyResult.DateBean.ToylistBean bean, int position) {
        show(holder, bean.getImg(), bean.getName());
    }
}
