/*
 * Declares the friends calls, a list fetch plus four actions. Each sends a prebuilt request body
 * and returns an Observable of its result type.
 */
package com.mimetra.toydb.model.friends;

import com.mimetra.toydb.bean.DeleteMomentResult;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface FriendsModel {
    Observable<FriendsListResult> getFriendsList(RequestBody body);

    Observable<ZanResult> postZan(RequestBody body);

    Observable<AttentionResult> postAttention(RequestBody requestBody);

    /**
     * Cancelling shares the AttentionResult type with postAttention, so callers read both replies
     * the same way.
     */
    Observable<AttentionResult> postCancelAtten(RequestBody parmas);

    Observable<DeleteMomentResult> postDeleteMoment(RequestBody parmas);
}
