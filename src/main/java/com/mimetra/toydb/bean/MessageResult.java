package com.mimetra.toydb.bean;

import java.util.List;

/**
 * Response for the user's messages. The request's type picks which list of date is filled
 * (reply, zan, message, attention or comment); notification carries the unread counters.
 */
public class MessageResult {
    private int code;
    private String token;
    private NotificationBean notification;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public NotificationBean getNotification() {
        return notification;
    }

    public DateBean getDate() {
        return date;
    }

    /**
     * Each list is null when absent from the response. createTime on every item is the paging
     * cursor.
     */
    public static class DateBean {
        private List<ReplyBean> reply;
        private List<ZanBean> zan;
        private List<MessageBean> message;
        private List<AttentionBean> attention;
        private List<CommentBean> comment;

        public List<ReplyBean> getReply() {
            return reply;
        }

        public List<ZanBean> getZan() {
            return zan;
        }

        public List<MessageBean> getMessage() {
            return message;
        }

        public List<AttentionBean> getAttention() {
            return attention;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * A reply to the user. A reply sent back to it targets _id and the pushuser.
         */
        public static class ReplyBean {
            private String _id;
            private String content;
            private String createTime;
            private PushuserBean pushuser;

            public String get_id() {
                return _id;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public PushuserBean getPushuser() {
                return pushuser;
            }
        }

        public static class ZanBean {
            private String createTime;
            private PushuserBean pushuser;

            public String getCreateTime() {
                return createTime;
            }

            public PushuserBean getPushuser() {
                return pushuser;
            }
        }

        /**
         * A notice to the user; content is its text.
         */
        public static class MessageBean {
            private String content;
            private String createTime;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        public static class AttentionBean {
            private String createTime;
            private PushuserBean pushuser;

            public String getCreateTime() {
                return createTime;
            }

            public PushuserBean getPushuser() {
                return pushuser;
            }
        }

        /**
         * The user who replied, gave the zan or followed. Shared by the reply, zan and attention
         * items.
         */
        public static class PushuserBean {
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
