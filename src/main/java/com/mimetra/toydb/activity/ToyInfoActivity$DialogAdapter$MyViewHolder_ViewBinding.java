/*
 * Copies the five views of one buy-list row into the fields of a DialogAdapter.MyViewHolder, then
 * clears them again on request. The constructor finds each view by its id under the source view
 * and casts it to the field's type. unbind drops the holder reference and nulls each field, so it
 * can run only once per binding.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class ToyInfoActivity$DialogAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled. unbind sets this to null, which is how a second unbind call
     * is detected.
     */
    private ToyInfoActivity.DialogAdapter.MyViewHolder target;

    @UiThread
    public ToyInfoActivity$DialogAdapter$MyViewHolder_ViewBinding(ToyInfoActivity.DialogAdapter.MyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing under source or
        // the view has another type. A layout without these ids therefore fails at bind time.
        target.buyItemImage = Utils.findRequiredViewAsType(source, R.id.buy_item_image, "field 'buyItemImage'", ImageView.class);
        target.buyItemTitle = Utils.findRequiredViewAsType(source, R.id.buy_item_title, "field 'buyItemTitle'", TextView.class);
        target.buyItemPrice = Utils.findRequiredViewAsType(source, R.id.buy_item_price, "field 'buyItemPrice'", TextView.class);
        target.buyItemSource = Utils.findRequiredViewAsType(source, R.id.buy_item_source, "field 'buyItemSource'", TextView.class);
        target.buyItem = Utils.findRequiredViewAsType(source, R.id.buy_item, "field 'buyItem'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToyInfoActivity.DialogAdapter.MyViewHolder target = this.target;
        // A second unbind reaches this throw because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buyItemImage = null;
        target.buyItemTitle = null;
        target.buyItemPrice = null;
        target.buyItemSource = null;
        target.buyItem = null;
    }
}
