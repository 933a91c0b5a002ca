/*
 * Lists the toy's tutorial beans on the shared information item layout. Bind hands picture, title,
 * page views and creation time to InfoItemAdapter's show helper, and clicks report the inherited
 * position tag.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.model.toy.bean.ToyInfoResult;

import java.util.List;

/**
 * 玩具详情页的图文教程列表. A row click reports its position in the given list.
 */
public class ToyInfoAdapter6 extends InfoItemAdapter<ToyInfoResult.DateBean.ToyBean.TutorialBean> {

    public ToyInfoAdapter6(Context context, List<ToyInfoResult.DateBean.ToyBean.TutorialBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ToyInfoResult.DateBean.ToyBean.TutorialBean bean, int position) {
        show(holder, bean.getImg(), bean.getTitle(), bean.getPageviews(), bean.getCreateTime());
    }
}
