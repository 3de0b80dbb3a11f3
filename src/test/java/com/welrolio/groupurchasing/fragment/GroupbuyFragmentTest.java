/*
 * Opens MainActivity's group-buy tab with a session city, a position and recorded category
 * answers, then checks each action that reloads the nearby shop list. The helpers set the next
 * getGroupList answer to one shop with a given count and next offset, read the latest params sent
 * to that path, and render the list's first data row. Each step sets the answer, notes how many
 * list requests were sent, acts, then waits for one more. The assertions therefore read the
 * request that action caused. The steps cover a category and a tag, an address picked in
 * SwicthAdressActivity, a pull-up for the next page, and a city with no categories followed by one
 * with categories.
 */
package com.welrolio.groupurchasing.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.activity.SwicthAdressActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.LatLonPoint;
import com.welrolio.groupurchasing.entity.MPoiItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The group-buy tab of the main screen: its categories and sub-category tags, another address and the next
 * page each load the nearby list the code asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the whole list on screen, so that it can be pulled up at its end
public class GroupbuyFragmentTest extends ScreenTest {

    private void shops(String name) throws Exception {
        // A count of 1 means this one shop is the whole list.
        page(1, 1, name);
    }

    /** One page of the nearby list: one shop of count, the next page from offset */
    private void page(int count, int offset, String name) throws Exception {
        // count is the total number of shops, and offset is where the next page starts. The shop
        // has empty goods and image lists.
        answer("Around/getGroupList", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"" + count + "\",\"offset\":\""
                + offset + "\",\"fd_list\":[{\"fd_id\":\"9\",\"fd_name\":\"" + name
                + "\",\"distance\":\"300\",\"score\":\"4.5\",\"goods_list\":[],\"images\":[]}]}}");
    }

    private JSONObject lastListRequest() throws Exception {
        return lastSentTo("Around/getGroupList");
    }

    private String firstShop(ListView list) {
        // Asks the adapter for a fresh view of the first data row past the headers and reads its
        // title, so the check does not depend on what the ListView has laid out.
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_business_title))
                .getText().toString();
    }

    private MainActivity openTab() throws Exception {
        // City 1 and its coordinates are stored before MainActivity is built, so the tab's first
        // requests use them.
        Session session = Session.get(context);
        session.setCity_id("1");
        session.setCity_lat("39.9");
        session.setCity_lng("116.4");
        // Two top categories with 99 first, and two sub-categories; the tab's first list request
        // uses category 99.
        answer("Around/getTopCategory", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"cate_id\":\"99\",\"cate_name\":\"美食\"},"
                + "{\"cate_id\":\"300\",\"cate_name\":\"休闲娱乐\"}]}");
        answer("Around/getSubCategory", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"s_cate_id\":\"101\",\"cate_name\":\"火锅\"},"
                + "{\"s_cate_id\":\"102\",\"cate_name\":\"烧烤\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv2).performClick();
        // Opening the tab sends the first list request, which is awaited before the test
        // continues.
        awaitSent("Around/getGroupList", 1);
        return main;
    }

    @Test
    public void aCategoryAndASubCategoryEachLoadTheirShops() throws Exception {
        shops("老北京涮肉");
        MainActivity main = openTab();
        assertEquals("99", lastListRequest().getString("cate_id"));
        assertEquals("1", lastListRequest().getString("city_id"));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptr_sv_group_list)).getRefreshableView();
        assertEquals("老北京涮肉", firstShop(list));

        // the second category's picture in the header
        shops("欢乐KTV");
        // sent is the list-request count so far, so awaiting sent + 1 catches the request the
        // click causes.
        int sent = sentTo("Around/getGroupList").size();
        android.view.ViewGroup slots = (android.view.ViewGroup) list.findViewById(R.id.header_image_container);
        // each category's slot shows its picture, found by the category's id
        org.junit.Assert.assertNotNull(((android.widget.ImageView) ((android.view.ViewGroup) slots.getChildAt(1)).getChildAt(0)).getDrawable());
        ((android.view.ViewGroup) slots.getChildAt(1)).getChildAt(0).performClick();
        awaitSent("Around/getGroupList", sent + 1);
        assertEquals("300", lastListRequest().getString("cate_id"));
        assertEquals("欢乐KTV", firstShop(list));

        // a sub-category tag
        shops("重庆火锅");
        sent = sentTo("Around/getGroupList").size();
        AdapterView<?> tags = (AdapterView<?>) main.findViewById(R.id.sort_tag_list);
        // the first and last tags are blank ends: 烧烤 is the third
        tags.performItemClick(tags.getAdapter().getView(2, null, tags), 2, 2);
        awaitSent("Around/getGroupList", sent + 1);
        assertEquals("102", lastListRequest().getString("cate_id"));
        assertEquals("0", lastListRequest().getString("offset"));
        assertEquals("重庆火锅", firstShop(list));
    }

    @Test
    public void anotherAddressReloadsTheShopsAroundItAndTheNextPageIsAppended() throws Exception {
        shops("老北京涮肉");
        MainActivity main = openTab();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptr_sv_group_list)).getRefreshableView();

        main.findViewById(R.id.addressTextView).performClick();
        // Clicking the address starts SwicthAdressActivity for a result, which the test then
        // answers.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SwicthAdressActivity.class.getName(), pick.getComponent().getClassName());
        page(2, 1, "三里屯烤肉");
        int sent = sentTo("Around/getGroupList").size();
        // The picked MPoiItem's coordinates become the lat and lng of the next request. Its place
        // name and district, joined by a space, become the address text.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city",
                new MPoiItem("北京", new LatLonPoint(39.93, 116.45), "三里屯", "朝阳区", "010")));
        awaitSent("Around/getGroupList", sent + 1);
        assertEquals("39.93", lastListRequest().getString("lat"));
        assertEquals("116.45", lastListRequest().getString("lng"));
        assertEquals("0", lastListRequest().getString("offset"));
        assertEquals("三里屯 朝阳区", textOf(main, R.id.addressTextView));
        assertEquals("三里屯烤肉", firstShop(list));

        // one shop of two: pulling up at the end asks for the page from the offset the server gave
        page(2, 2, "工体酒吧");
        sent = sentTo("Around/getGroupList").size();
        // The h2000dp qualifier keeps the whole list on screen, so this drag starts at the list's
        // end.
        pullUp(main.findViewById(R.id.ptr_sv_group_list));
        awaitSent("Around/getGroupList", sent + 1);
        // The pull-up asks from offset 1, the one the previous answer gave, and keeps the picked
        // address's lat.
        assertEquals("1", lastListRequest().getString("offset"));
        assertEquals("39.93", lastListRequest().getString("lat"));
        // The wrapped data adapter now holds 2 shops, so the new page was appended rather than
        // swapped in.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void aCityWithCategoriesAfterOneWithNoneShowsItsShops() throws Exception {
        shops("老北京涮肉");
        Session session = Session.get(context);
        session.setCity_id("1");
        session.setCity_lat("39.9");
        session.setCity_lng("116.4");
        answer("Around/getTopCategory", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"cate_id\":\"99\",\"cate_name\":\"美食\"}]}");
        // The controller is kept so that pause and resume can later make the screen read the
        // session city again.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tv2).performClick();
        awaitSent("Around/getGroupList", 1);

        // a city with no categories
        answer("Around/getTopCategory", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[]}");
        session.setCity_id("2");
        int asked = sentTo("Around/getTopCategory").size();
        // City 2 answers with no categories; resuming asks for the categories again.
        screen.pause().resume();
        awaitSent("Around/getTopCategory", asked + 1);

        // then one with categories again
        answer("Around/getTopCategory", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"cate_id\":\"99\",\"cate_name\":\"美食\"}]}");
        shops("三里屯烤肉");
        // City 3 has categories again, so after resuming, a list request must go out with its
        // city_id and its shop must show.
        session.setCity_id("3");
        int sent = sentTo("Around/getGroupList").size();
        screen.pause().resume();
        awaitSent("Around/getGroupList", sent + 1);
        assertEquals("3", lastListRequest().getString("city_id"));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptr_sv_group_list)).getRefreshableView();
        assertEquals("三里屯烤肉", firstShop(list));
    }

    /**
     * Simulates an upward drag: down at y 700, ten moves 10 ms apart rising 60 px each to y 100
     * (700 - 60 × 10), then up at y 100.
     */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 700 - 60 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
