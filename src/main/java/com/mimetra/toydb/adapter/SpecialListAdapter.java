package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.model.special.bean.SpecialListResult;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Topic (special) list. A row click reports its position in the given list, which grows as pages are appended.
 */
public class SpecialListAdapter extends InfoItemAdapter<SpecialListResult.DateBean.TopicBean> {

    public SpecialListAdapter(Context context, List<SpecialListResult.DateBean.TopicBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, SpecialListResult.DateBean.TopicBean bean, int position) {
        ImageUtil.loadImage(mContext, bean.getListimg(), holder.homepageItemImage, 0);
        holder.homepageItemText.setText(bean.getTitle());
    }
}
