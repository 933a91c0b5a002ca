/*
 * Finds the player view inside the activity's layout and assigns it to the activity's plVideoView
 * field. unbind clears that field and forgets the activity, so a second unbind throws.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoView;
import com.mimetra.toydb.R;

public class PLVideoActivity_ViewBinding implements Unbinder {
    private PLVideoActivity target;

    @UiThread
    public PLVideoActivity_ViewBinding(PLVideoActivity target) {
        // With no root given, the window's decor view is used as the tree to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PLVideoActivity_ViewBinding(PLVideoActivity target, View source) {
        this.target = target;

        target.plVideoView = Utils.findRequiredViewAsType(source, R.id.plVideoView, "field 'plVideoView'", PLVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PLVideoActivity target = this.target;
        // The target is cleared on the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.plVideoView = null;
    }
}
