/*
 * Runs the app's main screen: a four-tab bottom bar over fragments that are created only when
 * first needed, routing for a link passed in as the "uri" extra, a startup request for global
 * category and payment data, and tab icons from a downloaded theme. onCreate calls init, which
 * sets up the tabs and theme, sends the data request and routes the link, and then initEvents,
 * after which tab presses reach onTabSelected. The theme path runs dealTheme, then
 * handleThemeIcon, then downLoaderImg on worker threads; iconMaps holds the downloads still
 * pending, and when it empties the handler re-runs refreshTab on the main thread. Flags kept in
 * the session (shop shown, red dots, theme end time, icons downloaded) are read and written across
 * these methods. Pressing Back twice within two seconds ends the process.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.vo.NotifyObject;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.ActivitiesTheme;
import com.welrolio.groupurchasing.entity.BottomIcon;
import com.welrolio.groupurchasing.entity.Payways;
import com.welrolio.groupurchasing.fragment.GroupbuyFragment;
import com.welrolio.groupurchasing.fragment.HomeListFragment;
import com.welrolio.groupurchasing.fragment.MoreFragment;
import com.welrolio.groupurchasing.fragment.MyFragmentOfNewFace;
import com.welrolio.groupurchasing.fragment.ShopFragment;
import com.welrolio.groupurchasing.service.LsService;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.DownLoaderImageUtils;
import com.welrolio.groupurchasing.utils.FileUtils;
import com.welrolio.groupurchasing.utils.LocalPushUtil;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.STIDUtil;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.views.TabLayoutView;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.District;
import com.welrolio.groupurchasing.vo.updatedata.Subway;
import com.welrolio.groupurchasing.vo.updatedata.UpdateDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * Receives tab selections from the bottom bar and API replies for the update-data and cache-size
 * requests. The Activity itself is passed as the listener when those requests are sent.
 */
public class MainActivity extends BaseFragmentActivity implements
        TabLayoutView.OnTabSelectedListener, ApiRequestListener {
    private final static float DEFAULT_WIDTH = 720f;
    private int DEFAULT_SIZE;
    public TabLayoutView tlv;

    private RelativeLayout ll_fragment_main;

    /**
     * Keys are local icon file paths whose download has started but not yet succeeded. Entries are
     * added on the main thread and removed in download callbacks on worker threads, which is why
     * the map is concurrent. Its emptiness is what sets the theme-icon-downloaded flag.
     */
    private Map<String, String> iconMaps=new ConcurrentHashMap<>();

    /**
     * Link handed in by the launching intent. It is null on a normal start, and then no routing
     * happens.
     */
    private Uri uri;
    private String url;
    /**
     * The five fragments stay null until their tab is first selected. After that they are kept and
     * only hidden or shown, never replaced.
     */
    private HomeListFragment mHomeFragment;
    private GroupbuyFragment mCategoryFragment;
    private MyFragmentOfNewFace mCollectFragment;
    private ShopFragment shopFragment;
    private MoreFragment mSettingFragment;
    private FragmentManager mFragmentManager;
    private GifImageView home_tab_image;
    private Context mContext;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalPushUtil.createLocalPushTask(this);
        Intent intent = new Intent(this, LsService.class);
        startService(intent);
        mContext = getApplicationContext();
        // A relaunch that only brings the existing task to the front finishes this new instance at
        // once. No layout, init or service setup beyond the lines above runs for it, so the
        // running instance keeps its state.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_fragment_main);
            Session.get(this);
            if (mSession.isFirstStart()) {
                mSession.setFirstStart(false);
            }
            if (mSession.isStartMain()) {
                mSession.setStartMain(false);
            }
            init();

            initEvents();
            // exitApp sets this back to false before the process is killed.
            mSession.setRunning(true);
            if (AppUtils.isWifiNetwork(this)) {
                AppApi.uploadDebugError(this);
            }
            // From API 23 the write-settings permission needs a user grant on a system screen.
            // Without it, a toast is shown and that screen opened, and push settings are not set
            // up during this launch. They are only set up when the permission is already granted,
            // or on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean canWrite = false;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    canWrite = Settings.System.canWrite(this);
                    if (!canWrite) {
                        Toast.makeText(this, "为了应用正常运行，请打开修改系统设置权限",
                                Toast.LENGTH_LONG).show();
                        Intent intent2 = new Intent(
                                android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    } else {
                        //若有写入权限 则继续操作
                        initPushSettings();
                    }
                }
            } else {
                initPushSettings();
            }
        }
    }

    private void initPushSettings() {
        setBaiduPushTags();
    }

    private void setBaiduPushTags() {
        // Builds one tag per attribute in the form prefix_value. For example, city id 12 gives
        // "cityId_n12", since a literal "n" sits between the prefix and the id.
        List<String> tags = new ArrayList<String>();
        String cityId = mSession.getCity_id();
        String softVersion = STIDUtil.getSoftVersion(this);
        String channelId = STIDUtil.getChannelId(this);
        String systemVersion = STIDUtil.getSystemVersion();

        tags.add("cityId_" + "n" + cityId);
        tags.add("softVersion_" + softVersion);
        tags.add("channelId_" + channelId);
        tags.add("systemVersion_" + systemVersion);
    }

    @Override protected void onPause() {
        super.onPause();
        // Pairs with onPageStartAndResume in onResume, so each visible period is recorded as one
        // page start and end.
        RecordUtils.onPageEndAndPause(this, this);
    }

    private void init() {
        ll_fragment_main = (RelativeLayout) findViewById(R.id.ll_fragment_main);
        mFragmentManager = getSupportFragmentManager();
        home_tab_image = (GifImageView) findViewById(R.id.home_tab_image);
        tlv = (TabLayoutView) findViewById(R.id.tlv_widget);
        // The starting tab comes from the "main_fragment_index" extra, 0 when absent. It is only
        // applied to the bar in onResume, and onRestoreInstanceState can overwrite it before then.
        mIndex = getIntent().getIntExtra("main_fragment_index", 0);
        initTabWidget();
        refreshTab();
        getUpdateDataAll();
        //处理各种协议契约跳转
        Intent intentLogin = new Intent(this, LoginActivity.class);
        uri = getIntent().getParcelableExtra("uri");
        if (uri != null) {
            url = uri.getPath();
            Intent intent = new Intent();
            // Routing matches substrings of the link's path, and the first branch that matches
            // wins. A path matching none of them opens nothing, and the main screen simply stays.
            if (url.contains("list.php")) {
                String cat = uri.getQueryParameter("cat");
                String order = uri.getQueryParameter("order");

                String superId = uri.getQueryParameter("super_cate_id");//根据父id返回分类筛选页
                // Category 99, given either as "cat" or as "super_cate_id", opens the category
                // filter screen. Any other value, including a missing one, opens the goods list.
                if ("99".equals(cat) || "99".equals(superId)) {
                    intent.setClass(mContext, CateActivity.class);
                } else {
                    intent.setClass(this, GroupbuyListActivity.class);
                }
                Bundle mBundle = new Bundle();
                // cat and order are passed only when present and numeric.
                try {
                    mBundle.putInt("cate_id", Integer.valueOf(cat));
                } catch (NumberFormatException e) {
                    LogUtils.e(e.toString());
                }
                try {
                    mBundle.putInt("order", Integer.valueOf(order));
                } catch (NumberFormatException e) {
                    LogUtils.e(e.toString());
                }
                intent.putExtras(mBundle);
                this.startActivity(intent);
            } else if (url.contains("detail.php")) {
                String goods_id = uri.getQueryParameter("id");
                intent.setClass(this, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods_id);
                this.startActivity(intent);

            } else if (url.contains("advert.php")) {//自定义活动页
                String aid = uri.getQueryParameter("aid");
                intent = new Intent(this, WelroLioSpecialListActivity.class);
                intent.putExtra("advert_id", aid);
                this.startActivity(intent);
            } else if (url.contains("share.php")) {//分享跳转到团购分享
                String title = uri.getQueryParameter("title");
                String surl = uri.getQueryParameter("url");
                String body = uri.getQueryParameter("body");
                String img_url = uri.getQueryParameter("img_url");
                // Sharing opens a panel over this screen rather than starting another activity.
                handleShare(title, surl, body, img_url);
            } else if (url.contains("seat.php")) {//选座团购影院详情页跳转
                String cinemaId = uri.getQueryParameter("cinemaId");
                intent.setClass(this, CinemaDetailActivity.class);
                intent.putExtra("cinemaId", cinemaId);
                this.startActivity(intent);
            } else if (url.contains("film.php")) {//选座团购电影页详情跳转
                String filmId = uri.getQueryParameter("filmId");
                intent.setClass(this, MovieDetailActivity2.class);
                intent.putExtra("filmId", filmId);
                this.startActivity(intent);
            } else if (url.contains("coupon.php")) {//跳转到抵用劵页面
                // When already logged in, the coupon list opens at once. Otherwise login starts
                // with code 2, and onActivityResult opens the list only if a token exists
                // afterwards.
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    intent.setClass(this, CouponListActivity.class);
                    this.startActivity(intent);
                } else {
                    startActivityForResult(intentLogin, 2);
                }
            } else if (url.contains("code.php")) {//跳转到团购券页面
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    intent.setClass(this, TicketListActivity.class);
                    this.startActivity(intent);
                } else {
                    startActivityForResult(intentLogin, 1);
                }
            } else if (url.contains("login.php")) {//跳转到登录页面
                // Only users without a token are sent to login. A logged-in user gets no screen
                // change.
                if (TextUtils.isEmpty(mSession.getToken())) {
                    startActivityForResult(intentLogin, 3);
                }
            } else if (url.contains("order.php")) {
                // The type is kept in a field so that it is still available when handleToComment
                // runs later from onActivityResult, after a login started with code 10004.
                commentType = uri.getQueryParameter("type");
                if (TextUtils.isEmpty(mSession.getToken())) {
                    startActivityForResult(intentLogin, 10004);
                } else {
                    handleToComment();
                }
            }
        }
    }

    //请求分类、地区、支付方式等全局数据
    public void getUpdateDataAll() {
        // Fetches global data for the current city. The reply comes back through onSuccess as
        // GET_UPDATE_DATA_JSON and is stored by getStartUpdataSet.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("update_content", "1,2,3");
        map.put("city_id", mSession.getCity_id());
        AppApi.getUpdateData(this, this, map);
    }

    public void initTabWidget() {
        // With the shop shown ("1"), the tabs are home, nearby, shop and mine. Any other value
        // gives home, nearby, mine and more. onTabSelected reads the same session value to pick
        // the fragment for indexes 2 and 3.
        if (mSession.isShowShop().equals("1")) {
            tlv.setDefaultData(R.drawable.ic_tab_artists, "首页",
                    R.drawable.ic_tab_albums, "周边", R.drawable.ic_tab_playlists,
                    "商城", R.drawable.ic_tab_songs, "我的");
        } else {
            tlv.setDefaultData(R.drawable.ic_tab_artists, "首页",
                    R.drawable.ic_tab_albums, "周边", R.drawable.ic_tab_songs,
                    "我的", R.drawable.ic_tab_songs2, "更多");
        }
        // A stored theme is checked here for expiry and missing icons. That may delete old icons
        // or start downloads.
        ActivitiesTheme theme = mSession.getTheme();
        if(theme != null){
            dealTheme(theme);
        }
    }

    private void refreshTab() {
        // Runs only when a theme exists and every icon is recorded as downloaded. Otherwise the
        // default drawables set in initTabWidget stay in place.
        if (mSession.getTheme()!=null && mSession.isThemeIconDownload()){
            List<Drawable> drawableIndex = new ArrayList<>();
            List<Drawable> drawableAround = new ArrayList<>();
            List<Drawable> drawableMy = new ArrayList<>();
            List<Drawable> drawableMore = new ArrayList<>();
            String path = AppUtils.getPath(mContext, AppUtils.StorageFile.theme);
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    // Icon files are named icon_<tab>_<state> by handleThemeIcon. Sorting by name
                    // puts "_0" before "_1" for each tab, for example icon_1_0 then icon_1_1, so
                    // index 0 of each list below is the first image and index 1 the second.
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File lhs, File rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });
                }
                // Exactly eight files are needed, two images for each of four tabs. With any other
                // count every list stays empty, and the check below falls back to dealTheme.
                if (files!=null && files.length == 8) {
                    for (File f : files) {
                        Drawable d = FileUtils.bottomTab2Drawable(getResources(), f.getAbsolutePath());
                        // A file that cannot be turned into a drawable is deleted and the
                        // downloaded flag cleared. That tab then has fewer than two drawables, so
                        // dealTheme below can fetch the image again.
                        if (d == null){
                            f.delete();
                            mSession.setThemeIconDownload(false);
                        }
                        if (f.getName().endsWith("0_0") || f.getName().endsWith("0_1")) {
                            if (d != null)
                            drawableIndex.add(d);
                        }else if(f.getName().endsWith("1_0") || f.getName().endsWith("1_1")){
                            if (d != null)
                            drawableAround.add(d);
                        } else if (f.getName().endsWith("2_0") || f.getName().endsWith("2_1")) {
                            if (d != null)
                            drawableMy.add(d);
                        } else if (f.getName().endsWith("3_0") || f.getName().endsWith("3_1")) {
                            if (d != null)
                            drawableMore.add(d);
                        }

                    }
                }
            }
            // Any tab without exactly two images sends the theme back through dealTheme, which may
            // re-download icons or clean them up, instead of building incomplete selectors.
            if (drawableIndex.size() != 2 || drawableAround.size() != 2||drawableMy.size() != 2||drawableMore.size() != 2){
                dealTheme(mSession.getTheme());
            }else{
                // Each selector gets the tab's first image as its first argument and the second
                // image for the remaining three arguments.
                Drawable newSelector=FileUtils.newSelector(mContext, drawableIndex.get(0), drawableIndex.get(1), drawableIndex.get(1), drawableIndex.get(1));//首页
                Drawable newSelector1=FileUtils.newSelector(mContext, drawableAround.get(0), drawableAround.get(1), drawableAround.get(1), drawableAround.get(1));//周边
                Drawable newSelector2=FileUtils.newSelector(mContext, drawableMy.get(0), drawableMy.get(1), drawableMy.get(1), drawableMy.get(1));//我的
                Drawable newSelector3=FileUtils.newSelector(mContext, drawableMore.get(0), drawableMore.get(1), drawableMore.get(1), drawableMore.get(1));//更多
                tlv.updateDrawable(newSelector,newSelector1,newSelector2,newSelector3);
                String bottom = mSession.getTheme().getBottom();
                if (!TextUtils.isEmpty(bottom)){
                    Glide.with(mContext).load(bottom.replace("https","http")).into(home_tab_image);
                }
            }

        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Filled from the link's "type" parameter. Only the exact value "comment" makes
     * handleToComment pass isComment as true; the default "" gives false.
     */
    private String commentType = "";

    public void handleToComment() {
        Intent intent = new Intent(mContext, PaidOrderPagerActivity.class);
        // Opens the paid-order screen with isComment set from commentType.
        intent.putExtra("isComment", "comment".equals(commentType));
        startActivity(intent);
    }

    public void handleShare(final String title, final String url, final String body,
                            final String img_url) {
        try {
            // The 100 ms delay posts the panel onto the layout view's queue instead of opening it
            // straight from init. The share text is a fixed prefix, then the title (empty if null
            // or empty), a space and the url; for example, title "A" and url "u" give prefix + "A
            // u".
            ll_fragment_main.postDelayed(new Runnable() {
                                             @Override public void run() {
                                                 String string = "#拉手网#今日团购:";
                                                 String titer = (TextUtils.isEmpty(title) ? "" : title);
                                                 string = string + titer + " " + url;
                                                 ShareWidgetUtils shareWidgetUtils = new ShareWidgetUtils(MainActivity.this,
                                                         ll_fragment_main);
                                                 // The share source is stored in a static field
                                                 // before the panel opens.
                                                 ConstantValues.SHARE_FROM = "native";
                                                 shareWidgetUtils.openShare(string, img_url, url, null, title);
                                             }
                                         }, 100

            );
        } catch (Exception e) {
            // Only exceptions thrown while posting are caught here. Exceptions thrown later inside
            // run() are not caught.
            LogUtils.e("handleShare:", e);
        }
    }

    //拨打客服电话
    private void serviceHelp() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. This
        // runs only after onActivityResult receives a grant for request code 10.
        Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(myIntentDial);
    }

    //清除缓存
    public void clearCache() {
        // Reached from onActivityResult code 8 once permission is granted. The callback re-runs
        // the upgrade task after the cache is cleared, and files and the picture cache are cleared
        // after that. A failure in the picture cache is only logged.
        final MainActivity activity = this;
        AppUtils.clearAllCache(this, new NotifyObject() {
            @Override public void message(String msg) {
                new AppApi();
                AppApi.runUpgradeTask(mContext, activity);
            }
        });
        AppUtils.clearAllFile(this);
        try {
            PictureUtils.getInstance(MainActivity.this).clearCache();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent mIntent = new Intent();
        // Codes 542, 8 and 10 act only when the result is PERMISSIONS_GRANTED. Codes 1, 2 and
        // 10004 ignore the result and check only whether login produced a token. Code 0 needs
        // result 11 with isLocation true.
        switch (requestCode) {
            case 542://扫码
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    mIntent.setClass(mContext, QRCodeScanActivity.class);
                    startActivity(mIntent);
                }
                break;
            case 0://从定位跳转过来判断
                if (resultCode == 11 && data != null) {
                    boolean isLoacation = data.getBooleanExtra("isLocation", false);
                    // The nearby fragment must already exist, because showSetting writes its
                    // location text.
                    if (isLoacation && mCategoryFragment != null) {
                        showSetting(MainActivity.this);
                    }
                }
                break;
            case 8://清除缓存
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    clearCache();
                }
                break;
            case 1://从团购券的位置跳转过来
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    mIntent.setClass(mContext, TicketListActivity.class);
                    startActivity(mIntent);
                }
                break;
            case 2://从抵用券的跳转过来
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    mIntent.setClass(mContext, CouponListActivity.class);
                    startActivity(mIntent);
                }
                break;
            case 10://电话救助
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    serviceHelp();
                }
                break;
            case 10004:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    handleToComment();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showSetting(Activity context) {
        // Both the "not now" button and this line set the hint asking for manual location. So the
        // hint is in place even if the dialog is dismissed another way.
        mCategoryFragment.setLocationText("请手动定位");
        AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
        tDialog.setTitle("定位服务未开启");
        tDialog.setMessage("请在系统设置中开启定位服务");
        tDialog.setPositiveButton("暂不", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                mCategoryFragment.setLocationText("请手动定位");
            }
        });
        tDialog.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                // The "go to settings" button sets a static flag on PermissionActivity before
                // opening this app's system details page.
                PermissionActivity.isLoacationSussces = true;
                getAppDetailSettingIntent();
            }
        });
        tDialog.show();
    }

    /**
     * 启动到app详细界面
     */
    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every API level is either at least GINGERBREAD or at most FROYO, so one of the two
        // branches always fills the intent before startActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private void initEvents() {
        tlv.setOnTabSelectedListener(this);
    }

    @Override protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        // The saved or requested tab index is pushed to the bar on every resume, including after
        // onStart has switched tabs from curJump.
        tlv.setDefaultTab(mIndex);
        // The red dot on index 3 follows red_show when the shop layout puts "mine" there, and
        // more_show when "more" is there. onTabSelected clears the matching flag when that tab is
        // opened.
        if (mSession.isShowShop().equals("1")) {
            tlv.setIndicateDisplay(3, "1".equals(mSession.getRed_show()) ? true : false);
        } else {
            tlv.setIndicateDisplay(3, "1".equals(mSession.getMore_show()) ? true : false);
        }
    }

    @Override public void onTabSelected(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Every existing fragment is hidden first, and the chosen one is shown or added in the
        // same transaction. So only one fragment is visible after the commit.
        hideFragments(transaction);
        switch (index) {
            case 0: // FRAGMENT_HOME
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeListFragment();
                    transaction.add(R.id.center_layout, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                break;

            case 1: // FRAGMENT_CATEGORY 周边
                if (mCategoryFragment == null) {
                    mCategoryFragment = new GroupbuyFragment();
                    transaction.add(R.id.center_layout, mCategoryFragment);
                } else {
                    transaction.show(mCategoryFragment);
                }
                break;

            // Index 2 is "mine" when isShowShop is "0", and the shop otherwise. The shop fragment
            // is added with tag "shop" and reloaded each time it is shown again.
            case 2: // 我的 或 商城
                if (mSession.isShowShop().equals("0")) {
                    if (mCollectFragment == null) {
                        mCollectFragment = new MyFragmentOfNewFace();
                        transaction.add(R.id.center_layout, mCollectFragment);
                    } else {
                        transaction.show(mCollectFragment);
                    }
                } else {
                    if (shopFragment == null) {
                        shopFragment = new ShopFragment();
                        transaction.add(R.id.center_layout, shopFragment, "shop");
                    } else {
                        transaction.show(shopFragment);
                        shopFragment.reload();
                    }
                }
                // In the layout without the shop, opening "mine" at index 2 clears the red-dot
                // flag. In the shop layout that flag is cleared under index 3 instead.
                if (mSession.isShowShop().equals("0") && "1".equals(mSession.getRed_show())) {
                    mSession.setRed_show("0");
                }
                tlv.setIndicateDisplay(2, false);
                break;

            case 3: // 更多 或 我的
                // Index 3 is "more" when isShowShop is "0", and "mine" otherwise. Each path clears
                // its own red-dot flag and hides the dot.
                if (mSession.isShowShop().equals("0")) {
                    if (mSettingFragment == null) {
                        mSettingFragment = new MoreFragment();
                        transaction.add(R.id.center_layout, mSettingFragment);
                    } else {
                        transaction.show(mSettingFragment);
                        // isShowing is set only when an existing "more" fragment is shown again,
                        // not on its first add.
                        mSettingFragment.isShowing = true;
                    }
                    if ("1".equals(mSession.getMore_show())) {
                        mSession.setMore_show("0");
                    }
                    tlv.setIndicateDisplay(3, false);
                } else {
                    if (mCollectFragment == null) {
                        mCollectFragment = new MyFragmentOfNewFace();
                        transaction.add(R.id.center_layout, mCollectFragment);
                    } else {
                        transaction.show(mCollectFragment);
                    }
                    if ("1".equals(mSession.getRed_show())) {
                        mSession.setRed_show("0");
                    }
                    tlv.setIndicateDisplay(3, false);
                }
                break;
        }
        mIndex = index;
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // as can happen when onStart triggers it. The cost is that the switch may be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // The fragment about to be shown is hidden here as well. The show() that follows in the
        // same transaction makes it visible again.
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mCategoryFragment != null) {
            transaction.hide(mCategoryFragment);
        }
        if (mCollectFragment != null) {
            transaction.hide(mCollectFragment);
        }
        if (mSettingFragment != null) {
            transaction.hide(mSettingFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
    }

    //记录tap分页的index
    private int mIndex = 0;

    @Override protected void onSaveInstanceState(Bundle outState) {
        // The current tab is saved under "index". onRestoreInstanceState reads it back, and
        // onResume then applies it.
        outState.putInt("index", mIndex);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIndex = savedInstanceState.getInt("index");
    }

    @Override public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_UPDATE_DATA_JSON:
                getStartUpdataSet(obj);
                break;
            case SUM_CACHE_SIZE:
                // A cache size text is written to MoreFragment's static view only while that view
                // exists. Otherwise the result is dropped.
                if ((obj instanceof String)) {
                    if (obj != null) {
                        String res = (String) obj;
                        if (MoreFragment.cache_size != null) {
                            MoreFragment.cache_size.setText(res);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Errors for either request are ignored. Data already stored in the session stays as it was.
     */
    @Override public void onError(AppApi.Action method, Object statusCode) {
    }

    //启动时请求app全局数据
    public void getStartUpdataSet(Object object) {
        // Only a non-empty category list and a non-null payment-ways object are written to the
        // session, under "local_categorys_name" and "local_payways_name". Districts and subways
        // are read but not stored.
        if (object instanceof UpdateDataSet) {
            UpdateDataSet updateSet = (UpdateDataSet) object;
            if(updateSet !=null){
                ArrayList<Category> categorys = updateSet.getCategorys();
                ArrayList<District> districts = updateSet.getDistricts();
                ArrayList<Subway> subways = updateSet.getSubways();
                Payways payWays = updateSet.getPayWays();
                if (categorys != null && categorys.size() > 0) {
                    mSession.setObj("local_categorys_name",
                            categorys);
                }
                if (districts!= null && districts.size() > 0) {
                }
                if (subways!= null && subways.size() > 0) {
                }
                if (payWays != null) {
                    mSession.setObj("local_payways_name", payWays);
                }
            }
        }
    }

    private void exitApp() {
        try {
            // Cleanup failures are logged, and the exit below goes on regardless.
            mSession.setRunning(false);

            PictureUtils.getInstance(MainActivity.this).clearMemoryCache();
            Intent intent = new Intent(this, LsService.class);
            // The extra asks the running service to stop its schedule rather than starting new
            // work.
            intent.putExtra("extra_stop_schedule", true);
            startService(intent);

        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        // The home screen is brought to the front first, and then the process is killed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    /**
     * Time of the last Back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // For example, a press at 10000 ms shows the toast and sets exitTime to 10000. A press
            // at 11500 ms differs by 1500, which is within 2000, so the app exits. A press at
            // 12500 ms would differ by 2500 and show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ShowMessage.showToast(this, getString(R.string.confirm_exit_app));
                exitTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
        }
        // Back is consumed here; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override protected void onStart() {
        super.onStart();
        // Another screen can ask for a tab by putting an index into the static curJump map. It is
        // applied once and removed so that later starts don't repeat it. Because onTabSelected
        // updates mIndex, onResume then keeps the same tab.
        if (ConstantValues.curJump.containsKey(ConstantValues.CURJUMP)) {
            onTabSelected(ConstantValues.curJump.get(ConstantValues.CURJUMP));
            ConstantValues.curJump.remove(ConstantValues.CURJUMP);
        }
    }


    /**
     * 处理主题
     *
     * @param theme
     */
    private void dealTheme(ActivitiesTheme theme){
        // End times are compared as seconds against currentTimeMillis()/1000. With no stored time,
        // old icons are deleted and the new ones fetched. A stored time equal to the theme's end
        // keeps and completes the icons while it is in the future and deletes them once it has
        // passed. A theme with no icon list is treated as no theme, and its icons are deleted.
        if (theme!=null&&theme.getDown() !=null&&theme.getDown().size()!=0){
            String sessinoThemeTime = mSession.getThemeTime();
            String endTime = theme.getEnd_time();
            if (TextUtils.isEmpty(sessinoThemeTime)){//签名为空
                cleanThemeIcons();
                handleThemeIcon(theme);
            }else if(sessinoThemeTime.equals(endTime)){//签名与接口下发的一致时
                if (Integer.valueOf(sessinoThemeTime)>System.currentTimeMillis()/1000){//主题没过期
                    handleThemeIcon(theme);
                }else{//主题过期
                    cleanThemeIcons();
                }
            }else{//签名与接口下发的不一致时
                // When the theme's end time differs from the stored one, a new end time still in
                // the future replaces the old icons. If the new end time has passed, the old icons
                // are kept only while their own stored end time is still ahead; for example, a
                // stored end 500 s from now keeps them.
                if (!TextUtils.isEmpty(endTime) && Integer.valueOf(endTime)>System.currentTimeMillis()/1000){//主题没过期
                    cleanThemeIcons();
                    handleThemeIcon(theme);
                }else {//主题过期
                    if (Integer.valueOf(sessinoThemeTime) > System.currentTimeMillis() / 1000) {//有保留的图标进行保留不删除

                    } else {//保留的图标也被删除
                        cleanThemeIcons();
                    }
                }
            }
        }else{
            cleanThemeIcons();
        }
    }
    private void cleanThemeIcons(){
        // Deletes every entry in the theme directory and marks the icons as not downloaded. If the
        // path is not a directory, nothing changes, not even the flag.
        String path = AppUtils.getPath(mContext, AppUtils.StorageFile.theme);
        File file = new File(path);
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    LogUtils.d("file delete:" + f.getAbsolutePath());
                    f.delete();
                }
            }
            mSession.setThemeIconDownload(false);
        }
    }

    private void handleThemeIcon(ActivitiesTheme theme){
        // The end time is stored first, so dealTheme treats this theme as the current one on its
        // next run.
        mSession.setThemeTime(theme.getEnd_time());
        List<BottomIcon> icons = theme.getDown();
        String themeFile = AppUtils.getPath(mContext, AppUtils.StorageFile.theme);
        for (int i=0;i<icons.size();i++){
            BottomIcon icon = icons.get(i);
            // An icon needs both of its image URLs; otherwise neither file is fetched. Position i
            // gives icon_<i>_0 from getDef and icon_<i>_1 from getC. For example, i = 2 gives
            // icon_2_0 and icon_2_1, which refreshTab assigns to index 2 through the "2_0" and
            // "2_1" suffixes.
            if (!TextUtils.isEmpty(icon.getDef())&&!TextUtils.isEmpty(icon.getC())){
                String iconName = themeFile  +"icon_" +i+"_"+ "0";
                File file = new File(iconName);//不存在才下载
                if (file != null && file.exists()) {
                    LogUtils.d( "icon exists " + file.getAbsolutePath());
                } else {
                    // A path is registered as pending before its download starts, so the success
                    // callback can remove it.
                    iconMaps.put(iconName,iconName);
                    LogUtils.d( "iconMaps put url:" + iconName);
                    downLoaderImg(icon.getDef(),iconName);
                }
                iconName = themeFile + "icon_" +i+"_"+ "1";
                File file1 = new File(iconName);//不存在才下载
                if (file1 != null && file1.exists()) {
                    LogUtils.d( "icon exists " + file1.getAbsolutePath());
                } else {
                    iconMaps.put(iconName,iconName);
                    LogUtils.d( "iconMaps put url:" + iconName);
                    downLoaderImg(icon.getC(),iconName);
                }
            }
        }
        // The flag is true here only if no download was started. Otherwise it is left to the
        // download callbacks.
        mSession.setThemeIconDownload(iconMaps.isEmpty());
    }

    /**
     * 图标
     *
     * @param backgroundPic 图片地址
     * @param localPath     图片存储地址（本地）
     */
    private void downLoaderImg(final String backgroundPic, final String localPath) {
        // Starts one thread per file, and only when both the URL and the path are non-empty. On
        // success the path leaves iconMaps; once the map is empty the flag is set and message 0 is
        // sent, so refreshTab runs on the main thread. A failed download leaves its path pending,
        // so the flag stays false and no redraw follows.
        if (!TextUtils.isEmpty(backgroundPic) && !TextUtils.isEmpty(localPath)) {
            LogUtils.d("download url=" + backgroundPic);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownLoaderImageUtils.getInstance().download(backgroundPic, localPath, new DownLoaderImageUtils.DownloadListener() {
                            @Override
                            public void onDownNow(int all, int down) throws Exception {
                            }


                            @Override
                            public void onSuccess(String localPath) throws Exception {
                                String remove = iconMaps.remove(localPath);
                                if (!TextUtils.isEmpty(remove)){
                                    LogUtils.d( "iconMaps remove:" + remove);
                                }
                                // Each success recomputes the flag from the remaining count. Only
                                // the callback that empties the map sends the redraw message.
                                mSession.setThemeIconDownload(iconMaps.size()<=0);
                                if (mSession.isThemeIconDownload()){//图标下载完成后发送消息 去绘制图标 iconMaps
                                    LogUtils.d( "send message to load drawable");
                                    handler.sendEmptyMessage(0);
                                }
                            }

                            @Override
                            public void onFail() throws Exception {
                                // 下载失败
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    /**
     * 主题图标下载完成后刷新底部标签
     */
    private Handler handler = new Handler() {

        // The Handler is created during construction of the activity on the main thread, so it
        // uses that thread's looper. Message 0 therefore rebuilds the tab icons on the UI thread,
        // and other message codes do nothing.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshTab();
                    break;
            }
        }
    };
}
