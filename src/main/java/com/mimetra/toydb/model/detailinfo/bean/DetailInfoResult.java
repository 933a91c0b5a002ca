/*
 * Carries the article detail response: under date the article itself, three per-user flags and a
 * list of recommended articles. The recommended entries use the home page's article item type, so
 * anything that shows home page articles can take them as they are. All fields are read only
 * through getters, and getters return the stored objects themselves.
 */
package com.mimetra.toydb.model.detailinfo.bean;

import com.mimetra.toydb.model.homepage.bean.HomepageResult;

import java.util.List;

/**
 * One article with the user's zan, collect and follow state and the recommended articles.
 */
public class DetailInfoResult {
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
        private InformationBean information;
        /**
         * Items are HomepageResult.DateBean.InformationdateBean, so a field added there also
         * appears here.
         */
        private List<HomepageResult.DateBean.InformationdateBean> recommend;
        /**
         * These three flags are false unless the response sets them, because Java boolean fields
         * start false.
         */
        private boolean followToauthor;
        private boolean zan;
        private boolean marked;

        public InformationBean getInformation() {
            return information;
        }

        public List<HomepageResult.DateBean.InformationdateBean> getRecommend() {
            return recommend;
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

        public static class InformationBean {
            private String _id;
            private String title;
            private String img;
            private String article;
            private String createTime;
            /**
             * Both counts start at 0 when the response leaves them out.
             */
            private int pageviews;
            private int zan;
            /**
             * Tag strings for the article; null when absent, so callers must check before
             * iterating.
             */
            private List<String> tag;
            private AuthorBean author;

            public String get_id() {
                return _id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getArticle() {
                return article;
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

            public List<String> getTag() {
                return tag;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            /**
             * Unlike the author in DiscountInfoResult, which carries only id, this one has _id,
             * nick and avatar.
             */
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
