/*
 * Declares the publish calls: each one sends a prebuilt request body and returns an RxJava
 * Observable of its typed result.
 */
package com.mimetra.toydb.model.publish;

import com.mimetra.toydb.bean.QiniuResult;
import com.mimetra.toydb.model.publish.bean.PublishResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface PublishModel {
    Observable<PublishResult> postPublish(RequestBody body);
    Observable<QiniuResult> postQiniuToken(RequestBody body);
}
