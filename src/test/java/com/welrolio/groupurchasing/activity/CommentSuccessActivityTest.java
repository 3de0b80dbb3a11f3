/*
 * Sends a comment from CommentActivityNew and follows it to CommentSuccessActivity, checking what
 * that screen builds from the addComment reply. The form must start the success screen itself. The
 * test takes that intent through ScreenTest.started and builds the screen from it, so everything
 * shown comes from data the form passed on. A recommended row then opens GoodsDetailActivity with
 * that goods item as a MyGoods extra.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * After a comment is sent: the points it earned, the score, and the goods the server recommends,
 * which open their detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentSuccessActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsThePointsAndRecommendationsAfterASentComment() throws Exception {
        OrdersServer.login(context);
        // In this reply, exp 5 feeds the points line, product gives the goods name, and rec_list
        // gives the single recommended row.
        server.answer("Comment/addComment", "{\"ret\":10000,\"msg\":\"评价成功\",\"result\":{\"exp\":\"5\",\"score\":\"4\","
                + "\"product\":\"双人火锅套餐\",\"rec_list\":[{\"goods_id\":\"31\",\"product\":\"海鲜自助晚餐\",\"team_price\":\"88\"}]}}");
        CommentActivityNew comment = Robolectric.buildActivity(CommentActivityNew.class, OrdersServer.commentIntent(context)).setup().get();
        server.await(1);
        ((StarBar) comment.findViewById(R.id.total_bar)).setStar(4f);
        ((EditText) comment.findViewById(R.id.comment_et)).setText("味道不错");
        comment.findViewById(R.id.title_bar_right_tv).performClick();
        // Two requests: getCommentInfo when the form opens, then addComment when it is sent.
        server.await(2);
        Intent next = ScreenTest.started(comment, CommentSuccessActivity.class);

        CommentSuccessActivity success = Robolectric.buildActivity(CommentSuccessActivity.class, next).setup().get();
        // The info line carries the exp value, so 5 gives 获得5经验值.
        assertEquals("评价成功，获得5经验值", ((TextView) success.findViewById(R.id.comment_success_info_tv)).getText().toString());
        assertEquals("双人火锅套餐", ((TextView) success.findViewById(R.id.goods_name_tv)).getText().toString());
        ListView recommended = (ListView) success.findViewById(R.id.recommend_lv);
        assertEquals(1, recommended.getAdapter().getCount());
        // The recommended list and its heading are shown because rec_list is not empty.
        assertShown(recommended, success.findViewById(R.id.recommend_tv));
        recommended.performItemClick(null, 0, 0);
        Intent goods = shadowOf(success).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The detail screen receives the row's goods item as MyGoods, carrying goods_id 31 from
        // rec_list.
        assertEquals("31", ((MyGoods) goods.getSerializableExtra("myGoods")).getGoods_id());
    }
}
