/*
 * Lets the user write a post with optional photos and publish it. Photos come from the PhotoPicker
 * gallery or the system camera and are kept in imagePaths, which the grid adapter displays
 * directly. A text-only post goes straight to the presenter. A post with photos first uploads each
 * file to Qiniu storage with a cached upload token, refreshing the token through the presenter
 * when it is old, and stores each returned key in img_paths. Once every slot is filled, mUiHandler
 * builds the request body and calls the presenter. The public methods returnData, successGetToken,
 * showTip, stopTip and error take the results and toggle the loading view.
 */
package com.mimetra.toydb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.publish.PublishAdapter;
import com.mimetra.toydb.bean.QiniuBody;
import com.mimetra.toydb.bean.QiniuResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.publish.bean.PublishBody;
import com.mimetra.toydb.model.publish.bean.PublishResult;
import com.mimetra.toydb.presenter.publish.PublishPresenter;
import com.mimetra.toydb.presenter.publish.impl.PublishPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.NetWorkUtils;
import com.mimetra.toydb.utils.PermissionsUtils;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PublishActivity";
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.publish_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title1_right)
    IconTextView title1Right;
    @BindView(R.id.loading)
    LinearLayout loading;
    AlertDialog dialog;
    ArrayList<String> imagePaths;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_editText)
    EditText llEditText;
    PublishAdapter adapter;
    /**
     * Public and static; set to the current photo count just before the picker opens.
     */
    public static int count = 0;
    //相机请求码
    private static final int REQUEST_TAKE_PHOTO = 112;
    //相机图片路径
    String mPhotoImagePath;
    AlertDialog delete_dialog;
    /**
     * Index of the photo the delete dialog asks about. The btn_sure branch of onClick reads it.
     * Each delete tap overwrites it.
     */
    private int delete_position;
    private ACache mACache;
    InputMethodManager im;
    LayoutInflater layoutInflater;
    private PublishPresenter presenter;
    private UploadManager uploadManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Keys of finished uploads, one slot per entry of imagePaths in the same order. The post is
     * sent once every slot is filled.
     */
    List<String> img_paths = new ArrayList<>();
    /**
     * imagePaths is the same list the adapter shows, so later code changes it in place and calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private void initView() {
        uploadManager = RetrofitClient.uploadManager();
        layoutInflater = LayoutInflater.from(this);
        im =MySingle.getApplication().getInputMethodManager(this);
        presenter = new PublishPresenterImpl(this);
        mACache = ACache.get(this);
        title1Name.setText("发表动态");
        title1Right.setText("发布");
        title1Right.setTextColor(getResources().getColor(R.color.blue_font));
        imagePaths = new ArrayList<>();
        adapter = new PublishAdapter(this, imagePaths);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PublishAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Cells of view type 1 open the photo-source dialog. Any other cell opens a
                // preview of imagePaths, starting at the tapped position.
                if (adapter.getItemViewType(position)==1){
                    im.hideSoftInputFromWindow(llEditText.getWindowToken(), 0);
                    View view1 = layoutInflater.inflate(R.layout.camera_dialog, null);
                    dialog = MyDialog.showPictureDialog(PublishActivity.this,view1);
                    onClickToView1(view1);
                }
                else {
                    PhotoPreview.builder()
                            .setPhotos(imagePaths)
                            .setCurrentItem(position)
                            .start(PublishActivity.this);
                }
            }
        });
        adapter.setOnItemDeleteListener(new PublishAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                delete_position = position;
                AlertDialog.Builder builder = new AlertDialog.Builder(PublishActivity.this);
                View view2 = layoutInflater.inflate(R.layout.alert_dialog, null);
                TextView dialog_content = (TextView) view2.findViewById(R.id.dialog_content);
                dialog_content.setText("是否删除该图片？");
                builder.setView(view2);
                delete_dialog = builder.create();
                delete_dialog.show();
                Window window = delete_dialog.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                window.setAttributes(wl);
                // Both dialog buttons go to this activity's onClick, which tells them apart by
                // view id.
                view2.findViewById(R.id.btn_cancel).setOnClickListener(PublishActivity.this);
                view2.findViewById(R.id.btn_sure).setOnClickListener(PublishActivity.this);
            }
        });
    }

    /**
     * Sends both source choices to onClick, which starts the camera or the picker and then
     * dismisses the dialog.
     */
    private void onClickToView1(View view) {
        LinearLayout photo = (LinearLayout) view.findViewById(R.id.btn_phone);
        LinearLayout camera = (LinearLayout) view.findViewById(R.id.btn_camera);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        tv_camera.setText(getString(R.string.pic_camera));
        //从手机选择照片
        photo.setOnClickListener(this);
        //用相机拍照返回图片
        camera.setOnClickListener(this);
    }

    /**
     * Created without a looper argument during activity construction, so messages run on the main
     * thread where the EditText can be read. Only what 0 is handled; the upload callback sends it
     * once no slot is null.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //调用接口上传数据
                    PublishBody publishBody = new PublishBody();
                    String token = TokenUtils.getToken(mACache);
                    publishBody.setToken(token);
                    String s = llEditText.getText().toString();
                    // Keys follow imagePaths order because each upload writes to its own index.
                    JSONArray jsonArray = new JSONArray();
                    for (String s1 : img_paths) {
                        jsonArray.put(s1);
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // For example, two photos give content
                        // {"type":4,"images":["toyDB_…_0","toyDB_…_1"]}.
                        jsonObject.put("type", 4);
                        jsonObject.put("images", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    publishBody.setContent(jsonObject.toString());
                    // Empty text is sent as null, not as an empty string.
                    if (!TextUtils.isEmpty(s)) {
                        publishBody.setText(s);
                    } else {
                        publishBody.setText(null);
                    }
                    presenter.loadPublish(GsonUtil.toJson(publishBody));
                    break;
            }
        }
    };

    @OnClick({R.id.ll_edit, R.id.title1_back, R.id.title1_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.ll_edit:
                im.toggleSoftInputFromWindow(llEditText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.title1_right:
                im.hideSoftInputFromWindow(llEditText.getWindowToken(), 0);
                String s = llEditText.getText().toString();
                // With no photos, the post must have text, and it is sent at once with content
                // {"type":5}. With photos, the uploads must finish first.
                if (imagePaths.size() == 0) {
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.getBottomToast(this, "发布的内容不能为空");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", 5);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PublishBody publishBody = new PublishBody(TokenUtils.getToken(mACache), s, jsonObject.toString());
                    presenter.loadPublish(GsonUtil.toJson(publishBody));
                } else {
                    // Hidden again by returnData, error, a failed token refresh or a failed
                    // upload.
                    loading.setVisibility(View.VISIBLE);
                    pushImage();
                }
                break;
        }
    }

    /**
     * 上传图片到七牛云
     */
    private void pushImage() {

        // The cached value holds the upload token, then ">", then a save time in milliseconds.
        // split[0] is the token and split[1] is the time.
        String s = mACache.getAsString("qiniuImgtoken");
        String[] split = s.split(">");
        String img_time = split[1];
        long each = System.currentTimeMillis() - Long.valueOf(img_time);

        // Example: the value was saved 3,500,000 ms ago, so each/1000 = 3500 > 3400 and a new
        // token is requested. If it was saved 60,000 ms ago, 60 ≤ 3400 and the cached token is
        // used.
        if (each / 1000 > 3400) {
            QiniuBody qiniuBody = new QiniuBody(TokenUtils.getToken(mACache));
            // successGetToken caches the new value and calls pushImage again.
            presenter.loadQiniuToken(GsonUtil.toJson(qiniuBody));
        } else {
            String qiniuImgtoken = split[0];

            if (NetWorkUtils.isNetworkAvailable(this)) {
                // Filling one null per photo lets each callback set its key by index in any
                // completion order, and contains(null) then detects the last one. With three
                // photos, [null,null,null] becomes [k0,null,k2] after two finish, and the post is
                // sent only after index 1 completes.
                img_paths.clear();
                for (int i = 0; i < imagePaths.size(); i++) {
                    img_paths.add(null);
                }
                for (int i = 0; i < imagePaths.size(); i++) {
                    MyThread myThread = new MyThread(qiniuImgtoken, imagePaths.get(i), i);
                    myThread.run();
                }
            } else {
                loading.setVisibility(View.GONE);
                ToastUtils.getBottomToast(this, "网络未连接");
            }
        }
    }

    /**
     * 成功获取七牛云token
     *
     * @param qiniuResult
     */
    public void successGetToken(QiniuResult qiniuResult) {
        // The session token in the reply is saved even when the code is not 200.
        TokenUtils.saveToken(mACache, qiniuResult.getToken());
        if (qiniuResult.getCode() == 200) {
            // Stores both upload tokens; pushImage reads only qiniuImgtoken.
            mACache.put("qiniuImgtoken", qiniuResult.getDate().getQiniutoken().getQiniuImgtoken());
            mACache.put("qiniuVideotoken", qiniuResult.getDate().getQiniutoken().getQiniuVideotoken());
            pushImage();
        } else {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                delete_dialog.dismiss();
                break;
            case R.id.btn_sure:
                // Removes by index. The grid is refreshed before the dialog closes.
                imagePaths.remove(delete_position);
                adapter.notifyDataSetChanged();
                delete_dialog.dismiss();
                break;
            case R.id.btn_camera://调起照相机
                takePhoto();
                dialog.dismiss();
                break;
            case R.id.btn_phone://从手机选取
                photoFromHome();
                dialog.dismiss();
                break;
        }
    }

    private void photoFromHome() {
        // Goes ahead only when the check returns true. Otherwise onRequestPermissionsResult opens
        // the picker for request code 2 once access is granted.
        if (PermissionsUtils.checkReadStoragePermission(this)) {
            homePhoto();
        }
    }

    /**
     * Passing the current list to setSelected makes the picker return the whole new selection,
     * capped at PublishAdapter.MAX. onActivityResult replaces imagePaths with it instead of
     * appending.
     */
    private void homePhoto() {
        count = imagePaths.size();
        PhotoPicker.builder()
                .setPhotoCount(PublishAdapter.MAX)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .setShowGif(true)
                .setSelected(imagePaths)
                .start(this);
    }

    /**
     * 调起系统拍照
     */
    private void takePhoto() {
        if (PermissionsUtils.checkCameraPermission(this) &&
                PermissionsUtils.checkWriteStoragePermission(this)) {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. Codes 1 and 3 check camera and write access
        // again before opening the camera; code 2 checks read access before opening the picker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                case 3:
                    if (PermissionsUtils.checkWriteStoragePermission(this) &&
                            PermissionsUtils.checkCameraPermission(this)) {
                        openCamera();
                    }
                    break;
                case 2:
                    if (PermissionsUtils.checkReadStoragePermission(this)) {
                        homePhoto();
                    }
                    break;
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //将拍照结果保存至photo_file的Uri中
        File photo_file = createImagePathFile();
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= 24) {
            String packageName = getApplicationInfo().packageName;
            String provider = packageName + ".provider";
            photoURI = FileProvider.getUriForFile(getApplicationContext(), provider, photo_file);
        } else {
            photoURI = Uri.fromFile(photo_file);
        }
        if (photoURI != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private File createImagePathFile() {
        //创建图像文件在本地路径上:
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last directory level.
        if(!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, imageFileName);
        mPhotoImagePath = file.getAbsolutePath();
        return file;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                ArrayList<String> paths = null;
                if (data != null) {
                    paths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // If the picker returns no data, the list ends up empty.
                imagePaths.clear();
                if (paths != null) {
                    imagePaths.addAll(paths);
                }
                for (String s : imagePaths) {
                    Log.e("===", "===" + s);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                if (mPhotoImagePath != null) {
                    imagePaths.add(mPhotoImagePath);
                    File file = new File(mPhotoImagePath);
                    // Asks the media scanner to index the new file so it appears in the system
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    sendBroadcast(intent);// 发送广播，将拍摄的图片显示到系统相册中
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取返回的结果
     *
     * @param result
     */

    public void returnData(PublishResult result) {
        // Loading is hidden for every reply. Code 200 shows the server message and closes the
        // screen, 403 shows the error message, and other codes show nothing.
        loading.setVisibility(View.GONE);

        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(this, result.getDate().getMessage());
            finish();
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    public void showTip() {
        loading.setVisibility(View.VISIBLE);
    }

    public void stopTip() {
        loading.setVisibility(View.GONE);
    }

    public void error(String error) {
        Log.e(TAG, error);
        loading.setVisibility(View.GONE);
    }


    /**
     * Carries one photo's upload: the token, the local path and the index of its slot in
     * img_paths.
     */
    class MyThread extends Thread {
        private String token;
        private String path;
        private int position;

        public MyThread(String token, String path, int position) {
            this.token = token;
            this.path = path;
            this.position = position;
        }

        @Override
        public void run() {
            // The storage key is "toyDB_" followed by the current time in milliseconds and the
            // photo's index, as photos sent together may start in the same millisecond.
            String s = "toyDB_" + System.currentTimeMillis() + "_" + position;
            // Uploads the file at path under key s. The completion callback receives that key,
            // which is what ends up in the post.
            uploadManager.put(path, s, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A failed upload is logged and shown to the user, so the post is sent only
                    // when every image succeeds.
                    if (info.isOK()) {
                        // Guards set() against an index beyond the current slot list.
                        if (position < img_paths.size()) {
                            img_paths.set(position, key);
                            // The callback that fills the last null slot sends message 0, and only
                            // one callback can do so.
                            if (!img_paths.contains(null)) {
                                mUiHandler.sendEmptyMessage(0);
                            }
                        }
                    } else {
                        Log.e("===info==" + info, "图片上传失败");
                        // Other uploads continue and can still fill their slots, but this slot
                        // stays null, so message 0 never fires for this attempt. Pressing publish
                        // again clears all slots and uploads every photo again.
                        loading.setVisibility(View.GONE);
                        ToastUtils.getBottomToast(PublishActivity.this, "图片上传失败");
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Finds the grid cell by child index equal to the photo index. Percent runs
                    // from 0 to 1 and is scaled to 0–100; the bar is hidden when it reaches
                    // exactly 100.
                    View childAt = recyclerView.getChildAt(position);
                    ProgressBar progressbar = (ProgressBar) childAt.findViewById(R.id.progress);
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress((int) (percent * 100));
                    if (percent * 100 == 100) {
                        progressbar.setVisibility(View.GONE);
                    }
                }
            }, null));
        }
    }
    class MyAsyncTask extends AsyncTask<Void,Void,Void>{


        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
