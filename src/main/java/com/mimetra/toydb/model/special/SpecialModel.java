/*
 * Declares one call that posts a prebuilt request body and returns an Observable of the special
 * list result.
 */
package com.mimetra.toydb.model.special;

import com.mimetra.toydb.model.special.bean.SpecialListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface SpecialModel {
    Observable<SpecialListResult> getSpecialList(RequestBody body);
}
