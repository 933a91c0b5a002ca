/*
 * Lists comments in a RecyclerView, one hot_discuss_item row per CommentlistBean. Each row shows
 * the publisher's avatar and nick, the comment text, its time and, when present, the user it
 * answers. Only the reply view is made clickable: onBindViewHolder tags it with the position and
 * routes it to onClick, which hands that position to the listener set with setOnItemClickListener.
 * Items flagged isLocal show their createTime text unchanged, while the rest are passed through
 * GTMToLocal.gtmToLocal.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.model.toy.bean.ToyToDiscussResult;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DiscussListRecycleAdapter extends RecyclerView.Adapter<DiscussListRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ToyToDiscussResult.DateBean.CommentlistBean> list;
    private LayoutInflater layoutInflater;
    /**
     * Null until setOnItemClickListener runs; until then, taps on the reply text do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;


    public DiscussListRecycleAdapter(Context context, List<ToyToDiscussResult.DateBean.CommentlistBean> list) {

        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    //定义接口
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * v is the reply TextView, not the whole row, since that is the only view given this adapter
     * as click handler.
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
        View view = layoutInflater.inflate(R.layout.hot_discuss_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the reply text triggers the listener; the row itself gets no click handler from
        // this adapter.
        holder.detailInfoItemReply.setOnClickListener(this);
        holder.detailInfoItemReply.setTag(position);
        // Every comment must carry a publish_user, because it is used below without a check.
        // accept_user is optional.
        ToyToDiscussResult.DateBean.CommentlistBean.PublishUserBean publish_user = list.get(position).getPublish_user();
        ToyToDiscussResult.DateBean.CommentlistBean.AcceptUserBean accept_user = list.get(position).getAccept_user();
        ImageUtil.loadImage(mContext, publish_user.getAvatar(),holder.detailInfoItemImage,1);
        holder.detailInfoItemUsername.setText(publish_user.getNick());
        // The second-user text is filled only when the comment has an accept_user, and cleared otherwise.
        if(accept_user!=null){
            holder.detailInfoItemUserTwo.setText("评论了"+accept_user.getNick());
        }else{
            // Clearing matters because a recycled holder may still show the previous comment's
            // second-user text.
            holder.detailInfoItemUserTwo.setText("");
        }
        holder.detailInfoItemDiscussText.setText(list.get(position).getContent());
        // Example: a comment with isLocal true shows getCreateTime() exactly as stored; any other
        // comment shows gtmToLocal's result for that string.
        if(list.get(position).isLocal()){
            holder.detailInfoItemTime.setText(list.get(position).getCreateTime());
        }else{
            holder.detailInfoItemTime.setText(GTMToLocal.gtmToLocal(list.get(position).getCreateTime()));
        }
    }

    @Override
    public int getItemCount() {
        // One row per comment; there is no header, so the adapter position equals the list index.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_info_item_image)
        CircleImageView detailInfoItemImage;
        @BindView(R.id.detail_info_item_username)
        TextView detailInfoItemUsername;
        @BindView(R.id.detail_info_item_time)
        TextView detailInfoItemTime;
        @BindView(R.id.detail_info_item_reply)
        TextView detailInfoItemReply;
        @BindView(R.id.detail_info_item_discussText)
        TextView detailInfoItemDiscussText;
        @BindView(R.id.detail_info_item_userTwo)
        TextView detailInfoItemUserTwo;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds all six @BindView fields; onBindViewHolder relies on every one of them being
            // non-null.
            ButterKnife.bind(this, itemView);
        }
    }
}
