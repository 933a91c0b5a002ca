/*
 * Contract for detail-info network calls: each of its twelve methods takes a RequestBody the
 * caller has already built and returns an RxJava Observable of a typed result. The interface fixes
 * no field layout for the bodies, so the caller alone decides what each request carries.
 */
package com.mimetra.toydb.model.detailinfo;

import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.detailinfo.bean.DetailInfoResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface DetailInfoModel {
    Observable<DetailInfoResult> getDetailInfoDate(RequestBody requestBody);

    Observable<ZanResult> postZan(RequestBody requestBody);

    /**
     * postAttention and postCancelAtten both yield AttentionResult, so a caller tells them apart
     * by which method it invoked, not by the result type.
     */
    Observable<AttentionResult> postAttention(RequestBody requestBody);

    Observable<AttentionResult> postCancelAtten(RequestBody requestBody);

    Observable<DiscussResult> postDiscuss(RequestBody requestBody);

    /**
     * postCollect and postCancelCollect share CollectResult in the same way.
     */
    Observable<CollectResult> postCollect(RequestBody requestBody);

    Observable<CollectResult> postCancelCollect(RequestBody requestBody);

    Observable<SendDiscussReslut> postSendDiscuss(RequestBody requestBody);

    /**
     * postSendMessage and postSendReply both return SendMessageResult, which is imported from a
     * different package than the other results.
     */
    Observable<SendMessageResult> postSendMessage(RequestBody requestBody);

    Observable<SendMessageResult> postSendReply(RequestBody requestBody);

    Observable<ReportResult> postReport(RequestBody requestBody);

    Observable<ReprintResult> postReprint(RequestBody requestBody);
}
