/*
 * Fills a list-style widget with one row per index, pairing the drawable resource id at that
 * position in the image list with the string at the same position in the text list. The row count
 * comes from the image list alone, so the text list must be at least as long. Each row is a
 * freshly inflated toy_item layout holding a circular image and a label.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ToyDBAgeAdapter extends BaseAdapter {
    /**
     * Drawable resource ids; its size is the row count, and text_list needs an entry for every
     * index here or getView throws IndexOutOfBoundsException.
     */
    private List<Integer> image_list;
    private List<String> text_list;
    private Context mContext;

    LayoutInflater layoutInflater;

    public ToyDBAgeAdapter(Context context, List<Integer> image, List<String> text) {
        super();
        image_list =image;
        text_list =text;
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);

    }
    @Override
    public int getCount() {
        return image_list.size();
    }

    @Override
    public Object getItem(int position) {
        return image_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View toyloyView, ViewGroup parent) {
        // The recycled view passed in is replaced, so each call inflates a new row; attachToRoot
        // false leaves adding the row to the parent.
        toyloyView = layoutInflater.inflate(R.layout.toy_item, parent, false);
        CircleImageView imageView = (CircleImageView) toyloyView.findViewById(R.id.toy_age_image);
        TextView text =(TextView)  toyloyView.findViewById(R.id.toy_age_text);
        imageView.setImageResource(image_list.get(position));
        text.setText(text_list.get(position));
        return toyloyView;
    }
}
