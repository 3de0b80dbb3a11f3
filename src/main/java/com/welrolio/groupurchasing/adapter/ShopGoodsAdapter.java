/*
 * Binds branch goods to rows with the current price, a crossed-out value, the product name and an
 * optional activity label. The list starts empty and is replaced wholesale by setShopGoods, which
 * requests a redraw; getView reuses rows through a ViewHolder stored in each view's tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.BranchGood;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list so the adapter shows zero rows before any data arrives; setShopGoods
     * may set null, which getCount also treats as zero.
     */
    private List<BranchGood> mShopGoods = new ArrayList<BranchGood>();

    public ShopGoodsAdapter(Context context) {
        this.mContext = context;
    }

    public void setShopGoods(List<BranchGood> goods) {
        mShopGoods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShopGoods == null || mShopGoods.size() == 0 ? 0 : mShopGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_other_goods, null);

            holder.priceTv = (TextView) convertView.findViewById(R.id.price);
            holder.valueTv = (TextView) convertView.findViewById(R.id.value);
            holder.descriptionTv = (TextView) convertView.findViewById(R.id.title);
            holder.priceView = (TextView) convertView.findViewById(R.id.welrolio_price_other_goods);
            convertView.setTag(holder);
        }

        BranchGood branchGood = mShopGoods.get(position);
        String l_content = branchGood.getL_content();
        // The label is shown only for a non-empty l_content and hidden otherwise, so a recycled
        // row never keeps an old label.
        if (!TextUtils.isEmpty(l_content)) {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(l_content);
        } else {
            holder.priceView.setVisibility(View.GONE);
        }
        if (branchGood != null) {
             String price = branchGood.getPrice();
             String value = branchGood.getValue();
             String short_title = branchGood.getProduct();

            // formatGoodsPrice writes the price into the view itself rather than returning text.
            StringFormatUtil.formatGoodsPrice(holder.priceTv, price);
            // The value is shown unformatted after the currency sign; e.g. "99" becomes ¥99.
            holder.valueTv.setText("¥" + value);
            // setFlags replaces all paint flags with exactly strike-through and anti-aliasing
            // instead of adding to the current ones.
            holder.valueTv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.descriptionTv.setText(short_title);
        }
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        TextView priceTv;
        TextView valueTv;
        TextView descriptionTv;
        TextView priceView;
    }
}
