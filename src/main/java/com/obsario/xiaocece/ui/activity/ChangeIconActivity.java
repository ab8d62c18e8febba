package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import app.callback.BaseToolbarActivity;
import app.callback.ChangeIconClickListener;
import app.util.SystemUtils;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MButton;
import com.obsario.xiaocece.ui.view.MEditText;

import java.io.IOException;
import java.io.InputStream;

/**
 * 更换图标: a pinned shortcut that launches the chosen app under a new label and icon.
 */
public class ChangeIconActivity extends BaseToolbarActivity {
    public ImageView appIconView;
    public TextView appLabelView;
    public MEditText labelInput;  //新名称编辑框
    public ImageView newIconView;
    public MButton commitButton;
    public String packageName;  //选中应用的包名
    public Bitmap iconBitmap;  //新图标

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_icon);
        initViews();
        titleView.setText(getText(R.string.menu_change_icon));
        findViewById(R.id.a_change_icon_help).setOnClickListener(new ChangeIconClickListener(this));
        appIconView = findViewById(R.id.a_change_icon_app_icon);
        appLabelView = findViewById(R.id.a_change_icon_app_label);
        labelInput = findViewById(R.id.a_change_icon_label_input);
        newIconView = findViewById(R.id.a_change_icon_new_icon);
        commitButton = findViewById(R.id.a_change_icon_commit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_change_icon_choose_app:
                startActivityForResult(new Intent(this, ChooseAppActivity.class), 1);
                break;
            case R.id.a_change_icon_choose_image:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                break;
            case R.id.a_change_icon_commit:
                // Only an empty label is refused; a label of spaces alone passes.
                String label = labelInput.getText().toString();
                if (label.isEmpty()) {
                    showResToast(R.string.change_icon_label_empty);
                    break;
                }
                if (iconBitmap == null) {
                    showResToast(R.string.change_icon_image_empty);
                    break;
                }
                // The current time as ID makes each commit a new shortcut rather than an update of
                // an earlier one.
                ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, String.valueOf(System.currentTimeMillis()))
                        .setShortLabel(label)
                        .setIcon(IconCompat.createWithBitmap(iconBitmap))
                        .setIntent(getPackageManager().getLaunchIntentForPackage(packageName))
                        .build();
                // A launcher that cannot pin shortcuts refuses; the tip tells where to allow it.
                boolean requested = ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
                showResToast(requested ? R.string.change_icon_success : R.string.change_icon_tip);
                break;
        }
    }

    /**
     * Result 2011 brings the chosen package from ChooseAppActivity; request 2 brings the picked
     * image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2011 is checked whatever the request code is.
        if (resultCode == 2011) {
            packageName = data.getStringExtra("packageName");
            PackageInfo info = SystemUtils.getPackageInfo(packageName);
            appIconView.setImageDrawable(info.applicationInfo.loadIcon(getPackageManager()));
            appLabelView.setText(info.applicationInfo.loadLabel(getPackageManager()));
            // The shortcut needs an app to launch.
            commitButton.setEnabled(true);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The stream is closed when the block ends, on success and on failure.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // This is null when the picked data is not an image, and then the earlier icon is
                // cleared too.
                Bitmap source = BitmapFactory.decodeStream(in);
                // A launcher icon is small; a full-size photo is too large to pass to it.
                iconBitmap = source == null ? null : Bitmap.createScaledBitmap(source, 192, 192, true);
            } catch (IOException e) {
                // A failed read also clears the earlier icon, so commit asks for an image again.
                iconBitmap = null;
            }
            newIconView.setImageBitmap(iconBitmap);
        }
    }
}
