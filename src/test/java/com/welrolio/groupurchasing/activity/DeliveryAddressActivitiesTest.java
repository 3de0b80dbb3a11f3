/*
 * Tests the add, choose, list and modify screens for delivery addresses, using the recorded server
 * and the type, textOf, answer and awaitSent helpers of ScreenTest. An add form is refused with a
 * toast and no request until its postal code and area are set along with the typed fields. A
 * complete add sends them with the area ids the picker yields and returns the saved address.
 * Choosing a row broadcasts it and closes the screen. An edit is checked for length, sent, and
 * makes the list load again, and a long press leads to a delete that drops the row.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.ShoppingAddress;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Robolectric runs these tests with a plain Application rather than the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeliveryAddressActivitiesTest extends ScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the uid 1001 that the requests below carry comes from this
        // login.
        OrderPayTestSupport.login(context);
    }

    /**
     * Each call builds a fresh add screen with name, phone and street typed but no postal code and
     * no area, so it stays incomplete until a test adds both.
     */
    private DeliveryAddressAddActivity openAddForm() {
        Intent intent = new Intent(app, DeliveryAddressAddActivity.class).putExtra("type", 1);
        DeliveryAddressAddActivity activity = Robolectric.buildActivity(DeliveryAddressAddActivity.class, intent).setup().get();
        type(activity, R.id.name, "张三丰");
        type(activity, R.id.phone, "13800138000");
        type(activity, R.id.address, "中关村大街一号");
        return activity;
    }

    @Test
    public void addingAnAddressSendsTheFormWithThePickedAreaAndReturnsIt() throws Exception {
        DeliveryAddressAddActivity incomplete = openAddForm();
        incomplete.findViewById(R.id.iv_edit).performClick();
        assertEquals("请填写完整再提交！", ShadowToast.getTextOfLatestToast());
        // appRequests lists what reached the server; an empty list shows the check stopped the
        // send before any request.
        assertTrue(appRequests(server).isEmpty());

        DeliveryAddressAddActivity activity = openAddForm();
        type(activity, R.id.code, "100080");
        activity.findViewById(R.id.ll_adressInfo).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker straight away keeps its starting choice, which the form shows as
        // the text checked next and later sends as province 1, city 101 and area 10101.
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("北京北京市东城区", textOf(activity, R.id.tv_adressInfo));
        // One tap on the default row makes address_default go out as 1.
        activity.findViewById(R.id.ll_select_default).performClick();
        activity.findViewById(R.id.iv_edit).performClick();

        // awaitSent returns the params sent to that path, one per call, once that many calls have
        // arrived; get(0) is the only add.
        JSONObject sent = awaitSent("UserAddress/addAddress", 1).get(0);
        assertEquals("1001", sent.getString("uid"));
        assertEquals("张三丰", sent.getString("uname"));
        assertEquals("13800138000", sent.getString("mobile"));
        assertEquals("中关村大街一号", sent.getString("address"));
        assertEquals("100080", sent.getString("code"));
        assertEquals("1", sent.getString("province"));
        assertEquals("101", sent.getString("city"));
        assertEquals("10101", sent.getString("area"));
        assertEquals("1", sent.getString("address_default"));

        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        // Result code 1 and an address extra are what the add screen hands back; the id 88 comes
        // from the server's answer, not from anything typed.
        assertEquals(1, shadowOf(activity).getResultCode());
        ShoppingAddress returned = (ShoppingAddress) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        assertEquals("88", returned.getId());
        assertEquals("中关村大街一号", returned.getAddress());
    }

    @Test
    public void anAddressWithNoAreaPickedIsNotSent() throws Exception {
        // Unlike the first test, the postal code is filled in here, so the missing area alone is
        // what blocks the send.
        DeliveryAddressAddActivity activity = openAddForm();
        type(activity, R.id.code, "100080");
        activity.findViewById(R.id.iv_edit).performClick();
        assertEquals("请填写完整再提交！", ShadowToast.getTextOfLatestToast());
        assertTrue(appRequests(server).isEmpty());
    }

    @Test
    public void choosingAnAddressHandsItToTheOrderScreen() throws Exception {
        DeliveryAddressSwitchActivity activity = Robolectric.setupActivity(DeliveryAddressSwitchActivity.class);
        JSONObject sent = awaitSent("UserAddress/myAddress", 1).get(0);
        assertEquals("1001", sent.getString("uid"));

        ListView list = (ListView) activity.findViewById(R.id.lv_address);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        TextView phone = (TextView) list.getChildAt(1).findViewById(R.id.delivery_phone);
        // The second row's phone is shown with its middle four digits masked.
        assertEquals("139****9000", phone.getText().toString());

        shadowOf(list).performItemClick(1);
        List<Intent> sentIntents = shadowOf(app).getBroadcastIntents();
        Intent chosen = sentIntents.get(sentIntents.size() - 1);
        assertEquals("com.welrolio.groupurchasing.ORDERDELIVERY", chosen.getAction());
        ShoppingAddress address = (ShoppingAddress) chosen.getSerializableExtra("address");
        assertEquals("89", address.getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingAnAddressSendsTheEditAndReloadsTheList() throws Exception {
        Intent intent = new Intent(app, DeliveryAddressListActivity.class).putExtra("type", 1);
        DeliveryAddressListActivity addresses = Robolectric.buildActivity(DeliveryAddressListActivity.class, intent).setup().get();
        awaitSent("UserAddress/myAddress", 1);
        ListView list = (ListView) addresses.findViewById(R.id.lv_address);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        // With type 1, tapping a row starts the modify screen for a result. Its intent is kept to
        // build that screen and later to deliver the result back.
        Intent edit = shadowOf(addresses).getNextStartedActivityForResult().intent;

        DeliveryAddressModifyActivity modify = Robolectric.buildActivity(DeliveryAddressModifyActivity.class, edit).setup().get();
        assertEquals("北京北京市海淀区", textOf(modify, R.id.tv_adressInfo));
        ((EditText) modify.findViewById(R.id.address)).setText("中关村");
        modify.findViewById(R.id.iv_edit).performClick();
        // A three-character street draws the length toast.
        assertEquals("地址长度不能少于5个字", ShadowToast.getTextOfLatestToast());

        ((EditText) modify.findViewById(R.id.address)).setText("中关村大街二十七号");
        modify.findViewById(R.id.iv_edit).performClick();
        JSONObject sent = awaitSent("UserAddress/editAddress", 1).get(0);
        // The edit goes out under the first row's id, 88, with the changed street plus the name
        // and area that were already stored.
        assertEquals("88", sent.getString("addressid"));
        assertEquals("中关村大街二十七号", sent.getString("address"));
        assertEquals("张三丰", sent.getString("uname"));
        assertEquals("10104", sent.getString("area"));
        assertTrue(modify.isFinishing());

        // Handing the modify screen's result to the list is what triggers the reload, seen as a
        // second myAddress call.
        shadowOf(addresses).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals(2, awaitSent("UserAddress/myAddress", 2).size());
    }

    @Test
    public void aLongPressedAddressIsDeletedAfterChoosingDelete() throws Exception {
        Intent intent = new Intent(app, DeliveryAddressListActivity.class).putExtra("type", 1);
        // The delete answer is set before the screen is built, so it is in place when the dialog's
        // delete sends.
        answer("UserAddress/deleteAddress", "{\"ret\":10000,\"msg\":\"删除成功\",\"result\":{}}");
        DeliveryAddressListActivity addresses = Robolectric.buildActivity(DeliveryAddressListActivity.class, intent).setup().get();
        awaitSent("UserAddress/myAddress", 1);
        ListView list = (ListView) addresses.findViewById(R.id.lv_address);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());

        // The long-click listener is called directly for position 1, the second row, instead of
        // through a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        View delete = UnpaiedOrderListActivityTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        delete.performClick();
        JSONObject sent = awaitSent("UserAddress/deleteAddress", 1).get(0);
        assertEquals("89", sent.getString("addressid"));
        assertEquals("1001", sent.getString("uid"));
        // The deleted row is dropped from the adapter, leaving only address 88.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("88", ((ShoppingAddress) list.getAdapter().getItem(0)).getId());
    }
}
