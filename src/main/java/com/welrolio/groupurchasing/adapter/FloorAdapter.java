/*
 * Feeds a sticky-header list of goods grouped by floor, where each floor's goods become
 * consecutive rows and a floor with no goods still takes one hidden row. setData and addData
 * rebuild two parallel tables: the start row of each floor and the floor names. getSectionIndex
 * also sets the row count as a side effect, so these tables drive getCount, getItem, the section
 * lookups and the header ids. getView shows an inline floor header on each floor's first row, and
 * getHeaderView builds the pinned header from the same names. setData must run before clear,
 * addData or any rendering, because all of them read list and the tables.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.widget.pinned.StickyListHeadersAdapter;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.FloorEntity;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FloorAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer{

    /**
     * The floors being shown, held by reference, so clear empties the caller's own list object and
     * addData appends to it.
     */
    private List<FloorEntity.Floor> list;
    private final Context mContext;
    private PictureUtils bitmapUtils;
    /**
     * Placeholder drawable used both while a goods image loads and when loading fails.
     */
    private BitmapDisplayConfig config;
    
    public FloorAdapter(Context context) {
        mContext = context;
        bitmapUtils = PictureUtils.getInstance(mContext);
        config = new BitmapDisplayConfig();
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
    }

    public void setData(List<FloorEntity.Floor> list){
        this.list = list;
        // The index must be rebuilt before notifying, because getSectionIndex also updates count,
        // which getCount returns.
        mSectionIndex = getSectionIndex();
        mSectionNames = getSectionNames();
        notifyDataSetChanged();
    }
    
    private String[] getSectionNames() {
        String[] letters = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            letters[i] = list.get(i).getFloor_name();
        }
        return letters;
    }
    /**
     * Parallel to list: entry k is the first row of floor k, in ascending order, and
     * mSectionNames[k] is that floor's name.
     */
    private List<Integer> mSectionIndex;
    private String[] mSectionNames;

    // Start position of each floor; a floor without goods still takes one row.
    private List<Integer> getSectionIndex() {
        List<Integer> sectionIndex = new ArrayList<Integer>();
        int i = 0;
        for (FloorEntity.Floor sectionValue : list) {
            // Example: floors with 3, 0 and 2 goods give starts [0, 3, 4] and a count of 6.
            sectionIndex.add(i);
            List<NormalGoods> goodsList = sectionValue.getGoods_list();
            if (goodsList != null && goodsList.size() >= 1) {
                i += goodsList.size();
            } else {
                i++;
            }
        }
        count = i;
        return sectionIndex;
    }
    
    int count;
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        // With starts [0, 3, 4], row 5 lies in floor 2, which starts at 4, so goods index 1 is
        // returned; the row of a floor without goods yields null.
        int section = getSectionForPosition(i);
        List<NormalGoods> goodsList = list.get(section).getGoods_list();
        if(goodsList != null && goodsList.size() >= 1) {
            return goodsList.get(i - mSectionIndex.get(section));
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, so an item's id changes when earlier floors gain goods.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.list_item_floor_tmp, null);
            holder.iconIv = (ImageView) view.findViewById(R.id.iv_icon);
            holder.appointmentIv = (ImageView) view.findViewById(R.id.iv_appointment);
            holder.shortTitleTv = (TextView) view.findViewById(R.id.tv_short_title);
            holder.distanceTv = (TextView) view.findViewById(R.id.tv_distance);
            holder.titleTv = (TextView) view.findViewById(R.id.tv_title);
            holder.presentTv = (TextView) view.findViewById(R.id.tv_price_present);
            holder.originalTv = (TextView) view.findViewById(R.id.tv_price_original);
            holder.extraTv = (TextView) view.findViewById(R.id.tv_extra);
            holder.headerView = view.findViewById(R.id.view_floor_header);
            holder.headerTv = (TextView) view.findViewById(R.id.tv_header);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // The inline header appears only on a floor's first row; other rows must hide it again
        // because a recycled view may have shown one before.
        if(mSectionIndex.contains(i)){
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setOnClickListener(null);
            holder.headerTv.setText(mSectionNames[getSectionForPosition(i)]);
            if(i == 0){
                holder.dividerView.setVisibility(View.GONE);
            }else{
                if(holder.dividerView.getVisibility() != View.VISIBLE){
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if(holder.headerView.getVisibility() != View.GONE){
                holder.headerView.setVisibility(View.GONE);
            }
        }

        // A null item is an empty floor's placeholder row, which is hidden; rows with goods are
        // made visible again because a recycled view may have been hidden.
        Object obj = getItem(i);
        if(obj != null){
            if(view.getVisibility() != View.VISIBLE){
                view.setVisibility(View.VISIBLE);
            }
            NormalGoods goods = (NormalGoods) obj;
            holder.shortTitleTv.setText(goods.getProduct());
            holder.distanceTv.setText(null);
            holder.titleTv.setText(goods.getShort_title());
            holder.presentTv.setText(StringFormatUtil.getPriceStr(goods.getPrice()));
            CommonUtils.dealActivities(mContext, holder.originalTv, goods.getL_content(), goods.getValue());
            holder.extraTv.setVisibility(View.VISIBLE);
            // An is_new value of "1" shows the new label instead of the bought count.
            if("1".equals(goods.getIs_new())){
                holder.extraTv.setText(R.string.goods_new);
            }else{
                holder.extraTv.setText(StringFormatUtil.getPersonStr(goods.getBought()));
            }
            if("1".equals(goods.getIs_appointment())){
                holder.appointmentIv.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space in the row.
                holder.appointmentIv.setVisibility(View.INVISIBLE);
            }
            // Cleared first so a recycled row does not keep the previous goods' picture when no
            // image is 220 wide.
            holder.iconIv.setImageDrawable(null);
            if(goods.getImages() != null && goods.getImages().size() > 0){
                // Show the first image that is 220 wide
                for(Image image : goods.getImages()){
                    if("220".equals(image.getWidth())){
                        bitmapUtils.display(holder.iconIv, image.getImage(), config);
                        break;
                    }
                }
            }
        }else{
            view.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        if(view == null){
            holder = new HeaderViewHolder();
            view = View.inflate(mContext, R.layout.view_floor_header, null);
            holder.headerTv = (TextView) view.findViewById(R.id.tv_header);
            view.setTag(holder);
        }else{
            holder = (HeaderViewHolder) view.getTag();
        }

        holder.headerTv.setText(mSectionNames[getSectionForPosition(i)]);
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // The header id is the floor index, so all rows of one floor share one pinned header.
        return getSectionForPosition(i);
    }

    @Override
    public int getPositionForSection(int section) {
        // With no floors, 0 is returned; out-of-range sections are clamped to the first or last
        // floor.
        if(mSectionIndex.size() == 0){
            return 0;
        }
        if (section >= mSectionIndex.size()) {
            section = mSectionIndex.size() - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndex.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Linear scan for the first floor that starts after position; the floor before it holds
        // the row. Position 3 with starts [0, 3, 4] stops at index 2 and returns 1, and positions
        // at or past the last start return the last floor.
        for (int i = 0; i < mSectionIndex.size(); i++) {
            if (position < mSectionIndex.get(i)) {
                return i - 1;
            }
        }
        return mSectionIndex.size() - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionNames;
    }

    /**
     * Requires setData to have run, since list and mSectionIndex are otherwise null.
     */
    public void clear(){
        list.clear();
        mSectionIndex.clear();
        mSectionNames = new String[0];
        count = 0;
        notifyDataSetChanged();
    }

    public void restore(){
        notifyDataSetChanged();
    }

    /**
     * Merges a further page of floors. Each existing floor absorbs the goods of the first incoming
     * floor with the same name, or is replaced by it when its own goods list is null. Matched
     * floors are removed from floor_list, which changes the caller's list, and the unmatched rest
     * are appended in order. A matching incoming floor with null goods is still removed but adds
     * nothing.
     */
    public void addData(List<FloorEntity.Floor> floor_list){
        for (int a=0;a<list.size();a++) {
            FloorEntity.Floor floorMine = list.get(a);
            int temFindOut = -1;
            for (int b=0;b<floor_list.size();b++) {
                FloorEntity.Floor floorLoad = floor_list.get(b);
                if(floorLoad.getFloor_name().equals(floorMine.getFloor_name())){
                    if(floorLoad.getGoods_list() != null){
                        if(floorMine.getGoods_list() != null){
                            floorMine.getGoods_list().addAll(floorLoad.getGoods_list());
                        }else{
                            list.set(a, floorLoad);
                        }
                    }
                    temFindOut = b;
                    break;
                }
            }
            if (temFindOut>=0) {
                floor_list.remove(temFindOut);
            }
        }
        list.addAll(floor_list);
        // The tables are rebuilt from scratch because merged goods shift the start row of every
        // later floor.
        mSectionIndex = getSectionIndex();
        mSectionNames = getSectionNames();
        notifyDataSetChanged();
    }

    class ViewHolder{
        ImageView iconIv;
        ImageView appointmentIv;
        View dividerView;
        TextView shortTitleTv;
        TextView distanceTv;
        TextView titleTv;
        TextView presentTv;
        TextView originalTv;
        TextView extraTv;
        View headerView;
        TextView headerTv;
    }

    class HeaderViewHolder{
        TextView headerTv;
    }
}
