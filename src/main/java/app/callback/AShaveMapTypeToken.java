/*
 * Gson type token for a HashMap from string keys to ShaveItem values; the constructor does not
 * keep its activity argument.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.AShaveActivity;
import com.obsario.xiaocece.ui.activity.AShaveUnderwayActivity;

import java.util.HashMap;

/**
 * map 类型 转换
 *
 */
public class AShaveMapTypeToken extends TypeToken<HashMap<String, AShaveActivity.ShaveItem>> {

    public AShaveMapTypeToken(AShaveUnderwayActivity activity) {

    }
}
