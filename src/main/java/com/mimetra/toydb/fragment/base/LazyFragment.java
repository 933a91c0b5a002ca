package com.mimetra.toydb.fragment.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载的 Fragment：在 ViewPager 中，只有页面可见时才通知子类加载数据。
 * Subclasses give the layout, set up their bound views in initView, and load in
 * onFragmentVisibleChange(true). It is called only once the view exists: when the page becomes
 * visible, or right after the view is created if the page is already visible.
 */
public abstract class LazyFragment extends Fragment {

    /**
     * 是否已完成第一次加载，由子类设置
     */
    protected boolean isFirst;

    private View rootView;
    private boolean isFragmentVisible;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void onFragmentVisibleChange(boolean isVisible);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        isFragmentVisible = false;
    }
}
