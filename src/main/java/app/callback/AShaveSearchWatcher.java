/*
 * After each edit of the search input, looks up the full text in the activity's item map. A hit
 * switches the action label to the start prompt and shows the stored count. A miss, or a map that
 * is still null, shows the next-step prompt.
 */
package app.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.AShaveActivity;
import com.obsario.xiaocece.ui.activity.AShaveActivity.ShaveItem;

/**
 * 检索数据文字监听事件
 *
 */
public class AShaveSearchWatcher implements TextWatcher {

    private final AShaveActivity activity;

    public AShaveSearchWatcher(AShaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int
            count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null map is handled the same as a miss rather than failing.
        if(activity.itemMap==null){
            activity.actionView.setText(R.string.ashave_input_next);
            return;
        }
        ShaveItem item = activity.itemMap.get(s.toString());
        // On a miss the count view is left unchanged and keeps whatever it showed before.
        if(item==null){
            activity.actionView.setText(R.string.ashave_input_next);
        }else{
            activity.actionView.setText(R.string.ashave_input_to_start);
            activity.countView.setText(String.valueOf(item.count));
        }
    }
}
