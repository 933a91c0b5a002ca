/*
 * Models one toy page response: code and message at the top, and under date the ToyBean, its first
 * comments as DiscussResult comment beans, a zanlist of ids and the mark flag. ToyBean groups the
 * toy's texts, images, factory, key and value config rows, purchase options, two video lists
 * sharing one VideoBean, tutorials, articles, related toys and PDF files. Two item types are
 * shared with other responses: InformationBean is an empty subclass of ToyToinfoResult's article
 * item and TutorialBean is extended by ToyToTutorResult, so changing a field there or here changes
 * those responses too. Unlike most sibling responses there is no token field.
 */
package com.mimetra.toydb.model.toy.bean;

import com.mimetra.toydb.model.bean.DiscussResult;

import java.util.List;

/**
 * One toy with everything its page shows, the first comments and the user's collect state.
 */
public class ToyInfoResult {
    private int code;
    private String message;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        private ToyBean toy;
        /**
         * Reuses the comment item of DiscussResult, so its fields follow that class rather than
         * ToyToDiscussResult's CommentlistBean.
         */
        private List<DiscussResult.DateBean.CommentBean> toycomment;
        private List<String> zanlist;
        /**
         * mark defaults to false, so a response without it reads as not collected.
         */
        private boolean mark;

        public ToyBean getToy() {
            return toy;
        }

        public List<DiscussResult.DateBean.CommentBean> getToycomment() {
            return toycomment;
        }

        public List<String> getZanlist() {
            return zanlist;
        }

        public boolean isMark() {
            return mark;
        }

        public static class ToyBean {
            private String _id;
            private String title;
            private String name;
            private String toyshowimg;
            /**
             * index is text, the same type as ToyGradeResult.DateBean.index, so a new index
             * returned from grading can be shown in place of this one without conversion.
             */
            private String index;
            /**
             * detailsImg holds image addresses as strings; the getter returns this same list, not
             * a copy.
             */
            private List<String> detailsImg;
            private FactoryBean factory;
            /**
             * config is a list of keyname and keyvalue pairs rather than a map, so duplicate
             * keynames can both appear and keep their order.
             */
            private List<ConfigBean> config;
            /**
             * Each BuyFormBean keeps buycost as a string, so prices are shown as sent and any
             * arithmetic needs parsing first.
             */
            private List<BuyFormBean> buyForm;
            /**
             * introvideo and guidevideo share the VideoBean type, so one adapter or view can
             * render either list.
             */
            private List<VideoBean> introvideo;
            private List<VideoBean> guidevideo;
            private List<TutorialBean> tutorial;
            /**
             * information uses InformationBean, whose fields come entirely from ToyToinfoResult's
             * InformationlistBean, so adding a field there adds it here.
             */
            private List<InformationBean> information;
            private List<RefToToyBean> refToToy;
            /**
             * In each toypdf item, size and download are both strings; nothing here checks or
             * formats either.
             */
            private List<ToypdfBean> toypdf;

            public String get_id() {
                return _id;
            }

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public String getToyshowimg() {
                return toyshowimg;
            }

            public String getIndex() {
                return index;
            }

            public List<String> getDetailsImg() {
                return detailsImg;
            }

            public FactoryBean getFactory() {
                return factory;
            }

            public List<ConfigBean> getConfig() {
                return config;
            }

            public List<BuyFormBean> getBuyForm() {
                return buyForm;
            }

            public List<VideoBean> getIntrovideo() {
                return introvideo;
            }

            public List<VideoBean> getGuidevideo() {
                return guidevideo;
            }

            public List<TutorialBean> getTutorial() {
                return tutorial;
            }

            public List<InformationBean> getInformation() {
                return information;
            }

            public List<RefToToyBean> getRefToToy() {
                return refToToy;
            }

            public List<ToypdfBean> getToypdf() {
                return toypdf;
            }

            /**
             * FactoryBean holds only an _id and name; the toy refers to one factory, not a list.
             */
            public static class FactoryBean {
                private String _id;
                private String name;

                public String get_id() {
                    return _id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class ConfigBean {
                private String keyname;
                private String keyvalue;

                public String getKeyname() {
                    return keyname;
                }

                public String getKeyvalue() {
                    return keyvalue;
                }
            }

            public static class BuyFormBean {
                private String buyname;
                private String buyimg;
                private String buycost;
                private String buysource;
                private String buylink;

                public String getBuyname() {
                    return buyname;
                }

                public String getBuyimg() {
                    return buyimg;
                }

                public String getBuycost() {
                    return buycost;
                }

                public String getBuysource() {
                    return buysource;
                }

                public String getBuylink() {
                    return buylink;
                }
            }

            /**
             * VideoBean is the item of both introvideo and guidevideo; unlike VideoInfoResult's
             * VideoBean it has no author or counts.
             */
            public static class VideoBean {
                private String _id;
                private String url;
                private String title;

                public String get_id() {
                    return _id;
                }

                public String getUrl() {
                    return url;
                }

                public String getTitle() {
                    return title;
                }
            }

            /**
             * TutorialBean is also the parent of ToyToTutorResult's TutoriallistlistBean, so its
             * fields define both responses' tutorial items; pageviews reads 0 when missing.
             */
            public static class TutorialBean {
                private String _id;
                private String title;
                private String img;
                private String createTime;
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

                public String getCreateTime() {
                    return createTime;
                }

                public int getPageviews() {
                    return pageviews;
                }
            }

            /**
             * The same article item as ToyToinfoResult's information list.
             */
            public static class InformationBean extends ToyToinfoResult.DateBean.InformationlistBean {
            }

            /**
             * RefToToyBean holds only _id, name and img, far fewer fields than ToyBean itself.
             */
            public static class RefToToyBean {
                private String _id;
                private String name;
                private String img;

                public String get_id() {
                    return _id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }
            }

            public static class ToypdfBean {
                private String name;
                private String size;
                private String download;

                /**
                 * Declares the same no-argument constructor the compiler would supply; it matters
                 * only if another constructor is ever added.
                 */
                public ToypdfBean() {
                }

                public String getName() {
                    return name;
                }

                public String getSize() {
                    return size;
                }

                public String getDownload() {
                    return download;
                }
            }
        }
    }
}
