/*
 * A console panel with a text input that is mirrored live into a preview label. Tapping the
 * preview copies its text to the clipboard and shows a toast. A toggle button shows or hides the
 * panel and keeps that state in its own tag. setText inserts text at the input's cursor. Only the
 * two-argument constructor inflates the layout and wires the views, so the fields stay null for a
 * view made with the one-argument constructor.
 */
package com.obsario.xiaocece.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.SystemUtils;

import com.obsario.xiaocece.R;

public class SymbolBuilderConsoleView extends ConstraintLayout {
    public ConstraintLayout panel;
    public TextView previewView;
    public EditText inputField;

    public SymbolBuilderConsoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.inflate(getContext(), R.layout.view_console_edit, this);
        initViews();
    }

    public SymbolBuilderConsoleView(Context context) {
        super(context);
    }

    public void initViews() {
        panel = findViewById(R.id.rl_panel);
        View btnDown = findViewById(R.id.ib_console_switch);
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag (no tap yet) or 0 means the panel is showing, so the tap hides it and
                // stores 1; a 1 shows it again and stores 0.
                Integer i = (Integer) v.getTag();
                if (i != null && i != 0) {
                    //panel hidden: show it again
                    v.setTag(0);
                    v.setBackgroundResource(R.drawable.console_up);
                    panel.setVisibility(VISIBLE);
                    return;
                }
                //otherwise hide the panel
                v.setTag(1);
                v.setBackgroundResource(R.drawable.console_down);
                panel.setVisibility(GONE);
            }
        });
        previewView = findViewById(R.id.tv_console_preview);
        previewView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.copyToClipboard(((TextView) v).getText().toString());
                Toast.makeText(getContext(), "复制好啦", Toast.LENGTH_SHORT).show();
            }
        });
        inputField = findViewById(R.id.et_console_content);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change is mirrored into the preview, including text inserted by setText.
                previewView.setText(s);
            }
        });
    }

    /**
     * Replaces the current selection with text, or inserts at the cursor when nothing is selected:
     * "ab|cd" with "X" gives "abXcd", and "a[bc]d" gives "aXd".
     */
    public void setText(String text) {
        inputField
                .getText()
                .replace(inputField.getSelectionStart(), inputField.getSelectionEnd(), text);
        // Collapses whatever selection remains to a cursor at its end.
        inputField.setSelection(inputField.getSelectionEnd());
    }
}
