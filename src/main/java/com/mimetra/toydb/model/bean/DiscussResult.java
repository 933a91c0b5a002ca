/*
 * Holds one comment-page response: code, token and message at the top, and under date the comments
 * with their nested replies plus the zanlist. Getters return the stored lists and beans
 * themselves, not copies, so a change made through one getter is seen by every other holder of the
 * same object. Most comment and reply beans also have setters or full constructors, so entries can
 * be built or edited in code as well as read from a response.
 */
package com.mimetra.toydb.model.bean;

import java.util.List;

/**
 * One page of comments on an item, with the ids of the comments the user has already zanned.
 */
public class DiscussResult {
    /**
     * Result code of the request; this class gives no meaning to any particular value.
     */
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
        /**
         * Null until a response or setComment fills it; clear and its callers must allow for that.
         */
        private List<CommentBean> comment;
        /**
         * A comment counts as zanned when its _id string appears in this list; the match is by
         * string equality, so the ids must be in the same form as CommentBean._id.
         */
        private List<String> zanlist;

        /**
         * With this constructor both lists start null, and clear leaves a null list as it is.
         */
        public DateBean() {
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public List<String> getZanlist() {
            return zanlist;
        }

        public void setZanlist(List<String> zanlist) {
            this.zanlist = zanlist;
        }

        /**
         * Empties both lists in place, so an adapter still holding them shows nothing.
         */
        public void clear() {
            // Each list is checked on its own, so clearing a bean where only one list was ever set
            // does not throw.
            if (comment != null) {
                comment.clear();
            }
            if (zanlist != null) {
                zanlist.clear();
            }
        }

        public static class CommentBean {
            /**
             * Has a getter and a setter, but nothing in this class reads it; as a boolean it
             * starts false.
             */
            private boolean reply;
            private String _id;
            private String commentContent;
            private String createTime;
            /**
             * Zan count shown for the comment; the setter lets it be changed locally without a new
             * response, and it starts at 0 when absent.
             */
            private int zan;
            private PublishUserBean publishUser;
            /**
             * Unlike the other fields here it has a getter but no setter, so a CommentBean built
             * with the no-arg constructor keeps it null.
             */
            private List<CommentreplyBean> commentreply;

            /**
             * Needed alongside the setters; the class declares no other constructor.
             */
            public CommentBean() {
            }

            public boolean isReply() {
                return reply;
            }

            public void setReply(boolean reply) {
                this.reply = reply;
            }

            public String get_id() {
                return _id;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getZan() {
                return zan;
            }

            public void setZan(int zan) {
                this.zan = zan;
            }

            public PublishUserBean getPublishUser() {
                return publishUser;
            }

            public void setPublishUser(PublishUserBean publishUser) {
                this.publishUser = publishUser;
            }

            public List<CommentreplyBean> getCommentreply() {
                return commentreply;
            }

            /**
             * Has only a full constructor, so every PublishUserBean built in code has all three
             * values given together and none can be changed later.
             */
            public static class PublishUserBean {
                private String _id;
                private String nick;
                private String avatar;

                public PublishUserBean(String _id, String nick, String avatar) {
                    this._id = _id;
                    this.nick = nick;
                    this.avatar = avatar;
                }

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

            /**
             * One reply to a comment: its text, the user who wrote it and the user it answers.
             */
            public static class CommentreplyBean {
                private String replyContent;
                private ReplyuserBean replyuser;
                private ReplyTouserBean replyTouser;

                public CommentreplyBean() {
                }

                public String getReplyContent() {
                    return replyContent;
                }

                public void setReplyContent(String replyContent) {
                    this.replyContent = replyContent;
                }

                public ReplyuserBean getReplyuser() {
                    return replyuser;
                }

                public void setReplyuser(ReplyuserBean replyuser) {
                    this.replyuser = replyuser;
                }

                public ReplyTouserBean getReplyTouser() {
                    return replyTouser;
                }

                public void setReplyTouser(ReplyTouserBean replyTouser) {
                    this.replyTouser = replyTouser;
                }

                /**
                 * Same fields as ReplyTouserBean, but the two are separate types, so one cannot be
                 * passed where the other is expected.
                 */
                public static class ReplyuserBean {
                    private String _id;
                    private String nick;

                    public ReplyuserBean(String _id, String nick) {
                        this._id = _id;
                        this.nick = nick;
                    }

                    public String get_id() {
                        return _id;
                    }

                    public String getNick() {
                        return nick;
                    }
                }

                /**
                 * The user a reply is addressed to; read-only once built, like ReplyuserBean.
                 */
                public static class ReplyTouserBean {
                    private String _id;
                    private String nick;

                    public ReplyTouserBean(String _id, String nick) {
                        this._id = _id;
                        this.nick = nick;
                    }

                    public String get_id() {
                        return _id;
                    }

                    public String getNick() {
                        return nick;
                    }
                }
            }
        }
    }
}
