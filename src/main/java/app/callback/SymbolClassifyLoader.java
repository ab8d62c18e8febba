/*
 * Reload callback for one symbol category. It requests that category's item list from the
 * character API, sending the category id as the only parameter, and expects an ApiResponse holding
 * a list of CharItem. Both the start message (what 2) and the result message (what 3) carry the
 * category's position in arg1. That lets the activity's handler tell which entry each message
 * belongs to.
 */
package app.callback;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.SymbolBuilderActivity;

import java.util.HashMap;
import java.util.List;

import app.api.CharacterApi;
import app.dialog.ApiResponse;
import app.dialog.character.CharItem;
import app.dialog.character.CharacterData;
import app.talk.view.ExpandableCharView.ReloadCallback;

/**
 * 分类 加载
 *
 */
public class SymbolClassifyLoader implements ReloadCallback {

    private final SymbolBuilderActivity activity;
    private final CharacterData classify;
    private final int position;

    public SymbolClassifyLoader(SymbolBuilderActivity activity, CharacterData classify, int position) {
        this.activity = activity;
        this.classify = classify;
        this.position = position;
    }
    @Override
    public void loadClassifyItems() {
        TypeToken type = new TypeToken<ApiResponse<List<CharItem>>>() {
        };
        activity.request(CharacterApi.LIST, new HashMap<String, String>() {
            {
                // The id is sent as a string because this map is typed String to String.
                put("charClassifyId", String.valueOf(classify.getId()));
            }
        }, type, new ApiActivity.MessageCallback() {

            @Override
            public void prepareResult(Message msg, ApiResponse r) {
                // The position is set on both messages so that either stage can be routed to the
                // same entry.
                msg.arg1 = position;
                msg.what = 3;
            }

            @Override
            public void prepareMessage(Message msg) {
                msg.arg1 = position;
                msg.what = 2;
            }
        });
    }
}
