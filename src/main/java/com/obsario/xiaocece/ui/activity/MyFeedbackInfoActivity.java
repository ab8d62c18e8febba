/*
 * Shows one feedback entry of the user and its replies, and lets the user post a new reply.
 * onCreate starts the details request. handleOtherMessage receives each outcome as a message code
 * and, once the details arrive, starts the reply-list request. A successful reply submission from
 * onClick also triggers a reply-list reload. The id extra read at start is the only state shared
 * between the screen and the reply request built in onClick.
 */
package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.feedback.FeedbackItem;
import app.feedback.FeedbackReply;
import app.api.FeedbackApi;
import app.callback.BaseToolbarActivity;
import app.callback.FeedbackIdParams;
import app.callback.FeedbackInfoMessageCallback;
import app.callback.FeedbackInfoParams;
import app.callback.FeedbackInfoResultType;
import app.callback.FeedbackListMessageCallback;
import app.callback.FeedbackListResultType;
import app.callback.FeedbackStatusMessageCallback;
import app.util.SystemUtils;
import app.util.AppUtils;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.LoadMessageView;
import com.obsario.xiaocece.ui.view.MButton;
import com.obsario.xiaocece.ui.view.MEditText;

import java.util.List;

/**
 * 反馈详情（我的反馈）
 */

public class MyFeedbackInfoActivity extends BaseToolbarActivity {
    public LoadMessageView loadView;     //加载消息框
    public TextView detailsView;   //意见详情文本控件
    public TextView feedbackIdView;   //意见编号文本控件
    public TextView createTimeView;   //创建时间文本控件
    public TextView stateView;   //反馈状态文本控件
    public MEditText replyInput;   //回复编辑框
    public LinearLayout revertContainer;   //反馈回复容器
    /**
     * Read once from the launching intent's "id" extra; it stays 0 when the extra is missing.
     */
    public long feedbackId;    //意见反馈id

    /**
     * 加载页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback_info);
        initViews();
        titleView.setText(getText(R.string.my_feedback));
        // A missing extra gives 0, and that 0 is what a later reply submission would carry.
        feedbackId = getIntent().getLongExtra("id", 0);
        loadView = findViewById(R.id.screen_load_message_my_feedback_info);
        detailsView = findViewById(R.id.a_my_feedback_info_item_details);
        feedbackIdView = findViewById(R.id.a_my_feedback_info_item_copy);
        createTimeView = findViewById(R.id.a_my_feedback_info_item_create_time);
        stateView = findViewById(R.id.a_my_feedback_info_item_state);
        revertContainer = findViewById(R.id.a_my_feedback_info_revert_container);
        replyInput = findViewById(R.id.a_my_feedback_info_reply_input);
        detailsView.setOnClickListener(this);
        feedbackIdView.setOnClickListener(this);
        MButton commitButton = findViewById(R.id.a_my_feedback_info_commit);
        commitButton.setOnClickListener(this);
        FeedbackInfoResultType resultType = new FeedbackInfoResultType(this);
        // handleOtherMessage treats codes 0 and 1 as this request's failure and success.
        request(FeedbackApi.feedback_info, new FeedbackInfoParams(this), resultType, new FeedbackInfoMessageCallback(this));
    }

    /**
     * 数据交互后刷新界面
     */
    @Override
    public void handleOtherMessage(Message msg) {
        // Codes 0 and 1 come from the details request, 2 and 3 from the reply-list request, and 4
        // and 5 from posting a reply.
        switch (msg.what) {
            case 0:
                //查询反馈消息记录失败
                showToast(String.valueOf(msg.obj));
                loadView.setVisibility(View.GONE);
                break;
            case 1:
                //查询反馈消息记录成功
                FeedbackItem feedback = (FeedbackItem) msg.obj;
                // A null item leaves the header views untouched, but the reply list below is still
                // requested.
                if (feedback != null) {
                    detailsView.setText(feedback.getDetails());
                    // The visible text carries a prefix, while the tag holds the bare id, so the
                    // copy action in onClick puts only the number on the clipboard.
                    feedbackIdView.setText(new StringBuilder("反馈编号：").append(feedback.getId()).toString());
                    feedbackIdView.setTag(feedback.getId());
                    stateView.setText(feedback.getStateStr());
                    createTimeView.setText(AppUtils.formatDate(feedback.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
                //加载回复
                FeedbackListResultType resultType = new FeedbackListResultType(this);
                // The reply list is requested only after the details succeed, so the two loads run
                // one after the other rather than together.
                request(FeedbackApi.feedback_revert_list, new FeedbackIdParams(this), resultType, new FeedbackListMessageCallback(this));
                break;
            case 2:
                //查询反馈回复记录失败
                showToast(String.valueOf(msg.obj));
                // The load view is hidden once the reply list finishes, in either outcome, or when
                // the details request (what 0) fails.
                loadView.setVisibility(View.GONE);
                break;
            case 3:
                //查询反馈回复记录成功
                List<FeedbackReply> reverts = (List<FeedbackReply>) msg.obj;
                // Clearing first matters because code 5 reloads the list into the same container;
                // without it, each reload would append a second copy of every reply.
                revertContainer.removeAllViews();
                for (FeedbackReply revert : reverts) {
                    // Inflating with attachToRoot false makes the layout's own parameters apply,
                    // and the row is then added explicitly below. The local detailsView declared
                    // here shadows the field of the same name only inside this loop.
                    LinearLayout linear = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.adapter_my_feedback_info_revert, revertContainer, false);
                    TextView remarkView = linear.findViewById(R.id.a_my_feedback_info_revert_remark);
                    TextView timeView = linear.findViewById(R.id.a_my_feedback_info_revert_time);
                    TextView detailsView = linear.findViewById(R.id.a_my_feedback_info_revert_details);
                    remarkView.setText(revert.getRemark());
                    timeView.setText(AppUtils.formatDate(revert.getCreateTime(), "yyyy-MM-dd HH:mm"));
                    detailsView.setText(revert.getDetails());
                    revertContainer.addView(linear);
                }
                loadView.setVisibility(View.GONE);
                break;
            case 4:
                //新增反馈回复消息失败
                showToast(String.valueOf(msg.obj));
                cancelLoading();
                break;
            case 5:
                //新增反馈回复消息成功
                replyInput.setText("");
                // For this code the text comes from the message's data bundle under "msg", not
                // from msg.obj as in the other branches.
                showToast(String.valueOf(msg.getData().get("msg")));
                cancelLoading();
                FeedbackListResultType revertResultType = new FeedbackListResultType(this);
                // Reloading after a successful post makes the new reply appear in the container,
                // which the clear in code 3 empties first.
                request(FeedbackApi.feedback_revert_list, new FeedbackIdParams(this), revertResultType, new FeedbackListMessageCallback(this));
                break;
        }
    }


    /**
     * 加载事件监听
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.a_my_feedback_info_commit:
                //提交反馈回复事件
                String details = replyInput.getText().toString();
                // The length counts UTF-16 characters, so a nine-character reply is rejected and a
                // ten-character one is sent. The toString result is never null, so only the length
                // test can fail.
                if (details == null || details.length() < 10) {
                    //提交的反馈意见字数少于10个字
                    Toast.makeText(this, "主人,回复内容字数不够!", Toast.LENGTH_SHORT).show();
                } else {
                    //请求服务器新增回复意见
                    showLoading("回复中...");
                    //构建反馈回复对象
                    FeedbackReply revert = new FeedbackReply();
                    revert.setFeedbackId(feedbackId);
                    revert.setDetails(details);
                    request(FeedbackApi.feedback_revert, revert, new FeedbackStatusMessageCallback(this));
                }
                break;
            case R.id.a_my_feedback_info_item_details:
                // The tag works as an expanded flag. When it is null, the text expands to all
                // lines and the tag is set. When it is set, the text collapses to one line and the
                // tag is cleared.
                if (view.getTag() == null) {
                    TextView detailsView = (TextView) view;
                    detailsView.setMaxLines(Integer.MAX_VALUE);
                    view.setTag(1);
                } else {
                    TextView detailsView = (TextView) view;
                    detailsView.setMaxLines(1);
                    view.setTag(null);
                }
                break;
            case R.id.a_my_feedback_info_item_copy:
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                // This copies the id tag set when the details load, not the prefixed text shown in
                // the view.
                SystemUtils.copyToClipboard(String.valueOf(feedbackIdView.getTag()));
                break;
        }
    }
}
