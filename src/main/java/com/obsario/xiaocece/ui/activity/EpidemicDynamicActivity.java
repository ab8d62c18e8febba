package com.obsario.xiaocece.ui.activity;

import app.callback.ApiActivity;

public class EpidemicDynamicActivity extends ApiActivity {
}
