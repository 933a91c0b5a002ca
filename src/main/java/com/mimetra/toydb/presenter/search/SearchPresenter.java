/*
 * Declares a single search request that takes a prepared request body.
 */
package com.mimetra.toydb.presenter.search;

import okhttp3.RequestBody;

public interface SearchPresenter {
    void loadSearch(RequestBody requestBody);
}
