/*
 * Pages the film lists with one page per map entry; each page is built by
 * MovieListFragment.newInstance from the whole map and its own position.
 */
package com.welrolio.groupurchasing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.fragment.movie.MovieListFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 影片列表页的两页：0 正在热映，1 即将上映，每页一个 MovieListFragment
 */
public class MovieListFragmentAdapter extends FragmentPagerAdapter {

    private HashMap<Integer, List<Film>> filmListMap;

    public MovieListFragmentAdapter(FragmentManager fm, HashMap<Integer, List<Film>> filmListMap) {
        super(fm);
        this.filmListMap = filmListMap;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position whose fragment it has not made yet,
        // so later changes to the map do not rebuild pages already made.
        return MovieListFragment.newInstance(filmListMap, position);
    }

    @Override
    public int getCount() {
        return filmListMap.size();
    }
}
