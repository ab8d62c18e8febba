package com.obsario.xiaocece.ui.activity;

import android.widget.TextView;

import app.callback.ApiActivity;

public class AShaveUnderwayActivity extends ApiActivity {
    public TextView resultView;
}
