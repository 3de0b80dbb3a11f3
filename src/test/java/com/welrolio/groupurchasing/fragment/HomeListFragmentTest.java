package com.welrolio.groupurchasing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The home tab when its goods can't be had: the failure is shown, and a tap on it loads home again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListFragmentTest extends ScreenTest {

    @Test
    public void failedGoodsAreShownAndATapLoadsThemAgain() throws Exception {
        Session.get(context).setCity_id("2419");
        File goods = new File(data, "api7.mobile.groupbuy.example/api.php/UserRecommend/spRecommend");
        File away = new File(data, "spRecommend");
        FileUtils.moveFile(goods, away);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(4);
        View failed = main.findViewById(R.id.home_net_failed_layout);
        assertEquals(View.VISIBLE, failed.getVisibility());

        FileUtils.moveFile(away, goods);
        int before = appRequests(server).size();
        failed.performClick();
        await(before + 4);
        assertEquals(View.GONE, failed.getVisibility());
        ListView list = ((PullToRefreshCustomListView) main.findViewById(R.id.psv_to_refresh)).getRefreshableView();
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            shown |= row instanceof NormalGoods && "烤鸭双人套餐".equals(((NormalGoods) row).getShort_title());
        }
        assertTrue(shown);
    }
}
