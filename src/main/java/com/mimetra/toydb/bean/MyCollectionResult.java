/*
 * Models the collection response: a status code, a token, a notification, a message and a date
 * payload that holds four typed lists. The lists reuse the item types of the toy, information,
 * promotion and video result classes, so each collected item has the same fields as its entry in
 * those results.
 */
package com.mimetra.toydb.bean;

import com.mimetra.toydb.model.discount.bean.DiscountResult;
import com.mimetra.toydb.model.toy.bean.ToyResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;

import java.util.List;

public class MyCollectionResult {
    private int code;
    private String token;
    private NotificationBean notification;
    private String message;
    /**
     * Named date, but it holds the collected-item lists and not a time value.
     */
    private DateBean date;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public NotificationBean getNotification() {
        return notification;
    }

    public void setNotification(NotificationBean notification) {
        this.notification = notification;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    /**
     * Groups collected items by kind: toys, information articles, promotions and videos. Which
     * lists are filled depends on the response, and any list that is never set stays null, so
     * check each getter's result before iterating.
     */
    public static class DateBean {

        private List<ToyResult.DateBean.ToylistBean> toylist;
        private List<ToyToinfoResult.DateBean.InformationlistBean> informationlist;
        private List<DiscountResult.DateBean.PromotionBean> promotionlist;
        private List<VideoInfoResult.DateBean.RecommendedvideoBean> videolist;

        public List<ToyResult.DateBean.ToylistBean> getToylist() {
            return toylist;
        }

        public void setToylist(List<ToyResult.DateBean.ToylistBean> toylist) {
            this.toylist = toylist;
        }

        public List<ToyToinfoResult.DateBean.InformationlistBean> getInformationlist() {
            return informationlist;
        }

        public void setInformationlist(List<ToyToinfoResult.DateBean.InformationlistBean> informationlist) {
            this.informationlist = informationlist;
        }

        public List<DiscountResult.DateBean.PromotionBean> getPromotionlist() {
            return promotionlist;
        }

        public void setPromotionlist(List<DiscountResult.DateBean.PromotionBean> promotionlist) {
            this.promotionlist = promotionlist;
        }

        public List<VideoInfoResult.DateBean.RecommendedvideoBean> getVideolist() {
            return videolist;
        }

        public void setVideolist(List<VideoInfoResult.DateBean.RecommendedvideoBean> videolist) {
            this.videolist = videolist;
        }
    }
}
