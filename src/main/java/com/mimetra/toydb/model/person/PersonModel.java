/*
 * Declares the person calls: fetching info and a list, and setting or cancelling attention. Each
 * turns a request body into an Observable result.
 */
package com.mimetra.toydb.model.person;

import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.person.bean.PersonInfoResult;
import com.mimetra.toydb.model.person.bean.PersonListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface PersonModel {

    Observable<PersonInfoResult> getPersonInfo(RequestBody body);

    Observable<PersonListResult> getPersonList(RequestBody body);

    /**
     * Both attention calls return the same AttentionResult type that the friends model's attention
     * calls use.
     */
    Observable<AttentionResult> postAttention(RequestBody body);

    Observable<AttentionResult> postCancelAtten(RequestBody body);
}
