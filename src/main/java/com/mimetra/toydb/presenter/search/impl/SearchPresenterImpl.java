/*
 * Holds the search screen together with a SearchModelImpl created at construction, the same
 * view-and-model pairing the other presenters use to route results to a screen.
 */
package com.mimetra.toydb.presenter.search.impl;

import com.mimetra.toydb.activity.SearchActivity;
import com.mimetra.toydb.model.search.SearchModel;
import com.mimetra.toydb.model.search.bean.SearchResult;
import com.mimetra.toydb.model.search.impl.SearchModelImpl;
import com.mimetra.toydb.presenter.search.SearchPresenter;

import okhttp3.RequestBody;

public class SearchPresenterImpl implements SearchPresenter{
    private SearchActivity mView;
    private SearchModel mModel;
    private SearchResult mResult;

    /**
     * Each instance creates and owns its own model; the activity is kept exactly as it is passed
     * in.
     */
    public SearchPresenterImpl(SearchActivity mView) {
        this.mView = mView;
        mModel = new SearchModelImpl();
    }

    @Override
    public void loadSearch(RequestBody requestBody) {

    }
}
