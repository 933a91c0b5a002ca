package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.bean.MessageResult;

import java.util.List;

/**
 * 点赞消息列表: who liked something of the user and when. Rows take no clicks.
 */
public class MyZanRecycleAdapter extends MessageItemAdapter<MessageResult.DateBean.ZanBean> {

    public MyZanRecycleAdapter(Context context, List<MessageResult.DateBean.ZanBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, MessageResult.DateBean.ZanBean bean, int position) {
        holder.show(mContext, bean.getPushuser().getAvatar(), bean.getPushuser().getNick(), "赞了你", bean.getCreateTime());
    }
}
