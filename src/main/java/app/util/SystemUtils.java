package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;

import com.obsario.xiaocece.XccApplication;

import java.util.List;

/**
 * Static helpers around the clipboard, package manager, settings screen, flashlight and an
 * external deep link, using the application context unless a context is passed.
 */
public class SystemUtils {
    /**
     * The camera that turnOnFlashlight keeps open below API 23, until turnOffFlashlight releases
     * it.
     */
    public static Camera flashCamera;

    /**
     * 将文本值复制到剪切板
     *
     * @param text 需要复制的文本
     */
    public static void copyToClipboard(String text) {
        // Unlike getClipboardText, the service is not null-checked here.
        ClipboardManager clipboard = (ClipboardManager) XccApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * 获取剪切板文本
     *
     * @return text
     */
    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) XccApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        String result;

        if (clipboard == null) {
            return null;
        }

        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null) {
            return null;
        }

        // A first item without text, for example a clip holding only a Uri, gives null.
        CharSequence text = clipData.getItemAt(0).getText();
        result = text == null ? null : text.toString();
        return result;
    }

    /**
     * 判断apk是否已安装
     *
     * @param packageName apk包名
     * @return boolean
     */
    public static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            // Flags 0 fetch only basic info; NameNotFoundException is the only signal that the
            // package is absent.
            packageInfo = XccApplication.getInstance()
                    .getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开应用设置
     */
    public static void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Launched from the application context, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", XccApplication.getInstance().getPackageName(), null));
        XccApplication.getInstance().startActivity(intent);
    }

    /**
     * 关闭闪光灯
     *
     * @param context Context
     */
    public static void turnOffFlashlight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager == null) {
                    return;
                }
                // Camera id "0" is assumed to be the one with the torch; errors such as a missing
                // id or a busy camera are swallowed.
                cameraManager.setTorchMode("0", false);
            } catch (Exception e) {
            }

        } else {
            // Legacy path: releasing the camera that turnOnFlashlight kept, or else one opened
            // here, ends any torch the preview held.
            Camera camera = flashCamera != null ? flashCamera : Camera.open();
            flashCamera = null;
            camera.stopPreview();
            camera.release();
        }
    }

    /**
     * 开启闪光灯
     *
     * @param context Context
     */
    public static void turnOnFlashlight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager == null) {
                    return;
                }

                cameraManager.setTorchMode("0", true);
            } catch (Exception e) {
            }
        } else {
            Camera camera = null;
            // Camera.open is called once per matching feature entry, and the camera is kept open
            // in flashCamera so the torch stays lit until turnOffFlashlight releases it.
            for (FeatureInfo feature : context.getPackageManager().getSystemAvailableFeatures()) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
                    camera = flashCamera = Camera.open();
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                }
            }
        }
    }

    /**
     * 通过QQ打开二维码链接
     *
     * @param context Context
     * @param key     链接中的k参数
     * @return 是否成功打开
     */
    public static boolean openQqQrLink(Context context, String key) {
        Intent intent = new Intent();
        // The key is appended inside an already URL-encoded url parameter without encoding of its
        // own.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // Returns false when no app handles the scheme or the launch fails.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取已经安装当前设备中的所有应用
     *
     * @return list<packageInfo>
     */
    public static List<PackageInfo> getInstalledPackages() {
        return XccApplication.getInstance()
                .getPackageManager()
                .getInstalledPackages(0);
    }

    /**
     * 获取应用的META_DATA
     *
     * @param packageName 应用包名
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(String packageName) {
        PackageInfo packageInfo;
        try {
            PackageManager packageManager = XccApplication.getInstance()
                    .getPackageManager();
            // GET_META_DATA fills applicationInfo.metaData; an unknown package returns null.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return null;
    }
}
