/*
 * Gson type token for an ApiResponse carrying a List of BulletinItem; the constructor ignores its
 * argument.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.MainActivity;

import app.bulletin.BulletinItem;
import app.dialog.ApiResponse;

import java.util.List;

public class MainListTypeToken extends TypeToken<ApiResponse<List<BulletinItem>>> {
    public MainListTypeToken(MainActivity activity) {
    }
}
