/*
 * Holds app-wide constants: server and media base addresses, an HTML frame for showing article
 * bodies in a WebView, a cache period, and type keys that tell content kinds apart for likes,
 * collections and moment lists.
 */
package com.mimetra.toydb.utils;

/**
 * 常量
 */

public class Constant {

    //url数据信息
    public static final String BASE_URL = "https://www.appsite.example/";            //发布模式下的url路径
    public static final String DEBUG_PATH = "http://203.0.113.10:3008/";      //debug模式下的url路径
    public static final String VIDEO_BASE_URL = "https://v.appsite.example/6eN2g5glG9oj_rHZBbZVSmjvGnw=/";           //资讯视频数据信息和首页视频的url共同部分
    public static final String PIC_BASE_URL = "https://i.appsite.example/";         //资讯视频数据动态url的共同部分
    public static final String RELEASE_PATH = "https://www.appsite.example/";     //版本更新url
    public static final String ICONFONT_LOCATION = "iconfont/iconfont.ttf";//自定义字体地址
    public static final String WEBVIEW_LOCATION = "http://pages.example/wxdemo/";//webview的加载地址
    public static final String NOTICE = "https://www.appsite.example/html/protocol.html";
    /**
     * 30 * 60 evaluates to 1800.
     */
    public static final int FIRM_SAVE_TIME = 30 * 60;                             //缓存企业信息的时间
    /**
     * Query suffix appended to a video address to ask for a still image instead of the video.
     */
    public static final String getImgUrlFromVideo = "?vframe/jpg/offset/0/w/420/h/300";      //获取视频第一帧图片的尺寸
    /**
     * Opens the document, head and body; article HTML goes between this and FOOTER, and the styles
     * stretch images and videos to full width with auto height.
     */
    public static final String HEADER = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,maximum-scale=1,user-scalable=0\"><meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\"><meta name=\"format-detection\" content=\"telephone=no\"><meta http-equiv=\"Content-Language\" content=\"zh-cn\"><meta name=\"apple-mobile-web-app-capable\" content=\"yes\"><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\"><meta name=\"applicable-device\" content=\"mobile\"><title>顽童星球</title><style>html {font-size: 16px !important;text-align:justify;color:#444;padding:0 16px;}body{letter-spacing: .5px;line-height: 28px;margin-bottom: 30px;}video{width:100%;height:auto}p{line-height: 28px;letter-spacing: .5px;margin-bottom: 30px;text-align: justify;}img{width: 100%;height: auto; margin-bottom: 20px;margin-top:20px;}</style></head><body>";
    public static final String FOOTER = "</body></html>";

    /**
     * 页面跳转的时候的标记
     */
    public static final String REGULAR = "#";

    /**
     * 点赞的id区分
     */
    public interface ZanType {
        /**
         * The keys sent with a like; information, promotion and video match the same names in
         * CollectType, while comment exists only here.
         */
        String INFORMATION = "information";
        String PROMOTION = "promotion";
        String VIDEO = "video";
        String MOMENT = "moment";
        String COMMENT = "comment";

    }

    //收藏类型的区分
    public interface CollectType {
        String INFORMATION = "information";
        String PROMOTION = "promotion";
        String VIDEO = "video";
        String MOMENT = "moment";
        String TOY = "toy";

    }

    //动态的分类
    public interface MomentType {
        /**
         * Integer codes for moment kinds, numbered 0 to 5 in the order below.
         */
        int INFORMATION = 0;           //资讯
        int PROMOTION = 1;             //优惠信息
        int TOY = 2;                   //玩具
        int VIDEO = 3;                 //视频
        int MOMENTANDPIC = 4;          //图文动态
        int MOMENT = 5;                //动态

    }

    //玩具标签
    public interface ToyTag {
        /**
         * Age brackets as display strings; the last one stands alone with no upper bound.
         */
        String[] ages = {"0-1", "1-3", "3-5", "5-8", "8-11", "11-14", "14-18", "18"};
        /**
         * Interest tags shown for toys, in display order.
         */
        String[] toys = {"STEM", "智能科技", "遥控电动", "户外运动", "卡牌桌游", "竞技对战",
                "模型手办", "数字游戏", "图书文具", "毛绒娃娃", "3C数码", "创意DIY",
                "早教益智", "拼装积木", "音乐绘画", "动漫周边", "情景扮演", "幼童母婴",
                "服饰装扮", "收藏摆件"};
    }
}
