/*
 * Wraps a list of users to recommend under date.recommend, each with an _id, nick and avatar,
 * beside the usual code and token.
 */
package com.mimetra.toydb.model.recommend.bean;

import java.util.List;

/**
 * Users recommended to follow.
 */
public class RecommendResult {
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
        private List<RecommendBean> recommend;

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes items
         * changes what every later caller sees; it is null when nothing was filled.
         */
        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class RecommendBean {
            private String _id;
            private String nick;
            private String avatar;

            public String get_id() {
                return _id;
            }

            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
