/*
 * Shows promotion items in a RecyclerView, optionally preceded by one header view at adapter
 * position 0. mHeaderView decides the item count, the view type of each position, and the index
 * shift applied in onBindViewHolder. Each item row shows a title, an image, a formatted time, a
 * view count, a price line and its first tag. The row view is tagged with the list index and
 * routed to onClick, which passes that index to the listener set with setOnItemClickListener. The
 * header holder's fields are left unbound and are never filled.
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
import com.mimetra.toydb.model.discount.bean.DiscountResult;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

public class DiscountsRecycleAdapter extends RecyclerView.Adapter<DiscountsRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<DiscountResult.DateBean.PromotionBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Null means no header. When set, it is read by getItemCount, getItemViewType,
     * onBindViewHolder and the holder's constructor.
     */
    private View mHeaderView;

    /**
     * Should be called before the RecyclerView queries positions, because the count and type of
     * every position depend on this value.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }
    /**
     * TYPE_HEADER marks position 0 only when a header exists. onCreateViewHolder treats any other
     * type as an item row.
     */
    private static final int TYPE_HEADER = 1;  //说明是带有Header的
    private static final int TYPE_NORMAL = 2;

    public DiscountsRecycleAdapter(Context context, List<DiscountResult.DateBean.PromotionBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    //定义接口
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The tag is the adjusted list index, not the adapter position, so the listener indexes the
     * list directly.
     */
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            // The header holder wraps the caller's view instead of inflating discounts_item.
            holder = new ViewHolder(mHeaderView);
        } else {
            View view = layoutInflater.inflate(R.layout.discounts_item, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header holders have null fields, so binding stops here for them.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header, position 1 maps to list index 0.
        final int pos = mHeaderView == null ? position : position - 1;
        // The listener and tag are reset on each bind because holders are reused across positions.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(pos);
        holder.discountsItemTitle.setText(list.get(pos).getTitle());
        ImageUtil.loadImage(mContext, list.get(pos).getImg(), holder.discountsItemImage, 0);
        String time = list.get(pos).getCreateTime();
        // This adapter formats the time with GTMToLocal.getTimeFormatText, not gtmToLocal.
        holder.discountsItemTime.setText(GTMToLocal.getTimeFormatText(time));
        holder.discountsItemCount.setText(String.valueOf(list.get(pos).getPageviews()));
        // buy_cost is a format string resource, and getResume() is substituted as its single
        // argument.
        holder.discountsItemPrice.setText(mContext.getString(R.string.buy_cost,list.get(pos).getResume()));
        // Expects a non-empty tag list: only the first tag is shown, and get(0) throws on an empty
        // list.
        List<String> tag = list.get(pos).getResume_tag();
        holder.text_tag.setText(tag.get(0));
    }

    @Override
    public int getItemCount() {
        // Example: five promotions plus a header give 6 positions; position 0 is the header and
        // positions 1 to 5 map to indexes 0 to 4.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.discounts_item_title)
        TextView discountsItemTitle;
        @BindView(R.id.discounts_item_price)
        TextView discountsItemPrice;
        @BindView(R.id.discounts_item_count)
        TextView discountsItemCount;
        @BindView(R.id.discounts_item_time)
        TextView discountsItemTime;
        @BindView(R.id.discounts_item_image)
        ImageView discountsItemImage;
        @BindView(R.id.discounts_tag)
        TextView text_tag;

        ViewHolder(View itemView) {
            super(itemView);
            // The header view is not expected to hold the six ids. Returning here leaves the
            // fields null, and onBindViewHolder never reads them for the header.
            if (itemView == mHeaderView) {
                return;
            }
            ButterKnife.bind(this, itemView);
        }
    }
}
