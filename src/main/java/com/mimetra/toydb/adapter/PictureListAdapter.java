package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.ItemClickAdapter;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Two-column picture grid of one toy. The list holds full picture URLs, and a cell click
 * reports its position so the viewer can open the same list there.
 */
public class PictureListAdapter extends ItemClickAdapter<String, PictureListAdapter.ViewHolder> {

    public PictureListAdapter(Context context, List<String> list) {
        this(context, list, R.layout.item_picture);
    }

    /** The same cells on another layout that has the picture_item_image view. */
    protected PictureListAdapter(Context context, List<String> list, int layout) {
        super(context, list, layout);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bind(ViewHolder holder, String url, int position) {
        ImageUtil.loadImage(mContext, url, holder.pictureItemImage, 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture_item_image)
        ImageView pictureItemImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
