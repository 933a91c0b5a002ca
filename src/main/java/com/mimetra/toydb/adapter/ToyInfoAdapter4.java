/*
 * Backs a RecyclerView of discussion comments with one hot_discuss_item row per CommentBean, and
 * acts as the single click listener for the reply label and the detail_fragment frame of every
 * row. onBindViewHolder stores the row's position in each of those two views' tags. onClick reads
 * the tag back and, according to the clicked view's id, hands the position to the item or image
 * listener the caller set. Binding writes no comment text or image into the row; the list is read
 * only for its size.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.model.bean.DiscussResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 玩具详情信息适配器
 */
public class ToyInfoAdapter4 extends RecyclerView.Adapter<ToyInfoAdapter4.ViewHolder> implements View.OnClickListener{
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Only its size is read, as the item count; it must not be null.
     */
    private List<DiscussResult.DateBean.CommentBean> list;

    public ToyInfoAdapter4(Context context,List<DiscussResult.DateBean.CommentBean> list){
        mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public void onClick(View view) {
        // A click on a view with any other id is ignored; the second case needs no break because
        // it is the last.
        switch (view.getId()) {
            case R.id.detail_info_item_reply:
                if (mOnItemClickListener != null){
                    // The tag is the Integer position stored in onBindViewHolder, unboxed here.
                    int pos = (int) view.getTag();
                    mOnItemClickListener.onItemClick(view, pos);
                }
                break;
            case R.id.detail_fragment:
                if (onImageClickListener != null){
                    int pos = (int)view.getTag();
                    onImageClickListener.onImageClick(view,pos);
                }
        }
    }

    /**
     * 建立自定义的OnItemClickListener接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnImageClickListener {
        void onImageClick(View view,int position);
    }

    /**
     * Both listeners start null, and clicks of that kind are dropped until a setter is called.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private OnImageClickListener onImageClickListener = null;

    // 定义方法并传给外面的使用者
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.hot_discuss_item, parent,false);
        return new ToyInfoAdapter4.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToyInfoAdapter4.ViewHolder holder, int position) {
        // One listener serves all rows, so the tag identifies the row: binding position 3 tags
        // both views with 3, and a reply tap there calls onItemClick(view, 3).
        holder.detailInfoItemReply.setOnClickListener(this);
        holder.detailInfoItemReply.setTag(position);
        holder.image_click.setOnClickListener(this);
        holder.image_click.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields are package-visible so the binding class in this package can assign and clear them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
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
        @BindView(R.id.detail_fragment)
        FrameLayout image_click;
        ViewHolder(View itemView){
            super(itemView);
            // Fills the annotated fields via ToyInfoAdapter4$ViewHolder_ViewBinding; the row
            // layout must contain every listed id, or this throws.
            ButterKnife.bind(this,itemView);
        }
    }


}
