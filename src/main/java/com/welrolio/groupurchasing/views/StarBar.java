/*
 * Draws starCount stars in a row, each starImageSize square and starPadding apart, choosing for
 * each a full, half or empty drawable from the score starStep. The score comes from the starStep
 * attribute, setStar or a touch, and round or valueAt keep it on the chosen step within
 * 0..starCount. While touchable and enabled, every down, move and up turns the touch x into a
 * score and tells the listener when it differs from the last one.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrolio.groupurchasing.R;

/**
 * A row of star images showing a score, e.g. 3.5 of 5. With the clickable attribute (or
 * setClickable(true)) a touch sets the score and tells the OnRatingChangeListener. stepSize Half
 * allows half stars, Full whole stars only.
 */
public class StarBar extends View {
    /**
     * Values for stepSize: STEP_HALF allows scores such as 2.5, STEP_FULL only whole numbers.
     */
    public static final int STEP_HALF = 0;
    public static final int STEP_FULL = 1;

    private int starCount;
    private int starImageSize;
    private int starPadding;
    private Drawable starEmpty;
    private Drawable starFill;
    private Drawable starHalf;
    private boolean touchable;
    /**
     * Current score, from 0 to starCount.
     */
    private float starStep;
    private int stepSize;
    private OnRatingChangeListener onRatingChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        float density = getResources().getDisplayMetrics().density;
        // Defaults are 14 dp stars, 2 dp apart, five of them.
        starImageSize = a.getDimensionPixelSize(R.styleable.StarBar_starImageSize, (int) (14 * density));
        starPadding = a.getDimensionPixelSize(R.styleable.StarBar_starPadding, (int) (2 * density));
        starCount = a.getInteger(R.styleable.StarBar_starCount, 5);
        starEmpty = a.getDrawable(R.styleable.StarBar_starEmpty);
        starFill = a.getDrawable(R.styleable.StarBar_starFill);
        starHalf = a.getDrawable(R.styleable.StarBar_starHalf);
        touchable = a.getBoolean(R.styleable.StarBar_clickable, false);
        stepSize = a.getInt(R.styleable.StarBar_stepSize, STEP_HALF);
        float step = a.getFloat(R.styleable.StarBar_starStep, 0f);
        a.recycle();
        // Drawables not given in XML fall back to the app's own star images.
        if (starEmpty == null) starEmpty = getResources().getDrawable(R.drawable.star_bar_empty);
        if (starFill == null) starFill = getResources().getDrawable(R.drawable.star_bar_fill);
        if (starHalf == null) starHalf = getResources().getDrawable(R.drawable.star_bar_half);
        // round needs starCount and stepSize, so it runs only after both are read.
        starStep = round(step);
    }

    /** Clamps to 0..starCount and rounds to the nearest step (half or whole star). */
    private float round(float value) {
        // NaN and negative values become 0 and values above starCount become starCount. With half
        // steps 3.3 doubles to 6.6, rounds to 7 and gives 3.5, while 3.2 gives 3.0; with whole
        // steps 3.5 gives 4.
        if (Float.isNaN(value) || value < 0) {
            value = 0;
        }
        if (value > starCount) {
            value = starCount;
        }
        if (stepSize == STEP_FULL) {
            return Math.round(value);
        }
        return Math.round(value * 2) / 2f;
    }

    public void setStar(float value) {
        starStep = round(value);
        invalidate();
    }

    public float getStarStep() {
        return starStep;
    }

    /**
     * The current score is rounded again under the new step, e.g. 3.5 becomes 4 when switching to
     * STEP_FULL.
     */
    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
        setStar(starStep);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Touch rating follows the clickable flag, so code can switch it on or off.
        touchable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. five stars of 14 px, 2 px apart: 70 + 8 = 78 px plus padding.
        int w = getPaddingLeft() + getPaddingRight() + starCount * starImageSize
                + Math.max(0, starCount - 1) * starPadding;
        int h = getPaddingTop() + getPaddingBottom() + starImageSize;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            int left = getPaddingLeft() + i * (starImageSize + starPadding);
            Drawable d;
            // Star i is full when the score reaches i + 1 and half when it lies between i and i +
            // 1; a score of 3.5 gives three full stars, one half and one empty.
            if (starStep >= i + 1) {
                d = starFill;
            } else if (starStep > i) {
                d = starHalf;
            } else {
                d = starEmpty;
            }
            d.setBounds(left, top, left + starImageSize, top + starImageSize);
            d.draw(canvas);
        }
    }

    /**
     * Maps a touch at x to a score: the star under x counts full, or half when x is on its left
     * half and the step is Half. Left of the first star gives 0.
     */
    float valueAt(float x) {
        // E.g. size 14, padding 2 and no left padding give a cell of 16: x 40 falls in star 2 at 8
        // px, past the middle at 7, giving 3; x 36 is at 4 px, giving 2.5 with half steps. The gap
        // after a star counts as its right half, and anything past the last star gives starCount.
        float pos = x - getPaddingLeft();
        if (pos <= 0) {
            return 0;
        }
        int cell = starImageSize + starPadding;
        int index = (int) (pos / cell);
        if (index >= starCount) {
            return starCount;
        }
        float inStar = pos - index * cell;
        if (stepSize == STEP_HALF && inStar < starImageSize / 2f) {
            return index + 0.5f;
        }
        return index + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without touch rating the view handles the event as a plain view.
        if (!touchable || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float value = valueAt(event.getX());
                // The listener hears only new values, so a drag reports once per change.
                if (value != starStep) {
                    starStep = value;
                    invalidate();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(starStep);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the whole gesture, so move and up events keep arriving.
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
