/*
 * Declares thirteen toy calls, among them toy info, reprint, discuss, message, collect, zan,
 * report, grade, reply, cancelling a collection and the two toy lists. Each takes a prebuilt
 * RequestBody and returns an RxJava Observable of its typed result. Encoding the request and
 * subscribing are left to the caller.
 */
package com.mimetra.toydb.model.toy;

import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.bean.ToyGradeResult;
import com.mimetra.toydb.model.toy.bean.ToyInfoResult;
import com.mimetra.toydb.model.toy.bean.ToyResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ToyModel {
    Observable<ToyInfoResult> getToyInfo(RequestBody body);

    Observable<ReprintResult> postReprint(RequestBody body);

    Observable<DiscussResult> postDiscuss(RequestBody body);

    Observable<SendMessageResult> postSendMessage(RequestBody body);

    /**
     * postCollect and postCancelCollect both return CollectResult, so the result type alone does
     * not tell which action produced it.
     */
    Observable<CollectResult> postCollect(RequestBody body);

    Observable<ZanResult> postSendZan(RequestBody body);

    Observable<ReportResult> postReport(RequestBody body);

    Observable<SendDiscussReslut> postSendDiscuss(RequestBody body);

    Observable<ToyGradeResult> postToyGrade(RequestBody body);

    /**
     * postSendReply returns the same SendMessageResult type as postSendMessage.
     */
    Observable<SendMessageResult> postSendReply(RequestBody body);

    /**
     * Both toy list calls return ToyResult and differ only in which method is called, from firm or
     * from toy database.
     */
    Observable<ToyResult> getToyListFromFirm(RequestBody body);

    Observable<CollectResult> postCancelCollect(RequestBody body);

    Observable<ToyResult> getToyListFromToyDB(RequestBody body);
}
