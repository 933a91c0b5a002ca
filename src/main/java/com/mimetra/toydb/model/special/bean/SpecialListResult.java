/*
 * Holds a page of topics under date.topic, each with a title, list image, url and createTime as
 * text, next to code and token.
 */
package com.mimetra.toydb.model.special.bean;

import java.util.List;

/**
 * One page of topics.
 */
public class SpecialListResult {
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
        private List<TopicBean> topic;

        /**
         * Returns the list itself without copying; it is null if the response had no topic entry,
         * so callers check before iterating.
         */
        public List<TopicBean> getTopic() {
            return topic;
        }

        public static class TopicBean {
            private String title;
            private String listimg;
            private String url;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getListimg() {
                return listimg;
            }

            public String getUrl() {
                return url;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
