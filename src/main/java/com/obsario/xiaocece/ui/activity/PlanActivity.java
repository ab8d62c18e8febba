/*
 * Lists the user's plans by name and opens, adds or deletes plans from that list. The list is
 * reloaded every time the screen starts and after each successful delete. The reload's result
 * arrives in handleOtherMessage, which rebuilds the adapter and the plans list together. Both list
 * listeners rely on adapter position i matching plans entry i.
 */
package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.dialog.ApiResponse;
import app.clock.PlanItem;
import app.api.PlanApi;
import app.callback.ApiActivity;
import app.callback.BaseToolbarActivity;
import app.callback.PlanListResultType;
import app.callback.PlanMessageCallback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的计划列表
 */

public class PlanActivity extends BaseToolbarActivity {
    /**
     * Holds only the plan names, in the same order as plans; it is rebuilt from scratch on every
     * list load.
     */
    public ArrayAdapter<String> planAdapter;   //计划列表适配
    /**
     * Replaced as a whole on each load, and indexed by list position in both item listeners.
     */
    public ArrayList<PlanItem> plans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        initViews();
        setupList();
    }

    /**
     * Requesting in onStart rather than onCreate refreshes the list on return from the add or
     * detail screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        PlanListResultType resultType = new PlanListResultType(this);
        request(PlanApi.LIST, resultType, new PlanMessageCallback(this));
    }

    /**
     * 列表设置
     */
    public void setupList() {
        ListView planListView = findViewById(R.id.a_plan_list);
        ArrayList<String> planList = new ArrayList<>();
        planAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, planList);
        planListView.setAdapter(planAdapter);
        planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PlanActivity.this, PlanInfoActivity.class);
                intent.putExtra("planId", plans.get(position).getId());
                startActivity(intent);
            }
        });
        // Returning true consumes the long press, so the ordinary item click does not also open
        // the detail screen. The delete request is sent at once.
        planListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //删除长按计划
                deletePlan(plans.get(position).getId());
                return true;
            }
        });
        actionIcon.setVisibility(View.VISIBLE);
        actionIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_2));
        actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击新增计划
                Intent intent = new Intent(PlanActivity.this, PlanAddActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 删除计划
     */
    public final void deletePlan(final long planId) {
        // A failure is reported as code 0, whose text handleOtherMessage shows as a toast. Success
        // is reported as code 2, which shows a toast and reloads the list.
        TypeToken resultType = new TypeToken<ApiResponse>() {
        };
        // The double-brace map is an anonymous HashMap subclass, and it captures the final planId
        // so the id can be put in its initializer.
        request(PlanApi.DELETE, new HashMap<String, String>() {{
            put("planId", String.valueOf(planId));
        }}, resultType, new ApiActivity.MessageCallback<ApiResponse>() {
            @Override
            public void prepareMessage(Message msg) {
                msg.what = 0;
            }

            @Override
            public void prepareResult(Message msg, ApiResponse result) {
                msg.what = 2;
            }
        });
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //提示信息
                String info = (String) msg.obj;
                Toast.makeText(PlanActivity.this, info, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                //初始化列表
                planAdapter.clear();
                plans = (ArrayList<PlanItem>) msg.obj;
                for (PlanItem item : plans) {
                    planAdapter.add(item.getName());
                }
                planAdapter.notifyDataSetChanged();
                break;
            case 2:
                Toast.makeText(PlanActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                PlanListResultType resultType = new PlanListResultType(this);
                request(PlanApi.LIST, resultType, new PlanMessageCallback(this));
                break;
        }
    }
}
