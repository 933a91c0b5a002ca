package com.mimetra.toydb.adapter.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.ItemClickAdapter;
import com.mimetra.toydb.bean.MediaVideoBean;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Videos found on the device, with thumbnail, name and length. A row click hands the whole row to
 * the listener, which keeps the selection in the row's media_checked and media_judgeCheck views
 * itself, so the adapter never touches them.
 */
public class MediaRecycleAdapter extends ItemClickAdapter<MediaVideoBean, MediaRecycleAdapter.ViewHolder> {

    public MediaRecycleAdapter(Context context, List<MediaVideoBean> list) {
        super(context, list, R.layout.item_media);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bind(ViewHolder holder, MediaVideoBean bean, int position) {
        ImageUtil.loadImage(mContext, bean.getImgPath(), holder.mediaItemImage, 0);
        holder.mediaItemName.setText(bean.getName());
        // Duration is in milliseconds: 125000 shows as 02:05.
        int second = bean.getDuration() / 1000;
        holder.mediaItemDuration.setText(String.format("%02d:%02d", second / 60, second % 60));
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
