/*
 * Shows the user's avatar, nickname and signature from the parcelable passed in the launching
 * intent. The user can replace the avatar, or open ChangeMessageActivity to edit the nickname or
 * signature. Replacing the avatar is a chain of steps: pick from the gallery or take a photo, crop
 * it to a 600x600 square with the system crop screen, upload it to Qiniu storage on a background
 * thread using a cached upload token, then tell the server the new image address. State passes
 * between the steps in fields, and onActivityResult uses the request codes to pick the next step.
 */
package com.mimetra.toydb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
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
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.ChangeImageBody;
import com.mimetra.toydb.bean.ChangeImageResult;
import com.mimetra.toydb.bean.ChangeMessageEvent;
import com.mimetra.toydb.bean.QiniuBody;
import com.mimetra.toydb.bean.QiniuResult;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.NetWorkUtils;
import com.mimetra.toydb.utils.PermissionsUtils;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PersonMessageActivity extends BaseActivity {

    @BindView(R.id.person_image)
    ImageView personImage;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.person_label)
    TextView personLabel;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.layout_content)
    LinearLayout contentLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    /**
     * Request codes that tell onActivityResult whether the gallery, the camera or the crop screen
     * returned.
     */
    private static final int CAMERA_REQUEST_CODE = 113;
    private static final int ALBUM_REQUEST_CODE = 114;
    private static final int CROP_REQUEST_CODE = 115;//裁剪
    /**
     * Message codes sent by the upload callback to mUiHandler, so the follow-up work runs on the
     * main thread.
     */
    private static final int UPLOAD_IMG_SUC = 0;
    private static final int UPLOAD_IMG_ERROR = 1;
    /**
     * Passed as outputX/outputY to the crop intent; together with aspect 1:1 this gives a square
     * image.
     */
    private static int output_X = 600;//裁剪大小
    private static int output_Y = 600;
    /**
     * Output URI handed to the camera; read back when CAMERA_REQUEST_CODE returns, because the
     * photo is taken from this field rather than from the result intent.
     */
    private Uri m_UrlCamera;
    /**
     * File URI the crop screen writes to; set in cropRawPhoto and read by pushImage, including on
     * a retry from LoadingTip.
     */
    private Uri m_UrlCrop;
    AlertDialog dialog;
    private LayoutInflater layoutInflater;//用于View
    private UploadManager uploadManager;
    /**
     * Qiniu key of the last successful upload; written by the upload callback and read by
     * mUiHandler to build image_path.
     */
    private String avatar;
    ACache mACache;
    /**
     * Filled in onNext of the token request and read in onComplete.
     */
    private QiniuResult result;//七牛token
    /**
     * Resolved from m_UrlCrop in pushImage; deleted in returnImage only after the server accepts
     * the new address.
     */
    private File image_file;//裁剪后的图片
    private Dialog loading_dialog;
    private ChangeImageResult imageResult;
    private String image_path;
    /**
     * Taken from the "userInfo" extra and dereferenced in initView without a check, so the
     * launching intent must supply it.
     */
    private LoginInfo.DateBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_message);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy, so getChangeDate receives
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

    }

    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        uploadManager = RetrofitClient.uploadManager();
        mACache = ACache.get(this);
        // Fills the header from the passed user data. A null or empty nickname or signature shows
        // the placeholder text instead.
        userInfo = getIntent().<LoginInfo.DateBean>getParcelableExtra("userInfo");
        String path = userInfo.getAvatar();
        ImageUtil.loadImage(this, path, personImage, 1);
        String name = userInfo.getNick();
        if (TextUtils.isEmpty(name)) {
            personName.setText("未填写");
        } else {
            personName.setText(name);
        }
        String label = userInfo.getSignature();
        if (TextUtils.isEmpty(label)) {
            personLabel.setText("未填写");
        } else {
            personLabel.setText(label);
        }
        title1Name.setText("个人信息");
        // reloading has no body; onBack closes the screen; reUpload hides the error tip and runs
        // the whole upload again with the crop file already in m_UrlCrop.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void reUpload() {
                loadingTip.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                StartUploadPhoto();
            }
        });
    }

    @OnClick({R.id.title1_back, R.id.change_image, R.id.change_name, R.id.change_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.change_image:
                // The inflated dialog view gets its listeners after `dialog` is assigned, because
                // both listeners dismiss that field.
                View viewDialog = layoutInflater.inflate(R.layout.camera_dialog, null);
                dialog = MyDialog.showPictureDialog(this, viewDialog);
                onClickToView(viewDialog);
                break;
            case R.id.change_name:
                // Both edit buttons open the same activity. The boolean extra "isChangeName" tells
                // it which field to edit, and the current value is passed as "name" or "label".
                Intent intent = new Intent(this, ChangeMessageActivity.class);
                intent.putExtra("title", "更该昵称");
                intent.putExtra("isChangeName", true);
                intent.putExtra("name", userInfo.getNick());
                startActivity(intent);
                break;
            case R.id.change_label:
                Intent intent2 = new Intent(this, ChangeMessageActivity.class);
                intent2.putExtra("title", "更该签名");
                intent2.putExtra("isChangeName", false);
                intent2.putExtra("label", userInfo.getSignature());
                startActivity(intent2);
                break;
        }
    }

    /**
     * 相机、相册或裁剪返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored, so the pending URIs stay
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    if (m_UrlCamera != null) {
                        cropRawPhoto(m_UrlCamera);
                    }
                    break;
                case ALBUM_REQUEST_CODE:
                    // The gallery returns the chosen image URI in the result intent, and that URI
                    // goes straight to the crop screen.
                    if (data != null) {
                        cropRawPhoto(data.getData());
                    }
                    break;
                case CROP_REQUEST_CODE:
                    if (m_UrlCrop != null) {
                        StartUploadPhoto();
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the worker thread started by StartUploadPhoto. It runs again from loadQiniuToken's
     * onComplete once a fresh upload token is cached. A crop file that cannot be resolved ends the
     * attempt by closing the loading dialog.
     */
    private void pushImage() {
        image_file = getFileByUri(m_UrlCrop);
        if (image_file == null) {
            loading_dialog.dismiss();
        } else {
            // The cached entry holds the token and a time in milliseconds, separated by ">". With
            // the time saved at 1,000,000 and now 3,500,000, (3,500,000 - 1,000,000) / 1000 = 2500
            // seconds, which is not above 3400, so strs[0] is reused.
            String[] strs = mACache.getAsString("qiniuImgtoken").split(">");
            String img_time = strs[1];
            //缓存的七牛token超过3400秒则重新获取
            if ((System.currentTimeMillis() - Long.valueOf(img_time)) / 1000 > 3400) {
                // The body carries the app's auth token, and the reply's token is stored back in
                // loadQiniuToken.
                QiniuBody qiniuBody = new QiniuBody(TokenUtils.getToken(mACache));
                loadQiniuToken(qiniuBody);
            } else {
                String qiniuImgtoken = strs[0];
                if (NetWorkUtils.isNetworkAvailable(this)) {
                    // The upload goes to a further thread; its result comes back through
                    // mUiHandler.
                    MyThread thread = new MyThread(qiniuImgtoken, image_file.getAbsolutePath());
                    thread.start();
                } else {
                    ToastUtils.getBottomToast(this, "网络未连接");
                }
            }
        }
    }

    /**
     * Requests new Qiniu upload tokens. On code 200 it caches the image and video tokens and calls
     * pushImage again, which rereads the cache. A network error or any other code shows the
     * upload-error tip.
     */
    private void loadQiniuToken(QiniuBody qiniuBody) {
        RetrofitClient.getInstance(this).create(ApiService.class).postQiniuToken(GsonUtil.toJson(qiniuBody))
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
                        showLoadingTip();
                    }

                    @Override
                    public void onComplete() {
                        // The auth token in the reply is saved before the code is checked, so it
                        // is stored even when the request fails with a non-200 code.
                        TokenUtils.saveToken(mACache, result.getToken());
                        if (result.getCode() == 200) {
                            mACache.put("qiniuImgtoken", result.getDate().getQiniutoken().getQiniuImgtoken());
                            mACache.put("qiniuVideotoken", result.getDate().getQiniutoken().getQiniuVideotoken());
                            pushImage();
                        } else {
                            showLoadingTip();
                        }
                    }
                });
    }

    /**
     * Posts the new avatar address to the server. onNext stores the reply, and onComplete closes
     * the loading dialog and hands the reply to returnImage. A network error closes the dialog and
     * shows a failure toast instead.
     */
    private void loadImage(final ChangeImageBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postChangeImage(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ChangeImageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChangeImageResult changeImageResult) {
                        imageResult = changeImageResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading_dialog.dismiss();
                        ToastUtils.getBottomToast(PersonMessageActivity.this, "更改失败");
                    }

                    @Override
                    public void onComplete() {
                        loading_dialog.dismiss();
                        returnImage();
                    }
                });
    }

    /**
     * Saves the refreshed auth token. On code 200 it shows the new image from image_path, posts a
     * type-0 ChangeMessageEvent carrying the address, shows the server message and deletes the
     * local crop file. On 403 it only shows the message; other codes show nothing.
     */
    public void returnImage() {
        TokenUtils.saveToken(mACache, imageResult.getToken());
        if (imageResult.getCode() == 200) {
            ImageUtil.loadImage(this, image_path, personImage, 0);
            EventBus.getDefault().post(new ChangeMessageEvent(0, image_path));
            ToastUtils.getBottomToast(this, imageResult.getMessage());
            image_file.delete();
        }
        if (imageResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, imageResult.getMessage());
        }
    }

    /**
     * Event type 1 updates the nickname text and type 2 the signature text. The type-0 event that
     * returnImage posts matches neither case, so this screen ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChangeDate(ChangeMessageEvent event) {
        if (event != null) {
            int type = event.getType();
            String value = event.getValue();
            switch (type) {
                case 1:
                    personName.setText(value);
                    break;
                case 2:
                    personLabel.setText(value);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置dialog里面的点击
     */
    private void onClickToView(View view) {
        // Wires the two rows of the picture dialog: the gallery row and the camera row each start
        // their request, then close the dialog.
        LinearLayout photo = (LinearLayout) view.findViewById(R.id.btn_phone);
        LinearLayout camera = (LinearLayout) view.findViewById(R.id.btn_camera);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
        tvCamera.setText(getString(R.string.pic_camera));

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFromHome();
                dialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                dialog.dismiss();
            }
        });

    }

    /**
     * 打开相册
     */
    private void photoFromHome() {
        // If the read-storage check fails, the gallery is not opened from this call.
        if (PermissionsUtils.checkReadStoragePermission(this)) {
            homePhoto();
        }
    }

    //相册
    private void homePhoto() {

        // ACTION_PICK limited to image MIME types; the result arrives as ALBUM_REQUEST_CODE.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);

        photoPickerIntent.setType("image/*");

        startActivityForResult(photoPickerIntent, ALBUM_REQUEST_CODE);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Both camera and write-storage permission must pass before anything is created or
        // launched.
        if (PermissionsUtils.checkCameraPermission(this) && PermissionsUtils.checkWriteStoragePermission(this)) {

            // 获取内置SD卡路径
            File tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis()
                    + ".jpg");

            // 跳转到调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 7.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // From Android N on, the camera gets a FileProvider content URI with write
                // permission; older versions get a plain file URI. Either way the URI is kept in
                // m_UrlCamera for the crop step.
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(PersonMessageActivity.this, "com.hansion.chosehead", tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                // 保存用于作为头像
                m_UrlCamera = contentUri;
            } else {
                // 保存用于作为头像
                m_UrlCamera = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, m_UrlCamera);
            }
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Shows a loading dialog the user cannot cancel, then runs pushImage on a new thread. Called
     * after a successful crop and from the LoadingTip retry.
     */
    private void StartUploadPhoto() {
        View loading_view = LayoutInflater.from(this).inflate(R.layout.loading_video, null);
        loading_dialog = new Dialog(this, R.style.CustomSimpleDialog);
        TextView text_tip = (TextView) loading_view.findViewById(R.id.text_tip);
        text_tip.setText("正在上传");
        loading_dialog.setContentView(loading_view);
        loading_dialog.setCancelable(false);
        loading_dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                pushImage();
            }
        }).start();


    }

    /**
     * 裁剪图片
     */
    public void cropRawPhoto(Uri uri) {
        // Asks the system crop activity for a 1:1 JPEG of output_X by output_Y pixels. It is
        // written to a fixed file in external storage, so each crop overwrites the last; that
        // file's URI is kept in m_UrlCrop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // 将剪切的图片保存到目标Uri中
        File temp = new File(Environment.getExternalStorageDirectory() + "/small.jpg");
        Uri uritempFile = Uri.fromFile(temp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        m_UrlCrop = uritempFile;
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Maps a URI to a File. For file URIs it decodes the path and looks it up in the MediaStore
     * images table. For content URIs it reads the DATA column. Any other scheme returns null,
     * which pushImage treats as failure. The crop output built by Uri.fromFile always takes the
     * file branch.
     */
    public File getFileByUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(),
                        new String[]{path},
                        null);
                int index = 0;
                int dataIdx = 0;
                // If several rows match, the last one wins for both id and path. With no match,
                // path keeps the decoded file path.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The content URI built from the row id is only printed and does not affect the
                // returned file.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
            // With no row, path stays null and the File is built from that null.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return new File(path);
        }
        return null;
    }

    /**
     * 七牛上传类
     */
    class MyThread extends Thread {
        private String token;
        private String path;

        public MyThread(String token, String path) {
            this.token = token;
            this.path = path;
        }

        @Override
        public void run() {
            // The object key is "toyDB_" plus the current milliseconds, so uploads made in
            // different milliseconds get different keys.
            String key = "toyDB_" + System.currentTimeMillis();

            uploadManager.put(path, key, token,
                    new UpCompletionHandler() {
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                // avatar is set before the success message is sent, so the handler
                                // reads the new key.
                                avatar = key;
                                Log.e("===info==" + info, "" + key);
                                mUiHandler.sendEmptyMessage(UPLOAD_IMG_SUC);
                            } else {
                                mUiHandler.sendEmptyMessage(UPLOAD_IMG_ERROR);
                                Log.e("===info==" + info, "图片上传失败");
                            }


                        }

                    }, null);
        }
    }

    /**
     * Closes the loading dialog and swaps the content for the LoadingTip upload-error state, whose
     * reUpload callback restarts the upload.
     */
    private void showLoadingTip() {
        loading_dialog.dismiss();
        contentLayout.setVisibility(View.GONE);
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.uploadError);
    }

    /**
     * Created during field initialisation, so it binds to the thread that builds the activity and
     * handles upload results there.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_IMG_SUC:
                    // Builds the public address from the uploaded key and sends it to the server
                    // with the auth token through loadImage.
                    image_path = "https://images.example/" + avatar;
                    ChangeImageBody body = new ChangeImageBody(TokenUtils.getToken(mACache), image_path);
                    loadImage(body);
                    break;
                case UPLOAD_IMG_ERROR:
                    showLoadingTip();
                    break;
            }
        }
    };
}
