/*
 * Declares the loading actions of the discount list and detail screens, each taking a ready-built
 * request body.
 */
package com.mimetra.toydb.presenter.Discount;

import okhttp3.RequestBody;

public interface DiscountPresenter {

    //加载优惠列表
    void loadDiscountData(RequestBody body, boolean flag);

    void loadDiscountInfo(RequestBody body);

    void loadPostZan(RequestBody body);

    void loadPostCollect(RequestBody body);
    void loadPostCancelCollect(RequestBody body);
    void loadReport(RequestBody body);
    void loadReprint(RequestBody body);

    void loadPostDiscuss(RequestBody body);

    void loadSendDiscuss(RequestBody body);
    void loadSendMessage(RequestBody body);
    void loadSendReply(RequestBody body);

}
