/*
 * A screen that only sets its title text and closes when the back button is tapped.
 */
package com.mimetra.toydb.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;

public class MyAuthActivity extends BaseActivity {

    @BindView(R.id.title1_name)
    TextView title1Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auth);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        title1Name.setText("我要认证");

    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }
}
