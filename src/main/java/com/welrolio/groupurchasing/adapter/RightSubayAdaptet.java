/*
 * Lists subway line or station entries, each as a row with a name and a number, using the same
 * category item layout and ViewHolder pattern as the district list. Data comes from the
 * constructor, from setData, which only swaps the list, or from deleteItem, which swaps it and
 * redraws. The list must be non-null whenever getCount or getView runs.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.MovieStation;

import java.util.ArrayList;

/**
 * 右侧地铁线路的适配器
 */

public class RightSubayAdaptet extends BaseAdapter {

    private ArrayList<MovieStation> movieLines;
    private Context mContext;

    public RightSubayAdaptet(Context context, ArrayList<MovieStation> movieLines){
        this.mContext = context;
        this.movieLines = movieLines;
    }

    @Override
    public int getCount() {
        return movieLines.size();
    }

    @Override
    public Object getItem(int position) {
        return movieLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only when a new row is inflated; recycled rows reuse the one stored
        // in their tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.fragment_category_item, null);
            viewHolder.tv_cate_name = (TextView) convertView.findViewById(R.id.tv_cate_name);
            viewHolder.tv_cate_num = (TextView) convertView.findViewById(R.id.tv_cate_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_cate_num.setText(movieLines.get(position).getNum());
        viewHolder.tv_cate_name.setText(movieLines.get(position).getName());
        return convertView;
    }

    /**
     * 删除数据刷新显示
     */
    public void deleteItem(ArrayList<MovieStation> movieLines) {
        this.movieLines = movieLines;
        notifyDataSetChanged();
    }
    
    /**
     * No notifyDataSetChanged call, so visible rows refresh only on the next redraw.
     */
    public void setData(ArrayList<MovieStation> movieLines){
    	this.movieLines = movieLines;
    }

    class ViewHolder {
        TextView tv_cate_num;
        TextView tv_cate_name;
    }
}
