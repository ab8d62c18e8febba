/*
 * Runnable that loads the app list with ChooseAppActivity.fetchApps and posts it as message what 1
 * to the activity's handler.
 */
package app.callback;

import android.os.Message;

import com.obsario.xiaocece.ui.activity.ChooseAppActivity;

public class ChooseAppRunnable implements Runnable {
    public final ChooseAppActivity activity;

    public ChooseAppRunnable(ChooseAppActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = ChooseAppActivity.fetchApps(activity);
        activity.getHandler().sendMessage(msg);
    }
}
