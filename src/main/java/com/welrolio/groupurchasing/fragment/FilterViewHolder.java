/*
 * Holds the views, checkboxes and adapters of a group-buy list filter panel and keeps them in step
 * with the filter data. reset shows only the filter sections a Selector lists and reloads the
 * price options. config copies a GetGoodsParams request into the checkboxes and adapter
 * selections, and clear unchecks every box and selects index 0 in both adapters. The public fields
 * are filled in by the panel's owner before these methods run, and reset and config use them
 * without null checks.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.welrolio.groupurchasing.activity.PriceAdapter;
import com.welrolio.groupurchasing.adapter.PersonAdapter;
import com.welrolio.groupurchasing.vo.updatedata.GetGoodsParams;
import com.welrolio.groupurchasing.vo.updatedata.Selector;

import java.util.List;

/**
 * 团购列表筛选辅助类
 */
public class FilterViewHolder {
    //筛选视图
	public View appoingView;// 指定日期筛选视图
	public View holidayView;// 假日通用筛选视图
	public View personView;// 人数筛选视图
	public View priceView;// 价格筛选视图
	public View voucherView;// 凭证筛选视图
	public GridView priceGv;
	public GridView personGv;

	public CheckBox appointCb;
	public CheckBox holidayCb;
	public CheckBox voucherCb;
	
	public PriceAdapter priceAdapter;
	public PersonAdapter personAdapter;

    public void clear() {
        if (appointCb != null) {
            appointCb.setChecked(false);
        }

        if (voucherCb != null) {
            voucherCb.setChecked(false);
        }

        if (holidayCb != null) {
            holidayCb.setChecked(false);
        }

        if (priceAdapter != null) {
        	priceAdapter.setSelected(0);
        }

        if (personAdapter != null) {
        	personAdapter.setSelected(0);
        }
	}

	public void reset(Selector selector) {
		if (selector != null) {
            List<String> filter = selector.getFilters();// 变化的筛选条件
            // Codes are 1-based strings: "1" holiday, "2" appointment, "3" persons, "4" price, "5"
            // voucher. For example, ["2","4"] shows only the appointment and price views. A code
            // outside 1 to 5 or a non-numeric code throws.
            boolean[] states = {false, false, false, false, false};// 保持各个筛选条件的状态
            for (String item : filter) {
                states[Integer.parseInt(item)-1] = true;
            }

            holidayView.setVisibility(states[0]?View.VISIBLE:View.GONE);
            appoingView.setVisibility(states[1]?View.VISIBLE:View.GONE);
            personView.setVisibility(states[2]? View.VISIBLE:View.GONE);
            priceView.setVisibility(states[3]?View.VISIBLE:View.GONE);
            voucherView.setVisibility(states[4]?View.VISIBLE:View.GONE);
            // 筛选数据的更新
            if (states[3]) {
            	// Price options are reloaded only when the price section is shown.
            	priceAdapter.setData(selector.getPrice());
            }
		}
	}

    public void config(GetGoodsParams requestParams) {
    	// Booking, voucher and holiday each check their box only when the parameter is "1".
    	appointCb.setChecked(isChecked(requestParams.getBooking()));
    	voucherCb.setChecked(isChecked(requestParams.getVoucher()));
    	holidayCb.setChecked(isChecked(requestParams.getHoliday()));
    	priceAdapter.setSelectedId(requestParams.getPrice_range());
    	personAdapter.setSelectedId(requestParams.getMeal());
    }
    
    private boolean isChecked(String value) {
    	// Only the exact string "1" counts as checked; null or any other value leaves the box
    	// unchecked.
    	return value != null && "1".equals(value);
    }
}
