package com.obsario.xiaocece.ui.activity;

import app.callback.ApiActivity;

public class ChangeIconActivity extends ApiActivity {
}
