/*
 * Event-name constants for tracking user actions, grouped by screen: location choice, paid and
 * unpaid order details, delivery addresses, movie orders and search. As interface fields they are
 * implicitly public, static and final, so a class can read them directly or implement the
 * interface to use the bare names.
 */
package com.welrolio.groupurchasing.utils;

/**
 * 统计事件常量
 *
 */
public interface UMengEvent {
	public String character_refresh_location = "character_refresh_location";
	public String character_modify_location = "character_modify_location";
	public String character_back = "character_back";
	public String character_choice = "character_choice";
	public String character_select_near = "character_select_near";
	public String character_replacement = "character_replacement";
	public String character_good_selected = "character_good_selected";
	public String character_pull_downtoup_refresh = "character_pull_downtoup_refresh";
	public String character_pull_uptodown_refresh = "character_pull_uptodown_refresh";

	// 已支付订单详情页
	public String paiedorder_current_activity = "paiedorder_current_activity";
	public String paiedorder_back = "paiedorder_back";
	public String paiedOrder_look_refund = "paiedorder_look_refund";
	public String paiedOrder_look_pic_text = "paiedorder_look_pic_text";
	public String paiedOrder_refund_click = "paiedorder_refund_click";
	public String paiedorder_again_buy = "paiedorder_again_buy";
	/**
	 * The value says look_express rather than lookat_deliver; callers receive the string value,
	 * not the field name.
	 */
	public String paiedOrder_lookat_deliver = "paiedorder_look_express";
	public String paiedorder_grouplist_click = "paiedorder_grouplist_click";
	/**
	 * Unlike the rest of this group, the value keeps an upper-case O. The strings are
	 * case-sensitive, so it differs from an all-lowercase form.
	 */
	public String paiedOrder_look_repeatbuy = "paiedOrder_look_repeatbuy";
	public String paiedOrder_dial = "paiedorder_dial";
	/**
	 * This value has no paiedorder prefix.
	 */
	public String paiedOrder_my_paied_commentactivity_click = "my_paied_commentactivity_click";
	
	// 未支付订单详情页
	public String unpaiedOrder_current_activity = "unpaiedOrder_current_activity";
	/**
	 * Values in this group keep the camel-case unpaiedOrder prefix, unlike the lowercase
	 * paiedorder values above.
	 */
	public String unpaiedOrder_back = "unpaiedOrder_back";
	public String unpaiedOrder_look_pic_text = "unpaiedOrder_look_pic_text";
	public String unpaiedOrder_pay_click = "unpaiedOrder_pay_click";
	public String unpaiedOrder_cancel_order = "unpaiedOrder_cancel_order";
	public String unpaiedOrder_grouplist_click = "unpaiedOrder_grouplist_click";
	
	// 新增收货地址页
	public String delivery_address_add = "delivery_address_add";

	// 修改收货地址页
	public String delivery_address_modify = "delivery_address_modify";
	/**
	 * delivery_address_delete_event and delivery_address_del are distinct strings.
	 */
	public String delivery_address_modify_event = "delivery_address_modify_event";
	public String delivery_address_delete_event = "delivery_address_delete_event";
	public String delivery_address_set_default = "delivery_address_set_default";
	public String delivery_address_del = "delivery_address_del";

	// 添加收货地址页
	public String deliveryAddress_current_activity = "delivery_address_activity";

	// 电影订单详情页事件
	public String movieOrder_current_activity = "unpaiedMovieOrder_current_activity";
	public String movieOrder_back = "movieOrder_back";
	public String movieOrder_pay_click = "movieOrder_pay_click";
	public String movieOrder_grouplist_click = "movieOrder_grouplist_click";
	/**
	 * These two values use an unpaiedMovieOrder prefix rather than movieOrder.
	 */
	public String unpaiedMovieOrder_repeatbuy = "unpaiedMovieOrder_repeatbuy";
	public String unpaiedMovieOrder_look_movie = "unpaiedMovieOrder_look_movie";
	
	// 搜索页
	public String search_current_activity = "search_current_activity";
	public String search_back = "search_back";
	public String search_hotwords_click = "search_hotwords_click";
	/**
	 * The value leaves out the nodata part of the field name.
	 */
	public String search_nodata_goods_click = "search_goods_click";
	public String search_result = "search_result";
	public String search_result_recommand = "search_result_recommand";
	public String search_hotwords_slide = "search_hotwords_slide";
	public String search_searchhistory_click = "search_searchhistory_click";
	public String search_suggestWords = "search_suggestWords";
	public String search_clear_history = "search_clear_history";
}
