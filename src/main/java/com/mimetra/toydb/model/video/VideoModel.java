/*
 * Declares the network operations behind the video screens: fetching a video list and one video's
 * info, and posting zan, collect, cancel-collect, report, reprint, discuss, attention and message
 * requests. Every operation takes a ready-built okhttp RequestBody and returns an RxJava
 * Observable of its typed result, leaving subscription to the caller. VideoModelImpl implements
 * each one by forwarding to ApiService.
 */
package com.mimetra.toydb.model.video;

import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.model.video.bean.VideoListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface VideoModel{
    Observable<VideoListResult> getVideoList(RequestBody body);

    Observable<VideoInfoResult> getVideoInfo(RequestBody body);

    Observable<ZanResult> postZan(RequestBody body);

    Observable<CollectResult> postCollect(RequestBody body);
    /**
     * Collect and cancel-collect share CollectResult, just as attention and its cancel share
     * AttentionResult.
     */
    Observable<CollectResult> postCancelCollect(RequestBody body);
    Observable<ReportResult> postReport(RequestBody body);
    Observable<ReprintResult> postReprint(RequestBody body);
    Observable<DiscussResult> postDiscuss(RequestBody body);
    Observable<SendDiscussReslut> postSendDiscuss(RequestBody body);

    Observable<AttentionResult> postAttention(RequestBody body);
    Observable<AttentionResult> postCancelAtten(RequestBody body);
    /**
     * Message and reply sends both yield SendMessageResult.
     */
    Observable<SendMessageResult> postSendMessage(RequestBody body);
    Observable<SendMessageResult> postSendReply(RequestBody body);
}
