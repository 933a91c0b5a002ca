package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.bean.MessageResult;

import java.util.List;

/**
 * 回复消息列表. A row click reports through OnItemClickListener (the caller opens a reply box),
 * and an avatar click through OnImageClickListener. Both pass the row position in the given list.
 */
public class MyReplyAdapter extends MessageClickAdapter<MessageResult.DateBean.ReplyBean> {

    public MyReplyAdapter(Context context, List<MessageResult.DateBean.ReplyBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(MessageItemAdapter.ViewHolder holder, MessageResult.DateBean.ReplyBean bean, int position) {
        super.bind(holder, bean, position);
        holder.show(mContext, bean.getPushuser().getAvatar(), bean.getPushuser().getNick(), bean.getContent(), bean.getCreateTime());
    }
}
