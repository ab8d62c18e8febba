package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.obsario.xiaocece.XccApplication;
import com.obsario.xiaocece.ui.activity.LoginActivity;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the screens.
 */
public class AppUtils {

    /**
     * Hands the text back as it is: the hidden address stays hidden and the base-URL setting
     * supplies the real one.
     */
    public static String e(String text) {
        return text;
    }

    /**
     * The channel named in the manifest meta-data, or null when absent.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data, and getString returns null for
            // a missing key.
            return info.metaData == null ? null : info.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // Makes a new formatter on each call because SimpleDateFormat is not thread-safe. It uses
        // the default locale and needs a non-null date.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static boolean isEmpty(String text) {
        // Whitespace counts as text, so " " is not empty.
        return text == null || text.length() == 0;
    }

    /**
     * AES-encrypts the text to Base64.
     */
    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
        byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line, and decrypt must use the same flag. PKCS5 padding
        // fills whole 16-byte blocks: a 5-byte text gives 16 bytes, which is 24 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Decrypts what {@link #encrypt(String, String)} made with the same key.
     */
    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
        // A wrong key or altered text usually fails here with an exception instead of returning
        // garbage.
        byte[] bytes = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The key bytes padded with zeros or cut to the next valid AES length (16, 24 or 32).
     */
    private static SecretKeySpec aesKey(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        // Measured in UTF-8 bytes. A 10-byte key is zero-padded to 16, a 20-byte key to 24, and a
        // 40-byte key is cut to 32.
        int length = bytes.length <= 16 ? 16 : bytes.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(bytes, length), "AES");
    }

    /**
     * Clears the login: the token in memory and in the "user" preferences, and the cached
     * profile.
     */
    public static void clearLogin() {
        // Memory is cleared at once, while apply writes the preferences in the background.
        XccApplication.token = null;
        XccApplication.userInfo = null;
        // Any key not removed here survives logout.
        XccApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .remove("token").remove("name").remove("headImg").remove("signNumber").remove("whSign")
                .apply();
    }

    /**
     * Asks the main screen to reload the user.
     */
    public static void reloadUser() {
        // Only receivers registered for the "main" action see this.
        Intent intent = new Intent("main");
        intent.putExtra("load_user", true);
        XccApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Opens the login screen.
     */
    public static void openLogin() {
        Intent intent = new Intent(XccApplication.getInstance(), LoginActivity.class);
        // Required because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XccApplication.getInstance().startActivity(intent);
    }
}
