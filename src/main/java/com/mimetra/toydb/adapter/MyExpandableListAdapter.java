/*
 * Backs an ExpandableListView from one DiscussResult.DateBean. getGroupView draws a comment and
 * its zan state. It makes this adapter the click listener of the reply and zan views and stores
 * the group position in each view's tag. onClick reads that tag back and calls the matching
 * listener. getChildView builds a MyReplyChildListAdapter for the group's replies and passes its
 * content clicks on to OnMoreRelyClickListener.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Comment list of the detail screens. Each group is one comment of dateBean.getComment(); a
 * comment with replies has one child, a list of its replies shown by MyReplyChildListAdapter.
 * Both lists and the zan list are read from dateBean on every call, so the callers edit them and
 * notify. Groups report reply and zan taps with the group position; a tap on a reply reports the
 * parent and reply positions with the ids of that reply.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The bean and its comment and zan lists must not be null, because they are read without
     * checks.
     */
    private DiscussResult.DateBean dateBean;

    /**
     * Each listener is null until set, and a tap whose listener is null is dropped.
     */
    private OnReplyClickListener onReplyClickListener = null;
    private OnZanClickListener onZanClickListener = null;
    private OnMoreRelyClickListener onMoreRelyClickListener = null;

    public MyExpandableListAdapter(Context context, DiscussResult.DateBean dateBean) {
        this.mContext = context;
        this.dateBean = dateBean;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 回复评论
     */
    public interface OnReplyClickListener {
        /**
         * position is the group position of the comment whose reply view was tapped.
         */
        void replyClick(View view, int position);
    }

    /**
     * 给评论点赞
     */
    public interface OnZanClickListener {
        /**
         * position is the group position of the comment whose zan area was tapped.
         */
        void zanClick(View view, int position);
    }

    /**
     * 回复评论下的某条回复: the arguments are those of MyReplyChildListAdapter's content click.
     */
    public interface OnMoreRelyClickListener {
        void moreRelyClick(View view, int nParentPosition, int nChildPosition, String strToUserId,
                           String strRelyId, String strRelyNick);
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.onReplyClickListener = listener;
    }

    public void setOnZanClickListener(OnZanClickListener listener) {
        this.onZanClickListener = listener;
    }

    public void setOnMoreRelyClickListener(OnMoreRelyClickListener listener) {
        this.onMoreRelyClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only the reply and zan views of group rows use this listener. Their tag is the Integer
        // group position set in getGroupView, which is unboxed here.
        switch (view.getId()) {
            case R.id.expandable_group_reply:
                if (onReplyClickListener != null) {
                    onReplyClickListener.replyClick(view, (int) view.getTag());
                }
                break;
            case R.id.expandable_group_zanClick:
                if (onZanClickListener != null) {
                    onZanClickListener.zanClick(view, (int) view.getTag());
                }
                break;
        }
    }

    @Override
    public int getGroupCount() {
        // The count follows the list's current size, so an added comment shows after
        // notifyDataSetChanged.
        return dateBean.getComment().size();
    }

    /**
     * All replies of a comment sit in one child row, so a comment has one child or none.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: three replies give 1, and that one child row lists all three; null or empty
        // replies give 0, so the group shows no child.
        List<DiscussResult.DateBean.CommentBean.CommentreplyBean> replies = dateBean.getComment().get(groupPosition).getCommentreply();
        return (replies == null || replies.size() == 0) ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dateBean.getComment().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the single child is the whole reply list.
        return dateBean.getComment().get(groupPosition).getCommentreply();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ids are positions and change when the lists change, which is why hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_expandable_group, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The row's own tag holds the GroupHolder, while positions go on the tags of the inner
            // reply and zan views, so the two uses do not clash.
            holder = (GroupHolder) convertView.getTag();
        }
        DiscussResult.DateBean.CommentBean comment = dateBean.getComment().get(groupPosition);
        ImageUtil.loadImage(mContext, comment.getPublishUser().getAvatar(), holder.groupImage, 1);
        holder.groupName.setText(comment.getPublishUser().getNick());
        // A comment the user has just sent (reply set) carries the local date as its time, which
        // is shown as it is; server times are converted.
        if (comment.isReply()) {
            holder.groupTime.setText(comment.getCreateTime());
        } else {
            holder.groupTime.setText(GTMToLocal.gtmToLocal(comment.getCreateTime()));
        }
        holder.groupContent.setText(comment.getCommentContent());
        // The zan list holds the ids of comments the user has liked.
        if (dateBean.getZanlist().contains(comment.get_id())) {
            holder.groupZan.setText(mContext.getString(R.string.zan_solid));
            holder.groupZan.setTextColor(mContext.getResources().getColor(R.color.yellow));
        } else {
            holder.groupZan.setText(mContext.getString(R.string.zan));
            holder.groupZan.setTextColor(mContext.getResources().getColor(R.color.icon_color));
        }
        // String.valueOf keeps the int count from being read as a resource id.
        holder.groupZanCount.setText(String.valueOf(comment.getZan()));

        // Listeners and tags are set on every bind because a recycled row may still carry another
        // group's position.
        holder.groupReply.setOnClickListener(this);
        holder.groupReply.setTag(groupPosition);
        holder.groupZanClick.setOnClickListener(this);
        holder.groupZanClick.setTag(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_expandable_child, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // A new reply adapter on every call, so a reused row never shows another comment's
        // replies.
        holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the reply list does not take part in nested scrolls with the
        // outer list.
        holder.childRecyclerView.setNestedScrollingEnabled(false);
        // The group position goes into the reply adapter so that its clicks can report which
        // comment they belong to.
        MyReplyChildListAdapter adapter = new MyReplyChildListAdapter(mContext, groupPosition,
                dateBean.getComment().get(groupPosition).getCommentreply());
        adapter.setOnContentClickListener(new MyReplyChildListAdapter.OnContentClickListener() {
            @Override
            public void contentClick(View view, int parentPosition, int position, String toUserId,
                                     String replyUserId, String replyUserNick) {
                // The reply adapter's arguments are passed on unchanged; if no listener is set,
                // the tap is dropped.
                if (onMoreRelyClickListener != null) {
                    onMoreRelyClickListener.moreRelyClick(view, parentPosition, position, toUserId,
                            replyUserId, replyUserNick);
                }
            }
        });
        holder.childRecyclerView.setAdapter(adapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable in the list itself, so taps on replies arrive only through
        // the reply adapter's listener.
        return false;
    }

    /**
     * Looked up once per inflated group row. groupZanClick is the tap target, while groupZan shows
     * only the solid or outline icon.
     */
    static class GroupHolder {
        @BindView(R.id.expandable_group_image)
        CircleImageView groupImage;
        @BindView(R.id.expandable_group_name)
        TextView groupName;
        @BindView(R.id.expandable_group_time)
        TextView groupTime;
        @BindView(R.id.expandable_group_content)
        TextView groupContent;
        @BindView(R.id.expandable_group_reply)
        TextView groupReply;
        @BindView(R.id.expandable_group_zanClick)
        LinearLayout groupZanClick;
        @BindView(R.id.expandable_group_zan)
        IconTextView groupZan;
        @BindView(R.id.expandable_group_zanCount)
        TextView groupZanCount;

        GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the nested RecyclerView that lists a comment's replies.
     */
    static class ChildHolder {
        @BindView(R.id.expandable_child_recyclerView)
        RecyclerView childRecyclerView;

        ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
