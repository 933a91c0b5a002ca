/*
 * Declares a list request that takes a request body and a boolean flag.
 */
package com.mimetra.toydb.presenter.special;

import okhttp3.RequestBody;

public interface SpecialPresenter {
    void loadSpecialList(RequestBody requestBody, boolean isFresh);
}
