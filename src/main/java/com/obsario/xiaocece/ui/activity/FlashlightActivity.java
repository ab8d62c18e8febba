package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callback.BaseToolbarActivity;
import app.util.SystemUtils;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MButton;

/**
 * 手电筒
 */
public class FlashlightActivity extends BaseToolbarActivity {
    /**
     * This starts false, so the screen takes the light as off when it opens.
     */
    public boolean lightOn;  //手电筒是否打开
    public TextView stateView;
    public MButton switchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashlight);
        initViews();
        titleView.setText(getText(R.string.menu_flashlight));
        stateView = findViewById(R.id.a_flashlight_state);
        switchButton = findViewById(R.id.a_flashlight_switch);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_flashlight_switch:
                if (lightOn) {
                    SystemUtils.turnOffFlashlight(this);
                } else {
                    SystemUtils.turnOnFlashlight(this);
                }
                // The flag flips after the call whatever the outcome, and both labels follow the
                // flag.
                lightOn = !lightOn;
                stateView.setText(lightOn ? R.string.flashlight_on : R.string.flashlight_off);
                switchButton.setText(lightOn ? R.string.flashlight_turn_off : R.string.flashlight_turn_on);
                break;
        }
    }
}
