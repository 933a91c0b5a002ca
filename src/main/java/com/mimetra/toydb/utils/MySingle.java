/*
 * Holds app-wide shared state in one lazily created object: a Wi-Fi flag, a WeChat-login flag,
 * cached video titles and hot searches, and a static map of cached company entries. Callers reach
 * it through getApplication() and share whatever any of them sets.
 */
package com.mimetra.toydb.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;

import com.mimetra.toydb.bean.FirmEntity;
import com.mimetra.toydb.bean.HotSearchBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 单例模式，用于共享单个值
 */

public class MySingle {

    private MySingle() {}

    public static MySingle single = null;
    public InputMethodManager manager = null;

    private static MySingle getInstance() {
        // Created on the first call; every later call returns the same object.
        if (single == null) {
            single = new MySingle();
        }
        return single;
    }

    public static MySingle getApplication() {
        return MySingle.getInstance();
    }

    public FragmentManager fm;
    /**
     * Starts true until set otherwise.
     */
    private boolean wifiAuto = true;

    public boolean isWifiAuto() {
        return wifiAuto;
    }

    public void setWifiAuto(boolean wifiAuto) {
        this.wifiAuto = wifiAuto;
    }

    //获取输入法管理器
    public InputMethodManager getInputMethodManager(Context context) {
        // Looks the service up again on every call and overwrites manager with it.
        manager = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        return manager;
    }

    //全局的企业信息缓存
    public static Map<Integer, FirmEntity> map = null;

    public Map<Integer, FirmEntity> getFirmMap() {
        // Created on first use; a LinkedHashMap returns entries in insertion order when iterated.
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        return map;
    }

    //全局缓存视频标题
    private List<String> videoTitle;

    public void setVideoTitle(List<String> videoTitle) {
        // The caller's list object itself is kept, so later changes to it show through
        // getVideoTitle; the field is null until set.
        this.videoTitle = videoTitle;
    }

    //获取视频标题
    public List<String> getVideoTitle() {
        return this.videoTitle;
    }

    //缓存热门搜索
    private List<HotSearchBean> hotSearchBeans;

    public List<HotSearchBean> getHotSearchBeans() {
        return hotSearchBeans;
    }

    public void setHotSearchBeans(List<HotSearchBean> hotSearchBeans) {
        this.hotSearchBeans = hotSearchBeans;
    }


    private boolean isChangeVideoTitle;

    public boolean isChangeVideoTitle() {
        return isChangeVideoTitle;
    }

    public void setChangeVideoTitle(boolean changeVideoTitle) {
        isChangeVideoTitle = changeVideoTitle;
    }


    //是否是微信登录
    private boolean isWXLogin = false;

    public boolean isWXLogin() {
        return isWXLogin;
    }

    public void setWXLogin(boolean WXLogin) {
        isWXLogin = WXLogin;
    }
}
