/*
 * Shows a post's detail screen: a header item, a list of discussion lines and a bottom input bar.
 * The bar either comments on the post or replies to one line. mPosition holds the reply target:
 * the adapter's reply callback sets it to the tapped row, tapping the edit text resets it to -1,
 * and send uses it to append or insert a line. A layout listener on the decor view swaps the send
 * button and the like icon as the visible area changes. dispatchTouchEvent hides the keyboard when
 * a touch lands above or below the focused edit text.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.HotDiscussAdapter;
import com.mimetra.toydb.utils.DisplayUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsInfoActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.friends_info_listView)
    ListView listView;
    @BindView(R.id.friends_info_zan)
    IconTextView zan;
    @BindView(R.id.friends_info_send)
    TextView send;
    @BindView(R.id.friends_info_editText)
    EditText editText;
     InputMethodManager im;
    /**
     * -1 means the next send comments on the post itself; any other value is the index in list of
     * the line being replied to.
     */
    private int mPosition=-1;
     List<String> list;
    private HotDiscussAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_info);
        ButterKnife.bind(this);
        title1Name.setText("动态详情");
        // im must be set here, before the reply callback, touch handling or send can use it.
        im = MySingle.getApplication().getInputMethodManager(this);
        initView();
        initListener();
    }

//    监听虚拟按键栏是否压住底部输入栏,调整输入栏和点赞的显示
    private void initListener() {
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The test compares the decor view's bottom with the visible frame's bottom plus
                // the soft-button bar height. For example, with bottom 1920 and a 120 bar,
                // r.bottom 1800 gives 0, so the input is reset. r.bottom 1000, shrunk by the
                // keyboard, gives 800, so send shows.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //过滤bottom=0,oldBottom=0这样的初始化调用
                if (bottom != 0 && oldBottom != 0 && (bottom - r.bottom - DisplayUtil.getSoftButtonsBarHeight(FriendsInfoActivity.this)) <= 0) {
//                     不显示虚拟按键时隐藏输入栏
                    send.setVisibility(View.GONE);
                    zan.setVisibility(View.VISIBLE);
                    // Clearing the text drops any unsent draft, and the hint goes back from the
                    // reply prompt to the plain comment prompt. mPosition is left unchanged.
                    editText.setText(null);
                    editText.setHint(R.string.discuss_text);
                } else {
//                    显示虚拟按键
                    zan.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);
                }
            }
        });
    }
     //    点击空白处隐藏输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event still goes to super so the touched view
        // receives it normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // getCurrentFocus can return null; isShouldHideInput then returns false, so
            // getWindowToken is never called on null.
            if (isShouldHideInput(v, ev)) {
                hideInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch's y falls outside the
     * open range between its top and bottom in the window. x is not compared, so a touch at the
     * field's height keeps the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int left = leftTop[0];
            int right = left + v.getWidth();
            if(event.getY()> top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    private void initView() {
        // This list is shared with the adapter; send inserts into it and then calls
        // notifyDataSetChanged, so the two must stay the same object.
        list = new ArrayList<>();
        for (int i=0;i<10;i++){
            list.add("怪兽来了" + i);
        }
        adapter = new HotDiscussAdapter(this,list);
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        adapter.setOnReplyListener(new HotDiscussAdapter.OnReplyListener() {
            @Override
            public void onReply(View view, int position) {
                // The adapter's position is used later as an index into list. The edit text is
                // made focusable before requestFocus so focus can land on it, and then the
                // keyboard is toggled open.
                mPosition = position;
                //编辑内容可用
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.setHint("回复：怪兽来了" + position);
                im.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // The header is added after setAdapter, and its two clickable children route to this
        // activity's onClick rather than to onViewClicked.
        View headerView = LayoutInflater.from(this).inflate(R.layout.friends_item2,null);
        initHeaderView(headerView);
        listView.addHeaderView(headerView);
    }

    private void initHeaderView(View headerView) {
        headerView.findViewById(R.id.friends_item_image).setOnClickListener(this);
        headerView.findViewById(R.id.friends_item_unfold).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        View view1;
        switch (view.getId()){
            case R.id.friends_item_image:
                Intent intent = new Intent(this, PersonActivity.class);
                startActivity(intent);
                break;
            case R.id.friends_item_unfold:
                view1 = LayoutInflater.from(this).inflate(R.layout.unfollow_window,null);
                MyDialog.showDialog(this,view1);
                break;
        }
    }

    @OnClick({R.id.friends_info_editText, R.id.title1_back, R.id.title1_right, R.id.friends_info_send,R.id.friends_info_zan})
    public void onViewClicked(View view) {
        View view1;
        switch (view.getId()) {
            case R.id.title1_back:
                //返回按钮
                finish();
                break;
            case R.id.title1_right:
//                更多
                view1 = LayoutInflater.from(this).inflate(R.layout.popup_window1, null);
                MyDialog.showDialog(this, view1);
                break;
            case R.id.friends_info_editText:
                // Tapping the field switches the target back to the post itself, even after a
                // reply was started.
                mPosition = -1;
                break;
            case R.id.friends_info_send:
                String trim = editText.getText().toString();
                // Empty input shows a toast and returns early, leaving the keyboard open and
                // mPosition as it was.
                if (TextUtils.isEmpty(trim)){
                    ToastUtils.getBottomToast(this,getResources().getString(R.string.content_null));
                    return;
                }
                if (mPosition == -1) {
                    //TODO 对自己说说的评论
                    ToastUtils.getBottomToast(this, "评论成功");
                    list.add("用户A");
                } else {
                    //回复别人
                    //TODO 回复操作
                    ToastUtils.getBottomToast(this, "回复用户成功");
                    String s = list.get(mPosition);
                    // Inserts right after the replied line and shifts later rows down. For
                    // example, with mPosition 3 the reply goes to index 4. mPosition is not
                    // cleared, so another send replies to index 3 again.
                    list.add(mPosition+1,"用户B 回复："+s);
                }
                adapter.notifyDataSetChanged();
                // Hiding the keyboard enlarges the visible frame, which lets the layout listener
                // swap send back to the like icon.
                im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                break;
        }
    }
}
