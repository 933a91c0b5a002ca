/*
 * Edits either the user's display name or label, chosen by the isChangeName extra, and saves it to
 * the server. The text field is prefilled from the name or label extra, and a TextWatcher turns
 * the save button on only while the field holds text. Saving posts the token and the new text
 * through loadChangeName or loadChangeLabel, which store the response and, on completion, call
 * returnRename or returnReLabel. Those save the returned token and, on code 200, post a
 * ChangeMessageEvent on EventBus (type 1 for a name, 2 for a label) and close the screen.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.ChangeLabelBody;
import com.mimetra.toydb.bean.ChangeLabelResult;
import com.mimetra.toydb.bean.ChangeMessageEvent;
import com.mimetra.toydb.bean.ChangeNameBody;
import com.mimetra.toydb.bean.ChangeNameResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ChangeMessageActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.title1_right)
    IconTextView title1Right;
    @BindView(R.id.change)
    EditText change;
    @BindView(R.id.loading)
    LinearLayout loading;
    private ACache mACache;
    private ChangeNameResult nameResult;
    /**
     * Launch intent, kept so setEditText can read the name or label extra.
     */
    private Intent intent;
    private ChangeLabelResult labelResult;
    /**
     * Selects the mode for prefill, save and event type: true edits the name, false the label.
     */
    private boolean isChangeName;
    private InputMethodManager im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_message);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        im= MySingle.getApplication().getInputMethodManager(this);
        initView();
    }

    private void initView() {
        intent = getIntent();
        String title = intent.getStringExtra("title");
        isChangeName = intent.getBooleanExtra("isChangeName",false);
        title1Name.setText(title);
        title1Right.setText("保存");
        // The save button starts in the pale color with isClick false; onTextChanged switches
        // both.
        title1Right.setTextColor(getResources().getColor(R.color.harf_blue_font));
        // Prefill runs before the TextWatcher is added, so it does not set isClick; save stays
        // inactive until the user edits the text.
        setEditText();
        change.addTextChangedListener(this);
        // Keeps the soft keyboard shown when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    private void setEditText(){
        if (isChangeName){
            String name = intent.getStringExtra("name");
            // A null or empty extra leaves the field empty.
            if (name!= null && !name.equals("")){
                change.setText(name);
                // Puts the cursor after the prefilled text.
                change.setSelection(change.getText().length());
            }
        }else{
            String label = intent.getStringExtra("label");
            if (label != null && !label.equals("")){
                change.setText(label);
                change.setSelection(change.getText().length());
            }
        }
    }
    /**
     * True while the field holds text; set by onTextChanged and checked before saving.
     */
    private boolean isClick = false;
    @OnClick({R.id.title1_back, R.id.title1_right,R.id.rl_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_edit:
                // Tapping the edit row toggles the soft keyboard for the text field.
                im.toggleSoftInputFromWindow(change.getWindowToken(), 0, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.title1_back:
                finish();
                break;
            case R.id.title1_right:

                // Save does nothing until the text has been edited to a non-empty value; the
                // keyboard is hidden before the request is sent.
                if (isClick){
                    im.hideSoftInputFromWindow(change.getWindowToken(), InputMethodManager.SHOW_FORCED);
                    if (isChangeName){
                        String name = change.getText().toString();
                        // The text is checked again, and an empty value sends no request.
                        if (!TextUtils.isEmpty(name)){
                            ChangeNameBody nameBody = new ChangeNameBody(TokenUtils.getToken(mACache)
                                    , name);
                            loadChangeName(nameBody);
                        }
                    }else{
                        String label = change.getText().toString();
                        if (!TextUtils.isEmpty(label)){
                            ChangeLabelBody labelBody = new ChangeLabelBody(TokenUtils.getToken(mACache)
                                    , label);
                            loadChangeLabel(labelBody);
                        }
                    }
                }
                break;
        }
    }
    /**
     * The loading overlay shows on subscribe and hides on error or completion; a network error
     * only shows a toast and keeps the screen open.
     */
    public void loadChangeName(ChangeNameBody changeNameBody) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postChangeName(GsonUtil.toJson(changeNameBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ChangeNameResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ChangeNameResult changeNameResult) {
                        nameResult = changeNameResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        ToastUtils.getBottomToast(ChangeMessageActivity.this,"网络未连接");
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        // Runs only after completion, when nameResult holds the response.
                        returnRename();
                    }
                });
    }

    /**
     * Same flow as loadChangeName, but the failure toast differs and completion goes to
     * returnReLabel.
     */
    public void loadChangeLabel(ChangeLabelBody changeLabelBody) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postChangeLabel(GsonUtil.toJson(changeLabelBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ChangeLabelResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ChangeLabelResult changeLabelResult) {
                        labelResult = changeLabelResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        ToastUtils.getBottomToast(ChangeMessageActivity.this,"修改失败");
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        returnReLabel();
                    }
                });
    }
    public void returnRename() {
        // The token from the response replaces the cached one, whatever the code.
        TokenUtils.saveToken(mACache,nameResult.getToken());
        if (nameResult.getCode() == 200) {
            ToastUtils.getBottomToast(this, nameResult.getMessage());
            // Type 1 tells subscribers the name changed and carries the new text read from the
            // field.
            EventBus.getDefault().post(new ChangeMessageEvent(1,change.getText().toString()));
            finish();
        }
        // On 403 the server's message is shown and the screen stays open; codes other than 200 and
        // 403 change nothing on screen.
        if (nameResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, nameResult.getMessage());
        }
    }
    public void returnReLabel(){
        TokenUtils.saveToken(mACache,labelResult.getToken());
        if (labelResult.getCode() == 200) {
            ToastUtils.getBottomToast(this, labelResult.getMessage());
            // Type 2 marks a label change, with the new text from the field.
            EventBus.getDefault().post(new ChangeMessageEvent(2,change.getText().toString()));
            finish();
        }
        if (labelResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, labelResult.getMessage());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field itself rather than the callback text; e.g. deleting the last character
        // turns the button pale and sets isClick to false.
        if (!change.getText().toString().equals("")){
            title1Right.setTextColor(getResources().getColor(R.color.blue_font));
            isClick = true;
        }else{
            title1Right.setTextColor(getResources().getColor(R.color.harf_blue_font));
            isClick = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
