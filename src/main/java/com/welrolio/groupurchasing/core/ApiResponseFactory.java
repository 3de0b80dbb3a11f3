/*
 * Turns the HTTP response of an API call into a typed object for the caller. getResponse decrypts
 * the body when a "des" header is present and stores the latest "webtime" header in a static
 * field. It then reads the "ret" and "msg" envelope fields. For ret 10000 it extracts "result" as
 * JSON text, optionally caches it, updates the session token and hands off to parseResponse. Any
 * other ret becomes a ResponseErrorMessage. parseResponse switches on AppApi.Action to pick a Gson
 * target or a hand-built parse. Private helpers choose a payment entity by payId, merge
 * update-data arrays keyed by update_type, and tell goods-list shapes apart by which list key is
 * present.
 */
package com.welrolio.groupurchasing.core;

import android.content.Context;
import android.text.TextUtils;

import com.melnodex.http.ResponseInfo;
import com.melnodex.utils.DesUtils;
import com.melnodex.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.ActivitesHtml;
import com.welrolio.groupurchasing.entity.AlipayMiniEntity;
import com.welrolio.groupurchasing.entity.BalancePayEntity;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.entity.BindLoginUser;
import com.welrolio.groupurchasing.entity.BindNumberRequest;
import com.welrolio.groupurchasing.entity.BranchDetailList;
import com.welrolio.groupurchasing.entity.BuyOtherGoodsEntity;
import com.welrolio.groupurchasing.entity.Category;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.ChinaBankEntity;
import com.welrolio.groupurchasing.entity.CodeList;
import com.welrolio.groupurchasing.entity.CollecionListInfo;
import com.welrolio.groupurchasing.entity.CollectionInfo;
import com.welrolio.groupurchasing.entity.CommentAddComment;
import com.welrolio.groupurchasing.entity.CommentDelImg;
import com.welrolio.groupurchasing.entity.CommentEditComment;
import com.welrolio.groupurchasing.entity.CommentList;
import com.welrolio.groupurchasing.entity.CommentUploadImg;
import com.welrolio.groupurchasing.entity.CouponList;
import com.welrolio.groupurchasing.entity.EpuresHtml;
import com.welrolio.groupurchasing.entity.ExtendProfile;
import com.welrolio.groupurchasing.entity.FeedResult;
import com.welrolio.groupurchasing.entity.FindPwdResponse;
import com.welrolio.groupurchasing.entity.FloorEntity;
import com.welrolio.groupurchasing.entity.Generdisplay;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.GoodsDetailCommentList;
import com.welrolio.groupurchasing.entity.GoodsDetailRefresh;
import com.welrolio.groupurchasing.entity.GoodsLottery;
import com.welrolio.groupurchasing.entity.GoodsSimilar;
import com.welrolio.groupurchasing.entity.GoodsSpecificationEntity;
import com.welrolio.groupurchasing.entity.HomeTabInfo;
import com.welrolio.groupurchasing.entity.HtmlRequestWap;
import com.welrolio.groupurchasing.entity.LauchConfiguration;
import com.welrolio.groupurchasing.entity.LetterListInfo;
import com.welrolio.groupurchasing.entity.LetterNewResult;
import com.welrolio.groupurchasing.entity.LotteryTicketListResult;
import com.welrolio.groupurchasing.entity.LotteryWinInfo;
import com.welrolio.groupurchasing.entity.MerchantSettledInfo;
import com.welrolio.groupurchasing.entity.Message;
import com.welrolio.groupurchasing.entity.MyBankInfo;
import com.welrolio.groupurchasing.entity.MyCollectedBizList;
import com.welrolio.groupurchasing.entity.MyCommentsListResult;
import com.welrolio.groupurchasing.entity.NearAddressResult;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.OrderPayNormalEntity;
import com.welrolio.groupurchasing.entity.OrdersList;
import com.welrolio.groupurchasing.entity.PayPayWays;
import com.welrolio.groupurchasing.entity.PayStatus;
import com.welrolio.groupurchasing.entity.PayWap;
import com.welrolio.groupurchasing.entity.Payways;
import com.welrolio.groupurchasing.entity.PreCommentInfo;
import com.welrolio.groupurchasing.entity.PushShopInfoEntity;
import com.welrolio.groupurchasing.entity.PushShopInfoNew;
import com.welrolio.groupurchasing.entity.QuickLoginCheckCode;
import com.welrolio.groupurchasing.entity.QuickLoginUser;
import com.welrolio.groupurchasing.entity.RecommendGoodsList;
import com.welrolio.groupurchasing.entity.RefundInfo;
import com.welrolio.groupurchasing.entity.RegMobileUser;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.entity.RoomDetailEntity;
import com.welrolio.groupurchasing.entity.SecKillGoods;
import com.welrolio.groupurchasing.entity.SecondCategoryEntity;
import com.welrolio.groupurchasing.entity.SelfTestCodes;
import com.welrolio.groupurchasing.entity.ShopAroundGoods;
import com.welrolio.groupurchasing.entity.ShopGoods;
import com.welrolio.groupurchasing.entity.ShopSimpleInfo;
import com.welrolio.groupurchasing.entity.ShopUserInfo;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.entity.SubCategory;
import com.welrolio.groupurchasing.entity.ThemeDetail;
import com.welrolio.groupurchasing.entity.ThemeList;
import com.welrolio.groupurchasing.entity.TodayRecommend;
import com.welrolio.groupurchasing.entity.TopCategory;
import com.welrolio.groupurchasing.entity.UMPPayEntity;
import com.welrolio.groupurchasing.entity.UnionLoginUser;
import com.welrolio.groupurchasing.entity.UnionPayEntity;
import com.welrolio.groupurchasing.entity.User;
import com.welrolio.groupurchasing.entity.UserAddNearAddressResult;
import com.welrolio.groupurchasing.entity.UserDelNearAddress;
import com.welrolio.groupurchasing.entity.UserUploadImg;
import com.welrolio.groupurchasing.entity.WeiXinPayEntity;
import com.welrolio.groupurchasing.entity.WithdrawableInfo;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceList;
import com.welrolio.groupurchasing.entity.hotalElong.ElongArrivalTime;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPriceResponse;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.FilmCommenResult;
import com.welrolio.groupurchasing.entity.movie.FilmDetail;
import com.welrolio.groupurchasing.entity.movie.FuckCinema;
import com.welrolio.groupurchasing.entity.movie.GroupGood;
import com.welrolio.groupurchasing.entity.movie.WelrolioCouponDetail;
import com.welrolio.groupurchasing.entity.movie.MovieProperty;
import com.welrolio.groupurchasing.entity.movie.OrderDetail;
import com.welrolio.groupurchasing.entity.movie.OrderLockSeat;
import com.welrolio.groupurchasing.entity.movie.ScheduleMap;
import com.welrolio.groupurchasing.entity.movie.SeatList;
import com.welrolio.groupurchasing.entity.movie.TicketStatus;
import com.welrolio.groupurchasing.entity.movie.UnbelievableScheduleMap;
import com.welrolio.groupurchasing.entity.travel.ArroundToursimListJson;
import com.welrolio.groupurchasing.entity.travel.ArroundTravelJson;
import com.welrolio.groupurchasing.entity.travel.HouseTravel;
import com.welrolio.groupurchasing.entity.travel.OutTravel;
import com.welrolio.groupurchasing.entity.travel.TravelIndexJson;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.CacheInfo;
import com.welrolio.groupurchasing.vo.CityByLocation;
import com.welrolio.groupurchasing.vo.CityList;
import com.welrolio.groupurchasing.vo.CustomGoods;
import com.welrolio.groupurchasing.vo.Deliver;
import com.welrolio.groupurchasing.vo.FlashSaleGoodsResult;
import com.welrolio.groupurchasing.vo.HotWords;
import com.welrolio.groupurchasing.vo.PrevueData;
import com.welrolio.groupurchasing.vo.SearchResult;
import com.welrolio.groupurchasing.vo.SelectorList;
import com.welrolio.groupurchasing.vo.Shake;
import com.welrolio.groupurchasing.vo.ShakePage;
import com.welrolio.groupurchasing.vo.ShakeShareResult;
import com.welrolio.groupurchasing.vo.ShopingSortList;
import com.welrolio.groupurchasing.vo.SuggestWords;
import com.welrolio.groupurchasing.vo.ThemeListInfo;
import com.welrolio.groupurchasing.vo.UpgradeInfo;
import com.welrolio.groupurchasing.vo.updatedata.CateUpdate;
import com.welrolio.groupurchasing.vo.updatedata.District;
import com.welrolio.groupurchasing.vo.updatedata.DistrictUpdate;
import com.welrolio.groupurchasing.vo.updatedata.FoodsGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.PagingCinemaList;
import com.welrolio.groupurchasing.vo.updatedata.Selectors;
import com.welrolio.groupurchasing.vo.updatedata.Subway;
import com.welrolio.groupurchasing.vo.updatedata.TradeAreaNums;
import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;
import com.welrolio.groupurchasing.vo.updatedata.UpdateDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated; its one piece of state is the webtime field
 * shared by all calls.
 */
public class ApiResponseFactory {

    public static final String TAG = "ApiResponseFactory";
    /**
     * Last value seen in a response's "webtime" header. Each response that carries the header
     * overwrites it, and nothing else resets it. parseResponse copies it into the launch
     * configuration, so that branch sees the value from the most recent response processed,
     * whatever action it was for.
     */
    private static String webtime = "";

	/**
	 * Note this method is used to generated Response class
	 *
	 * @param context
	 *            ,responseInfo, payId
	 * @return Object
	 */
    public static Object getResponse(Context context, AppApi.Action action,
			ResponseInfo responseInfo, String requestKey,
			boolean mIsFromCache, int payId) {

		// Stays null when the response has no body; it then holds the decrypted text that is
		// logged, parsed and kept on the error object.
		String jsonResult = null;
		boolean isDes = false;

        String requestMethod = "";
        Object output = null;

        // The session is fetched before the null check but is used only to compare and store the
        // token in the success branch.
        Session session = Session.get(context);
        // With no body at all, nothing else runs: webtime is not updated and the caller gets null
        // rather than an error object.
        if (responseInfo.result == null) {
            output = null;
        } else {
            jsonResult = (String) responseInfo.result;
            // Only the presence of the "des" header matters; its value is never read.
            Header desHeader = responseInfo.getFirstHeader("des");
            if (desHeader != null) {
                isDes = true;
            } else {
                isDes = false;
            }

            // Decryption must come before the JSON parse below, and before logging, so that both
            // see the plain text.
            if (isDes) {
                jsonResult = DesUtils.decrypt(jsonResult);
            }

            // This runs before ret is checked, so error responses and cache-marker responses also
            // update the shared webtime.
            Header[] httpWebTime = responseInfo.getHeaders("webtime");
            if (httpWebTime != null && httpWebTime.length > 0) {
                webtime = httpWebTime[0].getValue();
            }

            LogUtils.i("jsonResult:" + jsonResult);


            try {

                // Defaults to an empty string, not null, so parseResponse still runs when "result"
                // is missing or is a primitive. Gson returns null for empty input, so most plain
                // Gson branches then return null.
                String infoJson = "";

                // A body that is not a JSON object, or that lacks "ret" or "msg", throws here. The
                // outer catch handles it and the method returns null.
                JSONObject rSet = new JSONObject(jsonResult);

                int ret = rSet.getInt("ret");
                String msg = rSet.getString("msg");

                // This check comes before the success test. A cached request answered with ret
                // 99999 returns the Integer 99999 itself, so callers must handle an Integer as
                // well as parsed objects and ResponseErrorMessage.
                if (99999 == ret && mIsFromCache) {
                    return ret;
                }
                // Only ret 10000 reaches parsing; every other value, including 99999 on a
                // non-cached call, falls to the error branch.
                if (10000 == ret) {

                    // "result" is tried as an object first, then as an array. For example
                    // {"ret":10000,"result":[{"id":1}]} makes getJSONObject throw, and infoJson
                    // becomes "[{\"id\":1}]". A string or number result fails both reads and
                    // leaves infoJson empty.
                    try {
                        // "result":{...}, so 'result' should be a JSONObject
                        infoJson = rSet.getJSONObject("result").toString();
                    } catch (JSONException jsonException) {

                        /*
                         * 当response结构含有result字段，需要根据标识获取相应信息。 当一些接口的result类型为JSONArray时，
                         * 就会报错
                         */
                        try {
                            infoJson = rSet.getJSONArray("result").toString();
                        } catch (JSONException e1) {
                            // if the jsonException is not caused by
                            // getJSONObject(), it may should be ignored.
                            LogUtils.d(e1.toString());
                        }
                    }

                    // The cache stores the raw extracted result text, not the parsed object, and
                    // it happens before parsing, so a later parse failure does not stop the entry
                    // being written. The local webtime here shadows the static field but comes
                    // from the same first header.
                    if (mIsFromCache) {
                        String key = responseInfo.getFirstHeader("key")
                                .getValue();
                        String webtime = responseInfo.getFirstHeader("webtime")
                                .getValue();
                        HttpCacheManager.getInstance(context).storeCache(
                                requestKey, key, webtime, infoJson);
                    }

                    // handle token
                    if (!rSet.isNull("token")) {
                        // if the server responded the token, compare and save
                        // it to the session.
                        String token = rSet.getString("token");
                        String currentToken = session.getToken();
                        if (!TextUtils.isEmpty(token)
                                && !token.equals(currentToken)) {
                            session.setToken(token);
                        }
                    }

                    // Both the extracted result text and the whole envelope are passed, because
                    // some branches read top-level fields such as ThinkID, ret or msg, or parse
                    // the full envelope.
                    output = parseResponse(action, infoJson, rSet, payId);

                } else {
					/*
					 * response the failure
					 */
                    ResponseErrorMessage erroMsg = new ResponseErrorMessage();
                    erroMsg.setCode(ret);
                    erroMsg.setMessage(msg);
                    erroMsg.setJson(jsonResult);
                    output = erroMsg;
                }

            } catch (Exception e) {
                LogUtils.d(requestMethod
                        + " has other unknown Exception", e);
                e.printStackTrace();
            }
        }


		return output;
	}

	/**
	 * Maps one action to its result type. The return is null for actions not listed, and for
	 * branches that break instead of returning unless they set output first. A fresh Gson with
	 * default settings is built on every call.
	 */
	public static Object parseResponse(AppApi.Action action, String info,
			JSONObject json, int payId) {
		Object output = null;
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();

		// A null info returns before the switch, so even branches that would read only the
		// envelope return null. getResponse itself always passes at least an empty string.
		if (info == null) {
			return null;
		}
		switch (action) {
		case GROUP_ARROUND_LIST_JSON: {
			FoodsGoodsList foodsGoodsResult = gson.fromJson(info,
					new TypeToken<FoodsGoodsList>() {
					}.getType());
			return foodsGoodsResult;
		}
		case ARROUND_SUBCATE_JSON: {
			// A TypeToken is needed where the target is generic, such as List or Map, so Gson
			// knows the element type; for plain classes it behaves like passing the class.
			List<SubCategory> arroundTopCategoryResult = gson.fromJson(info,
					new TypeToken<List<SubCategory>>() {
					}.getType());
			return arroundTopCategoryResult;
		}
		case ARROUND_CATEGORY_JSON: {
			List<TopCategory> arroundTopCategoryResult = gson.fromJson(info,
					new TypeToken<List<TopCategory>>() {
					}.getType());
			return arroundTopCategoryResult;
		}
		case GET_SHOPPINHHOME_THEME_LIST_JSON: {
			ThemeListInfo homeShoppingThemeList = gson.fromJson(info,
					ThemeListInfo.class);
			return gson.fromJson(info, ThemeListInfo.class);
		}
		case GET_OUTBAND_TRAVEL_JSON: {
			OutTravel outBandTravel = gson.fromJson(info,
					new TypeToken<OutTravel>() {
					}.getType());
			return outBandTravel;
		}
		case GET_HOUSE_TRAVEL_JSON: {
			HouseTravel houseTravel = gson.fromJson(info,
					new TypeToken<HouseTravel>() {
					}.getType());
			return houseTravel;
		}
		// These two actions share the NormalsGoodsList shape and are parsed identically.
		case MSOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON: {
			NormalsGoodsList mShoppingGoodsList = gson.fromJson(info,
					NormalsGoodsList.class);
			return mShoppingGoodsList;
		}
		case SOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON: {
			NormalsGoodsList shoppingGoodsList = gson.fromJson(info,
					NormalsGoodsList.class);
			return shoppingGoodsList;
		}
		case GET_TRAVEL_INDEX_JSON: {
			TravelIndexJson travelIndexJson = gson.fromJson(info,
					new TypeToken<TravelIndexJson>() {
					}.getType());
			return travelIndexJson;
		}
		case SHOPING_SORT_TAB_JSON: {
			ShopingSortList mShopingSortList = gson.fromJson(info,
					ShopingSortList.class);
			return mShopingSortList;
		}
		case FLASH_SALE_GOODS_LIST_JSON: {
			FlashSaleGoodsResult flashSaleGoodsResult = gson.fromJson(info,
					FlashSaleGoodsResult.class);
			return flashSaleGoodsResult;
		}
		case GET_ARROUND_AMBITUS_JSON: {
			ArroundToursimListJson arroundToursimListJson = gson.fromJson(info,
					new TypeToken<ArroundToursimListJson>() {
					}.getType());
			return arroundToursimListJson;
		}
		case GET_ARROUND_TOURSIM_JSON: {
			ArroundTravelJson arroundTravelJson = gson.fromJson(info,
					new TypeToken<ArroundTravelJson>() {
					}.getType());
			return arroundTravelJson;
		}
		case GET_SELECTOR_MOVIE_JSON: {
			SelectorList myMovieSelectorList = gson.fromJson(info,
					SelectorList.class);
			return myMovieSelectorList;
		}
		// Parses into the nested PrevueUrl class rather than PrevueData itself.
		case GET_PREVUSE_URL_JSON: {
			PrevueData.PrevueUrl prevueData = gson.fromJson(info, PrevueData.PrevueUrl.class);
			return prevueData;
		}
		case GET_SELECTOR_MOVIE_INDEX_JSON: {
			SelectorList movieSelectorList = gson.fromJson(info,
					SelectorList.class);
			return movieSelectorList;
		}
		case GET_HOME_TAB_JSON: {
			HomeTabInfo homeTabInfo = gson.fromJson(info, HomeTabInfo.class);
			return homeTabInfo;
		}
		case GET_USERS_GENERDISPLAY_JSON : {
			return gson.fromJson(info,Generdisplay.class);
		}
			
		// Returns the whole envelope object, not the extracted result, so the caller reads
		// whatever top-level fields it needs.
		case CHECK_IMGCODE_JSON:
			return json;
		// Hands back the raw result text unparsed; the caller decides how to read it.
		case H5_NEWWIN_JSON:
			return info;
		// Returns ret as a string, which org.json produces from the number. Through getResponse
		// this is always "10000", since only that code reaches parsing.
		case PHONE_PUT_VERIFY_JSON:
			try {
				return json.getString("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case PHONE_NUM_VERIFY_JSON:
			try {
				return json.getString("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Like H5_NEWWIN_JSON, the caller receives the raw result text.
		case BANK_LIST_JSON:
			return info;
		case GET_THANKID_JSON:
			return json;
		//获取用户已绑定银行卡信息
		case USER_BANKINFO_JSON: {
			return gson.fromJson(info, MyBankInfo.class);
		}
		// 收藏和取消收藏结果在ret中
		case GOODS_ADD_COLLECTION_JSON:
		// Both collection actions take their answer from the envelope's ret and msg, not from
		// result. If either field cannot be read, the JSONException is printed and null is
		// returned.
		case GOODS_CANCEL_COLLECTION_JSON: {
			CollectionInfo collectioninfo = null;
			try {
				String ret = json.getString("ret");
				String msg = json.getString("msg");
				collectioninfo = new CollectionInfo(ret, msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return collectioninfo;
		}
		case TEST_JSON: {
			CacheInfo cacheResult = gson.fromJson(info,
					new TypeToken<CacheInfo>() {
					}.getType());
			return cacheResult;
		}
		// Only logs the result text; the branch breaks and the caller receives null.
		case PAY_FORM: {
			LogUtils.d("pay_form-->" + info.toString());
			break;
		}
		case SWITCH_CITY_JSON: {
			CityList cityList = gson.fromJson(info, new TypeToken<CityList>() {
			}.getType());
			return cityList;
		}
		// Both update actions go through parseUpdateJson, which returns only the last recognised
		// entry of the array.
		case UPDATE_DATA_JSON: {
			return parseUpdateJson(gson, info);
		}
		case GET_DISTRICT_JSON: {
			return parseUpdateJson(gson, info);
		}
		// The result object is read as a flat map of string to string; Gson turns numeric values
		// into their text form for String targets.
		case CATEGORY_NUM_JSON: {
			Map<String, String> result = gson.fromJson(info,
					new TypeToken<Map<String, String>>() {
					}.getType());
			return result;
		}
		case AREA_NUM_JSON: {
			TradeAreaNums numsResult = gson.fromJson(info,
					new TypeToken<TradeAreaNums>() {
					}.getType());
			return numsResult;
		}
		case GET_SELECTORS: {
			List<Selectors> selectorList = gson.fromJson(info,
					new TypeToken<List<Selectors>>() {
					}.getType());
			return selectorList;
		}
		case GET_TRAVEL_LIST_JSON: {
			TravelCityList travelCityList = gson.fromJson(info,
					new TypeToken<TravelCityList>() {
					}.getType());
			return travelCityList;
		}
		// parseGoodsList decides between the normal and food list types by which list key the
		// result contains.
		case GOODS_JSON: // Intended fall through
		case GOODS_NEW_JSON: {
			return parseGoodsList(gson, info);
		}
		case GET_FLOOR_ADVERT_JSON: {
			FloorEntity floorAdvert = gson.fromJson(info,
					new TypeToken<FloorEntity>() {
					}.getType());
			return floorAdvert;
		}
		case LOCATION_CITY_JSON: {
			CityByLocation cityByLocation = gson.fromJson(info,
					new TypeToken<CityByLocation>() {
					}.getType());
			return cityByLocation;
		}
		case GET_CINEMA_LIST_JSON: {
			PagingCinemaList list = gson.fromJson(info,
					new TypeToken<PagingCinemaList>() {
					}.getType());
			return list;
		}
		case MOVIE_GET_CINEMA_JSON: {
			FuckCinema cinemaFuck = gson.fromJson(info,
					new TypeToken<FuckCinema>() {
					}.getType());
			return cinemaFuck;
		}
		case MOVIE_GET_CINEMA_RECOMMEND_JSON: {
			List<Cinema> cinemaList = gson.fromJson(info,
					new TypeToken<List<Cinema>>() {
					}.getType());
			return cinemaList;
		}
		case MOVIE_GET_RECENTLY_CINEMA_JSON: {
			List<Cinema> recentlyCinemaList = gson.fromJson(info,
					new TypeToken<List<Cinema>>() {
					}.getType());
			return recentlyCinemaList;
		}
		case MOVIE_GET_CINEMAS_BY_FILM_JSON: {
			PagingCinemaList filmCinemaList = gson.fromJson(info,
					new TypeToken<PagingCinemaList>() {
					}.getType());
			return filmCinemaList;
		}
		case MOVIE_GET_FILMS_BY_CINEMA_ID_JSON: {
			List<Film> filmList = gson.fromJson(info, new TypeToken<List<Film>>() {
			}.getType());
			return filmList;
		}
		case MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON: {
			ScheduleMap scheduleMap = gson.fromJson(info,
					new TypeToken<ScheduleMap>() {
					}.getType());
			return scheduleMap;
		}
		case MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON: {
			UnbelievableScheduleMap scheduleUnbelievableMap = gson.fromJson(
					info, new TypeToken<UnbelievableScheduleMap>() {
					}.getType());
			return scheduleUnbelievableMap;
		}
		case MOVIE_GET_HOT_SCREEN_FILM_JSON: {
			List<Film> filmHotList = gson.fromJson(info,
					new TypeToken<List<Film>>() {
					}.getType());
			return filmHotList;
		}
		case MOVIE_GET_WILL_SCREEN_FILM_JSON: {
			List<Film> willScreenFilmList = gson.fromJson(info,
					new TypeToken<List<Film>>() {
					}.getType());
			return willScreenFilmList;
		}
		case MOVIE_GET_FILM_DETAIL_JSON: {
			FilmDetail filmDetail = gson.fromJson(info,
					new TypeToken<FilmDetail>() {
					}.getType());
			return filmDetail;
		}
		case MOVIE_GET_FILM_COMMENTS_JSON: {
			FilmCommenResult filmComments = gson.fromJson(info,
					new TypeToken<FilmCommenResult>() {
					}.getType());
			return filmComments;
		}
		case MOVIE_GET_CINEMAS_SEATS_JSON: {
			List<SeatList> seatList = gson.fromJson(info,
					new TypeToken<List<SeatList>>() {
					}.getType());
			return seatList;
		}
		case MOVIE_GET_CINEMAS_SALED_SEATS_JSON: {
			List<SeatList> saledSeatList = gson.fromJson(info,
					new TypeToken<List<SeatList>>() {
					}.getType());
			return saledSeatList;
		}
		case MOVIE_GET_TICKET_STATUE_JSON: {
			TicketStatus ticketStatus = gson.fromJson(info,
					new TypeToken<TicketStatus>() {
					}.getType());
			return ticketStatus;
		}
		// The order sits under a "trade" key inside result. getString returns that nested object
		// as JSON text, which Gson then parses. A missing key breaks out with null.
		case MOVIE_GET_FILM_ORDER_DETAIL_JSON: {
			try {
				JSONObject jsonObject = new JSONObject(info);
				OrderDetail orderDetail = gson.fromJson(
						jsonObject.getString("trade"),
						new TypeToken<OrderDetail>() {
						}.getType());
				return orderDetail;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case MOVIE_GET_WELROLIO_COUPON_DETAIL_JSON: {
			WelrolioCouponDetail welrolioCouponDeatail = gson.fromJson(info,
					new TypeToken<WelrolioCouponDetail>() {
					}.getType());
			return welrolioCouponDeatail;
		}
		case MOVIE_GET_GROUP_GOODS_JSON: {
			List<GroupGood> groupGood = gson.fromJson(info,
					new TypeToken<List<GroupGood>>() {
					}.getType());
			return groupGood;
		}
		case MOVIE_CREAE_ORDER_JSON:
			try {
				// Parses info to test for "trade". If present, only that nested object becomes an
				// OrderLockSeat. Without it, or on a JSONException, control drops into the next
				// case and the whole info is parsed as a MovieProperty.
				if (new JSONObject(info).has("trade")) {
					String trade = new JSONObject(info).get("trade").toString();
					OrderLockSeat orderLockSeat = gson.fromJson(trade,
							new TypeToken<OrderLockSeat>() {
							}.getType());
					return orderLockSeat;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// without a trade, falls through to the movie property parsing
		case MOVIE_GET_FILM_NUM_AND_PRICE_JSON:  {
			MovieProperty movieProperty = gson.fromJson(info,
					new TypeToken<MovieProperty>() {
					}.getType());
			return movieProperty;
		}
		case LOTTERY_TOCKET_JSON: {
			LotteryTicketListResult lotteryTicketListResult = gson.fromJson(
					info, new TypeToken<LotteryTicketListResult>() {
					}.getType());
			return lotteryTicketListResult;
		}
		// ThinkID comes from the envelope while the user comes from result. A "profile" object is
		// parsed on its own and gets any sibling "shop_token"; a result with "ulist" is parsed
		// whole as the user. The ThinkID is set on whichever user results.
		case USER_LOGIN_JSON:
			if (!TextUtils.isEmpty(info)) {
				String ThinkID;
				try {
					ThinkID = json.getString("ThinkID");
					JSONObject jsonObject = new JSONObject(info);
					User user = null;
					if (jsonObject.has("profile")) {
						user = gson.fromJson(
								jsonObject.getJSONObject("profile").toString(),
								new TypeToken<User>() {
								}.getType());

						if (jsonObject.has("shop_token")) {
							user.setShopToken(jsonObject
									.getString("shop_token"));
						}
					} else if (jsonObject.has("ulist")) {
						user = gson.fromJson(info, new TypeToken<User>() {
						}.getType());
					}
					user.setThinkID(ThinkID);
					return user;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		// The ret test repeats the check getResponse already made. On success the object is stored
		// in output and returned after break, with ThinkID copied from the envelope.
		case USER_QUICK_LOGIN_GET_CHECKCODE_JSON:
			try {
				int res = json.getInt("ret");
				if(json != null && 10000 == res ) {
					QuickLoginCheckCode qulcheckCode = gson.fromJson(info,
							new TypeToken<QuickLoginCheckCode>() {
							}.getType());
					qulcheckCode.setThinkId(json.getString("ThinkID"));
					output = qulcheckCode;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		// The whole result becomes the quick-login user, with the envelope's ThinkID attached. An
		// empty result, or an envelope without ThinkID, yields null.
		case USER_QUICK_LOGIN_JSON:
			if (!TextUtils.isEmpty(info)) {
				String uquthinkId;
				try {
					uquthinkId = json.getString("ThinkID");
					QuickLoginUser quickLoginUser = gson.fromJson(info,
							new TypeToken<QuickLoginUser>() {
							}.getType());
					quickLoginUser.setThinkId(uquthinkId);
					return quickLoginUser;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		// Same pattern as quick login: result is parsed whole and the envelope's ThinkID is
		// attached.
		case USER_BIND_LOGIN_JSON:
			if (!TextUtils.isEmpty(info)) {
				String ThinkID;
				try {
					ThinkID = json.getString("ThinkID");
					BindLoginUser bindLoginUser = gson.fromJson(info,
							new TypeToken<BindLoginUser>() {
							}.getType());
					bindLoginUser.setThinkID(ThinkID);
					return bindLoginUser;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		// Only a result holding a "profile" object produces a user; otherwise output stays null.
		// This branch catches every exception type, not just JSONException.
		case USER_UNION_LOGIN_JSON:
			if (!TextUtils.isEmpty(info)) {
				try {
					JSONObject jsonObject = new JSONObject(info);

					if (jsonObject.has("profile")) {
						UnionLoginUser unionLoginUser = gson.fromJson(
								jsonObject.getJSONObject("profile").toString(),
								new TypeToken<UnionLoginUser>() {
								}.getType());
						if (jsonObject.has("shop_token")) {
							unionLoginUser.setShopToken(jsonObject
									.getString("shop_token"));
						}
						output = unionLoginUser;
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			break;
		case USER_FIND_PWD:
			FindPwdResponse response = gson.fromJson(info,
					new TypeToken<FindPwdResponse>() {
					}.getType());
			return response;
		// The three registration-step actions succeed only when result is exactly the empty object
		// "{}", in which case that string is returned. Any other content, or "" from a non-object
		// result, yields null.
		case REGISTER_MOBILE_CHECK_JSON:
			if ("{}".equals(info))
				output = info;
			break;
		case REGISTER_GET_CHECKCODE_JSON:
			if ("{}".equals(info))
				output = info;
			break;
		case REGISTER_CHECKCODE_JSON:
			if ("{}".equals(info))
				output = info;
			break;
		// Requires a "profile" object; without it getJSONObject throws, the exception is printed,
		// and null is returned. shop_token is copied from beside the profile when present.
		case REGISTER_MOBILE_JSON:
			if (!TextUtils.isEmpty(info)) {
				try {
					JSONObject jsonObject = new JSONObject(info);
					RegMobileUser receiveEvent = gson.fromJson(
							jsonObject.getJSONObject("profile").toString(),
							new TypeToken<RegMobileUser>() {
							}.getType());
					if (jsonObject.has("shop_token")) {
						receiveEvent.setShopToken(jsonObject
								.getString("shop_token"));
					}
					return receiveEvent;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		// Shopping and home banners share the BannerResult shape.
		case GET_SHOPPING_BANNER_JSON:
		case HOME_GET_BANNER_JSON:
			BannerResult bannerResult = gson.fromJson(info,
					new TypeToken<BannerResult>() {
					}.getType());
			return bannerResult;
		case HOME_GET_CATEGORY_JSON:
			Category category = gson.fromJson(info,
					new TypeToken<Category>() {
					}.getType());
			return category;
		// Only the "goodlist" array inside result is kept; a missing array is logged and the
		// branch returns null.
		case HOME_GET_SUPERRECOMMEND_JSON:
			try {
				JSONObject object = new JSONObject(info);
				List<NormalGoods> goodslist = gson.fromJson(object
						.getJSONArray("goodlist").toString(),
						new TypeToken<List<NormalGoods>>() {
						}.getType());
				return goodslist;
			} catch (JSONException e) {
				LogUtils.d(e.toString());
			}
			break;
		case GET_HOT_WORDS_JSON: {
			HotWords hotWords = gson.fromJson(info,
					new TypeToken<HotWords>() {
					}.getType());
			return hotWords;
		}
		case GET_SUGGEST_WORDS_JSON:
			SuggestWords suggestWords = gson.fromJson(info,
					new TypeToken<SuggestWords>() {
					}.getType());
			return suggestWords;
		case GET_FEED_REPLY_JSON: {
			FeedResult feedbean = gson.fromJson(info,
					new TypeToken<FeedResult>() {
					}.getType());
			return feedbean;
		}
		case GET_GOODS_DETAIL_JSON: {
			return parserGoodsDetail(info, gson);
		}	
		case SEARCH_JSON:
			SearchResult searchResult = gson.fromJson(info,
					new TypeToken<SearchResult>() {
					}.getType());
			return searchResult;
		case THEME_CONTENT_JSON:
			NormalsGoodsList specialListResult = gson.fromJson(info,
					new TypeToken<NormalsGoodsList>() {
					}.getType());
			return specialListResult;
		case USER_ADDRESS_NEAR_ADDRESS_JSON:
			NearAddressResult nearAddressResult = gson.fromJson(info,
					new TypeToken<NearAddressResult>() {
					}.getType());
			return nearAddressResult;
		// These address branches parse the full envelope, not the extracted result, so the target
		// types see ret and msg directly.
		case USER_ADDRESS_ADD_NEAR_JSON:
			UserAddNearAddressResult userAddNearAddressResult = gson
					.fromJson(json.toString(),
							UserAddNearAddressResult.class);
			return userAddNearAddressResult;
		case USER_ADDRESS_DEL_ADDRESS_JSON:
			UserDelNearAddress delNearAddress = gson.fromJson(json.toString(),
					UserDelNearAddress.class);
			return delNearAddress;

		case LOTTERY_WIN_JSON: {
			LotteryWinInfo lotteryWinInfo = gson.fromJson(info,
					new TypeToken<LotteryWinInfo>() {
					}.getType());
			return lotteryWinInfo;
		}
		case LOTTERY_JOIN_JSON: {
			LotteryWinInfo joinInfo = gson.fromJson(info,
					new TypeToken<LotteryWinInfo>() {
					}.getType());
			return joinInfo;
		}
		case GOODS_SIMILAR_JSON: {
			GoodsSimilar otherGoodsList = parserGoodsSimilar(info, gson);
			return otherGoodsList;
		}
		case UPDATE_PWD_JSON: {
			// The Response-typed branches here and below parse the whole envelope as a raw
			// Response, so ret, msg and result are all available to the caller.
			Response<?> resultResponse = gson.fromJson(json.toString(),
					Response.class);
			return resultResponse;
		}
		case SET_PCCODE_JSON: {
			Response<?> checkPccodeResponse = gson.fromJson(json.toString(),
					Response.class);
			return checkPccodeResponse;
		}
		case SEND_CODE_USER_JSON: {
			Response<?> resultResponse = gson.fromJson(json.toString(),
					Response.class);
			return resultResponse;
		}
		case GET_CODELIST_JSON: {
			CodeList codeLists = gson.fromJson(info, CodeList.class);
			return codeLists;
		}
		case GET_PROFILE_JSON: {
			ExtendProfile extProfile = gson.fromJson(info, ExtendProfile.class);
			return extProfile;
		}
		// Returns only the "detail" field's text, or an empty string when it is absent or the
		// result is not a JSON object.
		case GOODS_DESCRIPTION_JSON: {
			String description = parseGoodsDescription(info);
			return description;
		}
		// These acknowledgements return the raw result text unchanged.
		case SAVE_FEED_REPLY_JSON: {
			String Str = info;
			return Str;
		}
		case CLEAR_REPLY_JSON: {
			String StrClearRes = info;
			return StrClearRes;
		}
		case PUSH_SWITCH__JSON: {
			String Strswivh = info;
			return Strswivh;
		}
		// The Gson parse is followed by copying "addressid" into the id, because the server names
		// it differently from the entity's field. An empty result makes both steps produce
		// nothing, and null is returned.
		case ADD_ADDRESS_JSON: {
			ShoppingAddress address = gson.fromJson(info,
					ShoppingAddress.class);
			try {
				JSONObject jsonObject = new JSONObject(info);
				if (jsonObject.has("addressid")) {
					String id = jsonObject.getString("addressid");
					address.setId(id);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return address;
		}
		case DELETE_ADDRESS_JSON: {
			Response<?> resultResponse = gson.fromJson(json.toString(),
					Response.class);
			return resultResponse;
		}
		// An empty result object returns the empty string instead of a list, so callers must check
		// the type before casting.
		case ADDRESS_LIST_JSON: {
			if("{}".equals(info)) {
				return "";
			} else {
				List<ShoppingAddress> addresslist = gson.fromJson(
						info, new TypeToken<List<ShoppingAddress>>() {
						}.getType());
				return addresslist;
			}
		}
		// Parsed through a raw Map with Gson's default mapping, and only "jumpurl" is returned.
		// Any parse or cast failure is swallowed, giving null.
		case GET_JUMP_URL_JSON: {
			try {
				Map<String, String> map = gson.fromJson(info, Map.class);
				return map.get("jumpurl");
			} catch (Exception e) {
				//can not parse
			}
			break;
		}
		// Both category actions yield a list of SecondCategoryEntity. Parse errors are swallowed
		// and return null.
		case GET_SECOND_CATEGORY_JSON: // Intended fall through
		case GET_CATE_SUB_CATEGORY_JSON: {
			try {
				List<SecondCategoryEntity> scList = gson.fromJson(info, new TypeToken<List<SecondCategoryEntity>>(){}.getType());
				return scList;
			}catch (Exception e) {}
			break;
		}
		// Gson maps a JSON boolean to Boolean, so {"ret":true} returns Boolean.TRUE. A non-boolean
		// ret fails the cast, which is caught, and null is returned.
		case DEL_MYCOMMENT_BY_ID_JSON: {
			try {
				Map<String, Object> map = gson.fromJson(info, Map.class);
				Boolean b = (Boolean)map.get("ret");
				return b;
			}catch (Exception e) {
				//just can not get
			}
			break;
		}
		case GET_MYCOMMENTS_BY_ID_JSON: {
			try {
				MyCommentsListResult result = gson.fromJson(info,MyCommentsListResult.class);
				return result;
			}catch (Exception e) {
				//cannot parse
			}
			break;
		}
		// Parse failures are swallowed, so the caller sees null rather than an exception.
		case GOODS_COMMNET_LIST_JSON:
			try {
				CommentList commentList = gson.fromJson(info,
						CommentList.class);
				return commentList;
			} catch (Exception e) {
			}
			break;
		case GET_ORDERINFO_FOR_PAY_JSON: {
			OrderPayNormalEntity orderPayNomal = gson.fromJson(info, OrderPayNormalEntity.class);
			return orderPayNomal;
		}
		case SUBMIT_ORDER_JSON: {
			BalancePayEntity balance = gson.fromJson(info, BalancePayEntity.class);
			return balance;
		}
		case PAY_CHECK_JSON: {
			Response<?> checkPayment = gson.fromJson(json.toString(),
					Response.class);
			return checkPayment;
		}
		case SHOP_SELECT_SUBGOODS_JSON: {
			GoodsSpecificationEntity entity = gson.fromJson(info,
					GoodsSpecificationEntity.class);
			return entity;
		}
		case GOODS_DETAIL_REFRESH_JSON:
			GoodsDetailRefresh goodsDetailRefresh = parseGoodsDetailRefresh(
					info, gson);
			return goodsDetailRefresh;
		case MODIFY_ADDRESS_JSON: {
			Response<?> resultResponse = gson.fromJson(json.toString(),
					Response.class);
			return resultResponse;
		}
		case GET_COLLECTION_LIST_JSON: {
			CollecionListInfo collectionList = gson.fromJson(info,
					CollecionListInfo.class);
			return collectionList;
		}
		case GET_LETTER_LIST_JSON:
		{
			LetterListInfo letterListInfo = gson.fromJson(info,
					LetterListInfo.class);
			return letterListInfo;
		}
		case GET_SYSTEM_LIST_JSON: {
			LetterListInfo letterSystemListInfo = gson.fromJson(info,
					LetterListInfo.class);
			return letterSystemListInfo;
		}
		case GET_UNREAD_LETTER_COUNT_JSON: {
			LetterListInfo letterSystemCountInfo = gson.fromJson(info,
					LetterListInfo.class);
			return letterSystemCountInfo;
		}
		case DEL_SYSTEM_LETTER_JSON: // Intended fall through
		case DEL_LETTER_JSON: {
			Response<?> delMessageResponse = gson.fromJson(json.toString(),
					Response.class);
			return delMessageResponse;
		}
		case GET_RECOMMEND_LIST_JSON: {
			RecommendGoodsList recommendList = gson.fromJson(info,
					RecommendGoodsList.class);
			return recommendList;
		}
		case GET_MC_JSON: {
			Response<?> quickBuieyResponse = gson.fromJson(json.toString(),
					Response.class);
			return quickBuieyResponse;
		}

		case BIND_PHONE_NUMBER_JSON: {
			BindNumberRequest bindRequset = gson.fromJson(info,
					BindNumberRequest.class);
			return bindRequset;
		}
		case SEND_NEW_VER_CODE_JSON: {
			Response<?> sendNewMobileResponse = gson.fromJson(json.toString(),
					Response.class);
			return sendNewMobileResponse;
		}
		case GOODS_SHOP_GOODS_JSON: {
			ShopGoods shopGoods = parseShopGoods(info, gson);
			return shopGoods;
		}
		case SHOP_SHOPADDRESS_JSON: {
			BranchDetailList branchDetailList = parseShopAddress(info, gson);
			return branchDetailList;
		}
		// An anonymous TypeToken is used even though CheckBuy is not generic; the result is the
		// same as passing the class.
		case GOODS_DETAIL_CHECK_BUY_JSON: {
			CheckBuy checkBuy = gson.fromJson(info, new TypeToken<CheckBuy>() {
			}.getType());
			return checkBuy;
		}
		// Reuses the shop-address parser, so this action yields the same BranchDetailList shape.
		case GET_GOODSATTRIBUTE_GOODSFD_JSON:
			BranchDetailList branchDetailList2 = parseShopAddress(info, gson);
			return branchDetailList2;
		case GET_UPDATE_DATA_JSON: {
			return parseUpdateAllJson(gson, info);
		}
		// A PayPayWays is returned only when result has "flag" equal to 1. A missing flag, any
		// other value, or a JSON error gives null.
		case PAY_GET_PAY_WAYS_JSON: {
			try {
				JSONObject object = new JSONObject(info);
				if (object.has("flag")) {
					int flag = object.getInt("flag");
					if (flag == 1) {
						PayPayWays payWays = gson.fromJson(info,
								new TypeToken<PayPayWays>() {
								}.getType());
						return payWays;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		// The payment entity depends on both the envelope's result and the payId chosen by the
		// caller, so the whole envelope is passed instead of info.
		case PAY_NEW_JSON:
		case PAY_PAYMENT_PAY_JSON: {
			try {
				return changePayBean(json, payId, gson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case GOODS_GET_ORDER_INFO_JSON: {
			ArrayList<OrderInfo> listattribute = gson.fromJson(info,
					new TypeToken<ArrayList<OrderInfo>>() {
					}.getType());
			return listattribute;
		}
		case GOODS_AROUND_JSON: {
			ShopAroundGoods goodsAround = parseGoodsAround(info, gson);
			return goodsAround;
		}
		case COUPON_LIST_JSON: {
			CouponList couponList = gson.fromJson(info,
					new TypeToken<CouponList>() {
					}.getType());
			return couponList;
		}
		case CUSTOM_GOODS_JSON: {
			CustomGoods customGoods = gson.fromJson(info,
					new TypeToken<CustomGoods>() {
					}.getType());
			return customGoods;
		}
		case COUPON_RECHARGE_JSON: {
			Message mes = gson.fromJson(info, new TypeToken<Message>() {
			}.getType());
			return mes;
		}
		// These notification actions ignore the result and return a fixed confirmation message.
		case APNS_UPLOADDEVICE_JSON://上传设备ID
		{
			return "上传成功！";
		}
		case APNS_OPENMSG_JSON://打开消息通知
		{
			return "上传成功！";
		}
		case EPURES_MY_JSON://查询用户名下我的环保币
		{
			EpuresHtml html = gson.fromJson(info, new TypeToken<EpuresHtml>(){}.getType());
			return html;
		}
		case EPURES_REDORDS_JSON://查询环保币交易历史
		{
			EpuresHtml Rhtml = gson.fromJson(info, new TypeToken<EpuresHtml>(){}.getType());
			return Rhtml;
		}
		case ORDER_ORDERLIST_JSON:
		{
			OrdersList ordersList = gson.fromJson(info, new TypeToken<OrdersList>(){}.getType());
			return ordersList;
		}
		// Cancellation ignores the result content and returns a fixed message.
		case ORDER_CANCEL_ORDER_JSON: {
			return "成功取消订单";
		}
		case ORDER_DETAILS_JSON: {
			OrderItem orderItem = gson.fromJson(info,new TypeToken<OrderItem>(){}.getType());
			return orderItem;
		}
		case DELETE_PAIDORDER_JSON: {
			LogUtils.i("info:" + info);
			// The answer's result is a plain message, which the object/array reading above leaves out
			if (info.length() == 0) {
				// optString converts a primitive result to text, or returns null when result is
				// absent. For example {"ret":10000,"result":"done"} leaves info empty, so this
				// returns "done".
				return json.optString("result", null);
			}
			String deletePaidorder = gson.fromJson(info,new TypeToken<String>(){}.getType());
			return deletePaidorder;
		}

		case GET_QRCODE_URL_JSON: {
			// The envelope is parsed first, then its result is replaced by the "html" field inside
			// result. If result is not an object, or has no "html", the result is set to "".
			Response url = gson.fromJson(json.toString(), Response.class);
			try {
				JSONObject rethtml = new JSONObject(json.getString("result"));
				url.setResult(rethtml.getString("html"));
			} catch (JSONException e) {
				url.setResult("");
			}
			return url;
		}
		case SELF_CHECK_COUPON_JSON:
		{
			SelfTestCodes selfCode = gson.fromJson(info,new TypeToken<SelfTestCodes>(){}.getType());
			return selfCode;
		}
		case COMMENT_JSON:
		{
			return "评论成功！";
		}
		case SELF_TEST_CODES_JSON:
		{
			SelfTestCodes selfTestCodes = gson.fromJson(info,SelfTestCodes.class);
			return selfTestCodes;
		}
		// optString yields "" when "html" is missing, so only a malformed result reaches the
		// catch; the empty default is returned either way.
		case TRADE_REFUND_REFUND_CHECK_JSON:
		{
			String refundHtml = "";
			try {
				JSONObject jsonResult = new JSONObject(info);
				refundHtml = jsonResult.optString("html");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return refundHtml;
		}
		case TRADE_REFUND_REFUND_INFO_JSON:
		{
			RefundInfo refundInfo = gson.fromJson(info, RefundInfo.class);
			return refundInfo;
		}
		case LETTER_NEW_JSON:
		{
			LetterNewResult letterNewResult = gson.fromJson(info, LetterNewResult.class);
			return letterNewResult;
		}
		case PUSH_SHOP_INFO_JSON:
		{
			PushShopInfoEntity pushShopInfoEntity = gson.fromJson(info, PushShopInfoEntity.class);
			return pushShopInfoEntity;
		}
		case ACTION_UPGRADE_JSON:
		{
			UpgradeInfo upgradeInfo = gson.fromJson(info, new TypeToken<UpgradeInfo>(){}.getType());
			return upgradeInfo;
		}
		case LOTTERY_JSON:
		{
			GoodsLottery goodsLottery = gson.fromJson(info,new TypeToken<GoodsLottery>(){}.getType());
			return goodsLottery;
		}
		case PUSH_SHOPINFONEW_JSON:
		{
			PushShopInfoNew pushShopInfoNew = gson.fromJson(info, new TypeToken<PushShopInfoNew>(){}.getType());
			return pushShopInfoNew;
		}
		case PAY_STATUS_JSON:
		{
			PayStatus payStatus = gson.fromJson(info, new TypeToken<PayStatus>(){}.getType());
			return payStatus;
		}
		case GOODS_BUYOTHERGOODS_JSON:
		{
			BuyOtherGoodsEntity bugOtherGoodsEntity = gson.fromJson(info, new TypeToken<BuyOtherGoodsEntity>(){}.getType());
			return bugOtherGoodsEntity;
		}
		case USER_DELIVERY_JSON:
		{
			Deliver deliver = gson.fromJson(info, new TypeToken<Deliver>(){}.getType());
			return deliver;
		}
		case LAUCH_CONFIGURATION_JSON:
		{
			LauchConfiguration lauchConfiguration = gson.fromJson(info, new TypeToken<LauchConfiguration>(){}.getType());
			// Attaches the webtime stored by getResponse. That is this response's header when
			// present, otherwise the value from an earlier response.
			lauchConfiguration.setWebtime(webtime);
			return lauchConfiguration;
		}
		case WELROLIO_ACTIVITIES_JSON:
		{
			ActivitesHtml activitesHtml = gson.fromJson(info, new TypeToken<ActivitesHtml>(){}.getType());
			return activitesHtml;
		}
		case SHAKE_REQUEST_JSON : 
		{
			Shake shake = gson.fromJson(info, new TypeToken<Shake>(){}.getType());
			return shake;
		}
		case SHAKE_ADVERT_REQUEST_JSON : 
		{
			ShakePage shakePage = gson.fromJson(info, new TypeToken<ShakePage>(){}.getType());
			return shakePage;
		}
		case SHAKE_ADVERT_ADDCHANCE_JSON : 
		{
			ShakeShareResult shakeShareResult = gson.fromJson(info, new TypeToken<ShakeShareResult>(){}.getType());
			return shakeShareResult;
		}
		// Unlike the other Response branches, these two parse the extracted result rather than the
		// envelope.
		case CODE_DELAY_CONFIRM_JSON : 
		case CODE_CONFIRM_JSON : 
		{
			Response confirm = gson.fromJson(info, new TypeToken<Response>(){}.getType());
			return confirm;
		}
		case TODAY_RECOMMEDN_JSON : 
		{
			TodayRecommend todayRecommend = gson.fromJson(info, TodayRecommend.class);
			return todayRecommend;
		}
		case GET_COMMENT_INFO_JSON : 
		{
			PreCommentInfo commentInfo = gson.fromJson(info, PreCommentInfo.class);
			return commentInfo;
		}
		case COMMENT_UPLOAD_IMG_JSON : 
		{
			CommentUploadImg commentUploadImg = gson.fromJson(info, CommentUploadImg.class);
			return commentUploadImg;
		}
		case COMMENT_ADD_COMMENT_JSON : 
		{
			CommentAddComment addComment = gson.fromJson(info, CommentAddComment.class);
			return addComment;
		}
		case COMMENT_EDIT_COMMENT_JSON : 
		{
			CommentEditComment editComment = gson.fromJson(info, CommentEditComment.class);
			return editComment;
		}
		case COMMENT_DEL_IMG_JSON : 
		{
			CommentDelImg delImg = gson.fromJson(info, CommentDelImg.class);
			return delImg;
		}
		case USER_SETTING_JSON : 
		{
			Message message = gson.fromJson(info, Message.class);
			return message;
		}
		case GET_SEC_KILL_GOODS_JSON :
		{
			SecKillGoods killGoods = gson.fromJson(info, SecKillGoods.class);
			return killGoods;
		}
		case USER_UPLOAD_IMG_JSON :
		{
			UserUploadImg userUploadImg = gson.fromJson(info, UserUploadImg.class);
			return userUploadImg;
		}
		// Returns the result as a JSONObject, or null when it cannot be parsed, for example when
		// info is empty.
		case GET_ALI_USERINFO_JSON :
		{
			JSONObject jsonOBJ = null;
			try {
				jsonOBJ = new JSONObject(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonOBJ;
		}
		case COMPLETE_ACCOUNT_JSON : 
		{
			Response<?> rsp = gson.fromJson(json.toString(), Response.class);
			return rsp;
		}
		case GET_SHOP_INFO_JSON:
		{
			ShopSimpleInfo shopinfo = gson.fromJson(info, ShopSimpleInfo.class);
			return  shopinfo;
		}
		case GET_SHOP_GOODSVOUCHER_JSON:
		{
			ShopGoods shopGood = gson.fromJson(info, ShopGoods.class);
			return  shopGood;
		}
		case GET_SHOP_COMMENT_JSON:
		{
			GoodsDetailCommentList shopComments = gson.fromJson(info, GoodsDetailCommentList.class);
			return  shopComments;
		}
		case GET_SHOP_COMMENT_LIST_JSON:
		{
			CommentList commentList = gson.fromJson(info, CommentList.class);
			return  commentList;
		}
		case GET_WITHDRAWABLE_JSON:
		{
			WithdrawableInfo withdrawableInfo = gson.fromJson(info, WithdrawableInfo.class);
			return  withdrawableInfo;
		}
		// These merchant actions return the raw result text; toString on a String returns the same
		// text.
		case ADD_MERCHANT_TO_COLLECTION_JSON:
		{
			return info.toString();
		}
		case DEL_COLLECTED_MERCHANT_JSON:
		{
			return info.toString();
		}
		case REPORT_MERCHANT_INFO_ERROR_JSON:
		{
			return info.toString();
		}
		case GET_COLLECTED_MERCHANT_LIST_JSON:
		{
			MyCollectedBizList myCollectedBizList = gson.fromJson(info, MyCollectedBizList.class);
			return  myCollectedBizList;
		}
		case MERCHANT_SETTLED_IN_JSON:
		{
			MerchantSettledInfo merchantSettledInfo = gson.fromJson(info, MerchantSettledInfo.class);
			return merchantSettledInfo;
		}
		// The count is read from the envelope's msg, not from result. org.json converts a numeric
		// string, so "5" gives 5; anything non-numeric leaves 0, returned as an Integer.
		case MERCHANT_SETTLED_COUNT_JSON:
		{
			int msg = 0;
			try {
				msg = json.getInt("msg");
			} catch (JSONException e) {
			}
			return msg;
		}
		case GET_SHOPPING_THEME_DETAIL_JSON:
		{
			ThemeDetail themeDetail = gson.fromJson(info, ThemeDetail.class);
			return themeDetail;
		}
        case GET_SHOPPING_THEME_LIST_JSON:
		{
			ThemeList themeList = gson.fromJson(info, ThemeList.class);
			return themeList;
		}
        case TUJIA_PRICE_LIST_JSON:
        {
            TuJiaPriceResponse priceResponse = gson.fromJson(info, TuJiaPriceResponse.class);
            return priceResponse;
        }
        case ROOMDETAIL_TUJIA_JSON:
        {
            RoomDetailEntity roomDetail = gson.fromJson(info, RoomDetailEntity.class);
            return roomDetail;
        }
        case REG_SHOP_JSON: {
			ShopUserInfo shopuser = gson.fromJson(info, ShopUserInfo.class);
			return shopuser;
		}
        case YILONG_PRICE_LIST_JSON:
		{
			ELongPriceList pricelist = gson.fromJson(info, ELongPriceList.class);
			return pricelist;
		}
        case YILONG_ARRIVAL_TIME_JSON:
		{
			ElongArrivalTime time = gson.fromJson(info, ElongArrivalTime.class);
			return time;
		}
        case HTML_REQUEST_JSON:
		{
			HtmlRequestWap htmlRequestWap = gson.fromJson(info, HtmlRequestWap.class);
			return htmlRequestWap;
		}
		// Unlisted actions return the initial null output.
		default:
			break;
		}

		// Reached by branches that break; it returns output, which is null unless a branch such as
		// the quick-login ones set it.
		return output;
	}
	/**
	 * Builds the payment entity from the envelope's "result" object; with no result key it returns
	 * null. For every payId a result holding "trade_message" becomes a BalancePayEntity first.
	 * Otherwise the payId picks the gateway type. Ids 2, 5, 6, 13 and unlisted ids produce a
	 * PayWap, and each entity is stamped with the payId.
	 */
	private static Object changePayBean(JSONObject json, int payId, Gson gson) throws JSONException {
		Object object = null;
		if (json.has("result")) {
			JSONObject jsonObject = json.getJSONObject("result");
			switch (payId) {
			case 0:
				// For payId 0 only the balance form is tried, so a result without "trade_message"
				// returns null.
				object = isBalance(jsonObject, object, gson);
				break;
			case 2:
			case 5:
			case 6:
			case 13:
				// isBalance is evaluated twice, once for the test and once for the value; each
				// call parses anew, and the second instance is returned.
				if (isBalance(jsonObject, object, gson) != null) {
					object = isBalance(jsonObject, object, gson);
				}else {
					PayWap payWap = new PayWap();
					payWap = gson.fromJson(jsonObject.toString(),
							new TypeToken<PayWap>() {
							}.getType());
					payWap.setPayId(payId);
					object = payWap;
				}
				break;
			case 4:
				if (isBalance(jsonObject, object, gson) != null) {
					object = isBalance(jsonObject, object, gson);
				}else {
					UnionPayEntity unionPayEntity = new UnionPayEntity();
					unionPayEntity = gson.fromJson(jsonObject.toString(),
							new TypeToken<UnionPayEntity>() {
							}.getType());
					unionPayEntity.setPayId(payId);
					object = unionPayEntity;
				}
				break;
			case 8:
				if (isBalance(jsonObject, object, gson) != null) {
					object = isBalance(jsonObject, object, gson);
				}else {
					// With "pay_goto" equal to "4" the result becomes a UMPPayEntity, and the
					// break leaves the switch at once. Any other value, or no key, falls back to a
					// PayWap.
					if (jsonObject.has("pay_goto")) {
						String payGoto = jsonObject.getString("pay_goto");
						if (!Tools.isNull(payGoto) && "4".equals(payGoto)) {
							UMPPayEntity umpPayEntity = new UMPPayEntity();
							umpPayEntity = gson.fromJson(jsonObject.toString(), new TypeToken<UMPPayEntity>(){}.getType());
							umpPayEntity.setPayId(payId);
							object = umpPayEntity;
							break;
						}
					}
					PayWap preBank = new PayWap();
					preBank = gson.fromJson(jsonObject.toString(),
							new TypeToken<PayWap>() {
							}.getType());
					preBank.setPayId(payId);
					object = preBank;
				}
				break;
			case 9:
				if (isBalance(jsonObject, object, gson) != null) {
					object = isBalance(jsonObject, object, gson);
				}else {
					ChinaBankEntity chinaBankEntity = new ChinaBankEntity();
					chinaBankEntity = gson.fromJson(jsonObject.toString(),
							new TypeToken<ChinaBankEntity>() {
							}.getType());
					chinaBankEntity.setPayId(payId);
					object = chinaBankEntity;
				}
				break;
			case 10:
				if (isBalance(jsonObject, object, gson) != null) {
					object = isBalance(jsonObject, object, gson);
				}else {
					WeiXinPayEntity weiXinPayEntity = new WeiXinPayEntity();
					weiXinPayEntity = gson.fromJson(jsonObject.toString(), new TypeToken<WeiXinPayEntity>(){}.getType());
					weiXinPayEntity.setPayId(payId);
					// The payReq fields are copied by hand from the raw JSON because the server's
					// lowercase keys, such as "appid" and "package", differ from the field names.
					// Any missing key throws JSONException, and parseResponse then returns null.
					weiXinPayEntity.getPayReq().appId = jsonObject.getJSONObject("payReq").getString("appid");
					weiXinPayEntity.getPayReq().partnerId = jsonObject.getJSONObject("payReq").getString("partnerid");
					weiXinPayEntity.getPayReq().prepayId = jsonObject.getJSONObject("payReq").getString("prepayid");
					weiXinPayEntity.getPayReq().packageValue = jsonObject.getJSONObject("payReq").getString("package");
					weiXinPayEntity.getPayReq().nonceStr = jsonObject.getJSONObject("payReq").getString("noncestr");
					weiXinPayEntity.getPayReq().timeStamp = jsonObject.getJSONObject("payReq").getString("timestamp");
					weiXinPayEntity.getPayReq().sign = jsonObject.getJSONObject("payReq").getString("sign");
					object = weiXinPayEntity;
				}
				break;
			case 11:
				if (isBalance(jsonObject, object, gson) != null) {
					object = isBalance(jsonObject, object, gson);
				}else {
					AlipayMiniEntity alipayMiniEntity = new AlipayMiniEntity();
					alipayMiniEntity = gson.fromJson(jsonObject.toString(),
							new TypeToken<AlipayMiniEntity>() {
							}.getType());
					alipayMiniEntity.setPayId(payId);
					object = alipayMiniEntity;
				}
				break;
			default:
				if (isBalance(jsonObject, object, gson) != null) {
					object = isBalance(jsonObject, object, gson);
				}else {
					PayWap payWap = new PayWap();
					payWap = gson.fromJson(jsonObject.toString(),
							new TypeToken<PayWap>() {
							}.getType());
					payWap.setPayId(payId);
					object = payWap;
				}
				break;
			}
		}
		return object;
	}

	/**
	 * Returns a BalancePayEntity whenever the result carries "trade_message", whatever the payment
	 * method. A Gson failure is logged and gives null, so callers then build the method-specific
	 * entity. The object argument is not read.
	 */
	private static BalancePayEntity isBalance(JSONObject jsonObject, Object object, Gson gson) {
		if (jsonObject.has("trade_message")) {
			try {
				BalancePayEntity balance = new BalancePayEntity();
				balance = gson.fromJson(jsonObject.toString(),
						new TypeToken<BalancePayEntity>() {
						}.getType());
				return balance;
			} catch (Exception e) {
				LogUtils.d(e.getMessage());
				return null;
			}
		}else {
			return null;
		}
	}

	/**
	 * Parses the result as ShopAroundGoods; empty input gives null.
	 */
	private static ShopAroundGoods parseGoodsAround(String info, Gson gson) {
		ShopAroundGoods shopAroundGoods = gson.fromJson(info,
				new TypeToken<ShopAroundGoods>() {
				}.getType());
		return shopAroundGoods;
	}

	/**
	 * Shared by the shop-address and goods-branch actions, which both yield a BranchDetailList.
	 */
	private static BranchDetailList parseShopAddress(String info, Gson gson) {
		BranchDetailList branchDetailList = gson.fromJson(info,
				new TypeToken<BranchDetailList>() {
				}.getType());
		return branchDetailList;
	}

	private static ShopGoods parseShopGoods(String info, Gson gson) {
		ShopGoods shopGoods = gson.fromJson(info,
				new TypeToken<ShopGoods>() {
				}.getType());
		return shopGoods;
	}

	private static GoodsDetailRefresh parseGoodsDetailRefresh(String info,
			Gson gson) {
		GoodsDetailRefresh goodsDetailRefresh = gson.fromJson(info,
				new TypeToken<GoodsDetailRefresh>() {
				}.getType());
		return goodsDetailRefresh;
	}

	/**
	 * Returns "" rather than null when the result is not valid JSON or has no "detail", so callers
	 * always get a String.
	 */
	private static String parseGoodsDescription(String info) {
		String resultString = "";
		try {
			JSONObject json = new JSONObject(info);
			if (json.has("detail")) {
				String description = json.getString("detail");
				resultString = description;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	private static GoodsSimilar parserGoodsSimilar(String info, Gson gson) {
		GoodsSimilar goodsSimilar = gson.fromJson(info,
				new TypeToken<GoodsSimilar>() {
				}.getType());
		return goodsSimilar;
	}

	/**
	 * Public, unlike the other parsers, so goods-detail JSON can be parsed with the caller's own
	 * Gson.
	 */
	public static Object parserGoodsDetail(String info, Gson gson) {
		GoodsDetail goodsDetail = gson.fromJson(info,
				new TypeToken<GoodsDetail>() {
				}.getType());
		return goodsDetail;
	}

	/**
	 * Merges every entry of the update array into a single UpdateDataSet. Type 1 sets categories
	 * from update_data.categories.category, type 2 sets districts and subways, and type 3 sets pay
	 * ways. Unknown types are skipped, and a later entry of the same type overwrites an earlier
	 * one. A JSON error stops the loop but returns what was set so far.
	 */
	private static Object parseUpdateAllJson(Gson gson, String json) {
		UpdateDataSet result = new UpdateDataSet();
		try {
			JSONArray ja = new JSONArray(json);
			int length = ja.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = ja.getJSONObject(i);
				int type = jsonObject.getInt("update_type");
				switch (type) {
				case 1: {
					JSONObject jsonObjectCategory = new JSONObject();
					jsonObjectCategory = jsonObject.getJSONObject("update_data")
							.getJSONObject("categories");
					JSONArray jsonArray = new JSONArray();
					// Only the "category" array under "categories" is kept; other fields of the
					// categories object are dropped.
					ArrayList<com.welrolio.groupurchasing.vo.updatedata.Category> listCategories = gson.fromJson(jsonObjectCategory.getJSONArray("category").toString(),
							new TypeToken<ArrayList<com.welrolio.groupurchasing.vo.updatedata.Category>>() {
						}.getType());
					result.setCategorys(listCategories);
					break;
				}
				case 2: {
					JSONObject jsonObjectDistrict = new JSONObject();
					jsonObjectDistrict = jsonObject.getJSONObject("update_data");
					JSONArray jsonArray1 = new JSONArray();
					JSONArray jsonArray2 = new JSONArray();
					// Both arrays must be present, since getJSONArray throws on a missing key and
					// ends the whole loop.
					jsonArray1 = jsonObjectDistrict.getJSONArray("districts");
					jsonArray2 = jsonObjectDistrict.getJSONArray("subways");
					ArrayList<District> listDistrict = gson.fromJson(
							jsonArray1.toString(), new TypeToken<ArrayList<District>>() {
					}.getType());
					ArrayList<Subway> listSubway = gson.fromJson(
							jsonArray2.toString(), new TypeToken<ArrayList<Subway>>() {
					}.getType());
					result.setDistricts(listDistrict);
					result.setSubways(listSubway);
					break;
				}
				case 3: {
					JSONObject jsonObjectpayWays = new JSONObject();
					jsonObjectpayWays = jsonObject.getJSONObject("update_data");
					// The whole update_data object is parsed as Payways, not a nested field.
					Payways payways = gson.fromJson(jsonObjectpayWays.toString(),
							new TypeToken<Payways>() {
							}.getType());
					result.setPayWays(payways);
					break;
				}
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike parseUpdateAllJson, keeps only one result: each recognised entry replaces the
	 * previous one. For [{"update_type":1,...},{"update_type":2,...}] the return is the
	 * DistrictUpdate. Entries are parsed whole, including update_type, and an error mid-loop
	 * returns the last one parsed.
	 */
	private static Object parseUpdateJson(Gson gson, String json) {
		Object object = null;
		try {
		JSONArray ja = new JSONArray(json);
		int length = ja.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = ja.getJSONObject(i);
			int type = jsonObject.getInt("update_type");
			switch (type) {
			case 1: {
				CateUpdate cateResult = gson.fromJson(jsonObject.toString(),
						new TypeToken<CateUpdate>() {
						}.getType());
				object = cateResult;
				break;
			}
			case 2: {
				DistrictUpdate disResult = gson.fromJson(jsonObject.toString(),
						new TypeToken<DistrictUpdate>() {
						}.getType());
				object = disResult;
				break;
			}
			default:
				break;
			}
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * "goods_list" is checked first, so a result holding both keys is read as NormalsGoodsList. A
	 * result with neither key, or invalid JSON, returns null.
	 */
	private static Object parseGoodsList(Gson gson,String json) {
		Object object = null;
		try {
			JSONObject ja = new JSONObject(json);
			if (ja.has("goods_list")) {
				NormalsGoodsList normalsGoodsResutl = gson.fromJson(
						json, new TypeToken<NormalsGoodsList>() {}.getType());
				object = normalsGoodsResutl;
			} else if (ja.has("fd_list")) {
				FoodsGoodsList foodsGoodsResult = gson.fromJson(
						json, new TypeToken<FoodsGoodsList>() {}.getType());
				object = foodsGoodsResult;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

}
