/*
 * Feeds a RecyclerView with one row per followed user, taking the avatar, nick and signature from
 * each FollowlistBean's getFanTo() value. A row whose user id also appears in fanTolist gets a
 * different label. Rows are inflated once per holder and filled again on every bind. Each bind
 * also tags the row view with its position and sets the adapter as the row's click handler, so
 * onClick can forward that position to the listener registered through setOnItemClickListener.
 * Both lists are stored by reference, so their current contents decide the item count and what
 * each bind shows.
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
import com.mimetra.toydb.bean.MyAttenResult;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AttentionRecycleAdapter extends RecyclerView.Adapter<AttentionRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Ids checked by onBindViewHolder to choose the label text. The match uses List.contains, so
     * it depends on each id's equals.
     */
    private List<String> fanTolist;
    private List<MyAttenResult.DateBean.FollowlistBean> list;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setOnItemClickListener is called; clicks arriving before then are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public AttentionRecycleAdapter(Context context, List<MyAttenResult.DateBean.FollowlistBean> list,
                                   List<String> fanTolist) {
        this.mContext = context;
        this.list = list;
        this.fanTolist = fanTolist;
        layoutInflater = LayoutInflater.from(mContext);
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shared by every row. The tag is the position stored at the last bind, and it is unboxed back
     * to an int here.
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
        View view = layoutInflater.inflate(R.layout.attention_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Every field on the row comes from getFanTo() of the same list entry, so each entry needs
        // a non-null getFanTo() value.
        ImageUtil.loadImage(mContext, list.get(position).getFanTo().getAvatar(), holder.perImage, 1);
        holder.perUserName.setText(list.get(position).getFanTo().getNick());
        String label = list.get(position).getFanTo().getSignature();
        // TextUtils.isEmpty treats both null and "" as empty, and either case falls back to the
        // label string resource.
        if (TextUtils.isEmpty(label)) {
            label = mContext.getString(R.string.label);
        }
        holder.perLabel.setText(label);
        // Example: if this user's id is in fanTolist, the label reads as mutual follow; otherwise
        // the isAttention string resource is shown.
        if (fanTolist.contains(list.get(position).getFanTo().get_id())) {
            holder.perAttention.setText("互相关注");
        } else {
            holder.perAttention.setText(mContext.getString(R.string.isAttention));
        }

        // Listener and tag are set again on every bind because a recycled holder may carry the
        // previous position's tag.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the five @BindView fields from itemView; until this runs they are all null.
            ButterKnife.bind(this, itemView);
        }
    }
}
