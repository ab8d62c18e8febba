package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.ApiActivity;
import app.util.SystemUtils;
import com.obsario.xiaocece.R;

/**
 * The app's version, an update check and a link to the QQ group.
 */
public class AboutDialog extends Dialog {

    public AboutDialog(final ApiActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_about);
        String version;
        try {
            // Looking up the app's own package can throw. The label then shows no number.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + version);
        findViewById(R.id.about_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.checkUpdate(true);
            }
        });
        findViewById(R.id.about_join_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false return means the group link could not be opened, and the toast says so.
                if (!SystemUtils.openQqQrLink(activity, activity.getString(R.string.qq_group_key))) {
                    Toast.makeText(activity, "未安装QQ或版本不支持", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
