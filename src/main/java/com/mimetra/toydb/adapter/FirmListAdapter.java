package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.bean.FirmEntity;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Plain firm list on the firm_item row. Unlike FirmAdapter it has no letter headers and no
 * selection, so both of those views stay hidden. A row click reports its position.
 */
public class FirmListAdapter extends RecyclerView.Adapter<FirmListAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<FirmEntity> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public FirmListAdapter(Context context, List<FirmEntity> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.firm_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        FirmEntity entity = list.get(position);
        holder.firmItemTop.setVisibility(View.GONE);
        holder.firmItemChecked.setVisibility(View.GONE);
        holder.firmJudgeCheck.setVisibility(View.GONE);
        ImageUtil.loadImage(mContext, entity.getAvatar(), holder.firmItemImage, 0);
        holder.firmItemName.setText(entity.getName());
        holder.firmItemCount.setText(mContext.getString(R.string.toy_count, entity.getToynum()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.firm_item_top)
        TextView firmItemTop;
        @BindView(R.id.firm_item_image)
        ImageView firmItemImage;
        @BindView(R.id.firm_item_name)
        TextView firmItemName;
        @BindView(R.id.firm_item_count)
        TextView firmItemCount;
        @BindView(R.id.firm_item_checked)
        ImageView firmItemChecked;
        @BindView(R.id.firm_item_judgeCheck)
        ImageView firmJudgeCheck;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
