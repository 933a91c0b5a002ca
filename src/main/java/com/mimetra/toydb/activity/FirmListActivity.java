/*
 * Shows a list of manufacturers that the caller passes in and opens the detail page for a tapped
 * one. initData reads a parcelable list of FirmEntity from the "bundle" extra and closes the
 * screen at once if it is missing or empty. Otherwise initView sets up a vertical list, and each
 * row click starts FirmInfoActivity with that firm's id under "id".
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.FirmListAdapter;
import com.mimetra.toydb.bean.FirmEntity;

import java.util.ArrayList;

public class FirmListActivity extends BaseActivity {

    @BindView(R.id.title1_back)
    TextView title1Back;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.firm_list_recycleView)
    RecyclerView firmListRecycleView;


    ArrayList<FirmEntity> list;
    LinearLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm_list);
        ButterKnife.bind(this);
        title1Name.setText(R.string.firm_list);
        initData();
    }

    private void initData() {
        // The list travels as a parcelable array list stored under "FirmEntity" inside a Bundle
        // extra named "bundle".
        list = getIntent().getBundleExtra("bundle").getParcelableArrayList("FirmEntity");
        if (list == null || list.size() == 0) {
            // There is nothing to show, so the screen closes before any view setup.
            FirmListActivity.this.finish();
        } else {
            initView();
        }
    }

    private void initView() {
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        firmListRecycleView.setLayoutManager(manager);
        final FirmListAdapter adapter = new FirmListAdapter(this, list);
        firmListRecycleView.setAdapter(adapter);

        // The position indexes list directly, since the adapter was built from that same list.
        adapter.setOnItemClickListener(new FirmListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //进入到厂商简介
                FirmListActivity.this.startActivity(new Intent(FirmListActivity.this,FirmInfoActivity.class).
                        putExtra("id",list.get(position).get_id()));
            }
        });
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        FirmListActivity.this.finish();
    }
}
