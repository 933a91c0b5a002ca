/*
 * Carries one page of videos under date.videolist together with zanlist, a list of video ids,
 * beside code, token and message. Each VideolistBean has its own AuthorBean with _id, nick and
 * avatar and counts for pageviews, zan and comments. The two lists are separate, so an item's zan
 * state comes from testing whether its _id is in zanlist.
 */
package com.mimetra.toydb.model.toy.bean;

import java.util.List;

/**
 * One page of videos with the ids of those the user has zanned. The video list screens reuse
 * this DateBean.
 */
public class ToyToVideoResult {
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
        private List<VideolistBean> videolist;
        /**
         * Matching ids here against VideolistBean._id with List.contains costs one comparison per
         * entry, so a page of n videos and m ids takes up to n times m comparisons.
         */
        private List<String> zanlist;

        public List<VideolistBean> getVideolist() {
            return videolist;
        }

        public List<String> getZanlist() {
            return zanlist;
        }

        public static class VideolistBean {
            private String _id;
            private String title;
            private String url;
            /**
             * duration is a string, so it is shown as sent and must be parsed before any
             * arithmetic.
             */
            private String duration;
            private String createTime;
            private int pageviews;
            /**
             * zan is this video's count, apart from zanlist, which gives the user's own state; it
             * reads 0 when missing.
             */
            private int zan;
            private int comments;
            private AuthorBean author;

            public String get_id() {
                return _id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getDuration() {
                return duration;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPageviews() {
                return pageviews;
            }

            public int getZan() {
                return zan;
            }

            public int getComments() {
                return comments;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public static class AuthorBean {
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
}
