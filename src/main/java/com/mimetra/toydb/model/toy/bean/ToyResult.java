/*
 * Holds a page of toys under date.toylist, each with _id, name, img and createTime, next to code
 * and token; SearchResult reuses ToylistBean for its toy hits, so its fields serve both.
 */
package com.mimetra.toydb.model.toy.bean;

import java.util.List;

/**
 * One page of toys.
 */
public class ToyResult {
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
        private List<ToylistBean> toylist;

        public List<ToylistBean> getToylist() {
            return toylist;
        }

        public static class ToylistBean {
            private String _id;
            private String name;
            private String img;
            /**
             * createTime stays a string; nothing here parses it or orders the list by it.
             */
            private String createTime;

            public String get_id() {
                return _id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
