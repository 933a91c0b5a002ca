/*
 * Runs the search screen: a first page of hot and history tags, and a second page of five tabbed
 * result fragments that all get the same keyword. Every search path ends in search(). It records
 * the term in a history list of at most 15 entries, posts a KeywordEvent, clears the old tabs and
 * fragments, and has initSecondView build new ones. The history list is mirrored to ACache as a
 * JSON array under HISTORY and reloaded by initHisView. Tabs and ViewPager follow each other
 * through this activity as tab listener and through a TabLayoutOnPageChangeListener.
 */
package com.mimetra.toydb.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.MyView.MyTabLayout;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.video.MyVideoAdapter;
import com.mimetra.toydb.bean.HotSearchBean;
import com.mimetra.toydb.bean.video.KeywordEvent;
import com.mimetra.toydb.fragment.search.DetailFragment;
import com.mimetra.toydb.fragment.search.DiscussFragment;
import com.mimetra.toydb.fragment.search.PersonFragment;
import com.mimetra.toydb.fragment.search.ToyFragment;
import com.mimetra.toydb.fragment.search.VideoFragment;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class SearchActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search)
    IconTextView search;
    @BindView(R.id.search_tab)
    MyTabLayout searchTab;
    @BindView(R.id.search_firstPage)
    LinearLayout searchFirstPage;
    @BindView(R.id.search_secondPage)
    LinearLayout searchSecondPage;
    @BindView(R.id.search_viewPager)
    ViewPager searchViewPager;
    @BindView(R.id.search_hisTag)
    TagFlowLayout searchHisTag;
    @BindView(R.id.search_hotTag)
    TagFlowLayout searchHotTag;

    /**
     * Filled once from the application's hot search beans. A tag's click position is used directly
     * as an index into this list.
     */
    private ArrayList<String> hotList=new ArrayList<>();
    /**
     * Search history with the newest entry first and at most 15 entries, kept the same as the
     * cached JSON array. It stays null until initHisView runs, and saveSearchContent does nothing
     * while it is null.
     */
    private ArrayList<String> hisList;
    private List<HotSearchBean>hotSearchBeans;
    private InputMethodManager im;
    /**
     * Rebuilt on every search in tab order. Index i is the page shown for tab i.
     */
    private List<Fragment> fragments;
    /**
     * Kept so the next search can detach the old listener before it attaches a new one to the
     * pager.
     */
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    private static final String HISTORY="history";
    private ACache mACache;
    private LayoutInflater layoutInflater;
    /**
     * These fragment references are cleared and replaced by each search.
     */
    ToyFragment toyFragment;
    DetailFragment detailFragment;
    DiscussFragment discussFragment;
    VideoFragment videoFragment;
    PersonFragment personFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mACache=ACache.get(this);
        layoutInflater=LayoutInflater.from(this);
        im = MySingle.getApplication().getInputMethodManager(this);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Intent intent=getIntent();
        String content=intent.getStringExtra("content");
        initHotView();
        try {
            initHisView();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("jsonArray数据读取异常");
        }
        // A "type" extra of "tag" jumps straight to results for the "content" extra, in the same
        // way as tapping a hot tag.
        if(intent.getStringExtra("type").equals("tag")){
            // search() calls saveSearchContent again, but the contains check makes that second
            // call do nothing.
            saveSearchContent(content);
            searchFirstPage.setVisibility(View.GONE);
            searchEdit.setText(content);
            im.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            search();
        }
        initListener();
    }

    private void initHotView() {
        hotSearchBeans = MySingle.getApplication().getHotSearchBeans();
        // With no hot search beans, the hot tag view gets neither an adapter nor a click listener.
        if(hotSearchBeans!=null&&hotSearchBeans.size()!=0){
            for(HotSearchBean bean:hotSearchBeans){
                hotList.add(bean.getHottag());
            }
            searchHotTag.setAdapter(new TagAdapter<String>(hotList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    return getTextView(s);
                }
            });
            searchHotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    String content=hotList.get(position);
                    saveSearchContent(content);
                    searchFirstPage.setVisibility(View.GONE);
                    searchEdit.setText(content);
                    im.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    search();
                    return false;
                }
            });
        }
    }

    private void initHisView() throws Exception {
        // A fresh list on each call, so after the clear-all button removes the cache entry, the
        // rebuilt list is empty.
        hisList =new ArrayList<>();
        // Entries come back in stored order, which is newest first because saveSearchContent
        // inserts at index 0.
        JSONArray jsonArray=mACache.getAsJSONArray(HISTORY);
        if(jsonArray!=null){
            int length = jsonArray.length();
            for(int i=0;i<length;i++){
                hisList.add(jsonArray.getString(i));
            }
        }
        // A new adapter is built on each call rather than the old one being refreshed.
        searchHisTag.setAdapter(new TagAdapter<String>(hisList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return getTextView(s);
            }
        });
        searchHisTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String content=hisList.get(position);
                // Unlike the hot tags, this does not save first. search() finds the term already
                // in the list, so the history order does not change.
                searchFirstPage.setVisibility(View.GONE);
                searchEdit.setText(content);
                im.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                search();
                return false;
            }
        });
    }

    private TextView getTextView(String str){
        // Inflated with no parent; the TagFlowLayout adds the returned view itself.
        TextView textView = (TextView) layoutInflater.inflate(R.layout.search_text, null);
        textView.setText(str);
        return textView;
    }

    private void initListener() {
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The cursor shows once the touch is released. Returning false lets the
                        // EditText handle the touch as usual.
                        searchEdit.setCursorVisible(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag=false;
                // Only the IME search action is handled; other editor actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    im.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    flag=search();
                }
                return flag;
            }
        });
    }

    private boolean search(){
        String content=searchEdit.getText().toString();
        boolean result=false;
        // Empty input only shows a toast. It returns true so the editor action counts as handled,
        // while a real search returns false.
        if(TextUtils.isEmpty(content)){
            ToastUtils.getBottomToast(this,"请输入搜索内容");
            result=true;
        }else{
            // The term is saved and broadcast on EventBus before the result pages are rebuilt.
            saveSearchContent(content);
            EventBus.getDefault().post(new KeywordEvent(content));
            searchFirstPage.setVisibility(View.GONE);
            // Hiding the second page is what makes initSecondView add the five tabs again after
            // removeAllTabs.
            searchSecondPage.setVisibility(View.GONE);
            searchTab.removeAllTabs();
            toyFragment=null;discussFragment=null;
            detailFragment=null;videoFragment=null;
            personFragment=null;
            initSecondView(content);
        }
        return result;
    }

    private void saveSearchContent(String s) {
        // Duplicates are ignored, so a repeated term keeps its old position. Example: with 15
        // entries, index 14 (the oldest) is removed and the new term goes in at 0, which leaves
        // 15.
        if(hisList!=null&&!hisList.contains(s)){
            if(hisList.size()==15){
                hisList.remove(14);
            }
            hisList.add(0,s);
            // The whole list is written back to the cache each time, not just the new entry.
            JSONArray array=new JSONArray();
            for(String str:hisList){
                array.put(str);
            }
            mACache.put(HISTORY,array);
        }
    }

    private void initSecondView(String searchName) {
        // search() always hides the second page first, so on every search this block adds the tabs
        // to the emptied TabLayout.
        if(searchSecondPage.getVisibility()==View.GONE){
            searchSecondPage.setVisibility(View.VISIBLE);
            searchTab.addTab(searchTab.newTab().setText("资讯"));
            searchTab.addTab(searchTab.newTab().setText("玩具"));
            searchTab.addTab(searchTab.newTab().setText("优惠"));
            searchTab.addTab(searchTab.newTab().setText("视频"));
            searchTab.addTab(searchTab.newTab().setText("用户"));
        }
        fragments=new ArrayList<>();
        // One Bundle holding the "keyword" string is shared as the arguments of all five
        // fragments.
        Bundle bundle=new Bundle();
        bundle.putString("keyword",searchName);
        toyFragment= ToyFragment.newInstance();
        toyFragment.setArguments(bundle);
        detailFragment=DetailFragment.newInstance();
        detailFragment.setArguments(bundle);
        videoFragment=VideoFragment.newInstance();
        videoFragment.setArguments(bundle);
        personFragment=PersonFragment.newInstance();
        personFragment.setArguments(bundle);
        discussFragment=DiscussFragment.newInstance();
        discussFragment.setArguments(bundle);
        // This order must match the order the tabs are added in, because onTabSelected passes the
        // tab position straight to setCurrentItem.
        fragments.add(detailFragment);fragments.add(toyFragment);
        fragments.add(discussFragment);fragments.add(videoFragment);
        fragments.add(personFragment);
        MyVideoAdapter adapter=new MyVideoAdapter(getFragmentManager(),fragments);
        searchViewPager.setOffscreenPageLimit(0);
        searchViewPager.setAdapter(adapter);
        // Removing before adding keeps repeated searches from registering this activity, or an old
        // page listener, more than once.
        searchTab.removeOnTabSelectedListener(this);
        searchTab.addOnTabSelectedListener(this);
        searchViewPager.removeOnPageChangeListener(pageChangeListener);
        // Pager swipes update the selected tab through this listener. Tab taps move the pager
        // through onTabSelected.
        pageChangeListener=new TabLayout.TabLayoutOnPageChangeListener(searchTab);
        searchViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @OnClick({R.id.search,R.id.search_closeAll,R.id.search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
               finish();
                break;
            case R.id.search:
                search();
                break;
            case R.id.search_closeAll:
                // Clear-all removes the cached history, then initHisView rebuilds the list and
                // adapter, both now empty.
                mACache.remove(HISTORY);
                try {
                    initHisView();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("jsonArray数据读取异常");
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position=tab.getPosition();
        if (position == 0) {
            // isBack is true only while the first tab is selected.
            isBack = true;
        } else {
            isBack = false;
        }
        searchViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
