package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;

import app.callback.BaseToolbarActivity;
import app.api.CharacterApi;
import app.callback.SymbolClassifyLoader;
import app.callback.SymbolClassifyTypeToken;
import app.callback.SymbolRequestCallback;
import app.callback.SymbolTagClickListener;
import app.dialog.character.CharItem;
import app.dialog.character.CharacterData;
import app.talk.view.ExpandableCharView;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.SymbolBuilderConsoleView;

import java.util.List;

/**
 * 符号生成: the character categories, each expanding to its characters, which go into the console.
 */
public class SymbolBuilderActivity extends BaseToolbarActivity {
    public SymbolBuilderConsoleView consoleView;
    public LinearLayout classifyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symbol_builder);
        initViews();

        titleView.setText(R.string.menu_symbol_builder);
        consoleView = findViewById(R.id.console);
        classifyList = findViewById(R.id.classify_list);

        // The categories arrive as message 1, a failure as message 0.
        request(CharacterApi.SORT_LIST, new SymbolClassifyTypeToken(this), new SymbolRequestCallback(this));
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showToast(String.valueOf(msg.obj));
                break;

            // The view of the category at position i is the i-th child, which the loader's arg1 names.
            case 1:
                List<CharacterData> classifies = (List<CharacterData>) msg.obj;
                for (int i = 0; i < classifies.size(); i++) {
                    CharacterData classify = classifies.get(i);
                    ExpandableCharView view = new ExpandableCharView(this, new SymbolClassifyLoader(this, classify, i));
                    view.setData(classify);
                    view.setCharOnClickListener(new SymbolTagClickListener(this));
                    classifyList.addView(view);
                }
                break;

            case 2:
                ((ExpandableCharView) classifyList.getChildAt(msg.arg1)).setStatus(1);
                break;

            case 3:
                ExpandableCharView view = (ExpandableCharView) classifyList.getChildAt(msg.arg1);
                view.setStatus(2);
                view.setChar((List<CharItem>) msg.obj);
                break;
        }
    }
}
