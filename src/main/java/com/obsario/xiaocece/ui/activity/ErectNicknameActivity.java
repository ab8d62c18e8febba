package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callback.BaseToolbarActivity;
import app.util.SystemUtils;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MEditText;

/**
 * 竖立昵称
 */
public class ErectNicknameActivity extends BaseToolbarActivity {
    public MEditText nicknameInput;  //昵称编辑框
    public TextView resultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erect_nickname);
        initViews();
        titleView.setText(getText(R.string.menu_erect_nickname));
        nicknameInput = findViewById(R.id.a_erect_nickname_input);
        resultView = findViewById(R.id.a_erect_nickname_result);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_erect_nickname_commit:
                String nickname = nicknameInput.getText().toString();
                if (nickname.isEmpty()) {
                    showResToast(R.string.nickname_empty);
                    break;
                }
                // One character a line; a character outside the BMP stays whole.
                StringBuilder erect = new StringBuilder();
                // With "a", U+1F600 and "b", i takes 0, 1 and 3, because U+1F600 spans two chars.
                for (int i = 0; i < nickname.length(); i += Character.charCount(nickname.codePointAt(i))) {
                    // The newline goes between characters, never before the first or after the
                    // last.
                    if (i > 0) {
                        erect.append('\n');
                    }
                    erect.appendCodePoint(nickname.codePointAt(i));
                }
                resultView.setText(erect);
                // The copied text is exactly what is shown.
                SystemUtils.copyToClipboard(erect.toString());
                showResToast(R.string.tip_copy_success);
                break;
        }
    }
}
