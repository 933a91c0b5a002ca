/*
 * Shows a RecyclerView list of FirmEntity rows that starts empty: startLoad creates a new empty
 * list and this class adds nothing to it. Each startLoad call installs a new adapter and layout
 * manager.
 */
package com.mimetra.toydb.fragment.search;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.FirmInfoActivity;
import com.mimetra.toydb.adapter.FirmListAdapter;
import com.mimetra.toydb.bean.FirmEntity;
import com.mimetra.toydb.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面-公司
 */
public class FirmFragment extends BaseFragment {

    private FirmListAdapter adapter;
    private List<FirmEntity> list;
    private LinearLayoutManager manager;
    Handler handler=new Handler();

    @Override
    protected int setContentView() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void startLoad() {
        list=new ArrayList<>();

        adapter=new FirmListAdapter(getActivity(),list);
        manager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new FirmListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens FirmInfoActivity with no extras, so the clicked position is not passed on.
                Intent intent=new Intent(getActivity(), FirmInfoActivity.class);
                startActivity(intent);
            }
        });
    }
}
