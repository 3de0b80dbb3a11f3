/*
 * Shows one row per rating category, with a label, a star bar and a text verdict, and keeps a map
 * from category id to score string that records what the user picks. setData fills the map from
 * the loaded scores. getView prefers the map over the entity, so a changed rating survives
 * scrolling, and the bar's listener writes user changes back into the map. Callers read the map
 * through getScores and call isModified to learn whether any score now differs from what was
 * loaded. setIndicator takes effect on rows bound after it is called.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CommentScoreCate;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.CustomRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商家评论: 评论的各个项目
 */
public class CommentScoreAdapter extends BaseAdapter {

    private List<CommentScoreCate> data;
    private LayoutInflater inflater;
    /**
     * Passed to every bar on each bind; rows already on screen pick up a change only after they
     * are bound again.
     */
    private boolean isIndicator;
    /**
     * Maps category id to the current score string. It is filled by setData, overwritten by user
     * ratings and handed out live by getScores, so callers see later edits.
     */
    private HashMap<String, String> mScores = new HashMap<String, String>();

    public CommentScoreAdapter(Context context, List<CommentScoreCate> data) {
        inflater = LayoutInflater.from(context);
        setData(data);
    }

    public boolean isIndicator() {
        return isIndicator;
    }

    public void setIndicator(boolean indicator) {
        isIndicator = indicator;
    }

    /**
     * Whether any score differs from the one originally loaded.
     */
    public boolean isModified() {
        // An empty list or an empty map means nothing can have changed. Ids that have no map entry
        // are skipped in the loop.
        if (data == null || data.size() == 0) {
            return false;
        }
        if (mScores.size() == 0) {
            return false;
        }
        for (CommentScoreCate commentScoreCate : data) {
            if (mScores.get(commentScoreCate.getId()) != null) {
                // setData stores "0" for a missing score, so "0" against a loaded null or "null"
                // is not a change. For example, loaded null with map "0" is skipped.
                if(("0".equals(mScores.get(commentScoreCate.getId()))) && (commentScoreCate.getScore() == null || "null".equals(commentScoreCate.getScore())))
                    continue;
                // The comparison is on strings: a loaded "4.0" against a user-set "4" counts as
                // modified, while loaded "3" against "3" does not.
                if (!mScores.get(commentScoreCate.getId()).equals(commentScoreCate.getScore())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setData(List<CommentScoreCate> result) {
        if (result != null) {
            data = result;
            for (CommentScoreCate scoreCate : result) {
                // A score that Tools.isNull rejects is stored as "0". The map is never cleared, so
                // ids from an earlier list keep their entries, and a repeated id keeps the last
                // score.
                mScores.put(scoreCate.getId(), Tools.isNull(scoreCate.getScore()) ? "0" : scoreCate.getScore());
            }
        } else {
            // An empty list keeps getCount and getItem working; the map is left as it was.
            data = new ArrayList<CommentScoreCate>();
        }
    }

    public List<CommentScoreCate> getData() {
        return data;
    }

    public HashMap<String, String> getScores() {
        return mScores;
    }

    public void notifyDataSetChanged(List<CommentScoreCate> data) {
        setData(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_item_score_info, null);
            holder.labelTv = (TextView) convertView.findViewById(R.id.label_tv);
            holder.ratingBar = (CustomRatingBar) convertView.findViewById(R.id.rating_bar);
            holder.infoTv = (TextView) convertView.findViewById(R.id.info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is a final copy, so the listener can find the info text of this exact row.
        final View view = convertView;
        final CommentScoreCate commentScoreCate = data.get(position);
        holder.labelTv.setText(commentScoreCate.getName());
        holder.ratingBar.setIndicator(isIndicator);
        // The listener is replaced on every bind, so a recycled bar writes to the id of the row
        // now shown and not to the row it held before.
        holder.ratingBar.setOnRatingBarChangeListener(new CustomRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(CustomRatingBar ratingBar, float rating, boolean fromUser) {
                // Only user changes reach the map, so scores set while binding do not count as
                // edits.
                if (fromUser) {
                    TextView tv = (TextView) view.findViewById(R.id.info);
                    // The rating is truncated to an int, so 3.5 stars is stored as "3".
                    mScores.put(commentScoreCate.getId(), String.valueOf((int) rating));
                    descScore(tv, rating);
                }
            }
        });

        // A map entry wins; the entity's own score is used only when the map has none for this id.
        String score = mScores.get(commentScoreCate.getId());
        if (TextUtils.isEmpty(score)) {
            score = commentScoreCate.getScore();
        }

        if (!TextUtils.isEmpty(score)) {
            float result = 0;
            try {
                // An unparsable score prints its stack trace and shows as 0.
                result = Float.parseFloat(score);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.ratingBar.setRating(result);
            descScore(holder.infoTv, result);
        }
        return convertView;
    }

    /**
     * Picks one of five texts by lower bound. For example, 4.5 gives level 4 and 1.9 gives level
     * 1. A negative score leaves the text as it was.
     */
    private void descScore(TextView tv, float score) {
        if (score >= 5) {
            tv.setText(R.string.comment_level_5);
        } else if (score >= 4) {
            tv.setText(R.string.comment_level_4);
        } else if (score >= 3) {
            tv.setText(R.string.comment_level_3);
        } else if (score >= 2) {
            tv.setText(R.string.comment_level_2);
        } else if (score >= 0) {
            tv.setText(R.string.comment_level_1);
        }
    }

    /**
     * Caches the three child views and is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        TextView labelTv;
        CustomRatingBar ratingBar;
        TextView infoTv;
    }
}
