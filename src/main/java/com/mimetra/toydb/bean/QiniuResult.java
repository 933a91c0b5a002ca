/*
 * Holds a parsed response whose two upload tokens sit two levels deep, under date and then
 * qiniutoken. Either level is null when absent, so a reader must check both before taking a token.
 */
package com.mimetra.toydb.bean;

/**
 * Response carrying fresh Qiniu upload tokens, one for images and one for videos, under
 * date.qiniutoken.
 */
public class QiniuResult {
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
        private QiniutokenBean qiniutoken;

        public QiniutokenBean getQiniutoken() {
            return qiniutoken;
        }

        public static class QiniutokenBean {
            /**
             * These fields match LoginInfo's QiniutokenBean, but the two are separate types and
             * cannot be passed in place of each other.
             */
            private String qiniuImgtoken;
            private String qiniuVideotoken;

            public String getQiniuImgtoken() {
                return qiniuImgtoken;
            }

            public String getQiniuVideotoken() {
                return qiniuVideotoken;
            }
        }
    }
}
