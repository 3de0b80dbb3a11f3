/*
 * Shows each custom dialog in a set-up Activity, reads its title, message and button views by id,
 * and clicks the buttons. Every listener built by record appends to one shared clicks list, so the
 * list's order shows which buttons fired. In a two-button dialog, a button with a listener calls
 * it and leaves the dialog open, while a button with none closes the dialog. The share notice
 * closes itself once its delay has passed on the main looper.
 */
package com.welrolio.groupurchasing.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app's dialogs show their texts and hand their buttons to the callers' listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Activity and an empty
     * clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<String>();

    /**
     * Returns a listener that only appends its name, so the asserts can read which buttons were
     * clicked and in what order.
     */
    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(name);
            }
        };
    }

    @Test
    public void twoButtonDialogsCallTheirListenersOrCloseThemselves() {
        // The null listener goes with button 1 and record("ok") with button 2; the asserts below
        // rely on that pairing.
        WelrolioMultiDialogRound round = new WelrolioMultiDialogRound(activity, R.style.WelrolioDialog_null,
                "删除", "确定要删除该收藏吗?", "取消", "确定", null, record("ok"));
        round.show();
        assertEquals("确定要删除该收藏吗?", ((TextView) round.findViewById(R.id.dialog_message)).getText().toString());
        Button cancel = (Button) round.findViewById(R.id.dialog_button1);
        assertEquals("取消", cancel.getText().toString());
        // Button 2 calls its listener and leaves the dialog showing.
        round.findViewById(R.id.dialog_button2).performClick();
        assertEquals(1, clicks.size());
        assertTrue(round.isShowing());
        // Button 1 has no listener, so clicking it dismisses the dialog.
        cancel.performClick();
        assertFalse(round.isShowing());

        // The form with the numeric style literal loads its own layout the same way.
        WelrolioMultiDialogExt ext = new WelrolioMultiDialogExt(activity, "提示", "", null, "延期", record("first"), null);
        ext.show();
        // The empty text argument becomes button 1's label as an empty string.
        assertEquals("", ((Button) ext.findViewById(R.id.dialog_button1)).getText().toString());
        ext.findViewById(R.id.dialog_button1).performClick();
        // Index 1, because "ok" was recorded first in this test.
        assertEquals("first", clicks.get(1));
    }

    @Test
    public void noticeDialogShowsTitleAndMessageWithOneButton() {
        // The two-argument form has no listener, and its confirm button closes the dialog.
        WelrolioDialog plain = new WelrolioDialog(activity, "商品已过期", "该商品已过期");
        plain.show();
        assertEquals("商品已过期", ((TextView) plain.findViewById(R.id.dialog_title)).getText().toString());
        plain.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(plain.isShowing());

        // An empty title makes the title view GONE instead of showing a blank line.
        WelrolioDialog untitled = new WelrolioDialog(activity, R.style.dialog, "", "领取成功", "确定", record("confirm"));
        untitled.show();
        assertEquals(View.GONE, untitled.findViewById(R.id.dialog_title).getVisibility());
        untitled.findViewById(R.id.dialog_confirm).performClick();
        // Index 0, because the plain dialog's confirm recorded nothing.
        assertEquals("confirm", clicks.get(0));
    }

    @Test
    public void listDialogKeepsTheTappedAccountAndClosesOnConfirm() {
        // Three empty RBindInfo entries are enough, since only positions are checked.
        List<com.welrolio.groupurchasing.entity.RBindInfo> accounts = new ArrayList<com.welrolio.groupurchasing.entity.RBindInfo>();
        for (int i = 0; i < 3; i++) {
            accounts.add(new com.welrolio.groupurchasing.entity.RBindInfo());
        }
        WelrolioListDialog dialog = new WelrolioListDialog(activity, R.style.dialog, "请选择一个账户", accounts, "确定", null);
        dialog.show();
        android.widget.ListView list = (android.widget.ListView) dialog.findViewById(R.id.dialog_message);
        // The selection starts at 0 before any tap.
        assertEquals(0, dialog.getSelectedPosition());
        // performItemClick goes through the list's item-click listener, which is where the dialog
        // keeps the tapped position.
        list.performItemClick(null, 2, 2);
        assertEquals(2, dialog.getSelectedPosition());
        // With a null confirm listener, confirm simply dismisses the dialog.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareNoticeClosesItselfAfterTheDelay() {
        WelrolioShareDialog share = new WelrolioShareDialog(activity, R.style.WelrolioDialog_ext,
                R.drawable.edit_text_bg, "分享成功", null);
        // The message view is hidden, and the dismissal is posted on the main looper with the
        // given delay.
        share.showDelayed(2000);
        assertEquals(View.GONE, share.findViewById(R.id.dialog_message).getVisibility());
        // Advancing 1999 ms leaves the dialog open; the next millisecond reaches the 2000 ms delay
        // and runs the close.
        ShadowLooper.idleMainLooper(1999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(share.isShowing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(share.isShowing());
    }
}
