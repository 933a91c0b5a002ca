package com.mimetra.toydb.bean;

import java.util.List;

/**
 * Response for "my articles". The message key is spelled messsage.
 */
public class MyEssayResult {
    private int code;
    private String token;
    private String messsage;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMesssage() {
        return messsage;
    }

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        private List<InformationlistBean> informationlist;

        public List<InformationlistBean> getInformationlist() {
            return informationlist;
        }

        public static class InformationlistBean {
            private String _id;
            private String img;
            private String title;
            private int pageviews;
            private String createTime;

            public String get_id() {
                return _id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public int getPageviews() {
                return pageviews;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
