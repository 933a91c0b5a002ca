/*
 * Binds Register1Activity's fields to views in its layout and routes clicks on four views to the
 * activity's onViewClicked. The constructor looks up eight fields by id. It keeps the four
 * clickable views in private fields so unbind can remove their listeners. unbind clears the
 * target's fields and those references, and throws if it is called a second time.
 */
package com.mimetra.toydb.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;

public class Register1Activity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value makes a later unbind throw.
   */
  private Register1Activity target;

  /**
   * Holds the tv_agreement view for listener removal. The next three fields hold click_refresh,
   * close and login_sure.
   */
  private View view2131231487;

  private View view2131230844;

  private View view2131230847;

  private View view2131231156;

  /**
   * Binds against the window's decor view, so each id must exist in the activity's whole view
   * tree.
   */
  @UiThread
  public Register1Activity_ViewBinding(Register1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register1Activity_ViewBinding(final Register1Activity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.picEdit = Utils.findRequiredViewAsType(source, R.id.pic_edit, "field 'picEdit'", EditText.class);
    target.picCode = Utils.findRequiredViewAsType(source, R.id.pic_code, "field 'picCode'", ImageView.class);
    target.refreshPic = Utils.findRequiredViewAsType(source, R.id.refresh_pic, "field 'refreshPic'", IconTextView.class);
    target.picCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_pic_code, "field 'picCodeBtn'", TextView.class);
    // tv_agreement and click_refresh are both fields and click sources. Each is found once, then
    // cast to its field type.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131231487 = view;
    // Forwards to onViewClicked, which chooses its action by the view's id. The debouncing
    // listener drops a repeat click that arrives before its re-enable step has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_refresh, "field 'clickRefresh' and method 'onViewClicked'");
    target.clickRefresh = Utils.castView(view, R.id.click_refresh, "field 'clickRefresh'", LinearLayout.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // close and login_sure only take clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sure, "method 'onViewClicked'");
    view2131231156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is checked and nulled first, so a second call throws without changing anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    Register1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.picEdit = null;
    target.picCode = null;
    target.refreshPic = null;
    target.picCodeBtn = null;
    target.tvAgreement = null;
    target.clickRefresh = null;
    target.cbAgreement = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the activity.
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
  }
}
