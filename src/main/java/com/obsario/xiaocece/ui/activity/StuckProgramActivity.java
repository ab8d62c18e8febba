package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.view.View;

import app.callback.BaseToolbarActivity;
import app.util.SystemUtils;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MEditText;

/**
 * 卡死程序
 */
public class StuckProgramActivity extends BaseToolbarActivity {
    /**
     * A base letter under a long stack of combining marks, heavy for a text view to lay out.
     */
    public static final String STUCK_TEXT = "\u0e14\u0e49\u0e49\u0e49\u0e49\u0e49\u0e47\u0e47\u0e47\u0e47\u0e47"
            + "\u0e49\u0e49\u0e49\u0e49\u0e49\u0e47\u0e47\u0e47\u0e47\u0e47\u0e49\u0e49\u0e49\u0e49\u0e49";
    public MEditText countInput;  //重复次数编辑框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuck_program);
        initViews();
        titleView.setText(getText(R.string.menu_stuck_program));
        countInput = findViewById(R.id.a_stuck_program_count_input);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_stuck_program_commit:
                String count = countInput.getText().toString();
                if (count.isEmpty()) {
                    showResToast(R.string.stuck_count_empty);
                    break;
                }
                StringBuilder stuck = new StringBuilder();
                for (int i = 0; i < Integer.parseInt(count); i++) {
                    stuck.append(STUCK_TEXT);
                }
                SystemUtils.copyToClipboard(stuck.toString());
                showResToast(R.string.tip_copy_success);
                break;
        }
    }
}
