/*
 * Carries one page of search hits in date, where each hit list reuses the item bean of the
 * matching list response: toys from ToyResult, articles from ToyToinfoResult, promotions from
 * DiscountResult and videos from VideoInfoResult, while users have their own UserBean. The lists
 * for types not searched read null unless filled, so a reader has to null-check whichever lists it
 * reads.
 */
package com.mimetra.toydb.model.search.bean;

import com.mimetra.toydb.model.discount.bean.DiscountResult;
import com.mimetra.toydb.model.toy.bean.ToyResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;

import java.util.List;

/**
 * One page of search hits. Only the list of the searched type is filled; attention holds the
 * ids of the users the searcher follows.
 */
public class SearchResult {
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
        private List<ToyResult.DateBean.ToylistBean> toy;
        private List<ToyToinfoResult.DateBean.InformationlistBean> information;
        private List<DiscountResult.DateBean.PromotionBean> promotion;
        private List<VideoInfoResult.DateBean.RecommendedvideoBean> video;
        private List<UserBean> user;
        /**
         * Contains ids comparable with UserBean.get_id(); List.contains on it costs one comparison
         * per entry, so checking a page of n users against m ids takes up to n times m
         * comparisons.
         */
        private List<String> attention;

        public List<ToyResult.DateBean.ToylistBean> getToy() {
            return toy;
        }

        public List<ToyToinfoResult.DateBean.InformationlistBean> getInformation() {
            return information;
        }

        public List<DiscountResult.DateBean.PromotionBean> getPromotion() {
            return promotion;
        }

        public List<VideoInfoResult.DateBean.RecommendedvideoBean> getVideo() {
            return video;
        }

        public List<UserBean> getUser() {
            return user;
        }

        public List<String> getAttention() {
            return attention;
        }

        public static class UserBean {
            private String _id;
            private String nick;
            private String avatar;
            private String signature;
            private int fans;
            /**
             * createTime is kept as a string, so any date parsing or ordering is up to the reader.
             */
            private String createTime;

            public String get_id() {
                return _id;
            }

            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getSignature() {
                return signature;
            }

            public int getFans() {
                return fans;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
