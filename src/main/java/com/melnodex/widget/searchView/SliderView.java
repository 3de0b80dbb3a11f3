/*
 * Draws the index entries as equal-height rows down the view and maps each touch to a row with
 * indexAt. On press or drag, each change of row notifies the listener once and shows the row's
 * label in a popup centred on screen. Lifting or cancelling clears the highlight and hides the
 * popup. setDataChanged replaces the rows, and label turns the marker entries into display words.
 */
package com.melnodex.widget.searchView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 竖排的索引条：按下或滑过某一项时通知 OnItemClickListener；可在屏幕中间弹出当前项。
 * "#" 为顶部，"$" 为最近访问，"*" 为热门，其余为首字母。
 */
public class SliderView extends View {

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    /** 默认的索引项 */
    public static String[] indexItems = {"#", "*", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    private String[] mItems = indexItems;
    private OnItemClickListener mListener;
    private boolean mShowPop = true;
    /**
     * The row under the finger, or -1 when not touched; onDraw also uses it to pick the highlight
     * colour.
     */
    private int mChoose = -1;
    private PopupWindow mPopup;
    private TextView mPopupText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setShowPop(boolean showPop) {
        mShowPop = showPop;
    }

    public void setDataChanged(String[] items) {
        mItems = items;
        invalidate();
    }

    /** 索引项显示的文字 */
    static String label(String item) {
        if ("#".equals(item)) {
            return "定位";
        } else if ("$".equals(item)) {
            return "最近";
        } else if ("*".equals(item)) {
            return "热门";
        }
        return item;
    }

    /** 纵坐标 y 处的索引项下标，高度为 height，超出两端时取两端 */
    static int indexAt(float y, int height, int count) {
        // Scales y to a row and clamps it: with height 480 and 24 rows, y 150 gives 7.5, truncated
        // to 7. A finger above or below the view gives the first or last row.
        int index = (int) (y / height * count);
        return Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.length == 0) {
            return;
        }
        float itemHeight = getHeight() / (float) mItems.length;
        for (int i = 0; i < mItems.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFFF08519 : 0xFF666666);
            // Subtracting half of ascent plus descent moves the baseline so the middle of the text
            // sits at the row centre.
            canvas.drawText(label(mItems[i]), getWidth() / 2f, itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.length == 0) {
            return false;
        }
        int index = indexAt(event.getY(), getHeight(), mItems.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of row fires, so a drag within one row notifies once. The -1 reset
                // on release lets the same row fire again on the next press.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onItemClick(mItems[index]);
                    }
                    showPopup(label(mItems[index]));
                    invalidate();
                }
                // Consuming the down event is what keeps move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mPopup != null) {
                    mPopup.dismiss();
                }
                invalidate();
                return true;
        }
        return false;
    }

    private void showPopup(String text) {
        // A popup needs the view to be attached to a window, so without a window token, or after
        // setShowPop(false), only the listener runs.
        if (!mShowPop || getWindowToken() == null) {
            return;
        }
        // The popup and its 80dp square text view are made once and reused; later touches only
        // change the text.
        if (mPopup == null) {
            mPopupText = new TextView(getContext());
            mPopupText.setTextSize(30);
            mPopupText.setTextColor(0xFFFFFFFF);
            mPopupText.setBackgroundColor(0xAA000000);
            mPopupText.setGravity(Gravity.CENTER);
            int size = Math.round(80 * getResources().getDisplayMetrics().density);
            mPopup = new PopupWindow(mPopupText, size, size, false);
        }
        mPopupText.setText(text);
        if (!mPopup.isShowing()) {
            mPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
    }
}
