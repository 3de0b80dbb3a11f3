/*
 * Builds a lookup table that turns each AppApi.Action constant into a small fixed integer, for use
 * as a switch case index. The table is one static int array, sized to the number of Action
 * constants and filled once by the static initializer when the class is first initialized. Each
 * named constant gets its own value from 1 to 142, in the order the entries are written. Any
 * constant not named here keeps the array default of 0. Every assignment sits in its own try
 * block, so a name that Action lacks at run time costs only that one slot.
 */
package com.welrolio.groupurchasing.core;

/**
 * Maps the ordinals of {@link AppApi.Action} to switch case indices.
 */
/*package*/ final class AppApiActionSwitchMap {
	/**
	 * Indexed by Action ordinal; each slot holds that constant's case index, or 0. Sizing by
	 * values().length makes every ordinal a valid index, so ordinal() lookups into this array
	 * never go out of bounds. values() builds a new array on each call and is called here once,
	 * only for its length. final fixes the array reference, not its contents. Example: with 150
	 * constants, indices 0 to 149 exist, and at least 8 of them stay 0.
	 */
	static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

	static {
		// Runs once, during class initialization, which the JVM completes before any other thread
		// can use the class, so every reader sees the filled table. Each block reads one
		// constant's ordinal and stores the next number. If Action has no constant by that name,
		// resolving it throws NoSuchFieldError. The empty catch swallows it, so that slot stays 0
		// and the remaining blocks still run. Without the catch, the error would abort
		// initialization with ExceptionInInitializerError, and later uses of this class would fail
		// with NoClassDefFoundError.
		try {
			// Example: if GOODS_CANCEL_COLLECTION_JSON has ordinal k, slot k becomes 1. Looking up
			// that constant then yields 1, and a switch on the result takes case 1. A constant
			// with no entry yields 0 and reaches the default branch, assuming no case is labelled
			// 0.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_CANCEL_COLLECTION_JSON.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			// Values come from position in this list, not from ordinals. TEST_JSON gets 2 because
			// it is the second entry, wherever it sits in the enum. Renumbering or deleting an
			// entry changes which case a lookup reaches, for any switch whose labels use these
			// numbers.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.TEST_JSON.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			// PAY_FORM maps to 3. Moving a whole block elsewhere without changing its literal
			// leaves the result unchanged, because each block writes only its own slot and no
			// block reads another's.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.PAY_FORM.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SWITCH_CITY_JSON.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.UPDATE_DATA_JSON.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_DISTRICT_JSON.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.CATEGORY_NUM_JSON.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.AREA_NUM_JSON.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			// A slot is chosen only by a constant's ordinal, and distinct constants have distinct
			// ordinals. So no two blocks naming different constants can write the same slot, and
			// the value 9 ends up only in GET_SELECTORS's slot.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SELECTORS.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_TRAVEL_LIST_JSON.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_JSON.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_NEW_JSON.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_FLOOR_ADVERT_JSON.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOCATION_CITY_JSON.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			// Entries 15 through 34, from GET_CINEMA_LIST_JSON through
			// MOVIE_GET_FILM_NUM_AND_PRICE_JSON, get consecutive values here. Their ordinals need
			// not be consecutive, so the slot holding 15 may sit far from the one holding 16.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_CINEMA_LIST_JSON.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_CINEMA_JSON.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_CINEMA_RECOMMEND_JSON.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_RECENTLY_CINEMA_JSON.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_CINEMAS_BY_FILM_JSON.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_FILMS_BY_CINEMA_ID_JSON.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_HOT_SCREEN_FILM_JSON.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_WILL_SCREEN_FILM_JSON.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_FILM_DETAIL_JSON.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_FILM_COMMENTS_JSON.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_CINEMAS_SEATS_JSON.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_CINEMAS_SALED_SEATS_JSON.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_TICKET_STATUE_JSON.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_FILM_ORDER_DETAIL_JSON.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_WELROLIO_COUPON_DETAIL_JSON.ordinal()] = 31;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_GROUP_GOODS_JSON.ordinal()] = 32;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_CREAE_ORDER_JSON.ordinal()] = 33;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_FILM_NUM_AND_PRICE_JSON.ordinal()] = 34;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOTTERY_TOCKET_JSON.ordinal()] = 35;
		} catch (NoSuchFieldError e) {}
		try {
			// The login entries take 36 through 40, in the order written. A lookup for
			// USER_LOGIN_JSON returns 36 only if the name resolved; otherwise its slot reads 0,
			// like any unmapped constant.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_LOGIN_JSON.ordinal()] = 36;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_QUICK_LOGIN_GET_CHECKCODE_JSON.ordinal()] = 37;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_QUICK_LOGIN_JSON.ordinal()] = 38;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_BIND_LOGIN_JSON.ordinal()] = 39;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_UNION_LOGIN_JSON.ordinal()] = 40;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_FIND_PWD.ordinal()] = 41;
		} catch (NoSuchFieldError e) {}
		try {
			// REGISTER_ entries occupy 42 through 45, and a failed resolution does not shift later
			// numbers. For example, if REGISTER_MOBILE_CHECK_JSON were missing, value 42 would
			// simply go unused, and REGISTER_GET_CHECKCODE_JSON would still get 43.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.REGISTER_MOBILE_CHECK_JSON.ordinal()] = 42;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.REGISTER_GET_CHECKCODE_JSON.ordinal()] = 43;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.REGISTER_CHECKCODE_JSON.ordinal()] = 44;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.REGISTER_MOBILE_JSON.ordinal()] = 45;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SHOPPING_BANNER_JSON.ordinal()] = 46;
		} catch (NoSuchFieldError e) {}
		try {
			// The literals run 1 to 142 with each written once. A switch using these labels
			// therefore needs at most 142 cases, plus a default branch for slots left at 0.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.HOME_GET_BANNER_JSON.ordinal()] = 47;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.HOME_GET_CATEGORY_JSON.ordinal()] = 48;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.HOME_GET_SUPERRECOMMEND_JSON.ordinal()] = 49;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_HOT_WORDS_JSON.ordinal()] = 50;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SUGGEST_WORDS_JSON.ordinal()] = 51;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_FEED_REPLY_JSON.ordinal()] = 52;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_GOODS_DETAIL_JSON.ordinal()] = 53;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SEARCH_JSON.ordinal()] = 54;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.THEME_CONTENT_JSON.ordinal()] = 55;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_ADDRESS_NEAR_ADDRESS_JSON.ordinal()] = 56;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_ADDRESS_ADD_NEAR_JSON.ordinal()] = 57;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_ADDRESS_DEL_ADDRESS_JSON.ordinal()] = 58;
		} catch (NoSuchFieldError e) {}
		try {
			// The LOTTERY_ constants are spread through the list: LOTTERY_WIN_JSON gets 59,
			// LOTTERY_JOIN_JSON 60, LOTTERY_TOCKET_JSON 35 and LOTTERY_JSON 116. Numbers therefore
			// say nothing about grouping and must be read off each block.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOTTERY_WIN_JSON.ordinal()] = 59;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOTTERY_JOIN_JSON.ordinal()] = 60;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_SIMILAR_JSON.ordinal()] = 61;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.UPDATE_PWD_JSON.ordinal()] = 62;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SET_PCCODE_JSON.ordinal()] = 63;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SEND_CODE_USER_JSON.ordinal()] = 64;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_CODELIST_JSON.ordinal()] = 65;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_PROFILE_JSON.ordinal()] = 66;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_DESCRIPTION_JSON.ordinal()] = 67;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SAVE_FEED_REPLY_JSON.ordinal()] = 68;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.CLEAR_REPLY_JSON.ordinal()] = 69;
		} catch (NoSuchFieldError e) {}
		try {
			// The name is matched exactly as written, double underscore included. If Action has
			// only a differently spelled constant, this block throws NoSuchFieldError, and that
			// constant's slot stays 0 instead of holding 70.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.PUSH_SWITCH__JSON.ordinal()] = 70;
		} catch (NoSuchFieldError e) {}
		try {
			// ADD_ADDRESS_JSON, DELETE_ADDRESS_JSON and ADDRESS_LIST_JSON (71 to 73) are separate
			// constants from the USER_ADDRESS_ entries at 56 to 58. Lookups match on the exact
			// constant, so names that look alike still get their own case values.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.ADD_ADDRESS_JSON.ordinal()] = 71;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.DELETE_ADDRESS_JSON.ordinal()] = 72;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.ADDRESS_LIST_JSON.ordinal()] = 73;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_COMMNET_LIST_JSON.ordinal()] = 74;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_DETAIL_REFRESH_JSON.ordinal()] = 75;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MODIFY_ADDRESS_JSON.ordinal()] = 76;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_COLLECTION_LIST_JSON.ordinal()] = 77;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_LETTER_LIST_JSON.ordinal()] = 78;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SYSTEM_LIST_JSON.ordinal()] = 79;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_UNREAD_LETTER_COUNT_JSON.ordinal()] = 80;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.DEL_SYSTEM_LETTER_JSON.ordinal()] = 81;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.DEL_LETTER_JSON.ordinal()] = 82;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_RECOMMEND_LIST_JSON.ordinal()] = 83;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_MC_JSON.ordinal()] = 84;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.BIND_PHONE_NUMBER_JSON.ordinal()] = 85;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SEND_NEW_VER_CODE_JSON.ordinal()] = 86;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_SHOP_GOODS_JSON.ordinal()] = 87;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SHOP_SHOPADDRESS_JSON.ordinal()] = 88;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_DETAIL_CHECK_BUY_JSON.ordinal()] = 89;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_GOODSATTRIBUTE_GOODSFD_JSON.ordinal()] = 90;
		} catch (NoSuchFieldError e) {}
		try {
			// GET_UPDATE_DATA_JSON gets 91, while UPDATE_DATA_JSON got 5. The two never share a
			// case, because each is a distinct constant with its own ordinal.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_UPDATE_DATA_JSON.ordinal()] = 91;
		} catch (NoSuchFieldError e) {}
		try {
			// The PAY_ entries are not contiguous: PAY_FORM got 3, these two take 92 and 93, and
			// PAY_STATUS_JSON later gets 118. A switch grouping them must list each label
			// separately.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.PAY_GET_PAY_WAYS_JSON.ordinal()] = 92;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.PAY_PAYMENT_PAY_JSON.ordinal()] = 93;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_GET_ORDER_INFO_JSON.ordinal()] = 94;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_AROUND_JSON.ordinal()] = 95;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COUPON_LIST_JSON.ordinal()] = 96;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.CUSTOM_GOODS_JSON.ordinal()] = 97;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COUPON_RECHARGE_JSON.ordinal()] = 98;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.APNS_UPLOADDEVICE_JSON.ordinal()] = 99;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.APNS_OPENMSG_JSON.ordinal()] = 100;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.EPURES_MY_JSON.ordinal()] = 101;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.EPURES_REDORDS_JSON.ordinal()] = 102;
		} catch (NoSuchFieldError e) {}
		try {
			// The table stays meaningful only while this list keeps pace with any switch reading
			// it. A constant added to Action without a block here keeps 0 and takes that switch's
			// default path.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.ORDER_ORDERLIST_JSON.ordinal()] = 103;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.ORDER_CANCEL_ORDER_JSON.ordinal()] = 104;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.ORDER_DETAILS_JSON.ordinal()] = 105;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.DELETE_PAIDORDER_JSON.ordinal()] = 106;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_QRCODE_URL_JSON.ordinal()] = 107;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SELF_CHECK_COUPON_JSON.ordinal()] = 108;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COMMENT_JSON.ordinal()] = 109;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SELF_TEST_CODES_JSON.ordinal()] = 110;
		} catch (NoSuchFieldError e) {}
		try {
			// By this block 111 values have been assigned. If Action had exactly 142 constants and
			// all names here resolved, every slot would be nonzero after the last block.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.TRADE_REFUND_REFUND_CHECK_JSON.ordinal()] = 111;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.TRADE_REFUND_REFUND_INFO_JSON.ordinal()] = 112;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LETTER_NEW_JSON.ordinal()] = 113;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.PUSH_SHOP_INFO_JSON.ordinal()] = 114;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.ACTION_UPGRADE_JSON.ordinal()] = 115;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOTTERY_JSON.ordinal()] = 116;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.PUSH_SHOPINFONEW_JSON.ordinal()] = 117;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.PAY_STATUS_JSON.ordinal()] = 118;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_BUYOTHERGOODS_JSON.ordinal()] = 119;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_DELIVERY_JSON.ordinal()] = 120;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LAUCH_CONFIGURATION_JSON.ordinal()] = 121;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.WELROLIO_ACTIVITIES_JSON.ordinal()] = 122;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SHAKE_REQUEST_JSON.ordinal()] = 123;
		} catch (NoSuchFieldError e) {}
		try {
			// Only NoSuchFieldError is caught. Any other error raised while touching AppApi.Action
			// escapes the block and aborts this class's initialization.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SHAKE_ADVERT_REQUEST_JSON.ordinal()] = 124;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SHAKE_ADVERT_ADDCHANCE_JSON.ordinal()] = 125;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.CODE_DELAY_CONFIRM_JSON.ordinal()] = 126;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.CODE_CONFIRM_JSON.ordinal()] = 127;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.TODAY_RECOMMEDN_JSON.ordinal()] = 128;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_COMMENT_INFO_JSON.ordinal()] = 129;
		} catch (NoSuchFieldError e) {}
		try {
			// COMMENT_UPLOAD_IMG_JSON takes 130, and the next three COMMENT_ entries follow at 131
			// to 133. COMMENT_JSON, at 109, is a separate constant with a different value.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COMMENT_UPLOAD_IMG_JSON.ordinal()] = 130;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COMMENT_ADD_COMMENT_JSON.ordinal()] = 131;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COMMENT_EDIT_COMMENT_JSON.ordinal()] = 132;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COMMENT_DEL_IMG_JSON.ordinal()] = 133;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_SETTING_JSON.ordinal()] = 134;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SEC_KILL_GOODS_JSON.ordinal()] = 135;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_UPLOAD_IMG_JSON.ordinal()] = 136;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_ALI_USERINFO_JSON.ordinal()] = 137;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COMPLETE_ACCOUNT_JSON.ordinal()] = 138;
		} catch (NoSuchFieldError e) {}
		try {
			// The last four entries, GET_SHOP_INFO_JSON through GET_SHOP_COMMENT_LIST_JSON, take
			// 139 to 142 in order.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SHOP_INFO_JSON.ordinal()] = 139;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SHOP_GOODSVOUCHER_JSON.ordinal()] = 140;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SHOP_COMMENT_JSON.ordinal()] = 141;
		} catch (NoSuchFieldError e) {}
		try {
			// 142 is the highest value written. After initialization every slot holds a number
			// from 0 to 142, where 0 marks a constant that is either absent from this list or
			// could not be resolved by name.
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SHOP_COMMENT_LIST_JSON.ordinal()] = 142;
		} catch (NoSuchFieldError e) {}
	}
}
