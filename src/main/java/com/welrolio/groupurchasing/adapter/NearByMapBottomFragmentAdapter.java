/*
 * Pages through detail cards at the bottom of the map, building one NearByMapBottomFragment per
 * Foods shop or per Cinema according to the type fixed at construction. getCount and getItem both
 * switch on that type, and each fragment built receives the current item click listener. The
 * setters do not call notifyDataSetChanged, so a caller that changes data after the pager is set
 * up must refresh the adapter itself.
 */
package com.welrolio.groupurchasing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.fragment.NearByMapBottomFragment;
import com.welrolio.groupurchasing.vo.updatedata.Foods;

import java.util.ArrayList;

public class NearByMapBottomFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Foods> shopData = new ArrayList<Foods>();
    private ArrayList<Cinema> mCinemas = new ArrayList<Cinema>();

    public static final int TYPE_NORMAL_GOODS = 1;//团购商品
    public static final int TYPE_CINEMA_GOODS = 2;//影院商品

    /**
     * Defaults to normal goods, so the Foods constructor leaves it unchanged and only the Cinema
     * constructor sets it.
     */
    private int type = TYPE_NORMAL_GOODS;

    private NearByMapBottomFragment.OnPagerItemClickListener pagerItemClickListener;

    public NearByMapBottomFragmentAdapter(FragmentManager fm, ArrayList<Foods> shopData) {
        super(fm);
        setData(shopData);
    }

    public NearByMapBottomFragmentAdapter(FragmentManager fm, ArrayList<Cinema> cinemas, int type) {
        super(fm);
        this.type = type;
        setCinemaData(cinemas);
    }

    /**
     * Copies the shops into this adapter's own list; null resets it to empty.
     */
    public void setData(ArrayList<Foods> shopData) {
        if (shopData != null) {
            this.shopData.clear();
            this.shopData.addAll(shopData);
        } else {
            this.shopData = new ArrayList<Foods>();
        }
    }

    /**
     * Keeps the caller's cinema list object itself, so later changes the caller makes to it show
     * up here; null resets it to empty.
     */
    public void setCinemaData(ArrayList<Cinema> cinemas) {
        if (cinemas != null) {
            mCinemas = cinemas;
        } else {
            mCinemas = new ArrayList<Cinema>();
        }
    }

    /**
     * Only fragments built after this call receive the new listener; ones already created keep the
     * one they were given.
     */
    public void setPagerItemClickListener(NearByMapBottomFragment.OnPagerItemClickListener pagerItemClickListener) {
        this.pagerItemClickListener = pagerItemClickListener;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (type) {
            case TYPE_NORMAL_GOODS:
                Foods foods = shopData.get(position);
                f = NearByMapBottomFragment.newInstance(foods, position);
                break;
            case TYPE_CINEMA_GOODS:
                Cinema cinema = mCinemas.get(position);
                f = NearByMapBottomFragment.newInstance(cinema, position);
                break;
        }

        ((NearByMapBottomFragment) f).setPagerItemClickListener(pagerItemClickListener);
        return f;
    }

    @Override
    public int getCount() {
        // Any type other than the two constants gives a count of 0.
        int size = 0;
        switch (type) {
            case TYPE_NORMAL_GOODS:
                size = shopData.size();
                break;
            case TYPE_CINEMA_GOODS:
                size = mCinemas.size();
                break;
        }
        return size;
    }

}
