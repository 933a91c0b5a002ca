package com.mimetra.toydb.bean;

import java.util.List;

/**
 * Response for "my fans": the users following me, and followlist, the ids of those I follow.
 */
public class MyFansResult {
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
        private List<FanTolistBean> fanTolist;
        private List<String> followlist;

        public List<FanTolistBean> getFanTolist() {
            return fanTolist;
        }

        public List<String> getFollowlist() {
            return followlist;
        }

        /**
         * One fan: the following user is user, and createTime is the paging cursor.
         */
        public static class FanTolistBean {
            private String createTime;
            private UserBean user;

            public String getCreateTime() {
                return createTime;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * The same user fields as MyAttenResult's fanTo.
             */
            public static class UserBean extends MyAttenResult.DateBean.FollowlistBean.FanToBean {
            }
        }
    }
}
