/*
 * Shows goods rows with a name, a price, an appointment badge and a picture, loading the picture
 * from whichever image size suits the screen density. The placeholder drawables for loading and
 * for failed loads are set up once in the constructor and shared by every row. A view holder
 * stored in each row's tag saves view lookups when rows are recycled.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.List;

public class BuyOtherAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<NormalGoods> mGoodsList;
    /**
     * Screen density scale, read in the constructor; at 2 or more the 440-wide image is used,
     * below 2 the 220-wide one.
     */
    private float mDensity = 1;
    private PictureUtils pictureUtils = null;
    BitmapDisplayConfig config = null;
	
	public BuyOtherAdapter(Context context,List<NormalGoods> goodsList){
		mContext = context;
		mGoodsList = goodsList;
		mInflater = LayoutInflater.from(context);
		pictureUtils = PictureUtils.getInstance(context);
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_pic_220));
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_pic_220));
		mDensity = mContext.getResources().getDisplayMetrics().density;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return mGoodsList == null ? 0 : mGoodsList.size();
	}

	@Override
	public NormalGoods getItem(int position) {
		return mGoodsList == null ? null : mGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Returns null instead of a row when there is no context, no goods, or the position is
		// past the end of the list.
		if (mContext == null||  mGoodsList == null || mGoodsList.isEmpty() || mGoodsList.size()<= position) {
			return view;
		}
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_buy_other, parent, false);
			viewHolder.productTv = (TextView) convertView.findViewById(R.id.product_tv);
			viewHolder.productImg = (ImageView) convertView.findViewById(R.id.product_img);
			viewHolder.appointmentImg = (ImageView) convertView.findViewById(R.id.appoitment_img);
			viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			viewHolder.rangeTv = (TextView) convertView.findViewById(R.id.range_tv);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NormalGoods normalGoods = mGoodsList.get(position);
		viewHolder.productTv.setText(""+normalGoods.getProduct());
		// The price gets a yuan sign in front, e.g. price "9.9" shows "￥9.9".
		viewHolder.priceTv.setText("￥"+normalGoods.getPrice());
		String isAppointment = normalGoods.getIs_appointment();
		// Only the value "1" shows the appointment badge; any other value, null included, hides it
		// with GONE.
		if ("1".equals(isAppointment)) {
			viewHolder.appointmentImg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.appointmentImg.setVisibility(View.GONE);
		}
		List<Image> imageList = normalGoods.getImages();
		if (imageList!= null) {
			for (Image images : imageList) {
				String width = images.getWidth();
				String url = images.getImage();
				// Images are picked by their width text. On a density 1.5 screen only the "220"
				// entry matches, and on density 3 only the "440" entry. Each matching entry starts
				// its own display call into the same image view; with no match, no display call is
				// made.
				if ("220".equals(width) && mDensity < 2) {
					pictureUtils.display(viewHolder.productImg, url, config);
				}
				if ("440".equals(width) && mDensity >= 2) {
					pictureUtils.display(viewHolder.productImg, url, config);
				}
			}
		}
		view = convertView;
		return view;
	}
	
	class ViewHolder{
		TextView productTv;  //商品名称
		ImageView productImg;  //商品图片
		ImageView appointmentImg; //是否需要预约的标识
		TextView priceTv;  //商品价格
		TextView rangeTv;  //适用范围
	}
}
