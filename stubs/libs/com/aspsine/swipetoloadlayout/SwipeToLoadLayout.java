// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): a ViewGroup holding an optional
// header, the content view (id swipe_target) and an optional footer. A drag down while the
// content is at its top refreshes, a drag up while it is at its bottom loads more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    /** How far a pull must go before its release refreshes or loads more. */
    private final int mTriggerDistance;
    private float mDownY;
    private int mPull = NONE;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed at 64 dp here, with no layout attribute read. In the library, the refresh and
        // load-more trigger offsets can be set in XML and are raised to at least the header's or
        // footer's height.
        mTriggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTargetView = findChild("swipe_target");
        if (mTargetView == null && getChildCount() > 0) {
            mTargetView = getChildAt(getChildCount() / 2);
        }
        int targetIndex = indexOfChild(mTargetView);
        mHeaderView = findChild("swipe_refresh_header");
        if (mHeaderView == null && targetIndex > 0) {
            mHeaderView = getChildAt(targetIndex - 1);
        }
        mFooterView = findChild("swipe_load_more_footer");
        if (mFooterView == null && targetIndex >= 0 && targetIndex < getChildCount() - 1) {
            mFooterView = getChildAt(targetIndex + 1);
        }
        updateChildren();
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        for (int i = 0; i < getChildCount(); i++) {
            if (id != 0 && getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * true shows the header and calls onRefresh; false hides the header again.
     */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        updateChildren();
        // onRefresh runs at once inside this call here. In the library, the header first scrolls
        // into place and the listener runs when that scroll ends. The call is ignored there when
        // refreshing is disabled or there is no header.
        if (refreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * true shows the footer and calls onLoadMore; false hides the footer again.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (mLoadingMore == loadingMore) {
            return;
        }
        mLoadingMore = loadingMore;
        updateChildren();
        // Likewise onLoadMore runs at once here, with no footer scroll before it as in the
        // library.
        if (loadingMore && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void updateChildren() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(mRefreshing ? VISIBLE : GONE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(mLoadingMore ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int heightSpec = child == mTargetView
                    ? MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        // The content moves down by the shown header, or up by the shown footer.
        int offset = 0;
        if (mRefreshing && mHeaderView != null) {
            offset = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + offset);
        } else if (mLoadingMore && mFooterView != null) {
            offset = -mFooterView.getMeasuredHeight();
            mFooterView.layout(left, bottom + offset, left + mFooterView.getMeasuredWidth(), bottom);
        }
        if (mTargetView != null) {
            mTargetView.layout(left, top + offset, left + mTargetView.getMeasuredWidth(),
                    top + offset + mTargetView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mPull = pullOf(ev.getY() - mDownY);
                break;
        }
        return mPull != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == NONE) {
                    mPull = pullOf(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mPull == PULL_DOWN && dy >= mTriggerDistance) {
                    setRefreshing(true);
                } else if (mPull == PULL_UP && -dy >= mTriggerDistance) {
                    setLoadingMore(true);
                }
                mPull = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPull = NONE;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Which pull a vertical move of dy starts, NONE while the content can still scroll that way. */
    private int pullOf(float dy) {
        if (mTargetView == null || mRefreshing || mLoadingMore) {
            return NONE;
        }
        if (dy > mTouchSlop && mRefreshListener != null && !mTargetView.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < -mTouchSlop && mLoadMoreListener != null && !mTargetView.canScrollVertically(1)) {
            return PULL_UP;
        }
        return NONE;
    }
}
