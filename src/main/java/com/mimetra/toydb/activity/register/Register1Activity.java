/*
 * First registration screen, also used for password reset when the starting intent's "type" extra
 * is "forget". Each edit to the phone field is checked. A valid number is stored in sure_phone and
 * triggers an image-code request through RegisterPresenterImpl. initData decodes a response body
 * into the image view. The confirm button checks the stored phone, the typed image code and,
 * outside reset, the agreement box, then shows a confirm dialog. Its sure button opens
 * Register2Activity with the phone, image code and forwarded sanpweixinID.
 */
package com.mimetra.toydb.activity.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.SpecialInfoActivity;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.presenter.register.RegisterPresenter;
import com.mimetra.toydb.presenter.register.impl.RegisterPresenterImpl;
import com.mimetra.toydb.utils.ActivityUtils;
import com.mimetra.toydb.utils.ToastUtils;

import okhttp3.ResponseBody;

/**
 * Acts as its own View.OnClickListener only for the confirm dialog's two buttons. Layout clicks go
 * through onViewClicked via the binding, and the TextWatcher role serves the phone field.
 */
public class Register1Activity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "Register1Activity";
    private RegisterPresenter presenter;

    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.pic_edit)
    EditText picEdit;
    @BindView(R.id.pic_code)
    ImageView picCode;
    @BindView(R.id.refresh_pic)
    IconTextView refreshPic;
    /**
     * The confirm dialog last shown. onClick dismisses it, so the dialog buttons rely on this
     * field pointing at the dialog they belong to.
     */
    AlertDialog dialog;
    @BindView(R.id.get_pic_code)
    TextView picCodeBtn; //获取图片验证码Btn
    @BindView(R.id.tv_agreement)
    TextView tvAgreement; //用户协议
    @BindView(R.id.click_refresh)
    LinearLayout clickRefresh;
    /**
     * Last valid phone number typed. It becomes "" after an edit that leaves the field invalid,
     * and is null until the first edit.
     */
    private String sure_phone;
    /**
     * Image code captured when the confirm dialog opens, then passed to the next screen.
     */
    private String sure_picNum;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it attaches the watcher to phoneEdit, which only
        // binding sets.
        inRegister1();
        // "forget" hides the agreement text and checkbox. The same value picks the branch in
        // onViewClicked, where only the other flow requires the box to be checked.
        if (getIntent().getStringExtra("type").equals("forget")) {
            tvAgreement.setVisibility(View.GONE);
            cbAgreement.setVisibility(View.GONE);
        } else {
            tvAgreement.setVisibility(View.VISIBLE);
            cbAgreement.setVisibility(View.VISIBLE);
        }
    }

    private void inRegister1() {
        // Added to ActivityUtils here and removed again on close and on back press.
        ActivityUtils.create().addActivity(this);
        presenter = new RegisterPresenterImpl(this);
        phoneEdit.addTextChangedListener(this);
    }

    public void initData(ResponseBody responseBody) {
        // decodeStream returns null when the bytes don't form a decodable image. That case shows a
        // failure toast and leaves the old image in place.
        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
        if (bitmap == null) {
            ToastUtils.getBottomToast(this, "图片验证码获取失败");
        } else {
            picCode.setImageBitmap(bitmap);
        }
    }

    /**
     * The whole string must be 11 characters: a 1, one character from the class [34578], then
     * nine digits. For example, "13812345678" matches and "12812345678" does not.
     */
    private boolean checkString(String phone_num) {
        return phone_num.matches("^1[34578][0-9]{9}$");
    }

    /**
     * Handles the four layout ids bound by the ViewBinding. The confirm dialog's buttons are
     * handled separately in onClick.
     */
    @OnClick({R.id.close, R.id.login_sure, R.id.tv_agreement, R.id.click_refresh})
    public void onViewClicked(View view) {
        AlertDialog.Builder builder;
        switch (view.getId()) {
            case R.id.close:
                ActivityUtils.create().removeActivity(this);
                this.finish();
                break;
            case R.id.click_refresh: //刷新图片验证码
                // A refresh only asks for a new image when the stored number is valid. Otherwise
                // the user is prompted for a phone number.
                if (sure_phone.length()==11&&checkString(sure_phone)){
                    presenter.loadRegisterPic(sure_phone);
                }else {
                    ToastUtils.getBottomToast(this, getString(R.string.phone_please));
                }
                break;
            case R.id.login_sure:
                // Both branches run the same phone and image-code checks and build the same
                // dialog. The reset flow skips the agreement box, while the registration flow
                // first requires cbAgreement to be checked.
                if (getIntent().getStringExtra("type").equals("forget")) {
                    String picNum = picEdit.getText().toString();
                    // sure_phone holds a number only while the field holds a valid one, so empty
                    // here means the field has no valid number.
                    if (TextUtils.isEmpty(sure_phone)) {
                        ToastUtils.getBottomToast(this, "请输入手机号");
                    } else if (!TextUtils.isEmpty(picNum)) {
                        // Stored before the dialog opens so the sure button in onClick can send it
                        // on.
                        this.sure_picNum = picNum;
                        builder = new AlertDialog.Builder(this);
                        View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
                        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
                        TextView textView = (TextView) dialogView.findViewById(R.id.dialog_content);
                        textView.setText("确定发送验证码到该手机？");
                        // Both dialog buttons route to this activity's onClick, not to
                        // onViewClicked.
                        btnCancel.setOnClickListener(this);
                        btnSure.setOnClickListener(this);
                        builder.setView(dialogView);
                        dialog = builder.create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        window.setAttributes(params);
                    } else {
                        ToastUtils.getBottomToast(this, "请输入图片验证码");
                    }
                } else {
                    // Only the registration flow gets here. An unchecked box stops it before any
                    // field is checked, with a centred toast instead of a bottom one.
                    if (cbAgreement.isChecked()){
                        String picNum = picEdit.getText().toString();
                        if (TextUtils.isEmpty(sure_phone)) {
                            ToastUtils.getBottomToast(this, "请输入手机号");
                        } else if (!TextUtils.isEmpty(picNum)) {
                            this.sure_picNum = picNum;
                            builder = new AlertDialog.Builder(this);
                            View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
                            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                            Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
                            TextView textView = (TextView) dialogView.findViewById(R.id.dialog_content);
                            textView.setText("确定发送验证码到该手机？");
                            btnCancel.setOnClickListener(this);
                            btnSure.setOnClickListener(this);
                            builder.setView(dialogView);
                            dialog = builder.create();
                            dialog.show();
                            Window window = dialog.getWindow();
                            WindowManager.LayoutParams params = window.getAttributes();
                            window.setAttributes(params);
                        } else {
                            ToastUtils.getBottomToast(this, "请输入图片验证码");
                        }
                    }else {
                        ToastUtils.getCenterToast(this, "请勾选用户协议");
                    }
                }
                break;
            case R.id.tv_agreement:
                // Opens SpecialInfoActivity with the page title and the agreement page address as
                // extras.
                Intent intent = new Intent(this, SpecialInfoActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://www.app.example/html/protocol.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_sure:
                Intent intent = new Intent(this, Register2Activity.class);
                intent.putExtra("phone", sure_phone);
                intent.putExtra("picNum", sure_picNum);
                intent.putExtra("sanpweixinID", getIntent().getStringExtra("sanpweixinID"));
                startActivity(intent);
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Every edit that leaves a valid number stores it, swaps the "get code" button for the refresh
     * area, and requests a new image code. An edit that makes the number invalid clears
     * sure_phone.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field rather than the charSequence argument. Both hold the text after the
        // change.
        String phone_num = phoneEdit.getText().toString();
        // The length test and the regex agree. For example, "1381234567" (ten digits) fails both,
        // while "13812345678" passes and is stored.
        if (phone_num.length() == 11 && checkString(phone_num)) {
            sure_phone = phone_num;
            // Once a valid number is seen, the get-code button is hidden for the refresh area.
            // Later invalid edits don't switch it back.
            picCodeBtn.setVisibility(View.GONE);
            clickRefresh.setVisibility(View.VISIBLE);
            // Sends a request on every qualifying edit. Deleting and retyping the last digit of a
            // valid number requests a new image again.
            presenter.loadRegisterPic(phone_num);
        } else {
            sure_phone = "";
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and it is then removed from ActivityUtils.
        super.onBackPressed();
        ActivityUtils.create().removeActivity(this);
    }
}
