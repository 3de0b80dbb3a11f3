/*
 * Binds a list of Film entries to list rows in one of two layouts, chosen by the type string given
 * to setType. For the coming-soon type (the literal 即将上映), rows show the week date text and a
 * month header above the first film of each month. For any other type, rows show today's cinema
 * and screening counts and the grade. setData replaces the data and triggers a redraw, and the
 * no-data flag can hide the count line. Row views are reused through a ViewHolder stored as each
 * view's tag, and posters load through the PictureUtils passed to the constructor, which sets its
 * default images.
 */
package com.welrolio.groupurchasing.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MovieListAdapter extends BaseAdapter {
	private FragmentActivity mContext;
	private PictureUtils mBitmapUtils;
	private LayoutInflater mInflater;
	private boolean isNoFilmData = false;
	private List<Film> mFilmList = new ArrayList<Film>();
	private String type;
	private String month = "";
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance; toDate parses
	 * release dates with it in year-month-day form.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {  
        @Override  
        protected SimpleDateFormat initialValue() {  
            return new SimpleDateFormat("yyyy-MM-dd");  
        }  
    };

	/**
	 * Sets both the loading image and the load-failed image of the passed PictureUtils to the list
	 * placeholder, which every later display call in getView relies on.
	 */
	public MovieListAdapter(FragmentActivity context,
			PictureUtils bitmapUtils, BitmapDisplayConfig config) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mBitmapUtils = bitmapUtils;
		mBitmapUtils.configDefaultLoadFailedImage(mContext.getResources()
				.getDrawable(R.drawable.movie_default_list));
		mBitmapUtils.configDefaultLoadingImage(mContext.getResources()
				.getDrawable(R.drawable.movie_default_list));
	}

	public String getType() {
		return type;
	}

	/**
	 * Stores the given list reference and asks the list to redraw; getCount and getItem read this
	 * list directly, so it must not be null.
	 */
	public void setData(List<Film> filmList) {
		mFilmList = filmList;
		notifyDataSetChanged();
	}

	public void setType(String str) {
		this.type = str;
	}

	public boolean isNoFilmData() {
		return isNoFilmData;
	}

	/**
	 * Read only in the showing-now branch of getView, where true hides the cinema and screening
	 * count line; it takes effect on the next redraw.
	 */
	public void setNoFilmData(boolean noData) {
		this.isNoFilmData = noData;
	}
	
	private boolean  flag= true;
	/**
	 * Positions of the first film of each month, rebuilt from the whole list every time getView
	 * draws a coming-soon row.
	 */
	private ArrayList<Integer> falg = new ArrayList();
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_movie_list, null);
			viewHolder = new ViewHolder();
			viewHolder.mNameTextView = (TextView) view
					.findViewById(R.id.tv_movie_name);
			viewHolder.tv_score = (TextView) view.findViewById(R.id.tv_score);
			viewHolder.tv_short_description = (TextView) view
					.findViewById(R.id.tv_short_description);
			viewHolder.tv_cinema_screen_num = (TextView) view
					.findViewById(R.id.tv_cinema_screen_num);
			viewHolder.mMovieImageView = (ImageView) view
					.findViewById(R.id.image_movie);
			viewHolder.iv_is_pre_sell = (TextView) view
					.findViewById(R.id.iv_is_pre_sell);
			viewHolder.iv_3d_coming = (ImageView) view
					.findViewById(R.id.iv_3d_coming);
			viewHolder.iv_imax_coming = (ImageView) view
					.findViewById(R.id.iv_imax_coming);
			viewHolder.my_tv_cinema_screen_num = (TextView) view
					.findViewById(R.id.my_tv_cinema_screen_num);

			viewHolder.rl_movie = view
					.findViewById(R.id.rl_movie);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Month header above the row; each branch below sets its visibility, so a recycled row
		// does not keep a stale header.
		final TextView show_time_tv = (TextView) view
				.findViewById(R.id.show_time_tv);

		Film filmData = (Film) getItem(position);

		// Removes newlines and both br tag forms so the description shows as one run of text.
		String short_brief = filmData.getShort_brief().replaceAll("\n", "")
				.replaceAll("<br/>", "").replaceAll("<br>", "");
		viewHolder.tv_short_description.setText(short_brief);


		LogUtils.i("type:" + type +"  filename :"+ filmData.getFilmName());
		// Compared by value on the literal, so a null type falls through to the showing-now
		// layout.
		if ("即将上映".equals(type)) {
			String yue = "";
			falg.clear();
			// 记录每个月份第一部影片的位置
			for(int i=0;i<mFilmList.size();i++){
				// Films with an empty month are skipped and do not reset yue, so months empty, 3,
				// 3, 4 give falg = [1, 3], and months 3, empty, 3 give only [0].
				if(!TextUtils.isEmpty(mFilmList.get(i).getMonth())){
					if(yue.equals(mFilmList.get(i).getMonth())){
						
					}else{
						falg.add(i);
					}
					yue = mFilmList.get(i).getMonth();
				}
			}
			
			viewHolder.tv_cinema_screen_num.setTextColor(Color
					.parseColor("#9D9FA2"));
			viewHolder.tv_cinema_screen_num.setVisibility(View.GONE);
			viewHolder.my_tv_cinema_screen_num.setText(filmData.getWekDate());
			viewHolder.my_tv_cinema_screen_num.setVisibility(View.VISIBLE);
			viewHolder.tv_score.setVisibility(View.GONE);


			// Pre-sell marker: release date still in the future and at least one schedule; the
			// schedule count must be an integer string or parseInt throws.
			if (isAfterNow(filmData.getReleaseDate())
					&& Integer.parseInt(filmData.getShowSchedulesCount()) > 0) {
				viewHolder.iv_is_pre_sell.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_is_pre_sell.setVisibility(View.GONE);
			}
			
			// Net effect of the loop: the header is visible only when position is in falg, and
			// shows the month and the film's total, e.g. 3 and 12 give 3月上映(12)部.
			if(falg.size()>0){
				for(int i=0;i<falg.size();i++){
					if (falg.get(i)==position) {
						show_time_tv.setText(filmData.getMonth() + "月上映("
								+ filmData.getTotal() + ")部");
						show_time_tv.setVisibility(View.VISIBLE);
							break;
					}else{
						show_time_tv.setVisibility(View.GONE);
					}
				}
				
			}else{
				show_time_tv.setVisibility(View.GONE);
			}
		
			month = filmData.getMonth();

		} else {

			show_time_tv.setVisibility(View.GONE);
			viewHolder.tv_cinema_screen_num.setTextColor(Color
					.parseColor("#9D9FA2"));
			// Builds the count line from the cinema and schedule counts, e.g. 5 and 40 give
			// 今天5家影院上映40场.
			viewHolder.tv_cinema_screen_num.setText("今天"
					+ filmData.getShowCinemasCount() + "家影院上映"
					+ filmData.getShowSchedulesCount() + "场");
			viewHolder.tv_cinema_screen_num.setVisibility(View.VISIBLE);
			viewHolder.my_tv_cinema_screen_num.setVisibility(View.GONE);

			if (isNoFilmData) {
				viewHolder.tv_cinema_screen_num.setVisibility(View.GONE);
			} else {
				viewHolder.tv_cinema_screen_num.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(filmData.getGrade())) {
				viewHolder.tv_score.setText(filmData.getGrade());
				viewHolder.tv_score.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_score.setText("");
				viewHolder.tv_score.setVisibility(View.GONE);
			}

			int dimensional = Integer.parseInt(filmData.getDimensional());

			int imax = Integer.parseInt(filmData.getImax());

			if (imax == 1) {
			}

			// 上映日期在当前时间之后且已有场次的为预售
			if (isAfterNow(filmData.getReleaseDate())
					&& Integer.parseInt(filmData.getShowSchedulesCount()) > 0) {
				// A pre-sell film swaps the count line for the week date text and hides the count
				// line even when isNoFilmData is false.
				viewHolder.iv_is_pre_sell.setVisibility(View.VISIBLE);
				viewHolder.tv_cinema_screen_num.setVisibility(View.GONE);

				viewHolder.my_tv_cinema_screen_num.setVisibility(View.VISIBLE);
				viewHolder.my_tv_cinema_screen_num.setText(filmData
						.getWekDate());

			} else {
				viewHolder.iv_is_pre_sell.setVisibility(View.GONE);
				viewHolder.tv_cinema_screen_num.setVisibility(isNoFilmData ? View.GONE : View.VISIBLE);
				viewHolder.my_tv_cinema_screen_num.setVisibility(View.GONE);

			}
			LogUtils.i("movie list  filmData.getShowSchedulesCount() "
					+ filmData.getShowSchedulesCount());

		}




		// The name is trimmed of surrounding whitespace; the poster uses the placeholders set in
		// the constructor while loading or on failure.
		viewHolder.mNameTextView.setText(filmData.getFilmName().trim());
		mBitmapUtils.display(viewHolder.mMovieImageView,
				filmData.getImageUrl());

		return view;
	}

	public class ViewHolder {
		ImageView mMovieImageView;

		TextView mNameTextView;
		TextView show_time_tv;
		TextView director_text;// 導演
		TextView iv_is_pre_sell;// 是否是预售
		TextView tv_short_description;// 描述
		TextView tv_score;// 评分
		TextView tv_cinema_screen_num;// 影院数。场次数
		TextView my_tv_cinema_screen_num;// 上映
		ImageView iv_3d_coming;// 是否是3d
		ImageView iv_imax_coming;// 是否是imax

		View rl_movie;
	}

	@Override
	public int getCount() {
		return mFilmList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFilmList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}


	
	 /** 
     * 判断日期是否在当前时间之后，无法解析时返回false
     *  
     * @param sdate 
     * @return 
     */  
    public static boolean isAfterNow(String sdate) {  
        // The parsed date is midnight at the start of that day, so a release date of today is
        // already before now and yields false; only later days count as after now.
        Date time = toDate(sdate);  
        if (time == null) {  
            return false;  
        }  
        Date now = new Date();  
        
         return  time.after(now);

    }  
    /**
     * Returns null instead of throwing when the text does not start with a year-month-day date,
     * and isAfterNow treats that as not in the future.
     */
    public static Date toDate(String sdate) {  
        try {  
            return dateFormater.get().parse(sdate);  
        } catch (ParseException e) {  
            return null;  
        }  
    }  
	
	
	
}
