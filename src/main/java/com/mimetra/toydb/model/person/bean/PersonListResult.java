package com.mimetra.toydb.model.person.bean;

import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;

import java.util.List;

/**
 * One page of a user's articles, videos or moments, reusing the item beans of those lists. The
 * message key is spelled messsage, as the callers read it.
 */
public class PersonListResult {
    private int code;
    private String token;
    private String messsage;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMesssage() {
        return messsage;
    }

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        private List<ToyToinfoResult.DateBean.InformationlistBean> information;
        private List<VideoInfoResult.DateBean.RecommendedvideoBean> video;
        private List<FriendsListResult.DateBean.MomentsBean> moment;

        public List<ToyToinfoResult.DateBean.InformationlistBean> getInformation() {
            return information;
        }

        public List<VideoInfoResult.DateBean.RecommendedvideoBean> getVideo() {
            return video;
        }

        public List<FriendsListResult.DateBean.MomentsBean> getMoment() {
            return moment;
        }
    }
}
