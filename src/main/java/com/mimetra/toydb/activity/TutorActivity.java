/*
 * Shows one tutorial, identified by the intent extra id. The screen has a header with the title,
 * the author's avatar and nick, the creation time and the read count, followed by the article HTML
 * in a WebView. The request body holds the cached token and the id; it is sent as JSON through
 * ToyToOtherPresenterImpl, and the answer is handled in returnData. The article is written to a
 * local file by SaveHtmlUtil and loaded through a file URL. The JavaScript object named toyDB is
 * attached again only when a navigation goes to that file URL.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.model.toy.bean.TutorInfoBody;
import com.mimetra.toydb.model.toy.bean.TutorInfoResult;
import com.mimetra.toydb.presenter.toy.ToyToOtherPresenter;
import com.mimetra.toydb.presenter.toy.impl.ToyToOtherPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.AndroidToJs;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.SaveHtmlUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TutorActivity extends BaseActivity {
    private static final String TAG = "TutorActivity";
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.detail_info_title)
    TextView title;
    @BindView(R.id.detail_info_circleImage)
    CircleImageView circleImage;
    @BindView(R.id.detail_info_userName)
    TextView userName;
    @BindView(R.id.detail_info_time)
    TextView time;
    @BindView(R.id.detail_info_attentionCount)
    TextView count;
    @BindView(R.id.detail_info_webView)
    WebView webView;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    private ToyToOtherPresenter presenter;
    private String id;
    private TutorInfoBody body;
    private ACache mACache;
    private TutorInfoResult.DateBean.TutorialBean tutorial;
    private String articleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        title1Name.setText("图文教程");
        id = intent.getStringExtra("id");
        // JavaScript and the toyDB interface are enabled before any content loads; initView sets
        // both again.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidToJs(this),"toyDB");
        presenter = new ToyToOtherPresenterImpl(this);
        mACache = ACache.get(this);
        body = new TutorInfoBody(
                TokenUtils.getToken(mACache),
                id
        );
        presenter.loadTutorInfo(GsonUtil.toJson(body));

        // Retry sends the same request again, with the token read fresh from the cache.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                body = new TutorInfoBody(
                        TokenUtils.getToken(mACache),
                        id
                );
                presenter.loadTutorInfo(GsonUtil.toJson(body));
            }

            @Override
            public void reUpload() {

            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    public void returnData(TutorInfoResult tutorInfoResult) {
        // The token is saved whatever the code, so the retry and any later request send the newest
        // one.
        TokenUtils.saveToken(mACache,tutorInfoResult.getToken());
        // Code 200 with no tutorial shows the empty state, and 403 shows the server's message plus
        // the error state. Any other code leaves the screen as it is.
        if (tutorInfoResult.getCode() == 200) {
            tutorial = tutorInfoResult.getDate().getTutorial();
            if (tutorial == null){
                emptyTip();
            }else {
                initView();
            }
        }
        if (tutorInfoResult.getCode() == 403){
            ToastUtils.getBottomToast(this,tutorInfoResult.getMessage());
            errorTip();
        }
    }

    /**
     * Runs only after returnData has received a non-null tutorial, and fills the header fields
     * from it.
     */
    private void initView() {
        title.setText(tutorial.getTitle());
        ImageUtil.loadImage(this, tutorial.getAuthor().getAvatar(), circleImage, 1);
        userName.setText(tutorial.getAuthor().getNick());
        // The creation time goes through GTMToLocal before it is placed into the day_time string;
        // the page view count fills read_count.
        time.setText(getString(R.string.day_time, GTMToLocal.gtmToLocal(tutorial.getCreateTime())));
        count.setText(getString(R.string.read_count, tutorial.getPageviews()));
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Pages loaded from file URLs may not read other files or other origins, even though the
        // article itself is opened from a file URL.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        webView.addJavascriptInterface(new AndroidToJs(this),"toyDB");
        String article = tutorial.getArticle();
        // 将文章HTML写入本地文件后再加载
        try {
            // If saving fails, the error state is shown and articleUrl keeps its earlier value. On
            // the first run that value is null, so no navigation matches it.
            String filePath = SaveHtmlUtil.saveHtmlToLocal(this, article);
            articleUrl = "file://" + filePath;
            webView.loadUrl(articleUrl);
        } catch (Exception e) {
            Log.e("=====", "HTML文件写入异常");
            e.printStackTrace();
            errorTip();
        }

        // The client is installed after the article's loadUrl call, and it loads every later
        // navigation itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the saved article URL gets toyDB attached again. Any other URL has it
                // removed before loading, and returning true stops the WebView from handling the
                // URL on its own.
                if (url != null && url.equals(articleUrl)) {
                    view.addJavascriptInterface(new AndroidToJs(TutorActivity.this), "toyDB");
                } else {
                    view.removeJavascriptInterface("toyDB");
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of continuing.
                handler.cancel();
            }
        });
    }

    public void showTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void errorTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
    }

    public void stopTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    /**
     * The detailed message goes only to the log under TAG; the user sees a generic failure toast.
     */
    public void error(String s) {
        Log.e(TAG, s);
        ToastUtils.getBottomToast(this,"操作失败");
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }
}
