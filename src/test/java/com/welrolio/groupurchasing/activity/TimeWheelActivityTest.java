/*
 * Checks the reminder-time picker: the hour and minute wheels start at the time held in Session,
 * and the confirm button writes the picked time back to Session as text and as numbers, then
 * closes the screen.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.melnodex.widget.timeWheel.WheelView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Picking the reminder time on the two wheels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeWheelActivityTest {

    @Test
    public void savesThePickedTimeWithPaddedMinutes() {
        // Session.get returns the state the activity reads, so the time must be set before the
        // activity is built for the wheels to start there.
        Session session = Session.get(RuntimeEnvironment.getApplication());
        session.setRemindTime("14:30");
        session.setHours(14);
        session.setMins(30);
        TimeWheelActivity activity = Robolectric.buildActivity(TimeWheelActivity.class).setup().get();
        WheelView hours = (WheelView) activity.findViewById(R.id.hour);
        WheelView mins = (WheelView) activity.findViewById(R.id.mins);
        // the wheels start at the saved time
        assertEquals(14, hours.getCurrentItem());
        // The current item equals the hour or minute value (14 and 30), so each wheel's item index
        // is its number counted from 0.
        assertEquals(30, mins.getCurrentItem());
        // the wheels draw their numbers again and again
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));
        // Drawing twice onto a 200 by 400 bitmap exercises the wheel's repeated drawing of its
        // number labels.
        hours.draw(canvas);
        hours.draw(canvas);

        // setCurrentItem(9) and setCurrentItem(5) select hour 9 and minute 5, because index equals
        // value.
        hours.setCurrentItem(9);
        mins.setCurrentItem(5);
        activity.findViewById(R.id.sure).performClick();
        // Hours are written without padding and minutes with two digits, so 9 and 5 become "9:05",
        // while the numeric fields keep 9 and 5.
        assertEquals("9:05", session.getRemindTime());
        assertEquals(9, session.getHours());
        assertEquals(5, session.getMins());
        assertTrue(activity.isFinishing());
    }
}
