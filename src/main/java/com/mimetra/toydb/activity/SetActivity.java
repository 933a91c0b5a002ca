/*
 * Runs the settings screen. It has a switch stored as the "wifiAuto" string in ACache, a
 * cache-size label with a clear action behind a confirmation dialog, a user agreement link, and
 * logout. The activity registers itself with ActivityUtils so that logout's finishAllActivity can
 * close it. Its own back paths unregister it before finishing.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.dialog.OnRemindListener;
import com.mimetra.toydb.activity.dialog.RemindDlg;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.ActivityUtils;
import com.mimetra.toydb.utils.ClearMessageUtil;
import com.mimetra.toydb.utils.ToastUtils;

public class SetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{

    @BindView(R.id.cache_count)
    TextView cacheCount;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.set_switch)
    Switch setSwitch;
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title1Name.setText("设置");
        mACache = ACache.get(this);
        String wifiAuto=mACache.getAsString("wifiAuto");
        // A missing value counts as on, so the switch is checked until the user turns it off.
        if(wifiAuto==null || wifiAuto.equals("true")){
            setSwitch.setChecked(true);
        }else{
            setSwitch.setChecked(false);
        }
        // Registered here so that finishAllActivity on logout also closes this screen; back()
        // removes it again.
        ActivityUtils.create().addActivity(this);
        // The listener is attached only after the initial setChecked, so loading the saved state
        // does not write it back to the cache.
        setSwitch.setOnCheckedChangeListener(this);
        try {
            // If the size lookup throws, the label keeps its layout text.
            String cache = ClearMessageUtil.getTotalCacheSize(this);
            cacheCount.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.title1_back, R.id.clear_cache, R.id.login_out,R.id.user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_protocol:
                Intent intent=new Intent(this,SpecialInfoActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url", "https://app.example/html/protocol.html");
                startActivity(intent);
                break;
            case R.id.title1_back:
                back();
                break;
            case R.id.clear_cache:
                // The cache is cleared only after confirmation. The label is then set to "0KB"
                // directly rather than measured again.
                new RemindDlg(this, "确定删除缓存？", "取消", "确定", new OnRemindListener() {
                    @Override
                    public void sure(RemindDlg dialog) {
                            ClearMessageUtil.clearAllCache(getApplicationContext());
                            cacheCount.setText("0KB");
                            ToastUtils.getCenterToast(getApplicationContext(), "缓存已清除");
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel(RemindDlg dialog) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.login_out:
                // clear() removes every entry in this ACache, so "wifiAuto" also goes back to its
                // default of on.
                mACache.clear();
                startActivity(new Intent(this, LoginActivity.class));
                // The login screen is started before the registered activities are finished.
                ActivityUtils.create().finishAllActivity();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
    }

    @Override
    public void onBackPressed() {
        // back() unregisters and finishes; super then runs the default back handling.
        back();
        super.onBackPressed();
    }

    private void back() {
        ActivityUtils.create().removeActivity(this);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored as the strings "true" and "false", which initView compares against.
        if(isChecked){
            mACache.put("wifiAuto","true");
        }else{
            mACache.put("wifiAuto","false");
        }
    }
}
