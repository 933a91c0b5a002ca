/*
 * Holds one parsed response as plain fields with getters only and no setters or constructor, so
 * the values are set when the response is parsed and code here never changes them. Status code,
 * session token and message sit at the top level, and the payload sits under date.
 */
package com.mimetra.toydb.bean;

import java.util.List;

/**
 * Response for "my attention": the users followed, and fanTolist, the ids of those that follow
 * back.
 */
public class MyAttenResult {
    private int code;
    private String token;
    private String message;
    /**
     * Stays null when the response leaves it out, and so does each list inside it, because no
     * field here has a default value.
     */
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
        private List<FollowlistBean> followlist;
        /**
         * This list holds bare id strings, not user objects, so matching it against followlist
         * entries has to compare each entry's fanTo _id.
         */
        private List<String> fanTolist;

        public List<FollowlistBean> getFollowlist() {
            return followlist;
        }

        public List<String> getFanTolist() {
            return fanTolist;
        }

        /**
         * One follow: the followed user is fanTo, and createTime is the paging cursor.
         */
        public static class FollowlistBean {
            private String createTime;
            private FanToBean fanTo;

            public String getCreateTime() {
                return createTime;
            }

            public FanToBean getFanTo() {
                return fanTo;
            }

            /**
             * MyFansResult's UserBean extends this class, so any field added here also shows up on
             * fan items.
             */
            public static class FanToBean {
                private String _id;
                private String nick;
                private String avatar;
                private String signature;

                public String get_id() {
                    return _id;
                }

                public String getNick() {
                    return nick;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getSignature() {
                    return signature;
                }
            }
        }
    }
}
