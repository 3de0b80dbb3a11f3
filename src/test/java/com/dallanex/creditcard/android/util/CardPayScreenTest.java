/*
 * Drives the credit-card pay screen through Robolectric. Setup opens the activity with a trade
 * number, card type and bank name, and picks the views by their place in the layout. Teardown
 * destroys the activity and resets the shared countdown. One test checks card-digit grouping and
 * the cursor, and the other runs a one-second SMS countdown.
 */
package com.dallanex.creditcard.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dallanex.creditcard.android.DallanexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The card number grouping and the SMS code countdown of the credit-card pay screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPayScreenTest {
    private ActivityController<DallanexActivity> controller;
    private EditText card;
    private Button smsCode;

    @Before
    public void openPayScreen() {
        Intent intent = new Intent().putExtra("tradeNo", "T1").putExtra("cardType", "1").putExtra("bankName", "工商银行");
        controller = Robolectric.buildActivity(DallanexActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The views are found by position, not id. The content root's first child is the screen
        // layout, with the card field at index 1 and the button at index 2, so reordering the
        // layout breaks the tests.
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        card = (EditText) root.getChildAt(1);
        smsCode = (Button) root.getChildAt(2);
    }

    @After
    public void closePayScreen() {
        controller.pause().stop().destroy();
        // SmsCodeCountdown is a singleton, so a test's one-second total must be set back to 60 or
        // it leaks into later tests.
        SmsCodeCountdown.getInstance().totalSeconds = 60;
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Inserting one character at a time at the cursor makes the field's formatting run
            // after every keystroke, as with real typing.
            card.getText().insert(card.getSelectionStart(), String.valueOf(c));
        }
    }

    @Test
    public void cardNumberIsGroupedByFourAsTypedPastedAndDeleted() {
        type("62220212345");
        assertEquals("6222 0212 345", card.getText().toString());
        assertEquals(13, card.getSelectionStart());

        // a digit typed at the end of a group pushes the rest on; the cursor stays after it
        card.setText("1234 5678");
        card.setSelection(4);
        type("9");
        assertEquals("1234 9567 8", card.getText().toString());
        // Inserting 9 at position 4 gives 12349 5678, which regroups as 1234 9567 8. The cursor
        // lands after the 9, at 6, past the space.
        assertEquals(6, card.getSelectionStart());

        card.setText("12345678");
        assertEquals("1234 5678", card.getText().toString());

        // deleting the first digit of a group drops the space left at the end
        card.setText("6222 0");
        card.getText().delete(5, 6);
        assertEquals("6222", card.getText().toString());
    }

    @Test
    public void smsCodeButtonCountsDownThenComesBack() throws Exception {
        SmsCodeCountdown countdown = SmsCodeCountdown.getInstance();
        countdown.totalSeconds = 1;
        smsCode.performClick();
        assertFalse(smsCode.isEnabled());
        Thread ticker = countdown.timerThread;

        // Polls up to 100 times at 20 ms, about 2 s in all, idling the main looper each time so
        // the countdown's UI updates run.
        for (int i = 0; i < 100 && !smsCode.getText().toString().startsWith("("); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("(1)", smsCode.getText().toString());
        assertEquals(Color.WHITE, smsCode.getCurrentTextColor());
        assertFalse(smsCode.isEnabled());

        // a second click while counting starts no second countdown
        smsCode.performClick();
        assertTrue(ticker == countdown.timerThread);

        // Waits up to 5 s for the countdown thread to end, then idles the looper so its last
        // update, which restores the label, is applied.
        ticker.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", smsCode.getText().toString());
        assertTrue(smsCode.isEnabled());
    }
}
