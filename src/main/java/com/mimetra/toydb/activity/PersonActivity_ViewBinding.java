/*
 * Looks up each view of PersonActivity by id and assigns it to the matching field. It also
 * installs click listeners on the follow button and the back button, and both forward to
 * onViewClicked. unbind reverses this: it nulls every field, removes both listeners and forgets
 * the activity, so a second unbind throws. The back button gets a listener but no field.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonActivity_ViewBinding implements Unbinder {
    private PersonActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View personalAttentionBtnView;
    private View title1BackView;

    @UiThread
    public PersonActivity_ViewBinding(PersonActivity target) {
        // With no root given, the window's decor view is used as the tree to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonActivity_ViewBinding(final PersonActivity target, View source) {
        this.target = target;

        target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
        target.personalImage = Utils.findRequiredViewAsType(source, R.id.personal_image, "field 'personalImage'", CircleImageView.class);
        target.personalNickname = Utils.findRequiredViewAsType(source, R.id.personal_nickname, "field 'personalNickname'", TextView.class);
        target.personalLabel = Utils.findRequiredViewAsType(source, R.id.personal_label, "field 'personalLabel'", TextView.class);
        // The follow button is both a field and a click target, so it is found as a plain View and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.personal_attentionBtn, "field 'personalItemAttention' and method 'onViewClicked'");
        target.personalItemAttention = Utils.castView(view, R.id.personal_attentionBtn, "field 'personalItemAttention'", TextView.class);
        personalAttentionBtnView = view;
        // The debouncing listener filters repeated clicks before forwarding the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.personalTab = Utils.findRequiredViewAsType(source, R.id.personal_tab, "field 'personalTab'", TabLayout.class);
        target.personalViewPager = Utils.findRequiredViewAsType(source, R.id.personal_viewPager, "field 'personalViewPager'", ViewPager.class);
        target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
        target.personalAtten = Utils.findRequiredViewAsType(source, R.id.personal_atten, "field 'personalAtten'", TextView.class);
        target.personalFans = Utils.findRequiredViewAsType(source, R.id.personal_fans, "field 'personalFans'", TextView.class);
        target.personalZan = Utils.findRequiredViewAsType(source, R.id.personal_zan, "field 'personalZan'", TextView.class);
        // The back button has no field and is looked up only to receive the click listener.
        view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
        title1BackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonActivity target = this.target;
        // The target is cleared on the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title1Name = null;
        target.personalImage = null;
        target.personalNickname = null;
        target.personalLabel = null;
        target.personalItemAttention = null;
        target.personalTab = null;
        target.personalViewPager = null;
        target.loadingTip = null;
        target.personalAtten = null;
        target.personalFans = null;
        target.personalZan = null;

        // Removing the listeners drops their references to the activity along with the stored
        // views.
        personalAttentionBtnView.setOnClickListener(null);
        personalAttentionBtnView = null;
        title1BackView.setOnClickListener(null);
        title1BackView = null;
    }
}
