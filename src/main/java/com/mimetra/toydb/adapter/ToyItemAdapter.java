/*
 * Base for toy rows: it fixes the item_toy_list layout and the holder and leaves only bind to
 * subclasses. Each subclass pulls a picture address and a name from its bean and calls show. Click
 * wiring and position tags come from ItemClickAdapter.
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
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Rows on the toy item layout (item_toy_list): picture and name; a row click reports its position.
 */
public abstract class ToyItemAdapter<T> extends ItemClickAdapter<T, ToyItemAdapter.ViewHolder> {

    protected ToyItemAdapter(Context context, List<T> list) {
        super(context, list, R.layout.item_toy_list);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Sets both views on each call, so a recycled row takes the new toy's picture and name.
     */
    protected void show(ViewHolder holder, String img, String name) {
        ImageUtil.loadImage(mContext, img, holder.toyListImage, 0);
        holder.toyListName.setText(name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.toy_list_image)
        ImageView toyListImage;
        @BindView(R.id.toy_list_name)
        TextView toyListName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
