package com.mimetra.toydb.adapter.video;

import android.content.Context;
import android.view.View;

import com.mimetra.toydb.model.video.bean.VideoInfoResult;

import java.util.List;

/**
 * The user's own videos on the my_video layout: first frame, title and play count. The author
 * label is hidden, as every row is the user's. A row click reports its position.
 */
public class MyVideoItemAdapter extends VideoItemIntentAdapter {

    public MyVideoItemAdapter(Context context, List<VideoInfoResult.DateBean.RecommendedvideoBean> list) {
        super(context, list);
    }

    @Override
    protected void showAuthor(ViewHolder holder, VideoInfoResult.DateBean.RecommendedvideoBean bean) {
        holder.videoItemAuthor.setVisibility(View.GONE);
    }
}
