/*
 * Base fragment that inflates the layout id returned by the subclass's setContentView, binds the
 * swipe-target list, frame, swipe-to-load layout and loading tip with ButterKnife, and calls the
 * subclass's startLoad right away. Loading therefore starts again each time the view is created,
 * and smoothGoTop lets a caller scroll the list back to its first item.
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

public abstract class BaseFragment extends Fragment {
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
        // Views are bound before startLoad so the subclass can touch the annotated fields there.
        ButterKnife.bind(this, view);
        isCanLoadData();
        return view;
    }

    protected abstract int setContentView();

    protected abstract void startLoad();

    private void isCanLoadData() {
        startLoad();
    }

    public void smoothGoTop(){
        // The null check skips scrolling when the list field has not been bound, for example
        // before onCreateView has run.
        if (swipeTarget != null){
            swipeTarget.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
