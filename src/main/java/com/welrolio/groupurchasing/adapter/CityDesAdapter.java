/*
 * Shows destination cities grouped under section labels and implements SectionIndexer so a
 * fast-scroll index can jump between groups. setData supplies three matching structures: a map
 * from label to cities, the ordered labels, and the starting list position of each label. getItem
 * and getView turn a flat position into a section by binary search over the start positions, then
 * into an index inside that section's list. A group header is drawn only on the first row of each
 * section.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CityDesAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Start positions in ascending order, one per label and in the same order as
     * mNavigationLabels; binary search depends on that order.
     */
    private List<Integer> mPositions;

    private List<String> mNavigationLabels;
    private Map<String, List<TravelCityList.DesCity>> mCategoryMap;
    private Context context;

    public CityDesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (mCategoryMap == null) {
            return 0;
        }
        int count = 0;
        // The row count is the total size of every list in the map, and it stays 0 until setData
        // supplies a map.
        Iterator iter = mCategoryMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            List v = (List) entry.getValue();
            count += v.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // For example, with starts [0, 3, 7], position 5 falls in section 1, and 5 - 3 = 2 gives
        // the item index inside that section's list.
        int sectionIndex = getSectionForPosition(position);
        String key = mNavigationLabels.get(sectionIndex);
        List<TravelCityList.DesCity> itemList = mCategoryMap.get(key);
        int itemIndex = position - getPositionForSection(sectionIndex);
        return itemList.get(itemIndex);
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
            view = View.inflate(context, R.layout.list_item_descity, null);
            holder = new ViewHolder();
            holder.nameTv = (TextView) view.findViewById(R.id.tv_descity_name);
            holder.numTv = (TextView) view.findViewById(R.id.tv_descity_num);
            holder.groupTv = (TextView) view.findViewById(R.id.tv_group_title);
            holder.selectIv = (ImageView) view.findViewById(R.id.iv_select_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        int sectionIndex = getSectionForPosition(position);
        // The header text shows only when this row is the first position of its section; recycled
        // rows must have it hidden again.
        if (getPositionForSection(sectionIndex) == position) {
            holder.groupTv.setVisibility(View.VISIBLE);
            holder.groupTv.setText(mNavigationLabels.get(sectionIndex));
        } else {
            holder.groupTv.setVisibility(View.GONE);
        }
        String key = mNavigationLabels.get(sectionIndex);
        List<TravelCityList.DesCity> itemList = mCategoryMap.get(key);
        int itemIndex = position - getPositionForSection(sectionIndex);
        TravelCityList.DesCity descity = itemList.get(itemIndex);

        holder.nameTv.setText(descity.getDesCityName());
        holder.numTv.setText(descity.getNum());
        return view;
    }

    /**
     * 重置数据
     */
    public void setData(List<TravelCityList.DesCity> contentList, Map<String, List<TravelCityList.DesCity>> categoryMap,
                        List<String> navigationLabels, List<Integer> positions) {
        // The first list argument is not stored; only the map, labels and positions are used to
        // build rows.
        this.mCategoryMap = categoryMap;
        this.mNavigationLabels = navigationLabels;
        this.mPositions = positions;
        notifyDataSetChanged();
    }

    /**
     * @return 获取SectionIndexer需要的sections
     */
    @Override
    public Object[] getSections() {
        // Section objects are the label strings themselves, in navigation order.
        return mNavigationLabels.toArray();
    }

    /**
     * @param sectionIndex 传入的section index
     * @return 对应section第一个item的position
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= mPositions.size()) {
            return -1;
        }
        return mPositions.get(sectionIndex);
    }

    /**
     * @param position 传入的item position
     * @return 对应section的索引值
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // A miss returns -(insertion point) - 1, and subtracting 2 from its negation gives the
        // section just before the insertion point. For starts [0, 3, 7] and position 5, the search
        // returns -3, so the section is 3 - 2 = 1.
        int index = Arrays.binarySearch(mPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    static class ViewHolder {
        ImageView selectIv;
        TextView numTv;
        TextView nameTv;
        TextView groupTv;
    }
}
