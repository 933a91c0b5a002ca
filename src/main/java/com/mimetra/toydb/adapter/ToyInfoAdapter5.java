package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.model.toy.bean.ToyInfoResult;

import java.util.List;

/**
 * 玩具详情页的达人秀视频横向列表: the same video cards as ToyInfoAdapter2. A click reports the
 * position in the given list.
 */
public class ToyInfoAdapter5 extends ToyInfoAdapter2 {

    public ToyInfoAdapter5(Context context, List<ToyInfoResult.DateBean.ToyBean.VideoBean> list) {
        super(context, list);
    }
}
