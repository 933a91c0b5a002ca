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
import com.mimetra.toydb.model.toy.bean.ToyToTutorResult;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Picture tutorials of one toy, shown with the information item layout. A row click reports its position in the given list, which the caller keeps appending pages to.
 */
public class PicCourseAdapter extends RecyclerView.Adapter<PicCourseAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ToyToTutorResult.DateBean.TutoriallistlistBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public PicCourseAdapter(Context context, List<ToyToTutorResult.DateBean.TutoriallistlistBean> list) {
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
        ToyToTutorResult.DateBean.TutoriallistlistBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getImg(), holder.homepageItemImage, 0);
        holder.homepageItemText.setText(bean.getTitle());
        holder.homepageItemCount.setText(String.valueOf(bean.getPageviews()));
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
        @BindView(R.id.homepage_item_count)
        TextView homepageItemCount;
        @BindView(R.id.homepage_item_time)
        TextView homepageItemTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
