package com.mimetra.toydb.model.publish.bean;

/**
 * Response to publishing a moment. The text to show sits in date.message.
 */
public class PublishResult {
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
