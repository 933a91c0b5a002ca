package com.mimetra.toydb.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.ItemClickAdapter;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.utils.Constant;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Video list whose row click opens that video (the caller starts it). Rows show the first frame,
 * title, play count and author on the my_video layout.
 */
public class VideoItemIntentAdapter extends ItemClickAdapter<VideoInfoResult.DateBean.RecommendedvideoBean, VideoItemIntentAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so pages the caller appends show after a notify call.
     */
    public VideoItemIntentAdapter(Context context, List<VideoInfoResult.DateBean.RecommendedvideoBean> list) {
        super(context, list, R.layout.my_video);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bind(ViewHolder holder, VideoInfoResult.DateBean.RecommendedvideoBean bean, int position) {
        ImageUtil.loadImage(mContext, bean.getUrl() + Constant.getImgUrlFromVideo, holder.videoItemImage, 0);
        holder.videoItemTitle.setText(bean.getTitle());
        holder.videoItemCount.setText(String.valueOf(bean.getPageviews()));
        showAuthor(holder, bean);
    }

    protected void showAuthor(ViewHolder holder, VideoInfoResult.DateBean.RecommendedvideoBean bean) {
        // A video without an author hides the label instead of keeping a recycled row's text.
        if (bean.getAuthor() != null) {
            holder.videoItemAuthor.setVisibility(View.VISIBLE);
            holder.videoItemAuthor.setText("by " + bean.getAuthor().getNick());
        } else {
            holder.videoItemAuthor.setVisibility(View.GONE);
        }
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
