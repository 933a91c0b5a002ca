/*
 * Shows the moments (type "moment") posted by the person whose id comes in the fragment arguments,
 * and lets the user open or delete them. The list arrives through a PersonPresenter into
 * returnData. Each moment's content is a JSON string that getContentBean parses into a
 * ContentBean, kept in contentBeanList at the same index as its moment in momentlistBeans. The
 * adapter reports three kinds of click: itemClick opens the linked item, onAllItemClick opens the
 * whole moment, and cancelAttenClick offers deletion. Deletion calls the API directly through
 * RetrofitClient and, on success, removes the moment from both lists at the same position.
 */
package com.mimetra.toydb.fragment.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.activity.friends.DetailFriActivity;
import com.mimetra.toydb.activity.friends.DiscussFriActivity;
import com.mimetra.toydb.activity.friends.MomentAndPicFriActivity;
import com.mimetra.toydb.activity.friends.MomentFriActivity;
import com.mimetra.toydb.activity.friends.ToyFriActivity;
import com.mimetra.toydb.activity.friends.VideoFriActivity;
import com.mimetra.toydb.adapter.persen.DynamicAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.ContentBean;
import com.mimetra.toydb.bean.DeleteMomentBody;
import com.mimetra.toydb.bean.DeleteMomentResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.model.person.bean.PersonListBody;
import com.mimetra.toydb.model.person.bean.PersonListResult;
import com.mimetra.toydb.presenter.person.PersonPresenter;
import com.mimetra.toydb.presenter.person.impl.PersonPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:个人中心的朋友圈
 */

public class DynamicFragment extends LazyFragment implements DynamicAdapter.OnItemClickListener, DynamicAdapter.OnAllItemClickListener, DynamicAdapter.OnCancelAttenClickListtener {
    private static final String TAG = "DynamicFragment";
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    private LinearLayoutManager manager;
    private ACache mAcache;
    private PersonPresenter presenter;
    private List<FriendsListResult.DateBean.MomentsBean> momentlistBeans;
    private DynamicAdapter adapter;
    private String lasttime;
    private String id;
    private PersonListBody body;
    private String type = "moment";
    /**
     * Parsed contents, one per moment at the same index as in momentlistBeans; every add or remove
     * on one list is matched on the other.
     */
    private List<ContentBean> contentBeanList;
    /**
     * Position chosen in the delete dialog, read again by the click handler and when the delete
     * response completes.
     */
    private int delete_position;
    private AlertDialog cancelAttentionDialog;
    /**
     * Keeps the value from onNext so that onComplete can act on it.
     */
    private DeleteMomentResult deleteMomentResult;
    /**
     * Subscription of the most recent delete request only.
     */
    private Disposable deleteDisposable;

    @Override
    public void onDestroy() {
        // Disposing keeps the delete request's callbacks from reaching a destroyed fragment; only
        // the latest delete is tracked.
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The caller must add an "id" string to the empty arguments before initView runs, or requests
     * carry a null id.
     */
    public static DynamicFragment newInstance() {
        Bundle args = new Bundle();
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected int getLayoutResource() {
        return R.layout.fragment_dynamic;
    }

    protected void initView() {
        id = getArguments().getString("id");
        presenter = new PersonPresenterImpl(this);
        mAcache = ACache.get(getActivity());
        lasttime = null;
        // onFragmentVisibleChange reuses this body unchanged, so its cursor stays null.
        body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);
                presenter.loadPersonList(GsonUtil.toJson(body), true);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void reUpload() {

            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Loads only while no successful result has set isFirst, so coming back to the tab after a
        // load sends nothing.
        if (isVisible && !isFirst) {
            presenter.loadPersonList(GsonUtil.toJson(body), true);
        }
    }



    /**
     * Saves the returned token on every response. The first 200 response sets isFirst and builds
     * the list, or shows the empty tip when there are no moments; later 200 responses append their
     * moments and parse their contents, so both lists grow together. A 403 shows the server
     * message; any other code changes nothing except the stored token.
     */
    public void returnData(PersonListResult result) {

        TokenUtils.saveToken(mAcache, result.getToken());
        if (result.getCode() == 200) {
            if (!isFirst) {
                isFirst = true;
                momentlistBeans = result.getDate().getMoment();
                if (momentlistBeans == null || momentlistBeans.size() == 0) {
                    emptyTip();
                } else {
                    initDate();
                }
            } else {
                List<FriendsListResult.DateBean.MomentsBean> beans = result.getDate().getMoment();
                if (beans == null || beans.size() == 0) {
                    ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                } else {
                    // Appending needs the adapter and contentBeanList created by initDate; if the
                    // first result was empty they do not exist and the page is dropped.
                    if (adapter != null) {
                        momentlistBeans.addAll(beans);
                        for (FriendsListResult.DateBean.MomentsBean bean : beans) {
                            contentBeanList.add(getContentBean(bean.getContent()));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

            }

        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMesssage());
        }


    }

    /**
     * Parses every moment's content before creating the adapter, so contentBeanList has one entry
     * per moment from the start. The adapter receives both lists plus an empty string list, and
     * this fragment takes all three click callbacks.
     */
    private void initDate() {
        contentBeanList = new ArrayList<>();
        for (FriendsListResult.DateBean.MomentsBean bean : momentlistBeans) {
            ContentBean contentBean = getContentBean(bean.getContent());
            contentBeanList.add(contentBean);
        }

        adapter = new DynamicAdapter(getActivity(), contentBeanList, momentlistBeans, new ArrayList<String>());
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnAllItemClickListener(this);
        adapter.setOnCancelAttenClickListtener(this);
    }

    /**
     * Reads the common type field, then the fields for that type: types 0 to 2 take id, content,
     * title and img; type 3 takes url in place of img; type 4 takes the images array as strings;
     * type 5 or any other value keeps only the type. A parse error is logged, and the bean is
     * still returned with whatever was set before the failure, so the list keeps one entry per
     * moment. For example, content {"type":4,"images":["a","b"]} gives type 4 and images [a, b],
     * with no id or title.
     */
    private ContentBean getContentBean(String content) {
        ContentBean bean = new ContentBean();
        JSONObject object;
        try {
            object = new JSONObject(content);
            int type = object.getInt("type");
            bean.setType(type);
            switch (type) {
                case 0:
                    bean.setId(object.getString("id"));
                    bean.setContent(object.getString("content"));
                    bean.setTitle(object.getString("title"));
                    bean.setImg(object.getString("img"));
                    break;
                case 1:
                    bean.setId(object.getString("id"));
                    bean.setContent(object.getString("content"));
                    bean.setTitle(object.getString("title"));

                    bean.setImg(object.getString("img"));
                    break;
                case 2:
                    bean.setId(object.getString("id"));
                    bean.setContent(object.getString("content"));
                    bean.setTitle(object.getString("title"));
                    bean.setImg(object.getString("img"));
                    break;
                case 3:
                    bean.setId(object.getString("id"));
                    bean.setContent(object.getString("content"));
                    bean.setTitle(object.getString("title"));
                    bean.setUrl(object.getString("url"));
                    break;
                case 4:
                    List<String> list = new ArrayList<>();
                    JSONArray array = object.getJSONArray("images");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    bean.setImages(list);
                    break;
                case 5:
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            Log.e(TAG, "朋友圈解析异常");
            e.printStackTrace();
        }

        return bean;
    }


    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    public void error(String message) {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        Log.e(TAG, message);
    }



    /**
     * Opens the item a moment links to, chosen by its parsed type: 0 DetailInfoActivity, 1
     * DiscountsInfoActivity, 2 ToyInfoActivity, 3 VideoActivity, 5 MomentFriActivity. Type 4 and
     * unknown types return without starting anything. The id and image extras are added before the
     * type is checked.
     */
    @Override
    public void itemClick(View view, int position) {
        int type = contentBeanList.get(position).getType();
        String id = contentBeanList.get(position).getId();
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("image", contentBeanList.get(position).getImg());
        switch (type) {
            case 0:
                intent.setClass(getActivity(), DetailInfoActivity.class);
                break;
            case 1:
                intent.setClass(getActivity(), DiscountsInfoActivity.class);
                break;
            case 2:
                intent.setClass(getActivity(), ToyInfoActivity.class);
                break;
            case 3:
                intent.setClass(getActivity(), VideoActivity.class);
                break;
            case 4:
                return;
            case 5:
                intent.setClass(getActivity(), MomentFriActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Reuses the unfollow dialog layout, showing the author's nick and a delete label. The
     * position is stored in delete_position, so the dialog's click handler and the later response
     * both use the same index.
     */
    @Override
    public void cancelAttenClick(View view, int position) {
        delete_position = position;
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.unfollow_window, null);
        TextView username = (TextView) dialogView.findViewById(R.id.dialog_userName);
        username.setText(momentlistBeans.get(position).getAuthor().getNick());
        TextView cancel_text = (TextView) dialogView.findViewById(R.id.dialog_cancel_attention);
        cancel_text.setText("删除动态");
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the delete body from the current token and the moment's server id, then
                // closes the dialog without waiting for the response.
                DeleteMomentBody body = new DeleteMomentBody(TokenUtils.getToken(mAcache), momentlistBeans.get(delete_position).get_id());
                loadPostDeleteMoment(body);
                cancelAttentionDialog.dismiss();
            }
        });
        cancelAttentionDialog = MyDialog.showPictureDialog(getActivity(), dialogView);
    }



    /**
     * Opens the full-moment screen for the parsed type, passing the content bean, the moment
     * itself, its comment count and its zan count as extras; types 0 to 5 each map to one
     * activity.
     */
    @Override
    public void onAllItemClick(View view, int position) {
        FriendsListResult.DateBean.MomentsBean momentsBean = momentlistBeans.get(position);
        ContentBean contentBean = contentBeanList.get(position);
        int type = contentBean.getType();
        Intent intent = new Intent();
        intent.putExtra("contentBean", contentBean);
        intent.putExtra("momentsBean", momentsBean);
        intent.putExtra("count", momentsBean.getComments());
        intent.putExtra("zanCount", momentsBean.getZan());
        switch (type) {
            case 0:
                intent.setClass(getActivity(), DetailFriActivity.class);
                break;
            case 1:
                intent.setClass(getActivity(), DiscussFriActivity.class);
                break;
            case 2:
                intent.setClass(getActivity(), ToyFriActivity.class);
                break;
            case 3:
                intent.setClass(getActivity(), VideoFriActivity.class);
                break;
            case 4:
                intent.setClass(getActivity(), MomentAndPicFriActivity.class);
                break;
            case 5:
                intent.setClass(getActivity(), MomentFriActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * Posts the delete as JSON through the shared Retrofit client. onNext only stores the result,
     * and all handling waits until onComplete.
     */
    private void loadPostDeleteMoment(DeleteMomentBody body) {
        RetrofitClient
                .getInstance(getActivity())
                .create(ApiService.class)
                .postDeleltMoment(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DeleteMomentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        deleteDisposable = d;
                    }

                    @Override
                    public void onNext(DeleteMomentResult result) {
                        deleteMomentResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves both lists unchanged.
                        ToastUtils.getBottomToast(getActivity(), "删除失败");
                    }

                    @Override
                    public void onComplete() {
                        // The token is saved before the code is checked, as with the list
                        // responses; on 200 the server message is shown and the row at
                        // delete_position is removed.
                        TokenUtils.saveToken(mAcache, deleteMomentResult.getToken());
                        if (deleteMomentResult.getCode() == 200) {
                            ToastUtils.getBottomToast(getActivity(), deleteMomentResult.getMessage());
                            momentlistBeans.remove(delete_position);
                            // keep the parsed contents aligned with the moments list
                            contentBeanList.remove(delete_position);
                            adapter.notifyDataSetChanged();
                        } else if (deleteMomentResult.getCode() == 403) {
                            ToastUtils.getBottomToast(getActivity(), deleteMomentResult.getMessage());
                        }
                    }
                });
    }
}
