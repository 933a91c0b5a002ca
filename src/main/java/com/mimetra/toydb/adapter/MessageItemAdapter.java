/*
 * Base for message lists that only display rows. It hands item_message to BeanAdapter and creates
 * the ViewHolder, and subclasses fill each row through ViewHolder.show. MessageClickAdapter reuses
 * this same holder for rows that take clicks.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.BeanAdapter;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows on the message item layout (item_message). Rows take no clicks.
 */
public abstract class MessageItemAdapter<T> extends BeanAdapter<T, MessageItemAdapter.ViewHolder> {

    protected MessageItemAdapter(Context context, List<T> list) {
        super(context, list, R.layout.item_message);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    /**
     * This holder is package-visible so that other adapters on item_message can build it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_item_image)
        CircleImageView messageItemImage;
        @BindView(R.id.message_item_name)
        TextView messageItemName;
        @BindView(R.id.message_item_content)
        TextView messageItemContent;
        @BindView(R.id.message_item_time)
        TextView messageItemTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /** Fills the row: round avatar, nick, text and how long ago it was sent. */
        void show(Context context, String avatar, String nick, String content, String createTime) {
            // Every row sets all four views, so a reused row keeps nothing from the item it showed
            // before.
            ImageUtil.loadImage(context, avatar, messageItemImage, 1);
            messageItemName.setText(nick);
            messageItemContent.setText(content);
            messageItemTime.setText(GTMToLocal.getTimeFormatText(createTime));
        }
    }
}
