package com.mimetra.toydb.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;

/**
 * My business, opened from the personal center with no extras: a title bar and the text of the
 * layout.
 */
public class BusinessActivity extends BaseActivity {

    @BindView(R.id.title1_name)
    TextView title1Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        ButterKnife.bind(this);
        title1Name.setText("我的业务");
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }
}
