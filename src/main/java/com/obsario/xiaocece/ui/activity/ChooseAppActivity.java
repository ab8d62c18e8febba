package com.obsario.xiaocece.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.BaseToolbarActivity;
import app.callback.ChooseAppItemClickListener;
import app.callback.ChooseAppRunnable;
import app.util.SystemUtils;

import com.obsario.xiaocece.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择应用
 */
public class ChooseAppActivity extends BaseToolbarActivity {
    public LinearLayout appList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_app);
        initViews();
        titleView.setText(getText(R.string.choose_app));
        appList = findViewById(R.id.a_choose_app_list);
        // The package list is built off the main thread, and the rows are added only in
        // handleOtherMessage.
        new Thread(new ChooseAppRunnable(this)).start();
    }

    /**
     * The installed apps that can be launched.
     */
    public static List<PackageInfo> fetchApps(ChooseAppActivity activity) {
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : SystemUtils.getInstalledPackages()) {
            // Only apps with a launch intent are listed, since the shortcut in ChangeIconActivity
            // launches through one.
            if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PackageManager packageManager = getPackageManager();
                // Message 1 must carry a List<PackageInfo>; the cast is unchecked.
                for (PackageInfo info : (List<PackageInfo>) msg.obj) {
                    // The row is not attached here; addView below adds it once, using appList's
                    // layout params.
                    View row = getLayoutInflater().inflate(R.layout.adapter_choose_app, appList, false);
                    ((ImageView) row.findViewById(R.id.a_choose_app_icon)).setImageDrawable(info.applicationInfo.loadIcon(packageManager));
                    ((TextView) row.findViewById(R.id.a_choose_app_label)).setText(info.applicationInfo.loadLabel(packageManager));
                    row.setOnClickListener(new ChooseAppItemClickListener(this, info));
                    appList.addView(row);
                }
                break;
        }
    }
}
