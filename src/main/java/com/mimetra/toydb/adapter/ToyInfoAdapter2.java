/*
 * Fills fixed-width video cards. ItemClickAdapter tags each card with its position and wires the
 * click, then bind loads the picture and sets the title. ToyInfoAdapter5 reuses this class
 * unchanged.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.ItemClickAdapter;
import com.mimetra.toydb.model.toy.bean.ToyInfoResult;
import com.mimetra.toydb.utils.Constant;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * 玩具详情页的相关视频横向列表: first frame and title of each video in a fixed-width
 * card. A click reports the position in the given list.
 */
public class ToyInfoAdapter2 extends ItemClickAdapter<ToyInfoResult.DateBean.ToyBean.VideoBean, ToyInfoAdapter2.ViewHolder> {

    public ToyInfoAdapter2(Context context, List<ToyInfoResult.DateBean.ToyBean.VideoBean> list) {
        // Every card inflates item_toy_info_video, which must hold the toy_video_image and
        // toy_video_title views.
        super(context, list, R.layout.item_toy_info_video);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bind(ViewHolder holder, ToyInfoResult.DateBean.ToyBean.VideoBean bean, int position) {
        // The picture address is the video URL with the Constant.getImgUrlFromVideo suffix
        // appended. Java string joining turns a null URL into the text "null" ahead of the suffix.
        ImageUtil.loadImage(mContext, bean.getUrl() + Constant.getImgUrlFromVideo, holder.toyVideoImage, 0);
        holder.toyVideoTitle.setText(bean.getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.toy_video_image)
        ImageView toyVideoImage;
        @BindView(R.id.toy_video_title)
        TextView toyVideoTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
