/*
 * Fills each message row from an AttentionBean: the pushing user's avatar and nick, the fixed text
 * "关注了你" and the follow time.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.bean.MessageResult;

import java.util.List;

/**
 * 关注消息列表: who followed the user and when. Rows take no clicks.
 */
public class MyAttentionRecycleAdapter extends MessageItemAdapter<MessageResult.DateBean.AttentionBean> {

    public MyAttentionRecycleAdapter(Context context, List<MessageResult.DateBean.AttentionBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, MessageResult.DateBean.AttentionBean bean, int position) {
        // getPushuser() must not be null, or the row cannot bind.
        holder.show(mContext, bean.getPushuser().getAvatar(), bean.getPushuser().getNick(), "关注了你", bean.getCreateTime());
    }
}
