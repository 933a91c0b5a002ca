/*
 * Shows homepage information items in a RecyclerView, with an optional header view placed before
 * them at position 0. getItemViewType, getItemCount and onBindViewHolder all shift by one when a
 * header is set, so setting the header changes every position and the adapter needs a refresh. The
 * header holder is built around the given view, binds no fields and is never filled. Row clicks
 * report the list index, not the adapter position, to the listener.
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
import com.mimetra.toydb.model.homepage.bean.HomepageResult;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

public class HomepageRecycleAdapter extends RecyclerView.Adapter<HomepageRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private List<HomepageResult.DateBean.InformationdateBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener = null;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 2;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public HomepageRecycleAdapter(Context context, List<HomepageResult.DateBean.InformationdateBean> listBeans) {
        this.mContext = context;
        list = listBeans;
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;

        // The header case reuses the single view given to setHeaderView instead of inflating one.
        // Only position 0 can have this type.
        if (viewType == TYPE_HEADER) {
            holder = new ViewHolder(mHeaderView);
        } else {
            View view = layoutInflater.inflate(R.layout.homepage_item, parent, false);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final HomepageRecycleAdapter.ViewHolder holder, int position) {
        // The header row has nothing to fill, and its holder fields were never bound.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // For example, with a header, position 3 maps to list index 2.
        int pos = mHeaderView == null ? position : position - 1;
        holder.itemView.setTag(pos);
        holder.itemView.setOnClickListener(this);
        ImageUtil.loadImage(mContext, list.get(pos).getImg(), holder.homepageItemImage, 0);
        holder.homepageItemText.setText(list.get(pos).getTitle());
        holder.info.setText(list.get(pos).getDivideclass());
        holder.homepageItemCount.setText(String.valueOf(list.get(pos).getPageviews()));
        String time = list.get(pos).getCreateTime();
        holder.homepageItemTime.setText(GTMToLocal.gtmToLocal(time));
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while a header is set, is the header. Without a header, 3
        // items occupy positions 0 to 2, all of them normal.
        return (mHeaderView != null && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header. For example, 5 items with a header give 6.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.homepage_item_image)
        ImageView homepageItemImage;
        @BindView(R.id.homepage_item_text)
        TextView homepageItemText;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.homepage_item_count)
        TextView homepageItemCount;
        @BindView(R.id.homepage_item_time)
        TextView homepageItemTime;

        ViewHolder(View view) {
            super(view);
            // The header view is not inflated from the item layout, so binding is skipped, and its
            // fields stay null.
            if (view == mHeaderView) {
                return;
            }
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the same list object the adapter displays, so changes made through it show in the
     * rows after a refresh.
     */
    public List<HomepageResult.DateBean.InformationdateBean> getAdapterDate() {
        return list;
    }
}
