/*
 * Routes every row's click through one handler, the adapter itself. Binding stores the row's
 * position as the row view's tag, and a click reads that tag back and passes it on.
 */
package com.mimetra.toydb.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * A BeanAdapter whose row click reports the row's position, which indexes the list given to the
 * constructor.
 */
public abstract class ItemClickAdapter<T, VH extends RecyclerView.ViewHolder> extends BeanAdapter<T, VH> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;

    protected ItemClickAdapter(Context context, List<T> list, int layout) {
        super(context, list, layout);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The listener is read at click time, so one set after rows are bound still works. With none
     * set, the click is dropped.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(this);
        // The tag is rewritten on every bind because row views are recycled. Without it, a reused
        // view would report an old position.
        holder.itemView.setTag(position);
        super.onBindViewHolder(holder, position);
    }
}
