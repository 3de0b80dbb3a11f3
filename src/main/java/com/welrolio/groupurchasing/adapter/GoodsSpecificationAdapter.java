/*
 * Drives a list of specification rows, each showing one TagCloudLayout of tag options with at most
 * one selected tag per row. The array str holds each row's selected tag string by index, and
 * kucunMap holds stock info keyed by combination strings whose parts are joined with '-'. After
 * any selection change, formatData narrows the combinations by the other rows' selections to
 * enable only reachable tags in each row, then reports the joined selection, summed stock,
 * completeness flag and matching info to the OnModelSelectListener. setKucun must be called before
 * any tag click, reset or getSelectKucun, because those copy kucunMap into a new HashMap.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.GoodsSpecificationEntity;
import com.welrolio.groupurchasing.entity.SpecificationAdapterBean;
import com.welrolio.groupurchasing.entity.TagEntity;
import com.welrolio.groupurchasing.utils.ViewHolder;
import com.welrolio.groupurchasing.views.tagcloud.TagCloudLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品规格Adapter
 */



public class GoodsSpecificationAdapter extends ListBaseAdapter<SpecificationAdapterBean> {


    /**
     * One slot per row, sized from the data list in the constructor and rebuilt in reset; a slot
     * stays null until a tag is chosen and becomes "" when that choice is cancelled.
     */
    String[] str = null;

    /**
     * Keyed by combination strings such as "Red-S"; each value's max_bought is used as stock.
     */
    private Map<String, GoodsSpecificationEntity.SpecificationInfo> kucunMap;

    private OnModelSelectListener onModelSelectListener;

    public GoodsSpecificationAdapter(Context context, List<SpecificationAdapterBean> datas) {
        super(context, datas);

        if (datas != null) {
            str = new String[datas.size()];
            for (String str : str) { } }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are recycled through the shared ViewHolder helper, so the TagCloudLayout may
        // already hold a TagLabelAdapter from an earlier bind; that adapter is then refilled with
        // this row's tags and selection instead of being replaced.
        ViewHolder viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, R.layout.layout_tag_cloud_view, position);
        TagCloudLayout taglayout = (TagCloudLayout) viewHolder.getView(R.id.tcl_model);
        final SpecificationAdapterBean bean = listData.get(position);
        if (bean != null) {
            final List<TagEntity> info = bean.getTagLists();
            if (info != null) {
                BaseAdapter adapter = taglayout.getAdapter();
                if (adapter != null && adapter instanceof TagLabelAdapter) {
                    TagLabelAdapter t = (TagLabelAdapter) adapter;
                    t.setListData(info);
                    t.setSelected(bean.getSelectTagIndex());
                    t.notifyDataSetChanged();
                } else {
                    TagLabelAdapter tag_adapter = new TagLabelAdapter(mContext, info);
                    tag_adapter.setSelected(bean.getSelectTagIndex());
                    taglayout.setAdapter(tag_adapter);
                }

                // The listener is set again on every bind so the captured position and bean refer
                // to the row currently shown in this view.
                taglayout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {

                    @Override
                    public void itemClick(int tagPosition, BaseAdapter adapter) {
                        if (adapter != null && adapter instanceof TagLabelAdapter) {
                            TagLabelAdapter tlAdapter = (TagLabelAdapter) adapter;
                            boolean cancel ;
                            // Tapping a tag other than the selected one selects it and records its
                            // string in str and the bean; tapping the selected tag again clears
                            // both (index -1, str slot "").
                            if (tlAdapter.getSelected() != tagPosition) {
                                cancel = false;
                                tlAdapter.setSelected(tagPosition);
                                String s = getSelectTagString(tlAdapter);
                                str[position] = s;
                                bean.setSelectTagIndex(tagPosition);
                                bean.setSelectTagString(s);
                                bean.setSelectedTag(tlAdapter.getItem(tagPosition));


                            } else {
                                cancel = true;
                                tlAdapter.setSelected(-1);
                                str[position] = "";
                                bean.setSelectTagIndex(-1);
                                bean.setSelectTagString(null);
                                bean.setSelectedTag(null);
                            }
                            // formatData runs before the callback and the redraw, so the tag
                            // enabled flags in every row and the OnModelSelectListener report
                            // already reflect the new selection when onItemTagClick fires.
                            GoodsSpecificationAdapter.this.formatData();
                            if (onItemTagClickeListener != null){
                                onItemTagClickeListener.onItemTagClick(tagPosition,position,cancel);
                            }
                           // Redraws every row, not only this one, because a selection changes
                           // which tags are enabled in the other rows.
                           GoodsSpecificationAdapter.this.notifyDataSetChanged();

                        }
                    }

                });
            }
        }
        return viewHolder.getConverView();
    }


    /**
     * Returns stock info only once every row has a selection; the joined string is then looked up
     * in kucunMap, and a combination that is not a key yields null.
     */
    public GoodsSpecificationEntity.SpecificationInfo getSelectSpecificationInfo(){
        return ifSelectAllSpecification() ? kucunMap.get(getSpecificationStr()) : null;
    }

    // 已经形成的所有规格库存总和
    public int getSelectKucun() {
        // Narrows a copy of kucunMap once per non-empty selection, keeping keys that contain that
        // value as a '-' separated part, then sums max_bought of what remains. Example: keys Red-S
        // (2), Red-M (3) and Blue-S (4) with only "Red" selected leave Red-S and Red-M, giving 5;
        // with nothing selected all three remain, giving 9.
        int kucun = 0;
        Map<String, GoodsSpecificationEntity.SpecificationInfo> kcmap = new HashMap<>();
        Map<String, GoodsSpecificationEntity.SpecificationInfo> tempMap = new HashMap<>();
        kcmap.putAll(kucunMap);
        for (String s : str) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            Iterator<Map.Entry<String, GoodsSpecificationEntity.SpecificationInfo>> entries = kcmap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, GoodsSpecificationEntity.SpecificationInfo> entry = entries.next();
                String key = entry.getKey();
                if (key != null && match(s, key)) {
                    tempMap.put(key, entry.getValue());
                }
            }
            // The narrowed set replaces kcmap before the next selection is applied, so successive
            // selections intersect.
            kcmap.clear();
            kcmap.putAll(tempMap);
            tempMap.clear();
            }

         Iterator<Map.Entry<String, GoodsSpecificationEntity.SpecificationInfo>> entrie = kcmap.entrySet().iterator();
        while (entrie.hasNext()) {
            Map.Entry<String, GoodsSpecificationEntity.SpecificationInfo> entry = entrie.next();
            GoodsSpecificationEntity.SpecificationInfo info = entry.getValue();
            if (info != null) {
                String max_bought = info.getMax_bought();
                // A max_bought that is null or not an integer throws NumberFormatException, which
                // is printed, and adds nothing to the sum.
                try {
                    int x = Integer.parseInt(max_bought);
                    kucun =kucun+ x;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
      kcmap.clear();
        return kucun;
    }

    /**
     * Joins only the non-empty selections with '-' in row order, so rows [Red, null, S] give
     * "Red-S"; the same string is then used as a kucunMap key by getSelectSpecificationInfo and
     * formatData.
     */
    public String getSpecificationStr() {
        StringBuilder sb = new StringBuilder();

        if (str != null) {
            for (String s : str) {
                    if (TextUtils.isEmpty(s)) {
                continue;
                    }
                    if (sb.length() > 0) {
                     sb.append('-');
                  }
                     sb.append(s);
                        }
                }
        return sb.toString();
    }
    /**
     * Returns the adapter's own array, so a caller writing into it changes the selection state.
     */
    public String[] getSpecificationStrArray(){
        return str;
    }
    /**
     * True when no slot is null or empty, so an adapter with zero rows reports true.
     */
    public boolean ifSelectAllSpecification() {
        boolean result = true;
        for (String s : str) {
            if (TextUtils.isEmpty(s)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null when nothing is selected (index -1) or when the selected item is not a
     * TagEntity.
     */
    private String getSelectTagString(TagLabelAdapter tagAdapter) {
        String s = null;
        if (tagAdapter != null) {
            int selected = tagAdapter.getSelected();
            if (selected >= 0) {
                Object item = tagAdapter.getItem(selected);
                if (item != null && item instanceof TagEntity) {
                    TagEntity info = (TagEntity) item;
                    s = info.getStr();
                }
            }
        }

        return s;
    }

    /**
     * Clears every bean's selection and all str slots. If pro_attr splits on '-' into exactly one
     * part per row, it then preselects in each row the tag whose string equals that row's part:
     * "Red-S" over two rows selects Red in row 0 and S in row 1, while "Red" alone over two rows
     * selects nothing. formatData and a redraw follow whenever listData is non-null.
     */
    public void reset(String pro_attr) {
        if (listData != null) {
            for (SpecificationAdapterBean bean : listData) {
                bean.reset();
            }

            str = new String[listData.size()];
            for (String s : str) { }

            if (!TextUtils.isEmpty(pro_attr)) {
                String[] s = pro_attr.split("-");
                if (s != null && s.length == str.length) {
                    for (int i = 0; i < listData.size(); i++) {
                        SpecificationAdapterBean bean = listData.get(i);
                        if (bean != null) {
                            List<TagEntity> tagLists = bean.getTagLists();
                            if (tagLists != null) {
                                for (int j = 0; j < tagLists.size(); j++) {
                                    TagEntity entity = tagLists.get(j);
                                    // If several tags in a row share the string, the last matching
                                    // one in the list ends up selected; a part with no equal tag
                                    // leaves that row unselected.
                                    if (entity != null && entity.getStr().equals(s[i])) {
                                        str[i] = s[i];
                                        bean.setSelectedTag(entity);
                                        bean.setSelectTagIndex(j);
                                        bean.setSelectTagString(entity.getStr());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            this.formatData();
            this.notifyDataSetChanged();
        }
    }

    public void setKucun(Map<String, GoodsSpecificationEntity.SpecificationInfo> cukunMap) {
        kucunMap = cukunMap;
    }

    /**
     * True for a null or empty target; otherwise true only when target equals one whole '-'
     * separated part of source, so "S" matches "Red-S" but not "Red-XS". A null source always
     * gives false.
     */
    public static boolean match(String target, String source) {
        boolean result = false;
        if (source != null) {
            if (TextUtils.isEmpty(target)) {
                result = true;
            } else {
                String[] jjj = source.split("-");
                if (jjj != null) {
                    for (int j = 0; j < jjj.length; j++) {
                        if (jjj[j].equals(target)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
   /**
    * For each row i it starts from all combinations, narrows them by the selection of every other
    * row k != i, and enables exactly those tags of row i that appear as a part of some remaining
    * key. Row i's own choice is left out, so its options that fit the other rows stay selectable.
    * Example: keys Red-S, Red-M and Blue-L with row 0 = Red and row 1 empty enable S and M but not
    * L in row 1, while row 0 is not narrowed, so Red and Blue stay enabled.
    */
   private void formatData() {
        for (int i = 0; i < listData.size(); i++) {
            Map<String, GoodsSpecificationEntity.SpecificationInfo> kcmap = new HashMap<>();
            Map<String, GoodsSpecificationEntity.SpecificationInfo> tempMap = new HashMap<>();
            kcmap.putAll(kucunMap);
            for (int k = 0; k < str.length; k++) {
                if (i != k) {
                    String price = str[k];
                    if (TextUtils.isEmpty(price)) {
                        continue;
                    }
                    Iterator< Map.Entry<String,  GoodsSpecificationEntity.SpecificationInfo>> entries =
                            kcmap.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, GoodsSpecificationEntity.SpecificationInfo> entry = entries.next();
                        String key = entry.getKey();
                        if (key!=null && match(price, key)) {
                            tempMap.put(key, entry.getValue());
                        }
                    }
                    kcmap.clear();
                    kcmap.putAll(tempMap);
                    tempMap.clear();
                }
            }

            // 收集剩余组合中可显示的规格值
            Set<String> showGg = new HashSet<>();
            Iterator< Map.Entry<String,  GoodsSpecificationEntity.SpecificationInfo>> entries = kcmap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, GoodsSpecificationEntity.SpecificationInfo> entry = entries.next();
                String key = entry.getKey();
                if (key != null) {
                    String[] jjj = key.split("-");
                    if (jjj != null) {
                        for (int j = 0; j < jjj.length; j++) {
                            showGg.add(jjj[j]);
                        }
                    }
                }
            }

            SpecificationAdapterBean bean = listData.get(i);
            if (bean != null) {
                List<TagEntity> tagLists = bean.getTagLists();
                if (tagLists != null) {
                    for (TagEntity st : tagLists) {
                        // The part set also holds other rows' values, so a tag stays enabled
                        // whenever its string equals any part of a remaining key.
                        if (showGg.contains(st.getStr())) {
                            st.setEnabled(true);
                        } else {
                            st.setEnabled(false);
                        }
                    }
                }
            }
        }
        // The listener gets the joined selection, the stock summed over combinations matching
        // every selection, whether all rows are selected, and the kucunMap entry for the joined
        // string, which is null unless that string is a key.
        if (onModelSelectListener!=null){
            String specificationStr = getSpecificationStr();
            onModelSelectListener.onModelSelect(specificationStr,getSelectKucun(),ifSelectAllSpecification(),kucunMap.get(specificationStr));
        }
    }

    public void setOnModelSelectListener(OnModelSelectListener onModelSelectListener) {
        this.onModelSelectListener = onModelSelectListener;
    }

    /**
     * 每次规格选择改变时回调
     */
    public interface OnModelSelectListener {
        void onModelSelect(String specificationStr, int skuKucun, boolean ifSelectAllSpecification,GoodsSpecificationEntity.SpecificationInfo specificationInfo);
    }

    /**
     * 用于处理点击之后事情的回调
     */
    public interface OnItemTagClickeListener{
        /**
         * cancel is true when the tap deselected the row's current tag; itemPosition is the row
         * and tagPosition is the tag within it.
         */
        void onItemTagClick(int tagPosition, int itemPosition, boolean cancel);
    }

    private OnItemTagClickeListener onItemTagClickeListener;


    public void setOnItemTagClickeListener(OnItemTagClickeListener onItemTagClickeListener){
        this.onItemTagClickeListener = onItemTagClickeListener;
    }
}
