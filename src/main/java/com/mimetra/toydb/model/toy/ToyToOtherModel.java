/*
 * Declares eleven calls for content tied to a toy: info, discuss, message, reply, video, picture,
 * tutor, related toy, tutor info and zan. Each posts a prebuilt RequestBody and returns an RxJava
 * Observable of its typed result. Unlike ToyModel, the sending calls here are named with get, and
 * only postZan uses post.
 */
package com.mimetra.toydb.model.toy;

import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.bean.ToyToPicResult;
import com.mimetra.toydb.model.toy.bean.ToyToToyResult;
import com.mimetra.toydb.model.toy.bean.ToyToTutorResult;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.model.toy.bean.TutorInfoResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ToyToOtherModel {
    Observable<ToyToinfoResult> getToyToInfo(RequestBody body);

    Observable<DiscussResult> getToyToDis(RequestBody body);

    /**
     * getSendMessage and getSendReply share the SendMessageResult type, as postSendMessage and
     * postSendReply do in ToyModel.
     */
    Observable<SendMessageResult> getSendMessage(RequestBody body);

    Observable<SendDiscussReslut> getSendDiscuss(RequestBody body);

    Observable<SendMessageResult>  getSendReply(RequestBody body);

    Observable<ToyToVideoResult> getToyToVideo(RequestBody body);

    Observable<ToyToPicResult> getToyToPic(RequestBody body);

    Observable<ToyToTutorResult> getToyToTutor(RequestBody body);

    Observable<ToyToToyResult> getToyToToy(RequestBody body);

    Observable<TutorInfoResult> getTutorInfo(RequestBody body);

    Observable<ZanResult> postZan(RequestBody body);
}
