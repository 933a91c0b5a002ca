/*
 * Carries the full brand list: each brand's _id, name, avatar and number of toys. Fields are read
 * only, through getters.
 */
package com.mimetra.toydb.model.firm.bean;

import java.util.List;

/**
 * All brands (factories). date is also cached as JSON under "firmDates".
 */
public class FirmListResult {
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
        private List<FactoryBean> factory;

        public List<FactoryBean> getFactory() {
            return factory;
        }

        public static class FactoryBean {
            private String _id;
            private String name;
            private String avatar;
            /**
             * Number of toys of this brand, 0 when the response leaves it out.
             */
            private int toynum;

            public String get_id() {
                return _id;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getToynum() {
                return toynum;
            }
        }
    }
}
