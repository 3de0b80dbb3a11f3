/*
 * Shows film poster thumbnails. Each image loads through PictureUtils with one shared display
 * config that uses a placeholder drawable while loading and on failure. The adapter keeps two
 * separate selections. mSelectedPosition, set by setSelectedItem, highlights a row and shows its
 * down arrow. filmId, set by setSelectedFilmId, is matched during getView to record
 * selectedFilmPosition. So getSelectedFilmPosition only reflects rows bound since the id was set,
 * and setSelectedFilmId does not redraw the list by itself.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片详情 缩略图
 */
public class FilmImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<Film> mFilmList = new ArrayList<Film>();
    /**
     * Starts at 0, so the first thumbnail is highlighted until setSelectedItem is called.
     */
    private int mSelectedPosition;
    private Context mContext;
    private PictureUtils pictureUtils;
    private BitmapDisplayConfig config;


    private String filmId;
    /**
     * Only changed when a bound row matches filmId, and never reset, so it stays 0 or keeps an
     * older match when nothing matches.
     */
    private int selectedFilmPosition;

    public FilmImageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initBitmapUtils(mContext);
    }

    /**
     * 配置初始化
     */
    protected void initBitmapUtils(Context mContext){
        // The same drawable is used for loading and for failure, so a failed poster looks like one
        // still loading.
        pictureUtils = PictureUtils.getInstance(mContext);

        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.movie_default_gallery));
        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.movie_default_gallery));

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_film_gallery, null);
            holder.iv_film = (ImageView) convertView.findViewById(R.id.iv_film);
            holder.iv_arrow_down = (ImageView) convertView.findViewById(R.id.iv_arrow_down);
            holder.ll_gallery = (LinearLayout) convertView.findViewById(R.id.ll_gallery);
            holder.favorable_iv = (ImageView) convertView.findViewById(R.id.favorable_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Film filmData = (Film) getItem(position);
        // The match is recorded as a side effect of binding, so a film whose row is never drawn is
        // never found.
        if (filmId != null && filmId.equals(filmData.getFilmId())) {
            selectedFilmPosition = position;
        }
        // The callback puts the loaded bitmap straight into the row's ImageView; on failure it
        // does nothing itself.
        pictureUtils.display(holder.iv_film, filmData.getImageUrl(),config, new BitmapLoadCallBack<ImageView>() {

            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                container.setImageBitmap(bitmap);
            }
            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            }
        });

        // The selected row gets a white background and its arrow. Other rows hide the arrow and
        // get a negative top and bottom padding of -2 and -1.
        if (mSelectedPosition == position) {
            holder.ll_gallery.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.iv_arrow_down.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow_down.setVisibility(View.INVISIBLE);
            holder.ll_gallery.setPadding(0, -2, 0, -1);
        }
        // An empty or null act_status hides the badge. Only "1" shows it.
        if (!TextUtils.isEmpty(filmData.getAct_status()) && filmData.getAct_status().equals("1")) {
            holder.favorable_iv.setVisibility(View.VISIBLE);
        } else {
            holder.favorable_iv.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_film;
        ImageView iv_arrow_down;
        LinearLayout ll_gallery;
        ImageView favorable_iv;
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedPosition = selectedItem;
        notifyDataSetChanged();
    }

    public void setSelectedFilmId(String filmId) {
        // Does not redraw; the new id is only matched the next time rows are bound.
        this.filmId = filmId;
    }

    public void setData(List<Film> filmList) {
        // Holds the caller's list by reference rather than a copy.
        mFilmList = filmList;
        notifyDataSetChanged();
    }

    public int getSelectedFilmPosition() {
        return selectedFilmPosition;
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
        // Every item reports id 0.
        return 0;
    }
}
