/*
 * Lists hot destination cities, showing each city's name and count. setData swaps in the caller's
 * list by reference and redraws. A divider is hidden at every fourth position.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;

import java.util.List;

public class CityHotAdapter extends BaseAdapter {
    private Context context;
    private List<TravelCityList.DesCity> list;

    public CityHotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Until setData is called the list is null and no rows are reported.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.list_item_hotcity, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.tv_hotcity);
            holder.numTv = (TextView) view.findViewById(R.id.tv_hotcity_num);
            holder.divider = view.findViewById(R.id.iv_hotcity_divider);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TravelCityList.DesCity desCity = (TravelCityList.DesCity) getItem(position);
        holder.tv.setText(desCity.getDesCityName());
        holder.numTv.setText(desCity.getNum());

        // Positions 0, 4, 8 and so on hide the divider but keep its space with INVISIBLE. Other
        // positions restore it, since a recycled row may still have it hidden.
        if (position % 4 == 0) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            if (holder.divider.getVisibility() != View.VISIBLE) {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    public void setData(List<TravelCityList.DesCity> desCities) {
        list = desCities;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv;
        TextView numTv;
        View divider;
    }
}
