package com.mimetra.toydb.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;

/**
 * My contributions: a title and the text telling where contributions go (the weibo view, held
 * in field test).
 */
public class MyContributeActivity extends BaseActivity {

    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.weibo)
    TextView test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contribute);
        ButterKnife.bind(this);
        title1Name.setText("我的投稿");
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }
}
