/*
 * Connects the six view fields of a DiscountsRecycleAdapter.ViewHolder to the views with matching
 * ids in a discounts_item row, and clears them in unbind. The field text_tag is bound to the id
 * discounts_tag, so the field name does not follow the id. Header holders never reach this class,
 * because their constructor returns before binding.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class DiscountsRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, so calling unbind a second time throws
     * IllegalStateException.
     */
    private DiscountsRecycleAdapter.ViewHolder target;

    @UiThread
    public DiscountsRecycleAdapter$ViewHolder_ViewBinding(DiscountsRecycleAdapter.ViewHolder target,
                                                          View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view's class differs, so all
        // six ids must exist in the row layout.
        target.discountsItemTitle = Utils.findRequiredViewAsType(source, R.id.discounts_item_title, "field 'discountsItemTitle'", TextView.class);
        target.discountsItemPrice = Utils.findRequiredViewAsType(source, R.id.discounts_item_price, "field 'discountsItemPrice'", TextView.class);
        target.discountsItemCount = Utils.findRequiredViewAsType(source, R.id.discounts_item_count, "field 'discountsItemCount'", TextView.class);
        target.discountsItemTime = Utils.findRequiredViewAsType(source, R.id.discounts_item_time, "field 'discountsItemTime'", TextView.class);
        target.discountsItemImage = Utils.findRequiredViewAsType(source, R.id.discounts_item_image, "field 'discountsItemImage'", ImageView.class);
        // The field name text_tag differs from the id discounts_tag; the two are paired only here
        // and in the holder's @BindView annotation.
        target.text_tag = Utils.findRequiredViewAsType(source, R.id.discounts_tag, "field 'text_tag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountsRecycleAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.discountsItemTitle = null;
        target.discountsItemPrice = null;
        target.discountsItemCount = null;
        target.discountsItemTime = null;
        target.discountsItemImage = null;
        target.text_tag = null;
    }
}
