/*
 * Builds the home screen: a pull-to-refresh list of recommended goods whose header view holds
 * banner carousels, paged categories, a seckill countdown, a headline ticker, a hot-films row, an
 * H5 web ad, bottom ad tiles and a floating button. homeUpdateData sends independent AppApi
 * requests, and each reply comes back through onSuccess or onError keyed by its Action, which hand
 * the data to render and config methods that show or hide their header block. mSession is the
 * shared state: selected and located city, login token, first-entry and upgrade flags. Switching
 * city, locating the user or confirming the change-city dialog clears the list and reruns
 * homeUpdateData. On first entry an upgrade check can lead to an APK download on a worker thread,
 * which posts progress to mhandler to update a notification before launching the installer.
 */
package com.welrolio.groupurchasing.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.melnodex.http.callback.FileDownProgress;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.BitmapUtils;
import com.melnodex.utils.DensityUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.banner.AdsLooper;
import com.melnodex.widget.banner.AdsLooper.AdsEntity;
import com.melnodex.widget.banner.AdsLooper.OnGalleryClickListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomListView;
import com.melnodex.widget.verticalViewPager.PagerAdapter;
import com.melnodex.widget.verticalViewPager.ViewPager;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.AllCategoriesActivity;
import com.welrolio.groupurchasing.activity.BannerWebViewActivity_X5;
import com.welrolio.groupurchasing.activity.CateActivity;
import com.welrolio.groupurchasing.activity.CharacterClassificationActivity;
import com.welrolio.groupurchasing.activity.CouponListActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.GroupbuyListActivity;
import com.welrolio.groupurchasing.activity.JsBridgeActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.MessageCenterActivity;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.activity.QRCodeScanActivity;
import com.welrolio.groupurchasing.activity.SearchActivity_7_50;
import com.welrolio.groupurchasing.activity.SecKillGoodsListActivity;
import com.welrolio.groupurchasing.activity.ShakeActivity;
import com.welrolio.groupurchasing.activity.ShopPingHomeActvity;
import com.welrolio.groupurchasing.activity.ShopPingSortGoodsActivity;
import com.welrolio.groupurchasing.activity.SwitchCityActivity;
import com.welrolio.groupurchasing.activity.TicketListActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaListActivity;
import com.welrolio.groupurchasing.activity.movie.MovieListActivity;
import com.welrolio.groupurchasing.activity.tourism.TourismHomeIndexActivity;
import com.welrolio.groupurchasing.adapter.GoodsListAdapter;
import com.welrolio.groupurchasing.adapter.HomeCategoryAdapter;
import com.welrolio.groupurchasing.adapter.HomePagerAdapter;
import com.welrolio.groupurchasing.adapter.HomePagerAdapter2;
import com.welrolio.groupurchasing.adapter.HotFilmsAdapter;
import com.welrolio.groupurchasing.adapter.VerticalCarouseHeadLinesAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.downloadapk.network.DownloadProgressListener;
import com.welrolio.groupurchasing.downloadapk.network.FileDownloader;
import com.welrolio.groupurchasing.entity.ActivitesHtml;
import com.welrolio.groupurchasing.entity.ActivitiesTheme;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.entity.Category;
import com.welrolio.groupurchasing.entity.CategoryBean;
import com.welrolio.groupurchasing.entity.HomeTabInfo;
import com.welrolio.groupurchasing.entity.LetterNewResult;
import com.welrolio.groupurchasing.entity.ShareInfo;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.BannerUtil;
import com.welrolio.groupurchasing.utils.BannerUtil.BannerCallBack;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.STIDUtil;
import com.welrolio.groupurchasing.utils.ShopUtil;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.UpgradeUtil;
import com.welrolio.groupurchasing.utils.UpgradeUtil.UpgradeClick;
import com.welrolio.groupurchasing.utils.screen.ScreenBarUtil;
import com.welrolio.groupurchasing.views.BannerWebView;
import com.welrolio.groupurchasing.views.HomeAdvertisementView;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.City;
import com.welrolio.groupurchasing.vo.CityByLocation;
import com.welrolio.groupurchasing.vo.UpgradeInfo;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * NewApi lint is suppressed because the scroll and banner code call View.setAlpha and
 * View.setBackground directly. The fragment is the click listener for its header views, the
 * receiver of every AppApi callback and the list's pull-to-refresh listener.
 */
@SuppressLint("NewApi")
public class HomeListFragment extends BaseFragment implements
        OnClickListener, ApiRequestListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Name reported by getFragmentName; it does not match the class name.
     */
    public static final String TAG = "HomeFragment";

    private RelativeLayout topBar;
    /**
     * Height of the top bar, measured in initViews before layout; toHeaderBanner uses it as the
     * list's top margin when there is no header carousel.
     */
    private int topBarHeight;

    private View locationLay;
    private TextView cityName;
    private LinearLayout inputLL;
    private ImageView scanImg;

    /**
     * Loader for the shake banner and bottom ad images; the header, FAB, seckill and category
     * images go through bitmapUtils instead.
     */
    private BitmapUtils bitmap;
    /**
     * Placeholder config for the bitmap loader. initDisplay may replace it with a yellow top-bar
     * placeholder, and renderShakeBanner then uses whichever config is current.
     */
    BitmapDisplayConfig config;

    private PullToRefreshCustomListView pullToRefreshListView;
    private GoodsListAdapter goodsListAdapter;
    private ProgressBarView babyProgressBarView;
    private AdsLooper adsLooper;
    /**
     * Entries for the top carousel; the list is reused, and toHeaderBanner clears and refills it
     * on each banner reply.
     */
    private ArrayList<AdsEntity> data = new ArrayList<AdsEntity>();

    /**
     * Static, so every instance shares one NotificationManager; it stays null until
     * initNotification runs, which is why each cancel checks for null first.
     */
    public static NotificationManager manager;
    private Notification notif;
    public String downApkUrl;
    /**
     * Total APK size in bytes. The download thread writes it and mhandler divides by it on the
     * main thread; progress messages are only sent while it is positive.
     */
    private int fileSize;
    private Message msg;
    private Bundle bundle;

    /**
     * Screen metrics filled by getWindowWidth. The specIv height, the category banner height and
     * the scroll handler's colour threshold all read widthPixels, so it must be set before the
     * header is laid out.
     */
    private DisplayMetrics dm;
    private LinearLayout mCategoryLayout;//类别

    /**
     * Server upgrade info stored by ACTION_UPGRADE_JSON; execUpgrade and both MD5 checks
     * dereference it, so they can only run after that reply.
     */
    private UpgradeInfo mVersionInfo; // 更新信息对象

    // 下载APK文件
    protected static final int DOWNLOADAPK = 3;
    /**
     * Request code for the storage permission screen; onActivityResult resumes the pending
     * download with downApkUrl when it comes back granted.
     */
    public static final int PERMISSION_DOWNLOADAPK = 44;
    /**
     * Main-thread handler for the worker-thread download. DOWNLOADAPK carries a "size" byte count,
     * and what == -1 signals that the download threw.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADAPK:
                    int size = msg.getData().getInt("size");
                    // The product is formed in long so large files do not overflow int: 30,000,000
                    // bytes * 100 exceeds Integer.MAX_VALUE. Example: size 2,500,000 of fileSize
                    // 5,000,000 gives 250,000,000 / 5,000,000 = 50, shown as "50%".
                    long p = (long) size * 100;
                    int progress = (int) (p / fileSize);
                    String p_value = progress + "%";
                    notif.contentView.setTextViewText(R.id.content_view_text1, p_value);
                    // The bar uses raw bytes (max fileSize, progress size), while the text above
                    // shows the rounded percentage.
                    notif.contentView.setProgressBar(R.id.content_view_progress, fileSize, size, false);
                    manager.notify(NOTIFY_DOWNLOAD_FILE, notif);
                    // Completion is detected when the reported size equals the total; the whole
                    // file is then read into memory and hashed to compare with the server MD5.
                    if (fileSize == size) {
                        String md5Value = null;
                        try {
                            byte[] fRead = org.apache.commons.io.FileUtils.readFileToByteArray(saveFile);
                            md5Value = AppUtils.getMD5(fRead);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        if (md5Value != null && md5Value.equals(mVersionInfo.getMd5())) {
                            ShowMessage.ShowToast(getActivity(), saveFile.getAbsolutePath());
                            if (manager != null) {
                                manager.cancel(NOTIFY_DOWNLOAD_FILE);
                            }
                            mSession.setApkDownloading(false);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setDataAndType(Uri.parse("file://" + saveFile.getAbsolutePath()),
                                    "application/vnd.android.package-archive");
                            startActivity(i);
                        } else {
                            if (manager != null) {
                                manager.cancel(NOTIFY_DOWNLOAD_FILE);
                            }
                            ShowMessage.showToast(
                                    getActivity(),
                                    getActivity().getString(
                                            R.string.download_apk_fail));
                            execUpgrade();
                        }

                    }
                    break;

                // Posted by the worker thread in download() when FileDownloader.download throws;
                // the notification is removed and the upgrade prompt offered again.
                case -1:
                    if (manager != null) {
                        manager.cancel(NOTIFY_DOWNLOAD_FILE);
                    }

                    ShowMessage.showToast(getActivity(), getActivity()
                            .getString(R.string.download_apk_fail));
                    execUpgrade();
                    break;
            }
        }
    };

    // 状态栏显示下载进度
    private final int NOTIFY_DOWNLOAD_FILE = 10001;

    /**
     * APK destination reported by FileDownloader on the worker thread, read in mhandler once size
     * reaches fileSize.
     */
    private File saveFile;
    /**
     * Request code for the login screen opened from the message icon; onActivityResult opens the
     * message centre if a token exists on return.
     */
    private final static int MESSAGE_CENTER_LOAGIN = 10002;
    private View allMovie;

    private HomeAdvertisementView homeAdvertisementView;
    private ViewGroup indicatorGroup;

    private LinearLayout bottomAdvertFour, bottomAdvertTwo, bottom_advertall;
    /**
     * Category pager; it holds either a single-page HomePagerAdapter or a two-page
     * HomePagerAdapter2, depending on the category count.
     */
    private android.support.v4.view.ViewPager vPager;
    private HomePagerAdapter pagerAdapterSingle;
    private HomePagerAdapter2 pagerAdapter;
    private AdsLooper advertisementLooper;

    private LinearLayout contentView;

    /**
     * Pending WebView file-chooser callback. Only one is held at a time, and onActivityResult
     * completes and clears it under FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    protected static final int FILECHOOSER_RESULTCODE = 333;

    private static double BOTTOMADVERTTWOSCALE = 2.1265;
    private static double BOTTOMADVERTFOURSCALE = 1.2667;
    private static double BOTTOMADVERTONESCALE = 2.3667;

    /**
     * Status views inside the header: empty result, network failure (tap to retry) and the in-list
     * loading spinner.
     */
    private View homeNoResultLayout, homeNetFaliedLayout, loadingView;

    /**
     * Colour string from the home tab reply, passed to Color.parseColor; when empty, the yellow
     * top-bar drawable is used instead.
     */
    private String titleBgColor;
    /**
     * Full-screen daily ad popup; it is built only while null and set back to null on every
     * dismiss path.
     */
    private PopupWindow homeStartFullScreenAdPw;
    /**
     * Kept as a field because the seckill item clicks and the "more" click read the first banner's
     * advert id after rendering.
     */
    private List<Banner> miaosha_banners;
    private List<NormalGoods> superRecommendGoodsList = new ArrayList<NormalGoods>();
    private List<NormalGoods> todayRecommendGoodsList = new ArrayList<NormalGoods>();

    @Override
    public String getFragmentName() {
        return TAG;
    }

    private ImageView ivFab;
    /**
     * True when the floating button is fully on screen; clickToShowFAB uses it so that a click on
     * a hidden button only slides it back.
     */
    private boolean isShowFab;//判断当前FAB按钮的状态，是否显示

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout; the views themselves are looked up in onViewCreated through
        // initViews.
        View view = inflater.inflate(R.layout.fragment_homelist, container,
                false);
        checkPermission = CheckPermission.getInstance(getActivity());
        // A true result from permissionSet for the storage-and-location group starts
        // PermissionActivity. The camera and storage checks below follow the same
        // true-means-request pattern.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGEANDLOCATION)) {
            startPermissionActivity();
        }

        return view;
    }

    private void startPermissionActivity() {
        // Passes the hosting activity and request code 0, unlike startStorePermissionActivity,
        // which passes this fragment.
        PermissionActivity.startActivityForResult(getActivity(), 0, ConstantValues.PERMISSION_STORAGEANDLOCATION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before onActivityCreated's initDisplay, which registers listeners on
        // views it looks up.
        initViews(view);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDisplay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the unread-message count is re-requested so the
        // message icon stays current; dm is rebuilt if it was lost.
        if (!hidden) {
            AppApi.getLetterNew(getActivity(), this,
                    mSession.getUid());
            if (dm == null) {
                getWindowWidth();
            }
        }
    }

    /*
     * 获取窗口的宽度
     */
    private DisplayMetrics getWindowWidth() {
        // Fills the field as well as returning it; the callers read the field.
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the session city on every resume picks up a city chosen elsewhere while the
        // fragment was paused.
        refreshCity();
        RecordUtils.onResume(getActivity());
    }

    public void setActionbar() {
        // Tints the system bar over contentView with the home title colour.
        ScreenBarUtil.setSystemBarTint(getActivity(), contentView, R.color.home_title_bar_color);
    }

    public void setBigImgBannerScale() {
        // Keeps the category banner at a width-to-height ratio of 2.976, e.g. 1080 px wide gives
        // (int) 362.9 = 362 px high; needs dm to be set already.
        int height = (int) (dm.widthPixels / 2.976);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        mBigImgBanner.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        // Paired with RecordUtils.onResume in onResume for page-time tracking.
        RecordUtils.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initBitmapUtils() {
        // Two image loaders coexist: a fresh BitmapUtils in bitmap, and PictureUtils' shared
        // instance in bitmapUtils, which the goods adapter and most header images use.
        bitmap = new BitmapUtils(getActivity());
        bitmapUtils = PictureUtils.getInstance(getActivity());
        // Loading and failure both show the same top-centre drawable.
        config = new BitmapDisplayConfig();
        Drawable drawable = getActivity().getResources().getDrawable(
                R.drawable.icon_home_topcenter);
        config.setLoadingDrawable(drawable);
        config.setLoadFailedDrawable(drawable);
    }

    @Override
    public void onDestroy() {
        if (bitmap != null) {
            bitmap = null;
        }
        if (config != null) {
            config = null;
        }
        // The pending headline tick and the seckill countdown both touch header views, so they are
        // stopped before the fragment is destroyed.
        if (headLinesHandler != null) {
            headLinesHandler.removeMessages(MSG_FOR_HEADLINE);
        }
        if (countTimeExpire != null) {
            countTimeExpire.cancel();
        }
        super.onDestroy();

    }

    private void initViews(View view) {
        contentView = (LinearLayout) view.findViewById(R.id.home_content);
        // Must come before the GoodsListAdapter and the header are created, since both use
        // bitmapUtils.
        initBitmapUtils();
        // Main-thread handler used by setPtrComplete to delay the end of the refresh animation.
        handler = new Handler();
        babyProgressBarView = (ProgressBarView) view.findViewById(R.id.progressBarView);
        babyProgressBarView.setVisibility(View.VISIBLE);
        babyProgressBarView.startLoading(getString(R.string.is_loading));
        topBar = (RelativeLayout) view.findViewById(R.id.top_bar);
        // Measuring with UNSPECIFIED specs gives the bar's natural height before any layout pass
        // has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        topBar.measure(w, h);
        topBarHeight = topBar.getMeasuredHeight();

        locationLay = view.findViewById(R.id.location_lay);
        cityName = (TextView) view.findViewById(R.id.city_name);
        inputLL = (LinearLayout) view.findViewById(R.id.inputLL);
        scanImg = (ImageView) view.findViewById(R.id.scan_img);

        messageIv = (ImageView) view.findViewById(R.id.iv_msg);
        messageIv.setOnClickListener(this);

        pullToRefreshListView = (PullToRefreshCustomListView) view
                .findViewById(R.id.psv_to_refresh);
        goodsListAdapter = new GoodsListAdapter(getActivity(), null, bitmapUtils);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        pullToRefreshListView.getRefreshableView().addHeaderView(createHeaderView());
        // The scroll listener is wrapped in PauseOnScrollListener bound to bitmapUtils; the inner
        // listener only drives the top bar's look.
        pullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true, new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // headView's top turns negative as the header scrolls up. With a 150 px bar,
                // topHeight is 300; at top = -150, alpha = 150/300 = 0.5 and the yellow background
                // is drawn half transparent. At -300 or beyond, the bar is opaque with
                // titleBgColor or yellow. If topHeight is 0 (bar not yet laid out), alpha stays 1.
                int top = headView.getTop();
                int topHeight = topBar.getHeight() * 2;
                float alpha = 1;
                if (topHeight != 0)
                    alpha = (float) Math.abs(top) / (float) topHeight;
                if (top < 0 && top > -topHeight) {
                    topBar.setBackgroundResource(R.drawable.bg_home_topbar_yellow);
                    topBar.setAlpha(alpha);
                } else if (top < 0) {
                    topBar.setAlpha(1.0f);
                    if (TextUtils.isEmpty(titleBgColor))
                        topBar.setBackgroundResource(R.drawable.bg_home_topbar_yellow);
                    else
                        topBar.setBackgroundColor(Color.parseColor(titleBgColor));
                } else {
                    // With the header not scrolled up, the bar stays transparent unless top
                    // reaches widthPixels / 2.7 (400 px on a 1080 px screen).
                    topBar.setAlpha(1.0f);
                    if (Math.abs(top) >= dm.widthPixels / 2.7) {
                        if (TextUtils.isEmpty(titleBgColor))
                            setTopBarColor("0");
                        else
                            setTopBarColor(titleBgColor);
                    } else
                        topBar.setBackground(getResources().getDrawable(R.drawable.header_topbar_transparent));
                }
            }
        }));
        pullToRefreshListView.setAdapter(goodsListAdapter);
        pullToRefreshListView.setOnItemClickListener(recommonItemListener);
        // The first data load starts here, before initDisplay has run; replies arrive later on the
        // main thread.
        homeUpdateData();

        // Runs the server upgrade check at most once per first-main flag.
        checkUpgrade();

        ivFab = (ImageView) view.findViewById(R.id.iv_fab);
    }

    /**
     * "0" selects the yellow drawable; any other value parses the titleBgColor field, and the one
     * caller passes either "0" or that same field.
     */
    private void setTopBarColor(String color) {
        if ("0".equals(color))
            topBar.setBackgroundResource(R.drawable.bg_home_topbar_yellow);
        else
            topBar.setBackgroundColor(Color.parseColor(titleBgColor));
    }

    /**
     * Finds the mid carousel, the two-tile and four-tile bottom ad groups and the big bottom
     * image; onClick reads the Banner that the render methods store as each view's tag.
     */
    private void initAdvertisementView(View view) {
        homeAdvertisementView = (HomeAdvertisementView) view.findViewById(R.id.hav234);
        advertisementLooper = (AdsLooper) view
                .findViewById(R.id.advertisementLooper);

        bottomAdvertTwo = (LinearLayout) view
                .findViewById(R.id.bottom_advert_two);
        adSix = bottomAdvertTwo.findViewById(R.id.Ll_ad_six);
        adSeven = bottomAdvertTwo.findViewById(R.id.Ll_ad_seven);

        adSix.setOnClickListener(this);
        adSeven.setOnClickListener(this);

        bottomAdvertFour = (LinearLayout) view.findViewById(R.id.bottom_advert_four);

        adEight = bottomAdvertFour.findViewById(R.id.Ll_ad_eight);
        adNine = bottomAdvertFour.findViewById(R.id.Ll_ad_nine);
        adTen = bottomAdvertFour.findViewById(R.id.Ll_ad_ten);
        adEleven = bottomAdvertFour.findViewById(R.id.Ll_ad_eleven);


        adEight.setOnClickListener(this);
        adNine.setOnClickListener(this);
        adTen.setOnClickListener(this);
        adEleven.setOnClickListener(this);


        twelveIv = (ImageView) view.findViewById(R.id.twelveIv);

        twelveIv.setOnClickListener(this);

    }

    /**
     * Header view added to the list; the scroll listener reads its top to fade the bar.
     */
    private View headView;

    private View createHeaderView() {
        headView = View.inflate(getActivity(), R.layout.view_home_header, null);
        // dm is filled here, ahead of the specIv sizing below and of any banner reply that sizes
        // the category image.
        getWindowWidth();
        adsLooper = (AdsLooper) headView.findViewById(R.id.adsLooper);
        mBigImgBanner = (ImageView) headView.findViewById(R.id.iv_home_index_bigimg_banner);
        mBigImgBanner.setOnClickListener(this);
        vPager = (android.support.v4.view.ViewPager) headView.findViewById(R.id.vp_type);
        categoryBackgroundGif = (GifImageView) headView.findViewById(R.id.category_background_gif);
        mCategoryLayout = (LinearLayout) headView.findViewById(R.id.categoryLayout);
        vPager.setOnPageChangeListener(pageChangeListener);
        indicatorGroup = (ViewGroup) headView.findViewById(R.id.iv_image);
        bottom_advertall = (LinearLayout) headView.findViewById(R.id.bottom_advertall);
        homeSeckillLL = (LinearLayout) headView.findViewById(R.id.homeSeckillLL);
        seckillTimeTypeTV = (TextView) headView.findViewById(R.id.seckillTimeTypeTV);
        seckillHourTV = (TextView) headView.findViewById(R.id.seckillHourTV);
        seckillMinuteTV = (TextView) headView.findViewById(R.id.seckillMinuteTV);
        seckillSecondTV = (TextView) headView.findViewById(R.id.seckillSecondTV);
        seckillItemsLL = (LinearLayout) headView.findViewById(R.id.seckillItemsLL);
        homeSeckillLL.setOnClickListener(this);

        loadingView = headView.findViewById(R.id.layout_loading);

        homeWebAdvert = (BannerWebView) headView.findViewById(R.id.index_underskill_webadvert);

        mHeadlinesViewPager = (ViewPager) headView.findViewById(R.id.vp_headlines);
        mWelrolioHeadlines = headView.findViewById(R.id.welrolio_headLines);
        headlinesIv = (ImageView) headView.findViewById(R.id.iv_headlines);
        specIv = (ImageView) headView.findViewById(R.id.iv_banner);
        // Shake banner height is width * 126 / 720, e.g. 1080 px wide gives 189 px.
        specIv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dm.widthPixels * 126 / 720));

        specIv.setOnClickListener(this);
        homeNoResultLayout = (View) headView.findViewById(R.id.home_no_result_tv);
        homeNetFaliedLayout = (View) headView.findViewById(R.id.home_net_failed_layout);
        // Tapping the network-failure view retries the whole home load.
        homeNetFaliedLayout.setOnClickListener(this);

        //热映影院
        filmLayout = headView.findViewById(R.id.layout_home_film);
        filmView = (RecyclerView) headView.findViewById(R.id.rv_film);
        allMovie = headView.findViewById(R.id.tv_all_movies);
        allMovie.setOnClickListener(this);
        allFilmsBT = (Button) headView
                .findViewById(R.id.allFilmsBT);
        allFilmsBT.setOnClickListener(this);

        // The ad views live inside the header, so they are looked up from headView rather than
        // from the fragment layout.
        initAdvertisementView(headView);

        return headView;

    }

    private void initDisplay() {
        scanImg.setOnClickListener(this);
        scanImg.setImageResource(R.drawable.nav_icon_scan_nor);

        // When the session theme has a top image, it is loaded into the bar as a background.
        // config is replaced here, which also changes the placeholder renderShakeBanner uses.
        if (mSession.getTheme() != null) {
            final ActivitiesTheme theme = mSession.getTheme();
            if (!TextUtils.isEmpty(theme.getTop())) {
                config = new BitmapDisplayConfig();
                Drawable drawable = getActivity().getResources()
                        .getDrawable(R.drawable.bg_home_topbar_yellow);
                config.setLoadingDrawable(drawable);
                config.setLoadFailedDrawable(drawable);

                bitmapUtils.display(topBar, theme.getTop(), config,
                        new BitmapLoadCallBack<View>() {
                            @Override
                            public void onLoadCompleted(View container,
                                                        String uri, Bitmap bitmap,
                                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                                // The loaded bitmap becomes the bar's background drawable rather
                                // than image content.
                                Drawable bd = new BitmapDrawable(bitmap);
                                topBar.setBackgroundDrawable(bd);
                            }

                            @Override
                            public void onLoadFailed(View container, String uri,
                                                     Drawable drawable) {

                            }
                        });
            }
        }

        inputLL.setVisibility(View.VISIBLE);
        inputLL.setOnClickListener(this);
        locationLay.setVisibility(View.VISIBLE);
        locationLay.setOnClickListener(this);

        pullToRefreshListView.setOnRefreshListener(this);
        // Top carousel taps resolve the Banner stored in the entity and log the top-banner event.
        adsLooper.setOnGalleryClickListener(new OnGalleryClickListener() {
            @Override
            public void onGalleryItemClick(AdsEntity entity, int position) {
                Object obj = entity.getObject();
                if (obj instanceof Banner) {
                    Banner banner = (Banner) obj;
                    handleBannerClick(banner, R.string.td_home_adposition_top_banner);

                }

            }
        });
        // The city label is filled here and again on every onResume.
        refreshCity();

    }


    /**
     * 刷新城市信息
     */
    private void refreshCity() {
        // 刷新城市信息
        String city_name = mSession.getCity_name();
        // With no city in the session, a location lookup starts with this fragment as listener;
        // its result arrives as LOCATION_CITY_JSON in onSuccess.
        if (city_name == null) {
            new LocationUtils().getLocation(getActivity(), this, true, false);
        } else {
            cityName.setText(splitStr(city_name));
        }
    }

    private void getHomeBannerData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());
        // One request covers every banner slot the header uses; the reply is split by type in
        // HOME_GET_BANNER_JSON.
        params.put("position", "1,2,3,4,7,8,15,16,17,18,19,20,31,32");
        AppApi.getHomeBanner(getActivity(), this, params);
    }

    private void getHomeCategoryData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());
        AppApi.getHomeCategory(getActivity(), this, params);
    }

    private void getHomeSuperRecommendData() {
        // An adapter count of exactly 1 shows the in-header loading view and hides the empty and
        // failed states before the request.
        if (goodsListAdapter.getCount() == 1) {
            setLoadingVisible(true);
            setNoResult_NetFailedLayout_Invisible();
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());
        // Location coordinates go with the city so the server can return distance-aware
        // recommendations.
        params.put("lng", mSession.getLocation_city_lng());
        params.put("lat", mSession.getLocation_city_lat());
        AppApi.getHomeSuperRecommend(getActivity(), this, params);
    }

    private void handleBannerClick(Banner banner) {
        BannerUtil bannerUtil = new BannerUtil(getActivity());
        // title and share_info are kept for the WELROLIO_ACTIVITIES_JSON reply, which opens a web
        // view with them.
        title = banner.getTitle();
        share_info = banner.getShare_info();
        bannerUtil.setBannerCallBack(new BannerCallBack() {

            @Override
            public void getHtmls(String bannerContent) {
                // Fetches the page for the banner's own content path through getActivitiesHtml;
                // the callback's argument is not used.
                getActivitiesHtml(banner.getContent());
            }

            @Override
            public void onSwitchActivityResult(int advertType) {
                // Any advert type reported here leads to login; after login,
                // REQUEST_RESPONSECODE_SHAKE opens ShakeActivity with the advert_id saved below.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, REQUEST_RESPONSECODE_SHAKE);
            }
        });
        // advert_id is saved before the click is handled so it is ready when the login result
        // returns.
        advert_id = banner.getAdvert_id();
        bannerUtil.handleBannerClick(banner, BannerUtil.Position.home);
    }

    private void handleBannerClick(Banner banner, @StringRes int resId) {
        // A null banner is ignored; a resId of 0 skips the analytics event but still handles the
        // click.
        if (banner != null) {
            if (resId != 0)
                RecordUtils.onEvent(getContext(), resId, banner.getTitle());
            handleBannerClick(banner);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(getActivity(), R.string.td_home_pullrefresh);
        // A pull refreshes the tab settings as well as the four home requests; the spinner is
        // stopped by the recommend reply or by onError.
        AppApi.getHomeTabInfo(getActivity(),this);
        homeUpdateData();
    }

    @Override
    public void onSuccess(Action method, Object obj) {
        // Every reply, whatever its action, first dismisses the initial progress view and any
        // global progress dialog.
        if (babyProgressBarView.getVisibility() == View.VISIBLE)
            babyProgressBarView.loadSuccess();
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case GET_JUMP_URL_JSON:
                if (obj != null && obj instanceof String) {
                    String url = (String) obj;
                    Intent intent = new Intent(getActivity(), JsBridgeActivity.class);
                    intent.putExtra("h5_url", url);
                    startActivity(intent);
                }
                break;
            case GET_HOME_TAB_JSON:
                if (obj != null && obj instanceof HomeTabInfo) {
                    HomeTabInfo homeTabInfo = (HomeTabInfo) obj;
                    // Stored for later bar colouring; it has no visible effect until the next
                    // scroll or toHeaderBanner.
                    titleBgColor = homeTabInfo.getTitleBgColor();

                    mSession.setShopHomeUrl(homeTabInfo.getShopHomeUrl());
                    mSession.setShopOrderUrl(homeTabInfo.getShopOrderUrl());
                    mSession.setShopOrderSatus(homeTabInfo.getShopOrderSatus());
                    mSession.setShopAssetsSatus(homeTabInfo.getShopAssetsSatus());
                    mSession.setShopAssetsUrl(homeTabInfo.getShopAssetsUrl());

                    // 线上是否显示购物频道数据
                    if (!mSession.isShowShop().equals(homeTabInfo.getPower())) {
                        mSession.setShowShop(homeTabInfo.getPower());

                        FragmentActivity activity = getActivity();
                        if (activity != null && activity instanceof MainActivity) {
                            ((MainActivity) activity).initTabWidget();
                        }
                    }
                }
                break;
            case HOME_GET_BANNER_JSON:
                    /* 设置轮播图片 */
                if (obj instanceof BannerResult) {
                    BannerResult bannerResult = (BannerResult) obj;
                    List<Banner> bottom_tow_banner = null;//双广告位
                    Banner shakeBabnner = null;//摇一摇
                    List<Banner> bottom_four_banner = null;//四广告位
                    List<Banner> headerBanners = null;//顶部轮播Banner
                    List<Banner> centerBanners = null;//中间的秒杀与云购
                    List<Banner> up_slip_banner = null;//底部按钮上的广告
                    Banner h5_banner = null;//H5展示一个WebView控件
                    List<Banner> text_banner = null;//文字广告
                    List<Banner> weeklyBanner = null;//周刊
                    List<Banner> fabBanner = null;

                    // The category top ad and the full-screen ad are only rendered from a non-null
                    // result; the other renderers treat null or empty lists as "hide the block".
                    if (bannerResult != null) {
                        headerBanners = bannerResult.getHeader_banner();
                        centerBanners = bannerResult.getCenter_banner();
                        miaosha_banners = bannerResult.getMiaosha_banner();
                        up_slip_banner = bannerResult.getCenter_slip_banner();
                        bottom_tow_banner = bannerResult.getBottom_tow_banner();
                        bottom_four_banner = bannerResult.getBottom_four_banner();
                        text_banner = bannerResult.getText_banner();
                        weeklyBanner = bannerResult.getWeeklyBanner();
                        h5_banner = bannerResult.getH5_banner();
                        fabBanner = bannerResult.getPreferentialBanne();

                        // Only the first shake banner is used.
                        if (bannerResult.getShakeBanner() != null && !bannerResult.getShakeBanner().isEmpty())
                            shakeBabnner = bannerResult.getShakeBanner().get(0);
                        renderCategoryTopAd(bannerResult.getCate_banner());
                        renderFullScreenBigAd(bannerResult.getFull_screen_banner());
                    }

                    renderFabBanner(fabBanner);
                    renderH5Banner(h5_banner);
                    renderHeadLineBanner(text_banner, weeklyBanner);
                    renderShakeBanner(shakeBabnner);

                    // The order matters only for layout: toHeaderBanner may move the list under
                    // the bar when there is no carousel.
                    toHeaderBanner(headerBanners);

                    configSeckillBanner(miaosha_banners);

                    renderCenterTwoArea(centerBanners);
                    renderCenterSlipBanner(up_slip_banner);
                    configHomeAdvertBottomBannner(bottom_tow_banner,
                            bottom_four_banner);
                }

                break;

            case HOME_GET_CATEGORY_JSON:
                if (obj != null && obj instanceof Category) {
                    Category category = (Category) obj;
                    if (category.getList() instanceof List<?>) {
                        List<CategoryBean> categorylist = category.getList();
                        List<CategoryBean> firstList = new ArrayList<>();
                        List<CategoryBean> secondList = new ArrayList<>();
                        CategoryBean bean;
                        // A bean joins the first page only if it is type 1 and within the first 8
                        // positions; all others go to secondList. Example: 16 type-1 beans give 8
                        // + 8 and a two-page adapter; 12 give 8 + 4 and a single page of 8.
                        for (int i = 0; i < categorylist.size(); i++) {
                            bean = categorylist.get(i);
                            if ((1 == bean.getCate_type())
                                    && (i < 8))// 判断是否存在第二页
                                firstList.add(bean);// 获取第一页的数据
                            else
                                secondList.add(bean);
                        }
                        if (secondList.size() >= 8) {
                            pagerAdapter = new HomePagerAdapter2(
                                    getActivity(), categoryItemListener);
                            pagerAdapter.setData(firstList, secondList);
                            vPager.setAdapter(pagerAdapter);
                            configCurrentItem();
                            mCategoryLayout.setVisibility(View.VISIBLE);
                        } else if (firstList.size() == 8) {
                            pagerAdapterSingle = new HomePagerAdapter(
                                    getActivity(), categoryItemListener);
                            pagerAdapterSingle.setData(firstList);
                            vPager.setAdapter(pagerAdapterSingle);
                            mCategoryLayout.setVisibility(View.VISIBLE);
                        } else if (firstList.size() >= 4 && firstList.size() < 8) {
                            pagerAdapterSingle = new HomePagerAdapter(
                                    getActivity(), categoryItemListener);
                            List<CategoryBean> list = firstList.subList(
                                    firstList.size() - 4, firstList.size());
                            pagerAdapterSingle.setData(list);
                            vPager.setAdapter(pagerAdapterSingle);
                            mCategoryLayout.setVisibility(View.VISIBLE);
                        } else {
                            mCategoryLayout.setVisibility(View.GONE);
                        }
                        // Two indicator dots appear only for the two-page adapter; otherwise 0,
                        // which hides the indicator group.
                        configIndicator(secondList.size() >= 8 ? 2 : 0);

                    }
                    if (!TextUtils.isEmpty(category.getBackground())) {
                        // The background can be an animated image, hence Glide into a
                        // GifImageView.
                        Glide.with(getActivity()).load(category.getBackground()).into(categoryBackgroundGif);
                    }

                }
                break;

            case HOME_GET_SUPERRECOMMEND_JSON:
                // The pull-to-refresh spinner stops on this reply even when the list is empty.
                pullToRefreshListView.onRefreshComplete();
                setLoadingVisible(false);
                if (obj == null) {
                    setNoResultLayoutVisible();
                } else {
                    if (obj instanceof List<?>) {
                        setLoadingVisible(false);

                        superRecommendGoodsList = (List<NormalGoods>) obj;
                        if (superRecommendGoodsList == null
                                || superRecommendGoodsList.size() == 0) {
                            setNoResultLayoutVisible();
                        } else {
                            setNoResult_NetFailedLayout_Invisible();
                            // isDistance tells the adapter whether the selected city is the
                            // located one, so distances are meaningful.
                            goodsListAdapter.setData(superRecommendGoodsList, isDistance());
                        }


                    }
                }
                break;
            case ACTION_UPGRADE_JSON:
                if (obj != null && obj instanceof UpgradeInfo) {
                    mVersionInfo = (UpgradeInfo) obj;
                    execUpgrade();
                }
                break;
            case ACTION_UPGRADEDOWN:
                // Download progress delivered through AppApi: now 3,000,000 of total 12,000,000
                // gives 0.25, i.e. 25 on a 0–100 bar.
                if (obj instanceof FileDownProgress) {
                    FileDownProgress fs = (FileDownProgress) obj;
                    long now = fs.getNow();
                    long total = fs.getTotal();
                    float val = now / (float) total;
                    int msg = (int) (val * 100);
                    //并修改Title和content
                    notif.contentView.setTextViewText(R.id.content_view_text1, msg + "%");
                    notif.contentView.setProgressBar(R.id.content_view_progress, 100, msg, false);
                    manager.notify(NOTIFY_DOWNLOAD_FILE, notif);
                } else if (obj instanceof File) {
                    mSession.setApkDownloading(false);
                    File f = (File) obj;
                    String md5Value = null;
                    try {
                        md5Value = AppUtils.getMD5(FileUtils.readFileToByteArray(f));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (md5Value != null && md5Value.equals(mVersionInfo.getMd5())) {
                        ShowMessage.ShowToast(getActivity(), f.getAbsolutePath());
                        if (manager != null) {
                            manager.cancel(NOTIFY_DOWNLOAD_FILE);
                        }
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(
                                Uri.parse("file://" + f.getAbsolutePath()),
                                "application/vnd.android.package-archive");
                        startActivity(i);
                    } else {
                        if (manager != null) {
                            manager.cancel(NOTIFY_DOWNLOAD_FILE);
                        }
                        ShowMessage.showToast(getActivity(), getActivity()
                                .getString(R.string.download_apk_fail));
                        execUpgrade();
                    }
                }
                break;
            case LOCATION_CITY_JSON:
                if (obj instanceof CityByLocation) {
                    City city = ((CityByLocation) obj).getCity();
                    // A located city with a name updates both the label and the session; with no
                    // city, a fixed name is shown without storing it, and a null name changes
                    // nothing.
                    if (city != null) {
                        String city_name = city.getName();
                        String city_id = city.getCity_id();

                        if (city_name != null) {
                            cityName.setText(splitStr(city_name));
                            mSession.setCity_name(city_name);
                            mSession.setCity_id(city_id);
                        }
                    } else {
                        cityName.setText(splitStr("北京"));
                    }
                }
                break;
            case WELROLIO_ACTIVITIES_JSON:
                if (obj instanceof ActivitesHtml) {
                    ActivitesHtml html = (ActivitesHtml) obj;
                    // Only a non-empty HTML body opens the page, with title and share info taken
                    // from the last handled banner.
                    if (!TextUtils.isEmpty(html.getHtmlinfo())) {
                        Intent intent = new Intent(getActivity(),
                                BannerWebViewActivity_X5.class);
                        intent.putExtra("content", html.getHtmlinfo());
                        intent.putExtra("type", 1);
                        intent.putExtra("title", title);
                        intent.putExtra("Share_info", share_info);
                        startActivity(intent);
                    }
                }
                break;
            case MOVIE_GET_HOT_SCREEN_FILM_JSON:
                if (obj != null) {
                    // The list is cast without checking element types; configFilm decides whether
                    // the row is shown.
                    List<Film> filmList = (List<Film>) obj;
                    configFilm(filmList);
                }
                break;

            case LETTER_NEW_JSON:
                if (obj instanceof LetterNewResult) {
                    LetterNewResult newsResult = (LetterNewResult) obj;
                    if (newsResult == null || "".equals(newsResult))
                        return;

                    int mNewCount = newsResult.getNewcount();
                    // A positive unread count switches the message icon to its "new" drawable.
                    if (mNewCount > 0) {
                        messageIv.setImageResource(R.drawable.icon_msg_new);
                    } else {
                        messageIv.setImageResource(R.drawable.icon_msg);
                    }

                }
                break;

            default:
                break;
        }
    }

    private void renderShakeBanner(Banner shakeBabnner) {
        // The Banner tag is read by onClick for iv_banner; the image goes through the bitmap
        // loader with the current config.
        if (shakeBabnner != null) {
            specIv.setVisibility(View.VISIBLE);
            specIv.setTag(shakeBabnner);
            bitmap.display(specIv, shakeBabnner.getImg_mid(), config);
        } else {
            specIv.setVisibility(View.GONE);
        }
    }

    private void renderHeadLineBanner(List<Banner> text_banner,
                                      List<Banner> weeklyBanner) {
        // The ticker is shown if either list has items. With text banners, weekly ones are
        // appended after them; with only weekly banners, their tags are blanked and the weekly
        // icon shown.
        if ((text_banner != null && text_banner.size() != 0) || (weeklyBanner != null && weeklyBanner.size() != 0)) {
            mWelrolioHeadlines.setVisibility(View.VISIBLE);
            VerticalCarouseHeadLinesAdapter headLinesAdapter;
            List<Banner> bannerList = new ArrayList<Banner>();
            if (text_banner != null && text_banner.size() != 0) {
                headlinesIv.setImageResource(R.drawable.icon_welrolio_business_header);
                bannerList.addAll(text_banner);
                if (weeklyBanner != null)
                    bannerList.addAll(weeklyBanner);
            } else if (weeklyBanner != null) {
                headlinesIv.setImageResource(R.drawable.icon_welrolio_weekly_magazine);
                for (Banner banner : weeklyBanner) {
                    banner.setTag("");
                }
                bannerList.addAll(weeklyBanner);
            }
            // The adapter is reused across refreshes, so only the banner list is replaced and the
            // click listener is attached once.
            PagerAdapter adapter = mHeadlinesViewPager.getAdapter();
            if (adapter != null && adapter instanceof VerticalCarouseHeadLinesAdapter) {
                headLinesAdapter = (VerticalCarouseHeadLinesAdapter) adapter;
            } else {
                headLinesAdapter = new VerticalCarouseHeadLinesAdapter(getActivity());
                headLinesAdapter.setLinesItemClick(new VerticalCarouseHeadLinesAdapter.OnCarouseHeadLinesItemClick() {
                    @Override
                    public void onItemClick(Banner banner, int realPosition) {
                        if (banner != null) {
                            handleBannerClick(banner, R.string.td_home_headline);
                        }
                    }
                });
                mHeadlinesViewPager.setAdapter(headLinesAdapter);
            }
            headLinesAdapter.setTexBanners(bannerList);
            // The first auto-advance is scheduled 3 s after the data is set.
            sendEmptyMessageDelayed(MSG_FOR_HEADLINE, 3000);
        } else {
            mWelrolioHeadlines.setVisibility(View.GONE);
        }
    }

    private void sendEmptyMessageDelayed(int what, long delayMillis) {
        // At most one tick is queued, so repeated banner replies cannot speed up the ticker.
        if (headLinesHandler != null && !headLinesHandler.hasMessages(what))
            headLinesHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    private void renderFabBanner(List<Banner> fabBanner) {
        // Only the first banner is used; an empty list leaves the button as it was.
        if (fabBanner != null && !fabBanner.isEmpty()) {
            Banner banner = fabBanner.get(0);
            if (banner != null) {
                ivFab.setTag(banner);
                ivFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on a slid-away button only brings it back; the banner opens on a
                        // click while it is fully shown.
                        if (clickToShowFAB(v)) {
                            Object tag = v.getTag();
                            if (tag != null && tag instanceof Banner)
                                handleBannerClick((Banner) tag, R.string.td_home_adposition_floatingbtn);
                        }
                    }
                });
                String img = banner.getImg_mid();
                // A null image URL becomes an empty one before loading.
                if (img == null)
                    img = "";
                BitmapDisplayConfig imageConfig = new BitmapDisplayConfig();
                imageConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.home_adver_240));
                imageConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.home_adver_240));
                bitmapUtils.display(ivFab, img, imageConfig, new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView container, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        if (container != null && bitmap != null) {
                            container.setBackground(null);
                            // The bitmap is scaled by resizeImage with factor 3, and the button is
                            // marked shown only after a successful load.
                            container.setImageBitmap(com.welrolio.groupurchasing.utils.FileUtils.resizeImage(getResources(), bitmap, 3));
                            isShowFab = true;
                            ivFab.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadFailed(ImageView container, String url, Drawable drawable) {
                        ivFab.setVisibility(View.GONE);
                    }
                });
            }
        }

    }

    /**
     * Duration in milliseconds of the FAB slide animations.
     */
    private static final int FAB_ANIMATOR_TIME = 300;

    //隐藏FAB
    private void hideFAB(View fab) {
        if (fab.isShown()) {
            if (isShowFab) {
                isShowFab = false;
                ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(fab,
                        "translationX", fab.getWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
                valueAnimator.setDuration(FAB_ANIMATOR_TIME);//持续时间
                valueAnimator.start();
            }
        }
    }

    /**
     * 显示悬浮按钮
     */
    private boolean clickToShowFAB(View fab) {
        // Returns false after sliding a hidden button back to translationX 0, and true when it was
        // already shown, so the caller acts only in the second case.
        if (!isShowFab) {
            isShowFab = true;
            ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(fab,
                    "translationX", 0);//慢慢显示出来
            valueAnimator.setDuration(FAB_ANIMATOR_TIME);//持续时间
            valueAnimator.start();
            return false;
        } else {
            return true;
        }
    }


    private void renderH5Banner(Banner h5_banner) {
        // The H5 ad needs both a height (dp as a decimal string) and a content URL; otherwise the
        // web view is hidden.
        if (h5_banner != null && !TextUtils.isEmpty(h5_banner.getHeight()) && !TextUtils.isEmpty(h5_banner.getContent())) {
            homeWebAdvert.setVisibility(View.VISIBLE);
            homeWebAdvert.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While a finger is down the web view asks its parents not to intercept, so it
                    // can scroll inside the list; on ACTION_UP the list may take touches again.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(false);
                    } else {
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                }
            });
            WebSettings settings = homeWebAdvert.getSettings();
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            // The height string is parsed to dp and converted to pixels, e.g. "120" at density 3
            // gives 360 px.
            homeWebAdvert.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(getActivity(),
                            Integer.parseInt(h5_banner.getHeight()))));

            homeWebAdvert.loadUrl(h5_banner.getContent());
            homeWebAdvert
                    .setWebChromeClient(new WebChromeClient() {
                        // These openFileChooser overloads are not in the public WebChromeClient
                        // API, so they carry no @Override; older WebView versions call them by
                        // name. The one- and three-argument forms delegate to the two-argument
                        // form.
                        @SuppressWarnings("unused")
                        public void openFileChooser(
                                ValueCallback<Uri> uploadMsg) {
                            this.openFileChooser(uploadMsg, "");
                        }

                        @SuppressWarnings("unused")
                        public void openFileChooser(
                                ValueCallback<Uri> uploadMsg, String acceptType) {
                            // A chooser is opened only when no callback is pending; the picked
                            // image returns in onActivityResult under FILECHOOSER_RESULTCODE.
                            if (mUploadMessage == null) {
                                mUploadMessage = uploadMsg;
                                Intent i = new Intent(
                                        Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                startActivityForResult(Intent.createChooser(i,
                                        "请选择图片"), FILECHOOSER_RESULTCODE);
                            }
                        }

                        @SuppressWarnings("unused")
                        public void openFileChooser(
                                ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
                            this.openFileChooser(uploadMsg, acceptType);
                        }
                    });
        } else {
            homeWebAdvert.setVisibility(View.GONE);
        }
    }

    private void renderCategoryTopAd(List<Banner> cate_banner) {
        // Only the first category banner is used; a null or empty list leaves the view unchanged.
        if (cate_banner != null && cate_banner.size() > 0) {
            final Banner banner1 = cate_banner.get(0);
            if (banner1 != null) {
                setBigImgBannerScale();
                mBigImgBanner.setTag(banner1);
                String img_mid = banner1.getImg_mid();
                BitmapDisplayConfig imageConfig = new BitmapDisplayConfig();
                imageConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.default_banner_gallery));
                imageConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.default_banner_gallery));
                bitmapUtils.display(mBigImgBanner, img_mid, imageConfig, new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView container, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        if (container != null && bitmap != null) {
                            container.setImageBitmap(bitmap);
                            // The banner becomes visible only after its image loads, and a failed
                            // load hides it.
                            mBigImgBanner.setVisibility(View.VISIBLE);
                            LogUtils.d("download conpmleted success");
                        } else
                            LogUtils.d("download conpmleted error");
                    }

                    @Override
                    public void onLoadFailed(ImageView container, String url, Drawable drawable) {
                        mBigImgBanner.setVisibility(View.GONE);
                        LogUtils.d("download failed");
                    }
                });
            }
        }
    }

    private void renderFullScreenBigAd(
            List<Banner> full_screen_banner) {
        if (full_screen_banner != null
                && full_screen_banner.size() > 0) {
            String lastDate = mSession
                    .getLastShowHomeListFullScreenAdDate();
            final SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd");
            final Calendar instance = Calendar.getInstance();
            String currentDate = format
                    .format(instance.getTime());
            LogUtils.d("currentDate=" + currentDate + ",lastDate="
                    + lastDate);
            // The popup is shown at most once per calendar day: today's yyyy-MM-dd is compared
            // with the stored date of the last show.
            if (!currentDate.equals(lastDate)) {
                Banner banner = full_screen_banner.get(0);
                final Context context = getActivity();
                if (context != null && banner != null) {
                    View view = View.inflate(context,
                            R.layout.home_initpop_banner, null);
                    // When the popup is still non-null (not yet dismissed), nothing new is built
                    // or shown.
                    if (homeStartFullScreenAdPw == null) {
                        homeStartFullScreenAdPw = new PopupWindow(
                                view,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                true);
                        // Outside touches together with a background drawable let a tap outside
                        // dismiss the popup.
                        homeStartFullScreenAdPw
                                .setOutsideTouchable(true);
                        homeStartFullScreenAdPw.setTouchable(true);
                        homeStartFullScreenAdPw
                                .setBackgroundDrawable(new BitmapDrawable());

                        ImageView homeStartBannerContent = (ImageView) view
                                .findViewById(R.id.iv_home_start_pop);
                        DisplayMetrics metrics = getResources()
                                .getDisplayMetrics();
                        int margin = DensityUtil.dip2px(
                                getActivity(), 45);
                        // The image is screen width minus 90 dp wide, 1.3 times as tall, with 45
                        // dp side margins. At 1080 px and density 3: w = 810, h = 1053, margin =
                        // 135.
                        int w = metrics.widthPixels
                                - DensityUtil.dip2px(
                                getActivity(), 90);
                        int h = (int) (w * 1.3);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                w, h);

                        params.setMargins(margin, 0, margin, 0);
                        homeStartBannerContent
                                .setLayoutParams(params);

                        BitmapDisplayConfig imageConfig = new BitmapDisplayConfig();
                        imageConfig
                                .setLoadingDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.home_adver_240));
                        imageConfig
                                .setLoadFailedDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.home_adver_240));
                        bitmapUtils
                                .display(homeStartBannerContent,
                                        banner.getImg_mid(),
                                        imageConfig,
                                        new BitmapLoadCallBack<ImageView>() {
                                            @Override
                                            public void onLoadCompleted(
                                                    ImageView container,
                                                    String uri,
                                                    Bitmap bitmap,
                                                    BitmapDisplayConfig config,
                                                    BitmapLoadFrom from) {
                                                if (container != null
                                                        && bitmap != null) {
                                                    container
                                                            .setImageBitmap(bitmap);
                                                    // The date is recorded only after the image loads
                                                    // and the popup is shown, so a failed load allows
                                                    // another try on the next banner reply.
                                                    mSession.setLastShowHomeListFullScreenAdDate(format
                                                            .format(instance
                                                                    .getTime()));

                                                    homeStartFullScreenAdPw
                                                            .showAtLocation(
                                                                    contentView,
                                                                    Gravity.CENTER,
                                                                    0, 0);
                                                    LogUtils.d("load completed success");
                                                } else {
                                                    LogUtils.d("load completed failed");
                                                }
                                            }

                                            @Override
                                            public void onLoadFailed(
                                                    ImageView container,
                                                    String uri,
                                                    Drawable drawable) {
                                                LogUtils.d("load failed");
                                            }
                                        });
                        homeStartBannerContent
                                .setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismissing and nulling before handling the click allows
                                        // a new popup on a later day.
                                        homeStartFullScreenAdPw
                                                .dismiss();
                                        homeStartFullScreenAdPw = null;
                                        handleBannerClick(banner, R.string.td_home_adposition_fullscreen);

                                    }
                                });
                        view.findViewById(R.id.iv_home_start_close)
                                .setOnClickListener(
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    View v) {
                                                homeStartFullScreenAdPw
                                                        .dismiss();
                                                homeStartFullScreenAdPw = null;
                                            }
                                        });
                    }

                }
            }
        }
    }

    private void toHeaderBanner(List<Banner> headerBanners) {
        if (headerBanners != null && headerBanners.size() > 0) {
            // With header banners the carousel is refilled from the reused data list.
            if (adsLooper.getVisibility() != View.VISIBLE) {
                adsLooper.setVisibility(View.VISIBLE);
            }
            data.clear();
            for (Banner banner : headerBanners) {
                AdsEntity ads = new AdsEntity();
                ads.setUri(banner.getImg_mid());
                ads.setObject(banner);
                data.add(ads);
            }
            adsLooper.setData(data);
        } else {
            // Without them, the carousel is hidden, the list is pushed down by the bar height so
            // content is not covered, and the bar is made opaque.
            adsLooper.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = topBarHeight;
            pullToRefreshListView.setLayoutParams(params);
            if (!TextUtils.isEmpty(titleBgColor))
                topBar.setBackgroundColor(Color.parseColor(titleBgColor));
            else
                topBar.setBackgroundResource(R.drawable.bg_home_topbar_yellow);
        }
    }

    /**
     * Single countdown instance; a new one replaces it only after the old one is cancelled.
     */
    private CountTimeExpire countTimeExpire;

    private void configSeckillBanner(final List<Banner> miaosha_banners) {
        if (miaosha_banners == null || miaosha_banners.size() == 0) {
            homeSeckillLL.setVisibility(View.GONE);
        } else {
            Banner miaoshaBanner = miaosha_banners.get(0);
            if (miaoshaBanner == null) {
                homeSeckillLL.setVisibility(View.GONE);
            } else {
                ArrayList<NormalGoods> goodsList = miaoshaBanner
                        .getGoods_list();
                // The seckill block needs at least three goods and shows exactly the first three.
                if (goodsList == null || goodsList.size() < 3) {
                    homeSeckillLL.setVisibility(View.GONE);
                } else {
                    String times = null;
                    // Time type 1 counts down to the start and type 2 to the end; any other type
                    // leaves the label and countdown text untouched.
                    if (miaoshaBanner.getTime_type() == 1) {
                        seckillTimeTypeTV.setText("距离开始");
                        if (!TextUtils.isEmpty(miaoshaBanner.getBefore_starttime()))
                            times = miaoshaBanner.getBefore_starttime();
                    } else if (miaoshaBanner.getTime_type() == 2) {
                        seckillTimeTypeTV.setText("距离结束");
                        if (!TextUtils.isEmpty(miaoshaBanner.getBefore_endtime()))
                            times = miaoshaBanner.getBefore_endtime();
                    }
                    if (!TextUtils.isEmpty(times)) {
                        try {
                            // The value is in seconds: 3725 shows 01:02:05. A non-numeric value is
                            // only logged, leaving the previous digits.
                            final long seconds = Long.parseLong(times);
                            seckillHourTV.setText(String.format("%02d", seconds / 3600));
                            seckillMinuteTV.setText(String.format("%02d", seconds % 3600 / 60));
                            seckillSecondTV.setText(String.format("%02d", seconds % 60));
                            // The timer starts only for a positive value, and any running timer is
                            // cancelled first so two never update the labels.
                            if (seconds > 0) {
                                if (countTimeExpire != null)
                                    countTimeExpire.cancel();
                                countTimeExpire = new CountTimeExpire(seconds * 1000, 1000);
                                countTimeExpire.start();
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    seckillItemsLL.removeAllViews();
                    for (int index = 0; index < 3; index++) {
                        NormalGoods myGoods = goodsList.get(index);
                        seckillItemsLL.addView(createSeckillItem(myGoods));
                    }
                    homeSeckillLL.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private BitmapDisplayConfig seckillConfig;

    private View createSeckillItem(final NormalGoods myGoods) {
        View seckillView = View.inflate(getActivity(), R.layout.item_home_time_limit_seckill, null);
        ImageView seckillItemIV = (ImageView) seckillView.findViewById(R.id.iv_icon);
        TextView seckillItemTV = (TextView) seckillView.findViewById(R.id.seckillItemTV);
        TextView seckillItemPriceTV = (TextView) seckillView.findViewById(R.id.seckillItemPriceTV);
        TextView seckillItemValueTV = (TextView) seckillView.findViewById(R.id.seckillItemValueTV);
        TextView statusTv = (TextView) seckillView.findViewById(R.id.seckillItemStatusTv);

        // The placeholder config is built once and shared by all seckill items.
        if (seckillConfig == null) {
            seckillConfig = new BitmapDisplayConfig();
            seckillConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.default_pic_220));
            seckillConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.default_pic_220));
        }
        // The picture comes from the goods' second image entry (index 1).
        bitmapUtils.display(seckillItemIV, myGoods.getImages().get(1).getImage(), seckillConfig, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                if (container instanceof ImageView) {
                    ImageView iv = (ImageView) container;
                    // Sold-out goods (is_sell_up "1") show a greyed bitmap from Tools.grey.
                    if ("1".equals(myGoods.getIs_sell_up())) {
                        iv.setImageBitmap(Tools.grey(bitmap));
                    } else {
                        iv.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {

            }
        });

        seckillItemTV.setText(myGoods.getProduct());
        StringFormatUtil.formatGoodsPrice(seckillItemPriceTV, myGoods.getPrice());
        // Sold-out items grey the text, hide both prices and show the status label; others show
        // prices in the price colours.
        if ("1".equals(myGoods.getIs_sell_up())) {
            seckillItemPriceTV.setTextColor(getResources().getColor(R.color.textColor_a0));
            seckillItemTV.setTextColor(getResources().getColor(R.color.textColor_a0));
            seckillItemPriceTV.setVisibility(View.GONE);
            seckillItemValueTV.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
        } else {
            seckillItemPriceTV.setTextColor(getResources().getColor(R.color.welrolio_price_color));
            seckillItemTV.setTextColor(getResources().getColor(R.color.color_1E));
            seckillItemPriceTV.setVisibility(View.VISIBLE);
            seckillItemValueTV.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);

        }
        StringFormatUtil.formatGoodsPrice(seckillItemValueTV, myGoods.getValue());
        // The original value is drawn struck through, next to the current price.
        seckillItemValueTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) seckillView.getLayoutParams();
        // Weight 1 with zero width makes the three items share the row equally.
        if (layoutParams2 == null)
            layoutParams2 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        else {
            layoutParams2.weight = 1;
            layoutParams2.width = 0;
        }
        seckillView.setLayoutParams(layoutParams2);
        seckillView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordUtils.onEvent(getActivity(), R.string.td_home_seckill);
                // An item click opens the seckill list for the first seckill banner's advert id;
                // missing data makes the click do nothing beyond logging.
                if (miaosha_banners == null || miaosha_banners.isEmpty() || miaosha_banners.get(0) == null) {
                } else {
                    SecKillGoodsListActivity.startActivity(getActivity(), miaosha_banners.get(0).getAdvert_id());
                }
            }
        });
        return seckillView;
    }

    private void renderCenterTwoArea(List<Banner> banners) {
        // The two-slot area needs at least two banners; the view reads them through setDate.
        if (banners != null && banners.size() >= 2) {
            homeAdvertisementView.setOnAdvertisementClickListener(new HomeAdvertisementView.OnAdvertisementClickListener() {

                @Override
                public void onAdvertisementClick(View v, Banner banner) {
                    handleBannerClick(banner, R.string.td_home_adposition_mid2);
                }
            });
            homeAdvertisementView.setDate(banners);
            homeAdvertisementView.setVisibility(View.VISIBLE);

        } else {
            homeAdvertisementView.setVisibility(View.GONE);
        }
    }

    private void renderCenterSlipBanner(List<Banner> slipBanners) {
        if (slipBanners != null && slipBanners.size() > 0) {
            advertisementLooper.setVisibility(View.VISIBLE);
            // A new entry list is built on every reply, unlike the header carousel, which reuses
            // data.
            ArrayList<AdsEntity> upSlipData = new ArrayList<AdsEntity>();
            for (Banner banner : slipBanners) {
                AdsEntity ads = new AdsEntity();
                ads.setUri(banner.getImg_mid());
                ads.setObject(banner);
                upSlipData.add(ads);
            }
            // 8000 is passed with the data as the carousel's interval argument.
            advertisementLooper.setData(upSlipData, 8000);
            advertisementLooper
                    .setOnGalleryClickListener(new OnGalleryClickListener() {
                        @Override
                        public void onGalleryItemClick(AdsEntity entity,
                                                       int position) {
                            Object obj = entity.getObject();
                            if (obj instanceof Banner) {
                                Banner banner = (Banner) obj;
                                handleBannerClick(banner, R.string.td_home_adposition_mid_banner);
                            }

                        }
                    });

        } else {
            advertisementLooper.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    private void configHomeAdvertBottomBannner(
            List<Banner> bottom_tow_banner, List<Banner> bottom_four_banner) {
        // The container is made visible first and hidden at the end only if both groups ended up
        // hidden.
        bottom_advertall.setVisibility(View.VISIBLE);
        Drawable drawable;
        BitmapDisplayConfig homeAdver240Config = new BitmapDisplayConfig();
        drawable = getResources().getDrawable(R.drawable.home_adver_240);
        homeAdver240Config.setLoadingDrawable(drawable);
        homeAdver240Config.setLoadFailedDrawable(drawable);
        // The two-tile group needs at least two banners and the four-tile group at least four;
        // extra banners are ignored.
        if (bottom_tow_banner != null && bottom_tow_banner.size() >= 2) {
            bottomAdvertTwo.setVisibility(View.VISIBLE);
            renderBannerImageTextItem(bottom_tow_banner.get(0), homeAdver240Config, adSix);
            renderBannerImageTextItem(bottom_tow_banner.get(1), homeAdver240Config, adSeven);

        } else {
            bottomAdvertTwo.setVisibility(View.GONE);
        }
        if (bottom_four_banner != null
                && bottom_four_banner.size() >= 4) {
            bottomAdvertFour.setVisibility(View.VISIBLE);

            renderBannerImageTextItem(bottom_four_banner.get(0), homeAdver240Config, adEight);
            renderBannerImageTextItem(bottom_four_banner.get(1), homeAdver240Config, adNine);
            renderBannerImageTextItem(bottom_four_banner.get(2), homeAdver240Config, adTen);
            renderBannerImageTextItem(bottom_four_banner.get(3), homeAdver240Config, adEleven);

        } else {
            bottomAdvertFour.setVisibility(View.GONE);
        }
        if (bottomAdvertTwo.getVisibility() == View.GONE
                && bottomAdvertFour.getVisibility() == View.GONE) {
            bottom_advertall.setVisibility(View.GONE);
        }
    }

    private void renderBannerImageTextItem(Banner banner, BitmapDisplayConfig homeAdverConfig, View bannerLayout) {
        // Keeps the tile's layout params and sets no fallback title colour.
        renderBannerImageTextItem(banner, homeAdverConfig, bannerLayout, null, null);
    }

    private void renderBannerImageTextItem(Banner banner,
                                           BitmapDisplayConfig homeAdverConfig,
                                           View bannerLayout, LinearLayout.LayoutParams params, String defaultTitleColor) {
        if (banner != null && bannerLayout != null) {
            TextView adTitle = (TextView) bannerLayout.findViewById(R.id.tv_ad_title);
            TextView adDesc = (TextView) bannerLayout.findViewById(R.id.tv_ad_desc);
            ImageView adImg = (ImageView) bannerLayout.findViewById(R.id.iv_ad);
            // Nothing is drawn unless the tile has its title, description and image children.
            if (adTitle != null && adDesc != null && adImg != null) {
                if (params != null)
                    bannerLayout.setLayoutParams(params);
                bitmap.display(adImg, banner.getImg_mid(),
                        homeAdverConfig);

                try {
                    // parseColor throws on a missing or malformed colour; the title then falls
                    // back to defaultTitleColor if one is given, and the description keeps its
                    // layout colour.
                    adTitle.setTextColor(Color.parseColor(banner.getMain_title_color()));
                } catch (Exception e) {
                    LogUtils.d("no title color error:" + e.getMessage());
                    if (!TextUtils.isEmpty(defaultTitleColor)) {
                        try {
                            adTitle.setTextColor(Color.parseColor(defaultTitleColor));
                        } catch (Exception e1) {
                            LogUtils.d("default title color error:" + e1.getMessage());
                        }
                    }
                }
                try {
                    adDesc.setTextColor(Color.parseColor(banner.getSub_title_color()));
                } catch (Exception e) {
                    LogUtils.d("no subtilte color error:" + e.getMessage());
                }
                adTitle.setText(banner.getMain_title());
                adDesc.setText(banner.getSub_title());
                // The Banner tag is what onClick reads to handle a tile tap.
                bannerLayout.setTag(banner);
            }
        }


    }

    @Override
    public void onError(Action method, Object statusCode) {
        // Every error stops the pull-to-refresh spinner after a short delay, whatever the action.
        setPtrComplete();
        if (babyProgressBarView.getVisibility() == View.VISIBLE)
            babyProgressBarView.loadSuccess();
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case GET_HOME_TAB_JSON:
                pullToRefreshListView.onRefreshComplete();
                break;
            case HOME_GET_CATEGORY_JSON:
                mCategoryLayout.setVisibility(View.GONE);
                break;
            case HOME_GET_SUPERRECOMMEND_JSON:
                // The failure view appears only when nothing has been shown yet, so goods already
                // on screen stay after a failed refresh.
                if (superRecommendGoodsList == null
                        || superRecommendGoodsList.size() <= 0) {
                    setNetFailedLayoutVisible();
                }
                break;
            case ACTION_UPGRADE_JSON:
                // A failed upgrade check still moves on to the city check, except on first entry.
                if (!mSession.isFirstEnterMainActivity())
                    checkLocationCity();
                break;
            case ACTION_UPGRADEDOWN:
                if (manager != null) {
                    manager.cancel(NOTIFY_DOWNLOAD_FILE);
                }
                // A failed AppApi download clears the downloading flag so the user can retry from
                // the re-shown upgrade prompt.
                mSession.setApkDownloading(false);
                ShowMessage.showToast(getActivity(), getActivity().getString(R.string.download_apk_fail));
                execUpgrade();
                break;
            case MOVIE_GET_HOT_SCREEN_FILM_JSON:
                // A null list hides the film row and re-enables its buttons.
                configFilm(null);
                break;
            case NETWORK_FAILED:
                setLoadingVisible(false);
                if (superRecommendGoodsList == null
                        || superRecommendGoodsList.size() <= 0) {
                    setNetFailedLayoutVisible();
                }
                break;

            default:
                break;
        }

    }

    protected void startCameraPermissionActivity() {
        // 542 is the request code onActivityResult checks before opening the scanner.
        PermissionActivity.startActivityForResult(getActivity(), 542, Manifest.permission.CAMERA);
    }

    protected void startStorePermissionActivity() {
        // Passes this fragment, so the result comes back to this class's onActivityResult as
        // PERMISSION_DOWNLOADAPK.
        PermissionActivity.startActivityForResult(this, PERMISSION_DOWNLOADAPK, ConstantValues.PERMISSION_STORAGE);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the cases that start an activity directly.
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.inputLL:
                RecordUtils.onEvent(getActivity(), R.string.td_home_search);
                intent.setClass(getActivity(), SearchActivity_7_50.class);
                startActivity(intent);
                break;
            // Both bottom two-tile slots share one handler and analytics event; the four-tile
            // slots below share another.
            case R.id.Ll_ad_six:
            case R.id.Ll_ad_seven:
                Object obj = v.getTag();
                if (obj != null && obj instanceof Banner) {
                    Banner banner = (Banner) obj;
                    handleBannerClick(banner, R.string.td_home_adposition_bot2);
                }
                break;

            case R.id.Ll_ad_eight:
            case R.id.Ll_ad_nine:
            case R.id.Ll_ad_ten:
            case R.id.Ll_ad_eleven:
                obj = v.getTag();
                if (obj != null && obj instanceof Banner) {
                    Banner banner = (Banner) obj;
                    handleBannerClick(banner, R.string.td_home_adposition_bot4);
                }
                break;
            case R.id.location_lay:
                // Taps repeated within the isFastDoubleClick window do not open the city switcher
                // twice.
                if (AppUtils.isFastDoubleClick(3)) {
                    return;
                }
                intent.setClass(getActivity(), SwitchCityActivity.class);
                startActivityForResult(intent, RESULT_RESPONSECODE_SWICH);
                break;

            case R.id.scan_img:
                RecordUtils.onEvent(getActivity(), R.string.td_home_qr);
                // The scanner opens only when no camera permission request is needed; otherwise
                // the grant path reopens it via request code 542.
                if (checkPermission.permissionSet(Manifest.permission.CAMERA))
                    startCameraPermissionActivity();
                else
                    scanQRCode();
                break;

            case R.id.iv_msg:
                // Without a token, login is started first and MESSAGE_CENTER_LOAGIN brings the
                // user to the message centre afterwards.
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    RecordUtils.onEvent(v.getContext(), R.string.td_home_message);
                    toMsgCenter();
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent1, MESSAGE_CENTER_LOAGIN);
                }

                break;
            case R.id.tv_all_movies:
            case R.id.allFilmsBT:
                RecordUtils.onEvent(getActivity(), R.string.td_home_allFilms);
                getActivity().startActivity(new Intent(getActivity(), MovieListActivity.class));
                break;
            case R.id.home_net_failed_layout:
                homeUpdateData();
                break;
            case R.id.iv_home_index_bigimg_banner:
                obj = v.getTag();
                if (obj != null && obj instanceof Banner) {
                    handleBannerClick((Banner) obj, R.string.td_home_adposition_catearea);
                }
                break;
            case R.id.homeSeckillLL:
                RecordUtils.onEvent(getActivity(), R.string.td_home_seckill_more);
                if (miaosha_banners == null || miaosha_banners.isEmpty() || miaosha_banners.get(0) == null) {
                } else {
                    SecKillGoodsListActivity.startActivity(getActivity(), miaosha_banners.get(0).getAdvert_id());
                }
                break;

            case R.id.iv_banner:
                // The shake banner ignores fast double taps; its tag was set by renderShakeBanner.
                if (!AppUtils.isFastDoubleClick(2)) {
                    handleBannerClick((Banner) v.getTag(), R.string.td_home_shake);
                }

                break;
            case R.id.twelveIv:
                Object tag = v.getTag();
                if (tag != null) {
                    handleBannerClick((Banner) tag, R.string.td_home_adposition_bot_big);
                }
                break;
            default:
                break;
        }
    }

    private void scanQRCode() {
        Intent intent = new Intent(getActivity(), QRCodeScanActivity.class);
        startActivity(intent);
    }

    /**
     * Requires mVersionInfo. With an empty URL it does nothing, not even the city check.
     */
    public void execUpgrade() {
        String upgradeUrl = mVersionInfo.getUrl();
        UpgradeUtil upgradeUtil = new UpgradeUtil();
        upgradeUtil.setUpgradeInfo(mVersionInfo);
        upgradeUtil.setUpgradeClick(new UpgradeClick() {
            @Override
            public void swicthUpgrade() {
                // Choosing to upgrade in the dialog starts downLoadApk with the server URL.
                downLoadApk(mVersionInfo.getUrl());
            }
        });
        if (upgradeUrl != null && !upgradeUrl.equals("")) {
            // The decision to prompt comes from STIDUtil.needUpdate; when no update is needed, the
            // city check runs instead, except on first entry.
            boolean needUpdata = STIDUtil.needUpdate(mSession, mVersionInfo);
            if (needUpdata) {
                String content = mVersionInfo.getVersionDescript();
                if (content != null && !"".equals(content)) {
                    content = mVersionInfo.getVersionDescript().replace(
                            "|", "\n");
                }
                mSession.setHasUpdate(true);
                // A force-upgrade flag of 1 makes the dialog irresistible (1); any other value
                // gives 0.
                if (mVersionInfo.getIsForceUpgrade() == 1) {
                    upgradeUtil.setIsIrresistible(1);
                    upgradeUtil.showUpgradeView(getActivity());
                } else {
                    upgradeUtil.setIsIrresistible(0);
                    upgradeUtil.showUpgradeView(getActivity());
                }
            } else {
                if (!mSession.isFirstEnterMainActivity()) {
                    checkLocationCity();
                }
            }
        }
    }

    private void download(final String path, final File savedir) {
        // Runs on a new thread; fileSize and saveFile are written here and read by mhandler on the
        // main thread.
        new Thread(new Runnable() {
            @SuppressWarnings("resource")
            @Override
            public void run() {
                // FileDownloader gets the URL, target directory and the value 3.
                FileDownloader loader = new FileDownloader(getActivity(), path, savedir, 3);
                fileSize = loader.getFileSize();
                saveFile = loader.getSaveFile();

                try {
                    loader.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            // Nothing is posted while the size is unknown. Each callback sleeps
                            // 500 ms, which throttles progress updates, and builds a fresh Message
                            // and Bundle because a sent Message belongs to the queue.
                            if (fileSize > 0) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                msg = Message.obtain();
                                msg.what = DOWNLOADAPK;
                                bundle = new Bundle();
                                bundle.putInt("size", size);
                                msg.setData(bundle);
                                mhandler.sendMessage(msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the download becomes a -1 message for mhandler.
                    mhandler.obtainMessage(-1).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 下载APK文件
     */
    protected void downLoadApk(String apkUrl) {
        //downApkUrl为了当没拿到存储权限时，缓存起来，用于拿到权限后还能使用
        downApkUrl = apkUrl;

        // When storage permission must be requested, the URL stays in downApkUrl and
        // onActivityResult resumes the download after the grant.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
            startStorePermissionActivity();
        } else {
            toDownload(apkUrl);
        }
    }

    private void toDownload(String apkUrl) {
        // Requires network access. The session flag allows a single download at a time and is set
        // before the notification and thread start.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (!mSession.isApkDownloading()) {
                mSession.setApkDownloading(true);
                initNotification();

                // The APK goes to external storage, and only while it is mounted.
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    // 有SDCard
                    download(apkUrl, Environment.getExternalStorageDirectory());
                } else {
                    // 无SDCard
                    ShowMessage.showToast(getActivity(), getActivity().getResources().getString(R.string.sdcarderror));
                }
            } else {
                ShowMessage.showToast(getActivity(), "下载中,请稍候");
            }

        } else
            Toast.makeText(getActivity(), "网络不能访问，请稍后再试", Toast.LENGTH_LONG).show();
    }

    /*
     *启动通知
     */
    private void initNotification() {
        // Builds a legacy Notification with a custom RemoteViews layout whose text and progress
        // bar the download code updates in place.
        manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notif = new Notification();
        notif.icon = R.drawable.icon_logo;
        notif.tickerText = "下载通知";
        notif.contentView = new RemoteViews(getActivity().getPackageName(), R.layout.download_content_view);
        // The tap action is a broadcast with the package name plus ".debug"; FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent for it.
        Intent intent = new Intent(getActivity().getPackageName() + ".debug");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notif.contentIntent = pendingIntent;
        manager.notify(NOTIFY_DOWNLOAD_FILE, notif);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = null;
        // Each case handles a request code started from this fragment or its screens; several
        // simply continue an action once a token exists after login.
        switch (requestCode) {
            case PERMISSION_DOWNLOADAPK:
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    toDownload(downApkUrl);
                }
                break;
            case REQUEST_RESPONSECODE_SHAKE:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    intent = new Intent(getActivity(), ShakeActivity.class);
                    intent.putExtra("advert_id", advert_id);
                    getActivity().startActivity(intent);
                }
                break;
            case RESULT_RESPONSECODE_SWICH:
                // After the city switcher: with no city, a location lookup starts; with an
                // unchanged name it stops without reloading; otherwise the label updates, the list
                // is cleared and the home data reloads.
                final String city_name = mSession.getCity_name();
                if (city_name == null) {
                    new LocationUtils().getLocation(getActivity(), this, true, false);
                } else {
                    if (cityName.getText().toString()
                            .equals(splitStr(city_name))) {
                        break;
                    }
                    cityName.setText(splitStr(city_name));
                }
                if (goodsListAdapter != null)
                    goodsListAdapter.removeAll();
                homeUpdateData();
                break;
            case RESULT_RESPONSECODE_QRCODE: //扫码
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    scanQRCode();
                }
                break;
            case 542:
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    scanQRCode();
                }
                break;
            case 1:
                // Codes 1 and 2 open the ticket and coupon lists, but only once logged in.
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    intent = new Intent();
                    intent.setClass(getActivity(), TicketListActivity.class);
                    startActivity(intent);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    intent = new Intent();
                    intent.setClass(getActivity(), CouponListActivity.class);
                    startActivity(intent);
                }
                break;
            case 3:
                // Re-requests the activities page using the URL last set by getActivitiesHtml.
                AppApi.getWelrolioActivities(getActivity(), HomeListFragment.this, mSession.getUid());
                break;
            case MESSAGE_CENTER_LOAGIN:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    toMsgCenter();
                }
                break;
            case REQUEST_RESPONSECODE_LOGIN: //使用虚拟货币时需要登录
                // After a successful login started from the 7777 category, the jump URL is fetched
                // with that same category id.
                if (resultCode == Activity.RESULT_OK) {
                    if (mSession != null && !TextUtils.isEmpty(mSession.getToken()))
                        AppApi.getJumpUrl(getActivity(), HomeListFragment.this, mSession.getUid(), 7777);
                }
                break;

            case FILECHOOSER_RESULTCODE: //webView加载HTML5响应onActivityResult
                if (null != mUploadMessage) {
                    // A cancelled pick or missing data passes null, which lets the page start
                    // another selection; the callback is then cleared.
                    Uri result = (data == null || resultCode != getActivity().RESULT_OK) ? null : data.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
        }
    }

    public void toMsgCenter() {
        Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
        startActivity(intent);
    }

    /**
     * @Description 该方法中处理发请求逻辑
     */
    private void homeUpdateData() {
        // Four independent requests whose replies may arrive in any order; each is handled
        // separately in onSuccess or onError.
        getHomeBannerData();
        getHomeCategoryData();
        getFilmData();
        getHomeSuperRecommendData();
        todayRecommendGoodsList.clear();
    }

    private void configIndicator(int count) {
        // Adds or removes 6 dp dots until the child count equals count. From 0 to 2 it adds two.
        // From 2 to 0 the loop runs for i = 1 and i = 0, removing index 0 twice. The first dot is
        // then selected.
        int i = indicatorGroup.getChildCount();
        if (count == 0) {
            indicatorGroup.setVisibility(View.GONE);
        } else {
            indicatorGroup.setVisibility(View.VISIBLE);
        }
        if (i != count) {
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin, margin);
            if (i < count) {
                for (; i < count; i++) {
                    indicatorGroup.addView(createIndicator(), params);
                }
            } else if (i > count) {
                for (i--; i >= count; i--) {
                    indicatorGroup.removeViewAt(0);
                }
            }
            if (indicatorGroup.getChildCount() > 0) {
                indicatorGroup.getChildAt(0).setSelected(true);
            }

        }
    }

    private void configCurrentItem() {
        // On first entry, page 1 is shown without animation and after 2 s the pager animates back
        // to page 0, showing that a second page exists; the first-entry flag is cleared here.
        if (pagerAdapter.getCount() >= 2) {
            if (mSession.isFirstEnterMainActivity()) {
                mSession.setFirstEnterMainActivity(false);
                vPager.setCurrentItem(1, false);
                vPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vPager.setCurrentItem(0, true);
                    }
                }, 2000);
            } else if (vPager.getCurrentItem() < 2) {
                // On later loads, a current page below 2 is reset to page 0.
                vPager.setCurrentItem(0, false);
            }
        }
    }

    android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new android.support.v4.view.ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            RecordUtils.onEvent(getActivity(),
                    R.string.td_home_cate_special_switch);
            int children = indicatorGroup.getChildCount();
            for (int i = 0; i < children; i++) {
                // Dots are chosen by position % 2, e.g. position 3 selects dot 1; configIndicator
                // keeps at most two dots.
                if (i == position % 2)
                    indicatorGroup.getChildAt(i).setSelected(true);
                else
                    indicatorGroup.getChildAt(i).setSelected(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    AdapterView.OnItemClickListener recommonItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The item is taken through parent's adapter, so header rows are counted. A null item
            // opens the full list; otherwise the goods detail screen opens with the goods.
            Object obj = parent.getAdapter().getItem(position);
            if (obj == null) {
                toAllGroupBuy();
            } else {
                final Intent intent = new Intent();
                RecordUtils.onEvent(getActivity(),
                        R.string.td_home_recommend_select);
                NormalGoods good = (NormalGoods) obj;
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("myGoods", good);
                startActivity(intent);
            }
        }
    };

    private View createIndicator() {
        View view = new View(getActivity());
        // The selector drawable changes with the view's selected state, which onPageSelected
        // toggles.
        view.setBackgroundResource(R.drawable.selector_indicator_yellow2gray_oval);
        return view;
    }

    private void getActivitiesHtml(String url) {
        // Rewrites the shared AppApi URL entry for this action with BASIC_URL plus the banner's
        // path, so later requests for the same action (such as request code 3) use this path too.
        AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON, AppApi.BASIC_URL + url);
        AppApi.getWelrolioActivities(getActivity(), HomeListFragment.this,
                mSession.getUid());
    }

    private Dialog changeCitydialog;

    private void checkLocationCity() {
        String selectCityId = mSession.getCity_id();
        String locationCityId = mSession.getLocation_city_id();

        // Requires a selected city id. A dialog appears only when the selected city differs from
        // the located one, offering to keep browsing or to switch.
        if (!selectCityId.equals(locationCityId)) {
            String title = getActivity().getString(R.string.change_city_info);
            String content = "当前您所在城市为"
                    + mSession.getLocation_city_name() + ",是否切换城市";
            changeCitydialog = new WelrolioMultiDialogRound(getActivity(),
                    R.style.WelrolioDialog_null, "提示", content, "继续浏览", "切换城市",
                    cancelCityListener, changeCityListener);
            changeCitydialog.show();
        }
    }

    public void checkUpgrade() {
        boolean isFirstMain = mSession.isFirstMain();
        // The flag is cleared right after the request, so the check runs once until something sets
        // it again.
        if (isFirstMain) {
            AppApi.checkUpgrade(getActivity(), this);
            mSession.setFirstMain(false);
        }
    }

    private View.OnClickListener cancelCityListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            changeCitydialog.dismiss();
        }
    };

    private View.OnClickListener changeCityListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copies the located city, name and coordinates into the selected ones, then clears
            // the list and reloads for the new city.
            mSession.setCity_id(mSession.getLocation_city_id());
            mSession.setCity_name(mSession.getLocation_city_name());
            mSession.setCity_lat(mSession.getLocation_city_lat());
            mSession.setCity_lng(mSession.getLocation_city_lng());
            changeCitydialog.dismiss();
            cityName.setText(splitStr(mSession.getLocation_city_name()));
            if (goodsListAdapter != null)
                goodsListAdapter.removeAll();
            homeUpdateData();
        }
    };

    private void setLoadingVisible(boolean isVisible) {
        loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setNoResultLayoutVisible() {
        homeNoResultLayout.setVisibility(View.VISIBLE);
        homeNetFaliedLayout.setVisibility(View.GONE);
    }

    private void setNetFailedLayoutVisible() {
        homeNoResultLayout.setVisibility(View.GONE);
        homeNetFaliedLayout.setVisibility(View.VISIBLE);
    }

    private void setNoResult_NetFailedLayout_Invisible() {
        // Visibility is only changed when needed, sparing redundant calls.
        if (homeNoResultLayout.getVisibility() != View.GONE)
            homeNoResultLayout.setVisibility(View.GONE);
        if (homeNetFaliedLayout.getVisibility() != View.GONE)
            homeNetFaliedLayout.setVisibility(View.GONE);
    }

    private void toAllGroupBuy() {
        RecordUtils.onEvent(getActivity(),
                R.string.td_home_look_allgroundbuy);
        final Intent intent = new Intent();
        intent.setClass(getActivity(), GroupbuyListActivity.class);
        // 删除分类参数
        intent.putExtra("cate_id", -1);
        startActivity(intent);
    }

    /**
     * 首页分类点击事件
     */
    AdapterView.OnItemClickListener categoryItemListener = new AdapterView.OnItemClickListener() {

        // Every tap records an analytics event with the category name. Type 1 categories are
        // routed by id and name to a screen; type 2 opens the second-level screen; other types do
        // nothing further.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Object obj = parent.getItemAtPosition(position);
            final CategoryBean bean = (CategoryBean) obj;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", bean.getCate_name());
            RecordUtils.onEvent(getActivity(), "首页分类点击", bean.getCate_name(), map);

            if (1 == bean.getCate_type()) {
                RecordUtils.onEvent(getActivity(), bean.getCate_name());

                final Intent intent = new Intent();
                intent.putExtra("cate_id", bean.getCate_id());
                intent.putExtra("cate_name", bean.getCate_name());
                // A category id of 0 opens the all-categories screen; the intent already carries
                // id and name for whichever screen is chosen below.
                if (bean == null || bean.getCate_id() == 0) {
                    intent.setClass(getActivity(), AllCategoriesActivity.class);
                } else {
                    if ("电影".equals(bean.getCate_name())) {
                        intent.setClass(getActivity(), GroupbuyListActivity.class);
                    } else if (5555 == bean.getCate_id()) { //超级购物狂欢购物频道
                        // The 5555 category uses its own jump URL, or the session's shop home URL
                        // when that is empty, and leaves through ShopUtil without startActivity.
                        String shopJumpUrl = bean.getJumpurl();
                        if (TextUtils.isEmpty(shopJumpUrl))
                            shopJumpUrl = mSession.getShopHomeUrl();
                        ShopUtil.getShopTokenToActivity(getActivity(), shopJumpUrl, "0", mSession);
                        return;
                    } else if (bean.getIs_shopping() == 1) {
                        // Shopping categories named as the shop home open the shop home screen;
                        // any other shopping category opens the goods list with its id, name and
                        // second_cate.
                        if (bean.getCate_name().equals("购物")) {
                            RecordUtils.onEvent(getActivity(), R.string.td_home_shoppinghome);
                            intent.setClass(getActivity(), ShopPingHomeActvity.class);
                        } else {
                            intent.setClass(getActivity(), ShopPingSortGoodsActivity.class);
                            intent.putExtra("category", "" + bean.getCate_id());
                            intent.putExtra("titleName", bean.getCate_name());
                            intent.putExtra("orderl", "4");
                            intent.putExtra("goods_id", "");
                            intent.putExtra("second_cate", bean.getSecond_cate());
                            intent.putExtra("subCategoryID", true);
                        }
                    } else if ("旅游".equals(bean.getCate_name())) {
                        intent.setClass(getActivity(), TourismHomeIndexActivity.class);
                    } else if (99 == bean.getCate_id() ||
                            99 == bean.getCate_fid()) {
                        // An id or parent id of 99 opens CateActivity.
                        intent.setClass(getActivity(), CateActivity.class);
                    } else if (7777 == bean.getCate_id()) {
                        // The 7777 category needs a token: without one, login starts with
                        // REQUEST_RESPONSECODE_LOGIN; with one, the jump URL is requested, and
                        // GET_JUMP_URL_JSON opens it in JsBridgeActivity.
                        String token = mSession.getToken();
                        if (TextUtils.isEmpty(token)) {
                            RecordUtils.onEvent(getActivity(), "手机充值-登录");
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                                    REQUEST_RESPONSECODE_LOGIN);
                            return;
                        } else {
                            if (mSession != null)
                                AppApi.getJumpUrl(getActivity(), HomeListFragment.this, mSession.getUid(), bean.getCate_id());
                        }
                        return;
                    } else {
                        intent.setClass(getActivity(), GroupbuyListActivity.class);
                    }
                }
                startActivity(intent);


            } else if (2 == bean.getCate_type()) {//跳转二级类目
                // Requires the pager item's adapter to be a HomeCategoryAdapter; its whole
                // category list goes along with the tapped bean.
                ArrayList<CategoryBean> list = ((HomeCategoryAdapter) parent.getAdapter()).getCategories();
                Intent characterIntent = new Intent(getActivity(), CharacterClassificationActivity.class);
                characterIntent.putExtra("categoryBean", (CategoryBean) obj);
                characterIntent.putExtra("categoryBeanList", list);
                startActivity(characterIntent);
            }
        }
    };

    private ImageView messageIv;

    /**
     * Set by handleBannerClick and read when the activities HTML arrives.
     */
    private String title;
    private ShareInfo share_info;

    private ImageView mBigImgBanner;

    private LinearLayout homeSeckillLL;

    private TextView seckillHourTV, seckillMinuteTV, seckillSecondTV,
            seckillTimeTypeTV;

    private LinearLayout seckillItemsLL;


    private static final int RESULT_RESPONSECODE_QRCODE = 10001;

    /**
     * Request code for the city switcher screen.
     */
    private static final int RESULT_RESPONSECODE_SWICH = 30001;

    /**
     * Request code for the login started from a shake banner; a successful login opens
     * ShakeActivity.
     */
    public static final int REQUEST_RESPONSECODE_SHAKE = 30002;

    /**
     * Request code for the login required by the 7777 category.
     */
    private static final int REQUEST_RESPONSECODE_LOGIN = 30003;

    private ImageView specIv;

    private BannerWebView homeWebAdvert;


    private View adEight, adNine, adTen, adEleven, adSix, adSeven;

    private GifImageView categoryBackgroundGif;

    /**
     * Advert id of the last handled banner, passed to ShakeActivity after login.
     */
    private String advert_id = null;


    private ImageView twelveIv;

    private RecyclerView filmView;
    private HotFilmsAdapter filmAdapter;
    private View filmLayout;

    private Button allFilmsBT;
    private View mWelrolioHeadlines;
    private ImageView headlinesIv;
    private ViewPager mHeadlinesViewPager;
    /**
     * what value for the headline ticker message, re-posted every 3000 ms.
     */
    private static final int MSG_FOR_HEADLINE = 101;
    /**
     * Starts at 1 because page 0 is already showing; it keeps counting up across ticks and is not
     * reset when new banners arrive.
     */
    private int headLinesPosition = 1;

    /**
     * Each tick moves the headline pager to the next position and queues the next tick, so the
     * loop runs until onDestroy removes the pending message.
     */
    private Handler headLinesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FOR_HEADLINE:
                    mHeadlinesViewPager.setCurrentItem(headLinesPosition);
                    headLinesPosition++;
                    sendEmptyMessageDelayed(MSG_FOR_HEADLINE, 3000);
                    break;
            }
        }
    };
    private CheckPermission checkPermission;

    private void setPtrComplete() {
        // The handler is created lazily in case an error arrives before initViews set it.
        if (handler == null)
            handler = new Handler();
        // Stopping the refresh 100 ms later lets the spinner finish even when the error arrives
        // right after the pull.
        handler.postDelayed(ptrRunnable, 100);
    }

    private Handler handler;

    private Runnable ptrRunnable = new Runnable() {
        @Override
        public void run() {
            pullToRefreshListView.onRefreshComplete();
        }
    };

    public String splitStr(String str) {
        // Wraps a city name onto two lines: 4 characters "ABCD" → "AB\nCD"; 5 or 6 → first 3,
        // newline, rest; 7 or more → first 3, newline, next 3, dropping the remainder. Shorter
        // names stay as they are, and null becomes "".
        String result = str;
        if (result == null) {
            result = "";
        } else {
            if (result.length() == 4) {
                result = result.substring(0, 2) + "\n" + result.substring(2, 4);
            } else if (result.length() == 5 || result.length() == 6) {
                result = result.substring(0, 3) + "\n" + result.substring(3);
            } else if (result.length() > 6) {
                result = result.substring(0, 3) + "\n" + result.substring(3, 6);
            }
        }
        return result;
    }

    private void configFilm(List<Film> filmList) {
        // The horizontal list and its adapter are created once; later calls only replace data.
        if (filmAdapter == null) {
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            filmView.setLayoutManager(manager);
            filmAdapter = new HotFilmsAdapter(getActivity(), 0);
            filmAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The Film comes from the clicked view's tag and opens the cinema list for its
                    // id.
                    Object obj = view.getTag();
                    if (obj != null && obj instanceof Film) {
                        Film film = (Film) obj;
                        RecordUtils.onEvent(getActivity(), R.string.td_home_films_showing_select);
                        Intent intent = new Intent(getActivity(), CinemaListActivity.class);
                        intent.putExtra("filmId", film.getFilmId());
                        getActivity().startActivity(intent);
                    }
                }
            });
            filmView.setAdapter(filmAdapter);
        }
        // Fewer than six films (or none) hides the row, though the data is still passed to the
        // adapter.
        if (filmList == null || filmList.size() < 6) {
            filmLayout.setVisibility(View.GONE);
        } else {
            if (filmLayout.getVisibility() != View.VISIBLE)
                filmLayout.setVisibility(View.VISIBLE);
        }
        // Re-enables the buttons that getFilmData disabled while the request was pending.
        allMovie.setEnabled(true);
        allFilmsBT.setEnabled(true);
        filmAdapter.setData(filmList);
        try {
            // If the list has not been measured yet, the adapter is notified again after 100 ms so
            // the items bind once layout has happened.
            if (filmView.getMeasuredHeight() == 0)
                filmView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        filmAdapter.notifyDataSetChanged();
                    }
                }, 100);
        } catch (Exception e) {
            LogUtils.e("filmView.postDelayed(new Runnable() error:", e);
        }
    }

    private void getFilmData() {
        // The "all films" buttons stay disabled until configFilm runs on success or error.
        allMovie.setEnabled(false);
        allFilmsBT.setEnabled(false);
        HashMap<String, Object> mHotFilmParamas = new HashMap<>();
        mHotFilmParamas.put("cityId", mSession.getCity_id());
        // Request parameters for the hot-film call are fixed strings alongside the selected city
        // id.
        mHotFilmParamas.put("type", "0");
        mHotFilmParamas.put("source", "200");
        AppApi.getHotScreenFilm(getActivity(), HomeListFragment.this, mHotFilmParamas);
    }

    private boolean isDistance() {
        // True only when the selected city is the located city and a latitude is known; requires a
        // non-null selected city id.
        return mSession.getCity_id().equals(mSession.getLocation_city_id()) && !TextUtils.isEmpty(mSession.getLocation_city_lat());
    }


    /**
     * Ticks every second for the seckill countdown; configSeckillBanner builds it from the
     * server's remaining seconds.
     */
    private class CountTimeExpire extends CountDownTimer {
        public CountTimeExpire(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished 3,725,000 gives 3725 s, shown as 01:02:05.
            if (seckillHourTV != null)
                seckillHourTV.setText(String.format("%02d", millisUntilFinished / 1000 / 3600));
            if (seckillMinuteTV != null)
                seckillMinuteTV.setText(String.format("%02d", millisUntilFinished / 1000 % 3600 / 60));
            if (seckillSecondTV != null)
                seckillSecondTV.setText(String.format("%02d", millisUntilFinished / 1000 % 60));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, banners are re-requested so the seckill block moves on to
            // its next period, and the digits show 00 meanwhile.
            getHomeBannerData();
            if (seckillHourTV != null)
                seckillHourTV.setText("00");
            if (seckillMinuteTV != null)
                seckillMinuteTV.setText("00");
            if (seckillSecondTV != null)
                seckillSecondTV.setText("00");

        }

    }
}
