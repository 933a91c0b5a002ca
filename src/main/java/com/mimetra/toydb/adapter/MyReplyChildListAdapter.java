/*
 * Shows the child replies under one discussion comment in a RecyclerView, with one reply_child row
 * for each CommentreplyBean in the supplied list. Each bind fills in the replier's nick, the
 * replied-to user's nick and a coloured HTML line that joins both with the reply text, then tags
 * all three views with the row position. A tap on one of those views looks the reply up again by
 * that tag. If the matching listener has been set, the tap passes on the parent comment position
 * given at construction, the reply position and the relevant user ids. A missing user bean shows
 * as an empty name and suppresses the callback on tap.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.model.bean.DiscussResult;

import java.util.List;

/*************************************************************************************
 * ClassName:       MyReplyChildListAdapter
 * Description:     显示discuss item中reply中的child回复消息的recycle
 ************************************************************************************/
public class MyReplyChildListAdapter extends RecyclerView.Adapter<MyReplyChildListAdapter.ViewHolder> {

    private LayoutInflater  m_LayoutInflater;
    private Context         m_Context;
    /**
     * Position of the owning comment in the outer list; it plays no part in layout and is only
     * passed to every callback so the receiver can tell which comment's replies were tapped.
     */
    private int             m_nParentPosition;
    /**
     * Kept by reference; getItemCount and each click handler read it live, so it must not shrink
     * between a bind and a tap on that row, or the tag lookup goes out of range.
     */
    private List<DiscussResult.DateBean.CommentBean.CommentreplyBean> m_LsCB;

    /**
     * All three listeners start null and are optional; each click handler checks its own listener
     * and does nothing when it is unset.
     */
    private OnContentClickListener onContentClickListener = null;
    private OnToUserNameClickListener onToUserNameClickListener = null;
    private OnReplyNameClickListener onReplyNameClickListener = null;

    public MyReplyChildListAdapter(Context context, int nParentPosition, List<DiscussResult.DateBean.CommentBean.CommentreplyBean> list) {
        this.m_Context = context;
        this.m_nParentPosition = nParentPosition;
        this.m_LsCB = list;

        this.m_LayoutInflater = LayoutInflater.from(context);
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.onContentClickListener = listener;
    }
    public void setOnToUserNameClickListener(OnToUserNameClickListener listener) {
        this.onToUserNameClickListener = listener;
    }
    public void setOnReplyNameClickListener(OnReplyNameClickListener listener) {
        this.onReplyNameClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("***wzy***", "onCreateViewHolder()");
        // attachToRoot is false, so the row takes its layout params from the RecyclerView without
        // being added to it; the RecyclerView attaches the row itself.
        View view = m_LayoutInflater.inflate(R.layout.reply_child, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 获取当前position所对应的数据
        DiscussResult.DateBean.CommentBean.CommentreplyBean cb = m_LsCB.get(position);

        DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean rub = cb.getReplyuser();
        String strReplyName = "";
        // A reply without a replier bean shows an empty name instead of failing, and the same
        // empty string flows into the HTML line below.
        if (null != rub) {
            strReplyName = rub.getNick();
        }

        // 显示本次回复消息的回复人名字
        holder.tvReplyName.setText(strReplyName);
        // The listener reads the position back from this tag instead of from the captured
        // parameter, and both are refreshed on every bind.
        holder.tvReplyName.setTag(position);
        // 设置本回复消息的回复人姓名点击操作
        holder.tvReplyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the tap is ignored; with a listener set but no replier bean
                // the tap is also ignored, because there is no id to pass.
                if (onReplyNameClickListener != null) {
                    int nPosition = (int) view.getTag();
                    DiscussResult.DateBean.CommentBean.CommentreplyBean cb = m_LsCB.get(nPosition);
                    if(null != cb) {
                        DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean rub = cb.getReplyuser();
                        if (null != rub) {
                            String strRelyId = rub.get_id();
                            onReplyNameClickListener.replyNameClick(view, m_nParentPosition, nPosition, strRelyId);
                        }
                    }
                }
            }
        });

        DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean rtb = cb.getReplyTouser();
        String strToUserName = "";
        // Same fallback as for the replier: with no target bean, an empty name is shown both here
        // and in the content line.
        if (null != rtb) {
            strToUserName = rtb.getNick();
        }

        // 显示本次回复消息是回复哪一个人的名字
        holder.tvToUserName.setText(strToUserName);
        holder.tvToUserName.setTag(position);
        // 设置回复是回复哪一个人的姓名可以点击
        holder.tvToUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onToUserNameClickListener != null) {
                    // Reads the tag set above. For example, a tap on reply 1 under comment 4 calls
                    // toUserNameClick with parent 4, position 1 and the target user's id.
                    int nPosition = (int) view.getTag();
                    DiscussResult.DateBean.CommentBean.CommentreplyBean cb = m_LsCB.get(nPosition);
                    if (null != cb) {
                        DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean rtb = cb.getReplyTouser();
                        if (null != rtb) {
                            String strToUserId = rtb.get_id();
                            onToUserNameClickListener.toUserNameClick(view, m_nParentPosition,
                                    nPosition, strToUserId);
                        }
                    }
                }
            }
        });

        // 显示本次回复消息的内容
        String textStr1 = "<font color=\"#F3F3F3\">" + strReplyName + "</font>";
        String textStr2 = "<font color=\"#F3F3F3\">回复：</font>";
        String textStr3 = "<font color=\"#F3F3F3\">" + strToUserName + ":</font>";
        String textStr4 = "<font color=\"#555555\">" + cb.getReplyContent() + "</font>";
        String textContent = textStr1 + textStr2 + textStr3 + textStr4;
        // Html.fromHtml turns the joined font tags into styled text, with both names and the fixed
        // label in the first colour and the reply text in the second. For example, replier A,
        // target B and content hi read as A回复：B:hi.
        holder.tvContent.setText(Html.fromHtml(textContent));
        holder.tvContent.setTag(position);
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires only when both user beans exist, passing the target id, the replier id and
                // the replier nick; a reply missing either bean shows its text but produces no
                // callback.
                if (onContentClickListener != null) {
                    int nPosition =(int) view.getTag();
                    DiscussResult.DateBean.CommentBean.CommentreplyBean cb = m_LsCB.get(nPosition);
                    if (null != cb) {
                        DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean rub = cb.getReplyuser();
                        if (null != rub) {
                            String _strRelyId = rub.get_id();
                            String strRelyNick = rub.getNick();

                            DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean rtb = cb.getReplyTouser();
                            if (null != rtb) {
                                String strToUserId = rtb.get_id();
                                onContentClickListener.contentClick(view, m_nParentPosition,
                                        nPosition, strToUserId,_strRelyId, strRelyNick);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the live list size; an empty list shows no rows and never calls
        // onBindViewHolder.
        return m_LsCB.size();
    }

    /*************************************************************************************
     * ClassName:    ViewHolder
     * Description:  本类为item的ViewHolder
     ************************************************************************************/
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_replyName)
        TextView tvReplyName;

        @BindView(R.id.tv_toUserName)
        TextView tvToUserName;

        @BindView(R.id.tv_Content)
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            // Binding happens once per holder here, so the three TextView fields are ready before
            // the first onBindViewHolder.
            ButterKnife.bind(this,view);
        }
    }

    /*************************************************************************************
     * ClassName:       OnContentClickListener
     * Description:     用户响应点击回复消息内容时处理操作
     ************************************************************************************/
    public interface OnContentClickListener {
        /**
         * 需要子界面实现的方法
         * @param view
         * @param parentPosition
         * @param position
         * @param toUserId
         * @param replyUserId
         * @param replyUserNick
         */
        void contentClick(View view, int parentPosition, int position,
                          String toUserId, String replyUserId, String replyUserNick);
    }

    /*************************************************************************************
     * ClassName:       OnToUserNameClickListener
     * Description:     用户响应点击回复消息所回复的用户名字时处理操作
     ************************************************************************************/
    public interface OnToUserNameClickListener {
        /**
         * 需要子界面实现的方法
         * @param view
         * @param parentPosition
         * @param position
         */
        void toUserNameClick(View view, int parentPosition, int position, String toUserId);
    }

    /*************************************************************************************
     * ClassName:       OnReplyNameClickListener
     * Description:     用户响应点击回复消息用户名字时响应函数
     ************************************************************************************/
    public interface OnReplyNameClickListener {
        /**
         * 需要子界面实现的方法
         * @param view
         * @param parentPosition
         * @param position
         * @param replyId
         */
        void replyNameClick(View view, int parentPosition, int position, String replyId);
    }
}
