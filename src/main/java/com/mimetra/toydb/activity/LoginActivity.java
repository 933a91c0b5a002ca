/*
 * Signs a user in with either a phone number and password or an authorization code from the WX
 * SDK, and stores the result in ACache for other screens. Both paths send a JSON body through
 * LoginPresenter and receive the answer in getLoginInfo or getLoginWX. On success these store
 * "userInfo" as JSON (HotDiscountsActivity reads it), the token and the two qiniu tokens. They
 * then open MainActivity and close this screen. The activity is added to ActivityUtils when
 * created and removed from it after a successful login.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.register.Register1Activity;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.model.login.bean.UserBody;
import com.mimetra.toydb.model.login.bean.WXBody;
import com.mimetra.toydb.model.login.bean.WXResult;
import com.mimetra.toydb.presenter.login.LoginPresenter;
import com.mimetra.toydb.presenter.login.impl.LoginPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.ActivityUtils;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.SHA;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;
import com.mimetra.toydb.utils.WXApi;

public class LoginActivity extends BaseActivity{

    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.pass_edit)
    EditText passEdit;
    @BindView(R.id.pass_forget)
    TextView passForget;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.login_weChat)
    ImageView loginWeChat;
    @BindView(R.id.loading)
    LinearLayout loading;

    private LoginPresenter presenter;
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_PAN pans the window instead of resizing the layout when the keyboard opens, so
        // the form keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The WX API is registered with this context before any tap on the WX button calls getApi.
        WXApi.getInstance().registerApi(this);

        inLogin();
    }

    private void inLogin() {
        ActivityUtils.create().addActivity(this);

        presenter = new LoginPresenterImpl(this);
        mACache = ACache.get(this);
        // Marks the app as past its first run each time this screen opens.
        mACache.put("isFirstApp", "false");

        Intent intent = getIntent();
        // When started with a "code" extra, the code is posted at once as a WXBody, and the
        // loading overlay stays visible until getLoginWX hides it.
        String code = intent.getStringExtra("code");
        if (code != null) {
            loading.setVisibility(View.VISIBLE);
            WXBody wxBody = new WXBody(code);
            presenter.loadLoginWX(GsonUtil.toJson(wxBody));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.pass_forget, R.id.login_btn, R.id.register_btn, R.id.login_weChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                String phone = phoneEdit.getText().toString();
                String pass = passEdit.getText().toString();
                if (!TextUtils.isEmpty(phone) && checkStringLogin(phone)) {
                    if (!TextUtils.isEmpty(pass)) {
                        UserBody userBody = new UserBody();
                        userBody.setPhone(phone);
                        // The password goes through SHA.shaEncrypt before it is placed in the
                        // body, so only the hashed value is serialized.
                        userBody.setPassword(SHA.shaEncrypt(pass));

                        presenter.loadLoginInfo(GsonUtil.toJson(userBody));
                    } else {
                        ToastUtils.getBottomToast(this, getString(R.string.pass_hint));
                    }
                } else {
                    ToastUtils.getBottomToast(this, getString(R.string.phone_please));
                }
                break;
            case R.id.register_btn:
                Intent intent = new Intent(this, Register1Activity.class);
                // Registration and password reset both open Register1Activity; the "type" extra
                // tells it which flow to run.
                intent.putExtra("type", "login");
                startActivity(intent);
                break;
            case R.id.pass_forget:
                Intent intent5 = new Intent(this, Register1Activity.class);
                intent5.putExtra("type", "forget");
                startActivity(intent5);
                break;
            case R.id.login_weChat:
                IWXAPI iwxapi = WXApi.getInstance().getApi();
                if (iwxapi.isWXAppInstalled()) {
                    // The app-wide WX login flag is set before the authorization request is sent.
                    MySingle.getApplication().setWXLogin(true);
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    iwxapi.sendReq(req);
                } else {
                    ToastUtils.getBottomToast(this, "请先安装微信客户端");
                }
                // finish() runs after either branch, so the screen also closes after only the
                // install toast is shown.
                finish();
                break;
        }
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Hides the overlay that inLogin or showLoading made visible, then shows a generic network
     * error toast.
     */
    public void showError() {
        loading.setVisibility(View.GONE);
        ToastUtils.getBottomToast(this, "网络错误");
    }

    private boolean checkString(String phone_num) {
        String regex = "^1[34578][0-9]{9}$";
        return phone_num.matches(regex);
    }

    private boolean checkStringLogin(String phone_num) {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 2, 3, 4, 5, 7
        // or 8. For example, "13912345678" passes, while "16912345678" fails and a 10-digit number
        // fails.
        String regex = "^1[234578][0-9]{9}$";
        return phone_num.matches(regex);
    }

    public void getLoginInfo(LoginInfo loginInfo) {
        // The token is stored before the code is checked, so a failed login still replaces it.
        TokenUtils.saveToken(mACache,loginInfo.getToken());
        if (loginInfo.getCode() == 200) {
            LoginInfo.DateBean dateBean = loginInfo.getDate();
            String dataBean = GsonUtil.toSaveJson(dateBean);
            mACache.put("userInfo", dataBean);
            // On code 200 the qiniu token object is read without a null check, so a success answer
            // must include it.
            mACache.put("qiniuImgtoken",loginInfo.getQiniutoken().getQiniuImgtoken());
            mACache.put("qiniuVideotoken",loginInfo.getQiniutoken().getQiniuVideotoken());

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // The activity is removed from ActivityUtils before finish().
            ActivityUtils.create().removeActivity(this);

            finish();
        } else {
            ToastUtils.getBottomToast(this, loginInfo.getMessage());
        }
    }

    public void getLoginWX(WXResult wxResult) {
        loading.setVisibility(View.GONE);
        if (wxResult.getCode() == 200) {
            String sanpwxID = wxResult.getSanpweixinID();
            LoginInfo.DateBean dateBean = wxResult.getDate();
            // A successful answer with no user data opens the registration flow with the WX id;
            // this screen stays open and no token is saved.
            if (dateBean == null) {
                Intent intent = new Intent(this, Register1Activity.class);
                intent.putExtra("type", "forget");
                intent.putExtra("sanpweixinID", sanpwxID);
                startActivity(intent);
            } else {
                TokenUtils.saveToken(mACache,wxResult.getToken());
                String dataBean = GsonUtil.toSaveJson(dateBean);
                mACache.put("userInfo", dataBean);
                mACache.put("qiniuImgtoken",wxResult.getQiniutoken().getQiniuImgtoken());
                mACache.put("qiniuVideotoken",wxResult.getQiniutoken().getQiniuVideotoken());
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                ActivityUtils.create().removeActivity(this);

                finish();
            }
        } else {
            ToastUtils.getBottomToast(this, "登录失败");
        }
    }
}
