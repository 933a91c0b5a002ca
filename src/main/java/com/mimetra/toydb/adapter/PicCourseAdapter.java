package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.model.toy.bean.ToyToTutorResult;

import java.util.List;

/**
 * Picture tutorials of one toy, shown with the information item layout. A row click reports its position in the given list, which the caller keeps appending pages to.
 */
public class PicCourseAdapter extends InfoItemAdapter<ToyToTutorResult.DateBean.TutoriallistlistBean> {

    public PicCourseAdapter(Context context, List<ToyToTutorResult.DateBean.TutoriallistlistBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ToyToTutorResult.DateBean.TutoriallistlistBean bean, int position) {
        show(holder, bean.getImg(), bean.getTitle(), bean.getPageviews(), bean.getCreateTime());
    }
}
