/*
 * Base fragment that inflates the layout id a subclass returns from setContentView, binds the
 * list, frame, swipe-to-load layout and loading tip with ButterKnife, and calls the subclass's
 * startLoad at once, every time the view is created. The kept Unbinder is released in
 * onDestroyView, and smoothGoTop scrolls the list back to item 0 once it is bound.
 */
package com.mimetra.toydb.fragment.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

public abstract class Base2Fragment extends Fragment {
    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;
    private View view;
    protected Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container, false);
        // Binding comes before startLoad so the subclass can already use the annotated view fields
        // inside it.
        unbinder = ButterKnife.bind(this, view);
        isCanLoadData();
        return view;
    }

    protected abstract int setContentView();

    protected abstract void startLoad();

    private void isCanLoadData() {
        startLoad();
    }

    public void smoothGoTop(){
        // The null check skips scrolling when the list field has not been bound yet.
        if (swipeTarget != null){
            swipeTarget.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding and then nulling the field means a repeated onDestroyView finds nothing
            // left to release.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
