package com.obsario.xiaocece.ui.activity;

import android.content.pm.PackageInfo;

import app.callback.ApiActivity;

import java.util.List;

public class ChooseAppActivity extends ApiActivity {
    public static List<PackageInfo> fetchApps(ChooseAppActivity activity) {
        return null;
    }
}
