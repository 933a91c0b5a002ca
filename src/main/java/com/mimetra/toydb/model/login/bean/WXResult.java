/*
 * Mutable holder for the WX login reply: a code, a token, a message, a nested QiniutokenBean with
 * image and video tokens, a LoginInfo.DateBean and a sanpweixinID. Every field has a plain getter
 * and setter. toString renders the whole object and delegates to the nested types' own toString
 * for qiniutoken and date.
 */
package com.mimetra.toydb.model.login.bean;

import com.mimetra.toydb.bean.login.LoginInfo;

public class WXResult {

    private int code;
    private String token;
    private String message;
    private QiniutokenBean qiniutoken;
    /**
     * Reuses the DateBean type nested in LoginInfo, so any change to that type also changes the
     * shape of this result.
     */
    private LoginInfo.DateBean date;
    private String sanpweixinID;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public QiniutokenBean getQiniutoken() {
        return qiniutoken;
    }

    public void setQiniutoken(QiniutokenBean qiniutoken) {
        this.qiniutoken = qiniutoken;
    }

    public LoginInfo.DateBean getDate() {
        return date;
    }

    public void setDate(LoginInfo.DateBean date) {
        this.date = date;
    }

    public String getSanpweixinID() {
        return sanpweixinID;
    }

    public void setSanpweixinID(String sanpweixinID) {
        this.sanpweixinID = sanpweixinID;
    }

    /**
     * Fields are printed in a different order than they are declared, with sanpweixinID before
     * qiniutoken. Null fields print as the text null through string concatenation rather than
     * throwing.
     */
    @Override
    public String toString() {
        return "WXResult{" +
                "code=" + code +
                ", token='" + token + '\'' +
                ", message='" + message + '\'' +
                ", sanpweixinID='" + sanpweixinID + '\'' +
                ", qiniutoken=" + qiniutoken +
                ", date=" + date +
                '}';
    }

    /**
     * Static nested, so it can be created without a WXResult instance; it holds the two token
     * strings.
     */
    public static class QiniutokenBean {

        private String qiniuImgtoken;
        private String qiniuVideotoken;

        public String getQiniuImgtoken() {
            return qiniuImgtoken;
        }

        public void setQiniuImgtoken(String qiniuImgtoken) {
            this.qiniuImgtoken = qiniuImgtoken;
        }

        public String getQiniuVideotoken() {
            return qiniuVideotoken;
        }

        public void setQiniuVideotoken(String qiniuVideotoken) {
            this.qiniuVideotoken = qiniuVideotoken;
        }

        /**
         * Both values are wrapped in quotes, so a null token prints as 'null' and looks the same
         * as the literal text null.
         */
        @Override
        public String toString() {
            return "QiniutokenBean{" +
                    "qiniuImgtoken='" + qiniuImgtoken + '\'' +
                    ", qiniuVideotoken='" + qiniuVideotoken + '\'' +
                    '}';
        }
    }
}
