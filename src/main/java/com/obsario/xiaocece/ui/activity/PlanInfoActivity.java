/*
 * Shows one plan's progress and details and lets the user clock in for it. The plan id comes from
 * the "planId" intent extra and is used both by the info request and by the clock-in request in
 * clockIn. handleOtherMessage fills the views from the info result. After a successful clock-in it
 * requests the info again, so the counts and button state refresh.
 */
package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ApiResponse;
import app.clock.ClockHabit;
import app.api.PlanApi;
import app.callback.ApiActivity;
import app.callback.BaseToolbarActivity;
import app.callback.PlanInfoCallback;
import app.callback.PlanInfoClickListener;
import app.callback.PlanInfoParams;
import app.callback.PlanInfoTypeToken;
import app.util.AppUtils;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.R;

import java.util.HashMap;
import java.util.Objects;

public class PlanInfoActivity extends BaseToolbarActivity {
    public TextView clockDaysView;    //已经打卡多少天
    public TextView endDayNumView;    //距离结束天数
    public TextView newClockLogView;    //最近一次打卡记录
    public TextView startDateView;    //开始时间
    public TextView endDateView;    //结束时间
    public TextView clockTargetView;    //累计打卡次数目标
    public TextView clockFrequencyView;    //打卡频率
    public TextView describeView;    //描述
    public Button clockButton;    //打卡按钮
    /**
     * Read from the "planId" extra; the clock-in request sends it, and it is 0 when the extra is
     * missing.
     */
    public long planId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_info);
        initViews();
        planId = getIntent().getLongExtra("planId", 0);
        clockDaysView = findViewById(R.id.a_plan_info_clock_days);
        endDayNumView = findViewById(R.id.a_plan_info_end_day_num);
        clockButton = findViewById(R.id.a_plan_info_clock_button);
        newClockLogView = findViewById(R.id.a_plan_info_new_clock_log);
        startDateView = findViewById(R.id.a_plan_info_start_time);
        endDateView = findViewById(R.id.a_plan_info_end_time);
        clockTargetView = findViewById(R.id.a_plan_info_clock_target);
        clockFrequencyView = findViewById(R.id.a_plan_info_clock_frequency);
        describeView = findViewById(R.id.a_plan_info_describe);
        clockButton.setOnClickListener(new PlanInfoClickListener(this));
        PlanInfoTypeToken resultType = new PlanInfoTypeToken(this);
        // handleOtherMessage uses code 1 to fill the screen from this result and code 0 to show a
        // message.
        request(PlanApi.INFO, new PlanInfoParams(this), resultType, new PlanInfoCallback(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 打卡
     */
    public static void clockIn(PlanInfoActivity activity) {
        // The static form only forwards to the instance method, for callers that hold the activity
        // rather than running inside it.
        activity.clockIn();
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //提示消息
                String info = (String) msg.obj;
                Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ClockHabit planInfo = (ClockHabit) msg.obj;
                // On a null result the earlier view contents stay as they were, including the
                // button's enabled state.
                if (planInfo == null) {
                    Toast.makeText(this, "无法查询到该计划数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                titleView.setText(planInfo.getName());
                clockDaysView.setText(String.valueOf(planInfo.getClockDay()));
                endDayNumView.setText(String.valueOf(planInfo.getEndDayNum()));
                //最近一次打卡记录
                String newClockLog = planInfo.getNewClockLog() == null ? "无" : AppUtils.formatDate(planInfo.getNewClockLog().getClockTime(), "yyyy年MM月dd日 HH:mm") + " " + Objects.toString(planInfo.getNewClockLog().getContent(), "") + " " + Objects.toString(planInfo.getNewClockLog().getRemark(), "");
                newClockLogView.setText(newClockLog);
                startDateView.setText(AppUtils.formatDate(planInfo.getStartDate(), "yyyy-MM-dd"));
                endDateView.setText(AppUtils.formatDate(planInfo.getEndDate(), "yyyy-MM-dd"));
                clockTargetView.setText(String.valueOf(planInfo.getClockTarget()));
                clockFrequencyView.setText(String.valueOf(planInfo.getClockFrequency()));
                describeView.setText(planInfo.getDescribe());
                //设置按钮是否可进行点击打卡
                if (planInfo.getClockStatus() == 0) {
                    clockButton.setEnabled(true);
                    String clockNum = planInfo.getAlreadyClockNum() + "/" + planInfo.getTargetNum() + "\n打卡";
                    clockButton.setText(clockNum);
                } else {
                    clockButton.setEnabled(false);
                    clockButton.setText("今天目标已完成");
                }
                break;
            case 3:
                Toast.makeText(this, "打卡成功", Toast.LENGTH_SHORT).show();
                PlanInfoTypeToken resultType = new PlanInfoTypeToken(this);
                // Reloading after a clock-in updates the counts and can disable the button once
                // the daily target is reached.
                request(PlanApi.INFO, new PlanInfoParams(this), resultType, new PlanInfoCallback(this));
                break;
        }
    }

    /**
     * 请求打卡
     */
    public final void clockIn() {
        // A failure comes back as code 0 and success as code 3, matching the branches in
        // handleOtherMessage.
        TypeToken resultType = new TypeToken<ApiResponse>() {
        };
        request(PlanApi.CLOCK, new HashMap<String, String>() {{
            put("planId", String.valueOf(planId));
        }}, resultType, new ApiActivity.MessageCallback<ApiResponse>() {
            @Override
            public void prepareMessage(Message msg) {
                msg.what = 0;
            }

            @Override
            public void prepareResult(Message msg, ApiResponse result) {
                msg.what = 3;
            }
        });
    }
}
