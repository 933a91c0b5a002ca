/*
 * Shows a two-column table in a RecyclerView, with one table_item row per map entry. The
 * constructor copies the map's keys and values into two parallel lists. Each bind puts the key in
 * the left cell and the value in the right cell of the same row.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：搜索结果界面为表格样式 adapter
 */
public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {


    Context context;
    LayoutInflater layoutInflater;
    List<String> list_left;
    List<String> list_right;


    /**
     * The map must be non-null, and its entries are copied once, so later changes to the map do
     * not reach the table. A LinkedHashMap keeps insertion order, so entries Brand to X then Scale
     * to Y give the rows Brand|X and then Scale|Y.
     */
    public TableAdapter(Context context, LinkedHashMap<String, String> map) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        list_left = new ArrayList<>();
        list_right = new ArrayList<>();
        //Map的key和value分别转换为两个List
        map.entrySet().iterator();
        // Adding the key and value in the same pass keeps index i of both lists on the same entry.
        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            list_left.add(stringStringEntry.getKey());
            list_right.add(stringStringEntry.getValue());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.table_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.left.setText(list_left.get(position));
        holder.right.setText(list_right.get(position));
    }

    @Override
    public int getItemCount() {
        // Both lists are filled in pairs, so the size of the left list equals the number of rows.
        return list_left.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.table_left)
        TextView left;
        @BindView(R.id.table_right)
        TextView right;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
