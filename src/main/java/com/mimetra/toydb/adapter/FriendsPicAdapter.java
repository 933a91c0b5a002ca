package com.mimetra.toydb.adapter;

import android.content.Context;

import java.util.List;

/**
 * Picture grid of a moment. The list holds the stored image names, and each cell loads the name
 * under the same image host that the callers hand to the picture viewer, so cell pos and the
 * viewer's entry pos are the same picture.
 */
public class FriendsPicAdapter extends PictureListAdapter {

    public FriendsPicAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, String name, int position) {
        super.bind(holder, "https://img.example/" + name, position);
    }
}
