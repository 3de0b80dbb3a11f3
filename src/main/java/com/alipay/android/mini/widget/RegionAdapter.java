/*
 * Binds a list of region entries to rows inflated from the mini_region layout. Rows are recycled:
 * a new row stores a RegionViewHolder holding its four views as its tag, and a reused row reads
 * that holder back instead of searching the views again. Each bind writes the row index into the
 * entry, shows or hides the header, and fills in the region name and number.
 */
package com.alipay.android.mini.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.app.util.ResUtils;

import java.util.List;

/**
 * Every element of regions must be a RegionAdapter.RegionInfo, because getView casts each item to
 * that type.
 */
public class RegionAdapter extends BaseAdapter {
    private List         regions = null;

    private Context      context;

    /**
     * The list is kept by reference, so later changes to it are seen on the next refresh.
     */
    public RegionAdapter(Context context, List regions) {
        super();
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        RegionViewHolder viewHolder = null;
        // A recycled convertView must come from this adapter, since its tag is cast to
        // RegionViewHolder.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            int lid = ResUtils.getLayoutId("mini_region");
            view = mInflater.inflate(lid, null);
            viewHolder = new RegionViewHolder();
            viewHolder.topLayout2 = (LinearLayout) view.findViewById(ResUtils
                .getId("contact_item_head"));
            viewHolder.titleText = (TextView) view.findViewById(ResUtils
                .getId("contact_item_header_text"));
            viewHolder.subtitleText = (TextView) view.findViewById(ResUtils
                .getId("region_name"));
            viewHolder.regionNumberText = (TextView) view.findViewById(ResUtils.getId("region_number"));
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RegionViewHolder) view.getTag();
        }
        RegionInfo mContactCandidate = (RegionInfo) (regions.get(position));
        // The entry records the row it was last bound to, overwriting any earlier value.
        mContactCandidate.position = position;
        // Both branches set the header's visibility, so a recycled row never keeps the previous
        // entry's header.
        if (mContactCandidate.hasHeader) {

            viewHolder.topLayout2.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(mContactCandidate.headerText);
        } else {
            viewHolder.topLayout2.setVisibility(View.GONE);
        }

        viewHolder.subtitleText.setText(mContactCandidate.regionName);
        viewHolder.regionNumberText.setText(mContactCandidate.regionNumber);
        return view;
    }

    /**
     * Plain data for one row; all fields are filled by callers except position, which getView
     * sets.
     */
    public static class RegionInfo 
    {
       public String  headerText;
       public String  regionName;
       public String  regionNumber;
       public boolean hasHeader;
       public int     position;

    
        public RegionInfo() 
        {
       
        }

    
    }
}
