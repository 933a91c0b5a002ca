/*
 * Feeds a RecyclerView of friend posts, with an optional header view in front. Each row combines
 * the post entry from momentsBeanList with the ContentBean at the same index. getItemViewType
 * picks a layout from the content's type and onCreateViewHolder inflates it. onBindViewHolder
 * fills the author, text, like and comment views, then the part specific to that type. Every
 * clickable child gets this adapter as its listener and its data index as tag, so onClick can
 * route a tap to one of five optional callbacks with that index.
 */
package com.mimetra.toydb.adapter.friends;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.MyView.HttpTextView;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.PictureInfo2Activity;
import com.mimetra.toydb.adapter.FriendsPicAdapter;
import com.mimetra.toydb.bean.ContentBean;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendsRecycleAdapter extends RecyclerView.Adapter<FriendsRecycleAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Post entries, whose size sets the row count. contentBeanList must hold at least as many
     * entries, because both lists are read with the same index.
     */
    private List<FriendsListResult.DateBean.MomentsBean> momentsBeanList;
    private List<ContentBean> contentBeanList;
    private LayoutInflater layoutInflater;
    /**
     * Ids of liked posts; a post is drawn as liked when its get_id() value is in this list.
     */
    private List<String> zanList;

    private OnItemClickListener onItemClickListener;

    private OnZanClickListener onZanClickListener;

    private OnCancelAttenClickListtener onCancelAttenClickListtener;

    private OnPersonClickListener onPersonClickListener;

    private OnAllItemClickListener onAllItemClickListener;

    public void setOnPersonClickListener(OnPersonClickListener onPersonClickListener) {
        this.onPersonClickListener = onPersonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public void setOnCancelAttenClickListtener(OnCancelAttenClickListtener onCancelAttenClickListtener) {
        this.onCancelAttenClickListtener = onCancelAttenClickListtener;
    }

    public void setOnAllItemClickListener(OnAllItemClickListener onAllItemClickListener) {
        this.onAllItemClickListener = onAllItemClickListener;
    }

    /**
     * The lists are stored as given, so later changes by the caller show up on the next bind.
     */
    public FriendsRecycleAdapter(Context mContext, List<ContentBean> contentBeans, List<FriendsListResult.DateBean.MomentsBean> momentsBeanList, List<String> zanLists) {
        this.mContext = mContext;
        this.momentsBeanList = momentsBeanList;
        this.zanList = zanLists;
        this.contentBeanList = contentBeans;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public FriendsRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // View types 0 to 5 are the content types returned by getItemViewType and map in order to
        // the layouts friends1 to friends6.
        switch (viewType) {
            case 0:
                view = layoutInflater.inflate(R.layout.friends1, parent, false);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.friends2, parent, false);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.friends3, parent, false);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.friends4, parent, false);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.friends5, parent, false);
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.friends6, parent, false);
                break;
            // The header row wraps the single header view, and ViewHolder skips binding for it.
            case TYPE_HEADER:
                return new ViewHolder(mHeaderView);
        }
        return new FriendsRecycleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FriendsRecycleAdapter.ViewHolder holder, int position) {

        // The header has no post data to bind.
        if (getItemViewType(position) == TYPE_HEADER) return;

        // Gives the data index without the header; for example, with a header set, adapter
        // position 3 reads entry 2 of both lists.
        int realPosition = mHeaderView == null ? position : position - 1;

        // All these views share this adapter as their listener and carry the data index as tag,
        // which onClick reads back. The tags are set again on every bind because a holder is
        // reused for other positions.
        holder.image_click.setOnClickListener(this);
        holder.image_click.setTag(realPosition);

        holder.item_click.setOnClickListener(this);
        holder.item_click.setTag(realPosition);

        holder.friendsItemZan.setOnClickListener(this);
        holder.friendsItemZan.setTag(realPosition);

        holder.friendsItemUnfold.setOnClickListener(this);
        holder.friendsItemUnfold.setTag(realPosition);

        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(realPosition);

        FriendsListResult.DateBean.MomentsBean momentsBean = momentsBeanList.get(realPosition);
        final ContentBean contentBean = contentBeanList.get(realPosition);

        //评论时间
        holder.friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime()));
        //名称
        holder.friendsItemUserName.setText(momentsBean.getAuthor().getNick());
        //图片
        ImageUtil.loadImage(mContext, momentsBeanList.get(realPosition).getAuthor().getAvatar(), holder.friendsItemImage, 1);
        //评论
        String content = momentsBean.getText();
        // Empty or null text hides the content view, so no blank area is left in the row.
        if (TextUtils.isEmpty(content)) {
            holder.friendsContent.setVisibility(View.GONE);
        } else {
            holder.friendsContent.setVisibility(View.VISIBLE);
            holder.friendsContent.setUrlText(content);
        }
        //点赞图标
        if (zanList.contains(momentsBeanList.get(realPosition).get_id())) {
            // A post whose id is in zanList gets the filled icon in yellow. The else branch sets
            // the outline icon again, because a reused holder may still show the filled one.
            holder.zanPic.setText(mContext.getString(R.string.zan_solid));
            holder.zanPic.setTextColor(mContext.getResources().getColor(R.color.yellow));
        } else {
            holder.zanPic.setText(mContext.getString(R.string.zan));
            holder.zanPic.setTextColor(mContext.getResources().getColor(R.color.icon_color));
        }
        //点赞数
        holder.friendsItemZanCount.setText(String.valueOf(momentsBeanList.get(realPosition).getZan()));
        //评论数
        holder.friendsItemDiscussCount.setText(String.valueOf(momentsBeanList.get(realPosition).getComments()));

        //详细栏目
        TextView tv_title;
        ImageView iv_image;
        // Types 0 to 2 show a title and an image, type 3 a title and an image built from a url,
        // and type 4 a grid of pictures.
        switch (getItemViewType(position)) {
            case 0:
            case 1:
            case 2:
                tv_title = (TextView) holder.itemView.findViewById(R.id.friends_title);
                iv_image = (ImageView) holder.itemView.findViewById(R.id.friends_image);
                tv_title.setText(contentBean.getTitle());
                ImageUtil.loadImage(mContext, contentBean.getImg(), iv_image, 0);
                break;
            case 3:
                tv_title = (TextView) holder.itemView.findViewById(R.id.friends_title);
                iv_image = (ImageView) holder.itemView.findViewById(R.id.friends_image);
                tv_title.setText(contentBean.getTitle());
                // Unlike types 0 to 2, the picture comes from getUrl() with a fixed query string
                // appended, not from getImg().
                String img_url = contentBean.getUrl();
                String url = img_url + "?vframe/jpg/offset/5/w/400/h/280";
                ImageUtil.loadImage(mContext, url, iv_image, 0);
                break;
            case 4:
                RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.friends_recyclerView);
                // Each bind creates a new three-column grid and a new FriendsPicAdapter over the
                // content's image names.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                FriendsPicAdapter adapter = new FriendsPicAdapter(mContext, contentBean.getImages());
                recyclerView.setAdapter(adapter);
                recyclerView.setOnClickListener(this);
                adapter.setOnItemClickListener(new FriendsPicAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Turns each image name into a full address by putting the base address in
                        // front of it; for example, a.jpg becomes that base followed by a.jpg. The
                        // whole list and the tapped index are then passed on, so the viewer opens
                        // on that picture.
                        List<String> images = contentBean.getImages();
                        ArrayList<String> pic_url = new ArrayList<>();
                        for (String value : images) {
                            String url = "https://img.example/" + value;
                            pic_url.add(url);
                        }
                        // mContext must be a MainActivity, because the transition call after
                        // startActivity casts it to one.
                        Intent intent = new Intent(mContext, PictureInfo2Activity.class);
                        intent.putStringArrayListExtra("pic_url", pic_url);
                        intent.putExtra("position", pos);
                        mContext.startActivity(intent);
                        ((MainActivity) mContext).overridePendingTransition(R.anim.activity_in, R.anim.activity2_out);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position reports TYPE_NORMAL rather than a content type.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        // With a header, for example, position 1 takes the type of contentBeanList entry 0.
        return contentBeanList.get(position - 1).getType();
    }

    @Override
    public int getItemCount() {
        // Counts from momentsBeanList; a header, when set, adds one row in front.
        int count = momentsBeanList.size();
        return mHeaderView == null ? count : count + 1;
    }

    /**
     * Optional row shown at position 0; when it is set, every data row moves down by one position.
     */
    private View mHeaderView;
    /**
     * The value 6 lies outside the content types 0 to 5, so the header type cannot clash with
     * them.
     */
    private static final int TYPE_HEADER = 6;  //说明是带有Header的
    private static final int TYPE_NORMAL = 7;

    public void setHeaderView(View headerView) {
        // Only stores the view; nothing here refreshes the list.
        mHeaderView = headerView;
    }

    @Override
    public void onClick(View view) {
        // Routes the tap by the id of the tapped view. The four ids wired up in onBindViewHolder
        // each go to their own callback, and any other view goes to onAllItemClick. Each callback
        // is optional and is skipped when unset. The cast unboxes the Integer tag set during
        // binding.
        switch (view.getId()) {
            case R.id.image_click:
                if (onPersonClickListener != null) {
                    //注意这里使用getTag方法获取position
                    onPersonClickListener.personClick(view, (int) view.getTag());
                }
                break;
            case R.id.friends:
                if (onItemClickListener != null) {
                    //注意这里使用getTag方法获取position
                    onItemClickListener.itemClick(view, (int) view.getTag());
                }
                break;
            case R.id.friends_item_zan:
                if (onZanClickListener != null) {
                    //注意这里使用getTag方法获取position
                    onZanClickListener.zanClick(view, (int) view.getTag());
                }
                break;
            case R.id.friends_item_unfold:
                if (onCancelAttenClickListtener != null) {
                    //注意这里使用getTag方法获取position
                    onCancelAttenClickListtener.cancelAttenClick(view, (int) view.getTag());
                }
                break;
            default:
                if (onAllItemClickListener != null) {
                    //注意这里使用getTag方法获取position
                    onAllItemClickListener.onAllItemClick(view, (int) view.getTag());
                }
                break;
        }
    }


    /**
     * 点击回调
     */
    public interface OnItemClickListener {
        /**
         * pos is the data index without the header, as stored in the tag.
         */
        void itemClick(View view, int pos);
    }

    /**
     * 赞回调
     */
    public interface OnZanClickListener {
        void zanClick(View view, int pos);
    }

    /**
     * 取消关注回调
     */
    public interface OnCancelAttenClickListtener {
        void cancelAttenClick(View view, int pos);
    }

    /**
     * 点击回调
     */
    public interface OnPersonClickListener {
        void personClick(View view, int pos);
    }

    /**
     * 整体布局点击回调
     */
    public interface OnAllItemClickListener {
        void onAllItemClick(View view, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding class fills these fields from the row's view ids, so they must stay
         * non-private.
         */
        @BindView(R.id.friends_item_image)
        CircleImageView friendsItemImage;
        @BindView(R.id.image_click)
        FrameLayout image_click;
        @BindView(R.id.friends_item_userName)
        TextView friendsItemUserName;
        @BindView(R.id.friends_item_time)
        TextView friendsItemTime;
        @BindView(R.id.friends_item_unfold)
        IconTextView friendsItemUnfold;
        @BindView(R.id.friends_content)
        HttpTextView friendsContent;
        @BindView(R.id.friends)
        RelativeLayout item_click;
        @BindView(R.id.friends_item_zanCount)
        TextView friendsItemZanCount;
        @BindView(R.id.friends_item_discussCount)
        TextView friendsItemDiscussCount;
        @BindView(R.id.friends_item_zan)
        LinearLayout friendsItemZan;
        @BindView(R.id.friends_item_discuss)
        LinearLayout friendsItemDiscuss;
        @BindView(R.id.friends_item_zanPic)
        TextView zanPic;

        ViewHolder(View itemView) {
            super(itemView);
            //如果是headerView,直接返回
            if (itemView == mHeaderView) return;
            ButterKnife.bind(this, itemView);
        }
    }
}
