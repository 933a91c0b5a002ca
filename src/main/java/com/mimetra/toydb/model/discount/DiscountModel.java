/*
 * Contract for discount network calls: getDiscount and getDiscountInfo fetch data, and nine post
 * methods cover zan, collect, report, reprint, discuss and send actions. Each method takes an
 * okhttp3 RequestBody and returns an RxJava Observable. Those nine post signatures match
 * DetailInfoModel's exactly, result types included.
 */
package com.mimetra.toydb.model.discount;

import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.discount.bean.DiscountInfoResult;
import com.mimetra.toydb.model.discount.bean.DiscountResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface DiscountModel {
    Observable<DiscountResult> getDiscount(RequestBody requestBody);
    /**
     * getDiscountInfo returns DiscountInfoResult, a different type from the DiscountResult of the
     * list call getDiscount.
     */
    Observable<DiscountInfoResult> getDiscountInfo(RequestBody requestBody);

    Observable<ZanResult> postZan(RequestBody requestBody);

    Observable<CollectResult> postCollect(RequestBody requestBody);

    Observable<CollectResult> postCancelCollect(RequestBody requestBody);

    Observable<ReportResult> postReport(RequestBody requestBody);

    Observable<ReprintResult> postReprint(RequestBody requestBody);

    Observable<DiscussResult> postDiscuss(RequestBody requestBody);

    Observable<SendDiscussReslut> postSendDiscuss(RequestBody requestBody);

    Observable<SendMessageResult> postSendMessage(RequestBody requestBody);

    Observable<SendMessageResult> postSendReply(RequestBody requestBody);
}
