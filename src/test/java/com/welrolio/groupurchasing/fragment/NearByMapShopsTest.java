/*
 * Checks how a nearby shop is shown. A Foods with two FoodGoods is built, and its distance is
 * computed from a fixed point with WelroLioMapUtils. The shop is then shown on a
 * NearByMapBottomFragment card added to a bare FragmentActivity, and as a marker on an AMap 2D
 * map. The card's name, distance and more-goods text, the DistanceTool text, and the marker's
 * object and latitude are compared with the expected values.
 */
package com.welrolio.groupurchasing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.DistanceTool;
import com.welrolio.groupurchasing.utils.WelroLioMapUtils;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;
import com.welrolio.groupurchasing.vo.updatedata.Foods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearByMapShopsTest {

    /**
     * Builds a shop with one filled goods item and one empty one, so the card counts two
     * groupbuys. lat, lng and distance are stored as given, and the distance may be null.
     */
    private Foods shop(String lat, String lng, String distance) {
        FoodGoods goods = new FoodGoods();
        goods.setProduct("双人套餐");
        goods.setShort_title("午市双人餐");
        goods.setPrice("59");
        goods.setValue("98");
        goods.setBought("120");
        ArrayList<FoodGoods> list = new ArrayList<FoodGoods>();
        list.add(goods);
        list.add(new FoodGoods());
        Foods foods = new Foods();
        foods.setFd_name("望京小馆");
        foods.setLat(lat);
        foods.setLng(lng);
        foods.setDistance(distance);
        foods.setGoods_list(list);
        return foods;
    }

    @Test
    public void aNearbyShopIsShownOnItsCardAndAsANumberedMarker() {
        // The shop lies 0.011 degrees of latitude north of this point at the same longitude,
        // roughly 0.011 × 111 km ≈ 1.22 km away.
        LatLonPoint me = new LatLonPoint(39.908, 116.397);
        // The distance starts null and is filled from the computed metres below.
        Foods foods = shop("39.919", "116.397", null);
        float meters = WelroLioMapUtils.calculateLineDistance(me,
                new LatLonPoint(Double.parseDouble(foods.getLat()), Double.parseDouble(foods.getLng())));
        // Rounded to whole metres, about 1223, and stored as text the way a server distance would
        // come.
        foods.setDistance(String.valueOf(Math.round(meters)));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearByMapBottomFragment card = NearByMapBottomFragment.newInstance(foods, 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        TextView name = card.getView().findViewById(R.id.item_shop_name_tv);
        TextView distance = card.getView().findViewById(R.id.item_shop_distance);
        // The card names the first goods' product, not the shop, prefixed with index 0 plus one.
        assertEquals("1、双人套餐", name.getText().toString());
        // About 1223 m from the distance text is shown as 1.2 km.
        assertEquals("1.2 km", distance.getText().toString());
        assertEquals("查看全部2个团购", ((TextView) card.getView().findViewById(R.id.more_tv)).getText().toString());
        // From the same metres, DistanceTool gives the Chinese unit: 1.2公里.
        assertEquals("1.2公里", DistanceTool.getDistanceStr(meters));

        MapView mapView = new MapView(activity);
        mapView.onCreate(null);
        AMap map = mapView.getMap();
        // Index 0 again, so the marker's object is "1", matching the number on the card.
        Marker marker = WelroLioMapUtils.createMarker(activity, map, foods.getLat(), foods.getLng(), 0, false);
        assertNotNull(marker);
        assertEquals("1", marker.getObject());
        // Compared with a tolerance because the position comes from parsing the "39.919" string
        // into a double.
        assertEquals(39.919, marker.getPosition().latitude, 1e-6);
    }
}
