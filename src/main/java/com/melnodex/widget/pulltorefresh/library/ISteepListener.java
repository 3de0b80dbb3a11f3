package com.melnodex.widget.pulltorefresh.library;

/**
 * 下拉刷新视图的步进监听（调用方均不需要任何方法）。
 */
public interface ISteepListener {
}
