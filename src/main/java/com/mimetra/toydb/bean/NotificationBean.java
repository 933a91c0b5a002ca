package com.mimetra.toydb.bean;

/**
 * Unread counters that come with several responses. The list screens add comment, fans, message
 * and zan; the personal pages add comment, zan, fans and replay.
 */
public class NotificationBean {
    private int comment;
    private int fans;
    private int message;
    private int zan;
    private int replay;

    public int getComment() {
        return comment;
    }

    public int getFans() {
        return fans;
    }

    public int getMessage() {
        return message;
    }

    public int getZan() {
        return zan;
    }

    public int getReplay() {
        return replay;
    }
}
