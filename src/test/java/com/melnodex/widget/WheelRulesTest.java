package com.melnodex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.melnodex.R;
import com.melnodex.vo.AddressList;
import com.melnodex.vo.Area;
import com.melnodex.vo.Province;
import com.melnodex.vo.Town;
import com.melnodex.widget.adr.WheelAddress;
import com.melnodex.widget.timeWheel.NumericWheelAdapter;
import com.melnodex.widget.timeWheel.OnWheelChangedListener;
import com.melnodex.widget.timeWheel.OnWheelScrollListener;
import com.melnodex.widget.timeWheel.WheelView;
import com.melnodex.widget.timer.WheelMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Wheel index and value rules: wrapping, clamping, listeners, date and address wheels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void numericAdapterFormatsValueAtIndex() {
        NumericWheelAdapter minutes = new NumericWheelAdapter(activity, 0, 59, "%02d");
        assertEquals(60, minutes.getItemsCount());
        assertEquals("07", minutes.getItemText(7));
        assertNull(minutes.getItemText(60));
        assertEquals("1990", new NumericWheelAdapter(activity, 1900, 2000).getItemText(90).toString());
    }

    @Test
    public void cyclicWheelWrapsAndPlainWheelClamps() {
        final List<String> events = new ArrayList<String>();
        WheelView hours = new WheelView(activity);
        hours.setViewAdapter(new NumericWheelAdapter(activity, 0, 23, "%02d"));
        hours.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                events.add(oldValue + ">" + newValue);
            }
        });
        hours.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                events.add("start");
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                events.add("finish");
            }
        });
        hours.setCyclic(true);
        hours.setCurrentItem(-1);
        assertEquals(23, hours.getCurrentItem());
        hours.setCurrentItem(25, true);
        assertEquals(1, hours.getCurrentItem());
        hours.setCurrentItem(1);
        hours.setCyclic(false);
        hours.setCurrentItem(30);
        assertEquals(23, hours.getCurrentItem());
        assertEquals("[0>23, start, 23>1, finish, 1>23]", events.toString());
    }

    @Test
    public void dateWheelKeepsDaysOfSelectedMonth() {
        View picker = LayoutInflater.from(activity).inflate(R.layout.select_timer_dialog, null);
        WheelMain.setSTART_YEAR(1900);
        WheelMain.setEND_YEAR(2030);
        WheelMain wheelMain = new WheelMain(picker);
        wheelMain.initDateTimePicker();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2000 - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(1);
        WheelView day = (WheelView) picker.findViewById(R.id.day);
        assertEquals(29, day.getViewAdapter().getItemsCount());
        day.setCurrentItem(28);
        assertEquals("2000-02-29", wheelMain.getTime());
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2001 - 1900);
        assertEquals(28, day.getViewAdapter().getItemsCount());
        assertEquals("2001-02-28", wheelMain.getTime());
    }

    @Test
    public void addressWheelFollowsProvinceAndCity() {
        AddressList<Province> provinces = new AddressList<Province>();
        provinces.add(province("11", "北京市", new Town("1101", "市辖区"), new Area("110101", "东城区")));
        Province hebei = province("13", "河北省", new Town("1301", "石家庄市"), new Area("130102", "长安区"));
        Town tangshan = new Town("1302", "唐山市");
        tangshan.getAreas().add(new Area("130202", "路南区"));
        hebei.getTowns().add(tangshan);
        provinces.add(hebei);
        View view = LayoutInflater.from(activity).inflate(R.layout.address_dialog, null);
        WheelAddress wheelAddress = new WheelAddress(activity, view);
        wheelAddress.setmProvinces(provinces);
        wheelAddress.initDateTimePicker();
        assertEquals("东城区", wheelAddress.getArea().getName());
        ((WheelView) view.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) view.findViewById(R.id.id_city)).setCurrentItem(1);
        assertEquals("河北省", wheelAddress.getProvince().getName());
        assertEquals("唐山市", wheelAddress.getTown().getName());
        assertEquals("路南区", wheelAddress.getArea().getName());
        ((WheelView) view.findViewById(R.id.id_province)).setCurrentItem(0);
        assertEquals("市辖区", wheelAddress.getTown().getName());
        assertEquals("东城区", wheelAddress.getArea().getName());
    }

    private static Province province(String id, String name, Town town, Area area) {
        Province p = new Province(id, name);
        town.getAreas().add(area);
        p.getTowns().add(town);
        return p;
    }
}
