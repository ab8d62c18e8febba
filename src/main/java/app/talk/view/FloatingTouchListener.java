/*
 * Lets a floating overlay view be dragged, clicked or removed by a long press. A touch down
 * records the raw screen position and posts a removal task 500 ms later. A move of more than 5
 * pixels on either axis cancels that task and shifts the window. A release without movement
 * cancels it and forwards a click to the window's ClickCallback.
 */
package app.talk.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 悬浮球触摸事件
 */
public class FloatingTouchListener implements View.OnTouchListener {

    public final FloatingWindow window;
    public final View view;

    public int lastX, lastY;
    public Runnable dismissCallback;  //按下时投递的移除任务

    public FloatingTouchListener(FloatingWindow window, View view) {
        this.window = window;
        this.view = view;
        lastX = 0;
        lastY = 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 长按500毫秒后移除悬浮窗
        Runnable dismissWindowCallback = new Runnable() {
            @Override
            public void run() {
                FloatingWindow.DismissListener listener = window.dismissListener;
                // Removal is skipped when dismissListener is null; the window sets a non-null one
                // when it is built.
                if (listener != null) {
                    window.windowManager.removeView(window.view);
                }
            }
        };

        int rawX;
        int rawY;
        int offsetX;
        int offsetY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下的时候
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                dismissCallback = dismissWindowCallback;
                window.handler.postDelayed(dismissCallback, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                offsetX = rawX - lastX;
                offsetY = rawY - lastY;
                lastX = rawX;
                lastY = rawY;
                // Offsets are taken from the previous event, and lastX and lastY move on every
                // event, so small steps are dropped, not summed. From (100,100), an event at
                // (104,103) moves nothing; a next event at (112,103) gives offsetX 8 and shifts
                // the window 8 pixels right.
                if (Math.abs(offsetX) > 5 || Math.abs(offsetY) > 5) {
                    // A drag cancels the removal posted on ACTION_DOWN.
                    window.handler.removeCallbacks(dismissCallback);
                    window.moved = true;
                    window.layoutParams.x += offsetX;
                    window.layoutParams.y += offsetY;
                    window.windowManager.updateViewLayout(view, window.layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 抬起的时候
                if (!window.moved) {
                    window.handler.removeCallbacks(dismissCallback);
                    // 点击事件
                    FloatingWindow.ClickCallback clickListener = window.clickListener;
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                } else {
                    // A drag ends by clearing the flag, so the next touch starts out as a possible
                    // click.
                    window.moved = false;
                }
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
