/*
 * Drives a CustomEditText quantity box inside a Robolectric activity, limited to 1 through 3, by
 * pressing its plus and minus buttons and typing values. It records what the box's two outputs
 * deliver: the change listener's counts and the handler's messages. Messages go through a
 * main-looper Handler, so they are collected only once that looper is idled.
 */
package com.melnodex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The order quantity box keeps its value between min and max and reports each change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomEditTextTest {

    @Test
    public void quantityStaysInRangeAndEachChangeIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> messages = new ArrayList<Object>();
        final List<Integer> counts = new ArrayList<Integer>();
        CustomEditText num = new CustomEditText(activity);
        num.setMinValue("1");
        num.setMaxValue("3");
        // The handler runs on the main looper, so its messages arrive only when that looper runs;
        // the tag passed here comes back as msg.obj.
        num.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.obj);
            }
        }, "goods-7");
        num.setOnTextChangedLister(new CustomEditText.OnTextChangedLister() {
            @Override
            public void onHandle(int n) {
                counts.add(n);
            }
        });
        // From 1, two plus clicks reach 2 and then 3, and at the max of 3 the plus button is
        // disabled.
        num.setInitValue("1");
        num.findViewById(R.id.plus_btn).performClick();
        num.findViewById(R.id.plus_btn).performClick();
        assertFalse(num.findViewById(R.id.plus_btn).isEnabled());
        // Typed values outside 1..3 are clamped: 9 becomes 3 and 0 becomes 1.
        num.getEditText().setText("9");
        assertEquals("3", num.getEditTextValue());
        num.getEditText().setText("0");
        assertEquals("1", num.getEditTextValue());
        num.findViewById(R.id.minus_btn).performClick();
        // Pending handler messages are delivered here, before the messages list is checked.
        ShadowLooper.idleMainLooper();
        // Three changes are reported in order, with three matching messages whose obj is the tag
        // given to setHandler.
        assertEquals("[2, 3, 1]", counts.toString());
        assertEquals(3, messages.size());
        assertEquals("goods-7", messages.get(0));
    }
}
