package com.mimetra.toydb.model.bean;

/**
 * Response to answering from the message lists. The text to show sits in date.message.
 */
public class SendDiscussReslut {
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
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
