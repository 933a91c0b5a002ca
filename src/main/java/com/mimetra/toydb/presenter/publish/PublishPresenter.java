/*
 * Declares the publish post and the Qiniu upload-token request.
 */
package com.mimetra.toydb.presenter.publish;

import okhttp3.RequestBody;

public interface PublishPresenter {

    void loadPublish(RequestBody body);

    void loadQiniuToken(RequestBody user);
}
