/*
 * Feeds a popup list that shows either the districts or the subway lines of one DistrictList,
 * picked by the static TYPE switch. In district mode an extra "nearby" row can come first when
 * isNearby is set, so getCount adds one and getItem shifts every later position down by one.
 * getView reuses AllCategoryAdapter's ViewHolder and fills in the name and a count from
 * TradeAreaNums. It shows an arrow when the entry has more than one child. setData, setNumMap and
 * setType redraw the list, but setNearby does not, so its change appears only on the next redraw.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.updatedata.District;
import com.welrolio.groupurchasing.vo.updatedata.DistrictUpdate;
import com.welrolio.groupurchasing.vo.updatedata.Subway;
import com.welrolio.groupurchasing.vo.updatedata.TradeAreaNums;

import java.util.Map;

public class DistrictPopupAdapter extends BaseAdapter {
    private DistrictUpdate.DistrictList list;
    private TradeAreaNums numMap;

    /**
     * Static, so one value is shared by every instance, and each new adapter resets it to
     * TRADE_AREA for all of them.
     */
    public static DistrictType TYPE;
    public enum DistrictType {TRADE_AREA, SUBWAY}

    private Context context;
    private boolean isNearby; // 这代表是否需要开头带有"附近"这两个字

    public DistrictPopupAdapter(Context context){
        this.context = context;
        TYPE = DistrictType.TRADE_AREA;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (list != null){
            switch (TYPE){
                case TRADE_AREA:
                    // Subway-mode counting below ignores isNearby, so the extra row exists only in
                    // district mode.
                    count = list.getDistricts() == null ? 0 : list.getDistricts().size();
                    // For example, 5 districts with isNearby set give 6 rows.
                    if (isNearby){
                        count ++;
                    }
                    break;
                case SUBWAY:
                    count =  list.getSubways() == null ? 0 : list.getSubways().size();
                    break;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (list != null){
            switch (TYPE){
                case TRADE_AREA:
                    // With no districts, only the nearby row (if enabled) is returned at
                    // position 0.
                    if (isNearby || (list.getDistricts() != null && list.getDistricts().size() >= 1)){
                        // With the nearby row present, position 0 is the localized "nearby" string
                        // and position 3 maps to district index 2.
                        if (isNearby){
                            if (position == 0) {
                                obj = context.getResources().getString(R.string.nearby);
                                break;
                            } else {
                                position--;
                            }
                        }
                        obj = list.getDistricts().get(position);
                    }
                    break;
                case SUBWAY:
                    if (list.getSubways() != null && list.getSubways().size() >= 1){
                        obj = list.getSubways().get(position);
                    }
                    break;
            }
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllCategoryAdapter.ViewHolder holder;
        if (convertView == null){
            holder = new AllCategoryAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_category_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_cate_name);
            holder.numTv = (TextView) convertView.findViewById(R.id.tv_cate_num);
            holder.rightIv = (ImageView) convertView.findViewById(R.id.iv_cate_right);
            convertView.setTag(holder);
        } else
            holder = (AllCategoryAdapter.ViewHolder) convertView.getTag();
        // getItem returns null when no list is set, and then the row is left as it was last bound.
        Object obj = getItem(position);
        if (obj != null){
            String name = "", num = "";
            boolean hasSub = false;
            // A String only ever comes from the nearby row, which always gets the arrow because it
            // opens its own sub-options.
            if (obj instanceof String){
                name = obj.toString();
                hasSub = true;
            } else if (obj instanceof District){
                District dis = (District) obj;
                name = dis.getDistrict_name();
                if (numMap != null){
                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (Map) numMap.getDistrict().get(dis.getDistrict_id());
                    if (map != null){
                        num = map.get("0");
                    } else
                        num = "";
                }
                // The arrow needs at least two trade areas, so a district with exactly one shows
                // none.
                hasSub = dis.getTradeAreas() != null && dis.getTradeAreas().size() > 1;
            } else if (obj instanceof Subway){
                Subway subway = (Subway) obj;
                name = subway.getLine_name();
                if (numMap != null){
                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (Map) numMap.getSubway().get(subway.getLine_id());
                    if (map != null){
                        num = map.get("0");
                    } else
                        num = "";
                }
                hasSub = subway.getStations() != null && subway.getStations().size() > 1;
            }
            holder.nameTv.setText(name);
            holder.numTv.setText(num);
            if (hasSub){
                holder.rightIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so rows without it stay
                // aligned.
                holder.rightIv.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public void setData(DistrictUpdate.DistrictList list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setNumMap(TradeAreaNums map){
        this.numMap = map;
        notifyDataSetChanged();
    }

    public void setType(DistrictType TYPE){
        // This compares against the static field, so it only redraws when the shared mode actually
        // changes.
        if (this.TYPE != TYPE){
            this.TYPE = TYPE;
            notifyDataSetChanged();
        }
    }

    public void setNearby(boolean nearby){
        isNearby = nearby;
    }

    public boolean isNearby(){
        return isNearby;
    }

    public boolean hasSubways(){
        // Needs a non-null list from setData first, and is true only when there are at least two
        // subway lines.
        return list.getSubways() != null && list.getSubways().size() > 1;
    }
}
