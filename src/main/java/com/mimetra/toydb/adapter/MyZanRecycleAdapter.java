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
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 点赞消息列表: who liked something of the user and when. Rows take no clicks.
 */
public class MyZanRecycleAdapter extends RecyclerView.Adapter<MyZanRecycleAdapter.ViewHolder> {

    private Context mContext;
    private List<MessageResult.DateBean.ZanBean> list;
    private LayoutInflater layoutInflater;

    public MyZanRecycleAdapter(Context context, List<MessageResult.DateBean.ZanBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageResult.DateBean.ZanBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getPushuser().getAvatar(), holder.messageItemImage, 1);
        holder.messageItemName.setText(bean.getPushuser().getNick());
        holder.messageItemContent.setText("赞了你");
        holder.messageItemTime.setText(GTMToLocal.getTimeFormatText(bean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_item_image)
        CircleImageView messageItemImage;
        @BindView(R.id.message_item_name)
        TextView messageItemName;
        @BindView(R.id.message_item_content)
        TextView messageItemContent;
        @BindView(R.id.message_item_time)
        TextView messageItemTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
