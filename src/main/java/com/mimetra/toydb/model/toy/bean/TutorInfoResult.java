/*
 * Holds one tutorial under date.tutorial: title, article, createTime, pageviews and an author with
 * nick and avatar, beside code, token and message. Its TutorialBean is a separate type from
 * ToyInfoResult's TutorialBean of the same name: this one has article and author but no _id or
 * img.
 */
package com.mimetra.toydb.model.toy.bean;

/**
 * One tutorial.
 */
public class TutorInfoResult {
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
        private TutorialBean tutorial;

        public TutorialBean getTutorial() {
            return tutorial;
        }

        public static class TutorialBean {
            private String title;
            /**
             * article is kept as a single string; this class does not parse or split it.
             */
            private String article;
            private String createTime;
            private int pageviews;
            /**
             * author is null if the key was absent, so reading getAuthor().getNick() needs a check
             * first.
             */
            private AuthorBean author;

            public String getTitle() {
                return title;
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

            public AuthorBean getAuthor() {
                return author;
            }

            public static class AuthorBean {
                private String nick;
                private String avatar;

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
