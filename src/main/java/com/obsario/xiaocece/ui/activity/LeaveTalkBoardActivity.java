/*
 * Shows a paged message board. onCreate requests the first page, loadNextPage appends later pages,
 * and reloadFirstPage starts again from page 0. Both requests post result codes back to
 * handleOtherMessage. That method turns them into TalkItemView rows, a footer LoadMessageView, or
 * header text for failures and empty boards. listState makes sure only one next-page request runs
 * at a time and none runs after an empty page. Returning from LeaveTalkActivity with result code 1
 * reloads the board from the first page.
 */
package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import app.dialog.ApiResponse;
import com.xcc.app.model.PageRequest;
import app.feedback.LeaveWord;
import app.api.LeaveApi;
import app.callback.BaseToolbarActivity;
import app.callback.LeaveTalkPraiseAction;
import app.callback.LeaveTalkScrollListener;
import app.callback.PraiseUpdateTask;
import app.talk.view.TalkItemView;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.LoadMessageView;

import java.util.List;

/**
 * <p>留言板界面</p>
 */
public class LeaveTalkBoardActivity extends BaseToolbarActivity {
    /**
     * Shows the code 1 text or the empty-board text, and a tap on it reloads from page 0.
     */
    public TextView headerText;
    public LinearLayout messageList;
    public ScrollView scrollView;
    /**
     * Created on the first request and reused after that; loadNextPage advances its page and
     * reloadFirstPage sets it back to 0.
     */
    public PageRequest pageRequest;
    /**
     * Footer row, null until the first non-empty page arrives. It is appended when a next page is
     * requested, removed when rows arrive, and reset to null on reload.
     */
    public LoadMessageView loadingView;
    // -1: 未加载, 0: 加载中, 1: 还有下一页, 2: 没有更多数据
    public int listState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_talk_board);
        initViews();

        titleView.setText(R.string.leave_board_title);
        headerText = findViewById(R.id.header_text);
        scrollView = findViewById(R.id.scroll_view);
        messageList = findViewById(R.id.message_list);

        scrollView.setOnTouchListener(new LeaveTalkScrollListener(this));

        // The first call sees listState -1 and a null pageRequest, so it builds a fresh
        // PageRequest instead of advancing a page.
        loadNextPage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(this, LeaveTalkActivity.class);
                // Only the result code is checked in onActivityResult, which reloads when this
                // screen returns 1.
                startActivityForResult(intent, 1);
                break;

            case R.id.header_text:
                // The header is visible only with error or empty text, so tapping it acts as a
                // retry from page 0.
                reloadFirstPage();
                break;
        }
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch(msg.what) {
            case 1:
                // Code 1, set by both callbacks' prepareMessage, hides the rows and puts msg.obj's
                // text in the header; listState is not changed here.
                messageList.setVisibility(View.INVISIBLE);
                headerText.setText(String.valueOf(msg.obj));
                headerText.setVisibility(View.VISIBLE);
                break;

            case 4:
                // Dropping the footer and the old rows makes the fall-through into case 2 treat
                // the reload as a first page, so an empty result shows the empty-board text rather
                // than "no more data".
                loadingView = null;
                messageList.removeAllViews();
                // 重新加载第一页后，与加载下一页的结果处理相同
            case 2:
                messageList.setVisibility(View.VISIBLE);
                headerText.setVisibility(View.GONE);
                List<LeaveWord> result = (List<LeaveWord>) msg.obj;
                // A null or empty page ends paging: listState 2 makes every later loadNextPage
                // return at once.
                if (result == null || result.size() == 0) {
                    listState = 2;
                    if (loadingView == null) {
                        headerText.setVisibility(View.VISIBLE);
                        headerText.setText(R.string.leave_board_empty);
                    } else {
                        // loadNextPage already appended this footer before the request, so it
                        // stays last and switches to its no-more-data state.
                        loadingView.setStatus(1);
                        loadingView.setMessage(R.string.no_more_data);
                    }
                    break;
                }
                // A non-empty page sets state 1, which lets the next loadNextPage call go ahead.
                listState = 1;
                if (loadingView == null) {
                    // The footer is created on the first non-empty page but not attached;
                    // loadNextPage attaches it when the following page is fetched.
                    loadingView = new LoadMessageView(this);
                    loadingView.setMessage(R.string.loading_more);
                } else if (messageList.getChildCount() > 0) {
                    View v = messageList.getChildAt(messageList.getChildCount() - 1);
                    if (v instanceof LoadMessageView) {
                        messageList.removeView(v);
                    }
                }
                for (LeaveWord leaveWord : result) {
                    // Each row gets its own LeaveTalkPraiseAction bound to the same LeaveWord it
                    // displays.
                    TalkItemView item = new TalkItemView(this, leaveWord, new LeaveTalkPraiseAction(this, leaveWord));
                    messageList.addView(item);
                }
                break;

            case 5:
                showToast(String.valueOf(msg.obj));
                break;

            case 6:
                // Code 6 carries the updated LeaveWord in msg.obj and the item id in the "id"
                // bundle entry; the update runs later as a PraiseUpdateTask posted to the handler.
                LeaveWord word = (LeaveWord) msg.obj;
                if (word == null) {
                    return;
                }
                long id = msg.getData().getLong("id");
                int praise = word.getPraise();
                getHandler().post(new PraiseUpdateTask(this, id, praise));
                break;
        }
    }

    public final void loadNextPage() {
        // Runs only when nothing is loaded yet (-1) or more pages remain (1). State 0 means a
        // request is in flight and 2 means the list is exhausted.
        if (listState != -1 && listState != 1) {
            return;
        }
        // Setting 0 before the request makes repeated calls during the fetch return early.
        listState = 0;
        if (pageRequest == null) {
            pageRequest = new PageRequest();
        } else {
            // After reloadFirstPage sets page 0, the next call here requests page 1.
            pageRequest.setPage(pageRequest.getPage() + 1);
        }

        // The footer is null on the first load, so nothing is appended until a second page is
        // fetched.
        if(loadingView != null) messageList.addView(loadingView);
        // The anonymous subclass keeps the full generic type ApiResponse<List<LeaveWord>>
        // available to Gson at runtime.
        TypeToken<ApiResponse<List<LeaveWord>>> typeToken = new TypeToken<ApiResponse<List<LeaveWord>>>(){};

        request(LeaveApi.LIST, pageRequest, typeToken, new MessageCallback<ApiResponse<List<LeaveWord>>>() {
            @Override
            public void prepareMessage(Message message) {
                message.what = 1;
            }

            @Override
            public void prepareResult(Message message, ApiResponse<List<LeaveWord>> result) {
                // Code 2 takes the append path in handleOtherMessage.
                message.what = 2;
            }
        });
    }

    /**
     * listState is not checked here, so every call sends a request even while a next page is
     * loading.
     */
    public final void reloadFirstPage() {
        if (pageRequest == null) {
            pageRequest = new PageRequest();
        } else {
            // Old rows stay visible until the code 4 result clears them.
            pageRequest.setPage(0);
        }

        TypeToken<ApiResponse<List<LeaveWord>>> typeToken = new TypeToken<ApiResponse<List<LeaveWord>>>() {};
        request(LeaveApi.LIST, pageRequest, typeToken, new MessageCallback<ApiResponse<List<LeaveWord>>>() {
            @Override
            public void prepareMessage(Message message) {
                message.what = 1;
            }

            @Override
            public void prepareResult(Message message, ApiResponse<List<LeaveWord>> result) {
                // Code 4 clears the list, then falls into the same handling as code 2.
                message.what = 4;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            reloadFirstPage();
        }
    }
}
