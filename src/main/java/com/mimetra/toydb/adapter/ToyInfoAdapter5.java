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
import com.mimetra.toydb.utils.Constant;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * 玩具详情页的达人秀视频横向列表: first frame and title of each video in a fixed-width
 * card. A click reports the position in the given list.
 */
public class ToyInfoAdapter5 extends RecyclerView.Adapter<ToyInfoAdapter5.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<ToyInfoResult.DateBean.ToyBean.VideoBean> list;
    private OnItemClickListener mOnItemClickListener = null;

    public ToyInfoAdapter5(Context context, List<ToyInfoResult.DateBean.ToyBean.VideoBean> list) {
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
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_toy_info_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        ToyInfoResult.DateBean.ToyBean.VideoBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getUrl() + Constant.getImgUrlFromVideo, holder.toyVideoImage, 0);
        holder.toyVideoTitle.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.toy_video_image)
        ImageView toyVideoImage;
        @BindView(R.id.toy_video_title)
        TextView toyVideoTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
