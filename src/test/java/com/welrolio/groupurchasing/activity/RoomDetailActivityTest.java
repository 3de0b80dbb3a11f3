/*
 * Opens the room detail screen with a goods id and title as extras. It waits for its one
 * roomDetail request to the local server, then checks how the answer from the copied test data is
 * laid out.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A holiday room's detail, as the hotel price view opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomDetailActivityTest extends ScreenTest {

    @Test
    public void opensWithTheRoomFromTheServer() throws Exception {
        // goodsId is sent as goods_id, and title is shown in the back button's text.
        RoomDetailActivity activity = Robolectric.buildActivity(RoomDetailActivity.class,
                new Intent(context, RoomDetailActivity.class).putExtra("goodsId", "88").putExtra("title", "房间详情"))
                .setup().get();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Tujia/roomDetail", appRequests(server).get(0).url());
        assertEquals("88", sentParams(0).getString("goods_id"));
        assertEquals("房间详情", ((TextView) activity.findViewById(R.id.tv_back)).getText().toString());
        // The name comes from the roomDetail answer in the test data.
        assertEquals("海景大床房", ((TextView) activity.findViewById(R.id.tv_hotel_name)).getText().toString());
        // the stars are taken out of the description; an empty paid-services list hides its section
        assertEquals("临海公寓", ((TextView) activity.findViewById(R.id.tv_hotel_dis)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_hotel_server_price).getVisibility());
        // contains is used because the other-info text holds more than the check-in rule.
        assertTrue(((TextView) activity.findViewById(R.id.tv_hotel_else)).getText().toString().contains("14点后入住"));
    }
}
