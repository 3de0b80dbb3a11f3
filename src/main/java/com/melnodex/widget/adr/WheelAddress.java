/*
 * Adds a district wheel to the province/city picker by overriding the onTownChanged hook, which
 * rebuilds the district list for the selected city.
 */
package com.melnodex.widget.adr;

import android.content.Context;
import android.view.View;

import com.melnodex.R;
import com.melnodex.vo.AddressList;
import com.melnodex.vo.Area;
import com.melnodex.vo.Town;
import com.melnodex.widget.adrWheel.ArrayWheelAdapter;
import com.melnodex.widget.timeWheel.WheelView;

/**
 * 省、市、区三个滚轮的地址选择器：换市时区滚轮换成该市的区县并回到第一项。
 */
public class WheelAddress extends WheelProvinceAddress {

    private WheelView mAreaWheel;

    public WheelAddress(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initDateTimePicker() {
        // Must be looked up before initWheels, which already calls onTownChanged and would
        // otherwise touch a null wheel.
        mAreaWheel = (WheelView) view.findViewById(R.id.id_district);
        initWheels(R.id.id_province, R.id.id_city);
    }

    @Override
    protected void onTownChanged() {
        Town town = getTown();
        // A missing city yields an empty list instead of null.
        mAreaWheel.setViewAdapter(new ArrayWheelAdapter<Area>(context, town == null ? new AddressList<Area>() : town.getAreas()));
        mAreaWheel.setCurrentItem(0);
    }

    /** 所选的区县，没有时为 null */
    public Area getArea() {
        Town town = getTown();
        int i = mAreaWheel.getCurrentItem();
        // Bounds-checked, so an empty district list returns null.
        return town != null && i < town.getAreas().size() ? town.getAreas().get(i) : null;
    }
}
