/*
 * Builds the lookup table that turns each AppApi.Action into the endpoint URL string for it. All
 * entries are written by the constructor, so a new instance is fully filled when it is created and
 * needs no separate setup call. Most values point at controller/method paths on one API host. A
 * few point at other hosts, at web pages, or at an external OAuth service. Callers get a URL with
 * the map's get method. Several actions share one URL, so any difference between such requests has
 * to come from what the caller sends, not from this table.
 */
package com.welrolio.groupurchasing.core;

import com.welrolio.groupurchasing.core.AppApi.Action;

import java.util.HashMap;

/**
 * Extending HashMap exposes every map operation, so holders of an instance can read, overwrite or
 * remove entries after construction. Keys are enum constants, so equality and hashing are by
 * identity. Because put replaces an existing value, a second put for the same Action would
 * silently win over the first. Any Action with no put here makes get return null, so a newly added
 * enum constant needs its own line below. HashMap does no locking, so changes made after
 * construction from more than one thread need outside coordination.
 */
final class ActionUrlMap extends HashMap<Action, String> {
    /**
     * Each call builds a separate map holding the full set of entries, so instances do not share
     * state. The order of the put calls does not matter for lookups because every key below is
     * distinct. Insertion order is not kept by HashMap, so iterating the map gives no particular
     * order.
     */
    ActionUrlMap() {
        put(Action.TEST_JSON, "http://192.168.1.105/api.php/Test/headResponse/");
        put(Action.TEST_1, "http://s5.img.766.com/230/111009/1048/084931.jpg");
        put(Action.PAY_FORM, "http://api.mobile.groupbuy.example/api.php/PaySimple/pay/STID/groupbuy_6.4_android_10342_860843022959961_43951138_2419_YuLongCoolpad8750,1080*1920_4.2.1");
        // GOODS_DESCRIPTION_JSON and GOODS_DETAIL_JSON, further down, hold the same string.
        // Because they are different keys, both entries stay, and changing one does not change the
        // other.
        put(Action.GOODS_DESCRIPTION_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/detail");
        put(Action.GRID_VIEW, "");
        // 切换城市
        put(Action.SWITCH_CITY_JSON, "http://api7.mobile.groupbuy.example/api.php/District/getCityList/");
        // 更新城市数据
        put(Action.UPDATE_DATA_JSON, "http://api7.mobile.groupbuy.example/api.php/Update/updateData/");
        // GET_DISTRICT_JSON repeats the UPDATE_DATA_JSON value exactly, trailing slash included.
        // GET_UPDATE_DATA_JSON further down names the same path without the slash. To a string
        // comparison these are two different URLs even though they name one endpoint.
        put(Action.GET_DISTRICT_JSON, "http://api7.mobile.groupbuy.example/api.php/Update/updateData/");
        // 分类
        put(Action.CATEGORY_NUM_JSON, "http://api7.mobile.groupbuy.example/api.php/Category/getCateNum/");
        // These category paths have no trailing slash, but CATEGORY_NUM_JSON above has one. Code
        // that builds a final URL by concatenating onto these values cannot assume a separator is
        // already present.
        put(Action.GET_SECOND_CATEGORY_JSON, "http://api7.mobile.groupbuy.example/api.php/Category/getSecondCate");
        // Same controller as the two entries above, with a different method. Keep the three
        // together when the category API moves.
        put(Action.GET_CATE_SUB_CATEGORY_JSON, "http://api7.mobile.groupbuy.example/api.php/Category/getCateSub");
        //        返回缩减的可选项
        put(Action.AREA_NUM_JSON, "http://api7.mobile.groupbuy.example/api.php/District/getTradeAreanums/");
        // 返回筛选的可选项(分类/区县/商圈/地铁站/属性)
        put(Action.GET_SELECTORS, "http://api7.mobile.groupbuy.example/api.php/Selector/getSelectors/");
        // 旅游套餐
        put(Action.GET_TRAVEL_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/District/travelCityList/");
        // The travel entries from here down share one controller. The travel city list above uses
        // the district controller instead, so a move of the travel controller does not cover that
        // entry.
        put(Action.GET_TRAVEL_INDEX_JSON, "http://api7.mobile.groupbuy.example/api.php/Travel/getIndex/");
        // GET_ARROUND_TOURSIM_JSON goes to getAround and the next key goes to getAroundList.
        // Despite the similar names, the two are distinct endpoints.
        put(Action.GET_ARROUND_TOURSIM_JSON, "http://api7.mobile.groupbuy.example/api.php/Travel/getAround/");
        // This list call sits next to the plain getAround entry above. Swapping the two keys would
        // send list requests to the other method.
        put(Action.GET_ARROUND_AMBITUS_JSON, "http://api7.mobile.groupbuy.example/api.php/Travel/getAroundList/");
        // House listings for the travel section, served by the same travel controller.
        put(Action.GET_HOUSE_TRAVEL_JSON, "http://api7.mobile.groupbuy.example/api.php/Travel/getHouseList/");
        // Outbound listings. The key spells the word as OUTBAND while the path says Outbound, so
        // search by key name when changing it.
        put(Action.GET_OUTBAND_TRAVEL_JSON, "http://api7.mobile.groupbuy.example/api.php/Travel/getOutboundList/");
        // 幻灯片接口
        put(Action.GET_SHOPPING_BANNER_JSON, "http://api7.mobile.groupbuy.example/api.php/Advert/advertBanner/");
        // 猜你喜欢接口
        put(Action.GOODS_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/goods/");
        // 猜你喜欢接口
        put(Action.GOODS_NEW_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/new_goods");
        //根据经纬度定位选择城市
        put(Action.LOCATION_CITY_JSON, "http://api7.mobile.groupbuy.example/api.php/District/getCityByLocation");

        //      电影START
        put(Action.GET_CINEMA_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/ApiIndex/v1cinemasBy");
        // Most movie entries from here on use either the ApiIndex, Film, FilmCinema or FilmList
        // controller. The key name alone does not tell which one.
        put(Action.MOVIE_GET_RECENTLY_CINEMA_JSON, "http://api7.mobile.groupbuy.example/api.php/ApiIndex/cinemaSoon");
        // Cinema recommendations, served by the same index controller as the entry above.
        put(Action.MOVIE_GET_CINEMA_RECOMMEND_JSON, "http://api7.mobile.groupbuy.example/api.php/ApiIndex/cinemaRecommend");
        // Films for one cinema. The id itself is not part of this string, so the caller must
        // supply it.
        put(Action.MOVIE_GET_FILMS_BY_CINEMA_ID_JSON, "http://api7.mobile.groupbuy.example/api.php/Film/getFilmByCinemaId");
        // This key and the next one map to the identical getHallInfoByFilmId URL. Any difference
        // between a reliable and an unreliable schedule request must be made by the caller's
        // parameters.
        put(Action.MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON, "http://api7.mobile.groupbuy.example/api.php/Film/getHallInfoByFilmId");
        // Shares its URL with MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON above. Editing only one of the
        // two strings would split them.
        put(Action.MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON, "http://api7.mobile.groupbuy.example/api.php/Film/getHallInfoByFilmId");
        // Film detail comes from the index controller, not the Film controller used by the
        // schedule entries.
        put(Action.MOVIE_GET_FILM_DETAIL_JSON, "http://api7.mobile.groupbuy.example/api.php/ApiIndex/filmDetail");
        // Hot-screen and will-screen films, here and on the next line, both resolve to the same
        // filmHot URL. Which list comes back depends on what the request sends.
        put(Action.MOVIE_GET_HOT_SCREEN_FILM_JSON, "http://api7.mobile.groupbuy.example/api.php/ApiIndex/filmHot");
        // Identical string to the entry above.
        put(Action.MOVIE_GET_WILL_SCREEN_FILM_JSON, "http://api7.mobile.groupbuy.example/api.php/ApiIndex/filmHot");
        // Order creation for movie tickets is a separate endpoint from the general
        // Trade/submitOrder used elsewhere.
        put(Action.MOVIE_CREAE_ORDER_JSON, "http://api7.mobile.groupbuy.example/api.php/Film/createOrder");
        // The ticket status key maps to getTicketCode under FilmCinema.
        put(Action.MOVIE_GET_TICKET_STATUE_JSON, "http://api7.mobile.groupbuy.example/api.php/FilmCinema/getTicketCode");
        put(Action.MOVIE_GET_CINEMAS_SEATS_JSON, "http://api7.mobile.groupbuy.example/api.php/Movie/Film/seatList");
        // Returns already-taken or locked seats. It complements the seat list entry above, which
        // is a separate call.
        put(Action.MOVIE_GET_CINEMAS_SALED_SEATS_JSON, "http://api7.mobile.groupbuy.example/api.php/Film/queryLockSeatsAndSections");
        // Cinemas showing a given film. This is the reverse lookup of
        // MOVIE_GET_FILMS_BY_CINEMA_ID_JSON.
        put(Action.MOVIE_GET_CINEMAS_BY_FILM_JSON, "http://api7.mobile.groupbuy.example/api.php/FilmCinema/getCinemaByFilm");
        // Group goods tied to a cinema, served from the Film controller.
        put(Action.MOVIE_GET_GROUP_GOODS_JSON, "http://api7.mobile.groupbuy.example/api.php/Film/CinemaGoodsInfo");
        // The FilmList controller starts here and covers the number/price, comments, order detail
        // and ticket detail entries below.
        put(Action.MOVIE_GET_FILM_NUM_AND_PRICE_JSON, "http://api7.mobile.groupbuy.example/api.php/FilmList/getFilmNumberAndPrice");
        // Film comments, served from the FilmList controller, not the shared Comment controller.
        put(Action.MOVIE_GET_FILM_COMMENTS_JSON, "http://api7.mobile.groupbuy.example/api.php/FilmList/getFilmComment");
        // Movie order detail lives under FilmList, while the movie order list on the next line
        // lives under Film.
        put(Action.MOVIE_GET_FILM_ORDER_DETAIL_JSON, "http://api7.mobile.groupbuy.example/api.php/FilmList/orderDetail");
        // Unlike its neighbours, this key has no _JSON suffix, yet it points at an api.php method
        // like they do.
        put(Action.MOVIE_GET_FILM_ORDER_LIST, "http://api7.mobile.groupbuy.example/api.php/Film/orderList");
        // Cinema detail from the index controller.
        put(Action.MOVIE_GET_CINEMA_JSON, "http://api7.mobile.groupbuy.example/api.php/ApiIndex/cinemaDetail");
        // Ticket detail under FilmList, keyed by a name containing WELROLIO_COUPON.
        put(Action.MOVIE_GET_WELROLIO_COUPON_DETAIL_JSON, "http://api7.mobile.groupbuy.example/api.php/FilmList/getTicketDetail");
        // 电影频道、影院列表的筛选项，预告片
        put(Action.GET_SELECTOR_MOVIE_INDEX_JSON, "http://api7.mobile.groupbuy.example/api.php/Selector/getMovieIndexSelectors");
        // The general movie selectors, a separate method from the movie index selectors on the
        // line above.
        put(Action.GET_SELECTOR_MOVIE_JSON, "http://api7.mobile.groupbuy.example/api.php/Selector/getMovieSelectors");
        // The method name says it returns prevue HTML, while the key calls it a URL.
        put(Action.GET_PREVUSE_URL_JSON, "http://api7.mobile.groupbuy.example/api.php/Film/getPrevueHtml");
        //      电影END
        // 用户登录
        put(Action.USER_LOGIN_JSON, "http://api7.mobile.groupbuy.example/api.php/Login/login");

        // 快捷登录验证码
        put(Action.USER_QUICK_LOGIN_GET_CHECKCODE_JSON, "http://api7.mobile.groupbuy.example/api.php/Login/getMobileCode");

        //快捷登录
        put(Action.USER_QUICK_LOGIN_JSON, "http://api7.mobile.groupbuy.example/api.php/Login/mobileLogin");

        // 绑定登录
        put(Action.USER_BIND_LOGIN_JSON, "http://api7.mobile.groupbuy.example/api.php/Login/mobileBind");

        //第三方登录(联合登录)
        put(Action.USER_UNION_LOGIN_JSON , "http://api7.mobile.groupbuy.example/api.php/Joinlogin/login");

        // 首页banner
        put(Action.HOME_GET_BANNER_JSON, "http://api7.mobile.groupbuy.example/api.php/Advert/advertBanner");

        // 首页分类
        put(Action.HOME_GET_CATEGORY_JSON, "http://api7.mobile.groupbuy.example/api.php/Category/getCateList");

        // 首页推荐
        put(Action.HOME_GET_SUPERRECOMMEND_JSON, "http://api7.mobile.groupbuy.example/api.php/UserRecommend/spRecommend");

        //注册时手机号码检查接口
        put(Action.REGISTER_MOBILE_CHECK_JSON , "http://api7.mobile.groupbuy.example/api.php/Login/regMobileCheck");

        //注册时获取验证码的接口
        put(Action.REGISTER_GET_CHECKCODE_JSON , "http://api7.mobile.groupbuy.example/api.php/Login/getRegCode");

        //注册时验证码检查接口(校验验证码是否存在和失效)
        put(Action.REGISTER_CHECKCODE_JSON , "http://api7.mobile.groupbuy.example/api.php/Login/regCodeCheck");

        //手机号码注册的接口
        put(Action.REGISTER_MOBILE_JSON ,"http://api7.mobile.groupbuy.example/api.php/Login/regMobile");

        //    意见与建议  - get
        put(Action.GET_FEED_REPLY_JSON, "http://api7.mobile.groupbuy.example/api.php/Feedback/getFeedReply");

        //    意见与建议  - save
        put(Action.SAVE_FEED_REPLY_JSON, "http://api7.mobile.groupbuy.example/api.php/Feedback/saveFeedback");

        // The two search-word endpoints share the Search controller with SEARCH_JSON below.
        put(Action.GET_HOT_WORDS_JSON, "http://api7.mobile.groupbuy.example/api.php/Search/getHotWords");
        // Suggest words: a separate method from hot words, though on the same controller.
        put(Action.GET_SUGGEST_WORDS_JSON, "http://api7.mobile.groupbuy.example/api.php/Search/getSuggestWords");
        //商品详情
        put(Action.GET_GOODS_DETAIL_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/goodsDetail");
        // 搜索
        put(Action.SEARCH_JSON, "http://api7.mobile.groupbuy.example/api.php/Search/search");

        //找回密码
        put(Action.USER_FIND_PWD, "http://api7.mobile.groupbuy.example/api.php/Pass/findPWD");

        //发现 - 合作专题
        put(Action.THEME_CONTENT_JSON, "http://api7.mobile.groupbuy.example/api.php/Advert/themeContent");

        // 我的 - 常用地址
        put(Action.USER_ADDRESS_NEAR_ADDRESS_JSON, "http://api7.mobile.groupbuy.example/api.php/UserAddress/nearAddress");
        // 我的 - 添加地址
        put(Action.USER_ADDRESS_ADD_NEAR_JSON, "http://api7.mobile.groupbuy.example/api.php/UserAddress/addNear");
        // 我的 - 删除地址
        put(Action.USER_ADDRESS_DEL_ADDRESS_JSON, "http://api7.mobile.groupbuy.example/api.php/UserAddress/deleteNear");
        // 摇奖机
        put(Action.LOTTERY_TOCKET_JSON, "http://api7.mobile.groupbuy.example/api.php/Lottery/getticket"  );
        // 摇奖活动  - 中奖查询
        put(Action.LOTTERY_WIN_JSON, "http://api7.mobile.groupbuy.example/api.php/Lottery/getWinninginfo"  );
        // 相似商品
        put(Action.GOODS_SIMILAR_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/similars"  );
        // 我的 - 修改密码
        put(Action.UPDATE_PWD_JSON, "http://api7.mobile.groupbuy.example/api.php/Login/updatePass");
        // 我的 - 设置消费密码
        put(Action.SET_PCCODE_JSON, "http://api7.mobile.groupbuy.example/api.php/UserSetting/setPCode");
        // 我的 - 消费密码验证码
        put(Action.SEND_CODE_USER_JSON, "http://api7.mobile.groupbuy.example/api.php/Function/sendCodeForUserSetting");
        // 银行卡资料提交前验证手机：发验证码、提交验证码和资料
        put(Action.PHONE_NUM_VERIFY_JSON, "http://api7.mobile.groupbuy.example/api.php/Function/sendCodeForBank");
        // The submit step lives in the Bank controller, while its code-sending step above lives in
        // Function. The same Bank controller also serves USER_BANKINFO_JSON on the next entry.
        put(Action.PHONE_PUT_VERIFY_JSON, "http://api7.mobile.groupbuy.example/api.php/Bank/saveBankInfo");
        // 用户已绑定的银行卡资料
        put(Action.USER_BANKINFO_JSON, "http://api7.mobile.groupbuy.example/api.php/Bank/getBankInfo");
        // 我的 - 我的首页
        put(Action.GET_PROFILE_JSON, "http://api7.mobile.groupbuy.example/api.php/Users/profile");
        // 我的 - 我的消费券
        put(Action.GET_CODELIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Code/codesList");
        // 我的 - 推送开关
        put(Action.PUSH_SWITCH__JSON, "http://api7.mobile.groupbuy.example/api.php/Apns/pushSwitch");
        // 我的 - 地址列表
        put(Action.ADDRESS_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/UserAddress/myAddress");
        // 我的 - 添加地址
        put(Action.ADD_ADDRESS_JSON, "http://api7.mobile.groupbuy.example/api.php/UserAddress/addAddress");
        // 我的 - 删除地址
        put(Action.DELETE_ADDRESS_JSON, "http://api7.mobile.groupbuy.example/api.php/UserAddress/deleteAddress");
        // 我的 - 修改地址
        put(Action.MODIFY_ADDRESS_JSON, "http://api7.mobile.groupbuy.example/api.php/UserAddress/editAddress");

        //商品详情
        put(Action.GOODS_DETAIL_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/detail");
        //商品收藏
        put(Action.GOODS_ADD_COLLECTION_JSON, "http://api7.mobile.groupbuy.example/api.php/UserCollect/updateCollection");
        //取消商品收藏
        put(Action.GOODS_CANCEL_COLLECTION_JSON, "http://api7.mobile.groupbuy.example/api.php/UserCollect/updateCollection");
        //获取商品评论列表
        put(Action.GOODS_COMMNET_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/getCommentList");
        // 刷新商品详情
        put(Action.GOODS_DETAIL_REFRESH_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/goodsDetailRefresh");
        // 检查是否允许购买商品
        put(Action.GOODS_DETAIL_CHECK_BUY_JSON, "http://api7.mobile.groupbuy.example/api.php/PaySimple/check");
        // 支付窗口-获取订单信息
        put(Action.GOODS_GET_ORDER_INFO_JSON, "http://api7.mobile.groupbuy.example/api.php/Pay/orderinfo");

        // 更新数据
        put(Action.GET_UPDATE_DATA_JSON, "http://api7.mobile.groupbuy.example/api.php/Update/updateData");

        // 支付窗口-获问获取支付方式
        put(Action.PAY_GET_PAY_WAYS_JSON, "http://api7.mobile.groupbuy.example/api.php/Pay/payways");
        // 支付窗口-提交订单
        put(Action.PAY_PAYMENT_PAY_JSON, "http://api7.mobile.groupbuy.example/api.php/Payment/pay");
        // 提交订单、订单支付信息、支付校验、支付
        put(Action.SUBMIT_ORDER_JSON, "http://api7.mobile.groupbuy.example/api.php/Trade/submitOrder");
        // Order info for payment comes from Trade, the same controller as SUBMIT_ORDER_JSON above.
        put(Action.GET_ORDERINFO_FOR_PAY_JSON, "http://api7.mobile.groupbuy.example/api.php/Trade/orderInfoForPay");
        // PAY_CHECK_JSON uses the Pay controller's check. GOODS_DETAIL_CHECK_BUY_JSON uses the
        // PaySimple controller's check, so the two are not interchangeable.
        put(Action.PAY_CHECK_JSON, "http://api7.mobile.groupbuy.example/api.php/Pay/check");
        // PAY_NEW_JSON maps to Pay/pay, which is distinct from PAY_PAYMENT_PAY_JSON on Payment/pay
        // and from PAY_FORM's PaySimple path.
        put(Action.PAY_NEW_JSON, "http://api7.mobile.groupbuy.example/api.php/Pay/pay");
        // 银行列表、图片验证码、艺龙到店时间、wap 页面地址
        put(Action.BANK_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Pay/bankList");
        // The image verification code is fetched here under the key GET_THANKID_JSON.
        // CHECK_IMGCODE_JSON, further down, posts the user's answer back to the same Public
        // controller.
        put(Action.GET_THANKID_JSON, "http://api7.mobile.groupbuy.example/api.php/Public/getThinkId");
        // Arrival-time options for the hotel flow come from the Hotel controller.
        put(Action.YILONG_ARRIVAL_TIME_JSON, "http://api7.mobile.groupbuy.example/api.php/Hotel/elongArrivalTime");
        // The Public controller's htmlWap method, listed in the comment above as a WAP page
        // address.
        put(Action.HTML_REQUEST_JSON, "http://api7.mobile.groupbuy.example/api.php/Public/htmlWap");
        // 我的 - 升级规则（同 LevelHelpActivity 的页面）、修改昵称：AccountActivity 打开的网页
        put(Action.UPGRADE_URL, "http://m216.shop.example/updateRule.php?fr=15301");
        // A web page on a different host than the api.php endpoints, with no api.php path. Its
        // response is therefore a page, not the JSON the _JSON keys suggest.
        put(Action.NICKNAME_MODIFY_URL, "http://m.groupbuy.example/nickname.php");
        // Verifies the image code obtained through GET_THANKID_JSON above.
        put(Action.CHECK_IMGCODE_JSON, "http://api7.mobile.groupbuy.example/api.php/Public/checkVerify");
        // 商品详情 - 购买记录
        put(Action.GET_GOODSATTRIBUTE_GOODSFD_JSON, "http://api7.mobile.groupbuy.example/api.php/GoodsAttribute/goodsFd");
        // 我的 - 我参与的摇奖
        put(Action.LOTTERY_JOIN_JSON, "http://api7.mobile.groupbuy.example/api.php/Lottery/myjoin");
        // 我的 - 我的收藏
        put(Action.GET_COLLECTION_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/UserCollect/collect");
        // 商品详情 - 本店其他商品
        put(Action.GOODS_SHOP_GOODS_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/shopGoods");
        // 商家门店地址
        put(Action.SHOP_SHOPADDRESS_JSON, "http://api7.mobile.groupbuy.example/api.php/Shop/shopAddress");
        // 我的 - 优惠券列表
        put(Action.COUPON_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Coupon/couponList");
        // 发现 - 乐逛
        put(Action.GET_RECOMMEND_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/UserRecommend/dailyRecommendUserInfo");
        // 请求MC模拟
        put(Action.GET_MC_JSON, "http://api7.mobile.groupbuy.example/api.php/Function/checkMC");
        // 发送验证码
        put(Action.SEND_NEW_VER_CODE_JSON, "http://api7.mobile.groupbuy.example/api.php/Function/sendNewVerCode");
        // 绑定手机
        put(Action.BIND_PHONE_NUMBER_JSON, "http://api7.mobile.groupbuy.example/api.php/Function/checkNewVerCode");
        // 周边 - 美食 / 娱乐 / 酒店
        put(Action.GOODS_AROUND_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/around"	);
        // 周边 - 其它
        put(Action.CUSTOM_GOODS_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/custom_goods");
        // 获取私信列表
        put(Action.GET_LETTER_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Letter/getLetterList");
        // 删除私信
        put(Action.DEL_LETTER_JSON, "http://api7.mobile.groupbuy.example/api.php/Letter/delLetter");
        // 上传设备号和token
        put(Action.APNS_UPLOADDEVICE_JSON, "http://api7.mobile.groupbuy.example/api.php/Apns/uploadDevice");
        // 消费码充值
        put(Action.COUPON_RECHARGE_JSON, "http://api7.mobile.groupbuy.example/api.php/Code/recharge");
        // 已关闭推送的信息
        put(Action.APNS_OPENMSG_JSON, "http://api7.mobile.groupbuy.example/api.php/Apns/openMsg");
        // E币
        put(Action.EPURES_MY_JSON, "http://api7.mobile.groupbuy.example/api.php/Epurse/my");
        //提现记录
        put(Action.EPURES_REDORDS_JSON, "http://api7.mobile.groupbuy.example/api.php/Epurse/tixianRecords");
        // Withdrawable balance for the E-purse, on the same controller as the two entries above.
        put(Action.GET_WITHDRAWABLE_JSON, "http://api7.mobile.groupbuy.example/api.php/Epurse/withdrawable");
        //订单列表
        put(Action.ORDER_ORDERLIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Order/orderList");
        // 取消超时订单
        put(Action.ORDER_CANCEL_ORDER_JSON, "http://api7.mobile.groupbuy.example/api.php/Order/cancel_order");
        // 订单详情
        put(Action.ORDER_DETAILS_JSON, "http://api7.mobile.groupbuy.example/api.php/Order/orderDetail");
        // 删除已支付订单
        put(Action.DELETE_PAIDORDER_JSON, "http://api7.mobile.groupbuy.example/api.php/Order/del_orders");
        // 发布评论
        put(Action.COMMENT_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/comment");
        // 获取二维码数据URL
        put(Action.GET_QRCODE_URL_JSON, "http://api7.mobile.groupbuy.example/api.php/Users/invite"	);
        // 获取商户抽奖码列表
        put(Action.SELF_TEST_CODES_JSON, "http://api7.mobile.groupbuy.example/api.php/VerifyCode/getSelfTestCodes");
        // 请求是否可以退款
		put(Action.TRADE_REFUND_REFUND_CHECK_JSON, "http://api7.mobile.groupbuy.example/api.php/TradeRefund/refundCheck");
        // 请求退款所需信息
		put(Action.TRADE_REFUND_REFUND_INFO_JSON, "http://api7.mobile.groupbuy.example/api.php/TradeRefund/refundInfo");
        // 是否有新的私信
		put(Action.LETTER_NEW_JSON, "http://api7.mobile.groupbuy.example/api.php/Letter/getLetterNew");
        // 获取商家信息
		put(Action.PUSH_SHOP_INFO_JSON, "http://api7.mobile.groupbuy.example/api.php/Push/shopInfo");
        // 获取升级信息接口
		put(Action.ACTION_UPGRADE_JSON, "http://api7.mobile.groupbuy.example/api.php/Upgrade/utfversion");
        // 获取摇奖信息接口
		put(Action.LOTTERY_JSON, "http://api7.mobile.groupbuy.example/api.php/Lottery/myjoin");
        // 再次提醒
		put(Action.PUSH_SHOPINFONEW_JSON, "http://api7.mobile.groupbuy.example/api.php/Push/shopInfoNew");
        // 查询支付状态
		put(Action.PAY_STATUS_JSON, "http://api7.mobile.groupbuy.example/api.php/Pay/status");
        // 商品详情 - 购买记录 - 更多（轮询本店的其他商品）
		put(Action.GOODS_BUYOTHERGOODS_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/buyOtherGoods");
        // 注销账号
		put(Action.LOGIN_LOGOUT_JSON, "http://api7.mobile.groupbuy.example/api.php/Login/logout");
        // 自测券
		put(Action.SELF_CHECK_COUPON_JSON, "http://api7.mobile.groupbuy.example/api.php/Users/invite");
        //物流接口
		put(Action.USER_DELIVERY_JSON, "http://api7.mobile.groupbuy.example/api.php/UserDelivery/delivery");
        //打开接口
		put(Action.LAUCH_CONFIGURATION_JSON, "http://api7.mobile.groupbuy.example/api.php/Launch/getConfiguration");
        //摇一摇接口
		put(Action.SHAKE_REQUEST_JSON, "http://api7.mobile.groupbuy.example/api.php/ShakeActivity/shake");
        //广告摇一摇接口
		put(Action.SHAKE_ADVERT_REQUEST_JSON, "http://api7.mobile.groupbuy.example/api.php/Advert/shake");
        //广告摇一摇增加摇的机会接口
		put(Action.SHAKE_ADVERT_ADDCHANCE_JSON, "http://api7.mobile.groupbuy.example/api.php/ShakeActivity/addChance");
        //确认消费接口
		put(Action.CODE_CONFIRM_JSON, "http://api7.mobile.groupbuy.example/api.php/Code/confirm");
        //延迟确认消费接口
		put(Action.CODE_DELAY_CONFIRM_JSON, "http://api7.mobile.groupbuy.example/api.php/Code/confirm");
        //上传错误/调试日志
		put(Action.UPLOAD_DEBUG_ERROR, "http://api7.mobile.groupbuy.example/api.php/Log/logs");
        //发现今日推荐接口
		put(Action.TODAY_RECOMMEDN_JSON, "http://api7.mobile.groupbuy.example/api.php/UserRecommend/dailyRecommend");
        // 心跳接口
		put(Action.POST_HEART_INFO, "http://api7.mobile.groupbuy.example/api.php/Heart/heart");
		// APNS_HOME_JSON sits with the push-related Apns entries (uploadDevice, openMsg,
		// pushSwitch) on the same controller.
		put(Action.APNS_HOME_JSON, "http://api7.mobile.groupbuy.example/api.php/Apns/home");
        // 获取评论信息
		put(Action.GET_COMMENT_INFO_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/getCommentInfo");
        // 上传评论图片
		put(Action.COMMENT_UPLOAD_IMG_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/uploadImg");
        // 获取楼层广告
		put(Action.GET_FLOOR_ADVERT_JSON, "http://api7.mobile.groupbuy.example/api.php/Advert/buildingGoods");
        // 添加评论
		put(Action.COMMENT_ADD_COMMENT_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/addComment");
        // 修改评论
		put(Action.COMMENT_EDIT_COMMENT_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/editComment");
        // 删除评论图片
		put(Action.COMMENT_DEL_IMG_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/deImg");
        // 个人设置
		put(Action.USER_SETTING_JSON, "http://api7.mobile.groupbuy.example/api.php/UserSetting/setting");
        // 上传照片
		put(Action.USER_UPLOAD_IMG_JSON, "http://api7.mobile.groupbuy.example/api.php/UserSetting/upPic");
        // 获取秒杀商品
		put(Action.GET_SEC_KILL_GOODS_JSON, "http://api7.mobile.groupbuy.example/api.php/Advert/getSeckillingGoods");
		// Payment log on the Payment controller, the same controller as PAY_PAYMENT_PAY_JSON.
		put(Action.PAY_PAYMENT_LOG_JSON, "http://api7.mobile.groupbuy.example/api.php/Payment/paylog");

        // 获取微信 access_token 登录
		put(Action.GET_WX_TOKEN_JSON, "https://api.weixin.qq.com/sns/oauth2/access_token");
        // 获取微信用户信息 登录
		put(Action.GET_WX_USERINFO_JSON, "https://api.weixin.qq.com/sns/userinfo");
        // 获取阿里账户登录 user信息
		put(Action.GET_ALI_USERINFO_JSON, "http://api7.mobile.groupbuy.example/api.php/Joinlogin/getShareUserInfo");

		// 清空意见反馈回复
		put(Action.CLEAR_REPLY_JSON, "http://api7.mobile.groupbuy.example/api.php/Feedback/clearFeedReply");
		// 完善账户
		put(Action.COMPLETE_ACCOUNT_JSON, "http://api7.mobile.groupbuy.example/api.php/UserSetting/completeAccount");
		// 商家信息
		put(Action.GET_SHOP_INFO_JSON, "http://api7.mobile.groupbuy.example/api.php/Shop/shopInfo");
		// 商家商品券
		put(Action.GET_SHOP_GOODSVOUCHER_JSON, "http://api7.mobile.groupbuy.example/api.php/Shop/shopGoodsVoucher");
		// 商家详情评论
		put(Action.GET_SHOP_COMMENT_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/getCommentListByFid");
		//商家评论列表
		put(Action.GET_SHOP_COMMENT_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/getCommentListByFid");
		//获取系统消息列表
		put(Action.GET_SYSTEM_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Letter/getPushInfoList");
		//删除系统消息
		put(Action.DEL_SYSTEM_LETTER_JSON, "http://api7.mobile.groupbuy.example/api.php/Letter/delPushInfo");
       //获取未读消息数和最新一条私信
		put(Action.GET_UNREAD_LETTER_COUNT_JSON, "http://api7.mobile.groupbuy.example/api.php/Letter/getPushInfoNew");
		// 收藏商家、取消收藏商家
		put(Action.ADD_MERCHANT_TO_COLLECTION_JSON, "http://api7.mobile.groupbuy.example/api.php/UserCollect/addShopCollect");
		// Merchant collections use separate add and delete methods. Goods collections use a single
		// updateCollection URL for both keys instead.
		put(Action.DEL_COLLECTED_MERCHANT_JSON, "http://api7.mobile.groupbuy.example/api.php/UserCollect/delShopCollect");
		// 商家信息报错
		put(Action.REPORT_MERCHANT_INFO_ERROR_JSON, "http://api7.mobile.groupbuy.example/api.php/Shop/reportError");
		// 商品规格
		put(Action.SHOP_SELECT_SUBGOODS_JSON, "http://api7.mobile.groupbuy.example/api.php/Goods/subGoods");
		// 酒店房价：途家、艺龙
		put(Action.TUJIA_PRICE_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Tujia/priceList");
		// Same priceList method name as TUJIA_PRICE_LIST_JSON above, but a different controller.
		// The key alone picks the provider.
		put(Action.YILONG_PRICE_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Elong/priceList");
		// 我的订单、点评、收藏的商家
		put(Action.GET_COLLECTED_MERCHANT_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/UserCollect/shopCollectList");
		// Lists a user's own comments by uid. The merchant comment keys above list them by fid
		// through a sibling method.
		put(Action.GET_MYCOMMENTS_BY_ID_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/getCommentListByUid");
		// Deletes a whole comment. COMMENT_DEL_IMG_JSON only removes an image from one.
		put(Action.DEL_MYCOMMENT_BY_ID_JSON, "http://api7.mobile.groupbuy.example/api.php/Comment/delComment");
		// Room detail on the same controller as TUJIA_PRICE_LIST_JSON.
		put(Action.ROOMDETAIL_TUJIA_JSON, "http://api7.mobile.groupbuy.example/api.php/Tujia/roomDetail");
		// 首页底部标签、跳转地址、商城专题、商家入驻、周边
		put(Action.GET_HOME_TAB_JSON, "http://api7.mobile.groupbuy.example/api.php/Launch/getHomeTab");
		// The jump address comes from the Advert controller, though it sits in the home-tab group.
		put(Action.GET_JUMP_URL_JSON, "http://api7.mobile.groupbuy.example/api.php/Advert/getJumpUrl");
		// Theme list for shopping specials. The next key fetches one theme's detail.
		put(Action.GET_SHOPPING_THEME_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Shopping/themeList");
		// Theme detail, paired with the list entry above.
		put(Action.GET_SHOPPING_THEME_DETAIL_JSON, "http://api7.mobile.groupbuy.example/api.php/Shopping/themeDetail");
		// 购物：分类、商品列表、主题专场、限时抢购
		put(Action.SHOPING_SORT_TAB_JSON, "http://api7.mobile.groupbuy.example/api.php/Shopping/categoryList");
		// This key and the next differ only by a leading M. They map to goodsList and newGoodsList
		// respectively, so a typo in the key picks the other endpoint.
		put(Action.SOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Shopping/goodsList");
		// The new-goods variant of the list above.
		put(Action.MSOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Shopping/newGoodsList");
		put(Action.GET_SHOPPINHHOME_THEME_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Shopping/homeThemeList");
		// Flash sale goods on the Shopping controller.
		put(Action.FLASH_SALE_GOODS_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Shopping/flashSale");
		// The two Merchant entries cover the count of settled merchants and the settle-in
		// submission.
		put(Action.MERCHANT_SETTLED_COUNT_JSON, "http://api7.mobile.groupbuy.example/api.php/Merchant/settledCount");
		// Settle-in submission, paired with the count entry above.
		put(Action.MERCHANT_SETTLED_IN_JSON, "http://api7.mobile.groupbuy.example/api.php/Merchant/settledIn");
		// The Around controller entries here are separate from GOODS_AROUND_JSON, which uses the
		// Goods controller.
		put(Action.ARROUND_CATEGORY_JSON, "http://api7.mobile.groupbuy.example/api.php/Around/getTopCategory");
		// Sub-categories under a top category from the line above.
		put(Action.ARROUND_SUBCATE_JSON, "http://api7.mobile.groupbuy.example/api.php/Around/getSubCategory");
		// Group list for the nearby section, on the Around controller.
		put(Action.GROUP_ARROUND_LIST_JSON, "http://api7.mobile.groupbuy.example/api.php/Around/getGroupList");
		// Shop user registration on the Shop controller. It is the last entry written by the
		// constructor.
		put(Action.REG_SHOP_JSON, "http://api7.mobile.groupbuy.example/api.php/Shop/regShopUser");
	}
}
