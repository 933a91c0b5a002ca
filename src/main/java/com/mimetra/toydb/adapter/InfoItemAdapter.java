/*
 * Base for lists on the information item layout. It hands homepage_item to ItemClickAdapter and
 * creates the ViewHolder. bind is left to subclasses, which can fill the whole row through show.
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
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Rows on the information item layout (homepage_item); a row click reports its position.
 */
public abstract class InfoItemAdapter<T> extends ItemClickAdapter<T, InfoItemAdapter.ViewHolder> {

    protected InfoItemAdapter(Context context, List<T> list) {
        super(context, list, R.layout.homepage_item);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    /** Fills every part of the row: cover, title, page views and the local creation time. */
    protected void show(ViewHolder holder, String img, String title, int pageviews, String createTime) {
        ImageUtil.loadImage(mContext, img, holder.homepageItemImage, 0);
        holder.homepageItemText.setText(title);
        // String.valueOf is needed because an int passed to setText would be read as a string
        // resource id.
        holder.homepageItemCount.setText(String.valueOf(pageviews));
        // The raw creation time is shown only after GTMToLocal.gtmToLocal has converted it.
        holder.homepageItemTime.setText(GTMToLocal.gtmToLocal(createTime));
    }

    /**
     * All subclasses share this holder; its four row views are bound once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.homepage_item_image)
        ImageView homepageItemImage;
        @BindView(R.id.homepage_item_text)
        TextView homepageItemText;
        @BindView(R.id.homepage_item_count)
        TextView homepageItemCount;
        @BindView(R.id.homepage_item_time)
        TextView homepageItemTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
