package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.bean.MyReportResult;
import com.mimetra.toydb.utils.GTMToLocal;

import java.util.List;

/**
 * 我的举报记录: the reason given, the reported content and the date of each report. Rows take no
 * clicks.
 */
public class ReportRecycleAdapter extends RecyclerView.Adapter<ReportRecycleAdapter.ViewHolder> {

    private Context mContext;
    private List<MyReportResult.DateBean.RportlistBean> list;
    private LayoutInflater layoutInflater;

    public ReportRecycleAdapter(Context context, List<MyReportResult.DateBean.RportlistBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyReportResult.DateBean.RportlistBean bean = list.get(position);
        holder.reportItemReason.setText(bean.getReason());
        holder.reportItemContent.setText(bean.getContent());
        holder.reportItemTime.setText(GTMToLocal.gtmToLocal(bean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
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
