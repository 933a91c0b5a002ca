/*
 * Feeds a RecyclerView list of moments, showing each one's author, time, text, counts and zan mark
 * along with a content block that depends on its type. Two index-aligned lists drive it:
 * momentsBeanList gives the author, counts and row count, and contentBeanList gives the view type
 * and the title, image, URL or image list. onCreateViewHolder inflates one of six layouts by type,
 * and onBindViewHolder fills it in and tags the clickable views with the row position. The shared
 * onClick then routes each click by view ID to whichever listener has been set, and zanList holds
 * the IDs of moments already zanned.
 */
package com.mimetra.toydb.adapter.persen;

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
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.PictureInfo2Activity;
import com.mimetra.toydb.adapter.FriendsPicAdapter;
import com.mimetra.toydb.bean.ContentBean;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *  动态列表adapter
 */

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Used for inflation, string and color lookups, image loading and starting the picture viewer.
     */
    private Context mContext;

    /**
     * Sets getItemCount, and row i reads element i.
     */
    private List<FriendsListResult.DateBean.MomentsBean> momentsBeanList;

    /**
     * Must hold at least as many items as momentsBeanList, because getItemViewType and
     * onBindViewHolder read it at the same index.
     */
    private List<ContentBean> contentBeanList;

    /**
     * Moment IDs checked with contains against each row's get_id() to choose the filled or the
     * outline zan mark.
     */
    private List<String> zanList;

    /**
     * Gets clicks on views whose IDs match none of the cases in onClick.
     */
    private OnAllItemClickListener onAllItemClickListener;

    private OnItemClickListener onItemClickListener;

    private OnPersonClickListener onPersonClickListener;
    private LayoutInflater layoutInflater;
    private OnZanClickListener onZanClickListener;
    private OnCancelAttenClickListtener onCancelAttenClickListtener;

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
     * The list references are stored as passed in and not copied, so changes the caller makes
     * later are read by the next bind.
     */
    public DynamicAdapter(Context context, List<ContentBean> contentBeanList, List<FriendsListResult.DateBean.MomentsBean> momentsBean, List<String> zanList){
        mContext = context;
        this.momentsBeanList = momentsBean;
        this.zanList = zanList;
        this.contentBeanList =contentBeanList;
        layoutInflater = LayoutInflater.from(context);
    }
    
    @Override
    public DynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // View types 0 to 5 map in order to layouts friends1 to friends6; the value comes from
        // getItemViewType, which is the content bean's type.
        switch (viewType){
            case 0:
                view = layoutInflater.inflate(R.layout.friends1,parent,false);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.friends2,parent,false);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.friends3,parent,false);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.friends4,parent,false);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.friends5,parent,false);
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.friends6,parent,false);
                break;
        }
        DynamicAdapter.ViewHolder viewHolder = new DynamicAdapter.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final DynamicAdapter.ViewHolder holder, final int position) {

        // Each clickable view gets this adapter as its listener and the row position as its tag,
        // which onClick reads back; recycled holders are bound again, so the tag always matches
        // the current row.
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
        // Both lists are read at the same position, so they must stay aligned item for item.
        final FriendsListResult.DateBean.MomentsBean momentsBean =momentsBeanList.get(position);
        final ContentBean contentBean = contentBeanList.get(position);

        holder.friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime()));
        holder.friendsItemUserName.setText(momentsBean.getAuthor().getNick());
        ImageUtil.loadImage(mContext,momentsBeanList.get(position).getAuthor().getAvatar(),holder.friendsItemImage,1);

        String content = momentsBean.getText();
        // Empty or null text hides the content view, so no blank space is left for it.
        if(TextUtils.isEmpty(content)){
            holder.friendsContent.setVisibility(View.GONE);
        }else {
            holder.friendsContent.setVisibility(View.VISIBLE);
            holder.friendsContent.setUrlText(content);
        }
        //判断是否点赞了
        if (zanList.contains(momentsBeanList.get(position).get_id())) {
            holder.zanPic.setText(mContext.getString(R.string.zan_solid));
            holder.zanPic.setTextColor(mContext.getResources().getColor(R.color.yellow));
        } else {
            holder.zanPic.setText(mContext.getString(R.string.zan));
            holder.zanPic.setTextColor(mContext.getResources().getColor(R.color.icon_color));
        }
        // Counts are turned into strings first, because setText with a bare int would look it up
        // as a resource ID.
        holder.friendsItemZanCount.setText(String.valueOf(momentsBeanList.get(position).getZan()));
        holder.friendsItemDiscussCount.setText(String.valueOf(momentsBeanList.get(position).getComments()));

        //按类型设置内容，多图时设置图片点击跳转
        switch (getItemViewType(position)){
            case 0:
            case 1:
            case 2:{
                // These views are looked up on every bind because they exist only in some layouts
                // and so are not holder fields.
                TextView title = (TextView) holder.itemView.findViewById(R.id.friends_title);
                ImageView image = (ImageView) holder.itemView.findViewById(R.id.friends_image);
                title.setText(contentBean.getTitle());
                ImageUtil.loadImage(mContext,contentBean.getImg(),image,0);
                break;
            }

            case 3:{
                TextView title = (TextView) holder.itemView.findViewById(R.id.friends_title);
                ImageView image = (ImageView) holder.itemView.findViewById(R.id.friends_image);
                title.setText(contentBean.getTitle());
                // The preview uses the content's URL rather than getImg, with a fixed query suffix
                // appended before loading.
                String img_url = contentBean.getUrl();
                String url = img_url + "?vframe/jpg/offset/5/w/400/h/280";
                ImageUtil.loadImage(mContext, url,image,0);
                break;
            }
            
            case 4:{
                // A new three-column GridLayoutManager and FriendsPicAdapter are created on each
                // bind of this row.
                final RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.friends_recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                final FriendsPicAdapter adapter = new FriendsPicAdapter(mContext, contentBean.getImages());
                recyclerView.setAdapter(adapter);
                recyclerView.setOnClickListener(this);
                adapter.setOnItemClickListener(new FriendsPicAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Builds full URLs by putting a fixed prefix before each stored image
                        // name; for images a.jpg and b.jpg with pos 1, the viewer gets two URLs
                        // and opens at the second one.
                        List<String> images = contentBean.getImages();
                        ArrayList<String> pic_url = new ArrayList<>();
                        for (String value : images) {
                            String url = "https://img.example/" +value;
                            pic_url.add(url);
                        }
                        // The full list and the tapped index travel as the extras pic_url and
                        // position; the viewer is started from the context, which is also cast to
                        // PersonActivity to set the transition.
                        Intent intent = new Intent(mContext, PictureInfo2Activity.class);
                        intent.putStringArrayListExtra("pic_url",pic_url);
                        intent.putExtra("position",pos );
                        mContext.startActivity(intent);
                        ((PersonActivity)mContext).overridePendingTransition(R.anim.activity_in,R.anim.activity2_out);
                    }
                });
                break;
            }
            
            default:break;
        }
    }

    

    
    @Override
    public int getItemViewType(int position) {
        // The type is stored on each content bean, so the layout a row gets depends only on
        // contentBeanList.
        return contentBeanList.get(position).getType();
    }

    

    @Override
    public int getItemCount() {
        // The row count follows momentsBeanList alone.
        return momentsBeanList.size();
    }

    

    @Override
    public void onClick(View view) {
        // Routes by the clicked view's ID, skips the call when that listener is null, and takes
        // the position from the tag set at bind time.
        switch (view.getId()){
            case R.id.friends:{
                if(onItemClickListener != null){
                onItemClickListener.itemClick(view, (Integer)view.getTag());
                    }
                break;
            }
            case R.id.image_click:{
                if(onPersonClickListener != null){
                    onPersonClickListener.personClick(view, (Integer)view.getTag());
                }
                break;
            }
            case R.id.friends_item_zan:{
                if(onZanClickListener != null){
                    onZanClickListener.zanClick(view, (Integer)view.getTag());
                }
                break;
            }
            // Clicks on the unfold icon are consumed with no action.
            case R.id.friends_item_unfold:{
                break;
            }
            // Any view whose ID matches none of the cases above goes to onAllItemClick.
            default:{
                if(onAllItemClickListener != null){
                    onAllItemClickListener.onAllItemClick(view, (Integer)view.getTag());
                }
            }
        }
    }

    /**
     * Holds the views shared by the six item layouts; the generated binding fills the annotated
     * fields when the holder is built.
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

        ViewHolder(View view){
            super(view);
            // Runs in the constructor so the fields are set before onBindViewHolder uses them; a
            // layout that lacks any bound ID makes this throw.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each listener interface receives the clicked view and the adapter position that was read
     * from its tag.
     */
    public interface OnAllItemClickListener {
        void onAllItemClick(View view, int position);
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    public interface OnPersonClickListener {
        void personClick(View view, int position);
    }

    public interface OnZanClickListener {
        void zanClick(View view, int position);
    }

    public interface OnCancelAttenClickListtener {
        void cancelAttenClick(View view, int position);
    }
}
