/*
 * Builds a CodeItem holding two codes, passes it to CodePwdShopShareActivity under
 * EXTRAT_CODE_ITEM, and walks the share flow. Pressing the title's right button with no password
 * picked shows a toast and opens no popup. Picking the first row's password and pressing it again
 * opens the share popup, whose SMS entry starts an ACTION_SENDTO Intent whose sms_body names the
 * product and the picked password.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.utils.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Sharing a ticket's passwords: one must be picked, and the text sent names the product and the
 * password in clear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodePwdShopShareActivityTest extends ScreenTest {

    @Test
    public void aPickedPasswordIsSharedBySmsAndNoneAsksForOne() {
        Code first = new Code();
        // Passwords are stored through Validator.getSafeSign, yet the SMS asserted below shows the
        // plain 8866.
        first.setPassword(Validator.getSafeSign("8866"));
        Code second = new Code();
        second.setPassword(Validator.getSafeSign("1234"));
        CodeItem item = new CodeItem();
        item.setGoods_id("1001");
        item.setTrade_no("T9");
        item.setProduct("双人套餐");
        item.setCodes(Arrays.asList(first, second));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodePwdShopShareActivity.class)
                .putExtra(CodePwdShopShareActivity.EXTRAT_CODE_ITEM, item);
        CodePwdShopShareActivity activity = Robolectric.buildActivity(CodePwdShopShareActivity.class, intent).setup().get();

        activity.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择消费密码", ShadowToast.getTextOfLatestToast());
        // No popup was opened, checked through the application's latest PopupWindow.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        ListView codes = (ListView) activity.findViewById(R.id.lv_pwds);
        // Clicks the password area of the first row as the adapter renders it, picking its code.
        codes.getAdapter().getView(0, null, codes).findViewById(R.id.layout_password).performClick();
        activity.findViewById(R.id.right_tv).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.short_message).performClick();

        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Only the picked code appears, followed by a trailing comma.
        assertEquals("【示例商城】双人套餐;消费密码:8866,", sms.getStringExtra("sms_body"));
    }
}
