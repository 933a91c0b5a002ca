/*
 * Declares the recommend and attention calls, each posting a prebuilt request body and returning
 * an RxJava Observable of its typed result.
 */
package com.mimetra.toydb.model.recommend;

import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.recommend.bean.RecommendResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface RecommendModel {
    Observable<RecommendResult> getRecommend(RequestBody body);

    Observable<AttentionResult> getAttention(RequestBody body);
}
