/*
 * Carries the whole home page response: banner items, topic groups, one page of article summaries,
 * hot search words and a list of strings under _class, plus the user's notification counts. Two
 * nested types are reused elsewhere: DiscountResult's banner item extends BannerdateBean, and
 * DetailInfoResult's recommend list holds InformationdateBean, so a change to either type changes
 * those responses too. Fields are read only, through getters that return the stored lists.
 */
package com.mimetra.toydb.model.homepage.bean;

import com.mimetra.toydb.bean.HotSearchBean;
import com.mimetra.toydb.bean.NotificationBean;

import java.util.List;

/**
 * The home page: banner, topics, one page of articles, hot search words and video class titles.
 */
public class HomepageResult {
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
        private List<TopicdateBean> topicdate;
        private List<InformationdateBean> informationdate;
        private List<HotSearchBean> hotsearch;
        /**
         * The field and getter keep the underscore; class alone is a reserved word in Java and
         * cannot be used as a name.
         */
        private List<String> _class;

        public List<BannerdateBean> getBannerdate() {
            return bannerdate;
        }

        public List<TopicdateBean> getTopicdate() {
            return topicdate;
        }

        public List<InformationdateBean> getInformationdate() {
            return informationdate;
        }

        public List<HotSearchBean> getHotsearch() {
            return hotsearch;
        }

        public List<String> get_class() {
            return _class;
        }

        /**
         * Extended by DiscountResult.DateBean.BannerdateBean, so any field added here appears in
         * that banner too.
         */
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
                /**
                 * Id of the item that type names; the two are read together to pick what to open.
                 */
                private String contactId;

                public String getType() {
                    return type;
                }

                public String getContactId() {
                    return contactId;
                }
            }
        }

        /**
         * A wrapper holding its own topic list, so topicdate is a list of lists: each entry is one
         * group of topics.
         */
        public static class TopicdateBean {
            private List<TopicBean> topic;

            public List<TopicBean> getTopic() {
                return topic;
            }

            public static class TopicBean {
                private String homepagetitle;
                private String homepageimg;
                /**
                 * Link the topic opens, kept as a plain string.
                 */
                private String url;

                public String getHomepagetitle() {
                    return homepagetitle;
                }

                public String getHomepageimg() {
                    return homepageimg;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Also the item type of DetailInfoResult's recommend list, so both lists can be shown the
         * same way.
         */
        public static class InformationdateBean {
            private String _id;
            private String title;
            private String img;
            /**
             * Class string of the article, kept as given in the response.
             */
            private String divideclass;
            private String createTime;
            /**
             * View count; it starts at 0 when absent.
             */
            private int pageviews;

            public String get_id() {
                return _id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getDivideclass() {
                return divideclass;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPageviews() {
                return pageviews;
            }
        }
    }
}
