package com.mimetra.toydb.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApi {

    /**
     * Created on first use. After that, getInstance always returns this same object.
     */
    private static WXApi wxApi = null;

    private IWXAPI api = null;

    // 微信 APPID
    private final static String APP_ID = "YOUR_WECHAT_APP_ID";


    private WXApi() {

    }

    /**
     * get instance by static method
     *
     * @return instance of WXApi
     */
    private static WXApi newInstance() {
        if (wxApi == null) {
            wxApi = new WXApi();
        }
        return wxApi;
    }

    /**
     * get single wxApi instance, to wx api operation
     *
     * @return instance of WXApi
     */
    public static WXApi getInstance() {
        return newInstance();
    }

    /**
     * register WeiXin api, after you can do other wx operation
     *
     * @param context Context
     */
    public void registerApi(Context context) {
        // Must run before getApi, which returns null until then. The true flag asks the SDK to
        // check the app signature. Calling this again replaces the api with one bound to the new
        // context.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }
}
