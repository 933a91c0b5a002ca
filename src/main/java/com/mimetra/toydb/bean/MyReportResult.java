package com.mimetra.toydb.bean;

import java.util.List;

/**
 * Response for "my reports". The list key is spelled rportlist.
 */
public class MyReportResult {
    private int code;
    private String token;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        private List<RportlistBean> rportlist;

        public List<RportlistBean> getRportlist() {
            return rportlist;
        }

        /**
         * One report the user made: the reason picked, the text reported, and createTime, which is
         * also the paging cursor.
         */
        public static class RportlistBean {
            private String reason;
            private String content;
            private String createTime;

            public String getReason() {
                return reason;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
