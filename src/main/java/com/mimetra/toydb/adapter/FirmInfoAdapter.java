/*
 * Feeds a grid of series cells from a list kept by reference. getCount and getItem read that list
 * directly, so a caller that changes it must call notifyDataSetChanged. getView reuses a recycled
 * cell when it gets one, keeping the ViewHolder in the cell's tag, and binds the picture and name
 * again each time.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.model.firm.bean.FirmInfoResult;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * 制造商详情页的系列网格. Each cell shows a series picture and name; clicks are handled by the
 * grid's own item listener, so the grid position indexes the given list.
 */
public class FirmInfoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<FirmInfoResult.DateBean.SerieslistBean> list;

    public FirmInfoAdapter(Context context, List<FirmInfoResult.DateBean.SerieslistBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id is not tied to any one series.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the grid adds the cell itself.
            convertView = layoutInflater.inflate(R.layout.toy_item2, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell already carries its ViewHolder, so its views are not looked up
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FirmInfoResult.DateBean.SerieslistBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getImg(), viewHolder.toyToyImage, 0);
        viewHolder.toyToyText.setText(bean.getName());
        return convertView;
    }

    /**
     * Looks up the two cell views once through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.toy_toy_image)
        ImageView toyToyImage;
        @BindView(R.id.toy_toy_text)
        TextView toyToyText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
