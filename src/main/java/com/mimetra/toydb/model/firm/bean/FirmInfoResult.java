/*
 * Carries one brand's detail: under date its profile and the list of its series. The profile has
 * no id of its own; the caller already knows it, as it sent it as factoryid in FirmInfoBody. Each
 * series entry has an _id, name and image. All fields are read through getters only.
 */
package com.mimetra.toydb.model.firm.bean;

import java.util.List;

/**
 * One brand (factory) with its series.
 */
public class FirmInfoResult {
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
        private FactoryBean factory;
        /**
         * Series of this brand; each _id can be used to open that series.
         */
        private List<SerieslistBean> serieslist;

        public FactoryBean getFactory() {
            return factory;
        }

        public List<SerieslistBean> getSerieslist() {
            return serieslist;
        }

        public static class FactoryBean {
            private String name;
            private String avatar;
            private String background;
            private String introduction;
            /**
             * Website and weibo are plain strings, and each may be null or empty when the brand
             * gives none.
             */
            private String website;
            private String weibo;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getBackground() {
                return background;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getWebsite() {
                return website;
            }

            public String getWeibo() {
                return weibo;
            }
        }

        public static class SerieslistBean {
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
    }
}
