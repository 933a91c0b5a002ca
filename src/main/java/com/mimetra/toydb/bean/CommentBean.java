package com.mimetra.toydb.bean;

/**
 * A comment made on something of the user's, from the message list. A reply to it sends _id,
 * commentType, commentToId, author and context back; publishUser is who wrote it.
 */
public class CommentBean {
    private String _id;
    private String createTime;
    private String commentType;
    private String commentToId;
    private String author;
    private String context;
    private PublishUserBean publishUser;

    public String get_id() {
        return _id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getCommentToId() {
        return commentToId;
    }

    public String getAuthor() {
        return author;
    }

    public String getContext() {
        return context;
    }

    public PublishUserBean getPublishUser() {
        return publishUser;
    }

    public static class PublishUserBean {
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
