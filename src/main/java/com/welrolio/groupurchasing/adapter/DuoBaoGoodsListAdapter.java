/*
 * Lists DuoBao goods, one row each, with the product name, a progress bar and a percent label
 * parsed from the item's progress_bar string. setData copies the given items into the adapter's
 * own ArrayList and replaces its contents in place. Only the first row shows the icon.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.DuoBaoGood;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 夺宝中的商品列表适配器
 *
 */
public class DuoBaoGoodsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DuoBaoGood> mDuoBaoGoodsList = new ArrayList<DuoBaoGood>();

    public DuoBaoGoodsListAdapter(Context context){
        mContext = context;
    }

    public void setData(List<DuoBaoGood> duobaoGoodsList){
        // A null or empty list is ignored and the previous rows stay, so this method can never
        // clear the list.
        if (duobaoGoodsList != null && duobaoGoodsList.size()>0) {
            mDuoBaoGoodsList.clear();
            mDuoBaoGoodsList.addAll(duobaoGoodsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return mDuoBaoGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return mDuoBaoGoodsList.size();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        DuoBaoGood duoBaoGood = mDuoBaoGoodsList.get(position);

        ViewHolder viewHolder = null;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_duobao_good, null);
            viewHolder = new ViewHolder();
            viewHolder.duoBaoIconIv = (ImageView) contentView.findViewById(R.id.iv_icon_duobao);
            viewHolder.duoBaoGoodNameTv = (TextView) contentView.findViewById(R.id.tv_duobao_good_name);
            viewHolder.duoBaoGoodProgressBar = (ProgressBar) contentView.findViewById(R.id.progressbar_duobao_good);
            viewHolder.duoBaoGoodProgressTv = (TextView) contentView.findViewById(R.id.tv_duobao_good_progress);
            contentView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // Visibility is set in both branches because rows are recycled.
        if (position == 0) {
            viewHolder.duoBaoIconIv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.duoBaoIconIv.setVisibility(View.INVISIBLE);
        }

        viewHolder.duoBaoGoodNameTv.setText(duoBaoGood.getProduct());

        // This text is replaced at the end of getView by the parsed value plus "%".
        viewHolder.duoBaoGoodProgressTv.setText(duoBaoGood.getProgress_bar());
        String proStr = duoBaoGood.getProgress_bar();
        // Keeps the text before the first "%": "45%" gives "45", and "45" with no sign also gives
        // "45".
        String progressValue = proStr.split("%")[0];

        int progressNum = 0;
        try {
            progressNum = Integer.parseInt(progressValue);
        } catch (Exception e) {
        }

        // Below 90 the value goes to primary progress; at 90 or more it goes to secondary
        // progress. For example, 95 gives progress 0 and secondary 95. The other value is zeroed
        // so a recycled row never shows both.
        if (progressNum < 90) {
            viewHolder.duoBaoGoodProgressBar.setProgress(progressNum);
            viewHolder.duoBaoGoodProgressBar.setSecondaryProgress(0);
        }else{
            viewHolder.duoBaoGoodProgressBar.setProgress(0);
            viewHolder.duoBaoGoodProgressBar.setSecondaryProgress(progressNum);
        }

        // The label is rebuilt from the parsed text, so "45%" still reads "45%", and text with no
        // "%" gains one.
        viewHolder.duoBaoGoodProgressTv.setText(progressValue+ "%");

        return contentView;
    }

    static class ViewHolder {
        ImageView duoBaoIconIv;
        TextView duoBaoGoodNameTv;
        ProgressBar duoBaoGoodProgressBar;
        TextView duoBaoGoodProgressTv;
    }
}
