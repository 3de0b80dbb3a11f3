/*
 * Lays out floors of goods as one flat list with a sticky header per floor. setData and addData
 * rebuild two parallel arrays: mSectionIndices holds the first flat position of each floor, and
 * mSectionNames holds the floor names used as header text and section labels. Building the indices
 * also sets count. A floor with no goods still takes one position, for which getItem returns null
 * and getView hides the row. getItem maps a position back to its floor and goods, tagging the
 * goods true when it is the last row of a floor other than the final one; getView shows the
 * divider from that tag. setData must run before the list or the section arrays are read, since
 * they start unset.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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

public class FloorAdapter2 extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Ascending first flat position of each floor. For example, floors with 3, 0 and 2 goods give
     * {0, 3, 4} and a count of 6.
     */
    private int[] mSectionIndices;
    /**
     * Floor names, matched to mSectionIndices by index.
     */
    private String[] mSectionNames;
    private List<FloorEntity.Floor> list;
    /**
     * The total number of rows, set by getSectionIndices and reset by clear.
     */
    private int count;

    public FloorAdapter2(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // The loader and config fields are declared further down. Both are set up here, with the
        // default list picture shown while loading and on failure.
        bitmapUtils = PictureUtils.getInstance(mContext);
        config = new BitmapDisplayConfig();
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
    }

    /**
     * Keeps the caller's list, so clear, restore and addData later change that same object.
     */
    public void setData(List<FloorEntity.Floor> list) {
        this.list = list;
        mSectionIndices = getSectionIndices();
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

    private int[] getSectionIndices() {
        List<Integer> sectionIndices = new ArrayList<Integer>();
        int lastfloorposition = 0;
        for (FloorEntity.Floor floor : list) {
            sectionIndices.add(lastfloorposition);
            List<NormalGoods> goods_list = floor.getGoods_list();
            // A null or empty goods list still reserves one position so the floor keeps its
            // header. getItem returns null for that position.
            if (goods_list == null || goods_list.size() < 1) {
                lastfloorposition++;
            } else {
                lastfloorposition += goods_list.size();
            }
        }
        count = lastfloorposition;
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Locates the floor holding this position. With starts {0, 3, 4}, position 2 is in floor 0
        // at index 2. Position 3 falls in floor 1, which is empty, so the result is null.
        int sectionforPosition = getSectionForPosition(position);
        List<NormalGoods> goods_list = list.get(sectionforPosition).getGoods_list();
        NormalGoods normalGoods = null;
        if (goods_list != null && goods_list.size() >= 1) {
            normalGoods = goods_list.get(position - mSectionIndices[sectionforPosition]);
            // The tag is true only when position is one before the next floor's start. With {0, 3,
            // 4}, position 2 equals 3 - 1, so it is true. Goods in the final floor are always
            // tagged false. The tag is written on the goods object itself each time getItem runs.
            normalGoods.setTag(sectionforPosition < mSectionIndices.length - 1 ? position == mSectionIndices[sectionforPosition + 1] - 1 : false);
        }
        return normalGoods;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_goods_common, parent, false);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
            holder.shortTitleTv = (TextView) convertView.findViewById(R.id.tv_short_title);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
            holder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
            holder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
            holder.divider = convertView.findViewById(R.id.view_divider_common);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NormalGoods item = (NormalGoods) getItem(position);
        if (item != null) {
            // A row hidden for an empty floor may be recycled for real goods, so its visibility is
            // restored before binding.
            if (convertView.getVisibility() != View.VISIBLE) {
                convertView.setVisibility(View.VISIBLE);
            }
            holder.shortTitleTv.setText(item.getProduct());
            holder.distanceTv.setText(null);
            holder.titleTv.setText(item.getShort_title());
            holder.presentTv.setText(item.getPrice());
            CommonUtils.dealActivities(mContext, holder.originalTv, item.getL_content(), item.getValue());
            holder.extraTv.setVisibility(View.VISIBLE);
            if ("1".equals(item.getIs_new())) {
                holder.extraTv.setText(R.string.goods_new);
            } else {
                holder.extraTv.setText(StringFormatUtil.getPersonStr(item.getBought()));
            }
            if ("1".equals(item.getIs_appointment())) {
                holder.appointmentIv.setVisibility(View.VISIBLE);
            } else {
                holder.appointmentIv.setVisibility(View.INVISIBLE);
            }
            // The default picture is set first so a recycled row never keeps the previous picture
            // when no image has width "220". Only the first image with width "220" is loaded.
            holder.iconIv.setImageResource(R.drawable.default_list_pic);
            if (item.getImages() != null && item.getImages().size() > 0) {
                for (Image image : item.getImages()) {
                    if ("220".equals(image.getWidth())) {
                        bitmapUtils.display(holder.iconIv, image.getImage(), config);
                        break;
                    }
                }
            }
            // The cast relies on getItem having just set a Boolean tag on this goods object.
            if ((Boolean) item.getTag()) {
                holder.divider.setVisibility(View.VISIBLE);
            } else if (holder.divider.getVisibility() == View.VISIBLE) {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            // Rows for empty floors are collapsed, while the floor's header still comes from
            // getHeaderView.
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private PictureUtils bitmapUtils;
    private BitmapDisplayConfig config;

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.view_floor_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tv_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // header text is the name of the floor this position belongs to
        holder.text.setText(mSectionNames[getSectionForPosition(position)]);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // the section index serves as header id
        return getSectionForPosition(position);
    }

    @Override
    public int getPositionForSection(int section) {
        // Empty arrays, as after clear, map every section to position 0. A section number out of
        // range is clamped to the first or the last floor.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the floor before the first start greater than position. Positions past the last
        // start fall in the last floor. A negative position gives -1, and so does any position
        // when the arrays are empty.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionNames;
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        ImageView iconIv;
        ImageView appointmentIv;
        TextView shortTitleTv;
        TextView distanceTv;
        TextView titleTv;
        TextView originalTv;
        TextView presentTv;
        TextView extraTv;
        View divider;
    }

    /**
     * Empties the caller's list and resets the arrays and count directly.
     */
    public void clear() {
        list.clear();
        count = 0;
        mSectionIndices = new int[0];
        mSectionNames = new String[0];
        notifyDataSetChanged();
    }

    /**
     * Also empties the list, but rebuilds the arrays through getSectionIndices and
     * getSectionNames. For an empty list these give empty arrays and a count of 0, the same state
     * that clear leaves.
     */
    public void restore() {
        list.clear();
        mSectionIndices = getSectionIndices();
        mSectionNames = getSectionNames();
        notifyDataSetChanged();
    }

    /**
     * Floors whose name matches an existing floor have their goods appended to that floor, and are
     * removed from floor_list. The rest are added at the end. The caller's floor_list is changed.
     */
    public void addData(List<FloorEntity.Floor> floor_list) {
        // Each existing floor merges at most one incoming floor. A second incoming floor with the
        // same name stays in floor_list and is appended as a separate floor. An existing floor
        // with no goods list takes the incoming list object itself.
        for (FloorEntity.Floor floor : list) {
            int removepostion = -1;
            for (int i = 0; i < floor_list.size(); i++) {
                if (floor_list.get(i).getFloor_name().equals(floor.getFloor_name())) {
                    List<NormalGoods> added = floor_list.get(i).getGoods_list();
                    if (added != null && floor.getGoods_list() != null) {
                        floor.getGoods_list().addAll(added);
                    } else if (added != null) {
                        floor.setGoods_list(added);
                    }
                    removepostion = i;
                    break;
                }
            }
            if (removepostion >= 0) {
                floor_list.remove(removepostion);
            }
        }
        // Unmatched floors keep their incoming order. The sections are rebuilt afterwards because
        // merged floors changed their goods counts.
        list.addAll(floor_list);
        mSectionIndices = getSectionIndices();
        mSectionNames = getSectionNames();
        notifyDataSetChanged();
    }

}
