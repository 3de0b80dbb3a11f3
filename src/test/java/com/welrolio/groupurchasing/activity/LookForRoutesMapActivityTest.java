/*
 * Checks the route map screen, which reads its routes, points and names from the static
 * ConstantValues.RoutesToMapData fields rather than from intent extras. open resets those fields
 * and builds the screen with setup(). Empty lists make the walk and drive tabs search through the
 * map SDK, whose answers come from files under data. The progress bar is polled until it hides,
 * and deleting the driving file gives the no-routes view. The other-maps button lists only
 * installed map apps, starts an ACTION_VIEW geo intent for the shop in the chosen one, and can
 * remember that choice.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.APP;
import com.welrolio.groupurchasing.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The route map: a tab with no routes yet searches through the map SDK, whose server answers from
 * the test data; other map apps are offered for the shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LookForRoutesMapActivityTest extends ScreenTest {

    /** What the routes screen hands on when its bus search found nothing */
    private LookForRoutesMapActivity open(String shopName) {
        // Fresh lists each time, since the fields are static and an earlier test may have filled
        // them; an empty list is what makes a tab search.
        ConstantValues.RoutesToMapData.busPaths = new ArrayList<>();
        ConstantValues.RoutesToMapData.drivePaths = new ArrayList<>();
        ConstantValues.RoutesToMapData.walkPaths = new ArrayList<>();
        ConstantValues.RoutesToMapData.busPathPlans = new ArrayList<>();
        ConstantValues.RoutesToMapData.drivePathPlans = new ArrayList<>();
        ConstantValues.RoutesToMapData.walkPathPlans = new ArrayList<>();
        ConstantValues.RoutesToMapData.routeType = LookForRoutesMapActivity.ROUTE_TYPE_BUS;
        LatLonPoint me = new LatLonPoint(39.908, 116.397);
        LatLonPoint shop = new LatLonPoint(39.911, 116.399);
        // The start and the user's point are one object, and so are the end and the shop.
        ConstantValues.RoutesToMapData.startPoint = ConstantValues.RoutesToMapData.myPoint = me;
        ConstantValues.RoutesToMapData.endPoint = ConstantValues.RoutesToMapData.targetPoint = shop;
        ConstantValues.RoutesToMapData.startName = "我的位置";
        ConstantValues.RoutesToMapData.targetName = shopName;
        return Robolectric.buildActivity(LookForRoutesMapActivity.class).setup().get();
    }

    @Test
    public void aWalkSearchShowsItsWayAndStepsAndAFailedOneOffersOtherMaps() throws Exception {
        LookForRoutesMapActivity activity = open("望京店");
        View progress = activity.findViewById(R.id.progress_bar);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // The walk list is empty, so the click starts a search and shows the progress bar at once.
        activity.findViewById(R.id.walk).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // while it searches the map shows where the user is and the shop
        List<Marker> ends = ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(2, ends.size());
        assertEquals(39.908, ends.get(0).getPosition().latitude, 1e-6);
        assertEquals(39.911, ends.get(1).getPosition().latitude, 1e-6);
        // The bar leaving VISIBLE marks the end of the search, whether it found a way or not.
        waitFor(20, () -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertTrue(activity.findViewById(R.id.no_routes_layout).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
        // the way the map server answered, its steps after the start
        assertEquals("1、途径东长安街", textOf(activity, R.id.titleTv));
        assertEquals(Arrays.asList("我的位置", "沿东长安街向东步行2.1公里", "沿东三环北路向北步行11.8公里到达终点"),
                texts(activity.findViewById(R.id.plan_list_content), R.id.content));

        // a way the server does not find leaves the other map apps, of which none is installed
        new File(data, "restapi.amap.com/v3/direction/driving").delete();
        activity.findViewById(R.id.drive).performClick();
        waitFor(20, () -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_routes_layout).getVisibility());
        // None of the map packages is installed in this test, so the button toasts instead of
        // opening a dialog.
        activity.findViewById(R.id.to_other_map_btn).performClick();
        assertEquals("没有找到地图应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherMapAppOpensAtTheShopAndCanBeKept() throws Exception {
        PackageManager pm = context.getPackageManager();
        // Three packages are installed through the shadow PackageManager, each labelled with its
        // package name; the third is not a map app and must be filtered out.
        for (String pkg : new String[]{"com.autonavi.minimap", "com.sogou.map.android.maps", "com.example.notes"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg;
            shadowOf(pm).installPackage(info);
        }
        // The name carries full-width brackets, which the geo label drops.
        LookForRoutesMapActivity activity = open("望京店（东门）");
        activity.findViewById(R.id.to_other_map_btn).performClick();
        // the two map apps, not the notes app, are offered
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView apps = dialog.findViewById(R.id.apps_lv);
        assertEquals(2, apps.getAdapter().getCount());
        // The adapter order is not relied on: the chosen app's index comes from item 0's package
        // name.
        int sogou = "com.sogou.map.android.maps".equals(((APP) apps.getAdapter().getItem(0)).getPackageName()) ? 0 : 1;
        ((CheckBox) dialog.findViewById(R.id.remember)).setChecked(true);
        // Choosing closes the dialog and starts an ACTION_VIEW intent limited to that package.
        shadowOf(apps).performItemClick(sogou);
        assertEquals(false, dialog.isShowing());
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("com.sogou.map.android.maps", shown.getPackage());
        // Sogou takes Baidu's coordinates for the point; the label loses its brackets
        String data = shown.getData().toString();
        // Only the start of the converted latitude is checked, while the query keeps the shop's
        // own 39.911,116.399.
        assertTrue(data, data.startsWith("geo:39.917"));
        assertTrue(data, data.endsWith("?q=39.911,116.399(望京店东门)"));

        // the kept app opens at once the next time
        activity.findViewById(R.id.to_other_map_btn).performClick();
        // The latest dialog is still the first one, so no new dialog was built and the kept app
        // started directly.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("com.sogou.map.android.maps", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
