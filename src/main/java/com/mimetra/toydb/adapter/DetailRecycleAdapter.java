/*
 * Shows information items in a RecyclerView, optionally preceded by one header view at adapter
 * position 0. getItemCount, getItemViewType, onBindViewHolder and the holder's constructor all
 * read mHeaderView. When a header is present, every list entry shifts down one position, and the
 * header's holder is neither bound to fields nor filled. Clicks on item rows go through onClick to
 * the registered listener carrying the list index, not the adapter position. The list is held by
 * reference and handed out unchanged by getAdapterDate.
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

public class DetailRecycleAdapter extends RecyclerView.Adapter<DetailRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<HomepageResult.DateBean.InformationdateBean> list;
    private LayoutInflater layoutInflater;
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Null means no header. The same view object is wrapped by every header holder, so it has to
     * be set before the RecyclerView starts asking for positions.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder. Any value
     * other than TYPE_HEADER gets a newly inflated item row.
     */
    private static final int TYPE_HEADER = 1;  //说明是带有Header的
    private static final int TYPE_NORMAL = 2;

    public DetailRecycleAdapter(Context context, List<HomepageResult.DateBean.InformationdateBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    //定义接口
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The tag holds a list index stored at bind time, so the listener can pass it straight to
     * getAdapterDate().get().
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
            // Header holders wrap the supplied view instead of inflating a new one, so parent
            // plays no part for them.
            holder = new ViewHolder(mHeaderView);
        } else {
            View view = layoutInflater.inflate(R.layout.homepage_item, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The header holder's fields were never bound and are null, so returning here keeps them
        // from being touched.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header, position 3 maps to list index 2.
        final int pos = mHeaderView == null ? position : position - 1;
        // Because the tag is the adjusted index, a click on the first data row reports 0 whether
        // or not a header is shown.
        holder.itemView.setTag(pos);
        holder.itemView.setOnClickListener(this);

        ImageUtil.loadImage(mContext, list.get(pos).getImg(), holder.homepageItemImage, 0);
        holder.homepageItemText.setText(list.get(pos).getTitle());
        holder.info.setText(list.get(pos).getDivideclass());
        // The count is converted to a String first. If it is an int, passing it straight to
        // setText would make TextView treat it as a resource id.
        holder.homepageItemCount.setText(String.valueOf(list.get(pos).getPageviews()));
        String time = list.get(pos).getCreateTime();
        // The raw createTime string is shown only after passing through GTMToLocal.gtmToLocal.
        holder.homepageItemTime.setText(GTMToLocal.gtmToLocal(time));

    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        // With a header present, only position 0 is the header and everything after it is a normal
        // item.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Example: three items with a header give a count of 4, covering positions 0 to 3.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    /**
     * Returns the same list object the adapter renders, so edits to it show up once the adapter is
     * notified.
     */
    public List<HomepageResult.DateBean.InformationdateBean> getAdapterDate() {
        return list;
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

        ViewHolder(View itemView) {
            super(itemView);
            // The header view comes from outside and need not contain the item ids. Skipping the
            // bind leaves all five fields null, and this inner class can read the outer
            // mHeaderView to make the check.
            if (itemView == mHeaderView) {
                return;
            }
            ButterKnife.bind(this, itemView);
        }
    }
}
