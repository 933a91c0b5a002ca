package com.mimetra.toydb.model.toy.bean;

import java.util.List;

/**
 * The tutorials of a toy.
 */
public class ToyToTutorResult {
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
        private List<TutoriallistlistBean> tutoriallistlist;

        public List<TutoriallistlistBean> getTutoriallistlist() {
            return tutoriallistlist;
        }

        public static class TutoriallistlistBean {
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
    }
}
