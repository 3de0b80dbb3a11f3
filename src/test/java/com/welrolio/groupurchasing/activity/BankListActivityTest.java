/*
 * Checks the bank picker against a local server rule: a scripted list is shown row by row and a
 * tapped row's name goes back as the result, while a list request with nothing scripted ends in a
 * failure toast. Each test builds its own activity and waits for its single request before
 * checking anything.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing the bank of a card from the stand-in's list. */
@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh server and answers set
     * in one test don't carry into the other.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    @Test
    public void theChosenBankIsHandedBack() throws Exception {
        // Scripted before the activity starts, because the list request goes out during setup, as
        // the wait right after it shows.
        server.answer("Pay/bankList", "{\"ret\":10000,\"msg\":\"\",\"result\":[\"中国银行\",\"工商银行\"]}");
        BankListActivity activity = Robolectric.setupActivity(BankListActivity.class);
        server.await(1);
        ListView list = (ListView) activity.findViewById(R.id.bank_list);
        // The ListView has no child views until its items are laid out; populateItems makes
        // getChildAt(1) usable.
        shadowOf(list).populateItems();
        assertEquals("工商银行", ((TextView) list.getChildAt(1).findViewById(R.id.bank_name_tv)).getText().toString());

        shadowOf(list).performItemClick(1);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("工商银行", shadowOf(activity).getResultIntent().getStringExtra("bank_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedListIsReported() throws Exception {
        // Nothing is scripted for the bank list here, and the failure toast is expected once the
        // one request is done.
        Robolectric.setupActivity(BankListActivity.class);
        server.await(1);
        assertEquals("银行列表获取失败", ShadowToast.getTextOfLatestToast());
    }
}
