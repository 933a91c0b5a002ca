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
import com.mimetra.toydb.bean.CommentBean;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 评论消息列表. A row click reports through OnItemClickListener (the caller opens a reply box),
 * and an avatar click through OnImageClickListener. Both pass the row position in the given list.
 */
public class MyDisRecycleAdapter extends RecyclerView.Adapter<MyDisRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<CommentBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnImageClickListener onImageClickListener = null;

    public MyDisRecycleAdapter(Context context, List<CommentBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_item_image:
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(v, (int) v.getTag(R.id.message_item_image));
                }
                break;
            default:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        holder.messageItemImage.setOnClickListener(this);
        // Glide keeps its request in the avatar's plain tag, so the position goes under a key.
        holder.messageItemImage.setTag(R.id.message_item_image, position);
        CommentBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getPublishUser().getAvatar(), holder.messageItemImage, 1);
        holder.messageItemName.setText(bean.getPublishUser().getNick());
        holder.messageItemContent.setText(bean.getContext());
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
