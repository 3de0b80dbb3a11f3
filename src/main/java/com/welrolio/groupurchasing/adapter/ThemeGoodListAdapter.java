/*
 * Lists theme products, each row with picture, product name, price and a struck-through market
 * price. With more than four products, one extra row after them shows only a load-more label. Both
 * kinds of row use the same layout, and getView switches which views are visible. The list comes
 * from setData and is kept by reference.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.ThemeGoodDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ThemeGoodListAdapter extends BaseAdapter {
    Context mContext;
    List<ThemeGoodDetail> mThemeGoodDetailList;

    public ThemeGoodListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ThemeGoodDetail> themeGoodDetaiList) {
        mThemeGoodDetailList = themeGoodDetaiList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, and up to four products give one row each. More than four adds
        // the load-more row: 6 products give 7 rows, with position 6 as the load-more row, while 4
        // products give 4 rows and no load-more row.
        return mThemeGoodDetailList != null && mThemeGoodDetailList.size() > 4 ? (mThemeGoodDetailList.size() + 1)
                : (mThemeGoodDetailList != null && mThemeGoodDetailList.size() <= 4 ? mThemeGoodDetailList.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Only product positions are valid here; the load-more position is past the end of the
        // list.
        return mThemeGoodDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_theme_product, null);

            viewHolder = new ViewHolder();

            viewHolder.goodPicIv = (ImageView) convertView.findViewById(R.id.iv_good_pic);
            viewHolder.goodIntroTv = (TextView) convertView.findViewById(R.id.tv_good_intro);
            viewHolder.welrolioPriceTv = (TextView) convertView.findViewById(R.id.tv_welrolio_price);
            viewHolder.marketPriceTv = (TextView) convertView.findViewById(R.id.tv_market_price);
            viewHolder.loadMoreTv = (TextView) convertView.findViewById(R.id.tv_load_more);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions below the size are products; the only other position getCount allows is the
        // load-more row.
        if (position < mThemeGoodDetailList.size()) {
            ThemeGoodDetail themeGoodDetail = mThemeGoodDetailList.get(position);

            if (themeGoodDetail.getImages() != null && themeGoodDetail.getImages().size() > 0
                    && !TextUtils.isEmpty(themeGoodDetail.getImages().get(0).getImage())) {
                Picasso.with(mContext).load(themeGoodDetail.getImages().get(0).getImage()).into(viewHolder.goodPicIv);
                // Views are shown again here because a reused load-more row had them hidden.
                viewHolder.goodPicIv.setVisibility(View.VISIBLE);
            }

            if (themeGoodDetail.getProduct() != null) {
                viewHolder.goodIntroTv.setText(themeGoodDetail.getProduct());
                viewHolder.goodIntroTv.setVisibility(View.VISIBLE);
            }

            if (themeGoodDetail.getPrice() != null) {
                viewHolder.welrolioPriceTv.setText("¥ " + themeGoodDetail.getPrice());
                viewHolder.welrolioPriceTv.setVisibility(View.VISIBLE);
            }

            if (themeGoodDetail.getValue() != null) {
                viewHolder.marketPriceTv.setText(themeGoodDetail.getValue());
                // Adds the strike-through flag on top of the existing paint flags, so a reused row
                // keeps it set.
                viewHolder.marketPriceTv.getPaint().setFlags(viewHolder.marketPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.marketPriceTv.setVisibility(View.VISIBLE);
            }

            // A product row hides the load-more label it may still show from reuse.
            viewHolder.loadMoreTv.setVisibility(View.GONE);
        } else if(mThemeGoodDetailList.size() > 4 && position == mThemeGoodDetailList.size()){
            viewHolder.goodPicIv.setVisibility(View.GONE);
            viewHolder.goodIntroTv.setVisibility(View.GONE);
            viewHolder.welrolioPriceTv.setVisibility(View.GONE);
            viewHolder.marketPriceTv.setVisibility(View.GONE);

            viewHolder.loadMoreTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView goodPicIv;
        TextView goodIntroTv;
        TextView welrolioPriceTv;
        TextView marketPriceTv;
        TextView loadMoreTv;
    }
}
