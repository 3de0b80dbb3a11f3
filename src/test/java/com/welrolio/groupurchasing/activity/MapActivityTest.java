/*
 * Opens the map screen the way a user reaches it, from a cinema's address row, and checks its two
 * buttons. The routes button starts LookForRoutesActivity with the cinema's name and coordinates.
 * The local-map button either toasts when no map app is installed or offers the installed ones in
 * a picker. Packages registered through Robolectric's package manager are what the picker lists,
 * and a remembered choice is kept in Session so later clicks skip the picker.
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
import android.widget.CheckBox;
import android.widget.ListView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A cinema's place on the map: the routes to it, and handing it to a map app, which is picked from
 * the installed ones and can be remembered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapActivityTest extends ScreenTest {

    /**
     * Builds the map screen from the intent the cinema screen really starts, so it carries the
     * extras the cinema detail passes; await(3) lets the cinema's opening requests finish before
     * the address row is clicked.
     */
    private MapActivity openFromTheCinema() throws Exception {
        Intent intent = new Intent(context, CinemaDetailActivity.class).putExtra("cinemaId", "c9");
        CinemaDetailActivity cinema = Robolectric.buildActivity(CinemaDetailActivity.class, intent).setup().get();
        await(3);
        cinema.findViewById(R.id.rl_cinema_address).performClick();
        Intent place = started(cinema, MapActivity.class);
        return Robolectric.buildActivity(MapActivity.class, place).setup().get();
    }

    /**
     * Registers a package with Robolectric's package manager; the ApplicationInfo carries the same
     * package name, so code that reads it off the PackageInfo finds a match.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void theRoutesOpenAndWithoutAMapAppOnlyAMessageShows() throws Exception {
        MapActivity map = openFromTheCinema();
        map.findViewById(R.id.look_for_routes_btn).performClick();
        Intent routes = shadowOf(map).getNextStartedActivity();
        assertEquals(LookForRoutesActivity.class.getName(), routes.getComponent().getClassName());
        assertEquals("光明影城", routes.getStringExtra(LookForRoutesActivity.EXTRA_SHOP_NAME));
        assertEquals("39.93", routes.getStringExtra(LookForRoutesActivity.EXTRA_LAT));
        assertEquals("116.45", routes.getStringExtra(LookForRoutesActivity.EXTRA_LONG));

        map.findViewById(R.id.local_map_btn).performClick();
        assertEquals("没有找到地图应用", ShadowToast.getTextOfLatestToast());
        // A null next intent proves no map app was launched after the toast.
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void aPickedMapAppGetsThePlaceAndWhenRememberedIsUsedStraightAway() throws Exception {
        install("com.autonavi.minimap");
        install("com.tencent.map");
        MapActivity map = openFromTheCinema();
        map.findViewById(R.id.local_map_btn).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        ((CheckBox) picker.findViewById(R.id.remember)).setChecked(true);
        ListView apps = (ListView) picker.findViewById(R.id.apps_lv);
        // The package is read from the adapter before the click, so the asserts below hold
        // whichever order the two installed packages are listed in.
        String picked = ((com.welrolio.groupurchasing.entity.APP) apps.getAdapter().getItem(1)).getPackageName();
        shadowOf(apps).performItemClick(1);

        assertEquals(picked, Session.get(context).getDefaultMap());
        Intent view = shadowOf(map).getNextStartedActivity();
        assertEquals(picked, view.getPackage());
        // The geo URI is built as geo:lat,lng?q=lat,lng(name): here 39.93 and 116.45 twice, with
        // the cinema name in brackets.
        assertEquals("geo:39.93,116.45?q=39.93,116.45(光明影城)", view.getData().toString());

        // With the default stored, a second click opens the remembered app directly; the latest
        // dialog still being the first picker shows that no new picker appeared.
        map.findViewById(R.id.local_map_btn).performClick();
        assertEquals(picked, shadowOf(map).getNextStartedActivity().getPackage());
        assertEquals(picker, ShadowAlertDialog.getLatestAlertDialog());
    }
}
