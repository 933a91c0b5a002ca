/*
 * Plays one fixed remote video full screen in a PLVideoView. onCreate hides the status and
 * navigation bars, keeps the screen on, sets the source, attaches a MediaController and starts
 * playback. The lifecycle methods then start, pause and stop the player to match the activity.
 */
package com.mimetra.toydb.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pili.pldroid.player.widget.PLVideoView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.video.MediaController;

public class PLVideoActivity extends Activity {

    @BindView(R.id.plVideoView)
    PLVideoView plVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plvideo);
        ButterKnife.bind(this);
        // 全屏沉浸式，隐藏状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        //设置点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The path is fixed here, so this screen always plays the same video.
        plVideoView.setVideoPath("https://file.media-host.example/LE59813G4m.mp4");
        MediaController controller = new MediaController(this);
        plVideoView.setMediaController(controller);
        plVideoView.setDisplayAspectRatio(2);
        plVideoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so start is called twice on first show and once
        // again after each pause.
        plVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        plVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases playback when the activity is destroyed.
        plVideoView.stopPlayback();
    }
}
