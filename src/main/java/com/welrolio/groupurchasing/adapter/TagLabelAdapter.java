/*
 * Shows TagEntity items as text labels and marks one position as selected through setSelected.
 * Only enabled labels take the selected state, and a null entry shows empty text.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.TagEntity;
import com.welrolio.groupurchasing.utils.ViewHolder;

import java.util.List;

/**
 * 标签
 */
public class TagLabelAdapter extends ListBaseAdapter<TagEntity> {

	private int selected = -1;

	public TagLabelAdapter(Context context,
			List<TagEntity> list) {
		super(context, list);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView,
                parent, R.layout.tv, position);
		TextView name = (TextView) holder.getView(R.id.tv_key);
		TagEntity info = listData.get(position);
		if (info != null) {
			name.setText(info.getStr());
            name.setEnabled(info.isEnabled());
            if(name.isEnabled()){
                // Selection is by position, so the default -1 marks no label; setSelected does not
                // refresh the list by itself.
                name.setSelected(position==selected);
            }
		} else {
			name.setText("");
		}

        return holder.getConverView();
	}

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
