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
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.utils.GTMToLocal;

import java.util.List;

/**
 * 通知消息列表. Rows only show the notice text and how long ago it came; they take no clicks.
 */
public class InformRecycleAdapter extends RecyclerView.Adapter<InformRecycleAdapter.ViewHolder> {

    private Context mContext;
    private List<MessageResult.DateBean.MessageBean> list;
    private LayoutInflater layoutInflater;

    public InformRecycleAdapter(Context context, List<MessageResult.DateBean.MessageBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_inform, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageResult.DateBean.MessageBean bean = list.get(position);
        holder.informItemContent.setText(bean.getContent());
        holder.informItemTime.setText(GTMToLocal.getTimeFormatText(bean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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
