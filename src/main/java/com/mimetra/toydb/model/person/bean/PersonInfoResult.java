/*
 * Holds a profile response: code, token and message at the top and, under date, the user's public
 * fields, a zannum count and whether the viewer follows the author. Nothing in these classes
 * assigns a field, so each value is only what was put there from outside; until then numbers read
 * 0, booleans false and strings or beans null.
 */
package com.mimetra.toydb.model.person.bean;

/**
 * A user's profile as another user sees it.
 */
public class PersonInfoResult {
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
        private UserinfoBean userinfo;
        private int zannum;
        /**
         * followToauthor reads false both when the viewer does not follow and when the key was
         * never filled, so those two cases cannot be told apart here.
         */
        private boolean followToauthor;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public int getZannum() {
            return zannum;
        }

        public boolean isFollowToauthor() {
            return followToauthor;
        }

        public static class UserinfoBean {
            private String nick;
            private String avatar;
            private String signature;
            private int fans;
            private int followTo;

            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getSignature() {
                return signature;
            }

            public int getFans() {
                return fans;
            }

            public int getFollowTo() {
                return followTo;
            }
        }
    }
}
