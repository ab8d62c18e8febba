/*
 * Home screen. It restores the token and user summary saved in the "user" SharedPreferences, then
 * shows the avatar, the name and the sign button. It fills two columns with function buttons from
 * MainMenuItems and loads announcements into a BulletinBoardView. Each onStart checks runtime
 * permissions through EasyPermissions and, when a token exists, refreshes the user from
 * UserApi.INFO. Request callbacks report back through handleOtherMessage codes, and the "main"
 * broadcast receiver is given this activity; both update XccApplication.userInfo, persist it and
 * redraw the user view.
 */
package com.obsario.xiaocece.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.statusbar.core.StatusBarUtil;
import app.config.AppConfig;
import app.widget.ActionItem;
import app.dialog.ApiResponse;
import app.feedback.UserInfo;
import app.api.HomeApi;
import app.api.UserApi;
import app.dialog.AboutDialog;
import app.dialog.UserCardDialog;
import app.callback.ApiActivity;
import app.callback.MainCallback;
import app.callback.MainListTypeToken;
import app.callback.MainLogoutListener;
import app.callback.MainMenuItems;
import app.callback.MainMessageCallback;
import app.callback.MainResultTypeToken;
import app.callback.UserRefreshReceiver;
import app.talk.view.FunctionButton;
import app.util.ImageLoader;
import app.util.AppUtils;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.XccApplication;
import com.obsario.xiaocece.ui.view.BulletinBoardView;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.List;

public class MainActivity extends ApiActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {

    public RoundedImageView avatarView;
    public TextView nameText;
    public BulletinBoardView bulletinBoard;

    public LinearLayout leftColumn;
    public LinearLayout rightColumn;

    public TextView signButton;

    /**
     * Built on the first avatar or name tap while logged in, then reused for every later tap.
     */
    public UserCardDialog userDialog;

    public UserRefreshReceiver receiver;

    // 供本界面的监听器和广播接收器调用
    public static void refreshUserInfo(MainActivity activity) {
        activity.loadUserInfo();
    }

    public static void refreshUserView(MainActivity activity) {
        activity.updateUserView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /**
         * func--设置状态栏颜色
         */
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_status_bar), true);

        avatarView = this.findViewById(R.id.avatar);
        nameText = this.findViewById(R.id.name);

        avatarView.setOnClickListener(this);
        nameText.setOnClickListener(this);


        bulletinBoard = findViewById(R.id.bulletin_board);
        leftColumn = findViewById(R.id.leftColumn);
        rightColumn = findViewById(R.id.rightColumn);
        signButton = findViewById(R.id.sign_button);

        checkLatestVersion();
        SharedPreferences sharedPreferences = XccApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        UserInfo savedInfo = null;
        // A missing "token" entry leaves XccApplication.token null, which updateUserView and
        // loadUserInfo treat as logged out.
        XccApplication.token = sharedPreferences.getString("token", null);
        // 从本地恢复上次保存的用户信息
        SharedPreferences userPrefs = XccApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        String name = userPrefs.getString("name", null);
        String headImg = userPrefs.getString("headImg", null);
        int signNumber = userPrefs.getInt("signNumber", 0);
        int whSign = userPrefs.getInt("whSign", 0);
        // The summary is restored only when both name and headImg were saved. signNumber and
        // whSign default to 0, so a missing whSign shows the sign button.
        if (name != null && headImg != null) {
            savedInfo = new UserInfo();
            savedInfo.setName(name);
            savedInfo.setHeadImg(headImg);
            savedInfo.setSignNumber(signNumber);
            savedInfo.setWhSign(whSign);
        }
        XccApplication.userInfo = savedInfo;
        // Draws the restored state at once, before any network reply arrives.
        updateUserView();

        // The receiver reacts to broadcasts with the action "main", which lets other screens ask
        // this one to refresh. It is unregistered in onDestroy.
        receiver = new UserRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("main");
        registerReceiver(receiver, filter);

        initMainFunctionButtons();
        signButton.setOnClickListener(this);

        /**
         * func--加载公告
         */
        MainListTypeToken typeToken = new MainListTypeToken(this);
        // The announcement list comes back as code 2 and is handed to bulletinBoard.
        request(HomeApi.ANNOUNCE, typeToken, new MainMessageCallback(this));
    }


    private void initMainFunctionButtons() {
        for (ActionItem action : new MainMenuItems(this)) {
            FunctionButton button = new FunctionButton(this, action);
            // info--按左右两列交替添加按钮
            if (leftColumn.getChildCount() <= rightColumn.getChildCount()) {
                if (leftColumn.getChildCount() != 0) {
                    // Every button except the first in its column gets a top gap of main_item_gap.
                    int margins = (int) getResources().getDimension(R.dimen.main_item_gap);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                    params.setMargins(0, margins, 0, 0);
                }
                leftColumn.addView(button);
            } else {
                if (rightColumn.getChildCount() != 0) {
                    int margins = (int) getResources().getDimension(R.dimen.main_item_gap);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                    params.setMargins(0, margins, 0, 0);
                }
                rightColumn.addView(button);
            }
        }
    }

    public final void loadUserInfo() {
        // Without a token no request is sent, and the view keeps what updateUserView last drew.
        if (XccApplication.token == null) {
            return;
        }

        TypeToken<ApiResponse<UserInfo>> typeToken = new TypeToken<ApiResponse<UserInfo>>() {
        };

        request(UserApi.INFO, typeToken, new MessageCallback<ApiResponse<UserInfo>>() {
            @Override
            public void prepareMessage(Message message) {
                // Code 3 has no case in handleOtherMessage, so it reaches the default branch,
                // which toasts msg.obj and removes the saved name.
                message.what = 3;
            }

            @Override
            public void prepareResult(Message message, ApiResponse<UserInfo> result) {
                // Code 4 persists the UserInfo and redraws the user view.
                message.what = 4;
            }
        });
    }

    public final void updateUserView() {
        // Logged-out state: the default avatar is loaded without disk caching, the placeholder
        // name is shown and the sign button is hidden.
        if (XccApplication.token == null) {
            Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.default_avatar)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(avatarView);
            nameText.setText("未登录");
            signButton.setVisibility(View.GONE);
            return;
        }

        UserInfo userInfo = XccApplication.userInfo;
        // A token without a loaded summary leaves the view unchanged until code 4 arrives.
        if (userInfo == null) {
            return;
        }

        // The sign button is visible only while whSign is 0.
        if(userInfo.getWhSign() == 0) {
            signButton.setVisibility(View.VISIBLE);
        } else {
            signButton.setVisibility(View.GONE);
        }

        nameText.setText(XccApplication.userInfo.getName());
        ImageLoader.loadImageWithRequest(this, XccApplication.userInfo.getHeadImg(), DiskCacheStrategy.NONE, avatarView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_button:
                MainResultTypeToken typeToken = new MainResultTypeToken(this);
                // The sign-in result is routed back through MainCallback.
                request(UserApi.SIGN_IN, typeToken, new MainCallback(this));
                break;

            case R.id.avatar:
            case R.id.name:
                // Without a token the tap opens login instead of the card.
                if (XccApplication.token == null) {
                    AppUtils.openLogin();
                    return;
                }
                if (userDialog == null) {
                    userDialog = new UserCardDialog(this);
                    // The logout listener is attached only once, when the dialog is created.
                    userDialog.logoutButton.setOnClickListener(new MainLogoutListener(this));
                }

                UserCardDialog dialog = userDialog;
                UserInfo info = XccApplication.userInfo;
                // When the summary is not loaded yet, the card is still shown, but with a toast
                // and without new data.
                if (info == null) {
                    Toast.makeText(dialog.getContext(), "主人,用户信息未加载完毕,请稍后..", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.nameText.setText(String.valueOf(info.getName()));
                    ImageLoader.loadImageWithRequest(dialog.getContext(), info.getHeadImg(), DiskCacheStrategy.NONE, dialog.avatarView);
                    dialog.signNumberText.setText(String.valueOf(info.getSignNumber()));
                }
                userDialog.show();
                break;

            case R.id.btn_leave_list:
                Intent leaveIntent = new Intent(this, LeaveTalkBoardActivity.class);
                startActivity(leaveIntent);
                break;

            case R.id.btn_help:
                AboutDialog aboutDialog = new AboutDialog(this);
                aboutDialog.show();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Either outcome opens the settings dialog, and the return from settings arrives in
        // onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
        String[] permissions = perms.toArray(new String[0]);
        if (!PermissionHelper.newInstance(this).somePermissionDenied(permissions)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle("提示！");
            builder.setRationale("请到设置授予权限，否则影响部分功能使用。");
            builder.build().show();
        } else {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle("提示！");
            builder.setRationale("请到设置授予权限，否则影响部分功能使用。");
            builder.build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void checkPermissions() {
        // The permissions to check are the keys of AppConfig.permissionGroups.
        String[] perms = AppConfig.permissionGroups.keySet().toArray(new String[0]);
        if (!EasyPermissions.hasPermissions(this, perms)) {
            PermissionHelper helper = PermissionHelper.newInstance(this);
            String[] requested = perms.clone();
            // When the helper reports every permission as granted, grant results are built by hand
            // and passed to the same handler a real permission result would reach.
            if (EasyPermissions.hasPermissions(helper.getContext(), requested.clone())) {
                // 已拥有全部权限，直接按授权成功回调
                Object host = helper.getHost();
                String[] granted = requested.clone();
                int[] grantResults = new int[granted.length];
                for (int i = 0; i < granted.length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                EasyPermissions.onRequestPermissionsResult(0, granted, grantResults, host);
            } else {
                String[] toRequest = requested.clone();
                // When some permission was denied before, a rationale dialog is shown before
                // asking; otherwise the request goes out directly. Both use request code 0, and
                // the result arrives in onRequestPermissionsResult.
                if (helper.somePermissionDenied(toRequest)) {
                    helper.showRequestPermissionRationale("请授予权限，否则将无法使用App（偷个懒）",
                            "确定", "取消", -1, 0, toRequest);
                } else {
                    helper.directRequestPermissions(0, toRequest);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String[] perms = AppConfig.permissionGroups.keySet().toArray(new String[0]);
        // Back from the settings page, this asks again while any permission in
        // AppConfig.permissionGroups is still missing.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Leaving settings without granting every permission runs checkPermissions again.
            if (EasyPermissions.hasPermissions(this, perms)) {
                Toast.makeText(this,"权限申请成功!", Toast.LENGTH_SHORT).show();
            } else {
                checkPermissions();
            }
        }
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 5:
            case 7:
                Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;

            case 6:
                // Code 6 reads its text from the "msg" bundle entry and then reloads the user, so
                // the sign count and whSign are refreshed.
                Object okMessage = msg.getData().get("msg");
                Toast.makeText(this, String.valueOf(okMessage), Toast.LENGTH_SHORT).show();
                loadUserInfo();
                break;

            case 4:
                // Saved under the same keys that onCreate reads back on the next launch.
                UserInfo info = (UserInfo) msg.obj;
                SharedPreferences prefs = XccApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);

                prefs.edit().putString("name", info.getName())
                        .putString("headImg", info.getHeadImg())
                        .putInt("signNumber", info.getSignNumber())
                        .putInt("whSign", info.getWhSign())
                        .apply();

                XccApplication.userInfo = info;
                updateUserView();
                break;

            case 2:
                List noticeList = (List) (msg.obj);
                // A null announcement list leaves the board unchanged.
                if (noticeList == null) {
                    return;
                }
                bulletinBoard.setData(noticeList);
                break;

            case 8:
                Object logoutMessage = msg.getData().get("msg");
                Toast.makeText(this, String.valueOf(logoutMessage), Toast.LENGTH_SHORT).show();
                // Code 8 closes the user card and clears the login, then redraws the user view.
                userDialog.cancel();
                //清除登陆状态
                AppUtils.clearLogin();
                updateUserView();
                break;

            default:
                Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                // Storing null removes the "name" key, so the next onCreate finds no name and
                // restores no summary.
                XccApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("name", null).apply();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from login or another screen checks permissions
        // and refreshes the user again.
        checkPermissions();
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate and runs before super.onDestroy.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back calls appManager.exit rather than the default finish.
        appManager.exit();
    }
}
