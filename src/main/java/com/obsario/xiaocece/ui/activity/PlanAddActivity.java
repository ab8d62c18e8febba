/*
 * Collects the fields of a new habit plan and sends them to the server, closing the screen once
 * the add succeeds. Tap handlers for the dates, weekdays and frequency tabs are wired here. Those
 * handlers share state with submitPlan through the public weekDays array and the frequencyType
 * byte. submitPlan reads that state together with the inputs to build one request object.
 */
package com.obsario.xiaocece.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.clock.ClockTask;
import app.api.PlanApi;
import app.callback.BaseToolbarActivity;
import app.callback.DatePickerClickListener;
import app.callback.PlanAddClickListener;
import app.callback.PlanDayClickListener;
import app.callback.PlanRequestCallback;
import app.callback.PlanTabClickListener;
import app.callback.PlanTypeToken;

import com.obsario.xiaocece.R;

/**
 * 添加习惯计划
 */

public class PlanAddActivity extends BaseToolbarActivity {
    public EditText nameInput;  //计划名称编辑框
    public EditText describeInput;  //计划描述编辑框
    public TextView startTimeView;  //开始时间
    public TextView endTimeView;  //结束时间
    public EditText targetNumInput;    //日目标打卡次数
    /**
     * One slot per weekday; a null entry means that day is not selected, and submitPlan skips
     * nulls.
     */
    public Byte[] weekDays = new Byte[7]; //每周打卡天数
    /**
     * Tab index 0 to 2. submitPlan treats 2 as a free count from the number input and every other
     * value as a weekday selection.
     */
    public byte frequencyType = 0; //打卡频率
    public DatePickerDialog datePicker;    //日期选择视图控件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_add);
        initViews();
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText("发布");
        subtitleView.setOnClickListener(new PlanAddClickListener(this));
        nameInput = findViewById(R.id.a_plan_add_name);
        describeInput = findViewById(R.id.a_plan_add_describe);
        startTimeView = findViewById(R.id.a_plan_add_jf_start_time_view);
        endTimeView = findViewById(R.id.a_plan_add_jf_end_time_view);
        //设置日期选择事件
        DatePickerClickListener listener = new DatePickerClickListener(this, this);
        startTimeView.setOnClickListener(listener);
        endTimeView.setOnClickListener(listener);
        targetNumInput = findViewById(R.id.a_plan_add_jf_target_number_input);
        // Defaults to 1; submitPlan refuses text that Short.valueOf cannot parse.
        targetNumInput.setText("1");

        //设置每周星期点击事件
        LinearLayout weeksLinearLayout = findViewById(R.id.a_plan_add_jf_week_view_container);
        // The first six children get tags 1 to 6, and the seventh gets tag 0, so the tags do not
        // follow child order at the end.
        for (int i = 0; i < 7; i++) {
            TextView weekTextView = (TextView) weeksLinearLayout.getChildAt(i);
            if (i == 6) {
                weekTextView.setTag(0);
            } else {
                weekTextView.setTag(i + 1);
            }
            weekTextView.setOnClickListener(new PlanDayClickListener(this, this));
        }

        //设置打卡类型事件
        LinearLayout frequencyLinearLayout = findViewById(R.id.a_plan_add_jf_tab_container);
        // Each of the three tabs gets its own index as its tag, the same range that frequencyType
        // uses.
        for (int i = 0; i < 3; i++) {
            TextView tab = (TextView) frequencyLinearLayout.getChildAt(i);
            tab.setTag(i);
            tab.setOnClickListener(new PlanTabClickListener(this, this, frequencyLinearLayout));
        }
    }

    /**
     * 提交计划
     */
    public static void submitPlan(PlanAddActivity activity) {
        // This input is looked up on each submit rather than kept in a field, and it is read only
        // when the frequency type is 2.
        EditText jfNumInput = activity.findViewById(R.id.a_plan_add_jf_number_input);
        PlanTypeToken typeToken = new PlanTypeToken(activity);
        ClockTask requestParams = new ClockTask();
        requestParams.setName(activity.nameInput.getText().toString());
        requestParams.setDescribe(activity.describeInput.getText().toString());
        requestParams.setStartTime(activity.startTimeView.getText().toString());
        requestParams.setEndTime(activity.endTimeView.getText().toString());
        // Empty text or a value outside -32768..32767 is refused before anything is sent.
        try {
            // The count is parsed before the frequency is built, so a bad value returns early and
            // no request is made.
            requestParams.setTargetNum(Short.valueOf(activity.targetNumInput.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "日目标打卡次数填写不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        requestParams.setFrequencyType(activity.frequencyType);
        String frequencyResult;
        // For type 2, the text is sent unparsed, so an empty field sends an empty frequency.
        if (activity.frequencyType == 2) {  //直接使用数字输入框内容
            frequencyResult = jfNumInput.getText().toString();
        } else {    //拼接已选中的星期
            Byte[] weekDays = activity.weekDays;
            StringBuilder weekDaysString = new StringBuilder();
            // Selected days are joined with commas in array order. For example, {null, 2, null, 4,
            // null, null, null} gives "2,4", and no selection gives an empty string.
            if (weekDays != null && weekDays.length != 0) {
                for (int i = 0; i < weekDays.length; i++) {
                    Byte weekDay = weekDays[i];
                    if (weekDay != null) {
                        // The length check alone keeps a comma from leading the string; for
                        // example, {1, null, 3} gives "1,3".
                        if (i != 0 && weekDaysString.length() != 0) {
                            weekDaysString.append(",");
                        }
                        weekDaysString.append(weekDay);
                    }
                }
                frequencyResult = weekDaysString.toString();
            } else {
                frequencyResult = weekDaysString.toString();
            }
        }
        requestParams.setFrequency(frequencyResult);
        activity.request(PlanApi.ADD, requestParams, typeToken, new PlanRequestCallback(activity));
    }

    /**
     * 消息处理
     */
    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //提示消息
                String info = (String) msg.obj;
                Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                // Closing returns to the plan list, whose onStart reloads the plans so the new one
                // appears.
                finish();
                break;
        }
    }
}
