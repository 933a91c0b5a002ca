/*
 * Lets the user pick one MP4 video from the device's external media store and passes its file path
 * to UploadActivity. onCreate binds the views and starts a background thread that queries the
 * video table newest first, looks up each video's micro thumbnail path and fills allVideoList.
 * When the thread is done it messages the main-thread handler, which hides the progress bar and
 * attaches a MediaRecycleAdapter to the list. Item clicks toggle a selection kept in the path
 * list, which onItemClick holds at zero or one entry, and the title-bar done button forwards that
 * single path. allVideoList is written by the loader thread and read by the handler only after the
 * thread posts its message.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.media.MediaRecycleAdapter;
import com.mimetra.toydb.bean.MediaVideoBean;
import com.mimetra.toydb.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllVideoActivity extends BaseActivity  implements MediaRecycleAdapter.OnItemClickListener{
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.title1_right)
    IconTextView title1Right;
    @BindView(R.id.media_video_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.media_content)
    LinearLayout mediaContent;
    @BindView(R.id.media_pro)
    ProgressBar mediaPro;
    /**
     * Loaded video rows, filled by the background thread; the handler hands the list to the
     * adapter and onItemClick looks rows up by position.
     */
    private List<MediaVideoBean> allVideoList ;
    MediaRecycleAdapter adapter;
    /**
     * Paths of the chosen videos; onItemClick keeps it at zero or one entry, and the done button
     * acts only on those two sizes.
     */
    private ArrayList<String> path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video);
        ButterKnife.bind(this);
        initView();
        getAllVideoInfo();
    }
    private void initView() {
        allVideoList = new ArrayList<>();
        path = new ArrayList<>();
        title1Name.setText("视频选择");
        title1Right.setTextColor(getResources().getColor(R.color.blue_font));
        // Formats the done label with the arguments 0 and 1; onItemClick swaps the first argument
        // to 1 when a video is chosen and back to 0 when it is cleared.
        title1Right.setText(getString(R.string.__picker_done_with_count,0,1));
    }
    private void getAllVideoInfo() {
        // Starts empty again, so the handler shows only the rows from this query.
        allVideoList = new ArrayList<>();
        // The media store and thumbnail queries run off the main thread; results reach the views
        // only through the handler message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] proj = {MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_MODIFIED
                };
                // Only rows whose MIME type is video/mp4 come back, sorted by modification time,
                // newest first; Images.Media.MIME_TYPE names the same shared mime_type column as
                // the video table.
                Cursor mCursor = getContentResolver().query(mImageUri,
                        proj,
                        MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"video/mp4"},
                        MediaStore.Video.Media.DATE_MODIFIED + " desc");
                // A null cursor skips the loop, but the handler is still signalled and shows an
                // empty list.
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        int duration = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        // Converts bytes to kilobytes by integer division, e.g. 2,500,000 bytes
                        // gives 2441.
                        long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.SIZE))/1024;
                        // A negative size from the store falls back to the file's length on disk,
                        // also in kilobytes.
                        if (size < 0){
                            Log.e("====dml","this video size<0"+path);
                            size = new File(path).length()/1024;
                        }
                        String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        long date = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                        // Makes sure the micro thumbnail exists before its path is queried
                        MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                        String[] projection = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                        // Reads the thumbnail rows stored for this video id; if several match, the
                        // last row's path is kept, and if none match imgPath stays empty.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, "video_id=?",new String[]{id+""},null);
                        String imgPath = "";
                        while (cursor.moveToNext()) {
                            imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        }
                        cursor.close();
                        allVideoList.add(new MediaVideoBean(id,path,duration,size,name,date,imgPath));
                    }
                    mCursor.close();
                }
                // Sent whether or not the cursor was null; the handler does not look at the
                // message code.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }
    /**
     * Created during construction on the main thread, so it uses the main looper and handleMessage
     * may touch the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (MediaVideoBean bean : allVideoList) {
                Log.e("===", bean.toString());
            }
            mediaPro.setVisibility(View.GONE);
            mediaContent.setVisibility(View.VISIBLE);
            // The layout manager and adapter are attached only after loading finishes.
            recyclerView.setLayoutManager(new LinearLayoutManager(AllVideoActivity.this,LinearLayoutManager.VERTICAL,false));
            adapter = new MediaRecycleAdapter(AllVideoActivity.this,allVideoList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(AllVideoActivity.this);
        }
    };
    @OnClick({R.id.title1_back, R.id.title1_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.title1_right:
                // With nothing selected a toast asks the user to choose; with one selection its
                // path goes to UploadActivity as the video_path extra and this screen closes.
                if (path.size() == 0){
                    ToastUtils.getBottomToast(this,"请选择相关视频");
                }else if (path.size() == 1){
                    startActivity(new Intent(this,UploadActivity.class).putExtra("video_path",path.get(0)));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        ImageView image = view.findViewById(R.id.media_judgeCheck);
        ImageView check = view.findViewById(R.id.media_checked);
        String str = allVideoList.get(position).getPath();
        // A click acts only when nothing is selected yet or the clicked video is the one already
        // selected; the check mark's visibility then decides between select and deselect.
        if (path.size() == 0 || (path.size() == 1 && str.equals(path.get(0)))){
            //用户点击选择一张视频时或者重复点击一张已经选择的视频时触发
            if (check.getVisibility() == View.GONE){
                check.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.firm_changed);
                path.add(allVideoList.get(position).getPath());
                title1Right.setText(getString(R.string.__picker_done_with_count,1,1));
            }else{
                check.setVisibility(View.GONE);
                image.setImageResource(R.drawable.firm_change_not);
                // Removes the first entry, clearing the selection.
                path.remove(0);
                title1Right.setText(getString(R.string.__picker_done_with_count,0,1));
            }
        }else if(path.size() == 1 && !str.equals(path.get(0))){
            ToastUtils.getBottomToast(AllVideoActivity.this,"只能选择一个视频");
        }
        if (path.size() == 1){
            Log.e("===",path.get(0));
        }
    }
}
