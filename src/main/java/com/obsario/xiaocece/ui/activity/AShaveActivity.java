package com.obsario.xiaocece.ui.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ApiActivity;

import java.util.HashMap;

public class AShaveActivity extends ApiActivity {
    public EditText inputView;
    public EditText countView;
    public TextView actionView;
    public LinearLayout container;
    public HashMap<String, ShaveItem> itemMap;
    public ShaveResult options;

    public static class ShaveItem {
        public String value;
        public int count;
    }

    public static class ShaveResult {
        public boolean checked;
        public String value;
    }
}
