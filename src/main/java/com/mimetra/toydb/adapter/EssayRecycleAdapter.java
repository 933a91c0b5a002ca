package com.mimetra.toydb.adapter;

import android.content.Context;

import com.mimetra.toydb.bean.MyEssayResult;

import java.util.List;

/**
 * The user's own articles, shown with the information item layout. A row click reports its position in the given list.
 */
public class EssayRecycleAdapter extends DetailListAdapter {

    public EssayRecycleAdapter(Context context, List<MyEssayResult.DateBean.InformationlistBean> list) {
        super(context, list);
    }
}
