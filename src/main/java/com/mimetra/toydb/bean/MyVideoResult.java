/*
 * Holds a parsed "my videos" response: status code, session token and message at the top level,
 * and under date a single video list.
 */
package com.mimetra.toydb.bean;

import com.mimetra.toydb.model.video.bean.VideoInfoResult;

import java.util.List;

/**
 * Response for "my videos". Items reuse the recommended-video bean of VideoInfoResult.
 */
public class MyVideoResult {
    private int code;
    private String token;
    private String message;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        /**
         * The element type is nested in VideoInfoResult, so changing that class also changes how
         * each entry here is parsed.
         */
        private List<VideoInfoResult.DateBean.RecommendedvideoBean> videolist;

        public List<VideoInfoResult.DateBean.RecommendedvideoBean> getVideolist() {
            return videolist;
        }
    }
}
