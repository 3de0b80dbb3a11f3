/*
 * Tests the consume date picker. It shows a month grid and, when a day allowed by its intent is
 * tapped, finishes with result code 521 and the date as year-month-day, with the day zero-padded.
 * open() builds the screen for next month, then stores the activity and the first GridView of its
 * ViewFlipper in fields that tap() uses. firstDay picks days by weekday, so the test holds
 * whatever weekday next month starts on.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/**
 * Picking the consume date of an order: only days of the range, of the allowed kind, are taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchConsumeDateActivityTest {

    private SwitchConsumeDateActivity activity;
    private GridView grid;

    /** Opens next month's 5th to 20th, weekdays only (limit "2"), as the order screen does. */
    private Calendar open() {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        // Calendar months are zero-based, so one is added for the string; the range then runs from
        // day 05 to day 20 of that month.
        String ym = month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1) + "-";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchConsumeDateActivity.class)
                .putExtra("DATE_LIMIT", "2").putExtra("START_DATE", ym + "05").putExtra("END_DATE", ym + "20");
        activity = Robolectric.buildActivity(SwitchConsumeDateActivity.class, intent).setup().get();
        ViewGroup main = (ViewGroup) activity.findViewById(R.id.calendar_main);
        // Walks the calendar's children until it meets a ViewFlipper; that flipper's first child
        // is taken as the grid of the shown month.
        for (int i = 0; grid == null; i++) {
            if (main.getChildAt(i) instanceof ViewFlipper) {
                grid = (GridView) ((ViewFlipper) main.getChildAt(i)).getChildAt(0);
            }
        }
        return month;
    }

    /**
     * Taps the cell whose date has the given month and day number, skipping any cell of another
     * month with the same day number. It returns whether the tap finished the screen and throws
     * AssertionError if no cell matches.
     */
    private boolean tap(Calendar month, int day) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Date d = (Date) adapter.getItem(i);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            if (c.get(Calendar.MONTH) == month.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == day) {
                grid.performItemClick(adapter.getView(i, null, grid), i, i);
                return activity.isFinishing();
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    /**
     * Returns the first day, counting up from `from`, whose weekend status equals `weekend`; some
     * day of each kind occurs within any seven days, so the loop ends. Example: if the 5th is a
     * Saturday, firstDay(month, true, 5) is 5 and firstDay(month, false, 6) is 7, since the 6th is
     * a Sunday.
     */
    private static int firstDay(Calendar month, boolean weekend, int from) {
        Calendar c = (Calendar) month.clone();
        for (int d = from; ; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            int w = c.get(Calendar.DAY_OF_WEEK);
            if ((w == Calendar.SATURDAY || w == Calendar.SUNDAY) == weekend) {
                return d;
            }
        }
    }

    @Test
    public void takesAWeekdayOfTheRangeOnly() {
        Calendar month = open();
        // before the range, after it, and a weekend inside it are refused
        assertFalse(tap(month, 2));
        assertFalse(tap(month, 25));
        // The first weekend day from the 5th is at most the 11th, so it lies inside the range and
        // is refused only for its kind.
        assertFalse(tap(month, firstDay(month, true, 5)));
        // The first weekday from the 6th is at most the 8th, inside the 5 to 20 range, so it must
        // be taken.
        int day = firstDay(month, false, 6);
        assertTrue(tap(month, day));
        // Result code 521 is what the order screen receives with the chosen date.
        assertEquals(521, shadowOf(activity).getResultCode());
        assertEquals(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", day),
                shadowOf(activity).getResultIntent().getStringExtra("DATE"));
    }

}
