/*
 * Shows a list of manufacturers the user can pick from, sorted by pinyin, with a letter index bar
 * for jumping through it. On start, initData reads the "firmDates" cache entry and uses it
 * directly if present; otherwise it sends a token-only request through the presenter.
 * returnFirmListDate is the public entry for a fetched result: it saves the returned token, caches
 * the data and passes the factory list on. setFirmToView then sorts the entries and initView wires
 * the adapter, the index bar and the row toggling. Toggled rows are recorded in a map obtained
 * from MySingle's application object.
 */
package com.mimetra.toydb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mimetra.toydb.MyView.IndexWord;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.FirmAdapter;
import com.mimetra.toydb.bean.FirmEntity;
import com.mimetra.toydb.model.firm.bean.FirmListBody;
import com.mimetra.toydb.model.firm.bean.FirmListResult;
import com.mimetra.toydb.presenter.firm.FirmPresenter;
import com.mimetra.toydb.presenter.firm.impl.FirmPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.Constant;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/*
    制造商列表
 */
public class FirmActivity extends BaseActivity {

    @BindView(R.id.firm_recyclerView)
    RecyclerView firmRecyclerView;
    @BindView(R.id.firm_indexWord)
    IndexWord firmIndexWord;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    /**
     * Created in initData with this activity, so the presenter can report back through the public
     * callbacks below.
     */
    private FirmPresenter presenter;
    private ACache mACahe;
    /**
     * Rebuilt on every setFirmToView call; its order is the adapter order, and both getPosition
     * and the selection map's keys depend on that order.
     */
    List<FirmEntity> list;
    LinearLayoutManager manager;
    /**
     * Keys are positions in the sorted list, so an entry only points at the right firm while list
     * keeps the same contents and order.
     */
    Map<Integer, FirmEntity> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        presenter = new FirmPresenterImpl(this);   //初始化presenter
        mACahe = ACache.get(this);
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing or expired cache entry takes the
        // network branch below.
        FirmListResult.DateBean firmDate = gson.fromJson(mACahe.getAsString("firmDates"), FirmListResult.DateBean.class);  //取缓存
        if (firmDate == null) {
            FirmListBody body = new FirmListBody(TokenUtils.getToken(mACahe));
            // The request body is only the stored token, wrapped in FirmListBody and serialized to
            // JSON.
            presenter.loadFirmList(GsonUtil.toJson(body));
        } else {
            List<FirmListResult.DateBean.FactoryBean> factoryBeans = firmDate.getFactory();
            setFirmToView(factoryBeans);   //有缓存，直接调用这个方法
        }
        // A reload always hits the network and ignores the cache; onBack closes the screen and
        // reUpload does nothing.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                FirmListBody body = new FirmListBody(TokenUtils.getToken(mACahe));
                presenter.loadFirmList(GsonUtil.toJson(body));
            }

            @Override
            public void onBack() {
                FirmActivity.this.finish();
            }

            @Override
            public void reUpload() {

            }
        });

    }

    /**
     * The token is saved before the code is checked, so it is stored even when the request fails.
     * Code 200 with a non-empty factory list caches the data and fills the list; an empty or null
     * list, or any other code, shows the empty tip.
     */
    public void returnFirmListDate(FirmListResult result) {
        //保存token
        TokenUtils.saveToken(mACahe, result.getToken());
        if (result.getCode() == 200) {
            List<FirmListResult.DateBean.FactoryBean> factoryBeans = result.getDate().getFactory();
            if (factoryBeans == null || factoryBeans.size() == 0) {
                emptyTip();
            } else {
                // This JSON is what initData parses back as a DateBean on the next visit.
                String json = GsonUtil.toSaveJson(result.getDate());  //缓存数据
                // FIRM_SAVE_TIME is 30 minutes, after which the entry is no longer returned.
                mACahe.put("firmDates", json, Constant.FIRM_SAVE_TIME);  //时间为半个小时
                //加载适配器数据
                setFirmToView(factoryBeans);  //遍历对象方法，有缓存直接调用这个方法
            }
        } else {
            emptyTip();
        }
    }

    /**
     * Copies each factory's name, id, avatar and toy count into a FirmEntity, then sorts ascending
     * by plain string comparison of getPinyin, so an entry with pinyin "B" comes before one with
     * "C".
     */
    private void setFirmToView(List<FirmListResult.DateBean.FactoryBean> factoryBeans) {
        list = new ArrayList<>();
        for (FirmListResult.DateBean.FactoryBean value : factoryBeans) {
            FirmEntity entity = new FirmEntity(value.getName(), value.get_id(), value.getAvatar(), value.getToynum());
            list.add(entity);
        }
        Collections.sort(list, new Comparator<FirmEntity>() {
            @Override  //按拼音顺序排序
            public int compare(FirmEntity firmEntity, FirmEntity t1) {
                return firmEntity.getPinyin().compareTo(t1.getPinyin());
            }
        });

        // A new adapter and new listeners are installed on each load, including a reload.
        initView();
    }

    private void initView() {
        map = MySingle.getApplication().getFirmMap();
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        FirmAdapter adapter = new FirmAdapter(this, list,map);
        firmRecyclerView.setLayoutManager(manager);
        firmRecyclerView.setAdapter(adapter);
        firmIndexWord.setIndexPressWord(new IndexWord.IndexPressWord() {
            @Override
            public void setWord(String word) {
                // Each letter touched on the index bar is forwarded to getPosition.
                getPosition(word);
            }
        });

        //item点击事件处理
        adapter.setOnItemClickListener(new FirmAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //切换选中状态
                ImageView flag = (ImageView) view.findViewById(R.id.firm_item_checked);
                ImageView check = (ImageView) view.findViewById(R.id.firm_item_judgeCheck);
                if (flag.getVisibility()==View.GONE){
                    flag.setVisibility(View.VISIBLE);
                    check.setImageResource(R.drawable.firm_changed);
                    // Selecting stores the entity under its position; deselecting removes that
                    // key.
                    map.put(position,list.get(position));
                }else {
                    flag.setVisibility(View.GONE);
                    check.setImageResource(R.drawable.firm_change_not);
                    map.remove(position);
                }
            }
        });
    }

    //遍历拿到位置
    private void getPosition(String word) {
        // "#" jumps to the top. Any other letter scans for the first entity whose pinyin equals it
        // exactly, and does nothing if none matches. A target at or above the first visible row,
        // or below the last, is brought on screen with scrollToPosition. A visible target is
        // scrolled up to the top by its own offset: with rows 5 to 12 visible and a match at 8,
        // child 3 is read and the list scrolls by that child's top.
        if (!word.equals("#")) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                if (list.get(i).getPinyin().equals(word)) {
                    int firstItem = manager.findFirstVisibleItemPosition();
                    int lastItem = manager.findLastVisibleItemPosition();
                    if (i <= firstItem) {
                        firmRecyclerView.scrollToPosition(i);
                    } else if (i <= lastItem) {
                        // getChildAt indexes only the attached rows, so the adapter position is
                        // shifted by the first visible position.
                        int top = firmRecyclerView.getChildAt(i - firstItem).getTop();
                        firmRecyclerView.scrollBy(0, top);
                    } else {
                        firmRecyclerView.scrollToPosition(i);
                    }
                    break;
                }
            }
        } else {
            firmRecyclerView.scrollToPosition(0);
        }
    }

    //返回回调
    public void onClick(View view) {
        // Both handlers return RESULT_OK with an empty Intent, so the result itself carries no
        // data; the selected firms are only in the shared map.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onClick2(View view) {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The 26 uppercase Latin letters that isSpecial checks against.
     */
    public static String[] words = new String[]{"A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Returns true when text matches none of the letters and false on a match. The comparison is
     * exact and case-sensitive, so "B" gives false, while "b" and "#" both give true.
     */
    public static boolean isSpecial(String text) {
        boolean flag = false;
        for (String word : words) {
            if (text.equals(word)) {
                flag = false;
                break;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * These four methods switch the LoadingTip between its loading, error, finished and empty
     * states; they are public so that code outside this activity can drive the tip.
     */
    public void showTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }
    public void errorTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
    }
    public void stopTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

}
