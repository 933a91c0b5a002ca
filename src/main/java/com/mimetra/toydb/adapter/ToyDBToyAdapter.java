/*
 * Fills a list-style widget with rows from the toy_item2 layout, each showing the drawable id and
 * the string found at the same index of two parallel lists. The row count is the image list's
 * size, so the text list must hold at least that many strings.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.toydb.R;

import java.util.List;

public class ToyDBToyAdapter extends BaseAdapter {
    /**
     * Drawable resource ids; its size sets getCount, so text_list must be as long or getView
     * throws IndexOutOfBoundsException.
     */
    private List<Integer> image_list;
    private List<String> text_list;

    private Context mContext;
    LayoutInflater layoutInflater;

    public ToyDBToyAdapter(Context context, List<Integer> image, List<String> text) {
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
        // Every row shares id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The convertView argument is overwritten, so a new row is inflated on every call rather
        // than reused.
        view = layoutInflater.inflate(R.layout.toy_item2, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.toy_toy_image);
        TextView text =(TextView)  view.findViewById(R.id.toy_toy_text);
        imageView.setImageResource(image_list.get(position));
        text.setText(text_list.get(position));
        return view;
    }
}
