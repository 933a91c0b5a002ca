/*
 * Receives the WeChat SDK's result after a login or share request. The activity hands its intent
 * to the shared IWXAPI from WXApi, and the SDK reports back through onResp. A successful login
 * passes the returned code on to LoginActivity. A finished or cancelled share, and a cancelled
 * login, show a toast instead. onCreate handles the intent only while the application's WX-login
 * flag is set, and it clears that flag afterwards.
 */
package com.mimetra.toydb.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.LoginActivity;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.WXApi;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        // When the flag is false, onCreate does not handle the intent and only schedules the
        // delayed close below.
        boolean flag = MySingle.getApplication().isWXLogin();

        if (flag) {
            // getApi returns null until registerApi has been called on the singleton, and
            // handleIntent would then throw.
            api = WXApi.getInstance().getApi();
            api.handleIntent(getIntent(), this);

            // Clearing the flag means a later launch ignores its intent in onCreate until the flag
            // is set again.
            MySingle.getApplication().setWXLogin(false);
        }
        // Closes the activity after 1000 ms even when no response arrives. onResp may already have
        // called finish by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WXEntryActivity.this.finish();
            }
        },1000);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent. api is fetched here because
        // onCreate sets it only when the flag was true.
        setIntent(intent);
        if (api == null) {
            api = WXApi.getInstance().getApi();
        }
        if (api != null) {
            api.handleIntent(intent, this);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A login response carries an authorization code, which is forwarded to
                // LoginActivity as the extra "code".
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp temp = (SendAuth.Resp) resp;
                    String code = temp.code;
                    startActivity(new Intent(this, LoginActivity.class).putExtra("code", code));
                }
                if(type==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtils.getBottomToast(this,"分享成功");
                }

                finish();
                break;
            // A user cancel and a denied authorization share one branch.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    ToastUtils.getBottomToast(this, "微信登录取消");
                }
                if(type==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtils.getBottomToast(this,"分享取消");
                }
                finish();
                break;
            // Any other error code closes the activity without a message.
            default:
                finish();
                break;
        }
    }
}
