/*
 * Lists the videos of one ToyToVideoResult.DateBean. Each row shows a frame-grab image, the view
 * count, the duration, the title, the author's avatar and nick, and the zan and comment counts.
 * The zan icon is filled when the video's id appears in the bean's zan list. onBindViewHolder tags
 * four click areas with the row position and sends them all to this adapter's onClick. onClick
 * then dispatches by view id to one of three optional listeners. The image URL is the video URL
 * plus a frame query whose offset is half the parsed duration.
 */
package com.mimetra.toydb.adapter.video;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ToyToVideoListAdapter extends RecyclerView.Adapter<ToyToVideoListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Each listener stays null until its setter is called, and onClick checks for null, so a tap
     * without a listener does nothing.
     */
    private OnItemClickListener onItemClickListener = null;
    private OnZanClickListener onZanClickListener = null;
    private OnPersonClickListener onPersonClickListener = null;
    boolean isCollect = true;
    ViewHolder holder;
    LinearLayout collect;
    AlertDialog dialog;
    List<ToyToVideoResult.DateBean.VideolistBean> list;
    List<String> zanList;
    ToyToVideoResult.DateBean dateBean;

    Context mContext;
    LayoutInflater layoutInflater;

    /**
     * The bean must not be null. The adapter stores whatever getVideolist and getZanlist return,
     * and every bind and count reads those stored lists.
     */
    public ToyToVideoListAdapter(Context context,ToyToVideoResult.DateBean date) {
        this.list = date.getVideolist();
        this.zanList = date.getZanlist();
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.onItemClickListener = itemClickListener;
    }

    public void setOnZanClickListener(OnZanClickListener itemClickListener){
        this.onZanClickListener = itemClickListener;
    }

    public void setOnPersonClickListener(OnPersonClickListener itemClickListener){
        this.onPersonClickListener = itemClickListener;
    }

    @Override
    public ToyToVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.video_list, parent, false);
        //此处在构造函数中实现View的绑定工作
        ToyToVideoListAdapter.ViewHolder holder = new ToyToVideoListAdapter.ViewHolder(view);
        this.holder = holder;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listeners and tags are set again on each bind because recycled holders would otherwise
        // report the position they were last bound to.
        holder.videoClick.setOnClickListener(this);
        holder.videoClick.setTag(position);
        holder.discussClick.setOnClickListener(this);
        holder.discussClick.setTag(position);
        holder.zanClick.setOnClickListener(this);
        holder.zanClick.setTag(position);
        holder.person_click.setOnClickListener(this);
        holder.person_click.setTag(position);
        // The video_count string resource is formatted with the video's page views.
        holder.videoListCount.setText(mContext.getString(R.string.video_count, list.get(position).getPageviews()));
        String time = list.get(position).getDuration();
        holder.videoListTime.setText(time);
        StringBuilder url = new StringBuilder(list.get(position).getUrl());
        // The duration must have the form minutes, 分, seconds, 秒. A value without 分 leaves split1
        // with a single element, so split1[1] throws, and non-numeric parts make Integer.valueOf
        // throw.
        if (time != null) {
            String[] split1 = time.split("分");
            int min = Integer.valueOf(split1[0]) * 60;
            String[] split2 = split1[1].split("秒");
            int sec = Integer.valueOf(split2[0]);
            // For example, 3分20秒 gives min 180 and sec 20, so total is 200, and the offset
            // appended below is 100.
            int total = min + sec;
            // The query names a jpg frame at half the duration, sized 600 by 320.
            url.append("?vframe/jpg/offset/").append(total/2).append("/w/600/h/320");
        } else {
            // When there is no duration, a fixed offset of 5 is used with the same frame size.
            url.append("?vframe/jpg/offset/5/w/600/h/320");
        }
        ImageUtil.loadImage(mContext,url.toString(),holder.videoListImage, 0);
        ImageUtil.loadImage(mContext,list.get(position).getAuthor().getAvatar(),holder.videoListUserImage, 1);
        holder.videoListUserName.setText(list.get(position).getAuthor().getNick());
        holder.videoListTitle.setText(list.get(position).getTitle());

        // Both branches set the text and the color, so a recycled row never keeps the icon state
        // of another video.
        if (zanList.contains(list.get(position).get_id())){
            holder.videoListZan.setText(mContext.getString(R.string.zan_solid));
            holder.videoListZan.setTextColor(mContext.getResources().getColor(R.color.yellow));
        } else {
            holder.videoListZan.setText(mContext.getString(R.string.zan));
            holder.videoListZan.setTextColor(mContext.getResources().getColor(R.color.icon_color));
        }

        holder.videoListZanCount.setText(String.valueOf(list.get(position).getZan()));
        holder.videoListDiscussCount.setText(String.valueOf(list.get(position).getComments()));
    }


    @Override
    public void onClick(View view) {
        // A tap on the video area or the discuss area goes to the same item listener. The listener
        // can only tell them apart through the view's id.
        switch (view.getId()) {
            case R.id.video_click:
            case R.id.discuss_click:
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, (Integer)view.getTag());
                }
                break;
            case R.id.zan_click:
                if (onZanClickListener != null){
                    onZanClickListener.onZanClick(view, (Integer)view.getTag());
                }
                break;
            case R.id.person_click:
                if (onPersonClickListener != null){
                    onPersonClickListener.onPersonClick(view, (Integer)view.getTag());
                }
                break;
        }

    }

    /**
     * Returns the same list reference that the adapter binds from, not a separate list.
     */
    public List<ToyToVideoResult.DateBean.VideolistBean> getAdapterDate(){
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields through the matching ViewBinding class. Each id
     * must exist in the video_list layout that onCreateViewHolder inflates.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_click)
        FrameLayout videoClick;
        @BindView(R.id.video_list_image)
        ImageView videoListImage;
        @BindView(R.id.video_list_count)
        TextView videoListCount;
        @BindView(R.id.video_list_time)
        TextView videoListTime;
        @BindView(R.id.video_list_title)
        TextView videoListTitle;
        @BindView(R.id.person_click)
        LinearLayout person_click;
        @BindView(R.id.video_list_userImage)
        CircleImageView videoListUserImage;
        @BindView(R.id.video_list_userName)
        TextView videoListUserName;
        @BindView(R.id.video_list_zan)
        IconTextView videoListZan;
        @BindView(R.id.video_list_zanCount)
        TextView videoListZanCount;
        @BindView(R.id.zan_click)
        LinearLayout zanClick;
        @BindView(R.id.video_list_discuss)
        IconTextView videoListDiscuss;
        @BindView(R.id.video_list_discussCount)
        TextView videoListDiscussCount;
        @BindView(R.id.discuss_click)
        LinearLayout discussClick;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    public interface OnZanClickListener {
        void onZanClick(View view,int position);
    }

    public interface OnPersonClickListener {
        void onPersonClick(View view,int position);
    }

}
