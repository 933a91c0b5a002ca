/*
 * Shows the server's "reply" entries as a paged list with refresh and load-more, and lets the user
 * answer any entry or open its author's profile. Loading works as follows: a MessageBody with the
 * token, the type "reply" and the createtime cursor goes through loadMessage, and loadDate then
 * replaces or appends the list. Tapping a row opens a bottom popup with a text field
 * (initPopupWindow). Its send button builds a SendDiscussBody for that row and posts it through
 * loadReply, which reports the outcome in a toast. Tapping a row's image opens either the user's
 * own page or the author's page.
 */
package com.mimetra.toydb.fragment.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
import com.mimetra.toydb.adapter.MyReplyAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MessageBody;
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.bean.SendDiscussBody;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.BroadcastUtils;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 玩具回复界面对应的Fragment
 */

public class ReplyFragment extends LazyFragment implements OnRefreshListener,OnLoadMoreListener,
        MyReplyAdapter.OnItemClickListener,MyReplyAdapter.OnImageClickListener{

    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;

    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;

    private MessageResult result;
    private MessageBody body;
    private ACache mACache;
    private LoginInfo.DateBean userInfo;
    /**
     * Paging cursor: null for the first page, otherwise the createTime of the last reply loaded.
     */
    private String createtime;
    private List<MessageResult.DateBean.ReplyBean> replyBeans;
    private MyReplyAdapter adapter;
    /**
     * The popup and its text field from the most recent row tap; each tap replaces them with new
     * ones.
     */
    PopupWindow window;
    EditText edit;
    /**
     * Response of the latest reply send, stored in onNext and read in onComplete.
     */
    private SendDiscussReslut discussReslut;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void initView() {
        mACache = ACache.get(getActivity());
        Gson gson = new Gson();
        userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        createtime = null;
        body = new MessageBody(TokenUtils.getToken(mACache),"reply",createtime);

        // The retry action on the LoadingTip resets the cursor and reloads the first page with the
        // overlay.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {

                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                createtime = null;
                body = new MessageBody(TokenUtils.getToken(mACache),"reply",createtime);
                loadMessage(body,true);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void reUpload() {

            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible){
            // loadingTip is null before the views are bound, so no request is made then; after
            // that, each time the fragment becomes visible the first page is reloaded.
            if (loadingTip!=null){
                createtime = null;
                body = new MessageBody(TokenUtils.getToken(mACache),"reply",createtime);
                loadMessage(body,true);
            }
        }
    }

    private void loadMessage(MessageBody body, final boolean flag) {
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).postMessage(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<MessageResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (flag){
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                }
            }

            @Override
            public void onNext(MessageResult messageResult) {

                result = messageResult;
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error state shows and both swipe indicators stop, whatever flag
                // was.
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onComplete() {
                if (flag){
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                }
                // Both swipe indicators stop on every completed request, before the response is
                // examined.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                loadDate();
            }
        });
    }

    private void loadDate() {
        // The "replygone" broadcast goes out on every completed load, before the token is saved
        // and before the response code is checked.
        BroadcastUtils.setSendBroadcast("replygone",getActivity());
        // The returned token replaces the cached one for the next request, whatever the code.
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode() == 200){
            // The first successful load only runs this branch, because the else-if keeps the
            // cursor branches out of it. Later loads pick refresh or append by createtime.
            if (!isFirst){
                isFirst = true;
                replyBeans = result.getDate().getReply();
                if (replyBeans != null && replyBeans.size()!= 0){
                    addDateToView();
                } else {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            } else if (createtime == null){
                    swipeToLoadLayout.setRefreshing(false);
                    replyBeans = result.getDate().getReply();
                    if (replyBeans != null && replyBeans.size()!= 0){
                        addDateToView();
                    } else {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                    }
                } else{
                    swipeToLoadLayout.setLoadingMore(false);
                    List<MessageResult.DateBean.ReplyBean> beans = result.getDate().getReply();
                    if (beans != null && beans.size()!= 0){
                        // The page is appended only when the list and the adapter already exist
                        // from an earlier load.
                        if (replyBeans != null && adapter!=null){
                            replyBeans.addAll(beans);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.getBottomToast(getActivity(),getString(R.string.not_data));
                    }
                }
            }
    }

    private void addDateToView() {
        // Each rebuilt adapter must have this fragment registered again as its item and image
        // click listener.
        adapter = new MyReplyAdapter(getActivity(),replyBeans);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnImageClickListener(this);
    }

    @Override
    public void onRefresh() {
        createtime = null;
        body = new MessageBody(TokenUtils.getToken(mACache),"reply",createtime);
        loadMessage(body,false);
    }

    @Override
    public void onLoadMore() {
        if (replyBeans == null ||replyBeans.size() == 0){
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            createtime = replyBeans.get(replyBeans.size()-1).getCreateTime();
            body = new MessageBody(TokenUtils.getToken(mACache),"reply",createtime);
            loadMessage(body,false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        initPopupWindow(position);
    }

    private void initPopupWindow(final int position) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow, null);
        // The window is focusable so the EditText can take keyboard input; the content given here
        // is replaced by the inflated view on the next line.
        window = new PopupWindow(frameLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setContentView(view);

        edit = (EditText) view.findViewById(R.id.editText);
        TextView send = (TextView) view.findViewById(R.id.send);

        edit.setHint("回复内容");
        edit.setFocusableInTouchMode(true);
        edit.setFocusable(true);
        edit.requestFocus();

        // The popup is anchored to the bottom of the frame and spans its full width.
        window.showAtLocation(frameLayout, Gravity.BOTTOM, 0, 0);

        // The keyboard is toggled open so the focused field can be typed into at once.
        final InputMethodManager im = MySingle.getApplication().getInputMethodManager(getActivity());
        im.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit.getText().toString();
                // TextUtils.isEmpty fails only for null or zero-length text, so text of only
                // spaces is still sent. Empty input shows a toast and leaves the popup open.
                if (TextUtils.isEmpty(content)){
                    ToastUtils.getBottomToast(getActivity(),getString(R.string.content_null));
                } else {
                    // The popup is closed and the keyboard hidden before the request is made.
                    window.dismiss();
                    im.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The body carries the token, the id of the reply at the tapped position, the
                    // typed text and the id of that reply's pushuser. The position was fixed when
                    // the popup opened and is read from replyBeans at send time.
                    SendDiscussBody body = new SendDiscussBody(TokenUtils.getToken(mACache),
                            replyBeans.get(position).get_id(),content,
                            replyBeans.get(position).getPushuser().get_id());
                    loadReply(body);
                }
            }
        });
    }

    private void loadReply(SendDiscussBody body) {

        // The request has no loading UI; the user sees the outcome only as a toast.
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).postSendDiscuss(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<SendDiscussReslut>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendDiscussReslut reslut) {
                discussReslut = reslut;
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows a failure toast and does not save a token.
                ToastUtils.getBottomToast(getActivity(),"评论失败");
            }

            @Override
            public void onComplete() {
                // On completion the returned token is saved. Code 200 shows a success toast, 403
                // shows the server's message, and any other code shows nothing.
                TokenUtils.saveToken(mACache,discussReslut.getToken());
                if (discussReslut.getCode() == 200){
                    ToastUtils.getBottomToast(getActivity(),"回复成功");
                }
                if (discussReslut.getCode() == 403){
                    ToastUtils.getBottomToast(getActivity(),discussReslut.getMessage());
                }
            }
        });
    }

    @Override
    public void onImageClick(View view, int position) {
        // The author id comes from the pushuser of the reply whose image was tapped.
        String author_id = replyBeans.get(position).getPushuser().get_id();
        // When the author is the logged-in user, the user's own page opens without extras. Any
        // other author, or a missing cached user, opens PersonActivity with the author's id under
        // "id".
        if (userInfo != null && userInfo.getId().equals(author_id)){
            startActivity(new Intent(getActivity(), PersonPageActivity.class));
        } else {
            startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id",author_id));
        }
    }
}
