/*
 * Declares requests for the recommend header and the attention data.
 */
package com.mimetra.toydb.presenter.recommend;

import okhttp3.RequestBody;

public interface RecommendPresoenter {

    void loadRecommend(RequestBody user);

    void loadAttention(RequestBody requestBody);
}
