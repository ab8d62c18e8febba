package com.obsario.xiaocece.ui.activity;

import app.callback.ApiActivity;
import com.obsario.xiaocece.ui.view.SymbolBuilderConsoleView;

public class SymbolBuilderActivity extends ApiActivity {
    public SymbolBuilderConsoleView consoleView;
}
