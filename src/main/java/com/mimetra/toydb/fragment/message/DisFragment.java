/*
 * Lists comment messages with the same timestamp paging as the attention list, and lets the user
 * reply to a comment or open its author's page. A null lasttime loads the first page and replaces
 * commentBeans, while load-more sends the last item's createTime and appends. loadMessage stores
 * each response and, on completion, loadDate sends a "comgone" broadcast, saves the token and
 * updates the list. Tapping a row opens a popup whose send button builds a reply from the comment
 * at that position and posts it through loadReply; tapping an avatar opens the user's own page or
 * another user's page. Message subscriptions are collected in disposables and cleared when the
 * view is destroyed.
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
import com.mimetra.toydb.adapter.MyDisRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.CommentBean;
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
import com.mimetra.toydb.utils.Logger;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DisFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener,
        MyDisRecycleAdapter.OnItemClickListener, MyDisRecycleAdapter.OnImageClickListener {

    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;

    private MyDisRecycleAdapter adapter;
    /**
     * Reply popup, created anew on each row tap.
     */
    PopupWindow window;

    /**
     * Paging cursor: null asks for the first page, otherwise it holds the createTime of the last
     * comment shown.
     */
    private String lasttime;
    private ACache mACache;
    private MessageBody body;
    private List<CommentBean> commentBeans;
    private MessageResult result;
    private LoginInfo.DateBean userInfo;
    private SendDiscussReslut discussReslut;
    /**
     * Holds loadMessage subscriptions; onDestroyView clears them so their callbacks no longer
     * reach views that are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Reply input, read by the send button's listener.
     */
    EditText edit;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared before the base class tears the view down.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void initView() {

        mACache = ACache.get(getActivity());
        Gson gson = new Gson();
        userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        lasttime = null;
        body = new MessageBody(TokenUtils.getToken(mACache), "comment", lasttime);

        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // A retry shows the loading state and restarts from the first page.
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                body = new MessageBody(TokenUtils.getToken(mACache), "comment", lasttime);

                loadMessage(body, true);
            }

            @Override
            public void reUpload() {

            }

            @Override
            public void onBack() {

            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);


    }


    @Override
    protected void onFragmentVisibleChange(boolean b) {
        if (b) {
            // loadMessage writes to loadingTip from its callbacks, so nothing is requested until
            // it is bound. The request starts again from the first page.
            if (loadingTip!=null){
                lasttime = null;
                body = new MessageBody(TokenUtils.getToken(mACache), "comment", lasttime);
                loadMessage(body, true);
            }

        }

    }

    /**
     * 加载评论信息
     *
     * @param body 发送给服务器的消息
     * @param flag 是否刷新加载等待
     */
    private void loadMessage(MessageBody body, final boolean flag) {

        // The result is stored in onNext and handled only in onComplete. onError shows the error
        // state on a full load and stops the swipe indicators otherwise.
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).postMessage(GsonUtil.toJson(body)).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<MessageResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept so onDestroyView can dispose it.
                disposables.add(d);
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                }
            }

            @Override
            public void onNext(MessageResult messageResult) {
                result = messageResult;
            }

            @Override
            public void onError(Throwable e) {
                // A full load shows the error view, while a swipe load only stops its indicators
                // and keeps the current rows.
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }

            }

            @Override
            public void onComplete() {
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                }
                // Both indicators are stopped on every completion, before loadDate reads the
                // result.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                loadDate();
            }
        });
    }

    private void loadDate() {
        // The "comgone" broadcast is sent on every completed load, before the result code is
        // checked.
        BroadcastUtils.setSendBroadcast("comgone", getActivity());


        // The returned token replaces the cached one for the next request.
        TokenUtils.saveToken(mACache, result.getToken());

        if (result.getCode() == 200) {
            if (!isFirst) {//判断是否第一次加载，若是，则就直接添加数据
                isFirst = true;
                // The first page is taken as is; an empty one shows the empty state.
                commentBeans = result.getDate().getComment();
                if ((commentBeans == null) || (commentBeans.size() == 0)) {

                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {
                    addDateToView();

                }

            } else {

                // A null cursor means a refresh, so the list is replaced, or the empty state
                // shown.
                if (lasttime == null) {
                    swipeToLoadLayout.setRefreshing(false);

                    commentBeans = result.getDate().getComment();
                    if ((commentBeans == null) || (commentBeans.size() == 0)) {

                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                    } else {
                        addDateToView();

                    }



                } else {
                    // Load-more path: a non-empty page is appended, and an empty one only shows a
                    // no-data toast.
                    swipeToLoadLayout.setLoadingMore(false);
                    List<CommentBean> commentBeans2 = result.getDate().getComment();
                    if ((commentBeans2 == null) || (commentBeans2.size() == 0)) {
                        ToastUtils.getBottomToast(getActivity(),getString(R.string.not_data));
                    } else {
                        // Appending needs an adapter already bound to commentBeans; without one
                        // the page is dropped.
                        if ((commentBeans != null) && (adapter != null)) {

                            commentBeans.addAll(commentBeans2);
                            adapter.notifyDataSetChanged();
                        }

                    }




            }
        }



    }

}

    private void addDateToView() {
        // A new adapter and layout manager are set each time, and this fragment is registered for
        // both row and avatar taps.
        adapter = new MyDisRecycleAdapter(getActivity(), commentBeans);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnImageClickListener(this);

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Refresh clears the cursor and passes flag false, so only the swipe header shows
        // progress.
        lasttime = null;
        body = new MessageBody(TokenUtils.getToken(mACache), "comment", lasttime);
        loadMessage(body, false);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // With nothing shown there is no cursor, so the footer is stopped without a request.
        if ((commentBeans == null) || (commentBeans.size() == 0)) {
            swipeToLoadLayout.setLoadingMore(false);

        } else {
            // The cursor is the createTime of the last comment, e.g. with 5 held, the one at index
            // 4.
            lasttime = commentBeans.get(commentBeans.size() - 1).getCreateTime();
            body = new MessageBody(TokenUtils.getToken(mACache), "comment", lasttime);
            loadMessage(body, false);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is passed on so the reply targets that comment.
        initPopupWindow(position);
    }

    private void initPopupWindow(final int position) {




        // The popup layout is inflated with no parent; the popup window supplies its size.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow, null);
        // The window spans the width, wraps its height and is focusable, so the EditText inside
        // can take key input.
        window = new PopupWindow(frameLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setContentView(view);
        edit = view.findViewById(R.id.editText);
        TextView send = view.findViewById(R.id.send);
        edit.setHint("回复内容");
        edit.setFocusableInTouchMode(true);
        edit.setFocusable(true);
        // Focus is taken before the popup is shown, so the keyboard toggled below goes to the
        // reply field.
        edit.requestFocus();
        window.showAtLocation(frameLayout,
                Gravity.BOTTOM, 0, 0);
        final InputMethodManager im = MySingle.getApplication().getInputMethodManager(getActivity());
        // Opens the soft keyboard together with the popup.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit.getText().toString();
                // Empty input only shows a toast; the popup stays open for another try.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.getBottomToast(getActivity(), getString(R.string.content_null));

                } else {
                    // The popup is closed and the keyboard hidden before the request is sent.
                    window.dismiss();
                    im.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The reply is built from the comment at the tapped position: its id, type,
                    // target id, author and text, plus the typed content and the cached token.
                    SendDiscussBody body = new SendDiscussBody(TokenUtils.getToken(mACache),
                            commentBeans.get(position).get_id(), content,commentBeans.get(position).getCommentType(),
                            commentBeans.get(position).getCommentToId(),commentBeans.get(position).getAuthor(),
                            commentBeans.get(position).getContext());

                    Logger.e(body.toString());


                    loadReply( body);



                }
            }
        });



    }




    /**
     * 回复评论
     *
     * @param body 回复内容
     */
    private void loadReply( SendDiscussBody body) {


        // The reply response is stored in onNext and handled in onComplete; a failed request only
        // shows a toast.
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).postSendDiscuss(GsonUtil.toJson(body)).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<SendDiscussReslut>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendDiscussReslut reslut) {
                discussReslut = reslut;

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.getBottomToast(getActivity(), "评论失败");

            }

            @Override
            public void onComplete() {
                // The token is saved first; code 200 shows the message inside date, 403 shows the
                // top-level message, and other codes show nothing.
                TokenUtils.saveToken(mACache, discussReslut.getToken());
                if (discussReslut.getCode() == 200) {
                    ToastUtils.getBottomToast(getActivity(), discussReslut.getDate().getMessage());
                }
                if (discussReslut.getCode() == 403) {//失败
                    ToastUtils.getBottomToast(getActivity(), discussReslut.getMessage());
                }

            }
        });


    }

    @Override
    public void onImageClick(View view, int position) {
        // Publisher id of the tapped comment, compared with the signed-in user's id.
        String author_id = commentBeans.get(position).getPublishUser().get_id();

        // With no cached user info the author is always treated as another user.
        if (userInfo != null && userInfo.getId().equals(author_id)) {//用户自己的id与author_id相同，则表示这是自己
            startActivity(new Intent(getActivity(), PersonPageActivity.class));

        } else {
            startActivity(new Intent(getActivity(), PersonActivity.class)
                    .putExtra("id", author_id));
        }

    }
}
