/*
 * Creates a square overlay window for a view, centred on the screen, and adds it to the window
 * manager within the constructor. It holds the state the touch listener works on: layout params
 * whose x and y move while dragging, the moved flag, the click callback, the dismiss listener that
 * allows long-press removal, and the handler that times that removal.
 */
package app.talk.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.obsario.xiaocece.R;

import java.lang.ref.WeakReference;

/**
 * 悬浮窗口
 */
public final class FloatingWindow {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public Context context;
    public View view;

    /**
     * Built with the no-argument Handler constructor, so posted removal tasks run on the looper of
     * the thread that creates the window.
     */
    public WeakHandler handler = new WeakHandler(this);

    public interface ClickCallback {
        void onClick(View view);
    }

    public interface DismissListener {
    }

    public ClickCallback clickListener;

    public boolean moved = false;
    public DismissListener dismissListener;

    public FloatingWindow(Context context, View view) {
        this.context = context;
        this.view = view;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // 窗口位置
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable keeps key input going to the windows behind; not touch modal lets touches
        // outside the bubble reach them too.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 设置悬浮窗口长宽数据
        params.width = (int) context.getResources().getDimension(R.dimen.floating_size);
        params.height = params.width;

        // With LEFT|TOP gravity, x and y place the top-left corner, so a 1080 by 1920 screen and a
        // width of 120 give x 480 and y 900.
        params.x = size.x / 2 - params.width / 2;
        params.y = size.y / 2 - params.height / 2;

        layoutParams = params;
        view.setOnTouchListener(new FloatingTouchListener(this, view));
        dismissListener = new DismissListener() {
        };
        // The view is on screen from this call, so the touch listener and params are set before
        // it; drawing over other apps needs the overlay permission.
        windowManager.addView(view, layoutParams);
    }

    public static class WeakHandler extends Handler {
        public WeakHandler(FloatingWindow window) {
            WeakReference<FloatingWindow> weakReference = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
