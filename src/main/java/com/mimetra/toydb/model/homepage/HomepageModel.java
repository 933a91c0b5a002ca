/*
 * Declares one call that sends a request body and yields the homepage data as an Observable.
 */
package com.mimetra.toydb.model.homepage;

import com.mimetra.toydb.model.homepage.bean.HomepageResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface HomepageModel {
    Observable<HomepageResult> getHomePageData(RequestBody body);
}
