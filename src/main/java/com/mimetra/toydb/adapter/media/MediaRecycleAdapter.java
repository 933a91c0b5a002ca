package com.mimetra.toydb.adapter.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.bean.MediaVideoBean;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Videos found on the device, with thumbnail, name and length. A row click hands the whole row to
 * the listener, which keeps the selection in the row's media_checked and media_judgeCheck views
 * itself, so the adapter never touches them.
 */
public class MediaRecycleAdapter extends RecyclerView.Adapter<MediaRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<MediaVideoBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public MediaRecycleAdapter(Context context, List<MediaVideoBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_media, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        MediaVideoBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getImgPath(), holder.mediaItemImage, 0);
        holder.mediaItemName.setText(bean.getName());
        // Duration is in milliseconds: 125000 shows as 02:05.
        int second = bean.getDuration() / 1000;
        holder.mediaItemDuration.setText(String.format("%02d:%02d", second / 60, second % 60));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.media_item_image)
        ImageView mediaItemImage;
        @BindView(R.id.media_item_name)
        TextView mediaItemName;
        @BindView(R.id.media_item_duration)
        TextView mediaItemDuration;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
