package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The route map: a tab with no routes yet searches through the map SDK. Offline the search fails,
 * so the screen shows that no route was found and offers other map apps, of which none is installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LookForRoutesMapActivityTest extends ScreenTest {

    @Test
    public void aWalkSearchThatFailsShowsNoRoutes() throws Exception {
        // what the routes screen hands on when its bus search found nothing
        ConstantValues.RoutesToMapData.busPaths = new ArrayList<>();
        ConstantValues.RoutesToMapData.drivePaths = new ArrayList<>();
        ConstantValues.RoutesToMapData.walkPaths = new ArrayList<>();
        ConstantValues.RoutesToMapData.busPathPlans = new ArrayList<>();
        ConstantValues.RoutesToMapData.drivePathPlans = new ArrayList<>();
        ConstantValues.RoutesToMapData.walkPathPlans = new ArrayList<>();
        ConstantValues.RoutesToMapData.routeType = LookForRoutesMapActivity.ROUTE_TYPE_BUS;
        LatLonPoint me = new LatLonPoint(39.908, 116.397);
        LatLonPoint shop = new LatLonPoint(39.911, 116.399);
        ConstantValues.RoutesToMapData.startPoint = ConstantValues.RoutesToMapData.myPoint = me;
        ConstantValues.RoutesToMapData.endPoint = ConstantValues.RoutesToMapData.targetPoint = shop;
        ConstantValues.RoutesToMapData.startName = "我的位置";
        ConstantValues.RoutesToMapData.targetName = "望京店";
        LookForRoutesMapActivity activity = Robolectric.buildActivity(LookForRoutesMapActivity.class).setup().get();
        View progress = activity.findViewById(R.id.progress_bar);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        activity.findViewById(R.id.walk).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(20, () -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_routes_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pager).getVisibility());

        activity.findViewById(R.id.to_other_map_btn).performClick();
        assertEquals("没有找到地图应用", ShadowToast.getTextOfLatestToast());
    }
}
