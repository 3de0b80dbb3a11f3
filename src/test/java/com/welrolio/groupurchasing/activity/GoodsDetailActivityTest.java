/*
 * Exercises the goods detail screen for item 801 and every screen it leads to. The open helper
 * scripts the three replies the screen asks for at start: the detail, the refresh data with the
 * nearest shop and countdown, and the similar goods. It then builds the activity with the id in
 * the intent and waits for the three requests. Tests check what the replies put on screen and
 * follow taps into comments, login and collecting, branches, shop page and map, gallery,
 * description and buying, other goods, sharing and calling. Each later request is found by
 * counting the requests sent before the tap, which gives the new request's index.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A goods item opened from a list: its detail from the stand-in, collecting it, and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsDetailActivityTest extends ScreenTest {

    /**
     * Opens the item with empty other-goods and looked-at lists, which is all most tests need.
     */
    private GoodsDetailActivity open() throws Exception {
        return open("[]", "[]");
    }

    /** The detail of item 801, with the shop's other goods and the goods others looked at */
    private GoodsDetailActivity open(String otherGoods, String looks) throws Exception {
        // The detail reply supplies the names, prices, images, the notes HTML and an empty comment
        // block; detail_imags holds the two pictures the gallery pages through.
        answerCached("Goods/goodsDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"801\",\"product\":\"川味火锅\","
                + "\"title\":\"双人套餐\",\"short_title\":\"【国贸】双人套餐\",\"price\":\"59\",\"value\":\"99\",\"is_collected\":\"0\",\"goods_type\":\"1\","
                + "\"goods_show_type\":\"0\",\"images\":[{\"image\":\"http://img.groupbuy.example/goods.png\"}],"
                + "\"detail_imags\":[\"http://img.groupbuy.example/goods.png\",\"http://img.groupbuy.example/cate.png\"],"
                + "\"details\":\"<p>锅底一份</p>\",\"notice\":\"<p>请提前一天预约</p>\",\"comment\":{\"count\":\"0\",\"items\":[]},\"group_recommend\":[]}}");
        // The refresh reply gives the nearest shop and the shop count. Its sp_phone holds two
        // numbers joined by 、, which the call dialog later shows as two rows.
        answerCached("Goods/goodsDetailRefresh", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"801\",\"bought\":\"12\","
                + "\"left_time\":\"200000\",\"is_sell_up\":\"0\",\"goods_show_type\":\"0\",\"goods_type\":\"1\",\"sp_id\":\"55\","
                + "\"sp_info\":{\"count\":\"3\",\"nearest_distance\":\"1534\",\"nearest_shop\":{\"sp_id\":\"55\",\"sp_name\":\"国贸店\","
                + "\"sp_address\":\"建国门外大街1号\",\"sp_hours\":\"10:00-22:00\","
                + "\"sp_phone\":\"010-1234、010-5678\"}},\"sp_tips\":\"本单由国贸店提供\","
                + "\"goods_tips\":\"温馨提示：周末可用\"}}");
        // Both arrays are spliced into the reply text as given, so callers must pass valid JSON
        // array text.
        answerCached("Goods/similars", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"other_list\":" + otherGoods + ",\"looks_list\":" + looks + "}}");
        Intent intent = new Intent(context, GoodsDetailActivity.class).putExtra("goods_id", "801");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The screen sends one request per path answered above, and the assertions need all three
        // replies handled.
        await(3);
        return activity;
    }

    @Test
    public void showsTheDetailTheServerSends() throws Exception {
        GoodsDetailActivity activity = open();
        // The first request sent carries the id taken from the intent.
        assertEquals("801", sentParams(0).getString("goods_id"));
        // the detail is the block shown once loaded, with no loading notice over it
        assertFalse(activity.findViewById(R.id.tv_network_invalid).isShown());
        assertShown(activity.findViewById(R.id.ll_loading_data).findViewById(R.id.tv_good_name),
                activity.findViewById(R.id.tv_price_divider), activity.findViewById(R.id.btn_buy),
                activity.findViewById(R.id.tv_shop_name), activity.findViewById(R.id.tv_more_shop),
                activity.findViewById(R.id.tv_goodsinfo_provider), activity.findViewById(R.id.layout_goods_warm_prompt),
                activity.findViewById(R.id.rl_comment_info_7_50));
        assertEquals("川味火锅", textOf(activity, R.id.tv_good_name));
        // The price "59" is shown with a ¥ and a space in front.
        assertEquals("¥ 59", textOf(activity, R.id.tv_price_divider));
        assertEquals("立即购买", textOf(activity, R.id.btn_buy));
        assertEquals("国贸店", textOf(activity, R.id.tv_shop_name));
        // The count "3" from sp_info becomes the 门店 label.
        assertEquals("3家门店", textOf(activity, R.id.tv_more_shop));
        assertEquals("本单由国贸店提供", textOf(activity, R.id.tv_goodsinfo_provider));
        WebView notes = (WebView) activity.findViewById(R.id.layout_goods_warm_prompt).findViewById(R.id.wv_gn_warm_prompt);
        // The notice HTML reaches the web view exactly as the reply sent it.
        assertEquals("<p>请提前一天预约</p>", shadowOf(notes).getLastLoadDataWithBaseURL().data);

        // its comments open from the score row
        activity.findViewById(R.id.rl_comment_info_7_50).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity_7_50.class.getName(), comments.getComponent().getClassName());
        // The comment list is told which item to show through the same goods_id extra.
        assertEquals("801", comments.getStringExtra("goods_id"));
    }

    @Test
    public void collectingAsksForLoginFirstAndThenPostsTheCollect() throws Exception {
        GoodsDetailActivity activity = open();
        assertShown(activity.findViewById(R.id.iv_collect));
        activity.findViewById(R.id.iv_collect).performClick();
        // With nobody logged in, the tap starts login instead of posting anything.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent names the collect action as its origin through EXTRA_FROM.
        assertEquals(GoodsDetailActivity.FLAG_GOODS_COLLECT, login.getStringExtra(GoodsDetailActivity.EXTRA_FROM));

        OrdersServer.login(context);
        answer("UserCollect/updateCollection", "{\"ret\":10000,\"msg\":\"收藏成功\"}");
        // Running the main looper for a second lets work queued by the login settle before the
        // request count is taken.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Number of requests sent so far; the collect request will be the next one, at this index.
        int sent = appRequests(server).size();
        activity.findViewById(R.id.iv_collect).performClick();
        await(sent + 1);
        assertEquals("801", sentParams(sent).getString("goods_id"));
        // The collect request carries the logged-in uid, 42.
        assertEquals("42", sentParams(sent).getString("uid"));
        assertEquals("收藏成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Once the reply succeeds, the icon is swapped for the collected drawable.
        assertEquals(R.drawable.icon_collected_black,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aShortBranchListIsNotAddedAgainWhenItsEndIsReached() throws Exception {
        // The branch list reads the city and location from the session, so they are set before it
        // is built.
        Session session = Session.get(context);
        session.setCity_id("1");
        session.setLocation_city_lat("39.9");
        session.setLocation_city_lng("116.4");
        // The reply holds one city with a single branch.
        answer("Shop/shopAddress", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"branch_detail\":[{\"city_id\":\"1\","
                + "\"city_name\":\"北京\",\"branch_sum\":\"1\",\"branch_info\":[{\"branch_id\":\"55\",\"fd_name\":\"国贸店\"}]}]}}");
        Intent intent = new Intent(context, BranchListActivity.class).putExtra("goods_id", "801").putExtra("sp_id", "55");
        BranchListActivity branches = Robolectric.buildActivity(BranchListActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) branches.findViewById(R.id.sl_city_layout)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Waits until the wrapped adapter holds the city row and its branch; this adapter leaves
        // out the list's own header and footer views.
        waitFor(() -> rows.getCount() >= 2);
        // Reports the end of the list as reached, which would append rows if a further load were
        // made.
        branches.onLastItemVisible();
        // Gives any extra load a chance to add rows before the count is checked again.
        waitFor(1, () -> rows.getCount() > 2);
        // the city's header and its one branch, once
        assertEquals(2, rows.getCount());
    }

    @Test
    public void theBranchesAndTheShopsPlaceOpenFromTheShop() throws Exception {
        GoodsDetailActivity activity = open();
        assertShown(activity.findViewById(R.id.tv_more_shop), activity.findViewById(R.id.ll_shop_detail));
        // More shops opens the branch list, and that intent is reused below to build it.
        activity.findViewById(R.id.tv_more_shop).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(BranchListActivity.class.getName(), all.getComponent().getClassName());

        Session session = Session.get(context);
        session.setCity_id("1");
        session.setLocation_city_lat("39.9");
        session.setLocation_city_lng("116.4");
        answer("Shop/shopAddress", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"branch_detail\":[{\"city_id\":\"1\","
                + "\"city_name\":\"北京\",\"branch_sum\":\"2\",\"branch_info\":[{\"branch_id\":\"55\",\"fd_name\":\"国贸店\","
                + "\"address\":\"建国门外大街1号\"},{\"branch_id\":\"56\",\"fd_name\":\"望京店\",\"address\":\"望京街2号\",\"cinemaId\":\"0\","
                + "\"telephones\":\"010-1,010-2\",\"lat_lng\":\"40.0,116.5\"}]}]}}");
        // The branch list sends the item and shop ids it received in its intent.
        int sent = appRequests(server).size();
        BranchListActivity branches = Robolectric.buildActivity(BranchListActivity.class, all).setup().get();
        await(sent + 1);
        assertEquals("801", sentParams(sent).getString("goods_id"));
        assertEquals("55", sentParams(sent).getString("sp_id"));
        ListView list = ((PullToRefreshListView) branches.findViewById(R.id.sl_city_layout)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        // In the full adapter, row 1 is the city with its branch count in brackets: 北京 with
        // branch_sum 2 gives 北京(2). Rows 2 and 3 are the two branches, in reply order.
        assertEquals("北京(2)", textOf(rows.getView(1, null, list), R.id.tv_shop_name));
        View wangjing = rows.getView(3, null, list);
        assertEquals("望京店", textOf(wangjing, R.id.tv_branch_name));
        // a branch opens its own page
        wangjing.findViewById(R.id.ll_branch_info).performClick();
        Intent branch = shadowOf(branches).getNextStartedActivity();
        assertEquals(BranchDetailActivity.class.getName(), branch.getComponent().getClassName());
        sent = appRequests(server).size();
        // Built from the started intent, the branch page sends the branch's id, 56, as id_val.
        Robolectric.buildActivity(BranchDetailActivity.class, branch).setup();
        await(sent + 1);
        assertEquals("56", sentParams(sent).getString("id_val"));

        // the nearest shop opens the shop's own page
        activity.findViewById(R.id.ll_shop_detail).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(BranchDetailActivity.class.getName(), shop.getComponent().getClassName());
        answer("Shop/shopInfo", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"address_id\":\"55\",\"info\":{\"id\":\"55\","
                + "\"name\":\"国贸店\",\"address\":\"建国门外大街1号\",\"score\":\"4.5\",\"lat\":\"39.91\",\"lng\":\"116.46\"}}}");
        sent = appRequests(server).size();
        // The nearest shop's page asks for sp_id 55 and shows the name from the shopInfo reply.
        BranchDetailActivity detail = Robolectric.buildActivity(BranchDetailActivity.class, shop).setup().get();
        await(sent + 1);
        assertEquals("55", sentParams(sent).getString("id_val"));
        assertEquals("国贸店", textOf(detail, R.id.tv_cinema_name));
        assertShown(detail.findViewById(R.id.tv_cinema_name), detail.findViewById(R.id.rl_merchant_location));

        // the shop's place opens on the map
        detail.findViewById(R.id.rl_merchant_location).performClick();
        Intent place = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), place.getComponent().getClassName());
        // The map screen shows the name and address that came from the shopInfo reply.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, place).setup().get();
        assertEquals("国贸店", textOf(map, R.id.shop_name_tv));
        assertEquals("建国门外大街1号", textOf(map, R.id.address_tv));
    }

    @Test
    public void thePicturesOpenFromTheBigImage() throws Exception {
        GoodsDetailActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_image_gallery);
        assertShown(pager);
        // A tap on the image inside the pager is what opens the gallery.
        pager.findViewById(R.id.image).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGallerActivity.class.getName(), gallery.getComponent().getClassName());

        ImageGallerActivity pictures = Robolectric.buildActivity(ImageGallerActivity.class, gallery).setup().get();
        assertEquals("川味火锅", textOf(pictures, R.id.tv_product_name));
        // With two detail images, the index reads n/2: it starts at 1/2 and becomes 2/2 on the
        // second page.
        assertEquals("1/2", textOf(pictures, R.id.tv_index));
        ((ViewPager) pictures.findViewById(R.id.vp_image_gallery)).setCurrentItem(1);
        assertEquals("2/2", textOf(pictures, R.id.tv_index));
    }

    @Test
    public void theDescriptionOpensWithItsTextAndBuysTheItem() throws Exception {
        GoodsDetailActivity activity = open();
        assertShown(activity.findViewById(R.id.tv_more_details));
        activity.findViewById(R.id.tv_more_details).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDescriptionActivity.class.getName(), more.getComponent().getClassName());

        // The description screen asks Goods/detail for the full text of the item.
        answerCached("Goods/detail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"detail\":\"<p>锅底一份，毛肚一份</p>\"}}");
        int sent = appRequests(server).size();
        GoodsDescriptionActivity description = Robolectric.buildActivity(GoodsDescriptionActivity.class, more).setup().get();
        await(sent + 1);
        assertEquals("801", sentParams(sent).getString("goods_id"));
        WebView page = (WebView) description.findViewById(R.id.descrip);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("锅底一份，毛肚一份"));
        // its buy bar shows the price (no member price: the group-price block is gone) and the button
        assertEquals("¥ 59", textOf(description, R.id.tv_price_divider));
        assertShown(description.findViewById(R.id.tv_price_divider), description.findViewById(R.id.btn_buy));

        // it is bought from here too
        sent = appRequests(server).size();
        description.findViewById(R.id.btn_buy).performClick();
        await(sent + 1);
        // Buying first posts PaySimple/check for the item, and only then is the order screen
        // started.
        assertEquals("http://api7.mobile.groupbuy.example/api.php/PaySimple/check", appRequests(server).get(sent).url());
        assertEquals("801", sentParams(sent).getString("goods_id"));
        Intent order = shadowOf(description).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
    }

    @Test
    public void theShopsOtherGoodsShowThreeThenAllAndTheyAndTheLookedAtOnesOpenTheirOwnDetail() throws Exception {
        // Builds five other goods: ids 901 to 905, titles 套餐1 to 套餐5, prices 10 to 50, all at
        // address 55.
        StringBuilder others = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            others.append(i > 1 ? "," : "").append("{\"goods_id\":\"90").append(i).append("\",\"address_id\":\"55\",")
                    .append("\"title\":\"套餐").append(i).append("\",\"price\":\"").append(10 * i).append("\"}");
        }
        GoodsDetailActivity activity = open(others.append("]").toString(),
                "[{\"goods_id\":\"950\",\"product\":\"烤鸭\",\"title\":\"烤鸭套餐\",\"price\":\"88\",\"goods_show_type\":\"0\"}]");
        ListView list = (ListView) activity.findViewById(R.id.glv_other_goods);
        assertShown(list, activity.findViewById(R.id.ll_other_goods_load_more), activity.findViewById(R.id.slv_looks_goods_layout));
        // Three rows show at first, and the load-more row counts the rest: 5 − 3 = 2, hence
        // 查看其他2个优惠.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("查看其他2个优惠", textOf(activity, R.id.tv_other_goods_load_more));
        activity.findViewById(R.id.ll_other_goods_load_more).performClick();
        // After load more, all five rows are listed.
        assertEquals(5, list.getAdapter().getCount());

        // Row 4 is the fifth goods, 905, and its address_id goes on to the new screen as fd_id.
        shadowOf(list).performItemClick(4);
        Intent other = started(activity, GoodsDetailActivity.class);
        assertEquals("905", other.getStringExtra("goods_id"));
        assertEquals("55", other.getStringExtra("fd_id"));

        // The looked-at list opens its item's detail, which asks for goods_id 950 when built.
        shadowOf((ListView) activity.findViewById(R.id.slv_looks_goods_layout)).performItemClick(0);
        Intent looked = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), looked.getComponent().getClassName());
        int sent = appRequests(server).size();
        Robolectric.buildActivity(GoodsDetailActivity.class, looked).setup();
        await(sent + 1);
        assertEquals("950", sentParams(sent).getString("goods_id"));
    }

    @Test
    public void sharingSendsTheTitleAndLinkOfTheItem() throws Exception {
        GoodsDetailActivity activity = open();
        assertShown(activity.findViewById(R.id.right_img));
        activity.findViewById(R.id.right_img).performClick();
        // The share panel is a popup window, found as the newest one shown.
        android.widget.PopupWindow panel = shadowOf((Application) context).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.weixin).performClick();
        Intent share = started(activity, com.welrolio.groupurchasing.utils.ShareToWeiXin.class);
        // The text joins a fixed tag, the short title and the item link built from id 801.
        assertEquals("#示例商城#今日团购:【国贸】双人套餐 http://m.shop.example/detail.php?id=801", share.getStringExtra("text"));
        assertEquals("http://m.shop.example/detail.php?id=801", share.getStringExtra("webUrl"));
    }

    @Test
    public void theShopIsCalledOnTheNumberPicked() throws Exception {
        // Granting the call permission up front lets the tap open the number dialog straight away.
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.CALL_PHONE);
        GoodsDetailActivity activity = open();
        assertShown(activity.findViewById(R.id.ll_call_phone));
        activity.findViewById(R.id.ll_call_phone).performClick();
        android.view.ViewGroup numbers = (android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.phonesLL);
        // One row for each number in sp_phone.
        assertEquals(2, numbers.getChildCount());
        numbers.getChildAt(1).findViewById(R.id.phoneTV).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // Other activities can be started ahead of the dial intent, so started intents are skipped
        // until the dial one comes up.
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(activity).getNextStartedActivity();
        }
        // The second number, 010-5678, is dialled with its dash dropped.
        assertEquals("tel:0105678", dial.getData().toString());
    }

    @Test
    public void theShopNumbersOpenOnceTheCallPermissionIsGranted() throws Exception {
        GoodsDetailActivity activity = open();
        // Without the permission, the tap first starts the permission screen.
        activity.findViewById(R.id.ll_call_phone).performClick();
        Intent ask = started(activity, PermissionActivity.class);
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // A granted result returned to the detail screen makes it show the number dialog.
        shadowOf(activity).receiveResult(ask, PermissionActivity.PERMISSIONS_GRANTED, null);
        android.view.ViewGroup numbers = (android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.phonesLL);
        assertEquals(2, numbers.getChildCount());
    }
}
