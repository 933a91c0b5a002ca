/*
 * Shows each of the user's reports as one item_report row and fills three text views from the bean
 * at that position. BeanAdapter inflates the row, asks holder for its view holder, then calls bind
 * with the bean.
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
import com.mimetra.toydb.bean.MyReportResult;
import com.mimetra.toydb.utils.GTMToLocal;

import java.util.List;

/**
 * 我的举报记录: the reason given, the reported content and the date of each report. Rows take no
 * clicks.
 */
public class ReportRecycleAdapter extends BeanAdapter<MyReportResult.DateBean.RportlistBean, ReportRecycleAdapter.ViewHolder> {

    public ReportRecycleAdapter(Context context, List<MyReportResult.DateBean.RportlistBean> list) {
        // Every row inflates this layout id, so the layout must carry the three view ids that the
        // holder binds.
        super(context, list, R.layout.item_report);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bind(ViewHolder holder, MyReportResult.DateBean.RportlistBean bean, int position) {
        // All three texts are set on every bind, so a recycled row never keeps a previous report's
        // text.
        holder.reportItemReason.setText(bean.getReason());
        holder.reportItemContent.setText(bean.getContent());
        // The creation time is passed through GTMToLocal.gtmToLocal before display, rather than
        // shown as received.
        holder.reportItemTime.setText(GTMToLocal.gtmToLocal(bean.getCreateTime()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.report_item_reason)
        TextView reportItemReason;
        @BindView(R.id.report_item_content)
        TextView reportItemContent;
        @BindView(R.id.report_item_time)
        TextView reportItemTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
