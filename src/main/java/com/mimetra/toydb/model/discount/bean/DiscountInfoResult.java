/*
 * Carries one promotion's detail: under date the promotion itself and whether the user has zanned
 * or collected it. The promotion holds its article, counts, author and a list of buying links. The
 * buying links reuse the toy detail's link type, so a view that lists a toy's links can also take
 * these. Fields are read only, through getters.
 */
package com.mimetra.toydb.model.discount.bean;

import com.mimetra.toydb.model.toy.bean.ToyInfoResult;

import java.util.List;

/**
 * One promotion with the user's zan and collect state.
 */
public class DiscountInfoResult {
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
        private PromotionBean promotion;
        /**
         * Both flags are false unless the response sets them, as Java boolean fields start false.
         */
        private boolean zan;
        private boolean marked;

        public PromotionBean getPromotion() {
            return promotion;
        }

        public boolean isZan() {
            return zan;
        }

        public boolean isMarked() {
            return marked;
        }

        public static class PromotionBean {
            private String _id;
            private String title;
            private String img;
            private String article;
            private String createTime;
            private int pageviews;
            /**
             * Zan count; it starts at 0 when absent.
             */
            private int zan;
            /**
             * This author carries only id, read through getId, not the _id, nick and avatar found
             * in the other author beans.
             */
            private AuthorBean author;
            /**
             * Each entry is a ToyInfoResult link subtype, so code written for toy links can read
             * these without change.
             */
            private List<BuyFormBean> buyForm;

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

            public AuthorBean getAuthor() {
                return author;
            }

            public List<BuyFormBean> getBuyForm() {
                return buyForm;
            }

            public static class AuthorBean {
                private String id;

                public String getId() {
                    return id;
                }
            }

            /**
             * The same buying link as a toy's (ToyInfoResult).
             */
            public static class BuyFormBean extends ToyInfoResult.DateBean.ToyBean.BuyFormBean {
            }
        }
    }
}
