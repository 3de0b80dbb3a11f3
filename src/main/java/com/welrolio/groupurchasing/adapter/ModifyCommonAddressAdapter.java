/*
 * Shows NearAddress entries as common-address rows and picks the icon, the title and the
 * visibility of the description from the entry's type string: "1", "2", "3" or "9999".
 * setModifyItem puts one row at a time into modify mode, which shows that row's edit and delete
 * icons and a divider unless the entry's type is "9999". Taps on those icons go to the
 * OnItemBtnsClick callback set through setOnItemBtnsClickListener, along with the row's
 * NearAddress. setData keeps null out of the list but does not refresh the view; setModifyItem
 * does.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.NearAddress;

import java.util.ArrayList;
import java.util.List;

public class ModifyCommonAddressAdapter extends BaseAdapter {
    /**
     * Marker value for modifyItem meaning no row is in modify mode; positions start at 0, so it
     * never matches a real row.
     */
    public static final int NO_MODIFY_ITEM = -1;
    private List<NearAddress> commonAddresses;
    private Context mContext;
    private OnItemBtnsClick btnsClick;
    /**
     * Position of the row in modify mode, or NO_MODIFY_ITEM. It is a position, not an id, so after
     * the data changes it refers to whichever entry is at that position.
     */
    private int modifyItem = NO_MODIFY_ITEM;

    public ModifyCommonAddressAdapter(Context context, List<NearAddress> commonAddresses) {
        mContext = context;
        // Replaced right away by setData, which always leaves a non-null list.
        this.commonAddresses = new ArrayList<>();
        setData(commonAddresses);
    }

    public void setData(List<NearAddress> commonAddresses) {
        if (commonAddresses != null) {
            this.commonAddresses = commonAddresses;
        } else {
            this.commonAddresses = new ArrayList<NearAddress>();
        }
    }

    public void setOnItemBtnsClickListener(OnItemBtnsClick btnsClick) {
        this.btnsClick = btnsClick;
    }

    /**
     * Refreshes so that the old row hides its icons and the new row shows them; passing
     * NO_MODIFY_ITEM leaves no row with edit and delete icons.
     */
    public void setModifyItem(int position) {
        this.modifyItem = position;
        notifyDataSetChanged();
    }

    public int getModifyItem() {
        return modifyItem;
    }

    @Override
    public int getCount() {
        return commonAddresses.size();
    }

    @Override
    public Object getItem(int position) {
        return commonAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_common_address, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iconImageView);
            holder.commonAddressTextView = (TextView) convertView.findViewById(R.id.commonAddressTextView);
            holder.itemAddressDescTv = (TextView) convertView.findViewById(R.id.item_address_content);
            holder.modifyAddressImageView = (ImageView) convertView.findViewById(R.id.modifyAddressImageView);
            holder.delIv = (ImageView) convertView.findViewById(R.id.item_del);
            holder.itemVLine = (ImageView) convertView.findViewById(R.id.item_v_line);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NearAddress nearAddress = commonAddresses.get(position);
        // For example, with modifyItem 2, row 2 shows the icons only if its type is not "9999".
        // Every other row hides them, which also resets recycled rows.
        if (position == modifyItem && !"9999".equals(nearAddress.getType())) {
            holder.modifyAddressImageView.setVisibility(View.VISIBLE);
            holder.delIv.setVisibility(View.VISIBLE);
            holder.itemVLine.setVisibility(View.VISIBLE);
        } else {
            holder.modifyAddressImageView.setVisibility(View.GONE);
            holder.delIv.setVisibility(View.GONE);
            holder.itemVLine.setVisibility(View.GONE);
        }

        // Types other than these four set no icon or title here; the description text below is set
        // for every type.
        String type = nearAddress.getType();
        if ("1".equals(type)) {
            holder.iconIv.setImageResource(R.drawable.usually_address_normal);
            holder.itemAddressDescTv.setVisibility(View.VISIBLE);
            holder.commonAddressTextView.setText(R.string.usually_use_address);
        } else if ("2".equals(type)) {
            holder.iconIv.setImageResource(R.drawable.my_home_normal);
            holder.itemAddressDescTv.setVisibility(View.VISIBLE);
            holder.commonAddressTextView.setText(R.string.my_home);
        } else if ("3".equals(type)) {
            holder.iconIv.setImageResource(R.drawable.company_school_normal);
            holder.itemAddressDescTv.setVisibility(View.VISIBLE);
            holder.commonAddressTextView.setText(R.string.company_school);
        } else if ("9999".equals(type)) {
            holder.iconIv.setImageResource(R.drawable.select_point_add);
            holder.itemAddressDescTv.setVisibility(View.GONE);
            holder.commonAddressTextView.setText(R.string.setting_common_address_settingaddress);
        }

        holder.itemAddressDescTv.setText(nearAddress.getAddress());

        // New listeners are attached on every bind so each click passes the NearAddress now in
        // this row. btnsClick is read when the click happens, so it must be set before the icons
        // can be tapped.
        holder.modifyAddressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnsClick.onEditClick(nearAddress);
            }
        });

        holder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnsClick.onDelCkick(nearAddress);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        ImageView iconIv;
        TextView commonAddressTextView;
        TextView itemAddressDescTv;
        ImageView modifyAddressImageView;
        ImageView delIv;
        ImageView itemVLine;
    }

    /**
     * Callback for the two icons shown in modify mode: onEditClick fires for the edit icon and
     * onDelCkick for the delete icon, and each receives the row's NearAddress.
     */
    public interface OnItemBtnsClick {
        public void onEditClick(NearAddress nearAddress);

        public void onDelCkick(NearAddress nearAddress);
    }
}
