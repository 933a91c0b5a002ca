/*
 * Carries code, token and date, whose one list holds tutorial items with _id, title, img,
 * createTime and pageviews inherited from the toy page's tutorial bean.
 */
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

        /**
         * Returns the stored list itself; null if the key was absent.
         */
        public List<TutoriallistlistBean> getTutoriallistlist() {
            return tutoriallistlist;
        }

        /**
         * The same tutorial item as the toy page's (ToyInfoResult).
         */
        public static class TutoriallistlistBean extends ToyInfoResult.DateBean.ToyBean.TutorialBean {
        }
    }
}
