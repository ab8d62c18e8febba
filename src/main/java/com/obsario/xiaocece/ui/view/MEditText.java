/*
 * An EditText whose background is a filled rounded rectangle built from two custom attributes.
 * "type" picks the corner radius and roundRect_BackgroundColor picks the fill, which falls back to
 * text_sub_grey. The text size is fixed at 13.
 */
package com.obsario.xiaocece.ui.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obsario.xiaocece.R;

public class MEditText extends EditText {

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.MEditText);
        //type
        int type = t.getInt(R.styleable.MEditText_type, 0);
        //roundRect_BackgroundColor
        int bgColor = t.getColor(R.styleable.MEditText_roundRect_BackgroundColor, ContextCompat.getColor(getContext(), R.color.text_sub_grey));
        // Both values are copied into locals first, so the array can be recycled before the
        // drawable is built.
        t.recycle();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        // type 0 (also the default when the attribute is absent) gets dimen_11 corners; any other
        // value gets dimen_20.
        if (type == 0) {
            drawable.setCornerRadius(getResources().getDimension(R.dimen.dimen_11));
        } else {
            drawable.setCornerRadius(getResources().getDimension(R.dimen.dimen_20));
        }

        drawable.setColor(bgColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
        setTextSize(13f);
    }
}
