/*
 * SearchView reads the name for display and search, and the pinyin for grouping and prefix search.
 */
package com.melnodex.widget.searchView;

/**
 * SearchView 列出的一项（如城市）：名字、拼音（按首字母分组和搜索）、是否热门、是否用户当前所选。
 */
public interface IContentItem {
    String getName();

    String getPinyin();

    void setHotCity(boolean hotCity);

    void setUserSwitch(boolean userSwitch);

    boolean isUserSwitch();
}
