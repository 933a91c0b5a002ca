/*
 * Extends BeanAdapter, which is given the list and the item_inform layout. bind fills each row
 * from one MessageBean.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.BeanAdapter;
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.utils.GTMToLocal;

import java.util.List;

/**
 * 通知消息列表. Rows only show the notice text and how long ago it came; they take no clicks.
 */
public class InformRecycleAdapter extends BeanAdapter<MessageResult.DateBean.MessageBean, InformRecycleAdapter.ViewHolder> {

    public InformRecycleAdapter(Context context, List<MessageResult.DateBean.MessageBean> list) {
        super(context, list, R.layout.item_inform);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bind(ViewHolder holder, MessageResult.DateBean.MessageBean bean, int position) {
        holder.informItemContent.setText(bean.getContent());
        // The creation time goes through GTMToLocal.getTimeFormatText, the same formatter the
        // message rows use. It is not shown as a plain date.
        holder.informItemTime.setText(GTMToLocal.getTimeFormatText(bean.getCreateTime()));
    }

    /**
     * Binds the two text views once per holder through ButterKnife.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.inform_item_content)
        TextView informItemContent;
        @BindView(R.id.inform_item_time)
        TextView informItemTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
