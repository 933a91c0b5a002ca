package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;

import java.util.List;

/**
 * Related information list. Rows use the information item layout; a row click reports its position, which indexes the list given to the constructor. The list is kept by reference, so appended pages show after a notify call.
 */
public class DetailListAdapter extends InfoItemAdapter<ToyToinfoResult.DateBean.InformationlistBean> {

    public DetailListAdapter(Context context, List<ToyToinfoResult.DateBean.InformationlistBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ToyToinfoResult.DateBean.InformationlistBean bean, int position) {
        show(holder, bean.getImg(), bean.getTitle(), bean.getPageviews(), bean.getCreateTime());
    }
}
