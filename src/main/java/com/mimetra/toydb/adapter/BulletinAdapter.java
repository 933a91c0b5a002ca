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
import com.mimetra.toydb.bean.BulletinlistBean;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Bulletin list of one type. Rows use the information item layout, and a row click reports its
 * position, which indexes the list given to the constructor.
 */
public class BulletinAdapter extends RecyclerView.Adapter<BulletinAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<BulletinlistBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The list is kept by reference, so pages the caller appends show after a notify call.
     */
    public BulletinAdapter(Context context, List<BulletinlistBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.homepage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        BulletinlistBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getImg(), holder.homepageItemImage, 0);
        holder.homepageItemText.setText(bean.getTitle());
        holder.homepageItemTime.setText(GTMToLocal.gtmToLocal(bean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.homepage_item_image)
        ImageView homepageItemImage;
        @BindView(R.id.homepage_item_text)
        TextView homepageItemText;
        @BindView(R.id.homepage_item_time)
        TextView homepageItemTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
