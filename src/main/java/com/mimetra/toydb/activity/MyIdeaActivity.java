/*
 * Lets the user type feedback and submit it with their stored token. The submit tap checks that
 * the text is non-empty, hides the keyboard and posts the body. The observer shows a loading
 * overlay until the request ends; on completion initDate saves the returned token and toasts the
 * server's message, and on error a failure toast is shown.
 */
package com.mimetra.toydb.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.mimetra.toydb.bean.MyIdeaBody;
import com.mimetra.toydb.bean.MyIdeaResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyIdeaActivity extends BaseActivity {


    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.title1_right)
    IconTextView title1Right;
    @BindView(R.id.ll_editText)
    EditText llEditText;
    @BindView(R.id.loading)
    LinearLayout loading;

    private ACache mACache;
    private MyIdeaResult ideaResult;
    /**
     * Obtained in onCreate before initView, and used by the click handler to hide or toggle the
     * keyboard.
     */
    InputMethodManager im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_idea);
        ButterKnife.bind(this);
        im = MySingle.getApplication().getInputMethodManager(this);
        initView();
    }

    private void initView() {
        mACache = ACache.get(this);

        title1Name.setText(getString(R.string.my_idea));
        title1Right.setTextColor(getResources().getColor(R.color.blue_font));
        title1Right.setText("提交");

        // Asks for the soft keyboard to be shown when the window gains focus, so typing can start
        // right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * One handler serves three views and branches on the clicked view's id.
     */
    @OnClick({R.id.title1_back, R.id.title1_right, R.id.ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.title1_right:

                String con = llEditText.getText().toString();

                // TextUtils.isEmpty is true for null or zero-length text, so an empty box gives a
                // toast and no request. Text of only spaces still passes this check.
                if (!TextUtils.isEmpty(con)) {
                    // The keyboard is hidden before the request, so the loading overlay is not
                    // covered.
                    im.hideSoftInputFromWindow(llEditText.getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
                    MyIdeaBody body = new MyIdeaBody(TokenUtils.getToken(mACache), con);
                    loadMyIdea(body);
                } else {
                    ToastUtils.getBottomToast(this, "反馈内容不能为空");
                }
                break;
            case R.id.ll_edit:
                // Tapping the edit area shows the keyboard if it is hidden and hides it if it is
                // shown.
                im.toggleSoftInputFromWindow(llEditText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    private void loadMyIdea(MyIdeaBody body) {

        RetrofitClient.getInstance(this)
                .create(ApiService.class)
                .postMyIdea(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<MyIdeaResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // The overlay appears as soon as the request is subscribed and is hidden
                        // again in both onError and onComplete.
                        loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(MyIdeaResult body) {
                        ideaResult = body;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        ToastUtils.getBottomToast(MyIdeaActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        initDate();
                    }
                });
    }

    private void initDate() {
        // ideaResult is the value stored by onNext. Its token replaces the saved one, and the
        // server's message is shown whatever the result code.
        TokenUtils.saveToken(mACache, ideaResult.getToken());
            ToastUtils.getBottomToast(this, ideaResult.getMessage());
    }
}
