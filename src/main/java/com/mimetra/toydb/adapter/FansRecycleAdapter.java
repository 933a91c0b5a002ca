/*
 * Shows a list of fans as RecyclerView rows, each with an avatar, nickname, signature and
 * attention button. onBindViewHolder fills a row from the fan's user and checks the user id
 * against fanlist to choose between a fixed mutual-follow label and a clickable attention button.
 * The adapter is itself the click listener. onClick reads the row position from the clicked view's
 * tag and passes it to whichever of the two callbacks is set.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.bean.MyFansResult;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FansRecycleAdapter extends RecyclerView.Adapter<FansRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private List<MyFansResult.DateBean.FanTolistBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The list is read on every bind with contains, so it must not be null and must hold ids in
     * the same form as get_id returns.
     */
    private List<String> fanlist;//互关中的id
    private OnItemClickListener mOnItemClickListener = null;
    private OnImageClickListener onImageClickListener = null;

    public FansRecycleAdapter(Context context, List<MyFansResult.DateBean.FanTolistBean> listBeans, List<String> fanlist) {
        this.mContext = context;
        list = listBeans;
        this.fanlist = fanlist;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Both the attention button and the whole row carry their position as a tag, set in
     * onBindViewHolder. Any click that is not on the attention button, including a whole-row
     * click, goes to the image listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.per_attention:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
                break;
            default:
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(v, (int) v.getTag());
                }
                break;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(FansRecycleAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(View view, int pos);
    }

    public void setOnImageClickListener(FansRecycleAdapter.OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    @Override
    public FansRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.fans_item, parent, false);
        FansRecycleAdapter.ViewHolder viewHolder = new FansRecycleAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FansRecycleAdapter.ViewHolder holder, int position) {

        ImageUtil.loadImage(mContext, list.get(position).getUser().getAvatar(), holder.perImage, 1);
        holder.perUserName.setText(list.get(position).getUser().getNick());
        String label = list.get(position).getUser().getSignature();
        // TextUtils.isEmpty also covers null, so a missing or empty signature falls back to the
        // label string resource.
        if (TextUtils.isEmpty(label)) {
            label = mContext.getString(R.string.label);
        }
        holder.perLabel.setText(label);
        // A fan whose id is already in fanlist gets a fixed label. Every other fan gets a
        // clickable attention button tagged with this row's position.
        if (fanlist.contains(list.get(position).getUser().get_id())) {
            holder.perAttention.setText("互相关注");
            // Holders are recycled, so the listener has to be removed here. Otherwise a holder
            // last bound to a non-mutual row would keep sending clicks.
            holder.perAttention.setOnClickListener(null);
        } else {
            holder.perAttention.setText(mContext.getString(R.string.attention));

            holder.perAttention.setOnClickListener(this);
            holder.perAttention.setTag(position);
        }
        // The whole row reports its position too, and that click goes to the default branch of
        // onClick.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.per_image)
        CircleImageView perImage;
        @BindView(R.id.image_click)
        FrameLayout imageClick;
        @BindView(R.id.per_userName)
        TextView perUserName;
        @BindView(R.id.per_label)
        TextView perLabel;
        @BindView(R.id.per_attention)
        TextView perAttention;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
