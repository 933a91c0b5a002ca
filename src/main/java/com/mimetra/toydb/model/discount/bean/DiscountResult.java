package com.mimetra.toydb.model.discount.bean;

import com.mimetra.toydb.bean.NotificationBean;

import java.util.List;

/**
 * One page of promotions, with the banner on top and the user's new-message counts.
 */
public class DiscountResult {
    private int code;
    private String token;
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
        private List<PromotionBean> promotion;

        public List<BannerdateBean> getBannerdate() {
            return bannerdate;
        }

        public List<PromotionBean> getPromotion() {
            return promotion;
        }

        public static class BannerdateBean {
            private String _id;
            private String img;
            private ContactBean contact;

            public String get_id() {
                return _id;
            }

            public String getImg() {
                return img;
            }

            public ContactBean getContact() {
                return contact;
            }

            public static class ContactBean {
                /**
                 * What a tap on the banner opens, e.g. a toy, an article, a promotion or a video.
                 */
                private String type;
                private String contactId;

                public String getType() {
                    return type;
                }

                public String getContactId() {
                    return contactId;
                }
            }
        }

        public static class PromotionBean {
            private String _id;
            private String title;
            private String img;
            private String createTime;
            private int pageviews;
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
