package app.callback;

import android.content.Context;
import android.view.View;

import app.talk.view.FloatingWindow;

/**
 * A tap on the floating ball brings the app to the front again.
 */
public class FunStuffClickCallback implements FloatingWindow.ClickCallback {
    public final Context context;

    public FunStuffClickCallback(Context context) {
        this.context = context;
    }

    @Override public void onClick(View view) {
        // The package's own launch intent brings the app's task back to the front.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }
}
