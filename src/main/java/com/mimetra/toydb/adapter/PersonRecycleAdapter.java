/*
 * Lists people search results in a RecyclerView, with one person_item row per UserBean showing
 * avatar, nick, signature, fan count and a follow label. A person counts as followed when their id
 * appears in the attention list passed in. The adapter is itself the click listener for rows and
 * for the follow label. onClick tells them apart by view id and reports the row position, read
 * from the view's tag, to the item or follow listener if one is set. Followed people get no follow
 * listener, so their label does not reach onClick.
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
import com.mimetra.toydb.model.search.bean.SearchResult;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 类描述：ToyDb 搜索人 结果显示的适配器
 */
public class PersonRecycleAdapter extends RecyclerView.Adapter<PersonRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<SearchResult.DateBean.UserBean> list;
    /**
     * Ids of people already followed, matched with contains, so each check scans the list and an
     * id must equal get_id() exactly.
     */
    private List<String> attention;

    /**
     * 构造方法
     *
     * @param context
     * @param list      people列表
     * @param attention 关注列表
     */
    public PersonRecycleAdapter(Context context, List<SearchResult.DateBean.UserBean> list, List<String> attention) {
        this.mContext = context;
        this.list = list;
        this.attention = attention;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 类描述：ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.person_item_image)
        CircleImageView personItemImage;
        @BindView(R.id.person_item_userName)
        TextView personItemUserName;
        @BindView(R.id.person_item_label)
        TextView personItemLabel;
        @BindView(R.id.preson_item_count)
        TextView presonItemCount;
        @BindView(R.id.person_item_attention)
        TextView personItemAttention;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View view) {
        // The follow label is recognised by its id; any other view wired here is the row's
        // itemView, whose tag also holds the position.
        switch (view.getId()) {
            case R.id.person_item_attention:
                if (onAttenClickListener != null) {
                    // Both branches unbox the Integer tag set in onBindViewHolder; for example, a
                    // follow tap on row 3 calls onAttenClick with 3.
                    onAttenClickListener.onAttenClick(view, (int) view.getTag());
                }
                break;
            default:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, (int) view.getTag());
                }
                break;
        }
    }

    private OnItemClickListener mOnItemClickListener = null;
    private OnAttenClickListener onAttenClickListener = null;

    //接口回调
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnAttenClickListener(OnAttenClickListener onAttenClickListener) {
        this.onAttenClickListener = onAttenClickListener;
    }

    /**
     * 描述：第一次初始化项时，回调onCreateViewHolder()
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.person_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 绑定数据实现逻辑，方法形参中ViewHolder为onCreateViewHolder（）中的返回值
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The listener and tag are reset on every bind, so a recycled row reports its new position
        // and not the one it had before.
        holder.itemView.setOnClickListener(this);
        // 把item的position设置到itemView的Tag上
        holder.itemView.setTag(position);
        // 头像
        ImageUtil.loadImage(mContext, list.get(position).getAvatar(), holder.personItemImage, 1);
        // 昵称
        holder.personItemUserName.setText(list.get(position).getNick());
        // 标签
        holder.personItemLabel.setText(list.get(position).getSignature());
        // 粉丝数量
        holder.presonItemCount.setText(mContext.getString(R.string.atten_count, list.get(position).getFans()));
        // 是否关注
        if (attention.contains(list.get(position).get_id())) {
            // The label's tag is not updated in this branch; because its listener is removed
            // below, onClick never reads that tag.
            holder.personItemAttention.setText(mContext.getString(R.string.isAttention));
            // 复用的item可能带有之前的点击监听，已关注时清除
            holder.personItemAttention.setOnClickListener(null);
        } else {
            holder.personItemAttention.setText(mContext.getString(R.string.attention));
            holder.personItemAttention.setOnClickListener(this);
            // The tag is set only here, together with the listener, so every label that can reach
            // onClick carries its current position.
            holder.personItemAttention.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the people list, not the attention list, and the two lists
        // need not be the same length.
        return list.size();
    }

    /**
     * 第二个接口:点击关注时的回调接口
     */
    public interface OnAttenClickListener {
        void onAttenClick(View view, int position);
    }

    /**
     * 第一个接口:item点击事件的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
