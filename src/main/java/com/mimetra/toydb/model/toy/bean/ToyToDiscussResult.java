/*
 * Defines only the comment item type, with no top-level code or date field: CommentlistBean holds
 * the text, createTime, a local flag and the publishing and receiving users.
 */
package com.mimetra.toydb.model.toy.bean;

/**
 * Comment items of a toy's discussion list.
 */
public class ToyToDiscussResult {

    public static class DateBean {

        public static class CommentlistBean {
            private String content;
            private String createTime;
            /**
             * true for a comment added on this device; its createTime is already local text.
             */
            private boolean local;
            /**
             * publish_user carries nick and avatar while accept_user carries only nick; either
             * bean is null if its key was not filled, so readers check before calling getNick.
             */
            private PublishUserBean publish_user;
            private AcceptUserBean accept_user;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * Defaults to false, so any comment not marked otherwise is treated as carrying a
             * createTime as sent.
             */
            public boolean isLocal() {
                return local;
            }

            public PublishUserBean getPublish_user() {
                return publish_user;
            }

            public AcceptUserBean getAccept_user() {
                return accept_user;
            }

            public static class PublishUserBean {
                private String nick;
                private String avatar;

                public String getNick() {
                    return nick;
                }

                public String getAvatar() {
                    return avatar;
                }
            }

            public static class AcceptUserBean {
                private String nick;

                public String getNick() {
                    return nick;
                }
            }
        }
    }
}
