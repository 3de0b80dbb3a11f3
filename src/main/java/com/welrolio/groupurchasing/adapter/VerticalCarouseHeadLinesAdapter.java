/*
 * Supplies pages for a vertical pager that cycles through headline banners, each page showing an
 * optional bracketed tag and a title. With more than one banner, the page count is made
 * effectively endless and each pager position is folded back onto the list by modulo, so scrolling
 * wraps around. Taps go to an optional listener along with the banner and its list index.
 * Replacing the banners forces every page to be rebuilt.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnodex.widget.verticalViewPager.PagerAdapter;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * vertical carouse head lines adapter
 */
public class VerticalCarouseHeadLinesAdapter extends PagerAdapter {
    private Context mContext;
    private List<Banner> texBanners = new ArrayList<>();
    private OnCarouseHeadLinesItemClick linesItemClick;

    public VerticalCarouseHeadLinesAdapter(Context context) {
        this.mContext = context;
    }

    public void setLinesItemClick(OnCarouseHeadLinesItemClick linesItemClick) {
        this.linesItemClick = linesItemClick;
    }

    public List<Banner> getTexBanners() {
        return texBanners;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen; getTexBanners returns that internal list.
     */
    public void setTexBanners(List<Banner> texBanners) {
        this.texBanners.clear();
        this.texBanners.addAll(texBanners);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero banners give no pages, so instantiateItem never takes a modulo by a zero size.
        return texBanners.size() > 1 ? Integer.MAX_VALUE : texBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so a plain identity check
        // matches them.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = View.inflate(mContext, R.layout.layout_vertical_headlines_item, null);
        final TextView mTvHeadTag = (TextView) view.findViewById(R.id.tv_headlines_tag);
        final TextView mTvHeadTitile = (TextView) view.findViewById(R.id.tv_headlines_titile);
        // Example: with 3 banners, pager position 7 maps to banner 7 % 3 = 1.
        final int realPosition = position % texBanners.size();

        final Banner banner = texBanners.get(realPosition);
        if (null != banner) {
            if(!TextUtils.isEmpty(banner.getTag())) {
                mTvHeadTag.setText("【" + banner.getTag() + "】");
            }
            mTvHeadTitile.setText(banner.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != linesItemClick) {
                        // Reports the index in the banner list, not the pager position.
                        linesItemClick.onItemClick(banner, realPosition);
                    }
                }
            });
        }

        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Rebuild every page on notifyDataSetChanged so no page keeps old banner data.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnCarouseHeadLinesItemClick {
        void onItemClick(Banner banner, int position);
    }
}
