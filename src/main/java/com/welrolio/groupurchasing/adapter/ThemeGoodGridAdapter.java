/*
 * Fills the theme goods grid from a list handed in by setData, one cell per good, with picture,
 * name, short title, price and sold count. The list is the one ThemeDetailAdapter collects and is
 * held by reference, so appending there and calling setData again shows the new goods. Before
 * setData, or with a null list, the grid is empty.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.ThemeGoodDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ThemeGoodGridAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Public and shared with the caller; getCount treats null as empty.
     */
    public List<ThemeGoodDetail> mThemeGoodDetails;

    public ThemeGoodGridAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ThemeGoodDetail> themeGoodDetails) {
        mThemeGoodDetails = themeGoodDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mThemeGoodDetails != null ? mThemeGoodDetails.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Valid only after setData with a non-null list.
        return mThemeGoodDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.grid_item_theme_good, null);

            viewHolder = new ViewHolder();

            viewHolder.goodPicIv = (ImageView) convertView.findViewById(R.id.iv_good_pic);
            viewHolder.goodNameTv = (TextView) convertView.findViewById(R.id.tv_good_name);
            viewHolder.goodDescTv = (TextView) convertView.findViewById(R.id.tv_good_desc);
            viewHolder.goodPriceTv = (TextView) convertView.findViewById(R.id.tv_good_price);
            viewHolder.soldNumTv = (TextView) convertView.findViewById(R.id.tv_sold_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ThemeGoodDetail themeGoodDetail = mThemeGoodDetails.get(position);

        // The picture is sized and loaded only when the good has at least one image, and only the
        // first image is used.
        if (themeGoodDetail.getImages() != null && themeGoodDetail.getImages().size() > 0) {
            //获取屏幕宽度
            Point point = new Point();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(point);

            int width = point.x;
            // Fits two square cells across the screen width after taking off 25 pixels; a
            // 1080-pixel screen gives (1080-25)/2 = 527 pixels per side.
            viewHolder.goodPicIv.setLayoutParams(new LinearLayout.LayoutParams((width - 25) / 2, (width - 25) / 2));

            Picasso.with(mContext).load(themeGoodDetail.getImages().get(0).getImage()).into(viewHolder.goodPicIv);
        }

        if (themeGoodDetail.getTitle() != null) {
            viewHolder.goodNameTv.setText(themeGoodDetail.getProduct());
        }

        if (themeGoodDetail.getShort_title() != null) {
            viewHolder.goodDescTv.setText(themeGoodDetail.getShort_title());
        }

        if (themeGoodDetail.getPrice() != null) {
            // The price is prefixed with the yuan sign and the sold count with its label; each
            // field is set only when its value is present.
            viewHolder.goodPriceTv.setText("¥ " + themeGoodDetail.getPrice());
        }

        if (themeGoodDetail.getBought() != null) {
            viewHolder.soldNumTv.setText("已售 " + themeGoodDetail.getBought());
        }


        return convertView;
    }

    class ViewHolder {
        ImageView goodPicIv;
        TextView goodNameTv;
        TextView goodDescTv;
        TextView goodPriceTv;
        TextView soldNumTv;
    }
}
