/*
 * Shows film comments, one row each, with the user name, a star rating, the comment time and the
 * text. The adapter keeps the caller's list by reference, and setData replaces both the list and
 * the inflater before redrawing. Rows are recycled through a ViewHolder stored as the view's tag.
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
public class FilmCommentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The constructor replaces this default with the caller's list, which may be null; getCount
     * treats null as zero rows.
     */
    List<FilmComment> mFilmCommentList = new ArrayList<FilmComment>();

    public FilmCommentAdapter (Context context,List<FilmComment> filmCommentList){
        mInflater = LayoutInflater.from(context);
        mFilmCommentList = filmCommentList;
    }

    /**
     * 更新数据
     *
     */
    public void setData(Context context, List<FilmComment> filmCommentList){
        // The inflater is rebuilt from whatever context is passed, so it follows the latest
        // caller.
        mInflater = LayoutInflater.from(context);
        mFilmCommentList = filmCommentList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_film_comment, null);
            holder.tv_comment_user_name = (TextView) convertView
                    .findViewById(R.id.tv_comment_user_name);
            holder.rb_film_comment = (StarBar) convertView.findViewById(R.id.rb_film_comment);
            holder.tv_film_comment_date = (TextView) convertView.findViewById(R.id.tv_film_comment_date);
            holder.tv_film_comment_content = (TextView) convertView.findViewById(R.id.tv_film_comment_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilmComment filmComment =(FilmComment) getItem(position);
        if (filmComment != null) {
            holder.tv_comment_user_name.setText(filmComment.getName());
            String grade = filmComment.getGrade();
            // Float.parseFloat throws on a null or non-numeric grade. The grade is halved for the
            // star bar, so "8" shows 4 stars and "7" shows 3.5.
            float score = Float.parseFloat(grade);
            holder.rb_film_comment.setStar(score/2);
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
        int count = 0;
        if (mFilmCommentList != null){
            count = mFilmCommentList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Not null-safe; the list only asks for positions below getCount, which is 0 for a null
        // list.
        return mFilmCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself.
        return position;
    }

}
