/*
 * Lists the user's feedback records. onCreate requests FeedbackApi.feedback_list, and
 * handleOtherMessage either shows code 0 text as a toast or turns a code 1 list into clickable
 * RecordItemView rows, hiding the loading view in both cases. A button opens FeedbackActivity. The
 * list is requested only in onCreate, so it is not refreshed on return.
 */
package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.feedback.FeedbackItem;
import app.api.FeedbackApi;
import app.callback.BaseToolbarActivity;
import app.callback.FeedbackInfoClickListener;
import app.callback.FeedbackListTypeToken;
import app.callback.FeedbackMessageCallback;
import app.talk.view.RecordItemView;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.LoadMessageView;

import java.util.List;

public class MyFeedbackActivity extends BaseToolbarActivity {

    /**
     * Taken from the layout and stays visible until code 0 or code 1 arrives.
     */
    public LoadMessageView loadingView;
    public LinearLayout feedbackList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        initViews();

        titleView.setText(getText(R.string.my_feedback).toString());

        loadingView = findViewById(R.id.loading);
        feedbackList = findViewById(R.id.feedback_list);

        FeedbackListTypeToken typeToken = new FeedbackListTypeToken(this);
        request(FeedbackApi.feedback_list, typeToken, new FeedbackMessageCallback(this));
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
                break;

            case 1:
                List<FeedbackItem> list = (List<FeedbackItem>) msg.obj;
                // An empty list adds no rows, and the loading view is still hidden.
                for (FeedbackItem item : list) {
                    RecordItemView itemView = new RecordItemView(MyFeedbackActivity.this);
                    itemView.setData(item);
                    // Each row's listener is bound to the FeedbackItem that row displays.
                    itemView.setOnClickListener(new FeedbackInfoClickListener(this, item));
                    feedbackList.addView(itemView);
                }
                loadingView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_feedback:
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
        }
    }
}
