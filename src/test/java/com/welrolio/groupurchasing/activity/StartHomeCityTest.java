/*
 * Drives the start screen, the main screen's home tab and the city picker against canned server
 * answers, checking which screens start, what the home shows and which city each request carries.
 * Each test builds StartActivity first so the session holds a located city and the start's data
 * before MainActivity is built. Activities never start on their own here: each test takes the
 * intents an activity started through nextStarted, builds the next screen from them and hands
 * results back with receiveResult. run() advances the main looper between steps so background
 * answers reach the views.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnodex.utils.DesUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomListView;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaListActivity;
import com.welrolio.groupurchasing.activity.movie.MovieListActivity;
import com.welrolio.groupurchasing.activity.tourism.TourismHomeIndexActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import api.ApiServer;

/** The start, the home tab and switching city, against the server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the home header, then the goods
public class StartHomeCityTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // Puts the device in Beijing before each test, which is why the start selects 北京.
        locatedInBeijing();
    }

    @Test
    public void firstLaunchShowsTheGuideAndALaterOneTheMainScreen() throws Exception {
        Activity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        run();
        assertEquals(GuideActivity.class.getName(), nextStarted(first).getComponent().getClassName());

        // This second start reads the session the first one left, so it goes to the main screen;
        // nothing between the two resets it.
        Activity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        run();
        assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
        // The city comes from the location alone, since setUp saves none.
        assertEquals("北京", Session.get(context).getSelectCity().getName());
    }

    @Test
    public void theStartScreenClosesBehindTheGuideAndTheMainScreen() throws Exception {
        Activity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        run();
        assertTrue(first.isFinishing());
        Activity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        run();
        assertTrue(later.isFinishing());
    }

    @Test
    public void homeShowsCityCategoriesAndGoodsAndSwitchingCityReloadsIt() throws Exception {
        // The start is run first so the session holds 北京 and the start's data before the main
        // screen reads them.
        Robolectric.buildActivity(StartActivity.class).setup();
        run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();
        String home = shownText(main.getWindow().getDecorView());
        assertTrue(home, home.contains("[北京]") && home.contains("[美食]") && home.contains("[星际远航]"));
        // lastRequest decrypts the body, so its city id can be matched as plain JSON.
        assertTrue(lastRequest("Advert/advertBanner"), lastRequest("Advert/advertBanner").contains("\"city_id\":\"2419\""));

        main.findViewById(R.id.location_lay).performClick();
        Intent pick = nextStarted(main);
        assertEquals(SwitchCityActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the started intent itself; Robolectric records started
        // activities but never launches them.
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, pick).setup().get();
        run();
        GridView hot = (GridView) cities.findViewById(R.id.gv_hot_citys);
        int shanghai = 1;
        // Position 1 of the hot grid is 上海, as the session check below shows; the same number
        // serves as the clicked view's index, the position and the id.
        hot.performItemClick(hot.getChildAt(shanghai), shanghai, shanghai);
        // Picking saves the city in the session and closes the picker before the main screen hears
        // anything.
        assertTrue(cities.isFinishing());
        assertEquals("上海", Session.get(context).getSelectCity().getName());

        // Handing RESULT_OK back to the main screen is what makes it reload: the label turns to 上海
        // and the next banner request carries 2420.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        run();
        assertEquals("上海", textOf(main, R.id.city_name));
        assertTrue(lastRequest("Advert/advertBanner"), lastRequest("Advert/advertBanner").contains("\"city_id\":\"2420\""));
    }

    @Test
    public void homeShowsBannersThatOpenTheirPagesAndTheSeckillCountingDown() throws Exception {
        // The stored banner answer is read from the data folder, and three more banner lists are
        // spliced in by replacing the "miaosha_banner" key with the lists followed by that same
        // key, which keeps the JSON valid.
        File answered = new File(data, "api7.mobile.groupbuy.example/api.php/Advert/advertBanner");
        answer("Advert/advertBanner", FileUtils.readFileToString(answered, StandardCharsets.UTF_8).replace("\"miaosha_banner\"",
                "\"shake_banner\":[{\"advert_id\":\"13\",\"title\":\"摇一摇\",\"advert_type\":\"9\"}],\"center_banner\":["
                + "{\"advert_id\":\"14\"},{\"advert_id\":\"15\"},{\"advert_id\":\"16\"}],\"full_screen_banner\":[{\"advert_id\":\"17\","
                + "\"img_mid\":\"http://img.groupbuy.example/banner1.png\"}],\"miaosha_banner\""));
        Robolectric.buildActivity(StartActivity.class).setup();
        run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();
        // The day's full-screen advert pops up over home, and its close button takes it away.
        PopupWindow fullScreen = shadowOf((android.app.Application) context).getLatestPopupWindow();
        assertShown(fullScreen.getContentView().findViewById(R.id.iv_home_start_pop), fullScreen.getContentView().findViewById(R.id.iv_home_start_close));
        fullScreen.getContentView().findViewById(R.id.iv_home_start_close).performClick();
        assertFalse(fullScreen.isShowing());
        // Three centre adverts: a big one on the left, two stacked on the right, each with its share of the height.
        assertShown(main.findViewById(R.id.iv_left_up), main.findViewById(R.id.iv_right_up), main.findViewById(R.id.iv_right_down));
        // The seckill: three goods, the sold-up one marked, and the time left (3725 s when answered).
        String seckill = shownText(main.findViewById(R.id.homeSeckillLL));
        assertTrue(seckill, seckill.contains("[距离结束]") && seckill.contains("[双人自助餐]")
                && seckill.contains("[KTV欢唱]") && seckill.contains("[蛋糕券][已抢光]"));
        // The answer gave 3725 s, and the two run() calls before this have already moved the
        // looper on, so the count must be below 3725 yet still above an hour.
        int left = secondsLeft(main);
        assertTrue(String.valueOf(left), left > 3600 && left < 3725);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds on the looper take ten off the count; the delta of 1 allows for a tick
        // landing on either side of the read.
        assertEquals(left - 10, secondsLeft(main), 1);

        // The top banners show the server's pictures (48x20, the placeholder is 48x16) and open their pages.
        Gallery banners = (Gallery) main.findViewById(R.id.adsLooper).findViewById(R.id.home_advs_gallery);
        ImageView picture = (ImageView) banners.getSelectedView().findViewById(R.id.iv);
        assertEquals(20, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
        // Positions 0 and 1 are the first two banners of the stored answer, one opening a special
        // list with advert 11 and the other a floor page with advert 12.
        banners.performItemClick(banners.getSelectedView(), 0, 0);
        Intent special = nextStarted(main);
        assertEquals(WelroLioSpecialListActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("11", special.getStringExtra("advert_id"));
        banners.performItemClick(banners.getSelectedView(), 1, 1);
        Intent floor = nextStarted(main);
        assertEquals(FloorAdvertActivity.class.getName(), floor.getComponent().getClassName());
        assertEquals("12", floor.getStringExtra("advert_id"));

        // The shake banner asks a signed-out user to sign in, then the shake gets the banner's advert id.
        main.findViewById(R.id.iv_banner).performClick();
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Setting a token before handing back RESULT_OK makes the user signed in, so the shake
        // goes ahead instead of asking again.
        Session.get(context).setToken("tok-9");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        // 13 is the advert id of the shake_banner spliced into the answer above.
        assertEquals("13", nextStarted(main).getStringExtra("advert_id"));
    }

    @Test
    public void aHomeCategoryOpensItsListAndARecommendedGoodsItsDetail() throws Exception {
        // the categories the start loads, and one goods with a picture in the category's list
        answer("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"update_type\":1,\"update_data\":{"
                + "\"categories\":{\"category\":[{\"category_id\":\"0\",\"category_name\":\"全部分类\",\"subcategory\":["
                + "{\"subcategory_id\":\"0\",\"subcategory_name\":\"全部\"},{\"subcategory_id\":\"1\",\"subcategory_name\":\"美食\"}]}]}}}]}");
        // Subcategory 1 of the tree answered above is 美食, the id and name the list intent must
        // carry below; the one goods answered here is what that list shows.
        answerCached("Goods/new_goods", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"offset\":\"1\",\"goods_list\":["
                + "{\"goods_id\":\"700\",\"short_title\":\"川味火锅\",\"price\":\"59\",\"value\":\"99\",\"images\":["
                + "{\"width\":\"220\",\"height\":\"140\",\"image\":\"http://img.groupbuy.example/goods.png\"}]}]}}");
        Robolectric.buildActivity(StartActivity.class).setup();
        run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.vp_type);
        GridView cells = null;
        // Takes the first GridView among the pager's children; if there is none, cells stays null
        // and the click below throws.
        for (int i = 0; i < pager.getChildCount() && cells == null; i++) {
            cells = pager.getChildAt(i) instanceof GridView ? (GridView) pager.getChildAt(i) : null;
        }
        // 美食 (1) is a plain category: its group-buy list opens
        cells.performItemClick(null, 0, 0);
        Intent list = nextStarted(main);
        assertEquals(GroupbuyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("cate_id", -1));
        assertEquals("美食", list.getStringExtra("cate_name"));
        // on the first visit the list asks for that category, shows the goods' picture and scrolls
        GroupbuyListActivity opened = Robolectric.buildActivity(GroupbuyListActivity.class, list).setup().get();
        ListView listed = ((PullToRefreshListView) opened.findViewById(R.id.ptr_lv)).getRefreshableView();
        // waitFor polls until a row's icon holds a bitmap 32 pixels wide, the goods' picture once
        // decoded; only then are the request and scrolling checked.
        waitFor(() -> {
            ImageView icon = (ImageView) listed.findViewById(R.id.iv_icon);
            return icon != null && icon.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32;
        });
        assertEquals("1", lastSentTo("Goods/new_goods").getString("category"));
        // The listener the list registered is called directly with a touch scroll, as a finger
        // would start one, while the picture is shown.
        shadowOf(listed).getOnScrollListener().onScrollStateChanged(listed, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // 旅游 opens the travel home
        cells.performItemClick(null, 5, 5);
        assertEquals(TourismHomeIndexActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ListView goods = ((PullToRefreshCustomListView) main.findViewById(R.id.psv_to_refresh)).getRefreshableView();
        // Header rows come before the goods in the adapter, so the first NormalGoods is searched
        // for; without one the scan runs past the end and throws.
        int first = 0;
        while (!(goods.getAdapter().getItem(first) instanceof NormalGoods)) {
            first++;
        }
        goods.performItemClick(null, first, first);
        Intent detail = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NormalGoods item = (NormalGoods) detail.getSerializableExtra("myGoods");
        // The title comes from the stored home answer, not from anything answered in this test.
        assertEquals("烤鸭双人套餐", item.getShort_title());

        // its detail shows in the block shown once loaded, with no loading notice over it
        answerCached("Goods/goodsDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"" + item.getGoods_id()
                + "\",\"product\":\"全聚德\",\"price\":\"99\",\"goods_type\":\"1\",\"goods_show_type\":\"0\",\"details\":\"<p>烤鸭一只</p>\","
                + "\"comment\":{\"count\":\"0\",\"items\":[]},\"group_recommend\":[]}}");
        // Like the detail answer above, the refresh carries the clicked goods' id.
        answerCached("Goods/goodsDetailRefresh", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"" + item.getGoods_id()
                + "\",\"goods_type\":\"1\",\"goods_show_type\":\"0\",\"left_time\":\"200000\",\"is_sell_up\":\"0\"}}");
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        run();
        assertFalse(page.findViewById(R.id.tv_network_invalid).isShown());
        View loaded = page.findViewById(R.id.ll_loading_data);
        assertShown(loaded.findViewById(R.id.tv_good_name), loaded.findViewById(R.id.Layout_goods_details), page.findViewById(R.id.btn_buy));

        // the strip of hot films: a film opens its cinemas, 全部影片 the lists of films
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.rv_film);
        // layOut measures the main screen so assertShown can tell the strip's children are on
        // screen; child 1 is the film f2.
        layOut(main);
        assertShown(strip.getChildAt(1), main.findViewById(R.id.tv_all_movies));
        strip.getChildAt(1).performClick();
        Intent cinemas = nextStarted(main);
        assertEquals(CinemaListActivity.class.getName(), cinemas.getComponent().getClassName());
        assertEquals("f2", cinemas.getStringExtra("filmId"));
        main.findViewById(R.id.tv_all_movies).performClick();
        assertEquals(MovieListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // the 周边 tab names the located place, as AMap's server answers for it
        main.findViewById(R.id.tv2).performClick();
        // run() gives the answer naming the located place time to come back before the address is
        // read.
        run();
        assertEquals("天安门 东长安街 1号", textOf(main, R.id.addressTextView));
    }

    @Test
    public void aListLinkWithoutAnOrderOpensItsCategorysList() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        run();
        Intent link = new Intent(context, MainActivity.class)
                .putExtra("uri", Uri.parse("lashougroup://m.groupbuy.example/list.php?cat=1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The link's list is started while the main screen is set up, so no run() is needed before
        // reading it.
        Intent list = nextStarted(main);
        assertEquals(GroupbuyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("cate_id", -1));
    }

    /**
     * Reads the seckill clock as whole seconds by folding hours, minutes and seconds base 60:
     * texts 1, 2 and 5 give (1*60+2)*60+5 = 3725.
     */
    private static int secondsLeft(Activity main) {
        int[] ids = {R.id.seckillHourTV, R.id.seckillMinuteTV, R.id.seckillSecondTV};
        int seconds = 0;
        for (int id : ids) {
            seconds = seconds * 60 + Integer.parseInt(((TextView) main.findViewById(id)).getText().toString());
        }
        return seconds;
    }

    /**
     * Returns the next started intent that names a component and is not a permission screen,
     * dropping the others on the way; null once none are left.
     */
    private Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || intent.getComponent().getClassName().endsWith("PermissionActivity")));
        return intent;
    }

    /** The parameters of the last request to the path, as the app sent them. */
    private String lastRequest(String path) {
        // Stays empty when no request went to the path; each match overwrites the one before, so
        // the latest wins.
        String found = "";
        for (ApiServer.Request r : appRequests(server)) {
            if (r.path.endsWith(path)) {
                // The body the app sends is decrypted with DesUtils back to readable JSON.
                found = DesUtils.decrypt(r.bodyText());
            }
        }
        return found;
    }

    /**
     * Alternates short real sleeps, letting background threads deliver answers, with 200 ms of
     * looper time: 30 rounds give about 1.2 s of real waiting and 6 s on the main looper.
     */
    private static void run() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
