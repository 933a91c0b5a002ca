/*
 * Carries one page of promotion summaries with a banner and the user's notification counts. Each
 * summary has an _id, title, image, counts and a short resume but no article body or author;
 * opening one needs a DiscountInfoResult for that _id. The banner items reuse the home page banner
 * type, so banner code can be shared.
 */
package com.mimetra.toydb.model.discount.bean;

import com.mimetra.toydb.bean.NotificationBean;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;

import java.util.List;

/**
 * One page of promotions, with the banner on top and the user's new-message counts.
 */
public class DiscountResult {
    private int code;
    private String token;
    /**
     * New-message counts for the user, carried next to the page data.
     */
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

    public static class DateBean {
        private List<BannerdateBean> bannerdate;
        /**
         * Promotion summaries in the order the response gives them.
         */
        private List<PromotionBean> promotion;

        public List<BannerdateBean> getBannerdate() {
            return bannerdate;
        }

        public List<PromotionBean> getPromotion() {
            return promotion;
        }

        /**
         * The same banner item as the home page's.
         */
        public static class BannerdateBean extends HomepageResult.DateBean.BannerdateBean {
        }

        public static class PromotionBean {
            private String _id;
            private String title;
            private String img;
            private String createTime;
            private int pageviews;
            /**
             * Short text shown in a list item, with resume_tag as its tags; both may be null when
             * absent.
             */
            private String resume;
            private List<String> resume_tag;

            public String get_id() {
                return _id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPageviews() {
                return pageviews;
            }

            public String getResume() {
                return resume;
            }

            public List<String> getResume_tag() {
                return resume_tag;
            }
        }
    }
}
