package com.mimetra.toydb.model.video.bean;

import com.mimetra.toydb.bean.NotificationBean;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;

/**
 * One page of videos; date has the same shape as ToyToVideoResult's.
 */
public class VideoListResult {
    private int code;
    private String token;
    private String message;
    private NotificationBean notification;
    private ToyToVideoResult.DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    public NotificationBean getNotification() {
        return notification;
    }

    public ToyToVideoResult.DateBean getDate() {
        return date;
    }
}
