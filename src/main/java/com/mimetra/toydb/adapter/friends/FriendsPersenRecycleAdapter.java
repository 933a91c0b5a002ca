/*
 * Feeds a RecyclerView of friends' moments, one row per moment. Each row reads two lists at the
 * same position: a moment (author, time, text, counts, id) and a ContentBean whose type picks one
 * of six layouts and fills the type-specific part. The ids in zanList decide whether the zan icon
 * shows as solid. Clicks on a row's parts all reach this adapter's single onClick, which reads the
 * row position from the view's tag and forwards it to the optional listener registered for that
 * view's id.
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

public class FriendsPersenRecycleAdapter extends RecyclerView.Adapter<FriendsPersenRecycleAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    /**
     * Drives getItemCount; contentBeanList must hold at least as many entries, since both lists
     * are read at the same index.
     */
    private List<FriendsListResult.DateBean.MomentsBean> momentsBeanList;
    /**
     * Ids of moments whose zan icon is drawn solid and yellow; compared with each moment's
     * get_id().
     */
    private List<String> zanList;
    private List<ContentBean> contentBeanList;
    private LayoutInflater layoutInflater;
    /**
     * Any of these listeners may stay null; onClick checks each before forwarding, so an unset one
     * makes that click do nothing.
     */
    private OnPersonClickListener onPersonClickListener;
    private OnItemClickListener onItemClickListener;
    private OnZanClickListener onZanClickListener;
    private OnCancelAttenClickListtener onCancelAttenClickListtener;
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
     * The lists are stored as given, not copied, so the caller's later changes show once the
     * adapter is notified.
     */
    public FriendsPersenRecycleAdapter(Context mContext, List<ContentBean> contentBeanList, List<FriendsListResult.DateBean.MomentsBean> momentsBeanList, List<String> zanList) {
        this.mContext = mContext;
        this.momentsBeanList = momentsBeanList;
        this.zanList = zanList;
        this.contentBeanList = contentBeanList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * viewType comes from getItemViewType, which is the ContentBean's type: 0 to 5 map in order to
     * layouts friends1 through friends6, so type 3 (video) inflates friends4.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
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
            default:
                break;
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Binds the fields every layout shares, then the type-specific part chosen by the row's view
     * type.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Listeners and tags are set on every bind because holders are reused for other positions;
        // the tag is the position onClick reports, so it must be refreshed here.
        holder.image_click.setOnClickListener(this);
        holder.image_click.setTag(position);
        holder.item_click.setOnClickListener(this);
        holder.item_click.setTag(position);
        holder.friendsItemZan.setOnClickListener(this);
        holder.friendsItemZan.setTag(position);
        holder.friendsItemUnfold.setOnClickListener(this);
        holder.friendsItemUnfold.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);

        // A contentBeanList shorter than momentsBeanList throws IndexOutOfBoundsException here.
        final FriendsListResult.DateBean.MomentsBean momentsBean = momentsBeanList.get(position);
        final ContentBean contentBean = contentBeanList.get(position);

        holder.friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime()));
        holder.friendsItemUserName.setText(momentsBean.getAuthor().getNick());
        ImageUtil.loadImage(mContext,momentsBeanList.get(position).getAuthor().getAvatar(),holder.friendsItemImage,1);
        String content = momentsBean.getText();
        // Null or empty text hides the content view; the else branch restores VISIBLE because a
        // reused holder may have been hidden for an earlier row.
        if (TextUtils.isEmpty(content)) {
            holder.friendsContent.setVisibility(View.GONE);
        } else {
            holder.friendsContent.setVisibility(View.VISIBLE);
            holder.friendsContent.setUrlText(content);
        }
        //做赞的判断
        if (zanList.contains(momentsBeanList.get(position).get_id())) {
            // Both branches set text and colour, so a recycled row never keeps the other row's zan
            // state.
            holder.zanPic.setText(mContext.getString(R.string.zan_solid));
            holder.zanPic.setTextColor(mContext.getResources().getColor(R.color.yellow));
        } else {
            holder.zanPic.setText(mContext.getString(R.string.zan));
            holder.zanPic.setTextColor(mContext.getResources().getColor(R.color.icon_color));
        }
        // Counts are shown as plain numbers, so a getZan() of 12 displays as "12".
        holder.friendsItemZanCount.setText(String.valueOf(momentsBeanList.get(position).getZan()));
        holder.friendsItemDiscussCount.setText(String.valueOf(momentsBeanList.get(position).getComments()));

        // Type-specific views are looked up with findViewById on each bind because they exist only
        // in some layouts and are not holder fields; type 5 and any other value bind nothing
        // beyond the shared fields.
        switch (getItemViewType(position)) {

            case 0:
            case 1:
            case 2:
                TextView title = (TextView) holder.itemView.findViewById(R.id.friends_title);
                ImageView image = (ImageView) holder.itemView.findViewById(R.id.friends_image);
                title.setText(contentBean.getTitle());
                ImageUtil.loadImage(mContext,contentBean.getImg(),image,0);
                break;
            case 3:
                //视频
                TextView title4 = (TextView) holder.itemView.findViewById(R.id.friends_title);
                ImageView image4 = (ImageView) holder.itemView.findViewById(R.id.friends_image);
                title4.setText(contentBean.getTitle());
                String img_url = contentBean.getUrl();
                // The video's own URL plus a fixed query suffix is loaded into the image view as
                // the row's preview.
                String url = img_url + "?vframe/jpg/offset/5/w/100/h/70";
                ImageUtil.loadImage(mContext,url,image4,0);

                break;
            case 4:
                // Shows the ContentBean's images in a three-column grid; a new FriendsPicAdapter
                // is made on each bind, so a recycled row replaces the previous row's images.
                RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.friends_recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                FriendsPicAdapter adapter = new FriendsPicAdapter(mContext, contentBean.getImages());
                recyclerView.setAdapter(adapter);
                recyclerView.setOnClickListener(this);
                adapter.setOnItemClickListener(new FriendsPicAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // The full URL list is rebuilt on each tap by prefixing every stored image
                        // name with a fixed base; pos goes along so the viewer opens at the tapped
                        // picture.
                        List<String> images = contentBean.getImages();
                        ArrayList<String> pic_url = new ArrayList<>();
                        for (String value : images) {
                            String url = "https://images.example/" + value;
                            pic_url.add(url);
                        }
                        Intent intent = new Intent(mContext, PictureInfo2Activity.class);
                        intent.putStringArrayListExtra("pic_url", pic_url);
                        intent.putExtra("position", pos);
                        // The cast on the next line requires mContext to be a MainActivity; any
                        // other Context throws ClassCastException there.
                        mContext.startActivity(intent);
                        ((MainActivity) mContext).overridePendingTransition(R.anim.activity_in, R.anim.activity2_out);
                    }
                });
                break;
        }
    }
    /**
     * The row type is taken from the ContentBean, not the moment, and onCreateViewHolder has
     * layouts only for the values 0 to 5.
     */
    @Override
    public int getItemViewType(int position) {
        return contentBeanList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return momentsBeanList.size();
    }

    /**
     * Dispatches by the clicked view's id; the position comes from the tag set in
     * onBindViewHolder, so it is the row's position at its last bind. Any view whose id is not
     * among the four listed goes to onAllItemClickListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_click:
                //头像的点击事件
                if (onPersonClickListener != null) {
                    onPersonClickListener.personClick(view,(int)view.getTag());
                }
                break;
            case R.id.friends:
                //item的点击事件
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(view,(int)view.getTag());
                }
                break;
            // Only the position is forwarded; whether the icon is solid is decided in
            // onBindViewHolder from zanList.
            case R.id.friends_item_zan:
                if (onZanClickListener != null) {
                    onZanClickListener.zanClick(view,(int)view.getTag());
                }
                break;
            // The unfold icon's click goes to the cancel-atten listener.
            case R.id.friends_item_unfold:
                if (onCancelAttenClickListtener != null) {
                    onCancelAttenClickListtener.cancelAttenClick(view,(int)view.getTag());
                }
                break;
            default:
                if (onAllItemClickListener != null) {
                    onAllItemClickListener.onAllItemClick(view,(int)view.getTag());
                }
                break;
        }
    }

    /**
     * Holds the views shared by all six layouts; each annotation's id must exist in whichever
     * layout the holder wraps.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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

        /**
         * ButterKnife.bind fills the annotated fields from view, so the holder's fields are usable
         * only after this constructor returns.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ======================点击事件==============================================
     */

    public interface OnPersonClickListener {
        /**
         * Receives the avatar frame and the row position from its tag.
         */
        void personClick(View view, int position);
    }
    public interface OnItemClickListener {
        /**
         * Receives the row layout with id friends and its position.
         */
        void itemClick(View view, int position);
    }
    public interface OnZanClickListener {
        /**
         * Receives the zan area and its position.
         */
        void zanClick(View view,int position);
    }

    public interface OnCancelAttenClickListtener {
        /**
         * Receives the unfold icon and its position.
         */
        void cancelAttenClick(View view,int position);
    }


    public interface OnAllItemClickListener {
        /**
         * Receives any other view onClick handles, with the tag it carries as the position.
         */
        void onAllItemClick(View view, int position);
    }
}
