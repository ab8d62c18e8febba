package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.callback.AShaveMapTypeToken;
import app.callback.AShaveResultTypeToken;
import app.callback.AShaveViewListener;
import app.callback.BaseToolbarActivity;

import com.google.gson.Gson;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.AShaveActivity.ShaveItem;
import com.obsario.xiaocece.ui.activity.AShaveActivity.ShaveResult;
import com.obsario.xiaocece.ui.view.ShaveView;

import java.util.HashMap;
import java.util.Random;

public class AShaveUnderwayActivity extends BaseToolbarActivity {
    public TextView resultView;

    /**
     * Draws one value weighted by count, shows it under the cover and sets it as the result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ashave_underway);
        initViews();
        titleView.setText(getText(R.string.menu_ashave));
        resultView = findViewById(R.id.a_shave_underway_result);
        ((ShaveView) findViewById(R.id.a_shave_underway_cover)).setOnMoveListener(new AShaveViewListener(this));

        Gson gson = new Gson();
        HashMap<String, ShaveItem> map = gson.fromJson(getIntent().getStringExtra("map"), new AShaveMapTypeToken(this).getType());
        ShaveResult options = gson.fromJson(getIntent().getStringExtra("options"), new AShaveResultTypeToken(this).getType());
        // This is a weighted draw. With counts 2 and 3, total is 5 and pick falls in 0..4: 0 and 1
        // choose the first item, 2 to 4 the second.
        int total = 0;
        for (ShaveItem item : map.values()) {
            total += item.count;
        }
        int pick = new Random().nextInt(total);
        // This loops over the same map as the sum above, so the items come in the same order.
        for (ShaveItem item : map.values()) {
            pick -= item.count;
            if (pick < 0) {
                options.value = item.value;
                break;
            }
        }
        resultView.setText(options.value);
        // The result is set at once, so any way of leaving the screen returns the drawn value.
        setResult(RESULT_OK, new Intent().putExtra("result", gson.toJson(options)));
    }
}
