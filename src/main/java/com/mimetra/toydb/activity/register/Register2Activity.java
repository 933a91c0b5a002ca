/*
 * Runs the SMS step through RegisterPresenterImpl. onCreate reads the phone, image code and
 * sanpweixinID extras and asks for a code straight away. The public initData and judgeSmsCode take
 * the results of the send and the check. A successful send locks the resend button for a countdown
 * held in timer, which onDestroy cancels. The screen registers itself with ActivityUtils when it
 * starts and removes itself in back(), which both the close button and the back key use.
 */
package com.mimetra.toydb.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.model.register.bean.SmsBody;
import com.mimetra.toydb.model.register.bean.SmsResult;
import com.mimetra.toydb.model.register.bean.SmsVerifyResult;
import com.mimetra.toydb.presenter.register.RegisterPresenter;
import com.mimetra.toydb.presenter.register.impl.RegisterPresenterImpl;
import com.mimetra.toydb.utils.ActivityUtils;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;

/**
 * Second step of registration and password recovery. It asks for the SMS code sent to the phone
 * from Register1Activity, checks it, and passes the returned sanptoken on to Register3Activity.
 */
public class Register2Activity extends BaseActivity {
    private RegisterPresenter presenter;

    @BindView(R.id.register_phone)
    TextView registerPhone;
    @BindView(R.id.sms_edit)
    EditText smsEdit;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;

    private String phone;
    /**
     * This is the image code typed on the previous screen. It is sent again with every SMS
     * request, resends included.
     */
    private String picNum;
    /**
     * This screen does not use the value itself; it only passes it on to Register3Activity.
     */
    private String sanpweixinID;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);
        inRegister2();
    }

    private void inRegister2() {
        // This call is paired with removeActivity in back().
        ActivityUtils.create().addActivity(this);
        presenter = new RegisterPresenterImpl(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        picNum = intent.getStringExtra("picNum");
        sanpweixinID = intent.getStringExtra("sanpweixinID");
        registerPhone.setText(phone);
        // The first code is requested as soon as the screen opens, before any button is pressed.
        sendSmsCode();
    }

    /**
     * Sends the phone number and the image code, which the server checks before sending the SMS.
     */
    private void sendSmsCode() {
        SmsBody body = new SmsBody();
        body.setPhone(phone);
        body.setPngcode(picNum);
        presenter.loadSmsCode(GsonUtil.toJson(body));
    }

    /**
     * SMS code result. On 200 the resend button is disabled for a 60 second countdown; otherwise
     * the server message is shown and the button stays usable.
     */
    public void initData(SmsResult smsResult) {
        if (smsResult != null && smsResult.getCode() == 200) {
            ToastUtils.getBottomToast(this, "验证码已发送");
            startTimer();
        } else if (smsResult != null) {
            // A null result shows nothing. Any other code shows the server message and starts no
            // timer, so the resend button stays enabled.
            ToastUtils.getBottomToast(this, smsResult.getMessage());
        }
    }

    private void startTimer() {
        // A disabled view takes no clicks, so get_sms_code cannot send again until onFinish
        // enables it.
        getSmsCode.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left is shown as "59s".
                getSmsCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getSmsCode.setEnabled(true);
                getSmsCode.setText("重新发送");
            }
        };
        timer.start();
    }

    /**
     * SMS check result. Only code 200 goes on to the password step, with the sanptoken the server
     * returned.
     */
    public void judgeSmsCode(SmsVerifyResult result) {
        if (result != null && result.getCode() == 200) {
            Intent intent = new Intent(this, Register3Activity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("sanptoken", result.getSanptoken());
            intent.putExtra("sanpweixinID", sanpweixinID);
            startActivity(intent);
        } else {
            // Both a null result and a code other than 200 end here, and the user stays on this
            // screen.
            ToastUtils.getCenterToast(this, "验证码验证失败");
        }
    }

    @OnClick({R.id.close, R.id.get_sms_code, R.id.login_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                back();
                break;
            case R.id.get_sms_code:
                sendSmsCode();
                break;
            case R.id.login_sure:
                String code = smsEdit.getText().toString();
                // An empty field is stopped here and no request is sent.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.getBottomToast(this, "请输入短信验证码");
                } else {
                    SmsVerifyBody body = new SmsVerifyBody(phone, code);
                    presenter.loadSmsVerify(GsonUtil.toJson(body));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    private void back() {
        ActivityUtils.create().removeActivity(this);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if no send succeeded. Cancelling it keeps onTick and onFinish from
        // touching the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Body of regis/smsverify: the phone and the code it received.
     */
    static class SmsVerifyBody {
        /**
         * Gson takes the JSON keys from these field names, so the body is {"phone":…,"smscode":…}.
         */
        private String phone;
        private String smscode;

        SmsVerifyBody(String phone, String smscode) {
            this.phone = phone;
            this.smscode = smscode;
        }
    }
}
