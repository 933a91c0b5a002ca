/*
 * Binds FirmEntity rows through ItemClickAdapter. That base class is given the list and the
 * firm_item layout, and it gets its holders from holder(); bind fills each row.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.ItemClickAdapter;
import com.mimetra.toydb.bean.FirmEntity;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.List;

/**
 * Plain firm list on the firm_item row. Unlike FirmAdapter it has no letter headers and no
 * selection, so both of those views stay hidden. A row click reports its position.
 */
public class FirmListAdapter extends ItemClickAdapter<FirmEntity, FirmListAdapter.ViewHolder> {

    public FirmListAdapter(Context context, List<FirmEntity> list) {
        super(context, list, R.layout.firm_item);
    }

    @Override
    protected ViewHolder holder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bind(ViewHolder holder, FirmEntity entity, int position) {
        // firm_item also carries a letter header and two selection marks. All three are hidden on
        // every bind, so no row shows them, reused rows included.
        holder.firmItemTop.setVisibility(View.GONE);
        holder.firmItemChecked.setVisibility(View.GONE);
        holder.firmJudgeCheck.setVisibility(View.GONE);
        ImageUtil.loadImage(mContext, entity.getAvatar(), holder.firmItemImage, 0);
        holder.firmItemName.setText(entity.getName());
        // toy_count is a format string, filled here with the firm's toy number.
        holder.firmItemCount.setText(mContext.getString(R.string.toy_count, entity.getToynum()));
    }

    /**
     * Binds the six row views once through ButterKnife. That includes the three views this adapter
     * only hides.
     */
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
