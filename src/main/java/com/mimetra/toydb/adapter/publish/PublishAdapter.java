/*
 * Shows up to six picked photos from file paths, plus one trailing add tile while there is room.
 * getItemCount and getItemViewType together set the layout: positions below the path count are
 * photo tiles loaded through Glide, and the slot right after the last photo becomes the add tile.
 * onBindViewHolder tags each bound view with its position. The shared onClick and the per-photo
 * delete button read that tag and pass the position to the listeners given through the two
 * setters. The adapter reads the caller's list directly, so changes to it are picked up on the
 * next count and bind.
 */
package com.mimetra.toydb.adapter.publish;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;

import java.io.File;
import java.util.List;

public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * 最多Image的数量*/
    public static final int MAX = 6;
    /**
     * The add tile is inflated from camera_layout, and photo tiles from camera_layout2.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    private LayoutInflater layoutInflater;
    /**
     * 图片地址List*/
    private List<String> photoPaths;
    private Context mContext;
    /**
     * ImageItem点击事件*/
    private OnItemClickListener onItemClickListener;
    /**
     * deleteItem点击事件*/
    private OnItemDeleteListener onItemDeleteListener;

    /**
     * Only the list reference is kept, so paths the caller adds or removes are counted on the next
     * getItemCount.
     */
    public PublishAdapter(Context context, List<String> list) {
        photoPaths = list;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public PublishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {
            case TYPE_ADD:
                view = layoutInflater.inflate(R.layout.camera_layout,parent,false);
                break;

            case TYPE_PHOTO:
                view = layoutInflater.inflate(R.layout.camera_layout2,parent,false);
                break;

                default:break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position tag is set on every bind, so a recycled view reports its current position
        // to onClick and not an older one.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        // The add tile only gets the item click, while photo tiles also get the delete button and
        // the image load.
        if (getItemViewType(position) == TYPE_PHOTO) {
            holder.delete.setTag(position);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDeleteListener != null) {
                        // The position comes from the delete view's own tag, set just above, and
                        // not from the holder.
                        onItemDeleteListener.onItemDelete(v,(Integer)v.getTag());
                    }
                }
            });

            // Each path is treated as a local file. The image is center-cropped, falls back to the
            // broken-image drawable on error, and shows a tenth-size thumbnail while the full
            // image loads.
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            RequestOptions options = new RequestOptions();
            options
                    .centerCrop()
                    .error(R.drawable.__picker_ic_broken_image_black_48dp);
            Glide.with(mContext)
                    .load(uri)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the path count plus one, capped at MAX. For example, 3 paths give 4 tiles
        // (3 photos and the add tile), 5 paths give 6, and 6 or more paths give 6 tiles that are
        // all photos.
        if (photoPaths.size() + 1 > MAX) {
            return MAX;
        }
        return photoPaths.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 paths, position 3 is the add tile. With 6 paths, the count is 6, so only
        // positions 0 to 5 are bound, and each of them is a photo.
        return position == photoPaths.size() && position != MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v,(Integer)v.getTag());
        }

    }

    /**
     * Both ids are looked up in either layout, but onBindViewHolder only touches them for photo
     * tiles.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private IconTextView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.pic_item);
            delete = itemView.findViewById(R.id.image_delete);
        }
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view,int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }
}
