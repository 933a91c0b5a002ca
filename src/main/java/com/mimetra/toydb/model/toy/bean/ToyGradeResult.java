/*
 * Carries code, token and message plus date, whose single index field is a string, so a caller
 * wanting a number must parse it.
 */
package com.mimetra.toydb.model.toy.bean;

/**
 * Response to grading a toy: the toy's new index.
 */
public class ToyGradeResult {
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
        private String index;

        public String getIndex() {
            return index;
        }
    }
}
