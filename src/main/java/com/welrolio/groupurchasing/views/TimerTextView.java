/*
 * Countdown text view. setTimes or setTimesM splits a duration into day, hour, minute and second
 * fields. start draws these fields and then ticks once a second by posting itself to the view's
 * queue. On each tick, countdown borrows across the units, showTime rewrites the text in the
 * chosen style, and the finish listener fires once all fields reach zero. Ticking ends on its own
 * at zero, or when stop clears isRun.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 计数器
 */
public class TimerTextView extends TextView implements Runnable {
    private int day;
    /**
     * 小时
     */
    private int hour;
    /**
     * 分钟
     */
    private int minute;
    /**
     * 秒
     */
    private int second;
    /**
     * True only from start until stop is called or a tick finds every field at zero. run checks it
     * before each tick.
     */
    private boolean isRun = false;
    private OnFinishCount onFinishCount;
    /**
     * Style chosen in start, kept so that every tick draws the same way as the first frame.
     */
    private int mType = 0;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 毫秒
     *
     * @param times
     */
    public void setTimes(long times) {
        // Example: 90061000 ms gives 1 second, 1 minute and 1 hour (hours wrap at 24), with all
        // remaining whole days going into day, here 1.
        second = (int) (times / 1000) % 60;
        minute = (int) ((times / (60 * 1000)) % 60);
        hour = (int) ((times / (60 * 60 * 1000)) % 24);
        day = (int) (times / (24 * 60 * 60 * 1000));
    }

    public void setTimesM(long times) {
        // Takes seconds instead of milliseconds. For example, 90 becomes 90000 ms, which is 1
        // minute 30 seconds.
        setTimes(1000 * times);
    }

    public void showTime(int type) {
        SpannableString spanText;
        SpannableString spanText2;
        // The text is rebuilt from empty on each call and then appended piece by piece.
        setText("");
        if (type == 0) {
            // Only the first of day, hour or minute that applies is written, followed by seconds.
            // For example, 1 day 5 hours 0 minutes 30 seconds shows 1天30秒.
            if (day > 0) {
                this.append(day + "");
                this.append("天");
            } else if (hour > 0) {
                this.append(hour + "");
                this.append("小时");
            } else if (minute >= 0) {
                this.append(minute + "");
                this.append("分");
            }
            this.append(second + "");
            this.append("秒");
        } else if (type == 1) {
            // Type 1 is the same text as type 0 with a prefix in front.
            this.append("剩余");
            this.append(" : ");
            if (day > 0) {
                this.append(day + "");
                this.append("天");
            } else if (hour > 0) {
                this.append(hour + "");
                this.append("小时");
            } else if (minute >= 0) {
                this.append(minute + "");
                this.append("分");
            }
            this.append(second + "");
            this.append("秒");
        } else if (type == 2) {
            if (day > 0) {
                this.append(day + "");
                this.append("天");
            } else if (hour > 0) {
                this.append(hour + "");
                this.append("小时");
            } else if (minute >= 0) {
                // Type 2 draws the minute and second numbers at 18 dp and their units at 12 dp.
                // The day and hour parts keep the view's own text size.
                spanText2 = new SpannableString(minute + "");
                spanText2.setSpan(new AbsoluteSizeSpan(18, true), 0, spanText2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.append(spanText2);

                spanText2 = new SpannableString("分");
                spanText2.setSpan(new AbsoluteSizeSpan(12, true), 0, spanText2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.append(spanText2);
            }
            spanText = new SpannableString(second + "");
            spanText.setSpan(new AbsoluteSizeSpan(18, true), 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.append(spanText);

            spanText2 = new SpannableString("秒");
            spanText2.setSpan(new AbsoluteSizeSpan(12, true), 0, spanText2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.append(spanText2);
        }

        // Fires on every call made while all fields are zero.
        if (day <= 0 && hour <= 0 && minute <= 0 && second <= 0 && onFinishCount != null) {
            onFinishCount.onFinish();
        }
    }

    private void countdown() {
        // Borrows like a clock: at 0 seconds it takes a minute, at 0 minutes an hour, and at 0
        // hours a day. Example: 1 day 0:00:00 becomes 0 days 23:59:59.
        if (second == 0) {
            if (minute == 0) {
                if (hour == 0) {
                    if (day == 0) {
                        // At all zero it stops rather than going negative. run then sees isRun
                        // false and neither redraws nor posts again.
                        isRun = false;
                        return;
                    } else {
                        day--;
                        hour = 23;
                    }
                } else {
                    hour--;
                }
                minute = 59;
            } else {
                minute--;
            }
            // Set to 60 so that the shared decrement below leaves 59.
            second = 60;
        }
        second--;
    }

    public boolean isRun() {
        return isRun;
    }

    public void start(int type) {
        isRun = true;
        mType = type;
        // The set time is drawn first and run is then called directly, so the first decrement
        // happens at once rather than a second later. Calling start again while running adds a
        // second posted chain, so call stop first.
        showTime(type);
        run();
    }

    public void stop() {
        // Clears the flag and removes the pending callback.
        isRun = false;
        removeCallbacks(this);
    }

    public void run() {
        if (isRun) {
            countdown();
            if (!isRun) {
                return;
            }
            // Redraws after the decrement. On the tick that brings every field to zero, showTime
            // fires onFinish here, and the next tick ends the chain.
            showTime(mType);
            // Posting itself again is what makes the once-a-second loop. removeCallbacks, in stop
            // or below, breaks it.
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

    /**
     * Holds only one listener. Set it before start so it also sees a zero reached on the first
     * draw.
     */
    public void setOnFinishCount(OnFinishCount onFinishCount) {
        this.onFinishCount = onFinishCount;
    }

    public interface OnFinishCount {
        void onFinish();
    }

}
