/*
 * Models one video page response: code, token and message at the top, and under date the
 * VideoBean, a list of RecommendedvideoBean and three flags, followToauthor, zan and marked.
 * VideoBean and RecommendedvideoBean are separate types with separate nested AuthorBean classes;
 * the recommended item adds duration and checkState but its author has only nick.
 * RecommendedvideoBean is also the video item of PersonListResult and SearchResult, so its fields
 * serve those lists as well.
 */
package com.mimetra.toydb.model.video.bean;

import java.util.List;

/**
 * One video with the user's zan, collect and follow state and the recommended videos.
 */
public class VideoInfoResult {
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
        private VideoBean video;
        private List<RecommendedvideoBean> recommendedvideo;
        private boolean followToauthor;
        /**
         * zan here is a boolean for this user's state while VideoBean.zan is an int count; both
         * share the name, so the getters isZan and getZan tell them apart.
         */
        private boolean zan;
        /**
         * All three flags read false when absent, which shows as not following, not zanned and not
         * marked.
         */
        private boolean marked;

        public VideoBean getVideo() {
            return video;
        }

        public List<RecommendedvideoBean> getRecommendedvideo() {
            return recommendedvideo;
        }

        public boolean isFollowToauthor() {
            return followToauthor;
        }

        public boolean isZan() {
            return zan;
        }

        public boolean isMarked() {
            return marked;
        }

        public static class VideoBean {
            private String _id;
            private String title;
            private String url;
            private String createTime;
            private int pageviews;
            /**
             * This count is not linked to DateBean.zan: changing one leaves the other as it was.
             */
            private int zan;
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

            public String getCreateTime() {
                return createTime;
            }

            public int getPageviews() {
                return pageviews;
            }

            public int getZan() {
                return zan;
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

        public static class RecommendedvideoBean {
            private String _id;
            private String title;
            private String url;
            private String duration;
            private String createTime;
            private int pageviews;
            /**
             * checkState is a plain int with no named values in this class; it reads 0 when the
             * key is absent.
             */
            private int checkState;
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

            public int getCheckState() {
                return checkState;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            /**
             * This AuthorBean has only nick, unlike VideoBean.AuthorBean, so a recommended video's
             * author has no _id in this bean.
             */
            public static class AuthorBean {
                private String nick;

                public String getNick() {
                    return nick;
                }
            }
        }
    }
}
