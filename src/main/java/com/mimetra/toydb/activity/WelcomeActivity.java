/*
 * Launch screen that picks the next screen from two values in the ACache. A first-launch flag
 * sends the user to GuideActivity; otherwise a stored token leads to MainActivity, and no token
 * leads to LoginActivity. It also reports its lifecycle to the XGPush client. When resumed from a
 * push notification, it reads the notification's custom JSON and rebroadcasts the target id under
 * an action named after the content type.
 */
package com.mimetra.toydb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.mimetra.toydb.R;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.BroadcastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {

    /**
     * Created with the activity on the main thread, so work posted to it runs there after onCreate
     * returns.
     */
    private Handler handler = new Handler();
    private boolean isFirstApp;
    private boolean isLogin;
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Blocks the main thread for 1.5 seconds before the layout is set; an interrupt only
            // cuts the wait short.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_welcome);
        // Removes the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        mACache = ACache.get(this);
        String token = mACache.getAsString("token");
        String first = mACache.getAsString("isFirstApp");
        // A missing flag or the string "true" means first launch; any other stored value skips the
        // guide.
        if (first == null || first.equals("true")) {
            isFirstApp = true;
        } else {
            isFirstApp = false;
        }
        // Only checks that a non-empty token exists, not whether it is still valid.
        if (TextUtils.isEmpty(token)) {
            isLogin = false;
        } else {
            isLogin = true;
        }
        // Navigation is posted rather than run inline, so it happens after onCreate finishes.
        // Every branch calls finish, so back does not return to this screen.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFirstApp) {
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    finish();
                } else {
                    if (isLogin) {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                        finish();
                    }

                }

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest launch.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onActivityStarted in onResume, so the push client is told each time this
        // activity stops being shown.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //1、先接收通知响应result
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        Log.d("TPush", "onResumeXGPushClickedResult:" + click);
        //2、判断是否存在通知消息，如果存在
        if (click != null) {
            // Only non-empty custom content is parsed; anything else sends no broadcast.
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    //判断是否存在key
                    if (!obj.isNull("type")) {//玩具详情type="toy",资讯information="information",促销promotion="promotion"，话题topic="topic"，视频video="video"
                        String type = obj.getString("type");
                        // Unknown types and messages without an id send nothing. The extra keys
                        // differ: toy, information and promotion use an id_ prefix, while video
                        // and topic use the bare type name.
                        if (type.equals("toy")) {
                            if (!obj.isNull("id")) {
                                String valueToy = obj.getString("id");
                                Intent intent = new Intent();
                                intent.putExtra("id_toy", valueToy);
                                intent.setAction("toy");
                                // Each branch broadcasts through BroadcastUtils with the type name
                                // as the action, so receivers match on that action.
                                BroadcastUtils.setSendBroadcast(intent, WelcomeActivity.this);
                            }
                        } else if (type.equals("information")) {
                            if (!obj.isNull("id")) {
                                String valueInformation = obj.getString("id");
                                Intent intent = new Intent();
                                intent.putExtra("id_information", valueInformation);
                                intent.setAction("information");
                                BroadcastUtils.setSendBroadcast(intent, WelcomeActivity.this);
                            }
                        } else if (type.equals("promotion")) {
                            if (!obj.isNull("id")) {
                                String valuePromotion = obj.getString("id");
                                Intent intent = new Intent();
                                intent.putExtra("id_promotion", valuePromotion);
                                intent.setAction("promotion");
                                BroadcastUtils.setSendBroadcast(intent, WelcomeActivity.this);
                            }
                        } else if (type.equals("video")) {
                            if (!obj.isNull("id")) {
                                String valueVideo = obj.getString("id");
                                Intent intent = new Intent();
                                intent.putExtra("video", valueVideo);
                                intent.setAction("video");
                                BroadcastUtils.setSendBroadcast(intent, WelcomeActivity.this);
                            }
                        } else if (type.equals("topic")) {
                            if (!obj.isNull("id")) {
                                String valueTopic = obj.getString("id");
                                Intent intent = new Intent();
                                intent.putExtra("topic", valueTopic);
                                intent.setAction("topic");
                                BroadcastUtils.setSendBroadcast(intent, WelcomeActivity.this);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
