package com.statusbar.core;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the status-bar library the app was built with, which no registry serves: it sets
 * the window's status-bar colour and light or dark icons.
 */
public class StatusBarUtil {
    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
