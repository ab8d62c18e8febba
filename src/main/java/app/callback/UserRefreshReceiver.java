/*
 * Broadcast receiver for the main activity that chooses one of two refresh actions from boolean
 * intent extras.
 */
package app.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsario.xiaocece.ui.activity.MainActivity;

/**
 * 用户刷新广播事件
 *
 */
public class UserRefreshReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    public UserRefreshReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // load_user takes priority: when it is true, refreshUserInfo runs and refresh_user is not
        // checked. With neither extra set, or both false, nothing happens.
        boolean reloadUserInterface = intent.getBooleanExtra("load_user", false);
        if(reloadUserInterface){
            MainActivity.refreshUserInfo(activity);
            return;
        }
        boolean refreshUserInterface = intent.getBooleanExtra("refresh_user", false);
        if(refreshUserInterface){
            MainActivity.refreshUserView(activity);
        }
    }
}
