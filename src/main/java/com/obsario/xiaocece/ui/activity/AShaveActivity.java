package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.AShaveCheckListener;
import app.callback.AShaveRowAddTask;
import app.callback.AShaveSearchWatcher;
import app.callback.BaseToolbarActivity;

import com.google.gson.Gson;
import com.obsario.xiaocece.R;

import java.util.HashMap;

/**
 * Items are keyed by their value, each with a count. Start hands the whole map to the draw screen
 * once any count is positive.
 */
public class AShaveActivity extends BaseToolbarActivity {
    public EditText inputView;
    public EditText countView;
    public TextView actionView;
    public LinearLayout container;
    public HashMap<String, ShaveItem> itemMap;
    public ShaveResult options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ashave);
        initViews();
        titleView.setText(getText(R.string.menu_ashave));
        inputView = findViewById(R.id.a_shave_input);
        countView = findViewById(R.id.a_shave_count);
        actionView = findViewById(R.id.a_shave_action);
        container = findViewById(R.id.a_shave_container);
        itemMap = new HashMap<>();
        options = new ShaveResult();
        inputView.addTextChangedListener(new AShaveSearchWatcher(this));
        ((CheckBox) findViewById(R.id.a_shave_checked)).setOnCheckedChangeListener(new AShaveCheckListener(this));
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_shave_action:
                String value = inputView.getText().toString();
                String count = countView.getText().toString();
                if (value.length() == 0 || count.length() == 0) {
                    showResToast(R.string.ashave_input_empty);
                    return;
                }
                // Adding a value that is already listed reuses its item and replaces its count.
                ShaveItem item = itemMap.get(value);
                if (item == null) {
                    item = new ShaveItem();
                    item.value = value;
                    itemMap.put(value, item);
                }
                item.count = Integer.parseInt(count);
                handler.post(new AShaveRowAddTask(this, item, value));
                inputView.setText("");
                countView.setText("");
                break;
            case R.id.a_shave_start:
                // One positive count is enough to start. The whole map goes to the draw, zero
                // counts included.
                for (ShaveItem shaveItem : itemMap.values()) {
                    if (shaveItem.count > 0) {
                        Gson gson = new Gson();
                        Intent intent = new Intent(this, AShaveUnderwayActivity.class);
                        // Both travel as JSON strings, which the draw screen parses back with
                        // Gson.
                        intent.putExtra("map", gson.toJson(itemMap));
                        intent.putExtra("options", gson.toJson(options));
                        startActivityForResult(intent, 1);
                        return;
                    }
                }
                showResToast(R.string.ashave_no_count);
                break;
        }
    }

    /**
     * The drawn value comes back as a ShaveResult; a checked one counts its item down.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // result.value is one of the item values sent. Each item's value equals its map key, so
        // the lookup finds it.
        ShaveResult result = new Gson().fromJson(data.getStringExtra("result"), ShaveResult.class);
        if (result.checked) {
            ShaveItem item = itemMap.get(result.value);
            item.count--;
            handler.post(new AShaveRowAddTask(this, item, item.value));
        }
    }

    /**
     * Gson writes the public fields, so renaming one changes the JSON that both screens read.
     */
    public static class ShaveItem {
        public String value;
        public int count;
    }

    /**
     * The options go out carrying only checked. The draw screen fills in value and returns it.
     */
    public static class ShaveResult {
        public boolean checked;
        public String value;
    }
}
