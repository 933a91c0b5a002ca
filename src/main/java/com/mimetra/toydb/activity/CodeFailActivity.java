/*
 * Lets the user photograph a toy whose code was not found and send the photo, with that code, to
 * the server. The code arrives as the "code" intent extra. The camera writes to a file named in
 * createImagePathFile, and onActivityResult adopts that path and shows a preview. Upload runs on a
 * new thread: pushImage compresses the photo and checks the cached Qiniu token, loadQiniuToken
 * refreshes the token and calls pushImage again when it is stale, and MyThread uploads the file. A
 * successful upload posts message 0 to mUiHandler, which submits the image URL and code through
 * loadCodeAndImage, and the activity then finishes.
 */
package com.mimetra.toydb.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.PushCodeBody;
import com.mimetra.toydb.bean.PushCodeResult;
import com.mimetra.toydb.bean.QiniuBody;
import com.mimetra.toydb.bean.QiniuResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.NetWorkUtils;
import com.mimetra.toydb.utils.PermissionsUtils;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 未找到玩具界面
 */
public class CodeFailActivity extends BaseActivity {
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.defect)
    ImageView defect;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.photo_ll)
    LinearLayout photoLl;

    /**
     * Cache passed to TokenUtils for the session token; it also holds the "qiniuImgtoken" and
     * "qiniuVideotoken" strings read and written below.
     */
    private ACache mACache;    //缓存
    /**
     * Compressed copy made by ImageUtil.compressImage in pushImage; it is deleted once the code
     * and image have been saved.
     */
    private File image_file;  //上传的图片
    private String mPhotoImagePath;         //图片地址
    private String mCameraPath;             // where the camera is asked to save the photo
    private Dialog loading_dialog; //加载圈
    private UploadManager uploadManager;
    /**
     * mResult and result hold the last onNext value of their request so that the matching
     * onComplete can read it.
     */
    private PushCodeResult mResult;
    private QiniuResult result;
    /**
     * Public URL of the uploaded photo, set in the upload callback before message 0 is sent and
     * read by mUiHandler.
     */
    private String image_path;
    private String code;//玩具码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_fail);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        uploadManager = RetrofitClient.uploadManager();
        // May be null if the starting intent has no "code" extra; it is passed unchanged into
        // PushCodeBody.
        code = getIntent().getStringExtra("code");
        title1Name.setText("未找到玩具");
        // mPhotoImagePath is only set in onActivityResult, so it is null here and the defect view
        // is shown on each create.
        if (mPhotoImagePath == null) {
            defect.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Created without a Looper, so it uses the looper of the thread that builds the activity, the
     * main thread; the upload callback uses it to hand the save request back there. Only what == 0
     * is acted on.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The request combines the current session token, the uploaded image URL and the
                // toy code.
                PushCodeBody body = new PushCodeBody(TokenUtils.getToken(mACache), image_path, code);
                loadCodeAndImage(body);
            }
        }
    };

    @OnClick({R.id.title1_back, R.id.frameLayout, R.id.btn_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.frameLayout:  //拍照
                takePhoto();
                break;
            case R.id.btn_push:       //上传
                // mPhotoImagePath is set once the camera returns a saved photo (see
                // onActivityResult). While it is null, the upload button opens the camera instead.
                if (mPhotoImagePath == null) {
                    defect.setVisibility(View.VISIBLE);
                    takePhoto();
                } else {
                    if (!NetWorkUtils.isNetworkAvailable(this)) {
                        ToastUtils.getBottomToast(this, "网络未连接");
                    } else {
                        View loading_view = LayoutInflater.from(this).inflate(R.layout.loading_video, null);
                        loading_dialog = new Dialog(this, R.style.CustomSimpleDialog);
                        TextView tip = loading_view.findViewById(R.id.text_tip);
                        tip.setText("正在上传");
                        loading_dialog.setContentView(loading_view);
                        // The dialog cannot be dismissed with Back. It is dismissed when the token
                        // request or the upload fails, or when loadCodeAndImage ends.
                        loading_dialog.setCancelable(false);
                        loading_dialog.show();
                        // Decoding and compressing the photo run off the main thread; the work
                        // that follows continues from this worker thread or from the network
                        // callbacks.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                pushImage();
                            }
                        }).start();
                    }
                }
                break;
            default:
                break;
        }
    }

    //拍照操作
    private void takePhoto() {
        // The camera opens only when both checks pass; otherwise nothing happens until
        // onRequestPermissionsResult.
        if (PermissionsUtils.checkCameraPermission(this) && PermissionsUtils.checkWriteStoragePermission(this)) {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so both permissions are checked again below
        // before the camera opens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                //相机和存储权限返回一个
                case 1:
                // Request codes 1 and 3 share this branch.
                case 3: //相机 存储
                    if (PermissionsUtils.checkWriteStoragePermission(this) && PermissionsUtils.checkCameraPermission(this)) { //两个权限是否打开
                        openCamera();
                    }
                    break;
            }
        }
    }


    //打开相机
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImagePathFile();
        Uri photoURI = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = getApplicationInfo().packageName + ".provider";
            photoURI = FileProvider.getUriForFile(getApplicationContext(), packageName, photoFile);
        } else {
            photoURI = Uri.fromFile(photoFile);
        }
        if (photoURI != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }
        // Request code 1 is the one onActivityResult matches.
        startActivityForResult(cameraIntent, 1);
    }

    private File createImagePathFile() {
        // Names follow JPEG_yyyyMMdd_HHmmss.jpg, so two photos taken within the same second get
        // the same file name.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String fileName = "JPEG_" + timeStamp + ".jpg";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last directory level, and its result is not checked.
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File file = new File(storageDir, fileName);
        // The path is recorded before the camera app writes anything to it, and becomes the
        // photo's only if the camera saves one.
        mCameraPath = file.getAbsolutePath();
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // If the camera is cancelled, resultCode is not RESULT_OK and any earlier photo stays
            // in use.
            if (requestCode == 1 && mCameraPath != null) {
                mPhotoImagePath = mCameraPath;
                File file = new File(mPhotoImagePath);
                // Asks the media scanner to index the new file so that it appears in the device
                // gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                intent.setData(contentUri);
                sendBroadcast(intent);
                // Replaces the placeholder views with a preview of the captured photo.
                photoLl.setVisibility(View.GONE);
                defect.setVisibility(View.GONE);
                photoIv.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(CodeFailActivity.this, mPhotoImagePath, photoIv, 0);
            }
        }
    }


    //上传图片
    private void pushImage() {
        // Runs on the worker thread started in onViewClicked or, after a token refresh, from
        // loadQiniuToken's onComplete, so the photo is decoded and compressed again on each call.
        Bitmap bitmap = BitmapFactory.decodeFile(mPhotoImagePath);
        image_file = ImageUtil.compressImage(bitmap);
        String qiniuTime = mACache.getAsString("qiniuImgtoken");
        // The cached value has the form token>timestamp: part 0 is the upload token and part 1 the
        // time in milliseconds.
        String[] qiniuToken = qiniuTime.split(">");
        String img_time = qiniuToken[1]; // 七牛时间戳
        // Age in whole seconds: a timestamp 3,500,000 ms in the past gives 3500, which is over
        // 3400 and forces a refresh, while 3,000,000 ms gives 3000 and the cached token is used.
        long time = (System.currentTimeMillis() - Long.valueOf(img_time)) / 1000;
        if (time > 3400) {
            //申请token 刷新token 保存token
            QiniuBody qiniuBody = new QiniuBody(TokenUtils.getToken(mACache));
            loadQiniuToken(qiniuBody);
        } else {
            // 七牛令牌
            String qiniuImgToken = qiniuToken[0];
            //断网判断
            if (!NetWorkUtils.isNetworkAvailable(this)) {
                ToastUtils.getBottomToast(this, "网络未连接");
            } else {
                // The compressed file is uploaded, not the original camera photo.
                MyThread myThread = new MyThread(qiniuImgToken, image_file.getAbsolutePath());
                myThread.start();
            }
        }
    }

    //申请七牛token
    private void loadQiniuToken(QiniuBody qiniuBody) {
        RetrofitClient.getInstance(CodeFailActivity.this)
                .create(ApiService.class)
                .postQiniuToken(GsonUtil.toJson(qiniuBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<QiniuResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QiniuResult qiniuResult) {
                        result = qiniuResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading_dialog.dismiss();
                        ToastUtils.getBottomToast(CodeFailActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        //刷新Token 保存Token
                        TokenUtils.saveToken(mACache, result.getToken());
                        // The session token has already been saved by this point, even when the
                        // code is not 200 and the refresh is reported as failed.
                        if (result.getCode() == 200) {
                            // After both new tokens are stored, pushImage starts over and splits
                            // the fresh value again to choose between refreshing and uploading.
                            mACache.put("qiniuImgtoken", result.getDate().getQiniutoken().getQiniuImgtoken());
                            mACache.put("qiniuVideotoken", result.getDate().getQiniutoken().getQiniuVideotoken());
                            pushImage();
                        } else {
                            loading_dialog.dismiss();
                            ToastUtils.getBottomToast(CodeFailActivity.this, "上传失败");
                        }

                    }
                });
    }

    //七牛获取图片地址
    class MyThread extends Thread {
        /**
         * Upload token and local file path for a single upload.
         */
        private String token, path;

        public MyThread(String token, String path) {
            this.token = token;
            this.path = path;
        }

        @Override
        public void run() {
            // The object key is this prefix plus the current time in milliseconds, and the key
            // returned to the callback is used to build image_path.
            String key = "toyDB_" + System.currentTimeMillis();
            // Null options leave the upload manager's defaults in place; the handler below
            // receives the outcome.
            uploadManager.put(path, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        // On success the URL is built from the key, and message 0 hands control to
                        // mUiHandler for the save request.
                        image_path = "https://images.example/" + key;
                        mUiHandler.sendEmptyMessage(0);
                    } else {
                        // On failure the error is logged and the dialog dismissed, with no toast
                        // for the user.
                        Log.e("===info==" + info, "图片上传失败");
                        loading_dialog.dismiss();
                    }
                }
            }, null);
        }
    }

    //保存图片和玩具码
    private void loadCodeAndImage(PushCodeBody body) {
        // Posts the code and image URL as JSON; onComplete reads mResult, which onNext stored.
        RetrofitClient.getInstance(CodeFailActivity.this)
                .create(ApiService.class)
                .postCodeAndImage(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<PushCodeResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PushCodeResult pushCodeResult) {
                        mResult = pushCodeResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading_dialog.dismiss();
                        ToastUtils.getBottomToast(CodeFailActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        //刷新Token 保存Token
                        TokenUtils.saveToken(mACache, mResult.getToken());
                        // The dialog is dismissed and the server's message shown whatever the
                        // outcome, the compressed upload file is deleted, and finish is posted
                        // through mUiHandler 500 ms later.
                        loading_dialog.dismiss();
                        ToastUtils.getBottomToast(CodeFailActivity.this, mResult.getMessage());
                        image_file.delete();
                        //延时
                        mUiHandler.postDelayed(
                                new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                }, 500);

                    }
                });
    }
}
