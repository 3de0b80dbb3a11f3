package com.welrolio.groupurchasing.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.melnodex.utils.LogUtils;
import com.melnodex.vo.CacheData;
import com.melnodex.vo.Log;
import com.melnodex.vo.LogEntity;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.WelrolioPrice;
import com.welrolio.groupurchasing.entity.MerchantInfo;
import com.welrolio.groupurchasing.vo.HistoryRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 查询/删除/插入数据库
 */
public class DBUtils {

    /**
     * 插入日志
     * <p/>
     *
     * @param context
     * @param logEntity
     * @return
     */
    public static Uri insertLog(Context context, LogEntity logEntity) {
        // Maps the LogEntity onto the log table's columns: content, module, level, network and
        // create_time.
        ContentValues values = new ContentValues();
        Uri rUri = null;
        try {
            values.put("content", logEntity.getLogContent());
            values.put("module", logEntity.module);
            values.put("level", logEntity.level);
            values.put("network", logEntity.network);
            values.put("create_time", logEntity.createTime);
            // The returned Uri is the provider's id for the new row. It stays null when put or
            // insert throws, because the exception is only logged.
            rUri = context.getContentResolver()
                    .insert(WelrolioProvider.LOG_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return rUri;
    }

    /**
     * 获取日志
     * <p/>
     *
     * @param context
     * @param mod
     * @param level
     * @return
     */
    public static ArrayList<LogEntity> submitLogs(Context context, String mod, int level) {
        // Stays null when the provider returns no cursor, so callers must tell a null result apart
        // from an empty list.
        ArrayList<LogEntity> datas = null;
        // 只提交特定module/level的logs日志
        String selection = "level >= ? AND module == ?";
        // String.valueOf(mod) turns a null module into the text "null", so the query still runs
        // with that as its argument.
        String[] selectionArgs = new String[]{String.valueOf(level), String.valueOf(mod)};
        Cursor cursor = context.getContentResolver().query(WelrolioProvider.LOG_CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor != null) {
            datas = new ArrayList<LogEntity>();
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LogEntity logEntity = new LogEntity(context, mod, level);
                // Module and level are set from the request, not from the row. A stored row with
                // level 5 fetched with level 3 comes back with level 3.
                logEntity.module = mod;
                logEntity.level = level;
                logEntity.network = cursor.getString(
                        cursor.getColumnIndex("network"));
                logEntity.setLogContent(cursor.getString(
                        cursor.getColumnIndex("content")));
                // create_time is read as an int here, while getAllLog reads the same column as a
                // string.
                logEntity.createTime = cursor.getInt(
                        cursor.getColumnIndex("create_time"));
                datas.add(logEntity);
                cursor.moveToNext();
            }
            // The cursor is closed only after a normal pass, because this method has no
            // try/finally. An exception while reading leaves it open and reaches the caller.
            cursor.close();
        }
        return datas;
    }

    /**
     * 删除日志
     *
     * @param context
     * @param mod
     * @param level
     */
    public static void delLogs(Context context, String mod, int level) {
        try {
            // Uses the same selection and arguments as submitLogs, so calling this with the same
            // mod and level after a submit removes the rows that were read, plus any matching rows
            // inserted in between.
            String selection = "level >= ? AND module == ?";
            String[] selectionArgs = new String[]{String.valueOf(level), String.valueOf(mod)};
            context.getContentResolver().delete(WelrolioProvider.LOG_CONTENT_URI, selection, selectionArgs);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Reads every log row, whatever its module or level, into Log objects holding only content and
     * create_time (as text).
     */
    public static ArrayList<Log> getAllLog(Context context) {
        ArrayList<Log> log = new ArrayList<Log>();
        ContentResolver cr = context.getContentResolver();
        String selection = null;
        String[] selectionArgs = null;
        Cursor cursor = null;
        try {
            cursor = cr.query(WelrolioProvider.LOG_CONTENT_URI, null, selection, selectionArgs, null);
            // Checking getCount before the do/while is required: the body reads the current row
            // before the first moveToNext, so on an empty cursor it would read an invalid
            // position.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Log itemLog = new Log();
                    itemLog.setContent(cursor.getString(cursor
                            .getColumnIndex("content")));
                    itemLog.setLogtime(cursor.getString(cursor
                            .getColumnIndex("create_time")));
                    log.add(itemLog);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On failure the rows already read stay in the list, so the caller may get a partial
            // result rather than an empty one.
            LogUtils.e(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return log;
    }

    /**
     * 插入缓存
     *
     * @param context
     * @param cacheData
     * @return
     */
    public static Uri insertCache(Context context, CacheData cacheData) {
        // Stores one cache entry of key, value, md5 and create_time. queryCache later looks the
        // entry up by the same key column.
        ContentValues values = new ContentValues();
        Uri rUri = null;
        try {
            values.put("key", cacheData.getKey());
            values.put("value", cacheData.getValue());
            values.put("md5", cacheData.getMd5());
            values.put("create_time", cacheData.getTime());
            rUri = context.getContentResolver()
                    .insert(WelrolioProvider.CACHE_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return rUri;
    }

    /**
     * 查询缓存
     *
     * @param context
     * @param key
     * @return
     */
    public static CacheData queryCache(Context context, String key) {
        ContentResolver cr = context.getContentResolver();
        // Looks up by exact key. If several rows share a key, only the first row the cursor
        // returns is used.
        String selection = "key = ?";
        String[] selectionArgs = new String[]{key};
        CacheData data = null;
        Cursor cursor = null;
        try {
            cursor = cr.query(WelrolioProvider.CACHE_CONTENT_URI, null,
                    selection, selectionArgs, null);
            if (cursor != null) {
                // With no matching row the cursor stays before the first row. The first getString
                // below then throws, the catch logs it, and the method returns a CacheData with
                // none of its fields set. It returns null only when the cursor itself is null or
                // the query throws.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                }
                data = new CacheData();
                data.setKey(cursor.getString(cursor.getColumnIndex(
                        "key")));
                data.setValue(cursor.getString(cursor.getColumnIndex(
                        "value")));
                data.setMd5(cursor.getString(cursor.getColumnIndex(
                        "md5")));
                data.setTime(cursor.getString(cursor.getColumnIndex(
                        "create_time")));
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }

    // 插入搜索历史记录
    public static Uri insertHistoryRecord(Context context, HistoryRecordEntity record) {
        // Writes only userid and content. The _id that getAllHistoryRecord reads back is assigned
        // by the provider.
        ContentValues values = new ContentValues();
        Uri rUri = null;
        try {
            values.put("userid", record.getUserid());
            values.put("content", record.getContent());
            rUri = context.getContentResolver().insert(
                    WelrolioProvider.HISTORY_RECORD_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return rUri;
    }

    // 获取所有的搜索记录
    public static ArrayList<HistoryRecordEntity> getAllHistoryRecord(Context context, String userid) {
        // Stays null only when the query throws. Otherwise the list is created before the cursor
        // is checked, so a null cursor yields an empty list.
        ArrayList<HistoryRecordEntity> mList = null;
        Cursor cusor = null;
        // An empty or null userid becomes "-1". deleteAllHistoryRecord does the same, so history
        // saved without a user is read and cleared under that shared id.
        userid = TextUtils.isEmpty(userid) ? "-1" : userid;
        try {
            cusor = context.getContentResolver().query(WelrolioProvider.HISTORY_RECORD_CONTENT_URI, null, "userid = ?",
                    new String[]{userid}, null);
            mList = new ArrayList<HistoryRecordEntity>();
            if (cusor != null) {
                cusor.moveToFirst();
                while (!cusor.isAfterLast()) {
                    HistoryRecordEntity record = new HistoryRecordEntity();
                    record.setId(cusor.getString(cusor.getColumnIndex("_id")));
                    record.setUserid(cusor.getString(cusor.getColumnIndex("userid")));
                    record.setContent(cusor.getString(cusor.getColumnIndex("content")));
                    mList.add(record);
                    cusor.moveToNext();
                }
                // Closed here and again in the finally block. The second close is wrapped in its
                // own try so a failure there is only logged.
                cusor.close();
            }

        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            try {
                if (cusor != null) {
                    cusor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
        // The query passes no sort order, so this reverses whatever order the provider returned.
        // For example, rows returned as A, B, C come back as C, B, A.
        if (mList != null && mList.size() > 0) {
            Collections.reverse(mList);
        }

        return mList;
    }

    //删除用户所有的搜索记录
    public static void deleteAllHistoryRecord(Context context, String userid) {
        try {
            // The "-1" substitution matches getAllHistoryRecord, so this clears exactly the set
            // that method reads for the same argument.
            userid = TextUtils.isEmpty(userid) ? "-1" : userid;
            context.getContentResolver().delete(WelrolioProvider.HISTORY_RECORD_CONTENT_URI, "userid= ?", new String[]{userid});
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    // 插入地址搜索记录
    public static Uri insertAddressHistoryRecord(Context context, AddressEntity record) {
        // Saves one address search with coordinates, address text, description and city.
        // getAllAddressHistoryRecord filters by the same city_id column.
        ContentValues values = new ContentValues();
        Uri rUri = null;
        try {
            values.put("lat", record.getLat());
            values.put("lng", record.getLng());
            values.put("address", record.getAddress());
            values.put("desc", record.getDesc());
            values.put("city_id", record.getCity_id());
            rUri = context.getContentResolver().insert(
                    WelrolioProvider.ADDRESS_HISTORY_RECORD_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return rUri;
    }

    // 查询地址搜索记录
    public static ArrayList<AddressEntity> getAllAddressHistoryRecord(Context context, String city_id) {
        ArrayList<AddressEntity> mList = null;
        Cursor cusor = null;
        String selection = " city_id = ?";
        // An empty or null city_id is queried as "-1", so rows saved with that city id are the
        // ones returned for a missing city.
        String[] selectionArgs = new String[]{TextUtils.isEmpty(city_id) ? "-1" : city_id};

        try {
            // Sorting by " _id desc" returns the latest inserted addresses first, so the reverse
            // step used for search history is not needed here.
            cusor = context.getContentResolver().query(WelrolioProvider.ADDRESS_HISTORY_RECORD_CONTENT_URI, null, selection, selectionArgs, " _id desc");
            // As in getAllHistoryRecord: the result is null only when the query throws, and empty
            // when the cursor is null or has no rows.
            mList = new ArrayList<AddressEntity>();
            if (cusor != null) {
                cusor.moveToFirst();
                while (!cusor.isAfterLast()) {
                    AddressEntity record = new AddressEntity();
                    record.setLat(cusor.getString(cusor.getColumnIndex("lat")));
                    record.setLng(cusor.getString(cusor.getColumnIndex("lng")));
                    record.setAddress(cusor.getString(cusor.getColumnIndex("address")));
                    record.setDesc(cusor.getString(cusor.getColumnIndex("desc")));
                    record.setCity_id(cusor.getString(cusor.getColumnIndex("city_id")));
                    mList.add(record);
                    cusor.moveToNext();
                }
                cusor.close();
            }

        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            try {
                if (cusor != null) {
                    cusor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return mList;
    }

    /**
     * Returns the smallest _id in the address history table as text, across all cities. The query
     * fetches only the _id column, ordered ascending.
     */
    public static String getAddressHistoryMinId(Context context) {
        Cursor cursor = null;
        // "0" is what comes back when the table is empty, the cursor is null or the query fails.
        // Callers must treat it as "no row" and not as a real id.
        String hisId = "0";
        try {
            cursor = context.getContentResolver().query(WelrolioProvider.ADDRESS_HISTORY_RECORD_CONTENT_URI, new String[]{"_id"}, null, null, "_id asc");
            if (cursor != null && cursor.moveToFirst()) {
                hisId = cursor.getString(cursor.getColumnIndex("_id"));
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return hisId;
    }


    /**
     * 根据id删除地址搜索记录
     *
     * @param context
     * @param id
     */
    public static void deleteAddressHistoryRecordById(Context context, String id) {
        try {
            String where = " _id = ?";
            // The id is bound as a query argument. The returned string from getAddressHistoryMinId
            // can be passed here as-is to delete the oldest address row.
            context.getContentResolver().delete(WelrolioProvider.ADDRESS_HISTORY_RECORD_CONTENT_URI, where, new String[]{String.valueOf(id)});
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 删除所有地址搜索记录
     *
     * @param context
     */
    public static void deleteAllAddressHistoryRecord(Context context) {
        try {
            // A null selection deletes every row in the address history table, across all cities.
            context.getContentResolver().delete(WelrolioProvider.ADDRESS_HISTORY_RECORD_CONTENT_URI, null, null);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 最近浏览的团购信息只缓存最新的20条数据
     *
     * @param context
     * @param goodsDetail
     */
    public static Uri insertRecentlyGoods(Context context, GoodsDetail goodsDetail) {
        // Keeps at most 20 recently viewed goods. A new goods_id is appended, and once the list
        // holds 20 the row the unsorted query returns first is deleted before appending. An
        // existing goods_id is deleted and inserted again so it gets a higher _id and sorts first
        // in getRecentlyGoods.
        Cursor cursor = null;
        Uri uri = null;
        try {
            cursor = context.getContentResolver().query(
                    WelrolioProvider.RECENTLY_GOODS_URI, null, null, null, null);
            if (cursor != null) {
                int rowcount = cursor.getCount();
                // Runs a second query by goods_id while the full-table cursor is still open. A
                // failure inside returns false, which sends the goods down the "new item" path.
                boolean ifHave = isHaveSameGoods(context, goodsDetail.getGoods_id());
                if (!ifHave) {
                    // Only exactly 20 rows triggers eviction. With more than 20 rows neither
                    // branch matches, so nothing is inserted and null is returned.
                    if (rowcount == 20) {
                        if (cursor.moveToFirst()) {
                            // The row the unsorted cursor returns first is taken as the one to
                            // evict, and its integer _id is written straight into the delete
                            // clause.
                            int idIndex = cursor.getInt(cursor.getColumnIndex("_id"));
                            int rows = context.getContentResolver().delete(WelrolioProvider.RECENTLY_GOODS_URI, "_id=" + idIndex, null);
                            if (rows > 0) {
                                // The insert only happens when the delete removed a row. If 0 rows
                                // were deleted, the method returns null and the table stays at 20.
                                uri = insertGoodsDetail(context, goodsDetail);
                            }
                        }
                    } else if (rowcount < 20) {
                        // This inner try keeps a failing insert, such as a GoodsDetail with fewer
                        // than three images, from reaching the outer catch. The result is the
                        // same: logged, null returned.
                        try {
                            uri = insertGoodsDetail(context, goodsDetail);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                } else {
                    // A duplicate is moved to the front only when the table holds more than one
                    // row. If it is the only row, nothing changes and null is returned.
                    if (rowcount > 1) {
                        int index = deleteByGoodsId(context, goodsDetail.getGoods_id());
                        if (index > 0) {
                            insertGoodsDetail(context, goodsDetail);
                            // Returns null even though a row was re-inserted, so a null result
                            // does not mean nothing was written. The finally block still closes
                            // the cursor.
                            return null;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
        return uri;
    }

    /**
     * Deletes every recently viewed row with this goods_id and returns the count. Exceptions are
     * not caught here, so callers outside insertRecentlyGoods must handle them.
     */
    public static int deleteByGoodsId(Context context, String goods_id) {
        int rows = 0;
        rows = context.getContentResolver().delete(WelrolioProvider.RECENTLY_GOODS_URI,
                "goods_id=?", new String[]{goods_id});
        return rows;
    }


    /**
     * True when at least one recently viewed row has this goods_id. A null cursor or any exception
     * gives false.
     */
    private static boolean isHaveSameGoods(Context context, String goods_id) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    WelrolioProvider.RECENTLY_GOODS_URI,
                    null, "goods_id=?",
                    new String[]{goods_id}, null);
            if (cursor != null) {
                int rowcount = cursor.getCount();
                if (rowcount > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
            return false;
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
    }

    /**
     * Builds one recently viewed row and inserts it. Exceptions from the entity or the provider
     * are not caught here and go to the caller.
     */
    public static Uri insertGoodsDetail(Context context, GoodsDetail goodsDetail) {
        Uri uri;
        ContentValues values = new ContentValues();
        values.put("bought", goodsDetail.getBought());
        // Indexes 0, 1 and 2 of the image list fill the big, mid and small URL columns, so a list
        // shorter than three throws IndexOutOfBoundsException before anything is inserted.
        // getRecentlyGoods rebuilds the images in the same order.
        values.put("imageBigUrl", goodsDetail.getImages().get(0).getImage());
        values.put("imageMidUrl", goodsDetail.getImages().get(1).getImage());
        values.put("imageSmallUrl", goodsDetail.getImages().get(2).getImage());
        values.put("price", goodsDetail.getPrice());
        values.put("product", goodsDetail.getProduct());
        values.put("title", goodsDetail.getTitle());
        values.put("short_title", goodsDetail.getShort_title());
        values.put("value", goodsDetail.getValue());
        values.put("goods_show_type", goodsDetail.getGoods_show_type());
        values.put("goods_id", goodsDetail.getGoods_id());
        values.put("goods_show_type", goodsDetail.getGoods_show_type());
        // The is_lottery column holds the value of getIf_join. getRecentlyGoods reads it back into
        // setIf_join.
        values.put("is_lottery", goodsDetail.getIf_join());
        values.put("is_appointment", goodsDetail.getIs_appointment());
        // price_title and act_price are written only when a welrolio price exists. getRecentlyGoods
        // rebuilds a WelrolioPrice only when both columns are non-empty.
        if (goodsDetail.getWelrolio_price() != null) {
            WelrolioPrice welrolio_price = goodsDetail.getWelrolio_price();
            String price_title = welrolio_price.getPrice_title();
            String price = welrolio_price.getPrice();
            values.put("price_title", price_title);
            values.put("act_price", price);
        }
        uri = context.getContentResolver().insert(
                WelrolioProvider.RECENTLY_GOODS_URI, values);
        return uri;
    }

    /**
     * 获取本地存储的最近浏览的团购列表
     *
     * @param context
     * @return
     */
    public static List<GoodsDetail> getRecentlyGoods(Context context) {
        // Rebuilds GoodsDetail objects from the recently viewed table, newest first by descending
        // _id. Any failure is logged and the goods read so far are returned.
        Cursor cursor = null;
        List<GoodsDetail> list = new ArrayList<GoodsDetail>();
        GoodsDetail goodsDetail = null;
        try {
            cursor = context.getContentResolver().query(
                    WelrolioProvider.RECENTLY_GOODS_URI,
                    null, null, null, "_id desc");
            if (cursor != null && cursor.getCount() > 0) {
                // A new cursor sits before the first row, so moveToNext lands on row 0 first and
                // every row is visited once.
                while (cursor.moveToNext()) {
                    String bought = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("bought")));
                    String image_big = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("imageBigUrl")));
                    String image_mid = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("imageMidUrl")));
                    String image_small = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("imageSmallUrl")));
                    String price = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("price")));
                    String product = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("product")));
                    String short_title = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("short_title")));
                    String title = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("title")));
                    String value = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("value")));
                    String goods_id = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("goods_id")));
                    String goods_type = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("goods_show_type")));
                    String is_lottery = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("is_lottery")));
                    // price_title and act_price are read through the same helper as the other
                    // columns before the emptiness check below decides whether a price object is
                    // built.
                    String price_title = Tools.notShowEmptyCharacter(cursor.getString(cursor.getColumnIndex("price_title")));
                    String actPrice = Tools.notShowEmptyCharacter(cursor.getString(cursor.getColumnIndex("act_price")));
                    String is_appointment = Tools.notShowEmptyCharacter(cursor.getString(cursor.getColumnIndex("is_appointment")));

                    WelrolioPrice price_entity = null;
                    if (!TextUtils.isEmpty(price_title) && !TextUtils.isEmpty(actPrice)) {
                        price_entity = new WelrolioPrice();
                        price_entity.setPrice_title(price_title);
                        price_entity.setPrice(actPrice);
                    }

                    goodsDetail = new GoodsDetail();
                    if (price_entity != null) {
                        goodsDetail.setWelrolio_price(price_entity);
                    }
                    // The three images are added big, mid, small, matching the indexes 0, 1, 2
                    // that insertGoodsDetail reads. A row read here can therefore be passed back
                    // into insertGoodsDetail.
                    List<Image> in = new ArrayList<Image>();
                    goodsDetail.setBought(bought);
                    Image image = new Image();
                    image.setImage(image_big);
                    Image image1 = new Image();
                    image1.setImage(image_mid);
                    Image image2 = new Image();
                    image2.setImage(image_small);
                    in.add(image);
                    in.add(image1);
                    in.add(image2);
                    goodsDetail.setImages(in);
                    goodsDetail.setPrice(price);
                    goodsDetail.setProduct(product);
                    goodsDetail.setShort_title(short_title);
                    goodsDetail.setTitle(title);
                    goodsDetail.setValue(value);
                    goodsDetail.setGoods_show_type(goods_type);
                    goodsDetail.setIf_join(is_lottery);
                    goodsDetail.setGoods_id(goods_id);
                    goodsDetail.setIs_appointment(is_appointment);
                    list.add(goodsDetail);
                }
            }

        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return list;
    }

    /************************************************************
     * 最近访问的商家信息
     ************************************************************/

    /**
     * 最近访问的商家只缓存最新的20条数据
     *
     * @param context
     * @param merchantInfo
     */
    public static Uri insertRecentViewMerchant(Context context, MerchantInfo merchantInfo) {
        // Same cap-and-move-to-front logic as insertRecentlyGoods, applied to merchants keyed by
        // bizId: a new merchant is appended, evicting the first row the unsorted query returns
        // once there are exactly 20, and an existing one is deleted and re-inserted so it sorts
        // first.
        Cursor cursor = null;
        Uri uri = null;
        try {
            cursor = context.getContentResolver().query(
                    WelrolioProvider.RECENT_VIEW_MERCHANTS_URI, null, null, null, null);
            if (cursor != null) {
                int rowcount = cursor.getCount();
                // A failure inside haveSameMerchants counts as "not present", so the merchant is
                // treated as new.
                boolean ifHave = haveSameMerchants(context, merchantInfo.getBizId());
                if (!ifHave) {
                    // With more than 20 rows neither branch runs, so nothing is inserted and null
                    // is returned.
                    if (rowcount == 20) {
                        if (cursor.moveToFirst()) {
                            int idIndex = cursor.getInt(cursor.getColumnIndex("_id"));

                            // The insert depends on the delete removing at least one row.
                            // Otherwise the method returns null with the table unchanged.
                            int rows = context.getContentResolver().delete(WelrolioProvider.RECENT_VIEW_MERCHANTS_URI, "_id=" + idIndex, null);
                            if (rows > 0) {
                                uri = insertMerchantDetail(context, merchantInfo);
                            }
                        }
                    } else if (rowcount < 20) {
                        try {
                            uri = insertMerchantDetail(context, merchantInfo);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                } else {
                    // A merchant that is already the only row is left as is. Otherwise all its
                    // rows are removed and one is inserted at the newest _id.
                    if (rowcount > 1) {
                        int index = deleteMerchantById(context, merchantInfo.getBizId());
                        if (index > 0) {
                            insertMerchantDetail(context, merchantInfo);
                            // Returns null although the merchant was re-inserted. Callers can't
                            // use the result to tell whether a write happened.
                            return null;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
        return uri;
    }

    /**
     * 根据id删除最近浏览的商家记录
     *
     * @param context
     * @param id
     */
    public static int deleteMerchantById(Context context, String id) {
        // Deletes by bizId, not by _id, and returns the number of rows removed. Exceptions reach
        // the caller.
        int rows = 0;
        rows = context.getContentResolver().delete(WelrolioProvider.RECENT_VIEW_MERCHANTS_URI,
                "bizId=?", new String[]{id});
        return rows;
    }

    /**
     * 判断是否包含当前商家
     *
     * @param context
     * @param id
     * @return
     */
    private static boolean haveSameMerchants(Context context, String id) {
        // True when any recently viewed merchant row has this bizId. A null cursor or an exception
        // returns false.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    WelrolioProvider.RECENT_VIEW_MERCHANTS_URI, null,
                    "bizId=?", new String[]{id}, null);
            if (cursor != null) {
                int rowcount = cursor.getCount();
                if (rowcount > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
            return false;
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
    }

    /**
     * 保存最近访问的商家列表
     *
     * @param context
     * @param merchantDetail
     */
    public static Uri insertMerchantDetail(Context context, MerchantInfo merchantDetail) {
        Uri uri;
        ContentValues values = new ContentValues();
        // Null strings and zero numbers are left out of the row rather than stored. A merchant
        // with rating 0.0 gets no rating column value, so what is read back for it depends on the
        // table definition.
        if (merchantDetail.getBizId() != null) values.put("bizId", merchantDetail.getBizId());
        if (merchantDetail.getBizImgUrl() != null) values.put("bizImgUrl", merchantDetail.getBizImgUrl());
        if (merchantDetail.getName() != null) values.put("bizName", merchantDetail.getName());
        if (merchantDetail.getCommentNum() != null) values.put("commentNum", merchantDetail.getCommentNum());
        if (merchantDetail.getGroupbuy() != 0) values.put("groupbuy", merchantDetail.getGroupbuy());
        if (merchantDetail.getCoupon() != 0) values.put("coupon", merchantDetail.getCoupon());
        if (merchantDetail.getDuobao() != 0) values.put("duobao", merchantDetail.getDuobao());
        if (merchantDetail.getRanking() != 0) values.put("ranking", merchantDetail.getRanking());
        if (0.0f != merchantDetail.getRating()) values.put("rating", merchantDetail.getRating());
        if (merchantDetail.getDescription() != null) values.put("description", merchantDetail.getDescription());
        if (merchantDetail.getDistrict() != null) values.put("district", merchantDetail.getDistrict());
        if (merchantDetail.getDistance() != null) values.put("distance", merchantDetail.getDistance());

        // The row is inserted as built. Unlike the goods path, no field is required, so a
        // MerchantInfo with every field unset still produces an insert.
        uri = context.getContentResolver().insert(WelrolioProvider.RECENT_VIEW_MERCHANTS_URI, values);
        return uri;
    }

    /**
     * 获取最近访问的商家列表
     *
     * @param context
     * @return
     */
    public static List<MerchantInfo> getRecentViewMerchants(Context context) {
        // Reads recently viewed merchants newest first by descending _id. Numeric columns are read
        // with getInt/getFloat, and text columns go through the same helper used for goods.
        Cursor cursor = null;
        List<MerchantInfo> list = new ArrayList<MerchantInfo>();
        MerchantInfo info = null;
        try {
            cursor = context.getContentResolver().query(
                    WelrolioProvider.RECENT_VIEW_MERCHANTS_URI,
                    null, null, null, "_id desc");
            if (cursor != null && cursor.getCount() > 0) {
                // moveToNext from the initial position lands on the first row, so the getCount
                // check only skips work on an empty table.
                while (cursor.moveToNext()) {
                    String bizId = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("bizId")));
                    String bizImgUrl = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("bizImgUrl")));
                    String name = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("bizName")));
                    int groupbuy = cursor.getInt(cursor.getColumnIndex("groupbuy"));
                    int coupon = cursor.getInt(cursor.getColumnIndex("coupon"));
                    int duabao = cursor.getInt(cursor.getColumnIndex("duobao"));
                    int rangking = cursor.getInt(cursor.getColumnIndex("ranking"));
                    // The float is boxed into a Float before being passed to setRating.
                    Float rating = cursor.getFloat(cursor.getColumnIndex("rating"));
                    String commentNum = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("commentNum")));
                    String description = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("description")));
                    String district = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("district")));
                    String distance = Tools.notShowEmptyCharacter(cursor.getString(cursor.
                            getColumnIndex("distance")));
                    info = new MerchantInfo();
                    info.setBizId(bizId);
                    info.setBizImgUrl(bizImgUrl);
                    info.setName(name);
                    info.setGroupbuy(groupbuy);
                    info.setCoupon(coupon);
                    info.setDuobao(duabao);
                    info.setRanking(rangking);
                    info.setRating(rating);
                    info.setCommentNum(commentNum);
                    info.setDescription(description);
                    info.setDistrict(district);
                    info.setDistance(distance);

                    // Each loop pass builds a fresh MerchantInfo, so the list entries are distinct
                    // objects even though the info variable is reused.
                    list.add(info);
                }
            }

        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return list;
    }

    /**
     * 回调类，通过该类把处理结果返回主界面
     *
     * @param <T>
     */

    public static class DbOperationResultListener<T> {
        /**
         * Both hooks are empty, so a subclass overrides only the results it needs. Nothing in this
         * class calls either one.
         */
        protected void onQueryResult(T data) {
        }

        protected void onInsertResult(T data) {
        }
    }

}
