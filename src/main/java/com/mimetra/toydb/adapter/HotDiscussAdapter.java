/*
 * Supplies a list widget with one row per username string, inflating the hot_discuss_item layout
 * and recycling rows through a ViewHolder stored under the R.id.tag_first key. On each getView the
 * username is written, and the reply view is tagged with its position and given the adapter itself
 * as its click listener. onClick reads that position back and passes it to the OnReplyListener
 * registered through setOnReplyListener, which must be set before any reply tap. Avatar taps go to
 * the holder's onViewClicked, which shows a toast.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 类描述：热门讨论列表显示的适配器类
 */
public class HotDiscussAdapter extends BaseAdapter implements View.OnClickListener {
    Context mContext;
    LayoutInflater layoutInflater;
    /**
     * Held by reference, so getCount and getItem read whatever the caller's list currently
     * contains.
     */
    List<String> list;

    public HotDiscussAdapter(Context context, List<String> usernamelist) {
        list = usernamelist;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hot_discuss_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Stored under the tag_first key; the else branch reads the holder back from the same
            // key, so the two must stay in step.
            convertView.setTag(R.id.tag_first, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }
        // Runs on every bind, for both new and recycled rows, and replaces the listener the
        // binding attached to this view. The position tag below is what onClick reads, so a
        // recycled row reports its current position, not the one it was inflated for.
        viewHolder.detailInfoItemReply.setOnClickListener(this);
        viewHolder.detailInfoItemReply.setTag(position);
        viewHolder.detailInfoItemUsername.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.detail_info_item_image)
        CircleImageView detailInfoItemImage;
        @BindView(R.id.detail_info_item_username)
        TextView detailInfoItemUsername;
        @BindView(R.id.detail_info_item_time)
        TextView detailInfoItemTime;
        @BindView(R.id.detail_info_item_reply)
        TextView detailInfoItemReply;
        @BindView(R.id.detail_info_item_discussText)
        TextView detailInfoItemDiscussText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.detail_info_item_image, R.id.detail_info_item_reply})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.detail_info_item_image:
                    ToastUtils.getBottomToast(mContext, "点击了头像");
                    break;
                case R.id.detail_info_item_reply:
                    break;
                default:
                    break;
            }
        }
    }

    private OnReplyListener onReplyListener;
    @Override
    public void onClick(View view) {
        // Unboxes the Integer that getView stored; for example, tapping reply on the third row
        // yields position 2.
        int position = (int) view.getTag();
        onReplyListener.onReply(view, position);
    }

    /**
     *  在Activity中设置setOnReplyListener
     * @param onReplyListener
     */
    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    /**
     * 点击回复消息的接口
     */
    public interface OnReplyListener {
        /**
         * 当点击Reply按钮时执行此方法
         *
         * @param view
         * @param position
         */
        void onReply(View view, int position);
    }
}
