/*
 * Declares the two firm requests; each takes a ready-built request body and yields an Observable
 * of the parsed result.
 */
package com.mimetra.toydb.model.firm;

import com.mimetra.toydb.model.firm.bean.FirmInfoResult;
import com.mimetra.toydb.model.firm.bean.FirmListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface FirmModel {
    Observable<FirmListResult> getFirmList(RequestBody body);

    Observable<FirmInfoResult> getFirmInfo(RequestBody body);
}
