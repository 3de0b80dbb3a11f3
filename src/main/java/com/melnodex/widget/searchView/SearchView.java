/*
 * Shows items in two lists that swap according to the search text. Empty text shows the content
 * list, grouped by first pinyin letter; any other text shows the results of match. setData groups
 * the items, flattens them into mData and records where each group starts in mIndexer. A slider
 * touch looks up its letter there and scrolls the content list, adding the header rows. Both lists
 * use ItemAdapter, and clicks go out through the listener interfaces with raw ListView positions.
 */
package com.melnodex.widget.searchView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 带搜索框和字母索引条的列表（如选城市）：内容按拼音首字母分组，点索引跳到该组；
 * 输入文字时改为显示名字或拼音匹配的结果。
 */
public class SearchView extends LinearLayout {

    public interface OnSliderItemSelect {
        void setOnSliderItemSelect(String item);
    }

    public interface OnContentListItemClickListener {
        void setOnContentItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnSearchResultItemClickListener {
        void setOnSearchResultItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * OnEditTextInput receives the trimmed, non-empty text after each edit; onEditTextInputEmpty
     * fires when the trimmed text is empty.
     */
    public interface OnEditTextInputListener {
        void OnEditTextInput(String s);

        void onEditTextInputEmpty();
    }

    private final EditText mSearchEdit;
    private final View mCityContainer, mSearchContainer, mLoadingLayout, mSearchEmpty;
    private final ListView mContentList, mSearchList;
    private final SliderView mSliderView;
    /**
     * The content adapter draws letter titles above each group; the search adapter never does.
     */
    private final ItemAdapter mContentAdapter = new ItemAdapter(true);
    private final ItemAdapter mSearchAdapter = new ItemAdapter(false);

    /**
     * Holds the items in grouped order. Search results are taken from this list, so they keep that
     * order.
     */
    private List<IContentItem> mData = new ArrayList<IContentItem>();
    /** 首字母 -> 该组第一项在内容中的位置 */
    private Map<String, Integer> mIndexer = new HashMap<String, Integer>();

    private ContentHeaderViewHandler mHeaderHandler;
    private int mHeaderLayoutId;
    private OnSliderItemSelect mOnSliderItemSelect;
    private OnContentListItemClickListener mOnContentListItemClickListener;
    private OnSearchResultItemClickListener mOnSearchResultItemClickListener;
    private OnEditTextInputListener mOnEditTextInputListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this layout makes the inflated views its children, so the lookups below can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.search_view_layout, this, true);
        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mCityContainer = findViewById(R.id.city_content_container);
        mSearchContainer = findViewById(R.id.search_content_container);
        mLoadingLayout = findViewById(R.id.content_list_empty);
        mSearchEmpty = findViewById(R.id.search_empty);
        mContentList = (ListView) findViewById(R.id.content_list);
        mSearchList = (ListView) findViewById(R.id.search_list);
        mSliderView = (SliderView) findViewById(R.id.citys_bladeview);
        // Only the search list gets its adapter here; the content list gets one on the first
        // setData.
        mSearchList.setAdapter(mSearchAdapter);
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSearchResultItemClickListener != null) {
                    mOnSearchResultItemClickListener.setOnSearchResultItemClickListener(parent, view, position, id);
                }
            }
        });
        mSliderView.setOnItemClickListener(new SliderView.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                if (mOnSliderItemSelect != null) {
                    mOnSliderItemSelect.setOnSliderItemSelect(item);
                }
                // "#" always jumps to row 0, which is the first header if there is one, without
                // consulting mIndexer.
                if ("#".equals(item)) {
                    mContentList.setSelection(0);
                } else if (mIndexer.get(item) != null) {
                    // mIndexer holds adapter positions, while setSelection counts header rows
                    // first: group B starting at item 5 with one header selects row 6. A letter
                    // with no items leaves the list where it is.
                    mContentList.setSelection(mIndexer.get(item) + mContentList.getHeaderViewsCount());
                }
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes text that is only spaces count as empty.
                search(s.toString().trim());
            }
        });
    }

    public void setOnSliderItemSelectListener(OnSliderItemSelect listener) {
        mOnSliderItemSelect = listener;
    }

    public void setOnContentListItemClickListener(OnContentListItemClickListener listener) {
        mOnContentListItemClickListener = listener;
    }

    public void setOnSearchResultItemClickListener(OnSearchResultItemClickListener listener) {
        mOnSearchResultItemClickListener = listener;
    }

    public void setOnEditTextInputListener(OnEditTextInputListener listener) {
        mOnEditTextInputListener = listener;
    }

    /** 设置数据时由 handler 用 layoutId 建内容列表的头部 */
    public void setContentHeaderViewHandler(ContentHeaderViewHandler handler, int layoutId) {
        mHeaderHandler = handler;
        mHeaderLayoutId = layoutId;
    }

    /**
     * Content click positions count header rows first, so position minus this count indexes the
     * grouped items.
     */
    public int getHeaderViews() {
        return mContentList.getHeaderViewsCount();
    }

    /** hintColor 为 -1 时保持默认颜色 */
    public void setSearchHint(String hint, int hintColor) {
        mSearchEdit.setHint(hint);
        if (hintColor != -1) {
            mSearchEdit.setHintTextColor(hintColor);
        }
    }

    /**
     * Replaces the entries drawn by the slider. A jump only happens for "#" or for letters present
     * in mIndexer.
     */
    public void setSliderData(String[] items) {
        mSliderView.setDataChanged(items);
    }

    public void showLoadingLayout() {
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        mLoadingLayout.setVisibility(View.GONE);
    }

    /** 按拼音首字母分组排好并显示 */
    public void setData(List<IContentItem> data) {
        // data must be non-null, because group iterates over it.
        hideLoadingLayout();
        Map<String, List<IContentItem>> sections = group(data);
        // Both are rebuilt from scratch so letters from earlier data no longer resolve.
        mData = new ArrayList<IContentItem>();
        mIndexer = new HashMap<String, Integer>();
        for (Map.Entry<String, List<IContentItem>> e : sections.entrySet()) {
            // Each group starts where the previous ones end: A with 3 items and B with 2 give A at
            // 0, B at 3, and the next group at 5.
            mIndexer.put(e.getKey(), mData.size());
            mData.addAll(e.getValue());
        }
        if (mHeaderHandler != null) {
            // The handler receives the caller's list in its original order, not the grouped mData.
            mHeaderHandler.initContentHeaderView(data, mHeaderLayoutId);
        }
        // The adapter keeps a reference to mData itself rather than a copy.
        mContentAdapter.setItems(mData);
        // The adapter is set only once; later calls just swap the items and notify.
        if (mContentList.getAdapter() == null) {
            mContentList.setAdapter(mContentAdapter);
        }
        // 页面可能给列表设过自己的点击监听，这里装回内容项的点击
        mContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnContentListItemClickListener != null) {
                    mOnContentListItemClickListener.setOnContentItemClick(parent, view, position, id);
                }
            }
        });
    }

    /** 首字母（大写），拼音不以字母开头时为 "#" */
    static String sectionOf(IContentItem item) {
        // Only the first character counts: "beijing" gives "B", while "123" or a null or empty
        // pinyin gives "#".
        String pinyin = item.getPinyin();
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** 按首字母分组，组按字母排序，组内保持原顺序 */
    static Map<String, List<IContentItem>> group(List<IContentItem> data) {
        // Groups are first collected unordered, then copied into a LinkedHashMap in sorted key
        // order so setData iterates them alphabetically.
        Map<String, List<IContentItem>> map = new HashMap<String, List<IContentItem>>();
        for (IContentItem item : data) {
            String section = sectionOf(item);
            if (!map.containsKey(section)) {
                map.put(section, new ArrayList<IContentItem>());
            }
            map.get(section).add(item);
        }
        List<String> keys = new ArrayList<String>(map.keySet());
        // Plain string order puts "#" before "A", so the non-letter group comes first.
        Collections.sort(keys);
        Map<String, List<IContentItem>> sorted = new LinkedHashMap<String, List<IContentItem>>();
        for (String key : keys) {
            sorted.put(key, map.get(key));
        }
        return sorted;
    }

    /** 名字含有 key 或拼音以 key 开头（不分大小写）的项 */
    static List<IContentItem> match(List<IContentItem> data, String key) {
        List<IContentItem> result = new ArrayList<IContentItem>();
        // Locale.US keeps lowercasing independent of the device language.
        String lower = key.toLowerCase(Locale.US);
        for (IContentItem item : data) {
            String name = item.getName();
            String pinyin = item.getPinyin();
            // The name test is case-sensitive and the pinyin test is not: key "Bei" matches pinyin
            // "beijing", but a name matches only if it contains "Bei" exactly.
            if ((name != null && name.contains(key))
                    || (pinyin != null && pinyin.toLowerCase(Locale.US).startsWith(lower))) {
                result.add(item);
            }
        }
        return result;
    }

    private void search(String key) {
        // Empty text restores the content list. The old results stay in the search adapter until
        // the next search.
        if (key.length() == 0) {
            mSearchContainer.setVisibility(View.GONE);
            mCityContainer.setVisibility(View.VISIBLE);
            if (mOnEditTextInputListener != null) {
                mOnEditTextInputListener.onEditTextInputEmpty();
            }
            return;
        }
        // Matches come from mData, so a search before setData finds nothing and shows the empty
        // view.
        List<IContentItem> result = match(mData, key);
        mSearchAdapter.setItems(result);
        mSearchEmpty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        mCityContainer.setVisibility(View.GONE);
        mSearchContainer.setVisibility(View.VISIBLE);
        if (mOnEditTextInputListener != null) {
            mOnEditTextInputListener.OnEditTextInput(key);
        }
    }

    /** 列表的适配器；分组时每组第一项上方显示首字母 */
    private class ItemAdapter extends BaseAdapter {
        /**
         * True for the content list, which shows letter titles.
         */
        private final boolean mShowSection;
        private List<IContentItem> mItems = new ArrayList<IContentItem>();

        ItemAdapter(boolean showSection) {
            mShowSection = showSection;
        }

        void setItems(List<IContentItem> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every field below is set on each call, whether visible or
            // hidden, to clear a recycled row's old state.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_city_item, parent, false);
            }
            IContentItem item = mItems.get(position);
            TextView title = (TextView) convertView.findViewById(R.id.column_title);
            TextView name = (TextView) convertView.findViewById(R.id.item_name);
            String section = sectionOf(item);
            // A title shows above the first item and wherever the letter changes from the row
            // before. This relies on the items being grouped, as mData is.
            boolean first = position == 0 || !section.equals(sectionOf(mItems.get(position - 1)));
            title.setVisibility(mShowSection && first ? View.VISIBLE : View.GONE);
            title.setText(section);
            name.setText(item.getName());
            name.setSelected(item.isUserSwitch());
            return convertView;
        }
    }
}
