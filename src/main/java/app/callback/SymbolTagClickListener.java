/*
 * Puts the text of a clicked CharItem into the activity's console view; the clicked view must
 * carry that CharItem as its tag, or the cast fails.
 */
package app.callback;

import android.view.View;

import com.obsario.xiaocece.ui.activity.SymbolBuilderActivity;

import app.dialog.character.CharItem;

/**
 * 数据 单击事件
 *
 */
public class SymbolTagClickListener implements View.OnClickListener  {

    private final SymbolBuilderActivity activity;

    public SymbolTagClickListener(SymbolBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.consoleView.setText(((CharItem)v.getTag()).getText());
    }

}
