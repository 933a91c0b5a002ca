package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Picture grid of a moment. The list holds the stored image names, and each cell loads the name
 * under the same image host that the callers hand to the picture viewer, so cell pos and the
 * viewer's entry pos are the same picture.
 */
public class FriendsPicAdapter extends RecyclerView.Adapter<FriendsPicAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<String> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public FriendsPicAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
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
        View view = layoutInflater.inflate(R.layout.item_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        ImageUtil.loadImage(mContext, "https://img.example/" + list.get(position), holder.pictureItemImage, 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture_item_image)
        ImageView pictureItemImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
