/*
 * Overlay for the scan screen. onDraw shades the area outside the framing square, draws two bars
 * at each of its corners and draws a 2-pixel scan line that moves 5 pixels down on each draw. It
 * then schedules a redraw of the square after 20 ms, so the animation keeps going for as long as
 * the view is drawn. The square is the one CameraManager reports.
 */
package com.welrolio.groupurchasing.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.welrolio.groupurchasing.qrcode.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the framing square, marks its corners and runs
 * a scan line down it.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF00CC66;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    /**
     * -1 lies above any frame, so the first onDraw resets the line to the top of the square.
     */
    private int laserTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerLength = (int) (16 * density);
        cornerWidth = (int) (4 * density);
    }

    /**
     * Before CameraManager.init there is no manager, so the same centred 5/8 square is worked out
     * from this view's own size. For example, 1080 by 1920 gives side 675, left 202 and top 622.
     */
    private Rect frame() {
        CameraManager manager = CameraManager.get();
        if (manager != null) {
            return manager.getFramingRect();
        }
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = frame();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four bands cover the view outside the square: full width above and below it, and the
        // left and right strips beside it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // Each corner gets one horizontal and one vertical bar of 16 by 4 dp; at density 3 that is
        // 48 by 12 pixels.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The scan line moves down the square and starts again at its top.
        if (laserTop < frame.top || laserTop > frame.bottom - 2) {
            laserTop = frame.top;
        }
        canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + 2, paint);
        laserTop += 5;
        // Only the square's area is invalidated, 20 ms later, so each onDraw schedules the next
        // step of the scan line.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Redraws the finder (the scan starts again). */
    public void drawViewfinder() {
        invalidate();
    }
}
