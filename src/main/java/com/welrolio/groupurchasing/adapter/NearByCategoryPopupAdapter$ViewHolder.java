package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one category popup row, kept in the row's tag.
 */
public class NearByCategoryPopupAdapter$ViewHolder {
    TextView nameView;
    TextView labelView;
    ImageView iconView;
}
