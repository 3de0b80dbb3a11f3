/*
 * Follows the choice of branch on the comment form. A getCommentInfo reply with is_shop 1 and a
 * shop_list makes the form show shop_layout, which opens CommentSelectShopActivity for a result.
 * The picker sends its own request, lists each city as a header row above that city's branches,
 * and finishes only when a branch row is clicked. Its result is handed back to the form through
 * receiveResult, and the branch's fd_id then goes out with addComment. The requests come in this
 * order: getCommentInfo, then the picker's request, then addComment.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.views.StarBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Choosing the branch a comment is about, when the server names none: the branches by city, and
 * the chosen one goes with the comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentSelectShopActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theChosenBranchIsSentWithTheComment() throws Exception {
        OrdersServer.login(context);
        server.answer("Comment/getCommentInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"is_shop\":\"1\",\"shop_list\":["
                + "{\"city_id\":\"1\",\"city_name\":\"北京\",\"list\":[{\"fd_id\":\"11\",\"fd_name\":\"五道口店\",\"fd_address\":\"成府路1号\"},"
                + "{\"fd_id\":\"12\",\"fd_name\":\"国贸店\",\"fd_address\":\"建国门外大街2号\"}]},"
                + "{\"city_id\":\"2\",\"city_name\":\"天津\",\"list\":[{\"fd_id\":\"21\",\"fd_name\":\"滨江道店\",\"fd_address\":\"滨江道3号\"}]}]}}");
        CommentActivityNew comment = Robolectric.buildActivity(CommentActivityNew.class, OrdersServer.commentIntent(context)).setup().get();
        server.await(1);

        // The branch row is shown because the reply carries is_shop 1 together with a shop_list.
        assertShown(comment.findViewById(R.id.shop_layout));
        comment.findViewById(R.id.shop_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(comment).getNextStartedActivityForResult();
        assertEquals(CommentSelectShopActivity.class.getName(), pick.intent.getComponent().getClassName());
        CommentSelectShopActivity shops = Robolectric.buildActivity(CommentSelectShopActivity.class, pick.intent).setup().get();
        // The picker's own request is the second one, so params(1) reads it.
        server.await(2);
        // The picker sends the trade number and goods id it was started with, T200 and 7.
        assertEquals("T200", server.params(1).getString("trade_no"));
        assertEquals("7", server.params(1).getString("goods_id"));

        // the cities head their branches; a city row picks nothing
        ListView list = (ListView) shops.findViewById(R.id.lv_shop_list);
        // Five rows, two city headers plus three branches, in this order: 北京, 五道口店, 国贸店, 天津, 滨江道店.
        assertEquals(5, list.getAdapter().getCount());
        View city = list.getAdapter().getView(3, null, list);
        // A city header shows its name with its branch count, and 天津 has one branch, so it reads
        // 天津(1).
        assertEquals("天津(1)", ((TextView) city.findViewById(R.id.tv_city_name)).getText().toString());
        // Row 3 is the 天津 header, and clicking it must not finish the picker.
        list.performItemClick(null, 3, 3);
        assertFalse(shops.isFinishing());
        View branch = list.getAdapter().getView(2, null, list);
        assertEquals("国贸店", ((TextView) branch.findViewById(R.id.tv_shop_name)).getText().toString());
        // Row 2 is 国贸店 with fd_id 12, and picking it finishes the picker with RESULT_OK.
        list.performItemClick(branch, 2, 2);
        assertTrue(shops.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shops).getResultCode());

        shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(shops).getResultIntent());
        // The form shows the chosen branch's name once the result has been delivered.
        assertEquals("国贸店", ((TextView) comment.findViewById(R.id.tv_goodshop_select)).getText().toString());
        ((StarBar) comment.findViewById(R.id.total_bar)).setStar(5f);
        ((EditText) comment.findViewById(R.id.comment_et)).setText("环境很好");
        comment.findViewById(R.id.title_bar_right_tv).performClick();
        server.await(3);
        // The third request is addComment, which carries the picked branch as fd_id 12.
        assertEquals("12", server.paramsOf("Comment/addComment").getString("fd_id"));
    }
}
