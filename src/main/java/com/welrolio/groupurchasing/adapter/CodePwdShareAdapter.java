/*
 * Shows each Code's password, as returned by Validator.decodeSafeSign, in a list row with a
 * checkbox. Check marks live in a caller-supplied map keyed by row position, so they survive row
 * recycling. Each bind attaches a CodePwdCheckedListener for the adapter and position, and a
 * RowToggleClickListener for the row holder.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 密码码共享
 * 
 */
public class CodePwdShareAdapter extends BaseAdapter {
    private Context context;
    private List<Code> codes = new ArrayList<Code>();
    /**
     * Held by reference, not copied, so the caller sees the same map; a null map or missing key
     * reads as unchecked.
     */
    HashMap<Integer, Boolean> checkedStates;

    public CodePwdShareAdapter(Context context, List<Code> codes, 
                               HashMap<Integer, Boolean> checkedStates) {
        this.context = context;
        // A null list becomes empty so getCount returns 0 instead of throwing.
        if (codes != null) {
            this.codes = codes;
        } else {
            this.codes = new ArrayList<Code>();
        }
        this.checkedStates = checkedStates;

    }

    public int getCount() {
        return codes.size();
    }

    public Object getItem(int position) {
        return codes.get(position);
    }

    /**
     * Ids equal positions, so they shift when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableRowHolder holder;

        // Recycled rows reuse the holder stored as the tag, so view lookups run once per inflated
        // row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pwds_share_list, null);
            holder = new CheckableRowHolder((byte) 0);

            holder.container = (LinearLayout) convertView.findViewById(R.id.layout_password);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.titleView = (TextView) convertView.findViewById(R.id.code);

            convertView.setTag(holder);
        } else {
            holder = (CheckableRowHolder) convertView.getTag();
        }

        Code codeInfo = codes.get(position);

        String p = Validator.decodeSafeSign(codeInfo.getPassword());
        holder.titleView.setText(p);

        // The old listener is removed first so restoring the saved mark does not report it.
        holder.checkBox.setOnCheckedChangeListener(null);
        // For example, if position 3 has no entry, checked is null and the box is cleared.
        Boolean checked = checkedStates != null ? checkedStates.get(position) : null;
        holder.checkBox.setChecked(checked != null && checked);

        holder.checkBox.setOnCheckedChangeListener(new CodePwdCheckedListener(this, position));

        // Attached on every bind because the holder's row can now show a different position.
        holder.container.setOnClickListener(new RowToggleClickListener(holder));

        return convertView;
    }
}
