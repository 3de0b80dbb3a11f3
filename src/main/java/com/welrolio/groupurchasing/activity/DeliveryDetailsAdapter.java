/*
 * Feeds a list with delivery tracking entries, one row per DeliverDetails, each showing status and
 * time text beside a marker image.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.DeliverDetails;

import java.util.List;

/**
 * 物流详情 Adapter
 */
final class DeliveryDetailsAdapter extends BaseAdapter {

    private List<DeliverDetails> deliverDetails;

    private Context context;

    /**
     * The list is kept by reference as given, and a null list gives a count of zero.
     */
    public DeliveryDetailsAdapter(Context context, List deliverDetails) {
        super();
        this.deliverDetails = deliverDetails;
        this.context = context;
    }

    @Override
    public int getCount() {
        return deliverDetails == null ? 0 : deliverDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list; valid positions run from 0 to getCount() minus 1.
        return deliverDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeliverDetails details = deliverDetails.get(position);
        // A new row is inflated on every call and convertView is not reused, so no recycled row
        // keeps old text or an old marker.
        View view = View.inflate(context, R.layout.item_trace_details, null);
        TextView stat = (TextView) view.findViewById(R.id.delivery_detail_stat);
        TextView time = (TextView) view.findViewById(R.id.delivery_detail_time);
        ImageView img = (ImageView) view.findViewById(R.id.delivery_detail_img);
        // A null entry keeps the layout's default texts but still gets a marker image below.
        if (details != null) {
            stat.setText(Tools.notShowEmptyCharacter(details.getDelivery_detail_stat()));
            time.setText(Tools.notShowEmptyCharacter(details.getDelivery_detail_time()));
        }
        // the newest entry is highlighted
        if (position == 0) {
            img.setImageResource(R.drawable.markpoint_orange);
        } else {
            img.setImageResource(R.drawable.markpoint_gray);
        }
        return view;
    }
}
