package com.mimetra.toydb.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Rows of one layout over a list of beans. The list is kept by reference, so pages the caller
 * appends show after a notify call.
 */
public abstract class BeanAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    private List<T> list;
    private LayoutInflater layoutInflater;
    private int layout;

    protected BeanAdapter(Context context, List<T> list, int layout) {
        this.mContext = context;
        this.list = list;
        this.layout = layout;
        layoutInflater = LayoutInflater.from(context);
    }

    /** The holder of a freshly inflated row. */
    protected abstract VH holder(View view);

    /** Shows the bean at position in its row. */
    protected abstract void bind(VH holder, T bean, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(layoutInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bind(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
