/*
 * Binds two WheelViews to a province list. A province change runs updateTowns, which rebuilds the
 * city wheel from the selected province, resets it to the first city and calls the onTownChanged
 * hook for subclasses. setmProvinces must run before initDateTimePicker, because the province
 * adapter is built from the list held at that moment.
 */
package com.melnodex.widget.adr;

import android.content.Context;
import android.view.View;

import com.melnodex.R;
import com.melnodex.vo.AddressList;
import com.melnodex.vo.Province;
import com.melnodex.vo.Town;
import com.melnodex.widget.adrWheel.ArrayWheelAdapter;
import com.melnodex.widget.timeWheel.OnWheelChangedListener;
import com.melnodex.widget.timeWheel.WheelView;

/**
 * 省、市两个滚轮的地址选择器：换省时市滚轮换成该省的城市并回到第一项。
 */
public class WheelProvinceAddress {

    protected final Context context;
    protected final View view;
    private AddressList<Province> mProvinces = new AddressList<Province>();
    private WheelView mProvinceWheel, mTownWheel;

    public WheelProvinceAddress(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void setmProvinces(AddressList<Province> provinces) {
        // null becomes an empty list, so getProvince never indexes null and returns null instead.
        mProvinces = provinces == null ? new AddressList<Province>() : provinces;
    }

    public void initDateTimePicker() {
        initWheels(R.id.province, R.id.city);
    }

    /** 建省、市滚轮，都选第一项 */
    protected void initWheels(int provinceId, int townId) {
        mProvinceWheel = (WheelView) view.findViewById(provinceId);
        mTownWheel = (WheelView) view.findViewById(townId);
        mProvinceWheel.setViewAdapter(new ArrayWheelAdapter<Province>(context, mProvinces));
        mProvinceWheel.setCurrentItem(0);
        // Called directly so the city wheel and the hook are filled for the initial selection,
        // before any change listener exists.
        updateTowns();
        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateTowns();
            }
        });
        mTownWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only a city change made on the wheel reaches the hook here; province changes
                // reach it through updateTowns.
                onTownChanged();
            }
        });
    }

    private void updateTowns() {
        Province province = getProvince();
        mTownWheel.setViewAdapter(new ArrayWheelAdapter<Town>(context, province == null ? new AddressList<Town>() : province.getTowns()));
        mTownWheel.setCurrentItem(0);
        onTownChanged();
    }

    /** 所选城市变了 */
    protected void onTownChanged() {
    }

    /** 所选的省，没有省时为 null */
    public Province getProvince() {
        int i = mProvinceWheel.getCurrentItem();
        // Returns null when the list is empty, e.g. index 0 with size 0.
        return i < mProvinces.size() ? mProvinces.get(i) : null;
    }

    /** 所选的市，没有时为 null */
    public Town getTown() {
        Province province = getProvince();
        int i = mTownWheel.getCurrentItem();
        // Null when no province is selected or the province has no cities.
        return province != null && i < province.getTowns().size() ? province.getTowns().get(i) : null;
    }
}
