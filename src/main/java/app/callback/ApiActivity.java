/*
 * Base activity that sends API calls through ApiClient and turns each result it reports into a
 * Message posted to one shared UiHandler. request turns its argument into a parameter map, and the
 * caller's MessageCallback stamps what and arg1 onto the outgoing message. The handler then shows
 * server alert dialogs (1000) and version-check results (1001 and 1002), and passes every other
 * code to handleOtherMessage, which subclasses override. A server alert travels as its own 1000
 * message, queued ahead of the result message. The class also owns a lazily created loading
 * dialog, token storage and a builder for server-configured dialogs.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import app.api.ApiEndpoint;
import app.api.VersionApi;
import app.dialog.ActionCommandListener;
import app.dialog.ActionDialog;
import app.dialog.ButtonCommandListener;
import app.dialog.LinkCommandListener;
import app.dialog.LoadingDialog;
import app.dialog.OptionCommandListener;
import app.dialog.SearchKeyFilter;
import app.dialog.UpdateDialog;
import app.dialog.ApiResponse;
import app.dialog.CommandItem;
import app.dialog.DialogConfig;
import app.net.ApiClient;
import app.net.ResultHandler;
import app.update.UpdateInfo;
import app.util.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.XccApplication;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ApiActivity extends BaseActivity {
    public static final String TAG = ApiActivity.class.getSimpleName();
    /**
     * Created on the first showLoading call and reused afterwards; it stays null until then.
     */
    public LoadingDialog loadingDialog;
    /**
     * Built while the activity is constructed, so the no-argument Handler constructor binds it to
     * the looper of the thread creating the activity, and network results are delivered on that
     * thread.
     */
    public UiHandler handler = new UiHandler(this);

    /**
     * Silent variant: no toast on failure or when already up to date, but a found update still
     * opens the update dialog.
     */
    public void checkLatestVersion() {
        checkUpdate(false);
    }

    /**
     * Failure posts 1001 with the error text and success posts 1002 with the UpdateInfo. arg1
     * carries showTip as 1 or 0, and the handler only shows toasts when it is 1.
     */
    public void checkUpdate(final boolean showTip) {
        // The anonymous subclass keeps the generic ApiResponse<UpdateInfo> type available at
        // runtime, so Gson can decode data as UpdateInfo.
        TypeToken<ApiResponse<UpdateInfo>> typeToken = new TypeToken<ApiResponse<UpdateInfo>>() {
        };
        this.request(VersionApi.NEW, typeToken, new MessageCallback() {
            @Override public void prepareMessage(Message message) {
                message.arg1 = showTip ? 1 : 0;
                message.what = 1001;
            }

            @Override public void prepareResult(Message message, ApiResponse result) {
                message.arg1 = showTip ? 1 : 0;
                message.what = 1002;
            }
        });
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showResToast(int resId) {
        Toast.makeText(this, getText(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Hook for every message code other than 1000, 1001 and 1002, and the default ignores them.
     * Codes picked by callbacks must therefore avoid those three values, or UiHandler will consume
     * them.
     */
    public void handleOtherMessage(Message message) {

    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Overload that decodes the reply as a raw ApiResponse, which leaves its data untyped.
     */
    public void request(ApiEndpoint endpoint, Object requestParams, MessageCallback callback) {
        TypeToken<ApiResponse> typeToken = new TypeToken<ApiResponse>() {
        };
        this.request(endpoint, requestParams, typeToken, callback);
    }

    /**
     * Overload for calls without parameters; null is passed on to ApiClient as the parameter map.
     */
    public void request(ApiEndpoint endpoint, final TypeToken typeToken, MessageCallback callback) {
        this.request(endpoint, null, typeToken, callback);
    }

    /**
     * Builds the parameter map from obj: a Map is used as it is, null stays null, and any other
     * object adds each non-null declared field under its field name. For example, fields name="a"
     * and email=null yield {name=a}. The outcome goes through callback and onto handler.
     */
    public void request(
            ApiEndpoint endpoint, Object obj, final TypeToken typeToken, final MessageCallback callback) {
        Map params;
        // A Map given here is cast to HashMap when passed to ApiClient, so callers pass HashMap
        // instances, as PlanInfoParams and RegisterEmailParams do.
        if (obj instanceof Map) {
            params = (Map) obj;
        } else if (obj == null) {
            params = null;
        } else {
            // 将请求对象的非空字段转为参数
            try {
                params = new HashMap();
                // getDeclaredFields covers only fields declared on obj's own class, so inherited
                // fields are not sent.
                for (Field field : obj.getClass().getDeclaredFields()) {
                    String key = field.getName();
                    boolean accessible = field.isAccessible();
                    // Opens access to private fields for the read, then restores the flag saved
                    // above.
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value != null) {
                        params.put(key, value);
                    }

                    field.setAccessible(accessible);
                }
            } catch (IllegalAccessException e) {
                // If a field can't be read, the call ends here before any request, so neither
                // callback method runs and no message is posted.
                return;
            }
        }

        // Both ResultHandler branches build a fresh Message and post it to handler, which delivers
        // it on the handler's looper thread.
        ApiClient.getInstance().request(endpoint, (HashMap) params, new ResultHandler() {
            @Override
            public void onFailure(int comm, int http, ApiResponse response) {
                Message message = new Message();
                // response is read only when comm is 1 and HTTP is 200. Its code picks the text in
                // obj: for example, 402 gives tip_code_402, and codes not listed fall back to the
                // server's msg.
                if (comm == 1 && http == 200) {
                    int code = response.getCode();
                    switch (code) {
                        case 300:
                            message.obj = getText(R.string.tip_code_300);
                            break;
                        // Besides showing the server message, a 401 clears the saved token,
                        // reloads user state and opens the login screen before the message is
                        // posted.
                        case 401:
                            message.obj = response.getMsg();
                            saveToken(null);
                            AppUtils.reloadUser();
                            AppUtils.openLogin();
                            break;
                        case 402:
                            message.obj = getText(R.string.tip_code_402);
                            break;
                        case 500:
                            message.obj = getText(R.string.tip_code_500);
                            break;
                        case 999:
                            message.obj = response.getMsg();
                            break;
                        default:
                            message.obj = response.getMsg();
                            break;
                    }

                    // The alert goes out before the failure message, so the dialog message is
                    // queued ahead of it.
                    if (response.getAlert() != null) {
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = response.getAlert();
                        handler.sendMessage(msg);
                    }

                } else if (comm == 0) {
                    // Failures without a readable server reply show the network error text, and
                    // the final else gives the same text.
                    message.obj = XccApplication.getInstance().getResources().getString(R.string.tip_network_error);
                } else {
                    message.obj = XccApplication.getInstance().getResources().getString(R.string.tip_network_error);
                }

                // The callback runs after obj is filled, so it sets what and arg1 and may still
                // replace obj.
                callback.prepareMessage(message);
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                Message message = new Message();
                // prepareResult runs before obj is assigned, so any obj it sets is overwritten
                // below. It can still set what, arg1 and the data Bundle, which receives "msg"
                // afterwards.
                callback.prepareResult(message, response);
                if (response.getAlert() != null) {
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = response.getAlert();
                    handler.sendMessage(msg);
                }

                // obj carries the data decoded through the TypeToken, and the server msg goes in
                // the Bundle under "msg" so a handler can read both.
                message.obj = response.getData();
                Bundle msgBundle = message.getData();
                if (msgBundle == null) {
                    msgBundle = new Bundle();
                }

                msgBundle.putString("msg", response.getMsg());
                message.setData(msgBundle);
                handler.sendMessage(message);
            }
        }, typeToken);
    }

    /**
     * Null clears the login through AppUtils.clearLogin. Any other value is written to the "user"
     * preferences under "token" with apply, which saves in the background, and is also kept in the
     * static XccApplication.token.
     */
    public void saveToken(String token) {
        if (token == null) {
            AppUtils.clearLogin();
        } else {
            SharedPreferences sp = XccApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
            sp.edit().putString("token", token).apply();
            XccApplication.token = token;
        }
    }

    /**
     * One LoadingDialog per activity, whose text is replaced on each call.
     */
    public void showLoading(CharSequence content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.contentView.setText(content);
        loadingDialog.show();
    }

    /**
     * Relies on showLoading having run first, since loadingDialog is null before that.
     */
    public void cancelLoading() {
        loadingDialog.cancel();
    }

    /**
     * Builds an ActionDialog from a DialogConfig, such as the one delivered in 1000 messages. An
     * empty title hides the title view. Color strings go through Color.parseColor, which throws
     * IllegalArgumentException on text it can't parse.
     */
    public void showDialog(DialogConfig config) {
        ActionDialog dialog = new ActionDialog(this);
        String title = config.getTitle();
        if (AppUtils.isEmpty(title)) {
            dialog.titleView.setVisibility(View.GONE);
        } else {
            dialog.titleView.setVisibility(View.VISIBLE);
            dialog.titleView.setText(title);
        }

        if (!AppUtils.isEmpty(config.getTitleColor())) {
            dialog.titleView.setTextColor(Color.parseColor(config.getTitleColor()));
        }

        dialog.setMessage(config.getText());
        if (!AppUtils.isEmpty(config.getTextColor())) {
            dialog.messageView.setTextColor(Color.parseColor(config.getTextColor()));
        }

        // A null cancelable flag counts as false, so the dialog can be dismissed only when the
        // config says true; otherwise SearchKeyFilter is installed as its key listener.
        boolean cancelable = config.getCancelable() != null && config.getCancelable();
        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setOnKeyListener(null);
        } else {
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new SearchKeyFilter(dialog));
        }

        CommandItem left = config.getLeft();
        // The listener type depends on the text color. Without one, the button gets the
        // dialog_left_button color and a ButtonCommandListener; with one, it gets the parsed color
        // and an OptionCommandListener.
        if (left != null) {
            if (AppUtils.isEmpty(left.getTextColor())) {
                String text = left.getText();
                ButtonCommandListener listener = new ButtonCommandListener(dialog, left);
                dialog.setFirstButton(text, ContextCompat.getColor(dialog.getContext(), R.color.dialog_left_button), listener);
            } else {
                dialog.setFirstButton(left.getText(), Color.parseColor(left.getTextColor()), new OptionCommandListener(dialog, left));
            }
        }

        CommandItem right = config.getRight();
        // The right button follows the same split: no color uses the two-argument setSecondButton
        // with ActionCommandListener, and a color uses LinkCommandListener. A null item adds no
        // button.
        if (right != null) {
            if (AppUtils.isEmpty(right.getTextColor())) {
                dialog.setSecondButton(right.getText(), new ActionCommandListener(dialog, right));
            } else {
                dialog.setSecondButton(right.getText(), Color.parseColor(right.getTextColor()), new LinkCommandListener(dialog, right));
            }
        }

        dialog.show();
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity alive.
     * Messages that arrive after the activity is collected or while it is finishing are dropped.
     */
    public static class UiHandler extends Handler {
        public WeakReference<ApiActivity> activityRef;

        public UiHandler(ApiActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ApiActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                UpdateInfo updateInfo;
                // Codes 1000 to 1002 are handled here for every ApiActivity, and all other codes
                // go to handleOtherMessage.
                switch (msg.what) {
                    case 1000:
                        // obj is the DialogConfig that request posts when a server response
                        // carries an alert.
                        DialogConfig dialogConfig = (DialogConfig) msg.obj;
                        activity.showDialog(dialogConfig);
                        break;
                    case 1001:
                        // 1001 is the failed version check; obj holds the error text, shown only
                        // when a tip was requested.
                        if (msg.arg1 == 1) {
                            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // 1002 is the successful version check. A null UpdateInfo means no update;
                    // otherwise the update dialog always opens, and arg1 only controls the toast.
                    case 1002:
                        updateInfo = (UpdateInfo) msg.obj;
                        if (updateInfo == null) {
                            if (msg.arg1 == 1) {
                                Toast.makeText(activity, "已是最新版本！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (msg.arg1 == 1) {
                                Toast.makeText(activity, "发现新版本！", Toast.LENGTH_SHORT).show();
                            }

                            UpdateDialog updateDialog = new UpdateDialog(activity, updateInfo);
                            updateDialog.show();
                        }
                        break;
                    default:
                        activity.handleOtherMessage(msg);
                }

            }
        }
    }

    /**
     * prepareMessage is called on failure, with obj already holding the error text. prepareResult
     * is called on success, before obj is set. Implementations mostly just pick what so the
     * handler can tell requests apart.
     */
    public interface MessageCallback<T extends ApiResponse> {
        void prepareMessage(Message message);

        void prepareResult(Message message, T response);
    }
}
