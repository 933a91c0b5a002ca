package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.bean.BulletinlistBean;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Bulletin list of one type. Rows use the information item layout, and a row click reports its
 * position, which indexes the list given to the constructor. The list is kept by reference, so
 * pages the caller appends show after a notify call.
 */
public class BulletinAdapter extends InfoItemAdapter<BulletinlistBean> {

    public BulletinAdapter(Context context, List<BulletinlistBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, BulletinlistBean bean, int position) {
        ImageUtil.loadImage(mContext, bean.getImg(), holder.homepageItemImage, 0);
        holder.homepageItemText.setText(bean.getTitle());
        holder.homepageItemTime.setText(GTMToLocal.gtmToLocal(bean.getCreateTime()));
    }
}
