/*
 * Opens a shop page the way a collected-shop list does, with only extra_fd_id, after scripting a
 * Shop/shopInfo reply whose comment count is the one value that varies. The collect test takes a
 * real LoginActivity through its login request, then passes that screen's result code and intent
 * back into the shop with receiveResult, which sends the collect request; a second tap on the same
 * icon sends the removal. Request indexes are taken from appRequests before each step, because the
 * login screen sends requests of its own.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A shop's page, opened as the collected shops open it: collecting it asks for a login first and is
 * then sent; its comments, pictures and the error report open for this shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BranchDetailActivityTest extends ScreenTest {

    /**
     * Builds the shop with comment_num set to the given count; is_collect 0 starts it uncollected,
     * and address_id 55 and sp_id 77 are the ids later screens should receive.
     */
    private BranchDetailActivity open(String comments) throws Exception {
        answer("Shop/shopInfo", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"address_id\":\"55\",\"fd_id\":\"9\","
                + "\"images\":[\"http://img.groupbuy.example/goods.png\",\"http://img.groupbuy.example/cate.png\"],"
                + "\"info\":{\"id\":\"55\",\"sp_id\":\"77\",\"name\":\"国贸店\",\"address\":\"建国门外大街1号\","
                + "\"comment_num\":\"" + comments + "\",\"is_collect\":0,\"lat\":\"39.91\",\"lng\":\"116.46\"}}}");
        Intent intent = new Intent(context, BranchDetailActivity.class).putExtra("extra_fd_id", "9");
        BranchDetailActivity shop = Robolectric.buildActivity(BranchDetailActivity.class, intent).setup().get();
        // Waits for the shopInfo request so the page is filled before any click.
        await(1);
        return shop;
    }

    @Test
    public void collectingAsksForLoginThenSendsTheCollectAndASecondTapRemovesIt() throws Exception {
        BranchDetailActivity shop = open("3");
        assertShown(shop.findViewById(R.id.iv_collect));
        shop.findViewById(R.id.iv_collect).performClick();
        // Collecting while logged out starts LoginActivity for a result instead of sending
        // anything.
        ShadowActivity.IntentForResult login = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // the login screen answers this caller with the code it waits for
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        type(page, R.id.login_username_edit, "zhangsan");
        type(page, R.id.login_password_edit, "secret");
        // Counting first ties the wait to one more request, whatever the shop and login screens
        // have already sent.
        int sent = appRequests(server).size();
        page.findViewById(R.id.bt_login).performClick();
        await(sent + 1);
        // The login screen must return collectBizResponseCode, the code the shop goes on to
        // collect with.
        assertEquals(BranchDetailActivity.collectBizResponseCode, shadowOf(page).getResultCode());

        // Scripted before the result is delivered, since delivering it sends addShopCollect.
        answer("UserCollect/addShopCollect", "{\"ret\":10000,\"msg\":\"\",\"result\":\"\"}");
        sent = appRequests(server).size();
        shadowOf(shop).receiveResult(login.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await(sent + 1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/UserCollect/addShopCollect", appRequests(server).get(sent).url());
        assertEquals("55", sentParams(sent).getString("address_id"));
        // The collect sends the shop's address_id 55, not the fd_id 9 it was opened with, together
        // with uid 42.
        assertEquals("42", sentParams(sent).getString("uid"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        answer("UserCollect/delShopCollect", "{\"ret\":10000,\"msg\":\"\",\"result\":\"\"}");
        // The shop now counts as collected, so the same icon sends delShopCollect as the next
        // request.
        shop.findViewById(R.id.iv_collect).performClick();
        await(sent + 2);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/UserCollect/delShopCollect", appRequests(server).get(sent + 1).url());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentsPicturesAndErrorReportOpenForThisShop() throws Exception {
        BranchDetailActivity shop = open("3");
        // a shop without a score breakdown (xifen) still shows its name, picture and comments
        assertEquals("国贸店", textOf(shop, R.id.tv_cinema_name));
        assertShown(shop.findViewById(R.id.tv_cinema_name), shop.findViewById(R.id.image_view2),
                shop.findViewById(R.id.tv_look_comment), shop.findViewById(R.id.iv_more));
        shop.findViewById(R.id.tv_look_comment).performClick();
        Intent comments = shadowOf(shop).getNextStartedActivity();
        assertEquals(CommentListActivity_7_50.class.getName(), comments.getComponent().getClassName());
        assertEquals("55", comments.getStringExtra("address_id"));

        shop.findViewById(R.id.image_view2).performClick();
        Intent pictures = shadowOf(shop).getNextStartedActivity();
        assertEquals(ImageGallerActivity.class.getName(), pictures.getComponent().getClassName());
        // Both image URLs go to the gallery as a parcelable list, with the shop's name as the
        // product.
        assertEquals(2, pictures.getParcelableArrayListExtra("imageUrls").size());
        assertEquals("国贸店", pictures.getStringExtra("product"));

        shop.findViewById(R.id.iv_more).performClick();
        // iv_more opens a dialog, and its correction item starts the error report with the shop's
        // address_id and sp_id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_merchant_info_correction).performClick();
        Intent report = shadowOf(shop).getNextStartedActivity();
        assertEquals(MerchantInfoErrorReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("55", report.getStringExtra("address_id"));
        assertEquals("77", report.getStringExtra("sp_id"));
    }

    @Test
    public void aShopWithoutCommentsSaysSo() throws Exception {
        // With a comment count of 0 the comment link shows a toast.
        BranchDetailActivity shop = open("0");
        shop.findViewById(R.id.tv_look_comment).performClick();
        assertEquals("该商家暂时没有评论", ShadowToast.getTextOfLatestToast());
    }
}
