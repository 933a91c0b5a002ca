package com.mimetra.toydb.adapter;

import android.content.Context;
import android.view.View;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.ItemClickAdapter;

import java.util.List;

/**
 * Rows on the message item layout that take clicks: a row click reports through
 * OnItemClickListener and an avatar click through OnImageClickListener, both with the row
 * position in the given list.
 */
public abstract class MessageClickAdapter<T> extends ItemClickAdapter<T, MessageItemAdapter.ViewHolder> {

    private OnImageClickListener onImageClickListener = null;

    protected MessageClickAdapter(Context context, List<T> list) {
        super(context, list, R.layout.item_message);
    }

    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_item_image) {
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick(v, (int) v.getTag(R.id.message_item_image));
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected MessageItemAdapter.ViewHolder holder(View view) {
        return new MessageItemAdapter.ViewHolder(view);
    }

    /** Makes the avatar clickable; subclasses then fill the row. */
    @Override
    protected void bind(MessageItemAdapter.ViewHolder holder, T bean, int position) {
        holder.messageItemImage.setOnClickListener(this);
        // Glide keeps its request in the avatar's plain tag, so the position goes under a key.
        holder.messageItemImage.setTag(R.id.message_item_image, position);
    }
}
