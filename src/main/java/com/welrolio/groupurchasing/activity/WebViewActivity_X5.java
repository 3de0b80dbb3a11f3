package com.welrolio.groupurchasing.activity;

/**
 * 网页：X5 内核的 WebView 交给系统 WebView，页面、标题和 type/content/title 参数与 WebViewActivity 相同
 */
public class WebViewActivity_X5 extends WebViewActivity {
}
