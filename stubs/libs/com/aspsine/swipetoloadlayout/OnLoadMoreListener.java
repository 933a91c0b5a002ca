// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): callback for a pull-up load-more.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
