/*
 * Custom View drawing a full rim circle and a progress arc measured in degrees, with the matching
 * percentage centred inside. Colors, stroke widths and text size come from the ProgressWheel
 * styleable attributes, with density-scaled defaults. setProgress only stores a clamped angle and
 * invalidates. onDraw recomputes the geometry from the current size each time.
 */
package com.melnodex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melnodex.R;

/**
 * 圆环进度：底圈加上按进度（0 到 360 度）画出的弧，中间显示百分比。
 */
public class ProgressWheel extends View {

    private int mProgress;
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        mBarPaint.setColor(a.getColor(R.styleable.ProgressWheel_barColor, 0xFFF08519));
        mBarPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_barWidth, 4 * density));
        mRimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0x44FFFFFF));
        mRimPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_rimWidth, 4 * density));
        mTextPaint.setColor(a.getColor(R.styleable.ProgressWheel_textColor, 0xFFFFFFFF));
        mTextPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_barTextSize, 12 * density));
        a.recycle();
        mBarPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** progress：已完成的角度，0 到 360 */
    public void setProgress(int progress) {
        // Clamped to 0..360, so -5 draws no arc and 400 draws a full ring.
        mProgress = Math.max(0, Math.min(progress, 360));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the wider stroke keeps both strokes inside the padded area instead of
        // clipped at the edges.
        float inset = Math.max(mBarPaint.getStrokeWidth(), mRimPaint.getStrokeWidth()) / 2;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise by the progress angle.
        canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
        // E.g. 90 degrees gives round(25.0) = 25%, and 200 gives round(55.6) = 56%.
        String text = Math.round(mProgress * 100f / 360) + "%";
        // Subtracting the mean of descent and ascent shifts the baseline so the text is vertically
        // centred on the ring.
        canvas.drawText(text, mBounds.centerX(), mBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
