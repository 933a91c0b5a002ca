package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.R;

import java.util.List;

/**
 * 玩具详情页的相关图片横向列表. The list holds full picture URLs, and a click reports the
 * position in it.
 */
public class ToyInfoAdapter3 extends PictureListAdapter {

    public ToyInfoAdapter3(Context context, List<String> list) {
        super(context, list, R.layout.item_toy_info_pic);
    }
}
