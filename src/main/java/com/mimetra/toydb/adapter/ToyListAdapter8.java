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
import com.mimetra.toydb.model.toy.bean.ToyInfoResult;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * 玩具详情页的"您可能还喜欢"列表: picture and name of each related toy. A row click reports
 * its position in the given list.
 */
public class ToyListAdapter8 extends RecyclerView.Adapter<ToyListAdapter8.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ToyInfoResult.DateBean.ToyBean.RefToToyBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public ToyListAdapter8(Context context, List<ToyInfoResult.DateBean.ToyBean.RefToToyBean> list) {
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
        View view = layoutInflater.inflate(R.layout.item_toy_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        ToyInfoResult.DateBean.ToyBean.RefToToyBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getImg(), holder.toyListImage, 0);
        holder.toyListName.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.toy_list_image)
        ImageView toyListImage;
        @BindView(R.id.toy_list_name)
        TextView toyListName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
