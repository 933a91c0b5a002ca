/*
 * Builds the toy-library filter screen from three grids: selected brands, eight age ranges and
 * twenty toy types. The confirm button turns the user's picks into a navigation. Brands come from
 * the map returned by MySingle's application. setFirmView redraws them when one is deleted, when
 * reset is pressed, or when FirmActivity returns OK for request code 101. Age and type taps toggle
 * a highlight view and record the tapped position in age_num or toy_num, which keep tap order. On
 * confirm, onViewClicked opens one brand's info page or a brand list, shows a toast, or opens
 * ToyListActivity with label arrays built by addFirm, addAge and addToy.
 */
package com.mimetra.toydb.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.FirmActivity;
import com.mimetra.toydb.activity.FirmInfoActivity;
import com.mimetra.toydb.activity.FirmListActivity;
import com.mimetra.toydb.activity.ToyListActivity;
import com.mimetra.toydb.adapter.FirmSelectedAdapter;
import com.mimetra.toydb.adapter.ToyDBAgeAdapter;
import com.mimetra.toydb.adapter.ToyDBToyAdapter;
import com.mimetra.toydb.bean.FirmEntity;
import com.mimetra.toydb.utils.Constant;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类 名： ToydbFragment <br/>
 * 功 能： 玩具库<br/>
 */

public class ToydbFragment extends Fragment {

    /**
     * Views bound by ButterKnife in onCreateView; they are only usable between that bind and the
     * unbind in onDestroyView.
     */
    @BindView(R.id.toyDB_age_gridView)
    GridView toyDBAgeGridView;
    @BindView(R.id.toyDB_toy_gridView)
    GridView toyDBToyGridView;
    @BindView(R.id.toydb_firm_gridView)
    GridView firm_gridView;
    @BindView(R.id.toydb_noFirm)
    LinearLayout toydb_noFirm;
    /**
     * Handle returned by ButterKnife.bind, released in onDestroyView.
     */
    Unbinder unbinder;

    //品牌包含数据
    Map<Integer,FirmEntity> map;

    //选中的年龄存放位置集合
    Map<Integer,Integer> age_num = new LinkedHashMap<>();
    //选中的类型存放位置集合
    Map<Integer,Integer> toy_num = new LinkedHashMap<>();

    /**
     * The adapters are kept as fields so the reset button can call notifyDataSetChanged on them.
     */
    ToyDBAgeAdapter ageAdapter;
    ToyDBToyAdapter toyAdapter;
    GridLayoutManager manager;

    //年龄布局图片集合
    List<Integer> age_image_list = new ArrayList<>();
    //年龄布局文字集合
    List<String> age_text_list = new ArrayList<>();
    //玩具布局图片集合
    List<Integer> toy_image_list = new ArrayList<>();
    //玩具布局文字集合
    List<String> toy_text_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toydb, container, false);
        // Binding must happen before initView, which uses the bound grids and layout.
        unbinder = ButterKnife.bind(this,view);
        initView();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initView() {
        //品牌
        setFirmView();
        //年龄
        setDataAge(age_image_list, age_text_list);
        //玩具
        setDataToy(toy_image_list, toy_text_list);


        // The adapters receive the lists filled just above, so setDataAge and setDataToy must run
        // first. List index i is also the grid position used as a key in age_num and toy_num.
        ageAdapter = new ToyDBAgeAdapter(getActivity(), age_image_list, age_text_list);
        toyDBAgeGridView.setAdapter(ageAdapter);
        toyAdapter = new ToyDBToyAdapter(getActivity(), toy_image_list, toy_text_list);
        toyDBToyGridView.setAdapter(toyAdapter);
        // A transparent selector hides the default press highlight; selection is shown instead by
        // the background image toggled in the click listeners.
        toyDBAgeGridView.setSelector(R.color.transparent);
        toyDBToyGridView.setSelector(R.color.transparent);


        // Each tap toggles the highlight. A hidden background means not selected, so it is shown
        // and position i is recorded; otherwise it is hidden and i is removed. Example: tapping 2,
        // then 5, then 2 again leaves age_num with only key 5.
        toyDBAgeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CircleImageView image = (CircleImageView) adapterView.getChildAt(i).findViewById(R.id.toy_age_background);
                if(image.getVisibility() == View.GONE){
                    image.setVisibility(View.VISIBLE);
                    // Key and value are both the position; only the keys are read later, and
                    // LinkedHashMap keeps them in tap order.
                    age_num.put(i,i);
                }else {
                    image.setVisibility(View.GONE);
                    age_num.remove(i);
                }
            }
        });

        toyDBToyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same toggle as the age grid, recording the toy-type position in toy_num.
                ImageView image = (ImageView) adapterView.getChildAt(i).findViewById(R.id.toy_toy_background);
                if(image.getVisibility() == View.GONE){
                    image.setVisibility(View.VISIBLE);
                    toy_num.put(i,i);
                }else {
                    image.setVisibility(View.GONE);
                    toy_num.remove(i);
                }
            }
        });

    }

    /**
     * Shows either the brand grid or the empty placeholder, depending on whether the brand map has
     * entries, and builds a new adapter on every call.
     */
    private void setFirmView() {
        // The map is fetched again on every call, so this runs after FirmActivity returns and
        // after each deletion.
        map = MySingle.getApplication().getFirmMap();
        if(map.size()!=0){
            toydb_noFirm.setVisibility(View.GONE);
            firm_gridView.setVisibility(View.VISIBLE);
            FirmSelectedAdapter adapter = new FirmSelectedAdapter(getActivity(), map);
            firm_gridView.setAdapter(adapter);
            adapter.setOnDeleteCliclListener(new FirmSelectedAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(View view, int position) {
                    // Removes the entry keyed by the adapter's position, then calls this method
                    // again so the grid or the empty placeholder matches the new size.
                    map.remove(position);
                    setFirmView();
                }
            });
        }else{
            toydb_noFirm.setVisibility(View.VISIBLE);
            firm_gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 101 matches the one used when starting FirmActivity in onViewClicked; other
     * requests and cancelled returns are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 101 && resultCode== getActivity().RESULT_OK){
            setFirmView();
        }
    }

    /**
     * Adds the twenty toy-type images and the matching labels in the same order. Entry i of both
     * lists and Constant.ToyTag.toys[i] therefore describe the same grid cell, which addToy relies
     * on.
     */
    private void setDataToy(List<Integer> toy_image_list, List<String> toy_text_list) {
        toy_image_list.add(R.drawable.toy_type1);
        toy_image_list.add(R.drawable.toy_type2);
        toy_image_list.add(R.drawable.toy_type3);
        toy_image_list.add(R.drawable.toy_type4);
        toy_image_list.add(R.drawable.toy_type5);
        toy_image_list.add(R.drawable.toy_type6);
        toy_image_list.add(R.drawable.toy_type7);
        toy_image_list.add(R.drawable.toy_type8);
        toy_image_list.add(R.drawable.toy_type9);
        toy_image_list.add(R.drawable.toy_type10);
        toy_image_list.add(R.drawable.toy_type11);
        toy_image_list.add(R.drawable.toy_type12);
        toy_image_list.add(R.drawable.toy_type13);
        toy_image_list.add(R.drawable.toy_type14);
        toy_image_list.add(R.drawable.toy_type15);
        toy_image_list.add(R.drawable.toy_type16);
        toy_image_list.add(R.drawable.toy_type17);
        toy_image_list.add(R.drawable.toy_type18);
        toy_image_list.add(R.drawable.toy_type19);
        toy_image_list.add(R.drawable.toy_type20);

        toy_text_list.add(Constant.ToyTag.toys[0]);
        toy_text_list.add(Constant.ToyTag.toys[1]);
        toy_text_list.add(Constant.ToyTag.toys[2]);
        toy_text_list.add(Constant.ToyTag.toys[3]);
        toy_text_list.add(Constant.ToyTag.toys[4]);
        toy_text_list.add(Constant.ToyTag.toys[5]);
        toy_text_list.add(Constant.ToyTag.toys[6]);
        toy_text_list.add(Constant.ToyTag.toys[7]);
        toy_text_list.add(Constant.ToyTag.toys[8]);
        toy_text_list.add(Constant.ToyTag.toys[9]);
        toy_text_list.add(Constant.ToyTag.toys[10]);
        toy_text_list.add(Constant.ToyTag.toys[11]);
        toy_text_list.add(Constant.ToyTag.toys[12]);
        toy_text_list.add(Constant.ToyTag.toys[13]);
        toy_text_list.add(Constant.ToyTag.toys[14]);
        toy_text_list.add(Constant.ToyTag.toys[15]);
        toy_text_list.add(Constant.ToyTag.toys[16]);
        toy_text_list.add(Constant.ToyTag.toys[17]);
        toy_text_list.add(Constant.ToyTag.toys[18]);
        toy_text_list.add(Constant.ToyTag.toys[19]);



    }

    /**
     * Adds eight age images and labels; position i matches Constant.ToyTag.ages[i], which addAge
     * reads back.
     */
    private void setDataAge(List<Integer> age_image_list, List<String> age_text_list) {
        age_image_list.add(R.drawable.app_images_fliter_fliter_25);
        age_image_list.add(R.drawable.app_images_fliter_fliter_26);
        age_image_list.add(R.drawable.app_images_fliter_fliter_27);
        age_image_list.add(R.drawable.app_images_fliter_fliter_28);
        age_image_list.add(R.drawable.app_images_fliter_fliter_34);
        age_image_list.add(R.drawable.app_images_fliter_fliter_35);
        age_image_list.add(R.drawable.app_images_fliter_fliter_36);
        age_image_list.add(R.drawable.app_images_fliter_fliter_38);

        // The first seven labels are formatted with R.string.age; the eighth uses its own suffix
        // instead.
        age_text_list.add(getString(R.string.age,Constant.ToyTag.ages[0]));
        age_text_list.add(getString(R.string.age,Constant.ToyTag.ages[1]));
        age_text_list.add(getString(R.string.age,Constant.ToyTag.ages[2]));
        age_text_list.add(getString(R.string.age,Constant.ToyTag.ages[3]));
        age_text_list.add(getString(R.string.age,Constant.ToyTag.ages[4]));
        age_text_list.add(getString(R.string.age,Constant.ToyTag.ages[5]));
        age_text_list.add(getString(R.string.age,Constant.ToyTag.ages[6]));
        age_text_list.add(Constant.ToyTag.ages[7] + "岁以上");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views must not be touched after this call.
        unbinder.unbind();
    }


    /**
     * The more button and the image both open FirmActivity with request code 101. Reset clears all
     * three selections, and sure chooses the next screen from them.
     */
    @OnClick({R.id.btn_toydb_more, R.id.toydb_imageClick, R.id.toyDB_reset, R.id.toyDB_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_toydb_more:
               startActivityForResult(new Intent(getActivity(), FirmActivity.class),101);
                break;
            case R.id.toydb_imageClick:
                startActivityForResult(new Intent(getActivity(), FirmActivity.class),101);
                break;
            // Clears age and type selections and the brand map, then redraws the brand area, which
            // shows the empty placeholder because the map is now empty.
            case R.id.toyDB_reset:
                ageAdapter.notifyDataSetChanged();
                toyAdapter.notifyDataSetChanged();
                age_num.clear();
                toy_num.clear();
                map.clear();
                setFirmView();
                break;
            case R.id.toyDB_sure:
                //如果选择的信息仅有一个品牌，则跳转到品牌信息界面
                if(age_num.size() == 0 && toy_num.size() == 0 && map.size() == 1){
                    // Exactly one brand exists in this branch, so the loop only fetches it and
                    // breaks after starting the info screen with its id.
                    for(FirmEntity firm:map.values()){
                        startActivity(new Intent(getActivity(),FirmInfoActivity.class).putExtra("id",firm.get_id()));
                        break;
                    }
                }else if(age_num.size() == 0 && toy_num.size() == 0 && map.size() > 1){
                    //如果仅仅选择了多个品牌，则跳转到品牌列表界面
                    ArrayList<FirmEntity> firms = new ArrayList<>();
                    // Copies the brands in map iteration order into a list, passed as a parcelable
                    // array list under the key FirmEntity.
                    for(Map.Entry<Integer,FirmEntity> entry:map.entrySet()){
                        firms.add(entry.getValue());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("FirmEntity",firms);
                    Intent intent = new Intent(getActivity(), FirmListActivity.class);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }else if(age_num.size() == 0 && toy_num.size() == 0 && map.size() == 0){
                    ToastUtils.getBottomToast(getActivity(),"请选择相应的类别");
                }else {
                    //如果有数据，跳到toy列表界面，数据为包括品牌，年龄，玩具的标签分别转为string数组
                    Intent intent = new Intent(getActivity(), ToyListActivity.class);
                    // Reached when at least one age or toy type is selected, with any number of
                    // brands, so each array may be empty. Example: ages at positions 3 then 0 and
                    // no types give ages {ages[3], ages[0]} and a zero-length toys array.
                    intent.putExtra("firms",addFirm());
                    intent.putExtra("ages",addAge());
                    intent.putExtra("toys",addToy());
                    // Tells ToyListActivity that the request did not start from a brand page.
                    intent.putExtra("isFromFirm",false);
                    startActivity(intent);
                }
                break;
        }
    }

    //获取玩具的标签值
    private String[] addToy() {
        // Converts the selected toy positions to labels in tap order; an empty selection gives a
        // zero-length array, not null.
        Integer[] toy;
        String[] toy_s;
        if(toy_num.size() != 0){
            toy = new Integer[toy_num.size()];
            toy_s = new String[toy_num.size()];
            // toArray fills the pre-sized array with the keys in insertion order.
            toy_num.keySet().toArray(toy);
            for(int i=0;i<toy.length;i++){
                // Each key is a grid position, usable as an index because the grid was filled from
                // the same twenty toy labels.
                toy_s[i] = Constant.ToyTag.toys[toy[i]];
            }
        }else {
            toy_s = new String[0];
        }
        return toy_s;
    }

    //获取年龄的标签值
    private String[] addAge() {
        // Same conversion as addToy, applied to age positions; for example, keys {6, 1} become
        // {ages[6], ages[1]}.
        Integer[] age;
        String[] age_s;
        if(age_num.size() != 0){
            age = new Integer[age_num.size()];
            age_s = new String[age_num.size()];
            age_num.keySet().toArray(age);
            for(int i=0;i<age.length;i++){
                age_s[i] = Constant.ToyTag.ages[age[i]];
            }
        }else {
            age_s = new String[0];
        }
        return age_s;
    }

    //获取品牌的ID值
    private String[] addFirm() {
        // Returns the ids of all brands in map iteration order, or a zero-length array when the
        // map is empty.
        String[] firms;
        if(map.size() != 0){
            firms = new String[map.size()];
            List<FirmEntity> firmEntities = new ArrayList<>();
            Iterator<Map.Entry<Integer,FirmEntity>> iterator = map.entrySet().iterator();
            map.entrySet();
            while (iterator.hasNext()){
                firmEntities.add(iterator.next().getValue());
            }
            for(int i=0;i<firmEntities.size();i++){
                // firmEntities holds exactly map.size() elements, so it matches the length of
                // firms.
                firms[i] = firmEntities.get(i).get_id();
            }
        }else {
            firms = new String[0];
        }
        return firms;
    }
}
