/*
 * Uses the same wiring as the tutorial list, but over information beans. Each bind passes picture,
 * title, page views and creation time to InfoItemAdapter's show, so both lists look alike and
 * report clicks by position.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.model.toy.bean.ToyInfoResult;

import java.util.List;

/**
 * 玩具详情页的其他信息(资讯)列表. A row click reports its position in the given list.
 */
public class ToyInfoAdapter7 extends InfoItemAdapter<ToyInfoResult.DateBean.ToyBean.InformationBean> {

    public ToyInfoAdapter7(Context context, List<ToyInfoResult.DateBean.ToyBean.InformationBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ToyInfoResult.DateBean.ToyBean.InformationBean bean, int position) {
        show(holder, bean.getImg(), bean.getTitle(), bean.getPageviews(), bean.getCreateTime());
    }
}
