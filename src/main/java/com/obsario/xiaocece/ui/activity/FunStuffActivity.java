package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import app.callback.BaseToolbarActivity;
import app.callback.FunStuffClickCallback;
import app.talk.view.FloatingWindow;

import com.obsario.xiaocece.R;

/**
 * 趣味: a floating ball over other apps.
 */
public class FunStuffActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_stuff);
        initViews();
        titleView.setText(getText(R.string.menu_fun_stuff));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_fun_stuff_floating_ball:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    showResToast(R.string.overlay_permission_tip);
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                    break;
                }
                // The ball lives in the application context, so it stays after this screen closes.
                ImageView ball = new ImageView(getApplicationContext());
                ball.setImageResource(R.drawable.floating_ball);
                FloatingWindow window = new FloatingWindow(getApplicationContext(), ball);
                window.clickListener = new FunStuffClickCallback(getApplicationContext());
                break;
        }
    }
}
