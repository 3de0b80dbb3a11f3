/*
 * Draws one circle per page straight onto the canvas, with the selected page orange and the rest
 * grey. setCount and setSelectedItem change the state and ask for a redraw. onMeasure sizes the
 * view to fit all the dots, and onDraw centres them horizontally.
 */
package com.melnodex.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页圆点：一页一个点，当前页的点为选中色。
 */
public class WelroLioIndicator extends View {

    private int mCount;
    private int mSelected;
    /**
     * Dot radius: 3 dp in pixels, for example 6 px at density 2.
     */
    private final float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WelroLioIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        mCount = count;
        // Keeps the selection in range when the count shrinks. A count of 0 leaves it at 0 and
        // draws nothing.
        if (mSelected >= count) {
            mSelected = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItem(int position) {
        if (position >= 0 && position < mCount) {
            mSelected = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a slot four radii wide: its diameter plus one diameter of gap. So 5 dots
        // of radius 6 need 120 px, plus horizontal padding.
        int w = (int) (mCount * mRadius * 4) + getPaddingLeft() + getPaddingRight();
        int h = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = mRadius * 4;
        // Centres the row of slots, then moves to the middle of the first slot. Example: width
        // 200, 5 dots, radius 6 gives step 24 and (200-120)/2 + 12 = 52.
        float start = (getWidth() - step * mCount) / 2 + mRadius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? 0xFFF08519 : 0xFFCCCCCC);
            canvas.drawCircle(start + i * step, cy, mRadius, mPaint);
        }
    }
}
