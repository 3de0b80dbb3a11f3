/*
 * Shows payment activities as rows with an image, text and a checkbox, keeping at most one
 * selected by position. The constructor sets the starting selection and the image placeholders.
 * getView ticks only the row whose position equals mSelectedPos, setSelectedPos changes that
 * position and refreshes, and getSelectActivity turns it back into the chosen bean.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.PayNormalActivityBean;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class PayActivityListAdapter extends BaseAdapter {
    private Context mContext;
    private List<PayNormalActivityBean> listActivity;
    private LayoutInflater mInflater;
    /**
     * Position of the selected row, where -1 means none. A constructor value outside the list
     * leaves every box unticked and makes getSelectActivity return null.
     */
    private int mSelectedPos = 0;
    PictureUtils pictureUtils = null;
    BitmapDisplayConfig config = new BitmapDisplayConfig();

    public PayActivityListAdapter(Context context, List<PayNormalActivityBean> listActivity, int pos) {
        this.mContext = context;
        // A null list becomes empty, so getCount and getSelectActivity need no null checks.
        this.listActivity = listActivity == null ? new ArrayList<PayNormalActivityBean>() : listActivity;
        this.mSelectedPos = pos;

        pictureUtils = PictureUtils.getInstance(mContext);
        mInflater = LayoutInflater.from(context);
        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.payways_default));
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.payways_default));
    }


    @Override
    public int getCount() {
        return listActivity.size();
    }

    @Override
    public PayNormalActivityBean getItem(int position) {
        return listActivity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            convertView = mInflater.inflate(R.layout.pay_activity_list_item, parent, false);
            vh.activityImage = (ImageView) convertView.findViewById(R.id.activity_image);
            vh.activityNameTv = (TextView) convertView.findViewById(R.id.activity_name_tv);
            vh.activityCheckBox = (CheckBox) convertView.findViewById(R.id.activity_checkbox);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        PayNormalActivityBean activityData = listActivity.get(position);
        if (activityData != null) {
        	pictureUtils.display(vh.activityImage, activityData.getAct_image(), config);
            vh.activityNameTv.setText(activityData.getContent());
            // The checkbox is set on every bind because a recycled row still carries the previous
            // row's checked state.
            vh.activityCheckBox.setChecked(mSelectedPos == position);
        }
        return convertView;
    }

    public void setSelectedPos(int pos) {
        // Choosing the selected row again clears the choice: with row 2 selected,
        // setSelectedPos(2) sets -1 and unticks every box, while setSelectedPos(3) moves the tick
        // to row 3.
        if (mSelectedPos == pos) {
            mSelectedPos = -1;
        } else {
            mSelectedPos = pos;
        }
        notifyDataSetChanged();
    }

    public PayNormalActivityBean getSelectActivity() {
        // The range check covers both -1 and a constructor position past the end, e.g. pos 5 with
        // three activities returns null.
        if (mSelectedPos >= 0 && mSelectedPos < listActivity.size()) {
            return listActivity.get(mSelectedPos);
        } else {
            return null;
        }
    }

    public static class ViewHolder {
        ImageView activityImage;
        TextView activityNameTv;
        CheckBox activityCheckBox;
    }

}
