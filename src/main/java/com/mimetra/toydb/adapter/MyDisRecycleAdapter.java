package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.bean.CommentBean;

import java.util.List;

/**
 * 评论消息列表. A row click reports through OnItemClickListener (the caller opens a reply box),
 * and an avatar click through OnImageClickListener. Both pass the row position in the given list.
 */
public class MyDisRecycleAdapter extends MessageClickAdapter<CommentBean> {

    public MyDisRecycleAdapter(Context context, List<CommentBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(MessageItemAdapter.ViewHolder holder, CommentBean bean, int position) {
        super.bind(holder, bean, position);
        holder.show(mContext, bean.getPublishUser().getAvatar(), bean.getPublishUser().getNick(), bean.getContext(), bean.getCreateTime());
    }
}
