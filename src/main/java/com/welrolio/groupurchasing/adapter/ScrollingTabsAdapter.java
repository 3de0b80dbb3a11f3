/*
 * Supplies a scrolling tab view with one newly inflated Button per tab, labelled with the
 * upper-cased title at the same index in the list given to setTabSet.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.melnodex.widget.scrolltabview.TabAdapter;
import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollingTabsAdapter implements TabAdapter {

    private List<String> titles = new ArrayList<String>();
    private final Activity activity;

    public ScrollingTabsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final View getView(int i) {
        Button button = (Button) activity.getLayoutInflater().inflate(R.layout.tabs, null);
        // The titles are copied into an array on every call; an index past its end leaves the
        // button with the layout's own text.
        String[] titless = new String[titles.size()];
        int s = 0;
        for (int t = 0; t < titles.size(); t++) {
            titless[s] = titles.get(t);
            s++;
        }

        if (i < titless.length) {
            button.setText(titless[i].toUpperCase());
        }
        return button;
    }

    // 在此设置Catory-TAB标签文本
    public final void setTabSet(List<String> titles) {
        this.titles = titles;
    }

}
