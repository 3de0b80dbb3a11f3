/*
 * Feeds the second-level popup list with the trade areas of a District, the stations of a Subway
 * line, or the fixed nearby options from a string-array resource. What it shows depends on the
 * runtime type of the object given to setData or setNearbyData. getCount also records parentId,
 * the district or line id. getView then uses parentId to pick that parent's map in TradeAreaNums
 * and look up each child's count by the child's own id. So getView depends on getCount having run
 * for the current data, which the list widget does before it asks for views.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.updatedata.District;
import com.welrolio.groupurchasing.vo.updatedata.Station;
import com.welrolio.groupurchasing.vo.updatedata.Subway;
import com.welrolio.groupurchasing.vo.updatedata.TradeArea;
import com.welrolio.groupurchasing.vo.updatedata.TradeAreaNums;

import java.util.Map;

public class DistrictSubPopupAdapter extends BaseAdapter {
    private TradeAreaNums numMap;
    private Object data; // District/Subway 下属的商圈或站台, 或附近的String数组
    private String[] nearby;
    private String parentId; // 数据对应的行政区/地铁线路id

    private Context context;

    public DistrictSubPopupAdapter(Context context){
        this.context = context;
        // Loaded once here. setNearbyData only points data at this array.
        nearby = context.getResources().getStringArray(R.array.district_nearby);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (data != null){
            if (data instanceof District){
                District district = (District) data;
                // getCount sets parentId as a side effect, and getView reads it later.
                parentId = district.getDistrict_id();
                count = district.getTradeAreas() == null ? 0 : district.getTradeAreas().size();
            } else if (data instanceof Subway){
                Subway subway = (Subway) data;
                parentId = subway.getLine_id();
                count = subway.getStations() == null ? 0 : subway.getStations().size();
            } else if (data instanceof String[]){
                count = nearby.length;
                // A null parentId turns off the count lookup in getView, so nearby rows show no
                // number.
                parentId = null; // 表示是nearby
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // No null check here; the list only asks for positions below getCount.
        if (data instanceof District){
            District district = (District) data;
            obj = district.getTradeAreas().get(position);
        } else if (data instanceof Subway){
            Subway subway = (Subway) data;
            obj = subway.getStations().get(position);
        } else if (data instanceof String[]){
            obj = nearby[position];
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the name and count views are bound; this holder leaves rightIv unset.
        AllCategoryAdapter.ViewHolder holder;
        if (convertView == null){
            holder = new AllCategoryAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_category_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_cate_name);
            holder.numTv = (TextView) convertView.findViewById(R.id.tv_cate_num);
            convertView.setTag(holder);
        } else
            holder = (AllCategoryAdapter.ViewHolder) convertView.getTag();
        Object obj = getItem(position);
        // Both start empty, so a recycled row never keeps the text of an item it showed earlier.
        String name = "", num = "";
        if (obj instanceof String){
            name = obj.toString();
        } else if (obj instanceof TradeArea){
            TradeArea area = (TradeArea) obj;
            name = area.getTrade_area_name();
            if (numMap != null && parentId != null){
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map) numMap.getDistrict().get(parentId);
                if (map != null){
                    num = map.get(area.getId());
                }
            }
        } else if (obj instanceof Station){
            Station station = (Station) obj;
            name = station.getZhan_name();
            if (numMap != null && parentId != null){
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map) numMap.getSubway().get(parentId);
                if (map != null){
                    num = map.get(station.getZhan_id());
                }
            }
        }
        holder.nameTv.setText(name);
        holder.numTv.setText(num);
        return convertView;
    }

    public void setData(Object data){
        this.data = data;
        notifyDataSetChanged();
    }

    public void setNum(TradeAreaNums numMap){
        this.numMap = numMap;
        notifyDataSetChanged();
    }

    public Object getData(){
        return data;
    }

    public void setNearbyData(){
        // Shares the resource array rather than copying it, and getCount will set parentId to
        // null.
        data = nearby;
        notifyDataSetChanged();
    }

    public void clear(){
        // The count drops to 0, while parentId keeps its old value until getCount runs again with
        // new data.
        data = null;
        notifyDataSetChanged();
    }
}
