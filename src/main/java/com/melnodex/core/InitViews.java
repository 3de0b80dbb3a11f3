/*
 * Page setup split into three methods: find views, configure them, attach listeners.
 */
package com.melnodex.core;

/**
 * 页面初始化的三个步骤：取得控件、设置控件、设置监听。
 */
public interface InitViews {

    void getViews();

    void setViews();

    void setListeners();
}
