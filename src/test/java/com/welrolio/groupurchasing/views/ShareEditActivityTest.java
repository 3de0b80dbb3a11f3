/*
 * Drives ShareEditActivity, started with a flag and a text extra. The remaining-count view shows
 * 140 minus the text length and goes negative past 140. Sending an over-long text cuts it first: a
 * trailing link is kept whole with "..." in front of it, and a text without a link ends in "...".
 * In this environment the post then fails and the activity finishes with result code 200002, while
 * the back view finishes it with 200003.
 */
package com.welrolio.groupurchasing.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Weibo share editor: the count left of 140, sending and closing with their result codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareEditActivityTest {

    /**
     * flag 0 and the text extra are what the activity is started with; the text may also be empty
     * or null, as the other tests show.
     */
    private ShareEditActivity open(String text) {
        Intent intent = new Intent().putExtra("flag", 0).putExtra("text", text);
        return Robolectric.buildActivity(ShareEditActivity.class, intent).setup().get();
    }

    @Test
    public void countsWhatIsLeftAndReportsTheFailedPost() {
        String text = "好团购 http://m.groupbuy.example/g/1";
        ShareEditActivity activity = open(text);
        TextView remain = (TextView) activity.findViewById(R.id.tv_remain_count);
        // Each Chinese character counts as one, which is how String.length counts it.
        assertEquals(String.valueOf(140 - text.length()), remain.getText().toString());
        EditText edit = (EditText) activity.findViewById(R.id.edt_text_content);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            longText.append('团');
        }
        longText.append(" http://m.groupbuy.example/g/1");
        // 150 characters plus the 30-character space-and-link give 180, so the count reads 140 -
        // 180 = -40.
        edit.setText(longText);
        assertEquals(String.valueOf(140 - longText.length()), remain.getText().toString());
        activity.findViewById(R.id.btn_send).performClick();
        // Over 140: the text before the link is cut so that the whole post is 140 with the link.
        assertEquals(140, activity.shareContent.length());
        // The link is 29 characters and "..." is 3, which leaves 108 characters of leading text;
        // the space before the link is gone.
        assertTrue(activity.shareContent.endsWith("团...http://m.groupbuy.example/g/1"));
        // Weibo can't be had: the post fails, which the editor reports with its code.
        assertEquals(200002, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // The activity finishes after setting the failure code.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLongTextWithoutALinkIsCutAndSent() {
        // An empty text opens the editor with the full 140 left.
        ShareEditActivity activity = open("");
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            longText.append('团');
        }
        ((EditText) activity.findViewById(R.id.edt_text_content)).setText(longText);
        activity.findViewById(R.id.btn_send).performClick();
        // Without a link, 137 characters plus "..." make 140.
        assertEquals(longText.substring(0, 137) + "...", activity.shareContent);
        assertEquals(200002, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void closeReportsCancel() {
        // A null text still opens the editor.
        ShareEditActivity activity = open(null);
        activity.findViewById(R.id.tv_back).performClick();
        // Back reports 200003 and finishes without sending anything.
        assertEquals(200003, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
