/*
 * Declares two load operations, each driven by an OkHttp RequestBody and returning nothing.
 */
package com.mimetra.toydb.presenter.firm;

import okhttp3.RequestBody;

public interface FirmPresenter {
    void loadFirmList(RequestBody params);
    void loadFirmInfo(RequestBody params);
}
