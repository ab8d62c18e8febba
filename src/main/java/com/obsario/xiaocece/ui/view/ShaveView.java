/*
 * A scratch-off surface: a gray cover is painted over the view, and finger strokes cut transparent
 * holes through it. Touches extend path with smoothed curves and trigger a redraw. Each onDraw
 * then paints the path into strokeBitmap and composites the cover against it inside an offscreen
 * layer. Every move event also notifies moveListener. reset rebuilds the paint and path and drops
 * both bitmaps, so the next draw starts with a fresh, unbroken cover.
 */
package com.obsario.xiaocece.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ShaveView extends View {

    public Path path;//记录路径
    public Paint paint;//绘制画笔
    public float lastX;
    public float lastY;//记录触点的上一个点的坐标
    public OnMoveListener moveListener;
    public Bitmap coverBitmap;//灰色遮罩层
    public Bitmap strokeBitmap;//绘制的路径

    public ShaveView(Context context) {
        super(context);
        initPaint();
    }

    public ShaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ShaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        //设置图层类型为不启用硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(45f);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
    }

    /**
     * 重置ShaveView，清空记录路径，初始化画笔
     */
    public void reset() {
        initPaint();
        // The next onDraw makes a fresh cover and stroke layer at the view's size.
        strokeBitmap = null;
        coverBitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bitmaps are created lazily at the size seen on the first draw, or the first after reset.
        if (coverBitmap == null || strokeBitmap == null) {
            // createBitmap rejects zero width or height, so the view must be laid out with a
            // non-zero size before it draws.
            coverBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            strokeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            coverBitmap.eraseColor(Color.GRAY);
        }

        // The offscreen layer makes SRC_OUT act only on the strokes drawn in this pass, not on
        // whatever lies beneath the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // The whole path is redrawn onto the same bitmap each frame, so earlier strokes stay in
        // place.
        Canvas temp = new Canvas(strokeBitmap);
        temp.drawPath(path, paint);
        canvas.drawBitmap(strokeBitmap, 0, 0, paint);

        // SRC_OUT keeps cover pixels only where the layer is still transparent, so painted strokes
        // become holes in the gray.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(coverBitmap, 0, 0, paint);
        // Cleared so the next frame draws strokeBitmap normally rather than with SRC_OUT.
        paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //触摸到屏幕任何一个点，记录当前点的坐标
                path.moveTo(event.getX(), event.getY());
                //更新上一个点的坐标为当前触点的坐标
                lastX = event.getX();
                lastY = event.getY();
                // Returning true on down is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                /*
                 * 为了绘制平滑的曲线，这里采用二阶贝塞尔曲线
                 * 以上个点为控制点，上个点和当前点坐标的均值为终点
                 * */
                float controlX = (lastX + event.getX()) / 2;
                // These hold the midpoint, used as the curve's end point, while the previous touch
                // point is the control point. From (10,20) to (30,40), the segment ends at
                // (20,30), bending toward (10,20).
                float controlY = (lastY + event.getY()) / 2;
                //绘制一个二阶贝塞尔曲线
                path.quadTo(lastX, lastY, controlX, controlY);
                //更新上个点的x、y坐标
                lastX = event.getX();
                lastY = event.getY();
                if (moveListener != null) {
                    moveListener.onMove();
                }
                break;
            default:
                break;
        }
        //刷新view，在主线程中刷新使用invalidate，子线程使用postInvalidate
        postInvalidate();
        return super.onTouchEvent(event);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        moveListener = listener;
    }

    public interface OnMoveListener {
        void onMove();
    }
}
