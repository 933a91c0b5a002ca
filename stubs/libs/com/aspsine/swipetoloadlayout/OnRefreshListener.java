// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): callback for a pull-to-refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
