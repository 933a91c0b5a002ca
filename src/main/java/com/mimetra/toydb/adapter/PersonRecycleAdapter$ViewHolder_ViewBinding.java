/*
 * Attaches a PersonRecycleAdapter.ViewHolder to its person_item row. The constructor finds the
 * avatar image and four required TextViews by id, casts each to its declared type and stores it in
 * the matching holder field. unbind sets those fields back to null and marks the binding as spent
 * by clearing target, so a second call throws IllegalStateException.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonRecycleAdapter.ViewHolder target;

  @UiThread
  public PersonRecycleAdapter$ViewHolder_ViewBinding(PersonRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a CircleImageView; a view of another type under this id fails the cast,
    // and the error names the quoted field.
    target.personItemImage = Utils.findRequiredViewAsType(source, R.id.person_item_image, "field 'personItemImage'", CircleImageView.class);
    target.personItemUserName = Utils.findRequiredViewAsType(source, R.id.person_item_userName, "field 'personItemUserName'", TextView.class);
    target.personItemLabel = Utils.findRequiredViewAsType(source, R.id.person_item_label, "field 'personItemLabel'", TextView.class);
    target.presonItemCount = Utils.findRequiredViewAsType(source, R.id.preson_item_count, "field 'presonItemCount'", TextView.class);
    target.personItemAttention = Utils.findRequiredViewAsType(source, R.id.person_item_attention, "field 'personItemAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRecycleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the null check above reject a repeat unbind.
    this.target = null;

    target.personItemImage = null;
    target.personItemUserName = null;
    target.personItemLabel = null;
    target.presonItemCount = null;
    target.personItemAttention = null;
  }
}
