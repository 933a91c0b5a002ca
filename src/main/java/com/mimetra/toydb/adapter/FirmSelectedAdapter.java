/*
 * Lists the selected FirmEntity items from a position-keyed map, each row showing an avatar, a
 * name and a delete icon. The constructor copies the map into two parallel lists, values and keys.
 * Row i therefore shows list.get(i), and its delete click reports positions.get(i), the original
 * map key, rather than i. getView reuses rows through the holder stored in the convertView tag.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.bean.FirmEntity;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirmSelectedAdapter extends BaseAdapter implements View.OnClickListener {
    List<FirmEntity> list;
    /**
     * Map key for the entry of list at the same index. Both lists are filled in one loop, so they
     * stay aligned.
     */
    List<Integer> positions;
    Context mContext;
    LayoutInflater layoutInflater;
    private OnDeleteClickListener onDeleteClickListener;

    public FirmSelectedAdapter(Context context, Map<Integer, FirmEntity> map) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);

        //由Map转换为List
        list = new ArrayList<>();
        positions = new ArrayList<>();
        // Rows follow the map's iteration order, which depends on the map type the caller passes.
        // The map is read only here, so later changes to it do not reach this adapter.
        Set<Map.Entry<Integer, FirmEntity>> entrySet = map.entrySet();
        Iterator<Map.Entry<Integer, FirmEntity>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, FirmEntity> entry = iterator.next();
            list.add(entry.getValue());
            positions.add(entry.getKey());
        }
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means there is no row to recycle: a new row is inflated and its
        // holder stored in the tag. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.firm_selected, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.firmSelectedTitle.setText(list.get(position).getName());
        // The delete TextView draws its glyph with the icon font from assets. The tag set next
        // ties this button to the row index.
        holder.firmSelectedDelete.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf"));
        holder.firmSelectedDelete.setTag(position);
        holder.firmSelectedDelete.setOnClickListener(this);

        ImageUtil.loadImage(mContext, list.get(position).getAvatar(), holder.image, 1);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (onDeleteClickListener != null) {
            // The tag holds the row index, and positions maps it back to the map key. For example,
            // if the map iterated keys 5 then 2, tapping the delete icon of row 1 reports 2.
            int pos = (int) v.getTag();
            onDeleteClickListener.onDeleteClick(v, positions.get(pos));
        }
    }

    public void setOnDeleteCliclListener(OnDeleteClickListener onDeleteCliclListener) {
        this.onDeleteClickListener = onDeleteCliclListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }

    class ViewHolder {

        @BindView(R.id.firm_select_image)
        ImageView image;
        @BindView(R.id.firm_selected_title)
        TextView firmSelectedTitle;
        @BindView(R.id.firm_selected_delete)
        TextView firmSelectedDelete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
