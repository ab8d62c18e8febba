/*
 * Click handler for one app row: it returns the chosen package name under "packageName" with
 * result code 2011, then closes the chooser.
 */
package app.callback;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.obsario.xiaocece.ui.activity.ChooseAppActivity;

public class ChooseAppItemClickListener implements View.OnClickListener {
    public final ChooseAppActivity activity;
    public final PackageInfo info;

    public ChooseAppItemClickListener(ChooseAppActivity activity, PackageInfo info) {
        this.activity = activity;
        this.info = info;
    }


    @Override public void onClick(View v) {
        this.activity.setResult(2011, new Intent().putExtra("packageName", info.packageName));
        this.activity.finish();
    }
}
