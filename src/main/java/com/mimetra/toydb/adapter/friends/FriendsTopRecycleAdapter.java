/*
 * Binds recommended users into item_friends_top rows and uses the adapter itself as the one
 * listener for two kinds of click. The follow button carries its position as its plain tag, and
 * the avatar carries it under the friends_top_image key, so onClick can tell which listener to
 * call. A label the caller changes lives only in the button's text. onViewRecycled copies that
 * text into labels, and onBindViewHolder reads it back.
 */
package com.mimetra.toydb.adapter.friends;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.model.recommend.bean.RecommendResult;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Horizontal list of recommended users. The follow button reports through OnItemClickListener
 * with the button itself as the view, so the caller can relabel it once the follow succeeds; the
 * avatar reports through OnPersonClickListener.
 */
public class FriendsTopRecycleAdapter extends RecyclerView.Adapter<FriendsTopRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<RecommendResult.DateBean.RecommendBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnPersonClickListener onPersonClickListener = null;
    /** The follow labels the callers set, kept by position while a row's view serves another. */
    private SparseArray<CharSequence> labels = new SparseArray<>();

    public FriendsTopRecycleAdapter(Context context, List<RecommendResult.DateBean.RecommendBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnPersonClickListener {
        void onPersonClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnPersonClickListener(OnPersonClickListener listener) {
        this.onPersonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the follow button goes to the person listener. Here that is the
        // avatar, the only other view given this listener, and its position comes from the keyed
        // tag.
        switch (v.getId()) {
            case R.id.friends_top_attention:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
                break;
            default:
                if (onPersonClickListener != null) {
                    onPersonClickListener.onPersonClick(v, (int) v.getTag(R.id.friends_top_image));
                }
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_friends_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecommendResult.DateBean.RecommendBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getAvatar(), holder.friendsTopImage, 1);
        holder.friendsTopName.setText(bean.getNick());
        // Example: the caller relabels row 2's button, and the row scrolls off, so its text is
        // stored under 2 and rebinding row 2 shows it again. Row 7 on the reused view finds no
        // entry and gets the attention string. Entries are keyed by position, not by user.
        holder.friendsTopAttention.setText(labels.get(position, mContext.getString(R.string.attention)));
        holder.friendsTopImage.setOnClickListener(this);
        // The keyed tag keeps the avatar's position apart from the plain tag that onClick reads
        // for the follow button.
        holder.friendsTopImage.setTag(R.id.friends_top_image, position);
        holder.friendsTopAttention.setOnClickListener(this);
        holder.friendsTopAttention.setTag(position);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // The plain tag was set in the last onBindViewHolder, so it names the position this view
        // showed. Even an unchanged default label is saved under that position.
        labels.put((int) holder.friendsTopAttention.getTag(), holder.friendsTopAttention.getText());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.friends_top_image)
        CircleImageView friendsTopImage;
        @BindView(R.id.friends_top_name)
        TextView friendsTopName;
        @BindView(R.id.friends_top_attention)
        TextView friendsTopAttention;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
