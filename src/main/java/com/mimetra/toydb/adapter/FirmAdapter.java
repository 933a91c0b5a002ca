/*
 * Binds FirmEntity items into RecyclerView rows, each showing a letter header, avatar, name, toy
 * count and a checked marker. The adapter keeps the map passed in, keyed by row position, and
 * reads it on every bind to decide which rows show as checked. setDataToView chooses each header
 * by comparing a row's pinyin with the previous row's, so headers depend on the list order. Row
 * clicks go through onClick, which passes the position from the view tag to the listener.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.FirmActivity;
import com.mimetra.toydb.bean.FirmEntity;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirmAdapter extends RecyclerView.Adapter<FirmAdapter.ViewHolder> implements View.OnClickListener {

    private List<FirmEntity> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Holds the caller's map object rather than a copy, so changes to it appear when rows are next
     * bound.
     */
    Map<Integer, FirmEntity> map;

    private OnItemClickListener mOnItemClickListener = null;

    public FirmAdapter(Context context, List<FirmEntity> listBeans, Map<Integer, FirmEntity> map) {
        this.mContext = context;
        list = listBeans;
        this.map = map;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public FirmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.firm_item, parent, false);
        FirmAdapter.ViewHolder viewHolder = new FirmAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FirmAdapter.ViewHolder holder, int position) {
        FirmEntity entity = list.get(position);

        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        // Reset to the unchecked icon and hide the marker first, because a recycled holder may
        // still carry the checked icon and marker from another row.
        holder.firmJudgeCheck.setImageResource(R.drawable.firm_change_not);
        holder.firmItemChecked.setVisibility(View.GONE);
        setDataToView(holder, position, entity);

        // A row is checked when its position is one of the keys. For example, the map {3: x}
        // checks only row 3. With an empty map, every row keeps the unchecked state reset above.
        // The key is unboxed, so the comparison is by value.
        if (map.size() != 0) {
            Set<Integer> set = map.keySet();
            for (Integer key : set) {
                if (key == position) {
                    holder.firmJudgeCheck.setImageResource(R.drawable.firm_changed);
                    holder.firmItemChecked.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setDataToView(ViewHolder holder, int position, FirmEntity entity) {
        // Row 0 always shows its header because there is no previous row to compare it with. Any
        // special pinyin is shown as #.
        if (position == 0) {
            holder.firmItemTop.setVisibility(View.VISIBLE);
            if (FirmActivity.isSpecial(entity.getPinyin())) {
                holder.firmItemTop.setText("#");
            } else {
                holder.firmItemTop.setText(entity.getPinyin());
            }
        } else {
            // Later rows show a header only when their pinyin differs from the previous row's (all
            // special pinyins count as one group), so
            // the list must be sorted by pinyin and getPinyin must not be null. For example, A, A,
            // B puts headers on rows 0 and 2.
            String prevPinyin = list.get(position - 1).getPinyin();
            if (entity.getPinyin().equals(prevPinyin)
                    || (FirmActivity.isSpecial(entity.getPinyin()) && FirmActivity.isSpecial(prevPinyin))) {
                holder.firmItemTop.setVisibility(View.GONE);
            } else {
                holder.firmItemTop.setVisibility(View.VISIBLE);
                if (FirmActivity.isSpecial(entity.getPinyin())) {
                    holder.firmItemTop.setText("#");
                } else {
                    holder.firmItemTop.setText(entity.getPinyin());
                }
            }
        }
        holder.firmItemName.setText(entity.getName());
        ImageUtil.loadImage(mContext, entity.getAvatar(), holder.firmItemImage, 0);
        // toy_count is a format resource that takes the toy number as its argument.
        holder.firmItemCount.setText(mContext.getString(R.string.toy_count, entity.getToynum()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.firm_item_top)
        TextView firmItemTop;
        @BindView(R.id.firm_item_image)
        ImageView firmItemImage;
        @BindView(R.id.firm_item_name)
        TextView firmItemName;
        @BindView(R.id.firm_item_count)
        TextView firmItemCount;
        @BindView(R.id.firm_item_checked)
        ImageView firmItemChecked;
        @BindView(R.id.firm_item_judgeCheck)
        ImageView firmJudgeCheck;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
