/*
 * Last registration step. It reads the phone, sanptoken and sanpweixinID from the starting intent.
 * The confirm button checks that both password fields are filled and equal, hashes the password
 * with SHA.shaEncrypt and sends a JSON PasswordBody through
 * RegisterPresenterImpl.loadRegisterInfo. getRegisterInfo takes the reply. On code 200 it stores
 * the user data, token and two upload tokens in ACache, opens MainActivity and calls
 * finishAllActivity. Any other code shows the reply's message.
 */
package com.mimetra.toydb.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.model.register.bean.PasswordBody;
import com.mimetra.toydb.model.register.bean.RegisterInfo;
import com.mimetra.toydb.presenter.register.RegisterPresenter;
import com.mimetra.toydb.presenter.register.impl.RegisterPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.ActivityUtils;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.SHA;
import com.mimetra.toydb.utils.ToastUtils;

import okhttp3.RequestBody;

public class Register3Activity extends BaseActivity {
    private RegisterPresenter presenter;
    @BindView(R.id.pass_edit)
    EditText passEdit;
    @BindView(R.id.sure_edit)
    EditText sureEdit;
    private String phone;
    /**
     * Both come from intent extras and go into PasswordBody unchanged.
     */
    private String sanptoken,sanpweixinID;
    ACache mACache;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3);
        ButterKnife.bind(this);
        inRegister3();
    }

    private void inRegister3() {
        presenter = new RegisterPresenterImpl(this);
        mACache = ACache.get(this);
        ActivityUtils.create().addActivity(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        sanptoken = intent.getStringExtra("sanptoken");
        sanpweixinID = intent.getStringExtra("sanpweixinID");
        Log.e("===sanpweixinID===", sanpweixinID+"=====");
    }

    public void getRegisterInfo(RegisterInfo info) {
        // Only code 200 counts as success. Any other code leaves the cache untouched and keeps the
        // user on this screen.
        if (info.getCode()==200){
            /*存储用户信息*/
            RegisterInfo.DateBean date = info.getDate();
            // The user data is stored as a JSON string under "userInfo". The tokens are stored
            // beside it under their own keys.
            String json = GsonUtil.toSaveJson(date);
            mACache.put("userInfo",json);
            mACache.put("token",info.getToken());
            mACache.put("qiniuImgtoken",info.getQiniutoken().getQiniuImgtoken());
            mACache.put("qiniuVideotoken",info.getQiniutoken().getQiniuVideotoken());
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            // MainActivity is started before the tracked activities are finished, so the task
            // still has a screen to show.
            ActivityUtils.create().finishAllActivity();
        }else {
            ToastUtils.getBottomToast(this,info.getMessage()+"请重新注册");
        }
    }

    @OnClick({R.id.close, R.id.login_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                back();
                break;
            case R.id.login_sure:
                String pass = passEdit.getText().toString();
                String sure_pass = sureEdit.getText().toString();
                // The checks run in order: password empty, confirmation empty, then mismatch. For
                // example, "abc" and "abd" both pass the empty checks but give the mismatch toast,
                // and nothing is sent.
                if (!TextUtils.isEmpty(pass)){
                    if (!TextUtils.isEmpty(sure_pass)){
                        if (pass.equals(sure_pass)){
                            // Only the hash goes into the request body, not the typed password.
                            PasswordBody body = new PasswordBody(phone,SHA.shaEncrypt(pass),sanptoken,sanpweixinID);
                            RequestBody json = GsonUtil.toJson(body);
                            presenter.loadRegisterInfo(json);
                        }else {
                            ToastUtils.getBottomToast(this,"密码不一致");
                        }
                    }else {
                        ToastUtils.getBottomToast(this,"请输入确认密码");
                    }
                }else {
                    ToastUtils.getBottomToast(this,"请输入密码");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // back() removes this activity from ActivityUtils and finishes it before
        // super.onBackPressed runs.
        back();
        super.onBackPressed();
    }

    private void back() {
        ActivityUtils.create().removeActivity(this);
        this.finish();
    }
}
