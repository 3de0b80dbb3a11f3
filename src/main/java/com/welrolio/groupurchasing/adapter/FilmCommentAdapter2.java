/*
 * Shows the same comment rows as FilmCommentAdapter, but with an optional header view at position
 * 0 that pushes every comment down by one. getCount adds one for the header, getItem returns null
 * for it, and getView hands back the header view itself without binding it. setData replaces the
 * inflater, the header and the list together before redrawing.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.FilmComment;
import com.welrolio.groupurchasing.views.StarBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片详情评论
 */
public class FilmCommentAdapter2 extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<FilmComment> mFilmCommentList = new ArrayList<FilmComment>();
    private View headerView;

    public FilmCommentAdapter2(Context context, View headerView, List<FilmComment> filmCommentList) {
        this.mInflater = LayoutInflater.from(context);
        this.headerView = headerView;
        this.mFilmCommentList = filmCommentList;
    }

    /**
     * 更新数据
     */
    public void setData(Context context, View headerView, List<FilmComment> filmCommentList) {
        this.mInflater = LayoutInflater.from(context);
        this.headerView = headerView;
        this.mFilmCommentList = filmCommentList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The header is returned as it is and never goes through the ViewHolder path.
        if (position == 0 && headerView != null) {
            return headerView;
        }
        // When the header is tagged "headerView", recycling is off for every comment row. Each
        // convertView is dropped and a new row inflated, so a recycled header is never cast to
        // ViewHolder.
        if(convertView != null && headerView != null && "headerView".equals(headerView.getTag().toString())) {
            convertView = null;
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_film_comment, null);
            holder.tv_comment_user_name = (TextView) convertView.findViewById(R.id.tv_comment_user_name);
            holder.rb_film_comment = (StarBar) convertView.findViewById(R.id.rb_film_comment);
            holder.tv_film_comment_date = (TextView) convertView.findViewById(R.id.tv_film_comment_date);
            holder.tv_film_comment_content = (TextView) convertView.findViewById(R.id.tv_film_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a header, position 3 reads comment index 2; without one, it reads index 3.
        int realPos = headerView == null ? position : position -1;
        FilmComment filmComment = mFilmCommentList.get(realPos);
        if (filmComment != null) {
            holder.tv_comment_user_name.setText(filmComment.getName());
            String grade = filmComment.getGrade();
            // Float.parseFloat throws on a null or non-numeric grade. The grade is halved for the
            // star bar, so "9" shows 4.5 stars.
            float score = Float.parseFloat(grade);
            holder.rb_film_comment.setStar(score / 2);
            holder.tv_film_comment_date.setText(filmComment.getComment_time());
            holder.tv_film_comment_content.setText(filmComment.getComment());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_comment_user_name;
        StarBar rb_film_comment;
        TextView tv_film_comment_date;
        TextView tv_film_comment_content;
        ImageView iv_arrow_down;
        LinearLayout ll_gallery;
    }

    @Override
    public int getCount() {
        // For example, 10 comments plus a header give 11 rows, and a null list with a header gives
        // 1.
        return (mFilmCommentList == null ? 0 : mFilmCommentList.size()) + (headerView != null? 1:0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the header row; every other position is shifted back by one before the
        // list lookup.
        return headerView != null ? (position == 0? null : mFilmCommentList.get(position - 1)) : mFilmCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
