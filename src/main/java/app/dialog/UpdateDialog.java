package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.update.UpdateInfo;
import com.obsario.xiaocece.R;

/**
 * Tells of a newer version; the update button opens its download url.
 */
public class UpdateDialog extends Dialog {
    public final UpdateInfo updateInfo;

    public UpdateDialog(Context context, final UpdateInfo updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.update_version)).setText("发现新版本 " + updateInfo.versionName);
        ((TextView) findViewById(R.id.update_content)).setText(updateInfo.content);
        // Cancel only closes the dialog. Nothing is recorded about the skipped version.
        findViewById(R.id.update_cancel).setOnClickListener(new DismissClickListener(this));
        findViewById(R.id.update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before leaving, so the dialog is gone when the user returns.
                dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.url));
                // NEW_TASK because the context passed in need not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }
}
