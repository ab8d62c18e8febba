/*
 * Gson type token for AShaveActivity.ShaveResult; the constructor argument is accepted but never
 * stored or used.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.AShaveActivity;
import com.obsario.xiaocece.ui.activity.AShaveUnderwayActivity;

public class AShaveResultTypeToken extends TypeToken<AShaveActivity.ShaveResult> {
    public AShaveResultTypeToken(AShaveUnderwayActivity activity)
    {
    }
}
