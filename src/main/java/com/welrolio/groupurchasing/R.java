package com.welrolio.groupurchasing;

public final class R {
	
	 public static final class style {
		    public static final int AppBaseTheme=0x7f090000;
		    public static final int Activity_MyDialog=0x7f090001;
		    public static final int AnimBottom=0x7f090002;
		    public static final int AppTheme=0x7f090003;
		    public static final int CustomDialog=0x7f090004;
		    public static final int CustomProgressDialog=0x7f090005;
		    public static final int CustomTabPageIndicator=0x7f090006;
		    public static final int CustomTabPageIndicator_Text=0x7f090007;
		    public static final int CustomUnderlinePageIndicator=0x7f090008;
		    public static final int Dialog=0x7f090009;
		    public static final int HotelCalenderView_week=0x7f09000a;
		    public static final int WelrolioDialog=0x7f09000b;
		    public static final int WelrolioDialog_1=0x7f09000c;
		    public static final int WelrolioDialog_ext=0x7f09000d;
		    public static final int WelrolioDialog_null=0x7f09000e;
		    public static final int WelrolioDialog_round=0x7f09000f;
		    public static final int MyDialogStyle=0x7f090010;
		    public static final int MyDialogStyleBottom=0x7f090011;
		    public static final int MyTheme_NoTitleBar_CustomBackground=0x7f090012;
		    public static final int StyledIndicators=0x7f090013;
		    public static final int TextAppearance_TabPageIndicator=0x7f090014;
		    public static final int Theme_Welrolio_Alert=0x7f090015;
		    public static final int Theme_PageIndicatorDefaults=0x7f090016;
		    public static final int TimerDialog=0x7f090017;
		    public static final int WelcomeStyle=0x7f090018;
		    public static final int Widget=0x7f090019;
		    public static final int Widget_TabPageIndicator=0x7f09001a;
		    public static final int applicationTheme=0x7f09001b;
		    public static final int arroud_tabs=0x7f09001c;
		    public static final int base_large_progressbar_style=0x7f09001d;
		    public static final int base_listview_style=0x7f09001e;
		    public static final int bigCommentRatingBar=0x7f09001f;
		    public static final int bottom_dialog=0x7f090020;
		    public static final int bt_list_filter=0x7f090021;
		    public static final int bt_list_filter1=0x7f090022;
		    public static final int button_expand_common=0x7f090023;
		    public static final int camera_dialog_textStyle=0x7f090024;
		    public static final int com_sina_weibo_sdk_loginview_default_style=0x7f090025;
		    public static final int com_sina_weibo_sdk_loginview_silver_style=0x7f090026;
		    public static final int commentRatingBar=0x7f090027;
		    public static final int comment_textStyle1=0x7f090028;
		    public static final int comment_textStyle3=0x7f090029;
		    public static final int common_item_layout=0x7f09002a;
		    public static final int common_item_text=0x7f09002b;
		    public static final int common_list_view=0x7f09002c;
		    public static final int common_section_title_style=0x7f09002d;
		    public static final int dialog=0x7f09002e;
		    public static final int edittext_style=0x7f09002f;
		    public static final int home_list_round_broder_textStyle=0x7f090030;
		    public static final int home_super_today_textStyle=0x7f090031;
		    public static final int home_time_limit_seckill_textview=0x7f090032;
		    public static final int home_title_bar_style=0x7f090033;
		    public static final int homepage_seckill_textview=0x7f090034;
		    public static final int item_small_text=0x7f090035;
		    public static final int left_back_img_style=0x7f090036;
		    public static final int load_failed_info_textStyle=0x7f090037;
		    public static final int load_failed_msg_textStyle=0x7f090038;
		    public static final int mySpinnerStyle=0x7f090039;
		    public static final int my_page_sub_title=0x7f09003a;
		    public static final int my_text_middle_white=0x7f09003b;
		    public static final int my_text_move_middle_white=0x7f09003c;
		    public static final int navagation_item=0x7f09003d;
		    public static final int progress_dialog_loading_juhuaStyle=0x7f09003e;
		    public static final int ratingBar=0x7f09003f;
		    public static final int rb_comment=0x7f090040;
		    public static final int rb_comment_bad=0x7f090041;
		    public static final int redRatingBarComment=0x7f090042;
		    public static final int right_btn_style=0x7f090043;
		    public static final int scroll_tabs=0x7f090044;
		    public static final int section_title_text=0x7f090045;
		    public static final int submit_order_consumeInfos_content_tv=0x7f090046;
		    public static final int submit_order_consumeInfos_label_tv=0x7f090047;
		    public static final int submit_order_info_server_type=0x7f090048;
		    public static final int textViewCrossOneCell=0x7f090049;
		    public static final int textViewCrossTwoCell=0x7f09004a;
		    public static final int text_mid_gray=0x7f09004b;
		    public static final int text_middle_white=0x7f09004c;
		    public static final int text_move_middle_white=0x7f09004d;
		    public static final int text_price=0x7f09004e;
		    public static final int textview_style=0x7f09004f;
		    public static final int ticket_detail_movie_content_textStyle=0x7f090050;
		    public static final int ticket_detail_movie_item_layoutStyle=0x7f090051;
		    public static final int ticket_detail_movie_label_textStyle=0x7f090052;
		    public static final int time_wheel=0x7f090053;
		    public static final int title_bar_center_text_style=0x7f090054;
		    public static final int title_bar_left__iv_back_Style=0x7f090055;
		    public static final int title_bar_right_textStyle=0x7f090056;
		    public static final int title_bar_style=0x7f090057;
		    public static final int title_text_style=0x7f090058;
		    public static final int translucent=0x7f090059;
		    public static final int upomp_bypay_MyDialog=0x7f09005a;
		}
	
	public static final class string {
		public static final int SUNDAY=0x7f070006;
		public static final int MONDAY=0x7f070004;
		public static final int TUESDAY=0x7f070008;
		public static final int WEDNESDAY=0x7f070009;
		public static final int THURSDAY=0x7f070007;
		public static final int FRIDAY=0x7f070003;
		public static final int SATURDAY=0x7f070005;

		public static final int app_name=0x7f070015;
		public static final int app_name_en=0x7f070016;

		public static final int api_app_name=0x7f070014;

		public static final int button_cancel = 0x7f07001f;
		
		public static final int button_ok = 0x7f070020;

		public static final int collect_edit = 0x7f07003a;

		public static final int confirm_payment = 0x7f07004f;
		public static final int consume_date = 0x7f070051;
		public static final int consumer_id = 0x7f070052;
		public static final int consumer_id_edit = 0x7f070053;
		public static final int consumer_name = 0x7f070054;
		public static final int consumer_name_edit = 0x7f070055;
		public static final int consumer_phone = 0x7f070056;
		public static final int consumer_phone_edit = 0x7f070057;

		public static final int current_location = 0x7f07005d;

		public static final int com_sina_weibo_sdk_login = 0x7f070000;
		public static final int com_sina_weibo_sdk_login_with_weibo_account = 0x7f070001;
		public static final int com_sina_weibo_sdk_logout = 0x7f070002;

		public static final int business_load_more = 0x7f07001e;

		public static final int city_differ_note = 0x7f070037;
		public static final int change_city_info = 0x7f070028;
		public static final int city_center = 0x7f070036;
		public static final int current_city = 0x7f07005c;
		public static final int data_empty = 0x7f07005e;
		public static final int arrive_time_hide = 0x7f07001a;
		public static final int buy_other_goods_notice = 0x7f070021;
		public static final int arrival_time_fail = 0x7f070019;
		public static final int arrival_time_empty = 0x7f070018;
		public static final int amount_cannot_below = 0x7f070012;
		public static final int amount_cannot_over = 0x7f070013;
		public static final int amount_cannot_be_zero = 0x7f070011;
		public static final int amount_cannot_be_null = 0x7f070010;

		public static final int comment_tip = 0x7f07004a;
		public static final int add = 0x7f07000d;
		public static final int cinema_schedule_empty = 0x7f070035;
		public static final int can_not_select_this_point = 0x7f070026;
		public static final int clear_search_history = 0x7f070039;
		public static final int commercial_voucher = 0x7f07004b;
		public static final int credit_card = 0x7f07005b;
		public static final int choose_type = 0x7f070034;
		public static final int choose_destination = 0x7f070031;
		public static final int choose_num = 0x7f070032;
		public static final int all_category = 0x7f07000e;
		public static final int comment_score = 0x7f070042;
		public static final int company_school = 0x7f07004d;
		public static final int choose_send_time_title = 0x7f070033;
		public static final int check_name_each_one = 0x7f07002c;
		public static final int check_name_each_two = 0x7f07002e;
		public static final int check_name_each_three = 0x7f07002d;
		public static final int check_name_each_four = 0x7f07002b;
		public static final int check_name_each_five = 0x7f07002a;
		public static final int check_qrcode_scaned = 0x7f07002f;
		public static final int check_code_hint = 0x7f070029;
		public static final int all_film = 0x7f07000f;
		public static final int comment_shop_text = 0x7f070043;
		public static final int comment_shop_text_select = 0x7f070044;
		public static final int comment_success = 0x7f070045;
		public static final int comment_success_text2 = 0x7f070046;
		public static final int comment_success_text3 = 0x7f070047;
		public static final int comment_success_text4 = 0x7f070048;
		public static final int comment_success_text5 = 0x7f070049;
		public static final int comment_photo_del = 0x7f070041;
		public static final int comment_level_1 = 0x7f07003c;
		public static final int comment_level_2 = 0x7f07003d;
		public static final int comment_level_3 = 0x7f07003e;
		public static final int comment_level_4 = 0x7f07003f;
		public static final int comment_level_5 = 0x7f070040;
		public static final int comment_count = 0x7f07003b;
		public static final int common_setting = 0x7f07004c;
		public static final int clear_cache = 0x7f070038;
		public static final int continue_scan = 0x7f070059;
		public static final int content_hint = 0x7f070058;
		public static final int copy_scan_result_success = 0x7f07005a;
		public static final int activate_vouchers = 0x7f07000c;
		public static final int confirm_tips = 0x7f070050;
		public static final int chooose_bank = 0x7f070030;
		public static final int bind_phone_now = 0x7f07001c;
		public static final int bind_success = 0x7f07001d;
		public static final int bind_ok_btn = 0x7f07001b;
		public static final int camera_take_photo = 0x7f070025;
		public static final int camera_from_photos = 0x7f070023;
		public static final int camera_cancel = 0x7f070022;
		public static final int camera_jj = 0x7f070024;
		public static final int account_logout_btn = 0x7f07000a;
		public static final int aroundGroupBuy = 0x7f070017;

		public static final int confirm_exit_app = 0x7f07004e;
		public static final int cancel = 0x7f070027;
		public static final int action_state = 0x7f07000b;
	}

	public static final class xml {
		public static final int address=0x7f050000;
		public static final int home_local=0x7f050001;
		public static final int province_address=0x7f050002;
	}

	public static final class styleable {
		public static final int[] RecyclerView = { 16842948,
				2130772056, 2130772057, 2130772058,
				2130772059 };
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 1;
		public static final int RecyclerView_reverseLayout = 3;
		public static final int RecyclerView_spanCount = 2;
		public static final int RecyclerView_stackFromEnd = 4;

		public static final int[] AdsBanner = { 2130771971,
				2130771972 };
		public static final int AdsBanner_bannerHeightFactor = 0;
		public static final int AdsBanner_bannerDefaultPic = 1;

		public static final int[] WelrolioPrice = {
			2130771996
		};
		public static final int WelrolioPrice_textSize = 0;
		public static final int[] CirclePageIndicator = { 16842948,
				16842964, 2130771968, 2130771969, 2130771976,
				2130771977, 2130771978, 2130771979, 2130771980
				};
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_strokeWidth = 3;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;

		public static final int[] TabWidget = {
				2130772071, 2130772072
		};
		public static final int TabWidget_bottom_labels = 0;
		public static final int TabWidget_bottom_icon = 1;

		public static final int[] StarBar = { 2130772060, 2130772061,
				2130772062, 2130772063, 2130772064, 2130772065,
				2130772066, 2130772067, 2130772068 };
		public static final int StarBar_starImageSize = 0;
		public static final int StarBar_starPadding = 1;
		public static final int StarBar_starCount = 2;
		public static final int StarBar_starEmpty = 3;
		public static final int StarBar_starFill = 4;
		public static final int StarBar_starHalf = 5;
		public static final int StarBar_clickable = 6;
		public static final int StarBar_starStep = 7;
		public static final int StarBar_stepSize = 8;

		public static final int[] HorizontalListView = { 16842976,
				16843049, 16843685, 2130771995
				};
		public static final int HorizontalListView_android_fadingEdgeLength = 0;
		public static final int HorizontalListView_android_divider = 1;
		public static final int HorizontalListView_android_requiresFadingEdge = 2;
		public static final int HorizontalListView_dividerWidth = 3;

		public static final int[] CircleImageView = {
				2130771974, 2130771975
		};
		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;

		public static final int[] FancyCoverFlow = {
				2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986
		};
		public static final int FancyCoverFlow_unselectedAlpha = 0;
		public static final int FancyCoverFlow_unselectedSaturation = 1;
		public static final int FancyCoverFlow_unselectedScale = 2;
		public static final int FancyCoverFlow_maxRotation = 3;
		public static final int FancyCoverFlow_scaleDownGravity = 4;
		public static final int FancyCoverFlow_actionDistance = 5;
		public static final int[] ProgressWheel = { 2130772023, 2130772024,
				2130772025, 2130772026, 2130772027, 2130772028,
				2130772029, 2130772030, 2130772031, 2130772032,
				2130772033, 2130772034, 2130772035
		};
		public static final int ProgressWheel_text = 0;
		public static final int ProgressWheel_textColor = 1;
		public static final int ProgressWheel_barTextSize = 2;
		public static final int ProgressWheel_barColor = 3;
		public static final int ProgressWheel_barWidth = 4;
		public static final int ProgressWheel_rimColor = 5;
		public static final int ProgressWheel_rimWidth = 6;
		public static final int ProgressWheel_spinSpeed = 7;
		public static final int ProgressWheel_delayMillis = 8;
		public static final int ProgressWheel_circleColor = 9;
		public static final int ProgressWheel_barLength = 10;
		public static final int ProgressWheel_contourColor = 11;
		public static final int ProgressWheel_contourSize = 12;

		public static final int[] TagCloudLayout = {
				2130772073, 2130772074
		};
		public static final int TagCloudLayout_lineSpacing = 0;
		public static final int TagCloudLayout_tagSpacing = 1;

		public static final int[] MyTwoTextView = { 2130771997, 2130771998,
				2130771999, 2130772000, 2130772001, 2130772002 };

		public static final int MyTwoTextView_up_textsize = 0x00000000;
		public static final int MyTwoTextView_down_textsize = 0x00000001;
		public static final int MyTwoTextView_up_textcolor = 0x00000002;
		public static final int MyTwoTextView_down_textcolor = 0x00000003;
		public static final int MyTwoTextView_up_text = 0x00000004;
		public static final int MyTwoTextView_down_text = 0x00000005;

		public static final int[] FlowLayout = { 16842927, 16842948,
				2130771987, 2130771988, 2130771989 };
		public static final int FlowLayout_android_gravity = 0;
		public static final int FlowLayout_android_orientation = 1;
		public static final int FlowLayout_layoutDirection = 2;
		public static final int FlowLayout_debugDraw = 3;
		public static final int FlowLayout_weightDefault = 4;
		public static final int[] FlowLayout_LayoutParams = { 16842931,
				2130771990, 2130771991 };
		public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
		public static final int FlowLayout_LayoutParams_layout_newLine = 1;
		public static final int FlowLayout_LayoutParams_layout_weight = 2;

		public static final int[] customRatingBar = { 2130772083, 2130772084,
				2130772085 };
		public static final int customRatingBar_defaultImage = 0;
		public static final int customRatingBar_normalImage = 1;
		public static final int customRatingBar_badImage = 2;

		public static final int[] roundedimageview = { 2130772086, 2130772087,
				2130772088 };
		public static final int roundedimageview_border_thickness = 0;
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;

		public static final int[] CheckDateView = { 2130771973 };
		public static final int CheckDateView_title_text = 0;

		public static final int[] GifTextureView = { 2130771992, 2130771993 };
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;

		public static final int[] GifView = { 2130771994 };
		public static final int GifView_freezesAnimation = 0;

		public static final int[] MyView = { 2130772003, 2130772004, 2130772005,
				2130772006, 2130772007, 2130772008, 2130772009, 2130772010,
				2130772011 };
		public static final int MyView_textBackground = 4;
		public static final int MyView_textColor1 = 0;
		public static final int MyView_textLineMargin = 3;
		public static final int MyView_textPaddingBottom = 8;
		public static final int MyView_textPaddingLeft = 5;
		public static final int MyView_textPaddingRight = 6;
		public static final int MyView_textPaddingTop = 7;
		public static final int MyView_textSize1 = 1;
		public static final int MyView_textWordMargin = 2;

		public static final int[] PagerSlidingTabStrip = { 2130772012, 2130772013,
				2130772014, 2130772015, 2130772016, 2130772017, 2130772018,
				2130772019, 2130772020, 2130772021, 2130772022 };
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;

		public static final int[] PullToRefresh = { 2130772036, 2130772037,
				2130772038, 2130772039, 2130772040, 2130772041, 2130772042,
				2130772043, 2130772044, 2130772045, 2130772046, 2130772047,
				2130772048, 2130772049, 2130772050, 2130772051, 2130772052,
				2130772053, 2130772054, 2130772055 };
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOrientationMode = 19;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		public static final int[] StickyListHeadersListView = { 16842879, 16842965,
				16842966, 16842967, 16842968, 16842969, 16842974, 16842976,
				16842987, 16843003, 16843004, 16843006, 16843008, 16843009,
				16843049, 16843050, 16843051, 16843302, 16843457, 16843573,
				16843685, 2130772069, 2130772070 };
		public static final int StickyListHeadersListView_android_cacheColorHint = 13;
		public static final int StickyListHeadersListView_android_choiceMode = 16;
		public static final int StickyListHeadersListView_android_clipToPadding = 8;
		public static final int StickyListHeadersListView_android_divider = 14;
		public static final int StickyListHeadersListView_android_dividerHeight = 15;
		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;
		public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;
		public static final int StickyListHeadersListView_android_listSelector = 9;
		public static final int StickyListHeadersListView_android_overScrollMode = 18;
		public static final int StickyListHeadersListView_android_padding = 1;
		public static final int StickyListHeadersListView_android_paddingBottom = 5;
		public static final int StickyListHeadersListView_android_paddingLeft = 2;
		public static final int StickyListHeadersListView_android_paddingRight = 4;
		public static final int StickyListHeadersListView_android_paddingTop = 3;
		public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;
		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
		public static final int StickyListHeadersListView_android_scrollbars = 6;
		public static final int StickyListHeadersListView_android_scrollingCache = 11;
		public static final int StickyListHeadersListView_android_transcriptMode = 12;
		public static final int StickyListHeadersListView_hasStickyHeaders = 21;
		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;

		public static final int[] UnderlinePageIndicator = { 16842964, 2130772075,
				2130772076, 2130772077, 2130772078 };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 2;
		public static final int UnderlinePageIndicator_fadeLength = 3;
		public static final int UnderlinePageIndicator_fades = 1;
		public static final int UnderlinePageIndicator_selectedColor = 4;

		public static final int[] ViewPagerIndicator = { 2130772080, 2130772081,
				2130772082 };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0;

		public static final int[] ViewPager = { 2130772079 };
		public static final int ViewPager_orientation = 0;
	}
}
