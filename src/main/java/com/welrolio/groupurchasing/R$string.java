/*
 * Gives Java code one named int for each string in the app's resource table. The int is passed to
 * Android lookups such as Context.getString, Resources.getString or TextView.setText(int), which
 * resolve it to the text for the current configuration, such as the locale. There are no methods,
 * instances or mutable state, so no call order applies; the only contract is that each number
 * agrees with the packaged table. Name prefixes group the fields by screen or module, entry
 * indices group them by ID, and the two orders often differ. The values run from 0x7f080000 to
 * 0x7f0805e2.
 */
package com.welrolio.groupurchasing;

/**
 * One int constant per string resource of the com.welrolio.groupurchasing package. Each value is an
 * Android resource ID in the 0xPPTTEEEE layout: the high byte 0x7f is the package, the next byte
 * 0x08 is the resource type shared by every field here, and the low 16 bits are the entry index.
 * Every field is a static final int with a literal initializer, so the Java compiler inlines the
 * number into every class that reads it. Editing a value here changes nothing in classes compiled
 * against the old one. The numbers must match the resource table packaged with the app. If they do
 * not, a lookup by ID returns a different string or fails with Resources.NotFoundException.
 * Because the fields are compile-time constants, they can also serve as switch case labels. Two
 * fields with the same value would then be rejected as duplicate labels.
 */
public final class R$string {
	/**
	 * Worked decode: 0x7f080287 splits into package 0x7f, type 0x08 and entry 0x0287, which is
	 * 647. As a Java int it is 2130706432 + 524288 + 647 = 2131231367. The package byte 0x7f stays
	 * below 0x80, so every ID here is positive and sorts the same whether read as signed or
	 * unsigned. The next field holds entry 648, so these two are neighbours by ID as well as by
	 * name.
	 */
	public static final int a_map_label=0x7f080287;
	public static final int a_map_loc_label=0x7f080288;
	/**
	 * Neighbours by name are often not neighbours by ID. This entry, 0x2d2, follows
	 * act_bind_number_of_new_account 0x2cd, account_logout_btn 0x2ce, pay_order_all_prices 0x2cf,
	 * order_goods_num 0x2d0 and movie_order_goods_num 0x2d1. It precedes the balance_ run that
	 * starts at 0x2d3.
	 */
	public static final int ab_ticket_notice=0x7f0802d2;
	public static final int account_logout_btn=0x7f0802ce;
	/**
	 * This field is 0x2cd, while the same name with _label appended is 0x2bc, 17 entries lower. A
	 * shared stem says nothing about adjacency, so neither field can be reached by adding an
	 * offset to the other; each has to be named directly.
	 */
	public static final int act_bind_number_of_new_account=0x7f0802cd;
	public static final int act_bind_number_of_new_account_label=0x7f0802bc;
	public static final int act_more_settings_label=0x7f0802a0;
	/**
	 * action_settings at 0x263 and msp_action_settings at 0x00a share a suffix but are separate
	 * entries, 601 apart, and a lookup returns only the text stored under its own ID. Swapping one
	 * for the other compiles without complaint because both are plain ints; the difference shows
	 * only as other text on screen.
	 */
	public static final int action_settings=0x7f080263;
	public static final int action_state=0x7f080313;
	public static final int add=0x7f0802ef;
	public static final int add_address=0x7f0802e5;
	public static final int add_address_success=0x7f0802e8;
	public static final int add_category_num=0x7f080360;
	/**
	 * add_collect_failed is part of a four-entry run: collect_sucess 0x349, add_collect_failed
	 * 0x34a, cancel_collect_sucess 0x34b and cancel_collect_failed 0x34c. The similar names
	 * collect_success and collect_failue live at 0x561 and 0x562, so the two pairs are independent
	 * entries that can hold different text.
	 */
	public static final int add_collect_failed=0x7f08034a;
	public static final int add_delivery_address=0x7f08029c;
	/**
	 * The fields from default_address at 0x2d9 to edit_address at 0x2f1 form one unbroken run of
	 * twenty-five entries. Inside it, province, city, area, address and postcode hold 0x2de
	 * through 0x2e2 in that order, so address falls between area and postcode by ID although it
	 * sorts before both by name.
	 */
	public static final int address=0x7f0802e1;
	public static final int address_hint=0x7f0802eb;
	/**
	 * The eight alipay_ fields fill 0x58 through 0x5f with no gap. Their ID order is net_error,
	 * data_error, confirm_title, ensure, cancel, processing, redo, keyboard, not the order of the
	 * declarations. For example, alipay_cancel is 0x5c, four above alipay_net_error at 0x58,
	 * although it is declared first.
	 */
	public static final int alipay_cancel=0x7f08005c;
	public static final int alipay_confirm_title=0x7f08005a;
	public static final int alipay_data_error=0x7f080059;
	public static final int alipay_ensure=0x7f08005b;
	public static final int alipay_keyboard=0x7f08005f;
	public static final int alipay_net_error=0x7f080058;
	public static final int alipay_processing=0x7f08005d;
	public static final int alipay_redo=0x7f08005e;
	/**
	 * all_category at 0x524 comes right after look_for_around 0x523 and right before the seven
	 * sort_ fields at 0x525 to 0x52b. By ID it sits with those fields, not with other all_ names
	 * such as all_comments 0x35a or all_film 0x5c9.
	 */
	public static final int all_category=0x7f080524;
	public static final int all_comments=0x7f08035a;
	public static final int all_film=0x7f0805c9;
	/**
	 * The five amount_ fields are consecutive from 0x352 to 0x356, in the order cannot_be_null,
	 * cannot_be_zero, cannot_over, cannot_below, Illegal. Java identifiers are case-sensitive, so
	 * amount_Illegal has to be written with the capital I; a lower-case spelling does not compile.
	 */
	public static final int amount_Illegal=0x7f080356;
	public static final int amount_cannot_be_null=0x7f080352;
	public static final int amount_cannot_be_zero=0x7f080353;
	public static final int amount_cannot_below=0x7f080355;
	public static final int amount_cannot_over=0x7f080354;
	/**
	 * Four name-like fields are separate entries: msp_app_name 0x004, app_name_en 0x060,
	 * api_app_name 0x061 and app_name 0x262. A request for one never falls back to another, so any
	 * text that should match across them has to be kept equal in the resource table.
	 */
	public static final int api_app_name=0x7f080061;
	public static final int app_name=0x7f080262;
	public static final int app_name_en=0x7f080060;
	public static final int area=0x7f0802e0;
	public static final int aroundGroupBuy=0x7f0804b8;
	public static final int attend=0x7f0804c1;
	public static final int average_price=0x7f080551;
	/**
	 * The five balance_ fields run from balance_withdrawal at 0x2d3 to balance_tip at 0x2d7, and
	 * tui_kuan follows at 0x2d8. Their ID order is withdrawal, balanceTip, highestcashTextView,
	 * withdrawal_balance, tip, which is not the order the declarations show.
	 */
	public static final int balance_balanceTip=0x7f0802d4;
	public static final int balance_highestcashTextView=0x7f0802d5;
	public static final int balance_tip=0x7f0802d7;
	public static final int balance_withdrawal=0x7f0802d3;
	public static final int balance_withdrawal_balance=0x7f0802d6;
	public static final int banner_zhuanti=0x7f0804cd;
	public static final int banner_zhuanti_goods=0x7f0804ce;
	public static final int big_img=0x7f080344;
	/**
	 * The bind_ fields are spread out. bind_btn 0x2b9 and bind_ok_btn 0x2ba are adjacent,
	 * bind_success is 0x2c1 and bind_mobile is 0x2cc, with change_city 0x2bd, switch_city 0x2be
	 * and the six hotel_price fields (0x2c4 to 0x2c9) inside the same stretch. bind_phone_now is
	 * far away at 0x324.
	 */
	public static final int bind_btn=0x7f0802b9;
	public static final int bind_mobile=0x7f0802cc;
	public static final int bind_ok_btn=0x7f0802ba;
	public static final int bind_phone_now=0x7f080324;
	public static final int bind_success=0x7f0802c1;
	public static final int blank=0x7f080593;
	public static final int branch_detail=0x7f080335;
	public static final int branch_list=0x7f080334;
	/**
	 * bus, drive and walk hold 0x26c, 0x26d and 0x26e, and look_for_routes follows at 0x26f.
	 * Because they are adjacent, bus + 2 equals walk: 0x7f08026c + 2 = 0x7f08026e. That sum stays
	 * valid only while the table keeps them together.
	 */
	public static final int bus=0x7f08026c;
	public static final int business_load_more=0x7f080531;
	/**
	 * button_ok is 0x74 and button_cancel is 0x75, so ok comes first by ID. The same holds for ok
	 * 0x2a1 and cancel 0x2a3, which have hot_recommand_alert 0x2a2 between them. msp_btn_ok at
	 * 0x027 is a third, separate ok entry.
	 */
	public static final int button_cancel=0x7f080075;
	public static final int button_ok=0x7f080074;
	public static final int buy_other_goods_notice=0x7f0804f0;
	public static final int call=0x7f080322;
	/**
	 * The four camera_ fields occupy 0x5b3 to 0x5b6 in the order take_photo, from_photos, cancel,
	 * jj. They sit between comment_tip at 0x5b2 and comment_shop_text1 at 0x5b7. For example,
	 * camera_take_photo + 2 = 0x7f0805b5, which is camera_cancel.
	 */
	public static final int camera_cancel=0x7f0805b5;
	public static final int camera_from_photos=0x7f0805b4;
	public static final int camera_jj=0x7f0805b6;
	public static final int camera_take_photo=0x7f0805b3;
	public static final int can_not_select_this_point=0x7f080575;
	/**
	 * Several cancel strings are independent entries: mini_cancel 0x02f, alipay_cancel 0x05c,
	 * button_cancel 0x075, cancel 0x2a3, upomp_bypay_cancel 0x3b0, user_cancel 0x4f5 and
	 * camera_cancel 0x5b5. Each resolves only to its own text.
	 */
	public static final int cancel=0x7f0802a3;
	public static final int cancel_collect_failed=0x7f08034c;
	public static final int cancel_collect_sucess=0x7f08034b;
	public static final int cancel_order_success=0x7f08056e;
	public static final int change_another_address=0x7f080327;
	/**
	 * change_city 0x2bd and switch_city 0x2be are adjacent. change_city_info, change_city_ok and
	 * change_city_cancle form a separate run from 0x57b to 0x57d, and please_switch_city sits at
	 * 0x591, so there is no shared base from which to compute them.
	 */
	public static final int change_city=0x7f0802bd;
	public static final int change_city_cancle=0x7f08057d;
	public static final int change_city_info=0x7f08057b;
	public static final int change_city_ok=0x7f08057c;
	public static final int change_phone=0x7f080323;
	public static final int change_pwd_dialog_title=0x7f08028a;
	public static final int check_camera_info=0x7f08055a;
	public static final int check_code_hint=0x7f080296;
	public static final int check_new_version=0x7f080571;
	public static final int check_qrcode_scaned=0x7f08055b;
	/**
	 * chooose_bank is spelled with three o's and has to be referenced exactly that way. At 0x4b1
	 * it comes right after upomp_bypay_about8 at 0x4b0 and is followed by credit_card 0x4b2,
	 * deposit_card 0x4b3 and use_coupon 0x4b4.
	 */
	public static final int chooose_bank=0x7f0804b1;
	public static final int choose_destination=0x7f080530;
	public static final int choose_num=0x7f08033c;
	public static final int choose_other_pay=0x7f0804c8;
	public static final int choose_send_time_title=0x7f080343;
	public static final int choose_type=0x7f08033b;
	/**
	 * cinema_detail 0x361, movie_schedule 0x362, movie_info 0x363, movie_gallery 0x364 and
	 * cinema_schedule_empty 0x365 are consecutive. The next entry, 0x366, is
	 * upomp_bypay_sessionhint, the lowest of the upomp_bypay_ IDs.
	 */
	public static final int cinema_detail=0x7f080361;
	public static final int cinema_schedule_empty=0x7f080365;
	public static final int city=0x7f0802df;
	public static final int city_back=0x7f0805d4;
	public static final int city_center=0x7f080542;
	public static final int city_differ_note=0x7f080541;
	/**
	 * clear_cache at 0x30f and clear_cache_sucess at 0x2a7 are 104 entries apart, so the second is
	 * not stored next to the first. clear_cache sits between show_image_only_wifi 0x30e and
	 * set_remind 0x310.
	 */
	public static final int clear_cache=0x7f08030f;
	public static final int clear_cache_sucess=0x7f0802a7;
	public static final int clear_search_history=0x7f080333;
	public static final int click_to_add_delivery=0x7f080351;
	public static final int code_hint=0x7f0802ee;
	public static final int code_share=0x7f0804e0;
	public static final int collect_edit=0x7f080258;
	public static final int collect_failue=0x7f080562;
	public static final int collect_success=0x7f080561;
	/**
	 * collect_sucess at 0x349 and collect_success at 0x561 differ by one letter and by 536
	 * entries. Both compile and both resolve, each to its own text, so picking the other spelling
	 * shows only as different wording, not as an error.
	 */
	public static final int collect_sucess=0x7f080349;
	/**
	 * comfirm_order, spelled this way, is 0x357, one past amount_Illegal. The run continues with
	 * please_input_phone 0x358, unmodifiable_order_notice 0x359, all_comments 0x35a, opinion_hint
	 * 0x35b, content_hint 0x35c, send_sucess 0x35d, send_failed 0x35e and goods_detail 0x35f.
	 */
	public static final int comfirm_order=0x7f080357;
	public static final int comment_count=0x7f08055d;
	public static final int comment_edit_success=0x7f0805c0;
	public static final int comment_info_1=0x7f0805c1;
	public static final int comment_info_2=0x7f0805c2;
	/**
	 * The five comment_level_ fields are consecutive from 0x5ba to 0x5be, with level 1 lowest, so
	 * comment_level_1 + (n - 1) equals comment_level_n for n from 1 to 5. For n = 4, 0x7f0805ba +
	 * 3 = 0x7f0805bd, the value of comment_level_4. For n = 6 the sum 0x7f0805bf is
	 * comment_success, which raises no error, so code using this arithmetic has to bound n itself.
	 */
	public static final int comment_level_1=0x7f0805ba;
	public static final int comment_level_2=0x7f0805bb;
	public static final int comment_level_3=0x7f0805bc;
	public static final int comment_level_4=0x7f0805bd;
	public static final int comment_level_5=0x7f0805be;
	public static final int comment_photo_del=0x7f0805b9;
	public static final int comment_score=0x7f08055c;
	public static final int comment_shop_text1=0x7f0805b7;
	public static final int comment_shop_text2=0x7f0805b8;
	public static final int comment_success=0x7f0805bf;
	/**
	 * comment_success_text2 to text5 are consecutive, 0x5c3 to 0x5c6. comment_success at 0x5bf is
	 * four entries below text2, not one, because comment_edit_success 0x5c0 and comment_info_1 and
	 * _2 (0x5c1, 0x5c2) lie between.
	 */
	public static final int comment_success_text2=0x7f0805c3;
	public static final int comment_success_text3=0x7f0805c4;
	public static final int comment_success_text4=0x7f0805c5;
	public static final int comment_success_text5=0x7f0805c6;
	public static final int comment_tip=0x7f0805b2;
	public static final int company_school=0x7f08054f;
	public static final int confirm_exit_app=0x7f080269;
	/**
	 * confirm_install_hint is 0x4c4 and confirm_install is 0x4c5, so the hint is one entry lower.
	 * msp_confirm_install_hint at 0x013 has the same ending but is a different entry in the low
	 * range.
	 */
	public static final int confirm_install=0x7f0804c5;
	public static final int confirm_install_hint=0x7f0804c4;
	public static final int confirm_tips=0x7f0805d6;
	public static final int content_hint=0x7f08035c;
	public static final int continue_scan=0x7f0804c3;
	public static final int copy_scan_result_success=0x7f0804ed;
	public static final int coupon_label=0x7f0804b7;
	public static final int credit_card=0x7f0804b2;
	public static final int current_city=0x7f0805d0;
	public static final int current_location=0x7f080550;
	public static final int data_empty=0x7f08053f;
	public static final int data_error=0x7f080540;
	public static final int default_address=0x7f0802d9;
	/**
	 * The three default_fliter_ fields hold 0x28b, 0x28c and 0x28d in the order category,
	 * district, sequence. They come right after change_pwd_dialog_title at 0x28a and right before
	 * the main_act_bottom_tab_ run that starts at 0x28e.
	 */
	public static final int default_fliter_category=0x7f08028b;
	public static final int default_fliter_district=0x7f08028c;
	public static final int default_fliter_sequence=0x7f08028d;
	public static final int delay_tips=0x7f0805d5;
	public static final int delete_count=0x7f0805ce;
	/**
	 * delivery_address 0x34e, delivery_phone 0x34f, no_delivery_address_notice 0x350 and
	 * click_to_add_delivery 0x351 follow name at 0x34d. add_delivery_address 0x29c and
	 * delivery_address_list 0x4c9 share the words but lie elsewhere.
	 */
	public static final int delivery_address=0x7f08034e;
	public static final int delivery_address_list=0x7f0804c9;
	public static final int delivery_phone=0x7f08034f;
	public static final int deposit_card=0x7f0804b3;
	/**
	 * The fifteen detail_ fields from detail_price_divider 0x2f9 to detail_times_up 0x307 form one
	 * run with no gaps. In ID order: price_divider, buy, more_shop, more_detail, comment,
	 * comments_detail, other_group, see_more, more_group, loading, load_failed, menu_collect,
	 * menu_share, sell_up, times_up. detail_label 0x4be and detail_scan_large_img 0x265 share the
	 * prefix but lie outside this run.
	 */
	public static final int detail_buy=0x7f0802fa;
	public static final int detail_comment=0x7f0802fd;
	public static final int detail_comments_detail=0x7f0802fe;
	public static final int detail_label=0x7f0804be;
	public static final int detail_load_failed=0x7f080303;
	public static final int detail_loading=0x7f080302;
	public static final int detail_menu_collect=0x7f080304;
	public static final int detail_menu_share=0x7f080305;
	public static final int detail_more_detail=0x7f0802fc;
	public static final int detail_more_group=0x7f080301;
	public static final int detail_more_shop=0x7f0802fb;
	public static final int detail_other_group=0x7f0802ff;
	public static final int detail_price_divider=0x7f0802f9;
	public static final int detail_scan_large_img=0x7f080265;
	public static final int detail_see_more=0x7f080300;
	public static final int detail_sell_up=0x7f080306;
	public static final int detail_times_up=0x7f080307;
	/**
	 * district at 0x52c follows sort_score 0x52b. After it come subway 0x52d, goods_filter 0x52e,
	 * nearby 0x52f, choose_destination 0x530 and business_load_more 0x531, which lead into the
	 * filter_ run at 0x532.
	 */
	public static final int district=0x7f08052c;
	public static final int disturbance_time=0x7f080316;
	public static final int done=0x7f080537;
	public static final int download_alipay=0x7f0804c7;
	public static final int download_apk_fail=0x7f080574;
	public static final int drive=0x7f08026d;
	public static final int drop_down=0x7f080063;
	public static final int edit_address=0x7f0802f1;
	public static final int edit_share=0x7f080348;
	/**
	 * The errcode_ fields run success 0x6b, cancel 0x6c, deny 0x6d, unknown 0x6e. They come right
	 * after the three weibosdk_demo_toast_auth_ entries (0x68 to 0x6a) and right before
	 * share_settings at 0x6f.
	 */
	public static final int errcode_cancel=0x7f08006c;
	public static final int errcode_deny=0x7f08006d;
	public static final int errcode_success=0x7f08006b;
	public static final int errcode_unknown=0x7f08006e;
	/**
	 * Network failure wording is split over many entries: msp_net_error 0x008, mini_net_error
	 * 0x02d, alipay_net_error 0x058, network_not_available 0x2ae, network_busy 0x2f8,
	 * network_error_please_check 0x53a, network_error_timeout 0x53b, progressbar_networkerror
	 * 0x57a and error_network_fail 0x59e. Changing the text of one leaves the others as they were.
	 */
	public static final int error_network_fail=0x7f08059e;
	public static final int evaluate=0x7f0804cf;
	public static final int exec_failue=0x7f080563;
	public static final int exipired=0x7f08058e;
	public static final int fade_back_login_info=0x7f0804f1;
	public static final int favorable_state=0x7f080312;
	public static final int feedback=0x7f0802a5;
	/**
	 * The filter_ IDs run appointment 0x532, voucher 0x533, holiday 0x534, price 0x535, person
	 * 0x536. The td_around_filter_ and td_list_filter_ fields use alphabetical order instead;
	 * td_list_filter_ runs appointment 0xbf, holiday 0xc0, person 0xc1, price 0xc2, voucher 0xc3.
	 * So filter_appointment + 1 is voucher, while td_list_filter_appointment + 1 is holiday.
	 */
	public static final int filter_appointment=0x7f080532;
	public static final int filter_holiday=0x7f080534;
	public static final int filter_person=0x7f080536;
	public static final int filter_price=0x7f080535;
	public static final int filter_voucher=0x7f080533;
	public static final int find_pwd=0x7f0804dd;
	public static final int forget_pwd=0x7f080299;
	/**
	 * free_convey is 0x33e and free_convey_amount_notice is 0x33d, so the longer name is one entry
	 * lower. They sit between choose_num 0x33c and movie_detail_header_title 0x33f.
	 */
	public static final int free_convey=0x7f08033e;
	public static final int free_convey_amount_notice=0x7f08033d;
	public static final int fu_wu=0x7f0805b0;
	public static final int get_check_code=0x7f0802b3;
	public static final int get_check_sms_code=0x7f0802b4;
	public static final int give_up_comment=0x7f0805cd;
	/**
	 * The fields from goods_title 0x318 to has_preferential 0x321 form one run: title,
	 * select_shop_title, select_shop, tv_select_shop, price, count, convey_fee, then total_fee
	 * 0x31f and total_prices 0x320. tv_select_shop has another prefix but sits at 0x31b inside
	 * this run.
	 */
	public static final int goods_convey_fee=0x7f08031e;
	public static final int goods_count=0x7f08031d;
	public static final int goods_description=0x7f080345;
	public static final int goods_detail=0x7f08035f;
	public static final int goods_detail_buy_btn=0x7f08025f;
	public static final int goods_detail_lottery_event=0x7f08025e;
	public static final int goods_detail_together_buy=0x7f080552;
	public static final int goods_filter=0x7f08052e;
	public static final int goods_list_label=0x7f080286;
	public static final int goods_new=0x7f080539;
	public static final int goods_price=0x7f08031c;
	public static final int goods_select_shop=0x7f08031a;
	public static final int goods_select_shop_title=0x7f080319;
	public static final int goods_title=0x7f080318;
	/**
	 * home 0x266, groupbuy 0x267 and my 0x268 are consecutive, followed by confirm_exit_app 0x269
	 * and home_recommend_lable 0x26a. The main_act_bottom_tab_ fields are a separate run from
	 * 0x28e to 0x291.
	 */
	public static final int groupbuy=0x7f080267;
	public static final int has_not_bind_phone=0x7f080325;
	public static final int has_preferential=0x7f080321;
	public static final int hello_world=0x7f080264;
	public static final int help=0x7f0804e2;
	/**
	 * The numeric suffixes of the hint_ fields do not follow ID order: hint_1 0x2af, hint_11
	 * 0x2b1, hint_12 0x2b2, hint_2 0x2b7, hint_13 0x2b8, hint_3 0x2bb. So hint_1 + 1 is
	 * input_new_vercode at 0x2b0, not hint_2, and no offset over these names gives the next
	 * number.
	 */
	public static final int hint_1=0x7f0802af;
	public static final int hint_11=0x7f0802b1;
	public static final int hint_12=0x7f0802b2;
	public static final int hint_13=0x7f0802b8;
	public static final int hint_2=0x7f0802b7;
	public static final int hint_3=0x7f0802bb;
	public static final int home=0x7f080266;
	public static final int home_recommend_lable=0x7f08026a;
	public static final int hot_film=0x7f0805c8;
	public static final int hot_recommand_alert=0x7f0802a2;
	public static final int hot_recommand_alert_time=0x7f08030d;
	public static final int hotel_offers=0x7f080346;
	/**
	 * The six hotel_price fields are consecutive from 0x2c4 to 0x2c9, so hotel_price1 + k equals
	 * hotel_price(k + 1) for k from 0 to 5; hotel_price1 + 5 = 0x7f0802c9 = hotel_price6. One step
	 * further, 0x7f0802ca, is input_old_bind_number, a different string that raises no error.
	 */
	public static final int hotel_price1=0x7f0802c4;
	public static final int hotel_price2=0x7f0802c5;
	public static final int hotel_price3=0x7f0802c6;
	public static final int hotel_price4=0x7f0802c7;
	public static final int hotel_price5=0x7f0802c8;
	public static final int hotel_price6=0x7f0802c9;
	public static final int huan_jing=0x7f0805b1;
	public static final int image_setting=0x7f08029e;
	public static final int image_show_state=0x7f080311;
	/**
	 * The input_ fields are not one block. input_bind_number 0x2ad, input_new_vercode 0x2b0,
	 * input_oldphone_vercode 0x2b5, input_city_name_hint 0x2bf, input_oldphone_number 0x2c2,
	 * input_phone_number 0x2c3 and input_old_bind_number 0x2ca sit among the bind_ fields.
	 * input_delivery_info 0x2db, input_text 0x2e9 and input_postcode 0x2ea lie in the address run.
	 */
	public static final int input_bind_number=0x7f0802ad;
	public static final int input_city_name_hint=0x7f0802bf;
	public static final int input_delivery_info=0x7f0802db;
	public static final int input_new_vercode=0x7f0802b0;
	public static final int input_number_erro=0x7f0802ab;
	public static final int input_old_bind_number=0x7f0802ca;
	public static final int input_old_number_erro=0x7f0802ac;
	public static final int input_oldphone_number=0x7f0802c2;
	public static final int input_oldphone_vercode=0x7f0802b5;
	public static final int input_phone_number=0x7f0802c3;
	public static final int input_postcode=0x7f0802ea;
	public static final int input_text=0x7f0802e9;
	public static final int invalid_coupon_notice=0x7f0804ba;
	/**
	 * is_loading 0x51d, load_failed 0x51e and pay_ways_is_loading 0x51f follow
	 * self_help_test_coupons 0x51c, the entry just past the submit_order_ run. msp_loading_default
	 * 0x005, mini_loading 0x02c, detail_loading 0x302 and upomp_bypay_loading 0x3a1 are other,
	 * separate loading entries.
	 */
	public static final int is_loading=0x7f08051d;
	public static final int join_ed=0x7f08053e;
	public static final int join_now=0x7f08053d;
	public static final int just_update=0x7f080573;
	public static final int kou_wei=0x7f0805af;
	/**
	 * The welrolio_ fields are declared between kou_wei and line_query_failed, but declaration
	 * order has no effect on values or lookups. By ID, welrolio_coupon 0x554,
	 * welrolio_coupon_detail 0x555, welrolio_coupon_notice 0x556, welrolio_code_pwd 0x557 and
	 * welrolio_code_pwd_expire 0x558 are consecutive. welrolio_help sits much lower at 0x2a4,
	 * between cancel 0x2a3 and feedback 0x2a5.
	 */
	public static final int welrolio_code_pwd=0x7f080557;
	public static final int welrolio_code_pwd_expire=0x7f080558;
	public static final int welrolio_coupon=0x7f080554;
	public static final int welrolio_coupon_detail=0x7f080555;
	public static final int welrolio_coupon_notice=0x7f080556;
	public static final int welrolio_help=0x7f0802a4;
	public static final int line_query_failed=0x7f080271;
	public static final int load_again=0x7f08053c;
	public static final int load_failed=0x7f08051e;
	public static final int load_location_ing=0x7f080538;
	/**
	 * loading1, loading2 and loading3 hold 0x54a, 0x54b and 0x54c, so loading1 + i gives them in
	 * turn for i from 0 to 2. With i = 3 the sum 0x7f08054d is usually_use_address, so a cycling
	 * counter has to wrap at 3, for example with i % 3. They follow the locate_ fields at 0x547 to
	 * 0x549.
	 */
	public static final int loading1=0x7f08054a;
	public static final int loading2=0x7f08054b;
	public static final int loading3=0x7f08054c;
	public static final int local_map=0x7f080270;
	/**
	 * local_push_msg at 0x5a9 comes before today_recommend 0x5aa, no_recommend_data 0x5ab,
	 * new_goods_selection 0x5ac, special_act 0x5ad and total_comment_score 0x5ae. Next, kou_wei,
	 * fu_wu and huan_jing fill 0x5af to 0x5b1, and comment_tip follows at 0x5b2.
	 */
	public static final int local_push_msg=0x7f0805a9;
	public static final int locate_city_name=0x7f08058f;
	public static final int locate_error_hint=0x7f080547;
	public static final int locate_failure=0x7f080548;
	public static final int locating=0x7f080549;
	/**
	 * login 0x297, register 0x298 and forget_pwd 0x299 are consecutive, with union_login following
	 * at 0x29a. uname_hint 0x294, pword_hint 0x295 and check_code_hint 0x296 come just before
	 * them. find_pwd 0x4dd and m_register 0x4df are separate entries in another range.
	 */
	public static final int login=0x7f080297;
	public static final int login_dialog_message=0x7f08029b;
	public static final int login_hint=0x7f08029d;
	/**
	 * login_tecentweibo at 0x251 is the first entry after the td_ run that ends at 0x250. It
	 * precedes the six share_ fields from share_sina 0x252 to share_toOther 0x257, so by ID it
	 * groups with sharing despite its login_ prefix.
	 */
	public static final int login_tecentweibo=0x7f080251;
	public static final int login_welcome_toast=0x7f080289;
	public static final int look_all_comment=0x7f0805cb;
	public static final int look_all_goods=0x7f0805cc;
	public static final int look_all_groupbuy=0x7f08026b;
	public static final int look_for_around=0x7f080523;
	public static final int look_for_routes=0x7f08026f;
	public static final int look_image_detail=0x7f080338;
	/**
	 * lottery 0x4d0 and lottery_detail 0x4d1 are adjacent. lottery_phone_notice 0x4c0 and
	 * lottery_no 0x4c2 sit a little lower, with attend 0x4c1 between them, and lottery_hint is far
	 * lower at 0x281.
	 */
	public static final int lottery=0x7f0804d0;
	public static final int lottery_detail=0x7f0804d1;
	public static final int lottery_hint=0x7f080281;
	public static final int lottery_no=0x7f0804c2;
	public static final int lottery_phone_notice=0x7f0804c0;
	public static final int m_register=0x7f0804df;
	public static final int m_store=0x7f0804d4;
	/**
	 * The four main_act_bottom_tab_ entries run 0x28e to 0x291 in the order today_gp, ambitus_gp,
	 * search_gp, my_welrolio. Their tab order differs from the alphabetical order of the
	 * declarations.
	 */
	public static final int main_act_bottom_tab_ambitus_gp=0x7f08028f;
	public static final int main_act_bottom_tab_my_welrolio=0x7f080291;
	public static final int main_act_bottom_tab_search_gp=0x7f080290;
	public static final int main_act_bottom_tab_today_gp=0x7f08028e;
	public static final int make_sure_position=0x7f08055e;
	public static final int menu_save=0x7f0802e6;
	public static final int mine_welrolio=0x7f080293;
	/**
	 * The mini_ prefix spans two ranges, with the msp_ run (0x003 to 0x02a) between them.
	 * mini_env_pre 0x000, mini_http_url 0x001 and mini_debuglog 0x002 lie below it. mini_str_null
	 * 0x02b up to mini_fp_validate_failuer_for 0x057 lie above it, with the msp_mini_ fields at
	 * 0x050 to 0x054 mixed in.
	 */
	public static final int mini_agree=0x7f08004a;
	public static final int mini_app_error=0x7f080031;
	public static final int mini_cancel=0x7f08002f;
	public static final int mini_card_no=0x7f080038;
	public static final int mini_card_type=0x7f08003f;
	public static final int mini_countdown_info=0x7f080033;
	public static final int mini_date=0x7f080044;
	public static final int mini_date_hint=0x7f080045;
	public static final int mini_debug_app_error=0x7f080032;
	public static final int mini_debuglog=0x7f080002;
	/**
	 * mini_env_pre has entry index 0, so its value is 0x7f080000, or 2131230720. That is still a
	 * nonzero int, so it never equals the 0 that Android uses for no resource, as when
	 * Resources.getIdentifier does not find a name.
	 */
	public static final int mini_env_pre=0x7f080000;
	public static final int mini_error_title_default=0x7f080030;
	public static final int mini_format_error=0x7f080035;
	/**
	 * mini_fp_validate_failuer 0x055, mini_fp_no_open_pay 0x056 and mini_fp_validate_failuer_for
	 * 0x057 are the highest mini_ IDs. The two failuer names are two entries apart, with
	 * no_open_pay between them.
	 */
	public static final int mini_fp_no_open_pay=0x7f080056;
	public static final int mini_fp_validate_failuer=0x7f080055;
	public static final int mini_fp_validate_failuer_for=0x7f080057;
	public static final int mini_http_url=0x7f080001;
	public static final int mini_id_no=0x7f080040;
	public static final int mini_loading=0x7f08002c;
	public static final int mini_net_error=0x7f08002d;
	public static final int mini_no_input=0x7f080034;
	/**
	 * The mini_page_ fields are mixed with other mini_ fields between 0x036 and 0x043. The order
	 * is page_add_title, page_add_hint, card_no, page_add_tips, page_add_other_pay,
	 * page_msg_title, page_next, page_name, page_input_name_hint, card_type, id_no,
	 * page_input_id_hint, page_msg_check, page_msg_choose_type. Each name maps to its own ID only.
	 */
	public static final int mini_page_add_hint=0x7f080037;
	public static final int mini_page_add_other_pay=0x7f08003a;
	public static final int mini_page_add_tips=0x7f080039;
	public static final int mini_page_add_title=0x7f080036;
	public static final int mini_page_input_id_hint=0x7f080041;
	public static final int mini_page_input_name_hint=0x7f08003e;
	public static final int mini_page_msg_check=0x7f080042;
	public static final int mini_page_msg_choose_type=0x7f080043;
	public static final int mini_page_msg_title=0x7f08003b;
	public static final int mini_page_name=0x7f08003d;
	public static final int mini_page_next=0x7f08003c;
	public static final int mini_password=0x7f08004c;
	public static final int mini_password_hint=0x7f08004d;
	public static final int mini_phone_no=0x7f080048;
	public static final int mini_phone_no_hint=0x7f080049;
	public static final int mini_quickpay_protocol=0x7f08004b;
	/**
	 * Pairs with the same suffix in mini_ and msp_ are not a fixed distance apart. msp_redo 0x006
	 * and mini_redo 0x02e differ by 0x28, as do msp_str_null 0x003 and mini_str_null 0x02b, but
	 * msp_net_error 0x008 and mini_net_error 0x02d differ by 0x25. No single offset maps one set
	 * onto the other.
	 */
	public static final int mini_redo=0x7f08002e;
	public static final int mini_safe_no=0x7f080046;
	public static final int mini_safe_no_hint=0x7f080047;
	public static final int mini_str_null=0x7f08002b;
	/**
	 * mini_weakpassword_error_same 0x04e and mini_weakpassword_error_serial 0x04f are adjacent.
	 * They are the last mini_ entries before msp_mini_safty_code_info at 0x050.
	 */
	public static final int mini_weakpassword_error_same=0x7f08004e;
	public static final int mini_weakpassword_error_serial=0x7f08004f;
	public static final int modify=0x7f0804b6;
	public static final int modify_coupon=0x7f0804b5;
	/**
	 * modify_login_pwd is 0x4d3, between tranf_detaile 0x4d2 and m_store 0x4d4. The mofify_pwd_
	 * fields are a separate run from 0x584 to 0x589, and change_pwd_dialog_title is at 0x28a.
	 */
	public static final int modify_login_pwd=0x7f0804d3;
	/**
	 * The six mofify_pwd_ fields, spelled this way in every reference, run update_password 0x584,
	 * original_password 0x585, new_password 0x586, confirm_new_password 0x587, tip 0x588, ok
	 * 0x589. That is not their alphabetical order. The perf_acc_ run follows at 0x58a.
	 */
	public static final int mofify_pwd_confirm_new_password=0x7f080587;
	public static final int mofify_pwd_new_password=0x7f080586;
	public static final int mofify_pwd_ok=0x7f080589;
	public static final int mofify_pwd_original_password=0x7f080585;
	public static final int mofify_pwd_tip=0x7f080588;
	public static final int mofify_pwd_update_password=0x7f080584;
	public static final int more=0x7f080062;
	public static final int more_phone=0x7f0805ca;
	public static final int more_than_three_days=0x7f080347;
	public static final int movie_detail_header_title=0x7f08033f;
	public static final int movie_gallery=0x7f080364;
	public static final int movie_go_home_page=0x7f080559;
	public static final int movie_info=0x7f080363;
	public static final int movie_look_up_welrolio_coupon=0x7f080553;
	public static final int movie_machine_help_info=0x7f080595;
	public static final int movie_machine_help_title=0x7f080594;
	public static final int movie_order_goods_num=0x7f0802d1;
	public static final int movie_schedule=0x7f080362;
	public static final int msg_center_system=0x7f0805d8;
	public static final int msg_center_user=0x7f0805d7;
	/**
	 * msp_PermissionDesCription at 0x022 keeps its mixed case as part of the identifier. All forty
	 * entries from 0x003 to 0x02a are msp_ fields, a block that sits just above the three lowest
	 * mini_ entries.
	 */
	public static final int msp_PermissionDesCription=0x7f080022;
	public static final int msp_action_settings=0x7f08000a;
	public static final int msp_alert_dialog_title=0x7f080026;
	public static final int msp_alert_title=0x7f080021;
	public static final int msp_allow_back_hint=0x7f080012;
	public static final int msp_app_error=0x7f08001e;
	public static final int msp_app_name=0x7f080004;
	public static final int msp_btn_ok=0x7f080027;
	public static final int msp_channel_state=0x7f080017;
	public static final int msp_close=0x7f080018;
	public static final int msp_confirm_install_hint=0x7f080013;
	public static final int msp_debug_app_error=0x7f080023;
	public static final int msp_debug_null_data=0x7f080025;
	public static final int msp_debug_win_data_error=0x7f080024;
	public static final int msp_download_fail=0x7f080014;
	public static final int msp_download_progress=0x7f08002a;
	public static final int msp_error_title_default=0x7f080007;
	public static final int msp_exit=0x7f080016;
	public static final int msp_install_continue=0x7f080015;
	public static final int msp_loading_default=0x7f080005;
	/**
	 * msp_memo_user_cancel 0x01b, msp_memo_app_cancel 0x01c and msp_memo_server_cancel 0x01d are
	 * consecutive. msp_memo_repeat_pay is further on at 0x020, with msp_app_error 0x01e and
	 * msp_please_input 0x01f between.
	 */
	public static final int msp_memo_app_cancel=0x7f08001c;
	public static final int msp_memo_repeat_pay=0x7f080020;
	public static final int msp_memo_server_cancel=0x7f08001d;
	public static final int msp_memo_user_cancel=0x7f08001b;
	/**
	 * The msp_mini_ fields are not near the other msp_ entries. They fill 0x050 to 0x054 inside
	 * the upper mini_ range, in the order safty_code_info, safty_code_title, read_protocal_title,
	 * choose_identitify, card_type_text.
	 */
	public static final int msp_mini_card_type_text=0x7f080054;
	public static final int msp_mini_choose_identitify=0x7f080053;
	public static final int msp_mini_read_protocal_title=0x7f080052;
	public static final int msp_mini_safty_code_info=0x7f080050;
	public static final int msp_mini_safty_code_title=0x7f080051;
	public static final int msp_net_error=0x7f080008;
	public static final int msp_net_error_exit=0x7f080009;
	/**
	 * msp_on 0x019 is one below msp_off 0x01a, so msp_on + 1 == msp_off while the table keeps them
	 * adjacent. msp_close at 0x018 comes before both.
	 */
	public static final int msp_off=0x7f08001a;
	public static final int msp_on=0x7f080019;
	public static final int msp_please_input=0x7f08001f;
	public static final int msp_redo=0x7f080006;
	public static final int msp_start_download=0x7f080029;
	public static final int msp_str_null=0x7f080003;
	public static final int msp_update_notify=0x7f080028;
	/**
	 * The seven msp_xlistview_ entries run from 0x00b to 0x011: header_hint_normal,
	 * header_hint_ready, header_hint_loading, header_last_time, then footer_hint_normal,
	 * footer_hint_ready, footer_hint_no_more. Header and footer both put normal just before ready.
	 */
	public static final int msp_xlistview_footer_hint_no_more=0x7f080011;
	public static final int msp_xlistview_footer_hint_normal=0x7f08000f;
	public static final int msp_xlistview_footer_hint_ready=0x7f080010;
	public static final int msp_xlistview_header_hint_loading=0x7f08000d;
	public static final int msp_xlistview_header_hint_normal=0x7f08000b;
	public static final int msp_xlistview_header_hint_ready=0x7f08000c;
	public static final int msp_xlistview_header_last_time=0x7f08000e;
	public static final int must_write=0x7f0802e7;
	public static final int my=0x7f080268;
	public static final int my_home=0x7f08054e;
	public static final int my_qrcode_label=0x7f0804e8;
	/**
	 * my_recomment_click 0x1a9, recommend_back 0x1aa, recommend_info 0x1ab and recommend 0x1ac lie
	 * inside the td_my_ stretch, between td_my_paied_click 0x1a8 and td_my_recent_click 0x1ad. A
	 * prefix is therefore no guide to which block an ID falls in.
	 */
	public static final int my_recomment_click=0x7f0801a9;
	public static final int name=0x7f08034d;
	public static final int name_hint=0x7f0802da;
	public static final int near_by_map_alreayd_by=0x7f080560;
	public static final int near_by_map_more=0x7f08055f;
	public static final int near_look=0x7f0804d5;
	public static final int nearby=0x7f08052f;
	public static final int nearby_list=0x7f080336;
	public static final int nearby_map=0x7f080337;
	public static final int network_busy=0x7f0802f8;
	public static final int network_error_please_check=0x7f08053a;
	public static final int network_error_timeout=0x7f08053b;
	public static final int network_not_available=0x7f0802ae;
	public static final int new_goods_selection=0x7f0805ac;
	public static final int next_step=0x7f0802b6;
	public static final int no_alipay_notice=0x7f0804c6;
	public static final int no_appointment=0x7f080543;
	/**
	 * no_bus_result_to_walk 0x5a1 and no_bus_result_to_drive 0x5a2 start a run with
	 * to_far_choice_other_way 0x5a3, no_such_way 0x5a4, use_other_map 0x5a5 and request_time_out
	 * 0x5a6. Walk comes before drive here, while bus, drive, walk at 0x26c to 0x26e put drive
	 * first.
	 */
	public static final int no_bus_result_to_drive=0x7f0805a2;
	public static final int no_bus_result_to_walk=0x7f0805a1;
	public static final int no_coupon=0x7f0804bb;
	public static final int no_coupon_selected=0x7f0804bc;
	public static final int no_date=0x7f080292;
	public static final int no_delivery_address_notice=0x7f080350;
	public static final int no_map_apps=0x7f080272;
	public static final int no_recommend_data=0x7f0805ab;
	public static final int no_result=0x7f0804e3;
	public static final int no_such_way=0x7f0805a4;
	public static final int no_update=0x7f0802a6;
	public static final int not_keep_activities_info=0x7f0804f2;
	public static final int not_to_use_coupon=0x7f0804cb;
	public static final int ok=0x7f0802a1;
	public static final int old_mobile_erro=0x7f0802a9;
	public static final int opinion_hint=0x7f08035b;
	public static final int order_detail=0x7f0804d7;
	public static final int order_detail_details=0x7f080565;
	public static final int order_goods_num=0x7f0802d0;
	public static final int order_info=0x7f08032e;
	public static final int order_payed=0x7f0804d8;
	public static final int order_paying=0x7f0804db;
	public static final int other_goods=0x7f080339;
	/**
	 * The five paidorder_ fields are consecutive from 0x566 to 0x56a: load_empty,
	 * result_load_empty, result_back_load_empty, result_exp_load_empty, result_load_todo.
	 * paied_movie_price 0x597, paied_movie_count 0x598 and paiedorder_abquan_info 0x5a7 spell the
	 * stem differently, and each reference has to use the exact spelling.
	 */
	public static final int paidorder_load_empty=0x7f080566;
	public static final int paidorder_result_back_load_empty=0x7f080568;
	public static final int paidorder_result_exp_load_empty=0x7f080569;
	public static final int paidorder_result_load_empty=0x7f080567;
	public static final int paidorder_result_load_todo=0x7f08056a;
	/**
	 * paied_movie_count 0x598 is one above paied_movie_price 0x597, the reverse of their
	 * declaration order. rmb 0x596 comes before the pair and shake_share_info 0x599 after it.
	 */
	public static final int paied_movie_count=0x7f080598;
	public static final int paied_movie_price=0x7f080597;
	public static final int paiedorder_abquan_dialog_title=0x7f0805a8;
	public static final int paiedorder_abquan_info=0x7f0805a7;
	public static final int pay_movie_tip=0x7f080285;
	public static final int pay_order_all_prices=0x7f0802cf;
	public static final int pay_result_label=0x7f0804bf;
	/**
	 * pay_surplus_time 0x284 and pay_movie_tip 0x285 are adjacent, followed by goods_list_label
	 * 0x286 and the a_map_ pair. pay_order_all_prices 0x2cf and pay_result_label 0x4bf lie
	 * elsewhere.
	 */
	public static final int pay_surplus_time=0x7f080284;
	public static final int pay_ways_is_loading=0x7f08051f;
	/**
	 * The perf_acc_ fields run name_hint 0x58a, pwd_hint 0x58b, repwd_hint 0x58c, hint 0x58d, so
	 * the name with no middle word comes last. After them come exipired 0x58e, locate_city_name
	 * 0x58f, recenlty_look_city 0x590 and please_switch_city 0x591.
	 */
	public static final int perf_acc_hint=0x7f08058d;
	public static final int perf_acc_name_hint=0x7f08058a;
	public static final int perf_acc_pwd_hint=0x7f08058b;
	public static final int perf_acc_repwd_hint=0x7f08058c;
	public static final int phone_hint=0x7f0802ed;
	public static final int phone_number_erro=0x7f0802aa;
	public static final int phonenumber=0x7f0802dd;
	public static final int phonenumber_hint=0x7f0802e4;
	public static final int please_input_phone=0x7f080358;
	public static final int please_input_search_city=0x7f0805cf;
	public static final int please_switch=0x7f0802f3;
	public static final int please_switch_city=0x7f080591;
	public static final int postcode=0x7f0802e2;
	/**
	 * The nine poster_ fields fill 0x274 to 0x27c in the order screen, time_length, country, area,
	 * movie_type, main_performer, director, score, yuan. poster_screen + i visits them in that
	 * order for i from 0 to 8; i = 9 gives 0x7f08027d, which is title_activity_movie_list.
	 */
	public static final int poster_area=0x7f080277;
	public static final int poster_country=0x7f080276;
	public static final int poster_director=0x7f08027a;
	public static final int poster_main_performer=0x7f080279;
	public static final int poster_movie_type=0x7f080278;
	public static final int poster_score=0x7f08027b;
	public static final int poster_screen=0x7f080274;
	public static final int poster_time_length=0x7f080275;
	public static final int poster_yuan=0x7f08027c;
	public static final int product_amount=0x7f0804ef;
	public static final int product_name=0x7f0804ee;
	/**
	 * The progressbar_ fields run loading 0x576, empty 0x577, failure 0x578, repeatload 0x579,
	 * networkerror 0x57a. This ID order differs from the declaration order, which puts empty
	 * first.
	 */
	public static final int progressbar_empty=0x7f080577;
	public static final int progressbar_failure=0x7f080578;
	public static final int progressbar_loading=0x7f080576;
	public static final int progressbar_networkerror=0x7f08057a;
	public static final int progressbar_repeatload=0x7f080579;
	public static final int province=0x7f0802de;
	/**
	 * The pull_to_refresh_ fields sit in two places. The main set fills 0x076 to 0x07d:
	 * pull_label, release_label, refreshing_label, loadmore, all, then the from_bottom_ pull,
	 * release and refreshing labels at 0x07b to 0x07d. The footer pull and release labels are far
	 * away at 0x4f3 and 0x4f4.
	 */
	public static final int pull_to_refresh_all=0x7f08007a;
	public static final int pull_to_refresh_footer_pull_label=0x7f0804f3;
	public static final int pull_to_refresh_footer_release_label=0x7f0804f4;
	public static final int pull_to_refresh_from_bottom_pull_label=0x7f08007b;
	public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f08007d;
	public static final int pull_to_refresh_from_bottom_release_label=0x7f08007c;
	public static final int pull_to_refresh_loadmore=0x7f080079;
	public static final int pull_to_refresh_pull_label=0x7f080076;
	public static final int pull_to_refresh_refreshing_label=0x7f080078;
	public static final int pull_to_refresh_release_label=0x7f080077;
	public static final int push_shop_info_str=0x7f080520;
	public static final int pword_hint=0x7f080295;
	/**
	 * qrcode_neturl_open 0x56f and qrcode_copy_text 0x570 come just before check_new_version
	 * 0x571, skip 0x572, just_update 0x573 and download_apk_fail 0x574. qrcode_helper 0x4eb lies
	 * in the scan run, which runs from scan_text 0x4e6 to copy_scan_result_success 0x4ed.
	 */
	public static final int qrcode_copy_text=0x7f080570;
	public static final int qrcode_helper=0x7f0804eb;
	public static final int qrcode_neturl_open=0x7f08056f;
	public static final int queren_qujian=0x7f0805d3;
	public static final int query_no_result=0x7f080273;
	public static final int re_buy=0x7f08056d;
	public static final int receive_activity=0x7f0804e5;
	public static final int receive_order_state=0x7f080314;
	public static final int recenlty_look_city=0x7f080590;
	public static final int rechange=0x7f080342;
	public static final int recommend=0x7f0801ac;
	public static final int recommend_back=0x7f0801aa;
	public static final int recommend_info=0x7f0801ab;
	public static final int refresh=0x7f0802f7;
	/**
	 * refreshing 0x065 and release_refresh 0x066 follow more 0x062, drop_down 0x063 and
	 * update_time 0x064 in the low range. refresh at 0x2f7 is a separate entry far from them.
	 */
	public static final int refreshing=0x7f080065;
	public static final int register=0x7f080298;
	public static final int release_refresh=0x7f080066;
	/**
	 * The remind_ run is back 0x259, favorable 0x25a, action 0x25b, order 0x25c, synchroni 0x25d.
	 * favorable_state, action_state, receive_order_state and ticket_synchroni_state follow the
	 * same sequence at 0x312 to 0x315. Each sits 0xb8 above its remind_ counterpart; for example
	 * 0x25a + 0xb8 = 0x312.
	 */
	public static final int remind_action=0x7f08025b;
	public static final int remind_back=0x7f080259;
	public static final int remind_favorable=0x7f08025a;
	public static final int remind_order=0x7f08025c;
	public static final int remind_synchroni=0x7f08025d;
	public static final int request_time_out=0x7f0805a6;
	public static final int retrive_date_failed=0x7f080341;
	public static final int retrive_new_vercode=0x7f0802cb;
	public static final int return_label=0x7f0804ea;
	public static final int rmb=0x7f080596;
	/**
	 * The six safecode_ fields run contact 0x57e, bind_phone 0x57f, phone_code 0x580, phone_code_1
	 * 0x581, password_tip 0x582, ok 0x583. They come right after change_city_cancle 0x57d and
	 * right before mofify_pwd_update_password 0x584.
	 */
	public static final int safecode_bind_phone=0x7f08057f;
	public static final int safecode_contact=0x7f08057e;
	public static final int safecode_ok=0x7f080583;
	public static final int safecode_password_tip=0x7f080582;
	public static final int safecode_phone_code=0x7f080580;
	public static final int safecode_phone_code_1=0x7f080581;
	public static final int scan_qrcode_notice=0x7f0804e9;
	public static final int scan_qrcode_success=0x7f0804ec;
	public static final int scan_text=0x7f0804e6;
	public static final int scan_title=0x7f0804e7;
	/**
	 * search at 0x2a8 sits between clear_cache_sucess 0x2a7 and old_mobile_erro 0x2a9. The other
	 * search_ fields are scattered over 0x2f4 to 0x2f6, 0x4f6 and 0x4f7, 0x521 and 0x522, and
	 * 0x564, so no single range covers them.
	 */
	public static final int search=0x7f0802a8;
	public static final int search_content_empty=0x7f0802f4;
	public static final int search_edittext_hint=0x7f080522;
	public static final int search_recommond_result_count=0x7f0802f6;
	public static final int search_result_label=0x7f0802f5;
	public static final int search_result_load_failure=0x7f080564;
	public static final int search_result_none_format=0x7f0804f6;
	public static final int search_result_recommend=0x7f0804f7;
	public static final int search_search_history=0x7f080521;
	public static final int select_addr=0x7f080328;
	public static final int select_point_in_map=0x7f080544;
	public static final int select_shop_label=0x7f080340;
	public static final int self_help_test_coupons=0x7f08051c;
	public static final int sell_up=0x7f0804bd;
	public static final int send=0x7f08056c;
	/**
	 * send_addr 0x326, change_another_address 0x327 and select_addr 0x328 come right before the
	 * send_time_ fields, which start at 0x329.
	 */
	public static final int send_addr=0x7f080326;
	public static final int send_failed=0x7f08035e;
	public static final int send_sucess=0x7f08035d;
	public static final int send_time=0x7f08032d;
	/**
	 * send_time_1 to send_time_4 hold 0x329 to 0x32c, and send_time itself is 0x32d, one past
	 * send_time_4, so the unnumbered name ends the run. send_time_1 + (k - 1) gives send_time_k
	 * for k from 1 to 4; k = 5 lands on send_time.
	 */
	public static final int send_time_1=0x7f080329;
	public static final int send_time_2=0x7f08032a;
	public static final int send_time_3=0x7f08032b;
	public static final int send_time_4=0x7f08032c;
	public static final int server_return_erro=0x7f0802c0;
	public static final int set_pay_pwd=0x7f0804dc;
	public static final int set_remind=0x7f080310;
	public static final int set_start_point=0x7f0804e4;
	public static final int setting_common_address=0x7f080545;
	public static final int setting_common_address_settingaddress=0x7f080546;
	/**
	 * The shake_ entries lie between 0x599 and 0x5a0, with error_network_fail at 0x59e among them.
	 * In order: shake_share_info 0x599, shake_ac_info 0x59a, shake_ac_help_info 0x59b,
	 * shake_share_ac_num 0x59c, shake_dialog_again 0x59d, shake_share_weibo 0x59f,
	 * shake_share_pengyou 0x5a0.
	 */
	public static final int shake_ac_help_info=0x7f08059b;
	public static final int shake_ac_info=0x7f08059a;
	public static final int shake_dialog_again=0x7f08059d;
	public static final int shake_share_ac_num=0x7f08059c;
	public static final int shake_share_info=0x7f080599;
	public static final int shake_share_pengyou=0x7f0805a0;
	public static final int shake_share_weibo=0x7f08059f;
	public static final int share_setting=0x7f08029f;
	/**
	 * share_settings 0x06f and share_settings_sina, _tenxun, _dounbind and _unbind (0x070 to
	 * 0x073) form one low run. share_setting, without the s, is 0x29f, next to image_setting 0x29e
	 * and act_more_settings_label 0x2a0. That one letter selects entries 560 apart.
	 */
	public static final int share_settings=0x7f08006f;
	public static final int share_settings_dounbind=0x7f080072;
	public static final int share_settings_sina=0x7f080070;
	public static final int share_settings_tenxun=0x7f080071;
	public static final int share_settings_unbind=0x7f080073;
	/**
	 * The six share_ fields run sina 0x252, weixin 0x253, tenxunweibo 0x254, weixinpengyou 0x255,
	 * shortmsg 0x256, toOther 0x257, and collect_edit follows at 0x258.
	 */
	public static final int share_shortmsg=0x7f080256;
	public static final int share_sina=0x7f080252;
	public static final int share_tenxunweibo=0x7f080254;
	public static final int share_toOther=0x7f080257;
	public static final int share_weixin=0x7f080253;
	public static final int share_weixinpengyou=0x7f080255;
	public static final int shop_list=0x7f080592;
	public static final int show_image_only_wifi=0x7f08030e;
	public static final int skip=0x7f080572;
	/**
	 * The seven sort_ fields fill 0x525 to 0x52b in the order new, popular, low, intel, distance,
	 * high, score. So sort_low + 1 is sort_intel, and low and high are three entries apart.
	 */
	public static final int sort_distance=0x7f080529;
	public static final int sort_high=0x7f08052a;
	public static final int sort_intel=0x7f080528;
	public static final int sort_low=0x7f080527;
	public static final int sort_new=0x7f080525;
	public static final int sort_popular=0x7f080526;
	public static final int sort_score=0x7f08052b;
	public static final int special_act=0x7f0805ad;
	public static final int start_now=0x7f08030c;
	/**
	 * All thirty-six entries from 0x4f8 to 0x51b are submit_order_ fields, from
	 * submit_order_goods_count to submit_order_pay_ways_loading. submit_order itself is not among
	 * them; it sits at 0x317, after disturbance_time 0x316. The declarations are alphabetical, so
	 * submit_order_again is listed first but holds 0x516, near the top of the run.
	 */
	public static final int submit_order=0x7f080317;
	public static final int submit_order_add_delivery_info=0x7f0804ff;
	public static final int submit_order_again=0x7f080516;
	public static final int submit_order_balance=0x7f080501;
	public static final int submit_order_cancel_order_success=0x7f080518;
	public static final int submit_order_check_picture=0x7f08050e;
	public static final int submit_order_code_hint=0x7f080506;
	public static final int submit_order_coupon=0x7f080500;
	public static final int submit_order_deleting_order=0x7f080517;
	public static final int submit_order_delivery_info=0x7f0804fd;
	public static final int submit_order_equal=0x7f08050a;
	public static final int submit_order_get_again=0x7f08050f;
	public static final int submit_order_get_code=0x7f080505;
	public static final int submit_order_go_to_pay=0x7f080515;
	public static final int submit_order_goods_count=0x7f0804f8;
	public static final int submit_order_had_welrolio_account=0x7f080507;
	public static final int submit_order_has_unpaid_order=0x7f080513;
	public static final int submit_order_input_phone_error=0x7f080503;
	public static final int submit_order_input_phone_hint=0x7f080502;
	public static final int submit_order_input_picture_code=0x7f080504;
	public static final int submit_order_loading=0x7f08050c;
	public static final int submit_order_login_now=0x7f080508;
	public static final int submit_order_need_pay=0x7f0804fa;
	public static final int submit_order_need_pay2=0x7f0804fb;
	public static final int submit_order_no_data=0x7f080519;
	public static final int submit_order_ok_jump=0x7f080514;
	public static final int submit_order_pay_ways_loading=0x7f08051b;
	public static final int submit_order_paying=0x7f08050b;
	public static final int submit_order_phone=0x7f0804f9;
	public static final int submit_order_phone_cannot_login=0x7f080512;
	public static final int submit_order_reload=0x7f08051a;
	public static final int submit_order_select_shop=0x7f0804fc;
	public static final int submit_order_send_fail=0x7f080510;
	public static final int submit_order_send_success=0x7f080511;
	public static final int submit_order_send_time=0x7f0804fe;
	public static final int submit_order_unpaid=0x7f080509;
	public static final int submit_order_unpaid_tips=0x7f08050d;
	public static final int subway=0x7f08052d;
	public static final int success=0x7f0802f2;
	/**
	 * Each support_/unsupport_ pair is adjacent with support_ first: senven_time 0x308 and 0x309,
	 * anytime 0x32f and 0x330, timeout 0x331 and 0x332. So for these three, unsupport_X equals
	 * support_X + 1; for example 0x7f08032f + 1 = 0x7f080330.
	 */
	public static final int support_anytime=0x7f08032f;
	public static final int support_senven_time=0x7f080308;
	public static final int support_timeout=0x7f080331;
	public static final int sure_to_use_coupon=0x7f0804ca;
	public static final int switch_address=0x7f0802f0;
	public static final int switch_city=0x7f0802be;
	/**
	 * td_ is a field whose name is only the prefix. It holds 0x16a, between td_movieChannel_search
	 * 0x169 and td_allFilms_back 0x16b. The td_ fields run from td_home_allFilms at 0x07e to
	 * td_unpaiedOrder at 0x250, with three outside that span: td_msg_center_user 0x260,
	 * td_msg_center_system 0x261 and td_goods_detail 0x5c7.
	 */
	public static final int td_=0x7f08016a;
	/**
	 * All forty-eight entries from 0x221 to 0x250 are td_ fields, among them td_home_current_page
	 * 0x221, td_GoodsDetailActivity 0x22b, td_submit_order 0x231 and td_unpaiedOrder 0x250.
	 * Mixed-case names such as td_WelroLioSpecialList 0x22a must be written exactly as declared.
	 */
	public static final int td_GoodsDetailActivity=0x7f08022b;
	public static final int td_ImageGallerActivity=0x7f08022c;
	public static final int td_WelroLioSpecialList=0x7f08022a;
	public static final int td_LookForRoutesActivity=0x7f08022d;
	public static final int td_ModifyAddressActivity=0x7f080235;
	public static final int td_ModifyCommonAddress=0x7f08015c;
	public static final int td_NearByMap=0x7f080234;
	public static final int td_ShopDetail=0x7f080230;
	public static final int td_SpecialList_Share=0x7f0800dd;
	public static final int td_SpecialList_back=0x7f0800d9;
	public static final int td_SpecialList_check=0x7f0800da;
	public static final int td_SpecialList_onLastItem=0x7f0800db;
	public static final int td_SpecialList_onRefresh=0x7f0800dc;
	public static final int td_TicketListActivity=0x7f080245;
	public static final int td_TicketNumPwdListActivity=0x7f080244;
	/**
	 * td_allFilms at 0x237 is in the run above 0x220, 204 entries above td_allFilms_back at 0x16b.
	 * The same split holds for td_filmDetail 0x238 against td_filmDetail_ 0x170 to 0x174, and for
	 * td_cinemaDetail 0x239 against td_cinemaDetail_ from 0x175.
	 */
	public static final int td_allFilms=0x7f080237;
	public static final int td_allFilms_back=0x7f08016b;
	public static final int td_allFilms_film=0x7f08016c;
	public static final int td_allFilms_pullrefresh=0x7f08016d;
	public static final int td_allFilms_showing=0x7f08016e;
	public static final int td_allFilms_willshow=0x7f08016f;
	/**
	 * td_around_uploading is declared last among the td_around_ fields but holds 0x13b, between
	 * td_around_goods_select 0x13a and td_around_location_address 0x13c. The td_around_ run spans
	 * 0x131 to 0x144, and td_around itself is 0x233.
	 */
	public static final int td_around=0x7f080233;
	public static final int td_around_category=0x7f080131;
	public static final int td_around_district=0x7f080132;
	public static final int td_around_district_nearby=0x7f080133;
	public static final int td_around_filter=0x7f080134;
	public static final int td_around_filter_appointment=0x7f080135;
	public static final int td_around_filter_holiday=0x7f080136;
	public static final int td_around_filter_person=0x7f080137;
	public static final int td_around_filter_price=0x7f080138;
	public static final int td_around_filter_voucher=0x7f080139;
	public static final int td_around_goods_select=0x7f08013a;
	public static final int td_around_location_address=0x7f08013c;
	public static final int td_around_location_refresh=0x7f08013d;
	public static final int td_around_map=0x7f08013e;
	public static final int td_around_pull_refresh=0x7f08013f;
	public static final int td_around_search=0x7f080140;
	public static final int td_around_shopping_label=0x7f080141;
	public static final int td_around_sort=0x7f080142;
	public static final int td_around_subway=0x7f080143;
	public static final int td_around_travel_tocity=0x7f080144;
	public static final int td_around_uploading=0x7f08013b;
	/**
	 * The thirteen td_buyResult_ fields fill 0x190 to 0x19c in alphabetical order, channel first
	 * and wait last. td_buyResult itself is 0x23c.
	 */
	public static final int td_buyResult=0x7f08023c;
	public static final int td_buyResult_channel=0x7f080190;
	public static final int td_buyResult_failed=0x7f080191;
	public static final int td_buyResult_howGetCode=0x7f080192;
	public static final int td_buyResult_nearGroup=0x7f080193;
	public static final int td_buyResult_neargroup_all=0x7f080194;
	public static final int td_buyResult_otherFilm=0x7f080195;
	public static final int td_buyResult_refreshCode=0x7f080196;
	public static final int td_buyResult_schedule_change=0x7f080197;
	public static final int td_buyResult_seat=0x7f080198;
	public static final int td_buyResult_submit=0x7f080199;
	public static final int td_buyResult_success=0x7f08019a;
	public static final int td_buyResult_ticket=0x7f08019b;
	public static final int td_buyResult_wait=0x7f08019c;
	public static final int td_category=0x7f080223;
	public static final int td_category_back=0x7f0800a1;
	public static final int td_category_select=0x7f0800a2;
	public static final int td_character=0x7f080222;
	/**
	 * The td_character_ IDs run back 0x099, select 0x09a, modify_location 0x09b, pull_uploading
	 * 0x09c, pull_pullrefresh 0x09d, refresh_location 0x09e, replacement 0x09f, select_near 0x0a0.
	 * pull_uploading comes before pull_pullrefresh by ID, though it is declared after it.
	 */
	public static final int td_character_back=0x7f080099;
	public static final int td_character_modify_location=0x7f08009b;
	public static final int td_character_pull_pullrefresh=0x7f08009d;
	public static final int td_character_pull_uploading=0x7f08009c;
	public static final int td_character_refresh_location=0x7f08009e;
	public static final int td_character_replacement=0x7f08009f;
	public static final int td_character_select=0x7f08009a;
	public static final int td_character_select_near=0x7f0800a0;
	public static final int td_cinemaDetail=0x7f080239;
	public static final int td_cinemaDetail_back=0x7f080175;
	public static final int td_cinemaDetail_date_change=0x7f080176;
	public static final int td_cinemaDetail_film_change=0x7f080177;
	public static final int td_cinemaDetail_film_detail=0x7f080178;
	public static final int td_cinemaDetail_group=0x7f080179;
	public static final int td_cinemaDetail_group_buy=0x7f08017a;
	public static final int td_cinemaDetail_group_spread=0x7f08017b;
	public static final int td_cinemaDetail_nearGroup=0x7f08017c;
	public static final int td_cinemaDetail_nearGroupCate_change=0x7f08017e;
	public static final int td_cinemaDetail_nearGroup_all=0x7f08017d;
	public static final int td_cinemaDetail_phone=0x7f08017f;
	public static final int td_cinemaDetail_position=0x7f080180;
	public static final int td_cinemaDetail_schedule=0x7f080181;
	/**
	 * td_city_select_name is declared last among the td_city_ fields but holds 0x0a4, second in
	 * the run 0x0a3 to 0x0ae, right after td_city_back. td_city_current_page at 0x224 is outside
	 * that run.
	 */
	public static final int td_city_back=0x7f0800a3;
	public static final int td_city_current_page=0x7f080224;
	public static final int td_city_hot=0x7f0800a5;
	public static final int td_city_location_fail=0x7f0800a6;
	public static final int td_city_location_name=0x7f0800a7;
	public static final int td_city_location_succ=0x7f0800a8;
	public static final int td_city_recent=0x7f0800a9;
	public static final int td_city_refresh=0x7f0800aa;
	public static final int td_city_refresh_fail=0x7f0800ab;
	public static final int td_city_refresh_succ=0x7f0800ac;
	public static final int td_city_search=0x7f0800ad;
	public static final int td_city_search_name=0x7f0800ae;
	public static final int td_city_select_name=0x7f0800a4;
	public static final int td_collect=0x7f080247;
	public static final int td_collect_back=0x7f0801eb;
	public static final int td_collect_buy=0x7f0801ec;
	public static final int td_collect_edit=0x7f0801ed;
	public static final int td_collect_info=0x7f0801ee;
	/**
	 * The td_comment_ fields are split over several places. The list_ fields fill 0x104 to 0x108,
	 * with list_uploading 0x107 before list_look_bigimg 0x108. check_shop, release, release_succ
	 * and upload_img fill 0x1c8 to 0x1cb. td_comment_list is 0x22e and td_comment_detail 0x241.
	 */
	public static final int td_comment_check_shop=0x7f0801c8;
	public static final int td_comment_detail=0x7f080241;
	public static final int td_comment_list=0x7f08022e;
	public static final int td_comment_list_all=0x7f080104;
	public static final int td_comment_list_filter=0x7f080105;
	public static final int td_comment_list_img=0x7f080106;
	public static final int td_comment_list_look_bigimg=0x7f080108;
	public static final int td_comment_list_uploading=0x7f080107;
	public static final int td_comment_release=0x7f0801c9;
	public static final int td_comment_release_succ=0x7f0801ca;
	public static final int td_comment_upload_img=0x7f0801cb;
	public static final int td_coupon_add=0x7f0801ef;
	public static final int td_coupon_back=0x7f0801f0;
	public static final int td_coupon_help=0x7f0801f1;
	public static final int td_coupon_list=0x7f080248;
	public static final int td_delivery_address=0x7f080249;
	public static final int td_delivery_address_add=0x7f0801f2;
	public static final int td_delivery_address_del=0x7f0801f3;
	public static final int td_delivery_address_modify=0x7f0801f4;
	public static final int td_delivery_address_set_default=0x7f0801f5;
	public static final int td_filmDetail=0x7f080238;
	public static final int td_filmDetail_back=0x7f080170;
	public static final int td_filmDetail_buy=0x7f080171;
	public static final int td_filmDetail_comment_uploading=0x7f080172;
	public static final int td_filmDetail_detail=0x7f080173;
	public static final int td_filmDetail_image=0x7f080174;
	/**
	 * td_goods_detail at 0x5c7 is far from the td_goods_detail_ fields at 0x0e8 to 0x0fa and from
	 * td_GoodsDetailActivity at 0x22b. It sits between comment_success_text5 0x5c6 and hot_film
	 * 0x5c8.
	 */
	public static final int td_goods_detail=0x7f0805c7;
	public static final int td_goods_detail_back=0x7f0800e8;
	public static final int td_goods_detail_buy_btn=0x7f0800e9;
	public static final int td_goods_detail_call_phone=0x7f0800ea;
	public static final int td_goods_detail_cancel_collect=0x7f0800eb;
	public static final int td_goods_detail_collect=0x7f0800ec;
	public static final int td_goods_detail_comment=0x7f0800ed;
	public static final int td_goods_detail_local_map=0x7f0800ee;
	public static final int td_goods_detail_look_allgoods=0x7f0800ef;
	public static final int td_goods_detail_look_allshops=0x7f0800f0;
	public static final int td_goods_detail_look_and_look=0x7f0800f1;
	public static final int td_goods_detail_look_bigimg=0x7f0800f2;
	public static final int td_goods_detail_look_description=0x7f0800f3;
	public static final int td_goods_detail_look_map=0x7f0800f4;
	public static final int td_goods_detail_look_routes=0x7f0800f5;
	public static final int td_goods_detail_othergoods_click=0x7f0800f6;
	public static final int td_goods_detail_share=0x7f0800f7;
	public static final int td_goods_detail_shop_info=0x7f0800f8;
	public static final int td_goods_detail_together_btn_click=0x7f0800f9;
	public static final int td_goods_detail_together_buy_changed=0x7f0800fa;
	/**
	 * The td_home_ run from 0x07e to 0x098 is broken by the four td_seckill_list_ fields at 0x091
	 * to 0x094. td_home_uploading, declared late, is 0x088, between td_home_pullrefresh 0x087 and
	 * td_home_qr 0x089. td_home_current_page 0x221 and td_home_msg_center 0x24f lie in the run
	 * above 0x220.
	 */
	public static final int td_home_allFilms=0x7f08007e;
	public static final int td_home_banner=0x7f08007f;
	public static final int td_home_cate_special_switch=0x7f080080;
	public static final int td_home_city_switch=0x7f080081;
	public static final int td_home_current_page=0x7f080221;
	public static final int td_home_films_showing_select=0x7f080082;
	public static final int td_home_look_allgroundbuy=0x7f080083;
	public static final int td_home_map=0x7f080084;
	public static final int td_home_msg_center=0x7f08024f;
	public static final int td_home_msg_click=0x7f08008d;
	public static final int td_home_newgoods_category=0x7f080085;
	public static final int td_home_newgoods_select=0x7f080086;
	public static final int td_home_pullrefresh=0x7f080087;
	public static final int td_home_qr=0x7f080089;
	public static final int td_home_recomend_select=0x7f08008a;
	public static final int td_home_recommend_category=0x7f08008b;
	public static final int td_home_recommend_select=0x7f08008c;
	public static final int td_home_search=0x7f08008e;
	public static final int td_home_seckill=0x7f08008f;
	public static final int td_home_seckill_more=0x7f080090;
	public static final int td_home_shake=0x7f080095;
	public static final int td_home_specia_select=0x7f080096;
	public static final int td_home_special_category=0x7f080097;
	public static final int td_home_special_category_select=0x7f080098;
	public static final int td_home_uploading=0x7f080088;
	public static final int td_image_gallery_back=0x7f0800fb;
	public static final int td_image_gallery_changed=0x7f0800fc;
	/**
	 * The td_list_ fields fill 0x0ba to 0x0d6. td_list_shop_select 0x0c5 and td_list_uploading
	 * 0x0c6 sit between td_list_goods_select 0x0c4 and td_list_location_address 0x0c7, though both
	 * are declared near the end. td_list_current_page is 0x228.
	 */
	public static final int td_list_allshopgoods_expand=0x7f0800ba;
	public static final int td_list_back=0x7f0800bb;
	public static final int td_list_category=0x7f0800bc;
	public static final int td_list_current_page=0x7f080228;
	public static final int td_list_district=0x7f0800bd;
	public static final int td_list_filter=0x7f0800be;
	public static final int td_list_filter_appointment=0x7f0800bf;
	public static final int td_list_filter_holiday=0x7f0800c0;
	public static final int td_list_filter_person=0x7f0800c1;
	public static final int td_list_filter_price=0x7f0800c2;
	public static final int td_list_filter_voucher=0x7f0800c3;
	public static final int td_list_goods_select=0x7f0800c4;
	public static final int td_list_location_address=0x7f0800c7;
	public static final int td_list_location_refresh=0x7f0800c8;
	public static final int td_list_map=0x7f0800c9;
	public static final int td_list_movie_all=0x7f0800ca;
	public static final int td_list_movie_recent=0x7f0800cb;
	public static final int td_list_movie_recomond=0x7f0800cc;
	public static final int td_list_nearby=0x7f0800cd;
	public static final int td_list_pullrefresh=0x7f0800ce;
	public static final int td_list_search=0x7f0800cf;
	public static final int td_list_select_movie=0x7f0800d0;
	public static final int td_list_shop_select=0x7f0800c5;
	public static final int td_list_shopping_category=0x7f0800d1;
	public static final int td_list_shopping_expand=0x7f0800d2;
	public static final int td_list_shopping_special=0x7f0800d3;
	public static final int td_list_sort=0x7f0800d4;
	public static final int td_list_subway=0x7f0800d5;
	public static final int td_list_travel_tocity=0x7f0800d6;
	public static final int td_list_uploading=0x7f0800c6;
	/**
	 * By ID the td_login_ fields run back 0x1f6, forget_pwd, get_code, loginbtn, normal_login,
	 * quick_login, quick_loginbtn, register, show_pwd 0x1fe. Then come qq 0x1ff, sina 0x200,
	 * wechat 0x201 and alipay 0x202, so alipay is last by ID although it sorts first by name.
	 */
	public static final int td_login_activity=0x7f08024a;
	public static final int td_login_alipay=0x7f080202;
	public static final int td_login_back=0x7f0801f6;
	public static final int td_login_forget_pwd=0x7f0801f7;
	public static final int td_login_get_code=0x7f0801f8;
	public static final int td_login_loginbtn=0x7f0801f9;
	public static final int td_login_normal_login=0x7f0801fa;
	public static final int td_login_qq=0x7f0801ff;
	public static final int td_login_quick_login=0x7f0801fb;
	public static final int td_login_quick_loginbtn=0x7f0801fc;
	public static final int td_login_register=0x7f0801fd;
	public static final int td_login_show_pwd=0x7f0801fe;
	public static final int td_login_sina=0x7f080200;
	public static final int td_login_wechat=0x7f080201;
	public static final int td_look_for_routes_back=0x7f0800fd;
	public static final int td_look_for_routes_bus=0x7f0800fe;
	public static final int td_look_for_routes_drive=0x7f0800ff;
	public static final int td_look_for_routes_exchange=0x7f080100;
	public static final int td_look_for_routes_select_point=0x7f080101;
	public static final int td_look_for_routes_select_route=0x7f080102;
	public static final int td_look_for_routes_walk=0x7f080103;
	public static final int td_lottery_info=0x7f080243;
	public static final int td_lottery_info_back=0x7f0801cf;
	public static final int td_lottery_info_goods_detail=0x7f0801d0;
	public static final int td_lottery_info_share=0x7f0801cd;
	public static final int td_lottery_list=0x7f080242;
	public static final int td_lottery_list_back=0x7f0801cc;
	public static final int td_lottery_list_info=0x7f0801ce;
	public static final int td_modify_address=0x7f08014f;
	public static final int td_modify_address_back=0x7f080150;
	public static final int td_modify_address_clear_history=0x7f080151;
	public static final int td_modify_address_common_address_del=0x7f080152;
	public static final int td_modify_address_common_address_edit=0x7f080153;
	public static final int td_modify_address_common_address_select=0x7f080154;
	public static final int td_modify_address_history_select=0x7f080155;
	public static final int td_modify_address_location_btn=0x7f080156;
	public static final int td_modify_address_search=0x7f080157;
	public static final int td_modify_address_search_list_click=0x7f080158;
	public static final int td_modify_address_to_map_select_point=0x7f080159;
	public static final int td_modify_common_address_back=0x7f08015a;
	public static final int td_modify_common_address_set_common_address=0x7f08015b;
	/**
	 * The td_more_ fields fill 0x218 to 0x220 in alphabetical order, except td_more_hotline at
	 * 0x21f, which comes after td_more_remind 0x21e. td_more_share_setting 0x220 ends the run, and
	 * td_more itself is 0x24e.
	 */
	public static final int td_more=0x7f08024e;
	public static final int td_more_check_update=0x7f080218;
	public static final int td_more_clear=0x7f080219;
	public static final int td_more_comment=0x7f08021a;
	public static final int td_more_feedback=0x7f08021b;
	public static final int td_more_help=0x7f08021c;
	public static final int td_more_hotline=0x7f08021f;
	public static final int td_more_image=0x7f08021d;
	public static final int td_more_remind=0x7f08021e;
	public static final int td_more_share_setting=0x7f080220;
	public static final int td_movieChannel=0x7f080236;
	public static final int td_movieChannel_allFilm=0x7f08015d;
	public static final int td_movieChannel_back=0x7f08015e;
	public static final int td_movieChannel_cinema=0x7f08015f;
	public static final int td_movieChannel_film=0x7f080160;
	public static final int td_movieChannel_filter_category=0x7f080161;
	public static final int td_movieChannel_filter_district=0x7f080162;
	public static final int td_movieChannel_filter_sort=0x7f080163;
	public static final int td_movieChannel_map=0x7f080164;
	public static final int td_movieChannel_myCinema=0x7f080165;
	public static final int td_movieChannel_position_change=0x7f080166;
	public static final int td_movieChannel_position_refresh=0x7f080167;
	public static final int td_movieChannel_pullrefresh=0x7f080168;
	public static final int td_movieChannel_search=0x7f080169;
	public static final int td_movieorder_back=0x7f08019f;
	public static final int td_movieorder_grouplist_click=0x7f0801a0;
	public static final int td_movieorder_pay_click=0x7f0801a1;
	/**
	 * td_msg_center_user 0x260 and td_msg_center_system 0x261 sit outside the td_ span, right
	 * after goods_detail_buy_btn 0x25f. msg_center_user 0x5d7 and msg_center_system 0x5d8 keep the
	 * same user-then-system order, 887 entries higher.
	 */
	public static final int td_msg_center_system=0x7f080261;
	public static final int td_msg_center_user=0x7f080260;
	public static final int td_my=0x7f08023e;
	public static final int td_my_account_click=0x7f0801a2;
	public static final int td_my_collect_click=0x7f0801a3;
	public static final int td_my_collect_del=0x7f0801ae;
	public static final int td_my_coupon_click=0x7f0801a5;
	public static final int td_my_login_click=0x7f0801a6;
	public static final int td_my_lottery_click=0x7f0801a7;
	/**
	 * The td_my_msg_center_ fields occupy 0x0df to 0x0e7 in the order user, push, back, delete,
	 * userdetails, pushdetails, pullrefresh, edit, uploading. user precedes push both in the plain
	 * pair and in the details pair.
	 */
	public static final int td_my_msg_center_back=0x7f0800e1;
	public static final int td_my_msg_center_delete=0x7f0800e2;
	public static final int td_my_msg_center_edit=0x7f0800e6;
	public static final int td_my_msg_center_pullrefresh=0x7f0800e5;
	public static final int td_my_msg_center_push=0x7f0800e0;
	public static final int td_my_msg_center_pushdetails=0x7f0800e4;
	public static final int td_my_msg_center_uploading=0x7f0800e7;
	public static final int td_my_msg_center_user=0x7f0800df;
	public static final int td_my_msg_center_userdetails=0x7f0800e3;
	/**
	 * The td_my_paied_ action fields run from 0x1b2 to 0x1bd, td_my_paied_click is 0x1a8, and
	 * td_my_paied itself is 0x23f. These names share a stem but lie in three different places.
	 */
	public static final int td_my_paied=0x7f08023f;
	public static final int td_my_paied_again_buy=0x7f0801b2;
	public static final int td_my_paied_all_del=0x7f0801b3;
	public static final int td_my_paied_all_list=0x7f0801b4;
	public static final int td_my_paied_back=0x7f0801b5;
	public static final int td_my_paied_click=0x7f0801a8;
	public static final int td_my_paied_comment=0x7f0801b7;
	public static final int td_my_paied_comment_click=0x7f0801b6;
	public static final int td_my_paied_express=0x7f0801b8;
	public static final int td_my_paied_express_del=0x7f0801b9;
	public static final int td_my_paied_order_click=0x7f0801ba;
	public static final int td_my_paied_refund=0x7f0801bb;
	public static final int td_my_paied_refund_del=0x7f0801bc;
	public static final int td_my_paied_uncomment=0x7f0801bd;
	public static final int td_my_recent_click=0x7f0801ad;
	public static final int td_my_recent_del=0x7f0801a4;
	public static final int td_my_ticket_click=0x7f0801af;
	public static final int td_my_unpaied_click=0x7f0801b0;
	public static final int td_my_upload_pic=0x7f0801b1;
	public static final int td_near_by_map_back=0x7f080145;
	public static final int td_near_by_map_category=0x7f080146;
	public static final int td_near_by_map_findaround=0x7f080147;
	public static final int td_near_by_map_goods_select=0x7f080148;
	public static final int td_near_by_map_list=0x7f080149;
	public static final int td_near_by_map_location=0x7f08014a;
	public static final int td_near_by_map_marker_click=0x7f08014b;
	public static final int td_near_by_map_more_open=0x7f08014c;
	public static final int td_near_by_map_scale_add=0x7f08014d;
	public static final int td_near_by_map_scale_reduce=0x7f08014e;
	public static final int td_order_pay_result_event=0x7f080130;
	/**
	 * The td_paiedorder_ fields fill 0x1be to 0x1c7, directly after td_my_paied_uncomment 0x1bd.
	 * td_paiedorder_look_del 0x1c6 comes after look_express 0x1c4 and look_pic_text 0x1c5, and
	 * td_paiedorder_current is 0x240.
	 */
	public static final int td_paiedorder_back=0x7f0801be;
	public static final int td_paiedorder_comment_click=0x7f0801bf;
	public static final int td_paiedorder_comment_modify=0x7f0801c0;
	public static final int td_paiedorder_confirm=0x7f0801c1;
	public static final int td_paiedorder_current=0x7f080240;
	public static final int td_paiedorder_delay=0x7f0801c2;
	public static final int td_paiedorder_grouplist_click=0x7f0801c3;
	public static final int td_paiedorder_look_del=0x7f0801c6;
	public static final int td_paiedorder_look_express=0x7f0801c4;
	public static final int td_paiedorder_look_pic_text=0x7f0801c5;
	public static final int td_paiedorder_refund_click=0x7f0801c7;
	/**
	 * The td_pay_result_ fields run from check_group 0x12a to wait 0x12f.
	 * td_order_pay_result_event follows at 0x130, then the td_around_ run from 0x131;
	 * td_pay_result itself is 0x232.
	 */
	public static final int td_pay_result=0x7f080232;
	public static final int td_pay_result_check_group=0x7f08012a;
	public static final int td_pay_result_code=0x7f08012b;
	public static final int td_pay_result_continue=0x7f08012c;
	public static final int td_pay_result_passbook=0x7f08012d;
	public static final int td_pay_result_success=0x7f08012e;
	public static final int td_pay_result_wait=0x7f08012f;
	public static final int td_push_newgoodslist=0x7f080227;
	public static final int td_push_newgoodslist_back=0x7f0800b9;
	public static final int td_push_newgoodslist_select=0x7f0800b8;
	public static final int td_register_activity=0x7f08024b;
	public static final int td_register_back=0x7f080203;
	public static final int td_register_getcode=0x7f080204;
	public static final int td_register_setpwd=0x7f080205;
	/**
	 * td_sbumit_order_more_payways, spelled this way, holds 0x11d between
	 * td_submit_order_choose_payway 0x11c and td_submit_order_coupon 0x11e. By ID it belongs to
	 * the td_submit_order_ run (0x117 to 0x123), although its name sorts elsewhere.
	 */
	public static final int td_sbumit_order_more_payways=0x7f08011d;
	public static final int td_search=0x7f080225;
	public static final int td_search_back=0x7f0800af;
	public static final int td_search_clear_history=0x7f0800b0;
	public static final int td_search_goods_click=0x7f0800b1;
	public static final int td_search_hotwords_click=0x7f0800b2;
	public static final int td_search_hotwords_slide=0x7f0800b3;
	public static final int td_search_result=0x7f0800b4;
	public static final int td_search_result_recommand=0x7f0800b5;
	public static final int td_search_result_select=0x7f080226;
	public static final int td_search_searchhistory_click=0x7f0800b6;
	public static final int td_search_suggestWords=0x7f0800b7;
	public static final int td_seckill_list_pullrefresh=0x7f080093;
	public static final int td_seckill_list_select=0x7f080091;
	public static final int td_seckill_list_share=0x7f080094;
	public static final int td_seckill_list_uploading=0x7f080092;
	/**
	 * The td_selectCinema_ fields are 0x182 to 0x18a and the td_selectSeat_ fields 0x18b to 0x18f,
	 * back to back. td_selectCinema and td_selectSeat themselves are 0x23a and 0x23b.
	 */
	public static final int td_selectCinema=0x7f08023a;
	public static final int td_selectCinema_back=0x7f080182;
	public static final int td_selectCinema_cinema=0x7f080183;
	public static final int td_selectCinema_district=0x7f080184;
	public static final int td_selectCinema_kind=0x7f080185;
	public static final int td_selectCinema_myCinema=0x7f080186;
	public static final int td_selectCinema_position_change=0x7f080187;
	public static final int td_selectCinema_position_refresh=0x7f080188;
	public static final int td_selectCinema_refresh=0x7f080189;
	public static final int td_selectCinema_sort=0x7f08018a;
	public static final int td_selectSeat=0x7f08023b;
	public static final int td_selectSeat_back=0x7f08018b;
	public static final int td_selectSeat_schedule_change=0x7f08018c;
	public static final int td_selectSeat_seat=0x7f08018d;
	public static final int td_selectSeat_submit=0x7f08018e;
	public static final int td_selectSeat_zoom=0x7f08018f;
	public static final int td_set_pcode=0x7f08024d;
	public static final int td_set_pcode_confirm=0x7f080216;
	public static final int td_set_pcode_getcode=0x7f080217;
	public static final int td_shake_action=0x7f0800d7;
	public static final int td_shake_current_page=0x7f080229;
	public static final int td_shake_share=0x7f0800d8;
	/**
	 * td_shop_detail_ ends in the separator and holds 0x10f. The td_shop_detail_ IDs from 0x10c
	 * run back, call_phone, category_changed, this one, goods_select, goods_all, voucher_select,
	 * voucher_all, comment_all, look_routes, nearbuy. So each select comes just before its all.
	 */
	public static final int td_shop_detail_=0x7f08010f;
	public static final int td_shop_detail_back=0x7f08010c;
	public static final int td_shop_detail_call_phone=0x7f08010d;
	public static final int td_shop_detail_category_changed=0x7f08010e;
	public static final int td_shop_detail_comment_all=0x7f080114;
	public static final int td_shop_detail_goods_all=0x7f080111;
	public static final int td_shop_detail_goods_select=0x7f080110;
	public static final int td_shop_detail_look_routes=0x7f080115;
	public static final int td_shop_detail_nearbuy=0x7f080116;
	public static final int td_shop_detail_voucher_all=0x7f080113;
	public static final int td_shop_detail_voucher_select=0x7f080112;
	public static final int td_shop_list=0x7f08022f;
	public static final int td_shop_list_back=0x7f080109;
	public static final int td_shop_list_call_phone=0x7f08010b;
	public static final int td_shop_list_select=0x7f08010a;
	public static final int td_speciallist_share=0x7f0800de;
	/**
	 * The td_submit_movie_ fields run order_to_pay 0x124, balance_pay_success 0x125,
	 * union_pay_success 0x126, union_pay_failure 0x127, ump_pay_success 0x128, and
	 * td_submit_wap_pay_success follows at 0x129. The run starts right after
	 * td_submit_order_to_pay 0x123.
	 */
	public static final int td_submit_movie_balance_pay_success=0x7f080125;
	public static final int td_submit_movie_order_to_pay=0x7f080124;
	public static final int td_submit_movie_ump_pay_success=0x7f080128;
	public static final int td_submit_movie_union_pay_failure=0x7f080127;
	public static final int td_submit_movie_union_pay_success=0x7f080126;
	public static final int td_submit_order=0x7f080231;
	public static final int td_submit_order_about_money=0x7f080117;
	public static final int td_submit_order_add_num=0x7f080118;
	public static final int td_submit_order_back=0x7f080119;
	public static final int td_submit_order_balance=0x7f08011a;
	public static final int td_submit_order_bind_phone=0x7f08011b;
	public static final int td_submit_order_choose_payway=0x7f08011c;
	public static final int td_submit_order_coupon=0x7f08011e;
	public static final int td_submit_order_delivery_address=0x7f08011f;
	public static final int td_submit_order_delivery_time=0x7f080120;
	public static final int td_submit_order_minus_num=0x7f080121;
	public static final int td_submit_order_single=0x7f080122;
	public static final int td_submit_order_to_pay=0x7f080123;
	public static final int td_submit_wap_pay_success=0x7f080129;
	/**
	 * td_ticket_add_passbook 0x1d1 opens a run. The td_ticket_num_pwd_list_ fields follow at 0x1d2
	 * to 0x1d8, then the td_ticket_list_ fields at 0x1d9 to 0x1de. In both groups confirm comes
	 * just before delay: 0x1d7 and 0x1d8, then 0x1dd and 0x1de.
	 */
	public static final int td_ticket_add_passbook=0x7f0801d1;
	public static final int td_ticket_list_back=0x7f0801d9;
	public static final int td_ticket_list_confirm=0x7f0801dd;
	public static final int td_ticket_list_delay=0x7f0801de;
	public static final int td_ticket_list_item_click=0x7f0801da;
	public static final int td_ticket_list_rebuy=0x7f0801db;
	public static final int td_ticket_list_refresh=0x7f0801dc;
	public static final int td_ticket_num_pwd_list_back=0x7f0801d2;
	public static final int td_ticket_num_pwd_list_confirm=0x7f0801d7;
	public static final int td_ticket_num_pwd_list_delay=0x7f0801d8;
	public static final int td_ticket_num_pwd_list_goods=0x7f0801d3;
	public static final int td_ticket_num_pwd_list_refund=0x7f0801d6;
	public static final int td_ticket_num_pwd_list_self_test_coupon=0x7f0801d4;
	public static final int td_ticket_num_pwd_list_send=0x7f0801d5;
	/**
	 * td_unpaiedMovieOrder 0x23d, td_unpaiedlist 0x246 and td_unpaiedOrder 0x250 differ in case or
	 * suffix and are distinct identifiers. td_unpaiedorder_del 0x1e6 and td_unpaiedorder_slide_del
	 * 0x1ea, with a lower-case o, sit inside and at the end of the span 0x1e3 to 0x1ea that holds
	 * the td_unpaiedOrder_ fields.
	 */
	public static final int td_unpaiedMovieOrder=0x7f08023d;
	public static final int td_unpaiedMovieOrder_look_movie=0x7f08019d;
	public static final int td_unpaiedMovieOrder_repeatbuy=0x7f08019e;
	public static final int td_unpaiedOrder=0x7f080250;
	public static final int td_unpaiedOrder_back=0x7f0801e3;
	public static final int td_unpaiedOrder_cancel_order=0x7f0801e4;
	public static final int td_unpaiedOrder_current_activity=0x7f0801e5;
	public static final int td_unpaiedOrder_grouplist_click=0x7f0801e7;
	public static final int td_unpaiedOrder_look_pic_text=0x7f0801e8;
	public static final int td_unpaiedOrder_pay_click=0x7f0801e9;
	public static final int td_unpaiedlist=0x7f080246;
	public static final int td_unpaiedlist_back=0x7f0801df;
	public static final int td_unpaiedlist_del=0x7f0801e0;
	public static final int td_unpaiedlist_info=0x7f0801e1;
	public static final int td_unpaiedlist_pay=0x7f0801e2;
	public static final int td_unpaiedorder_del=0x7f0801e6;
	public static final int td_unpaiedorder_slide_del=0x7f0801ea;
	/**
	 * The sixteen td_user_ fields fill 0x206 to 0x215 in alphabetical order, account_balance first
	 * and withdraw last. td_set_pcode_confirm 0x216 and td_set_pcode_getcode 0x217 follow, and
	 * td_user itself is 0x24c.
	 */
	public static final int td_user=0x7f08024c;
	public static final int td_user_account_balance=0x7f080206;
	public static final int td_user_address=0x7f080207;
	public static final int td_user_back=0x7f080208;
	public static final int td_user_balance=0x7f080209;
	public static final int td_user_balance_cash=0x7f08020a;
	public static final int td_user_bind_mobile=0x7f08020b;
	public static final int td_user_birthday=0x7f08020c;
	public static final int td_user_gender=0x7f08020d;
	public static final int td_user_login_out=0x7f08020e;
	public static final int td_user_modify_pcode=0x7f08020f;
	public static final int td_user_modify_pwd=0x7f080210;
	public static final int td_user_modify_pwd_confirm=0x7f080211;
	public static final int td_user_name_modify=0x7f080212;
	public static final int td_user_quickmark=0x7f080213;
	public static final int td_user_upgrade_rule=0x7f080214;
	public static final int td_user_withdraw=0x7f080215;
	public static final int text_movie_detail=0x7f080283;
	/**
	 * The run from start_now 0x30c to disturbance_time 0x316 holds hot_recommand_alert_time,
	 * show_image_only_wifi, clear_cache, set_remind, image_show_state and the four _state fields.
	 * ticket_synchroni_state is second to last at 0x315.
	 */
	public static final int ticket_synchroni_state=0x7f080315;
	public static final int time_over=0x7f0805d1;
	/**
	 * title_activity_movie_list 0x27d is followed by title_section1 to title_section3 at 0x27e to
	 * 0x280, so title_section1 + 2 = 0x7f080280 = title_section3. lottery_hint comes next at
	 * 0x281.
	 */
	public static final int title_activity_movie_list=0x7f08027d;
	public static final int title_section1=0x7f08027e;
	public static final int title_section2=0x7f08027f;
	public static final int title_section3=0x7f080280;
	public static final int to_far_choice_other_way=0x7f0805a3;
	public static final int today_recommend=0x7f0805aa;
	public static final int total_comment_score=0x7f0805ae;
	public static final int total_fee=0x7f08031f;
	public static final int total_prices=0x7f080320;
	public static final int tranf_detaile=0x7f0804d2;
	/**
	 * tui_kuan at 0x2d8 sits between balance_tip 0x2d7 and default_address 0x2d9, the first entry
	 * of the address run.
	 */
	public static final int tui_kuan=0x7f0802d8;
	public static final int tv_select_shop=0x7f08031b;
	public static final int type_and_num=0x7f08033a;
	/**
	 * The ten ump_string_ fields hold the highest IDs in the class, 0x5d9 to 0x5e2, in the order
	 * btn_sms, btn_confirm, btn_switch, creditcardno, debitcardno, validate, cvn2, password,
	 * mobileid, vercode. ump_string_vercode at 0x7f0805e2, entry 1506, is the largest value here.
	 */
	public static final int ump_string_btn_confirm=0x7f0805da;
	public static final int ump_string_btn_sms=0x7f0805d9;
	public static final int ump_string_btn_switch=0x7f0805db;
	public static final int ump_string_creditcardno=0x7f0805dc;
	public static final int ump_string_cvn2=0x7f0805df;
	public static final int ump_string_debitcardno=0x7f0805dd;
	public static final int ump_string_mobileid=0x7f0805e1;
	public static final int ump_string_password=0x7f0805e0;
	public static final int ump_string_validate=0x7f0805de;
	public static final int ump_string_vercode=0x7f0805e2;
	public static final int uname_hint=0x7f080294;
	public static final int unbind_mobile=0x7f0804cc;
	public static final int union_login=0x7f08029a;
	public static final int unmodifiable_order_notice=0x7f080359;
	public static final int unsupport_anytime=0x7f080330;
	public static final int unsupport_senven_time=0x7f080309;
	public static final int unsupport_timeout=0x7f080332;
	public static final int update_time=0x7f080064;
	public static final int upload_success=0x7f08056b;
	/**
	 * upomp_bypa_cvn2 lacks the y of the upomp_bypay_ prefix, yet holds 0x37a inside that block,
	 * between upomp_bypay_pay 0x379 and upomp_bypay_pay_result_paysucceed 0x37b. A search for the
	 * full prefix will not find it. Other cvn2 entries are separate: upomp_bypay_addcard_cvn2
	 * 0x3c4, upomp_bypay_pay_it_cvn2 0x3fe, upomp_bypay_utils_cvn2 0x456 and ump_string_cvn2
	 * 0x5df.
	 */
	public static final int upomp_bypa_cvn2=0x7f08037a;
	/**
	 * upomp_bypay_about1 to about8 fill 0x4a9 to 0x4b0, the top of the upomp_bypay_ IDs, whose
	 * lowest is upomp_bypay_sessionhint at 0x366. about1 + 7 = 0x7f0804b0 = about8; one step more
	 * gives chooose_bank at 0x4b1.
	 */
	public static final int upomp_bypay_about1=0x7f0804a9;
	public static final int upomp_bypay_about2=0x7f0804aa;
	public static final int upomp_bypay_about3=0x7f0804ab;
	public static final int upomp_bypay_about4=0x7f0804ac;
	public static final int upomp_bypay_about5=0x7f0804ad;
	public static final int upomp_bypay_about6=0x7f0804ae;
	public static final int upomp_bypay_about7=0x7f0804af;
	public static final int upomp_bypay_about8=0x7f0804b0;
	public static final int upomp_bypay_accountmain_email=0x7f0803c2;
	public static final int upomp_bypay_accountmain_myinfo=0x7f0803c0;
	public static final int upomp_bypay_accountmain_username=0x7f0803c1;
	public static final int upomp_bypay_accountmainactivity_header=0x7f0803bf;
	public static final int upomp_bypay_addcard=0x7f08049f;
	public static final int upomp_bypay_addcard_binduser=0x7f0803c3;
	public static final int upomp_bypay_addcard_cvn2=0x7f0803c4;
	public static final int upomp_bypay_addcard_selectdefultcard=0x7f0803c5;
	public static final int upomp_bypay_affirm=0x7f08046a;
	public static final int upomp_bypay_affirmchangedefultcard=0x7f0803b6;
	public static final int upomp_bypay_affirmremovecard=0x7f0803b4;
	public static final int upomp_bypay_backnum=0x7f0803ad;
	public static final int upomp_bypay_balance=0x7f0803ba;
	public static final int upomp_bypay_balanceresult_balance=0x7f0803c6;
	public static final int upomp_bypay_balanceresult_balancefail=0x7f0803c8;
	public static final int upomp_bypay_balanceresult_balancenumber=0x7f0803c9;
	public static final int upomp_bypay_balanceresult_balancesucceed=0x7f0803c7;
	public static final int upomp_bypay_balanceresult_yuan=0x7f0803ca;
	public static final int upomp_bypay_bankrestlt_cardid=0x7f0803cd;
	public static final int upomp_bypay_bankrestlt_continuebank=0x7f0803ce;
	public static final int upomp_bypay_bankrestlt_fail=0x7f0803cc;
	public static final int upomp_bypay_bankrestlt_succeed=0x7f0803cb;
	public static final int upomp_bypay_bind_card=0x7f080397;
	public static final int upomp_bypay_bindcard=0x7f080495;
	public static final int upomp_bypay_bindcard_help=0x7f08049a;
	public static final int upomp_bypay_bindcard_hint=0x7f08049b;
	public static final int upomp_bypay_bindcard_lose=0x7f0804a1;
	public static final int upomp_bypay_bindcard_win=0x7f0804a0;
	public static final int upomp_bypay_bindcardlength=0x7f080496;
	public static final int upomp_bypay_cancel=0x7f0803b0;
	/**
	 * upomp_bypay_card_btn1 to btn3 are 0x49c to 0x49e. They are followed by upomp_bypay_addcard
	 * 0x49f, upomp_bypay_bindcard_win 0x4a0 and upomp_bypay_bindcard_lose 0x4a1.
	 */
	public static final int upomp_bypay_card_btn1=0x7f08049c;
	public static final int upomp_bypay_card_btn2=0x7f08049d;
	public static final int upomp_bypay_card_btn3=0x7f08049e;
	public static final int upomp_bypay_carddialog_seecardinfo=0x7f080423;
	public static final int upomp_bypay_carddialog_select=0x7f080422;
	public static final int upomp_bypay_cardinfo=0x7f0803d2;
	public static final int upomp_bypay_cardinfo_hint=0x7f080476;
	public static final int upomp_bypay_cardinfo_hint1=0x7f0803cf;
	public static final int upomp_bypay_cardinfo_hint2=0x7f0803d0;
	public static final int upomp_bypay_cardinfo_issuercard=0x7f080474;
	public static final int upomp_bypay_cardinfo_removecardsucceed=0x7f0803d1;
	public static final int upomp_bypay_cardmain_hint1=0x7f0803dc;
	public static final int upomp_bypay_cardmain_hint2=0x7f0803dd;
	public static final int upomp_bypay_cardmain_norelevancecard=0x7f0803db;
	public static final int upomp_bypay_cardmain_relevancecard=0x7f0803da;
	public static final int upomp_bypay_cardmainactivity_cancelbanksucced=0x7f0803d5;
	public static final int upomp_bypay_cardmainactivity_cardid=0x7f0803d8;
	public static final int upomp_bypay_cardmainactivity_cardtype=0x7f0803d7;
	public static final int upomp_bypay_cardmainactivity_close=0x7f0803d9;
	public static final int upomp_bypay_cardmainactivity_defultcard=0x7f0803d4;
	public static final int upomp_bypay_cardmainactivity_firstlogin=0x7f0803d3;
	public static final int upomp_bypay_cardmainactivity_issuedcard=0x7f0803d6;
	public static final int upomp_bypay_cardmanage=0x7f0803ae;
	public static final int upomp_bypay_cardtype=0x7f080475;
	public static final int upomp_bypay_cardunknown=0x7f0803b2;
	public static final int upomp_bypay_changedefultcard=0x7f0803b5;
	public static final int upomp_bypay_changepswsucceed=0x7f0803bb;
	public static final int upomp_bypay_checkcode=0x7f0803ab;
	public static final int upomp_bypay_creditcard=0x7f08038b;
	public static final int upomp_bypay_date=0x7f0803aa;
	public static final int upomp_bypay_debitcard=0x7f08038a;
	public static final int upomp_bypay_defaultcard=0x7f08047b;
	public static final int upomp_bypay_editinfo=0x7f0803a8;
	public static final int upomp_bypay_editinfo_hint=0x7f0803e6;
	public static final int upomp_bypay_editinfo_newtel=0x7f080498;
	public static final int upomp_bypay_editinfo_newtelhint=0x7f0803e5;
	public static final int upomp_bypay_editinfo_oldtel=0x7f080497;
	public static final int upomp_bypay_editinfo_oldtelhint=0x7f0803e4;
	public static final int upomp_bypay_editinfo_registertel=0x7f0803e3;
	public static final int upomp_bypay_editinfoactivity_changetelfail=0x7f0803e1;
	public static final int upomp_bypay_editinfoactivity_changetelsucceed=0x7f0803e2;
	public static final int upomp_bypay_editinfoactivity_inputtelnum=0x7f0803df;
	public static final int upomp_bypay_editinfoactivity_inputtelnum1=0x7f0803e0;
	public static final int upomp_bypay_editinfoactivity_nochange=0x7f0803de;
	public static final int upomp_bypay_editpass=0x7f0803a7;
	public static final int upomp_bypay_editpass_oldpsw=0x7f0803e8;
	public static final int upomp_bypay_editpass_oldpswhint=0x7f0803e9;
	public static final int upomp_bypay_editpassactivity_inputoldpsw=0x7f0803e7;
	public static final int upomp_bypay_editpassactivity_inputoldpsw_hint=0x7f080459;
	public static final int upomp_bypay_enternewpsw=0x7f0803bd;
	public static final int upomp_bypay_error=0x7f080399;
	public static final int upomp_bypay_esc_pay=0x7f080369;
	public static final int upomp_bypay_fae=0x7f080481;
	public static final int upomp_bypay_failcause=0x7f08037f;
	public static final int upomp_bypay_fileerror=0x7f08039a;
	public static final int upomp_bypay_finish=0x7f08047d;
	public static final int upomp_bypay_firstcardid=0x7f0803a4;
	public static final int upomp_bypay_firstmobilenum=0x7f080477;
	public static final int upomp_bypay_firstshortmessagesecuritycode=0x7f080499;
	public static final int upomp_bypay_gantan=0x7f0803af;
	public static final int upomp_bypay_get=0x7f080376;
	public static final int upomp_bypay_getmac=0x7f080491;
	public static final int upomp_bypay_getpass=0x7f08038e;
	public static final int upomp_bypay_getpass_name=0x7f080394;
	public static final int upomp_bypay_getpass_name_hint=0x7f08038f;
	public static final int upomp_bypay_getpass_psw1_hint=0x7f080392;
	public static final int upomp_bypay_getpass_psw2_hint=0x7f080393;
	public static final int upomp_bypay_getpass_questionkey_hint=0x7f080391;
	public static final int upomp_bypay_getpass_tel_hint=0x7f080390;
	public static final int upomp_bypay_getpassactivity_updatepsw=0x7f0803ea;
	public static final int upomp_bypay_head_addcard=0x7f080488;
	public static final int upomp_bypay_head_addresult=0x7f080489;
	public static final int upomp_bypay_head_cardmanage=0x7f08048b;
	public static final int upomp_bypay_head_change=0x7f080485;
	public static final int upomp_bypay_head_changepsw=0x7f08048d;
	public static final int upomp_bypay_head_changetel=0x7f08048c;
	public static final int upomp_bypay_head_onuser=0x7f080487;
	public static final int upomp_bypay_head_payresult=0x7f08048e;
	public static final int upomp_bypay_head_registerresult=0x7f08048f;
	public static final int upomp_bypay_head_user=0x7f080486;
	public static final int upomp_bypay_head_usermanage=0x7f08048a;
	public static final int upomp_bypay_hint=0x7f0803a6;
	public static final int upomp_bypay_image_validate=0x7f080370;
	public static final int upomp_bypay_inputtel=0x7f080490;
	public static final int upomp_bypay_ispreauth_lose=0x7f0804a4;
	public static final int upomp_bypay_ispreauth_win=0x7f0804a5;
	/**
	 * The keyboard fields run clear 0x424, number 0x425, letter 0x426, symbol 0x427. So number
	 * comes before letter by ID, though letter is declared first.
	 */
	public static final int upomp_bypay_keyboard_clear=0x7f080424;
	public static final int upomp_bypay_keyboard_letter=0x7f080426;
	public static final int upomp_bypay_keyboard_number=0x7f080425;
	public static final int upomp_bypay_keyboard_symbol=0x7f080427;
	public static final int upomp_bypay_loading=0x7f0803a1;
	public static final int upomp_bypay_loading1dialog_loading=0x7f080428;
	public static final int upomp_bypay_login_hint=0x7f0803f1;
	public static final int upomp_bypay_login_psw=0x7f0803ef;
	public static final int upomp_bypay_login_username=0x7f0803ee;
	public static final int upomp_bypay_login_webvalidcode=0x7f0803f0;
	public static final int upomp_bypay_loginactivity_loginfail=0x7f0803ed;
	public static final int upomp_bypay_loginactivity_loginsucceed=0x7f0803ec;
	public static final int upomp_bypay_loginactivity_userlogin=0x7f0803eb;
	public static final int upomp_bypay_logined=0x7f0803be;
	public static final int upomp_bypay_message_validation=0x7f08045e;
	public static final int upomp_bypay_mobilenum=0x7f080494;
	public static final int upomp_bypay_newpsw=0x7f0803bc;
	public static final int upomp_bypay_next=0x7f080380;
	public static final int upomp_bypay_no_bindcard_hint=0x7f080493;
	public static final int upomp_bypay_note_validate=0x7f080371;
	public static final int upomp_bypay_onuser_tel_in=0x7f0804a7;
	public static final int upomp_bypay_pan=0x7f08036c;
	public static final int upomp_bypay_pay=0x7f080379;
	public static final int upomp_bypay_pay_btn_hint1=0x7f08036a;
	public static final int upomp_bypay_pay_btn_hint2=0x7f08036b;
	public static final int upomp_bypay_pay_it_bankmobilenum=0x7f0803f5;
	public static final int upomp_bypay_pay_it_cardid=0x7f0803ff;
	public static final int upomp_bypay_pay_it_cardpsw=0x7f080400;
	public static final int upomp_bypay_pay_it_changecard=0x7f080406;
	public static final int upomp_bypay_pay_it_choosevalueacrdtype=0x7f0803fb;
	public static final int upomp_bypay_pay_it_cvn2=0x7f0803fe;
	public static final int upomp_bypay_pay_it_defultcard=0x7f080405;
	public static final int upomp_bypay_pay_it_getlistfail=0x7f080403;
	public static final int upomp_bypay_pay_it_getmac=0x7f080401;
	public static final int upomp_bypay_pay_it_hint_auth=0x7f08040b;
	public static final int upomp_bypay_pay_it_hint_normal=0x7f08040a;
	public static final int upomp_bypay_pay_it_hint_valuecard=0x7f08040c;
	public static final int upomp_bypay_pay_it_inputtel=0x7f080395;
	public static final int upomp_bypay_pay_it_macfail=0x7f080402;
	public static final int upomp_bypay_pay_it_other=0x7f0803f9;
	public static final int upomp_bypay_pay_it_paycardnum=0x7f0803f8;
	public static final int upomp_bypay_pay_it_pleaseaddcard=0x7f0803f7;
	public static final int upomp_bypay_pay_it_preventfish=0x7f0803f4;
	public static final int upomp_bypay_pay_it_previewdifferent=0x7f0803f2;
	public static final int upomp_bypay_pay_it_secondcheckcode=0x7f080482;
	public static final int upomp_bypay_pay_it_securitycode=0x7f0803f6;
	public static final int upomp_bypay_pay_it_selectcard=0x7f080404;
	public static final int upomp_bypay_pay_it_selectmm=0x7f080408;
	public static final int upomp_bypay_pay_it_selectyy=0x7f080409;
	public static final int upomp_bypay_pay_it_valueacrdcode=0x7f0803fd;
	public static final int upomp_bypay_pay_it_valueacrdnum=0x7f0803fc;
	public static final int upomp_bypay_pay_it_valueacrdtype=0x7f0803fa;
	public static final int upomp_bypay_pay_it_valuecardpay=0x7f0803f3;
	public static final int upomp_bypay_pay_it_yesornopay=0x7f080407;
	public static final int upomp_bypay_pay_main_cancelpay=0x7f08046e;
	public static final int upomp_bypay_pay_main_checkinfocarefully=0x7f080413;
	public static final int upomp_bypay_pay_main_immediatelypay=0x7f080412;
	public static final int upomp_bypay_pay_main_merchantname=0x7f080463;
	public static final int upomp_bypay_pay_main_moneytype=0x7f080410;
	public static final int upomp_bypay_pay_main_onuser=0x7f08046b;
	public static final int upomp_bypay_pay_main_onuser_btn=0x7f08046d;
	public static final int upomp_bypay_pay_main_onuser_info=0x7f08046c;
	public static final int upomp_bypay_pay_main_orderdata=0x7f080472;
	public static final int upomp_bypay_pay_main_orderinfo=0x7f080473;
	public static final int upomp_bypay_pay_main_ordernum=0x7f080471;
	public static final int upomp_bypay_pay_main_secondexchangetime=0x7f08040f;
	public static final int upomp_bypay_pay_main_secondindentnum=0x7f08040e;
	public static final int upomp_bypay_pay_main_secondpayamount=0x7f080464;
	public static final int upomp_bypay_pay_main_tradetype=0x7f080411;
	public static final int upomp_bypay_pay_main_tradeverify=0x7f08040d;
	public static final int upomp_bypay_pay_main_user=0x7f080466;
	public static final int upomp_bypay_pay_main_user_btn=0x7f080468;
	public static final int upomp_bypay_pay_main_user_info=0x7f080467;
	public static final int upomp_bypay_pay_main_user_name=0x7f08046f;
	public static final int upomp_bypay_pay_main_user_pan=0x7f080469;
	public static final int upomp_bypay_pay_main_user_password=0x7f080470;
	/**
	 * upomp_bypay_pay_normal_2 is 0x461, after pay_normal_2_1 0x45f and pay_normal_2_2 0x460, so
	 * the base name ends the trio rather than starting it.
	 */
	public static final int upomp_bypay_pay_normal_2=0x7f080461;
	public static final int upomp_bypay_pay_normal_2_1=0x7f08045f;
	public static final int upomp_bypay_pay_normal_2_2=0x7f080460;
	public static final int upomp_bypay_pay_result=0x7f080479;
	public static final int upomp_bypay_pay_result_exchangetime=0x7f080415;
	public static final int upomp_bypay_pay_result_failinfo=0x7f080418;
	public static final int upomp_bypay_pay_result_indentnum=0x7f080414;
	public static final int upomp_bypay_pay_result_newpay=0x7f08037e;
	public static final int upomp_bypay_pay_result_paysucceed=0x7f08037b;
	public static final int upomp_bypay_pay_result_returnmerchant=0x7f08037d;
	public static final int upomp_bypay_pay_result_traderesult_maohao=0x7f080416;
	public static final int upomp_bypay_pay_result_tradeturnover=0x7f080417;
	public static final int upomp_bypay_payamount=0x7f0803ac;
	public static final int upomp_bypay_payfail=0x7f08037c;
	public static final int upomp_bypay_pin=0x7f080478;
	public static final int upomp_bypay_please=0x7f08039b;
	public static final int upomp_bypay_prompt=0x7f080462;
	public static final int upomp_bypay_pswname=0x7f080398;
	public static final int upomp_bypay_register=0x7f0803a2;
	public static final int upomp_bypay_register_bind_card=0x7f080396;
	public static final int upomp_bypay_register_box_hint=0x7f08047a;
	public static final int upomp_bypay_register_customquestion=0x7f08041c;
	public static final int upomp_bypay_register_email=0x7f080419;
	public static final int upomp_bypay_register_emailhint=0x7f08041a;
	public static final int upomp_bypay_register_hint=0x7f080384;
	public static final int upomp_bypay_register_iagreewithuserdeal=0x7f08041d;
	public static final int upomp_bypay_register_makesurepassword=0x7f080386;
	public static final int upomp_bypay_register_password=0x7f080385;
	public static final int upomp_bypay_register_setsecuritypromptquestion=0x7f08041b;
	public static final int upomp_bypay_register_succeed=0x7f08047e;
	public static final int upomp_bypay_register_title_hint=0x7f08047c;
	public static final int upomp_bypay_register_win=0x7f080388;
	public static final int upomp_bypay_register_win_hint=0x7f080389;
	public static final int upomp_bypay_registeractivity_register=0x7f0804a2;
	public static final int upomp_bypay_registeractivity_usernamerepeat=0x7f08041f;
	public static final int upomp_bypay_registeractivity_yes=0x7f08041e;
	public static final int upomp_bypay_removecard=0x7f0803b3;
	public static final int upomp_bypay_retry=0x7f080377;
	public static final int upomp_bypay_return=0x7f080378;
	public static final int upomp_bypay_returnlist=0x7f0803b1;
	public static final int upomp_bypay_safety_info=0x7f080373;
	public static final int upomp_bypay_secondcardid=0x7f0803a5;
	public static final int upomp_bypay_secondcardpsw=0x7f080375;
	public static final int upomp_bypay_secondmobilenum=0x7f0803a0;
	public static final int upomp_bypay_secondshortmessagesecuritycode=0x7f080374;
	public static final int upomp_bypay_securityissue=0x7f080382;
	public static final int upomp_bypay_securityquestionanswer=0x7f080383;
	public static final int upomp_bypay_selectcard=0x7f0803a3;
	public static final int upomp_bypay_selectdate=0x7f0803a9;
	public static final int upomp_bypay_selectfail=0x7f0803b8;
	public static final int upomp_bypay_selectsucceed=0x7f0803b7;
	public static final int upomp_bypay_sendMac=0x7f08039c;
	public static final int upomp_bypay_sessionhint=0x7f080366;
	public static final int upomp_bypay_sixtotwelve=0x7f08039e;
	public static final int upomp_bypay_sixtotwenty=0x7f08039d;
	public static final int upomp_bypay_splash_cn=0x7f0804a6;
	public static final int upomp_bypay_splash_hint1=0x7f080367;
	public static final int upomp_bypay_splash_hint2=0x7f080368;
	public static final int upomp_bypay_splash_info=0x7f080421;
	public static final int upomp_bypay_splash_loading=0x7f080372;
	public static final int upomp_bypay_splash_version=0x7f080420;
	public static final int upomp_bypay_splashactivity_custom=0x7f08042d;
	public static final int upomp_bypay_splashactivity_initfail=0x7f080429;
	public static final int upomp_bypay_splashactivity_pay=0x7f08042c;
	public static final int upomp_bypay_splashactivity_quit=0x7f08042a;
	public static final int upomp_bypay_splashactivity_rmb=0x7f08042b;
	public static final int upomp_bypay_supportcard=0x7f08038d;
	public static final int upomp_bypay_symbol=0x7f0804a8;
	public static final int upomp_bypay_tel=0x7f08036d;
	public static final int upomp_bypay_twotosixteen=0x7f08039f;
	public static final int upomp_bypay_updatelist=0x7f0803b9;
	public static final int upomp_bypay_user_name=0x7f08036e;
	public static final int upomp_bypay_user_psw=0x7f08036f;
	public static final int upomp_bypay_username=0x7f080387;
	public static final int upomp_bypay_utils_cardid=0x7f080483;
	public static final int upomp_bypay_utils_cardidfail=0x7f080484;
	public static final int upomp_bypay_utils_cardpsw=0x7f080450;
	public static final int upomp_bypay_utils_cardpsw_hint=0x7f080458;
	public static final int upomp_bypay_utils_cardpswfail=0x7f080451;
	public static final int upomp_bypay_utils_change_tel_mac=0x7f0804a3;
	public static final int upomp_bypay_utils_cvn2=0x7f080456;
	public static final int upomp_bypay_utils_cvn2_hint=0x7f08047f;
	public static final int upomp_bypay_utils_cvn2fail=0x7f080457;
	public static final int upomp_bypay_utils_enterquit=0x7f080432;
	public static final int upomp_bypay_utils_inputemail=0x7f080446;
	public static final int upomp_bypay_utils_inputemailfail=0x7f080447;
	public static final int upomp_bypay_utils_inputenternewpsw=0x7f08043e;
	public static final int upomp_bypay_utils_inputenternewpsw_hint=0x7f08045b;
	public static final int upomp_bypay_utils_inputenterpsw=0x7f080439;
	public static final int upomp_bypay_utils_inputenterpsw_hint=0x7f08045d;
	public static final int upomp_bypay_utils_inputloginpsw=0x7f080436;
	public static final int upomp_bypay_utils_inputloginpswinfo=0x7f080437;
	public static final int upomp_bypay_utils_inputloginusername=0x7f080433;
	public static final int upomp_bypay_utils_inputloginusernamefail=0x7f080434;
	public static final int upomp_bypay_utils_inputmac=0x7f080443;
	public static final int upomp_bypay_utils_inputmacfail=0x7f080492;
	public static final int upomp_bypay_utils_inputnewpsw=0x7f08043c;
	public static final int upomp_bypay_utils_inputnewpsw_hint=0x7f08045a;
	public static final int upomp_bypay_utils_inputnewpswfail=0x7f08043d;
	public static final int upomp_bypay_utils_inputnewtel=0x7f080441;
	public static final int upomp_bypay_utils_inputnewtelfail=0x7f080442;
	public static final int upomp_bypay_utils_inputpsw=0x7f080430;
	public static final int upomp_bypay_utils_inputpsw_hint=0x7f080480;
	public static final int upomp_bypay_utils_inputpswfail=0x7f080438;
	public static final int upomp_bypay_utils_inputpswinfo=0x7f080431;
	public static final int upomp_bypay_utils_inputtel=0x7f08043f;
	public static final int upomp_bypay_utils_inputtelfail=0x7f080440;
	/**
	 * Many upomp_bypay_utils_ prompts have their fail variant exactly one entry above. Examples:
	 * inputusername 0x42e and 0x42f, inputloginusername 0x433 and 0x434, inputnewpsw 0x43c and
	 * 0x43d, inputtel 0x43f and 0x440, inputemail 0x446 and 0x447, cvn2 0x456 and 0x457, cardid
	 * 0x483 and 0x484. inputpsw 0x430 with inputpswfail 0x438, and inputmac 0x443 with
	 * inputmacfail 0x492, break this pattern, so X + 1 is no general rule.
	 */
	public static final int upomp_bypay_utils_inputusername=0x7f08042e;
	public static final int upomp_bypay_utils_inputusernamefail=0x7f08042f;
	public static final int upomp_bypay_utils_inputusernameinfo=0x7f080435;
	public static final int upomp_bypay_utils_inputwebvalidcode=0x7f080444;
	public static final int upomp_bypay_utils_inputwebvalidcodefail=0x7f080445;
	public static final int upomp_bypay_utils_myquestion=0x7f08044c;
	public static final int upomp_bypay_utils_myquestionfail=0x7f08044d;
	public static final int upomp_bypay_utils_question=0x7f08044a;
	public static final int upomp_bypay_utils_questionfail=0x7f08044b;
	public static final int upomp_bypay_utils_questionresult=0x7f08044e;
	public static final int upomp_bypay_utils_questionresultfail=0x7f08044f;
	public static final int upomp_bypay_utils_twonewpswfail=0x7f08043b;
	public static final int upomp_bypay_utils_twopswfail=0x7f08043a;
	public static final int upomp_bypay_utils_valuecardid=0x7f080452;
	public static final int upomp_bypay_utils_valuecardidfail=0x7f080453;
	public static final int upomp_bypay_utils_valuecardpsw=0x7f080454;
	public static final int upomp_bypay_utils_valuecardpsw_hint=0x7f08045c;
	public static final int upomp_bypay_utils_valuecardpswfail=0x7f080455;
	public static final int upomp_bypay_utils_welcome=0x7f080448;
	public static final int upomp_bypay_utils_welcomefail=0x7f080449;
	public static final int upomp_bypay_valuecard=0x7f08038c;
	public static final int upomp_bypay_welcome=0x7f080381;
	public static final int upomp_bypay_yuan=0x7f080465;
	/**
	 * use_coupon 0x4b4 is followed by modify_coupon 0x4b5, modify 0x4b6, coupon_label 0x4b7,
	 * aroundGroupBuy 0x4b8, valid_coupon_notice 0x4b9, invalid_coupon_notice 0x4ba, no_coupon
	 * 0x4bb and no_coupon_selected 0x4bc. sure_to_use_coupon 0x4ca and not_to_use_coupon 0x4cb
	 * come later.
	 */
	public static final int use_coupon=0x7f0804b4;
	public static final int use_other_map=0x7f0805a5;
	public static final int user_cancel=0x7f0804f5;
	public static final int user_m_list=0x7f0804e1;
	public static final int user_set=0x7f0804de;
	public static final int username=0x7f0802dc;
	public static final int username_hint=0x7f0802e3;
	public static final int username_len_hint=0x7f0802ec;
	public static final int usually_use_address=0x7f08054d;
	public static final int valid_coupon_notice=0x7f0804b9;
	public static final int viewpager_indicator=0x7f080067;
	/**
	 * vouchers 0x4d6 and vouchers_detail 0x4d9 are three entries apart, with order_detail 0x4d7
	 * and order_payed 0x4d8 between them. vouchers_m follows at 0x4da, then order_paying at 0x4db.
	 */
	public static final int vouchers=0x7f0804d6;
	public static final int vouchers_detail=0x7f0804d9;
	public static final int vouchers_m=0x7f0804da;
	public static final int walk=0x7f08026e;
	/**
	 * warm_pormpt 0x30a and warm_pormpt_pay 0x30b are adjacent. They come directly after
	 * unsupport_senven_time 0x309 and before start_now 0x30c.
	 */
	public static final int warm_pormpt=0x7f08030a;
	public static final int warm_pormpt_pay=0x7f08030b;
	/**
	 * The weibosdk_demo_toast_auth_ fields run success 0x068, failed 0x069, canceled 0x06a, the
	 * reverse of their declaration order.
	 */
	public static final int weibosdk_demo_toast_auth_canceled=0x7f08006a;
	public static final int weibosdk_demo_toast_auth_failed=0x7f080069;
	public static final int weibosdk_demo_toast_auth_success=0x7f080068;
	/**
	 * yanqi_qujian 0x5d2 and queren_qujian 0x5d3 are adjacent. delay_tips 0x5d5 and confirm_tips
	 * 0x5d6 follow, with city_back 0x5d4 between the two pairs.
	 */
	public static final int yanqi_qujian=0x7f0805d2;
	/**
	 * yuan_begin at 0x282 is not adjacent to the other fields with yuan or rmb in the name:
	 * poster_yuan 0x27c, upomp_bypay_balanceresult_yuan 0x3ca, upomp_bypay_splashactivity_rmb
	 * 0x42b, upomp_bypay_yuan 0x465 and rmb 0x596. Each is a separate entry, so changing one text
	 * leaves the others unchanged.
	 */
	public static final int yuan_begin=0x7f080282;
}
