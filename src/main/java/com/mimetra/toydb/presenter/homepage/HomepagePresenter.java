/*
 * Declares loading homepage data from a request body and a boolean flag.
 */
package com.mimetra.toydb.presenter.homepage;

import okhttp3.RequestBody;

public interface HomepagePresenter {

    void loadHomepageData(RequestBody requestBody, boolean f);
}
