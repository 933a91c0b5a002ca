package com.mimetra.toydb.adapter.video;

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
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.utils.Constant;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Video list whose row click opens that video (the caller starts it). Rows show the first frame,
 * title, play count and author on the my_video layout.
 */
public class VideoItemIntentAdapter extends RecyclerView.Adapter<VideoItemIntentAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<VideoInfoResult.DateBean.RecommendedvideoBean> list;
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The list is kept by reference, so pages the caller appends show after a notify call.
     */
    public VideoItemIntentAdapter(Context context, List<VideoInfoResult.DateBean.RecommendedvideoBean> list) {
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
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.my_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        VideoInfoResult.DateBean.RecommendedvideoBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getUrl() + Constant.getImgUrlFromVideo, holder.videoItemImage, 0);
        holder.videoItemTitle.setText(bean.getTitle());
        holder.videoItemCount.setText(String.valueOf(bean.getPageviews()));
        // A video without an author hides the label instead of keeping a recycled row's text.
        if (bean.getAuthor() != null) {
            holder.videoItemAuthor.setVisibility(View.VISIBLE);
            holder.videoItemAuthor.setText("by " + bean.getAuthor().getNick());
        } else {
            holder.videoItemAuthor.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_item_image)
        ImageView videoItemImage;
        @BindView(R.id.video_item_title)
        TextView videoItemTitle;
        @BindView(R.id.video_item_count)
        TextView videoItemCount;
        @BindView(R.id.video_item_author)
        TextView videoItemAuthor;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
