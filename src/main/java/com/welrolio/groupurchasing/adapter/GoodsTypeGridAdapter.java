/*
 * Shows SubGood titles in a single-choice grid, highlighting the cell whose sub-goods id equals
 * mSelectedId. Each getView call inflates a fresh cell without using convertView, so every bind
 * sets the background explicitly.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.SubGood;

import java.util.List;

public class GoodsTypeGridAdapter extends BaseAdapter
{

    private List<SubGood> mSubGoods;
    private LayoutInflater mInflater;
    /**
     * Null means no cell is highlighted; otherwise it is compared with equals against each
     * SubGood's getSubGoodsId().
     */
    private String mSelectedId = null;

    public GoodsTypeGridAdapter( Context c , List<SubGood> subGoods)
    {
        mSubGoods = subGoods;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount()
    {
        return mSubGoods == null ? 0 : mSubGoods.size();
    }

    @Override
    public SubGood getItem(int position)
    {
        return mSubGoods==null?null:mSubGoods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        if ( mSubGoods != null && mSubGoods.size() > position )
        {
            view = mInflater.inflate(R.layout.goods_type_grid_view_item, null);
            TextView typeNameTv = (TextView) view.findViewById(R.id.goods_type_tv );
            SubGood subGood = mSubGoods.get(position);
            typeNameTv.setText(subGood.getSubTitle());
            if( mSelectedId != null && mSelectedId.equals(subGood.getSubGoodsId()) )
            {
                view.setBackgroundResource(R.drawable.single_choice_selected);
            }
            else
            {
                view.setBackgroundResource(R.drawable.single_choice_normal);
            }
        }
        return view;
    }

    /**
     * Only requests a redraw; the highlighted cell remains the one whose id matches mSelectedId.
     */
    public void setSelectedPos( int  selectedPos )
    {
        notifyDataSetChanged();
    }

    /**
     * A new id highlights its cell and unhighlights the previous one on the redraw, since every
     * cell recomputes its background.
     */
    public void setSelectedId( String selectedId )
    {
        this.mSelectedId = selectedId;
        notifyDataSetChanged();
    }
}
