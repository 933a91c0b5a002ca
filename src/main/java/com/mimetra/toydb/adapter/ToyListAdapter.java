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
import com.mimetra.toydb.model.toy.bean.ToyResult;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Toy list: picture and name of each toy. A row click reports its position, which indexes the
 * given list; the list is kept by reference, so appended pages show after a notify call.
 */
public class ToyListAdapter extends RecyclerView.Adapter<ToyListAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ToyResult.DateBean.ToylistBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public ToyListAdapter(Context context, List<ToyResult.DateBean.ToylistBean> list) {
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
        ToyResult.DateBean.ToylistBean bean = list.get(position);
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
