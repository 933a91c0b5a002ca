/*
 * Shows recommended videos as rows with a title, a view count, an optional author line and a
 * frame-grab image. Each row's itemView is tagged with its position and sent to the adapter's
 * onClick, which passes the position to the one optional listener. The image URL is the video URL
 * plus a frame query at half the parsed duration. Rows without a duration have any Glide image
 * cleared, so a recycled row does not show an old frame.
 */
package com.mimetra.toydb.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.mimetra.toydb.R;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<VideoInfoResult.DateBean.RecommendedvideoBean> list;

    /**
     * It stays null until setOnItemClickListener is called, and onClick then ignores taps.
     */
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer)view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Only the list reference is kept, so getItemCount and binding always read its current
     * contents.
     */
    public VideoItemAdapter(Context context,List<VideoInfoResult.DateBean.RecommendedvideoBean> list) {
            this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.my_video, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        // The tag is refreshed on each bind so that onClick reports the row's current position.
        holder.itemView.setTag(position);
        VideoInfoResult.DateBean.RecommendedvideoBean bean = list.get(position);
        String duration2 = bean.getDuration();
        holder.videoItemTitle.setText(bean.getTitle());
        holder.videoItemCount.setText(String.valueOf(bean.getPageviews()));
        // Both branches set the visibility, so a recycled row whose bean has no author hides the
        // line it showed for another video.
        if (bean.getAuthor() != null) {
            holder.videoItemAuthor.setVisibility(View.VISIBLE);
            holder.videoItemAuthor.setText("by "+ bean.getAuthor().getNick());
        } else {
            holder.videoItemAuthor.setVisibility(View.GONE);
        }
        // The still frame is loaded only when a duration is present.
        if(duration2 != null){
            // The duration has to contain both markers. For 3分20秒, indexMinute is 1 and
            // indexSecond is 4, so minute is 3 (180 seconds), second is 20, time is 200, and
            // timeOld is 100.
            int indexMinute = duration2.indexOf("分");
            int indexSecond = duration2.indexOf("秒");
            // A missing 分 makes indexMinute -1, so substring throws. A missing 秒 does the same in
            // the seconds substring.
            String minute = duration2.substring(0, indexMinute);
            Integer timeMinute = Integer.valueOf(minute) * 60;
            String second = duration2.substring(indexMinute + 1, indexSecond);
            Integer timeSecond = Integer.valueOf(second);
            Integer time = timeMinute + timeSecond;
            Integer timeOld = time / 2;
            String img_url = bean.getUrl();
            // The frame query uses the halved duration as its offset and asks for a 480 by 280
            // jpg.
            String url = img_url + "?vframe/jpg/offset/" + timeOld + "/w/480/h/280";
            ImageUtil.loadImage(mContext,url,holder.videoItemImage, 0);
            list.get(position).getCheckState();
        } else {
            Glide.with(mContext).clear(holder.videoItemImage);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A static nested class, so the holder keeps no reference to the adapter. ButterKnife fills
     * its fields from the my_video layout views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_item_image)
        ImageView videoItemImage;
        @BindView(R.id.video_item_title)
        TextView videoItemTitle;
        @BindView(R.id.video_item_count)
        TextView videoItemCount;
        @BindView(R.id.video_item_author)
        TextView videoItemAuthor;

         ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
