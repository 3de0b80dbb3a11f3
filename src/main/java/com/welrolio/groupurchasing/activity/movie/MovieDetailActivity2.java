/*
 * Shows one film's detail screen: a header with poster, blurred backdrop, rating, metadata, a
 * collapsible synopsis and a stills gallery, followed by a paged list of film comments. onCreate
 * reads the intent, prepares image configs and views, then getDataFromServer sends the detail,
 * cinema count/price and comment requests back to back. Their results come back through onSuccess
 * or onError and are told apart by AppApi.Action. The comment list object is shared with
 * FilmCommentAdapter2 and filled in place, while commenOffset carries the paging position between
 * requests. Pull-to-refresh resets the offset, reaching the last row asks for the next page, and
 * the progress bar's retry callbacks run the fetch again.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.Blur;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.adapter.FilmCommentAdapter2;
import com.welrolio.groupurchasing.adapter.FilmImageGalleryAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.movie.FilmCommenResult;
import com.welrolio.groupurchasing.entity.movie.FilmComment;
import com.welrolio.groupurchasing.entity.movie.FilmDetail;
import com.welrolio.groupurchasing.fragment.movie.MovieListFragment;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.StarBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 影片详情
 */
public class MovieDetailActivity2 extends BaseActivity implements InitViews, View.OnClickListener, ApiRequestListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, ProgressBarView.ProgressBarViewClickListener
{
	/** 列表数据 */
	private List<FilmComment> filmCommentList;
	/**
	 * Its adapter shows headerView above the comment rows, and it reports both pull-to-refresh and
	 * last-item-visible back to this activity.
	 */
	private PullToRefreshListView refreshLV;
	private ProgressBarView progressBarView;
	private Button buy_btn;
	/**
	 * Taken from the intent extras and sent with every request, so it stays null if the extras are
	 * missing.
	 */
	private String filmId;
	private View headerView;
	private FrameLayout iv_poster_thum_fl;
	/**
	 * Null until a detail response succeeds; the gallery and buy-ticket click handlers check it
	 * before navigating.
	 */
	FilmDetail filmDetail;
	private ImageView iv_poster_thum;
	private StarBar film_ratingBar;
	private TextView fileScoreTextView;// 评分分
	private TextView tv_filmType;
	private TextView tv_county;
	private TextView tv_duration;
	private TextView tv_releaseDate;
	private HorizontalListView film_poster_gallery;
	private FilmImageGalleryAdapter filmImageGalleryAdapter;
	private Button btn_go_buy_ticket;
	private RelativeLayout goBuyRL;
	private TextView tv_movie_plot;
	private View divider_line_film_comment;
	private FilmCommentAdapter2 filmCommentAdapter;
	private View divider_comment;
	private TextView tv_no_comments;
	private TextView move_name_tv;
	private TextView set_movie_drama_min;
	private TextView set_movie_drama_max;
	private RelativeLayout max_min_tv_set_rl;
	private TextView title_tv;
	private ImageView back_img;
	private TextView my_tv_county;
	private TextView my_tv_filmType;
	private ImageView max_min_tv_set_iv;
	private ImageView movie_bg;
	/**
	 * Stays HOT_MOVIE unless the intent carries a movieType extra; the shown code only logs it.
	 */
	private Integer movieType = MovieListFragment.HOT_MOVIE;

	private String mediaUrl;
	/**
	 * Sent only with the cinema count/price request.
	 */
	private String cinemaId;

	/**
	 * Sent as the comment page size, and also used in onSuccess to tell the first page from later
	 * ones.
	 */
	private final int pageSize = 20;
	/**
	 * Offset for the next comment request: 0 at start and after a pull refresh, then taken from
	 * the server's reported offset while more comments remain.
	 */
	private int commenOffset = 0;
	/** set_movie_drama_min \max的显示标记 */
	private boolean flag = true;
	private LinearLayout director_gone;
	private LinearLayout actor_gone;
	private TextView set_movie_director;
	private TextView set_movie_protagonist;
	/** 店铺名称 */
	private String merchantName;
	/** 店铺地址 */
	private String merchantArea;
	private ImageView iv_layout_bg;
	/**
	 * Defaults to "2" when the extra is missing or empty; "1" makes getViews gray out the buy
	 * button and change its label.
	 */
	private String moveType = "2";
	private String from;
	/**
	 * Placeholder config for the small stills gallery, separate from the larger poster placeholder
	 * used for the main images.
	 */
	private BitmapDisplayConfig smallGalleryConfig;
	
	/** 评论数 */
	private int productRatePeopleNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_detail2);
		// The order matters: the list must exist before setViews wraps it in the adapter, the
		// intent must be read before getViews checks moveType, and pictureUtils and the configs
		// must exist before setViews builds the gallery adapter.
		initDatas();
		handleIntent();
		initBitmapUtils();
		getViews();
		setListeners();
		setViews();
		// true shows the loading panel on this first load; refresh and retry paths pass false.
		getDataFromServer(true);
		
	}
	
	private void initDatas()
	{
		filmCommentList = new ArrayList<FilmComment>();
	}
	
	private void handleIntent()
	{
		Intent intent = getIntent();
		merchantName = intent.getStringExtra("merchantName");
		merchantArea = intent.getStringExtra("merchantArea");
		Bundle extras = intent.getExtras();
		// Without extras every field keeps its default (moveType "2", movieType HOT_MOVIE) and
		// filmId stays null.
		if (extras != null)
		{
			mediaUrl = (String) extras.get("mediaUrl");
			// An empty or missing value keeps the default "2".
			if (!TextUtils.isEmpty((String) extras.get("moveType")))
			{
				moveType = (String) extras.get("moveType");
			}
			filmId = (String) extras.get("filmId");
			cinemaId = (String) extras.get("cinemaId");
			from = (String) extras.get("from");
			if(extras.get("movieType")!=null){
				// Cast directly, so an extra stored as anything other than an Integer throws
				// ClassCastException here.
				movieType = (Integer) extras.get("movieType"); 
			}
		}
		LogUtils.i(" get  film ''''''''''''''' " + filmId + "  from " + from+" .........movieType"+movieType);
	}
	
	@Override
	protected void initBitmapUtils()
	{
		super.initBitmapUtils();
		// pictureUtils and config are inherited fields set here; config puts the mid-size default
		// poster in place while loading and on failure for movie_bg, iv_poster_thum and
		// iv_layout_bg.
		pictureUtils = PictureUtils.getInstance(this);
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(getApplicationContext().getResources().getDrawable(R.drawable.movie_default_poster_mid));
		config.setLoadingDrawable(getApplicationContext().getResources().getDrawable(R.drawable.movie_default_poster_mid));
		
		smallGalleryConfig = new BitmapDisplayConfig();
		smallGalleryConfig.setLoadFailedDrawable(getApplicationContext().getResources().getDrawable(R.drawable.movie_poster_gallery));
		smallGalleryConfig.setLoadingDrawable(getApplicationContext().getResources().getDrawable(R.drawable.movie_poster_gallery));
	}
	
	@Override
	public void getViews()
	{
		title_tv = (TextView) findViewById(R.id.title_tv);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setImageResource(R.drawable.icon_back);
		iv_layout_bg = (ImageView) findViewById(R.id.iv_layout_bg);
		title_tv.setTextColor(getResources().getColor(R.color.black));
		buy_btn = (Button) findViewById(R.id.buy_btn);
		if (moveType.equals("1"))
		{
			buy_btn.setBackgroundResource(R.color.gray);
			buy_btn.setText("等待排期");
		}
		// Inflated with no parent and handed to the comment adapter as its header, so
		// initHeaderView has to run after this point because findView searches only this view.
		headerView = LayoutInflater.from(this).inflate(R.layout.include_movie_detail_header, null);
		headerView.setTag("headerView");
		initHeaderView();
		
		refreshLV = (PullToRefreshListView) findViewById(R.id.refreshLV);
		
		progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
		progressBarView.setBarViewClickListener(this);
		
		refreshLV.setFooterViewColor(Color.WHITE);
	}
	
	private void initHeaderView()
	{
		iv_poster_thum_fl = (FrameLayout) findView(R.id.iv_poster_thum_fl);
		director_gone = (LinearLayout) findView(R.id.director_gone);
		
		actor_gone = (LinearLayout) findView(R.id.actor_gone);
		set_movie_director = (TextView) findView(R.id.set_movie_director);
		set_movie_protagonist = (TextView) findView(R.id.set_movie_protagonist);
		iv_poster_thum = (ImageView) findView(R.id.iv_poster_thum);
		film_ratingBar = (StarBar) findView(R.id.film_ratingBar);
		fileScoreTextView = (TextView) findView(R.id.fileScoreTextView);
		tv_filmType = (TextView) findView(R.id.tv_filmType);
		tv_county = (TextView) findView(R.id.tv_county);
		tv_duration = (TextView) findView(R.id.tv_duration);
		tv_releaseDate = (TextView) findView(R.id.tv_releaseDate);
		film_poster_gallery = (HorizontalListView) findView(R.id.film_poster_gallery);
		goBuyRL = (RelativeLayout) findView(R.id.goBuyRL);
		btn_go_buy_ticket = (Button) findView(R.id.btn_go_buy_ticket);
		tv_movie_plot = (TextView) findView(R.id.tv_movie_plot);
		divider_line_film_comment = findView(R.id.divider_line_film_comment);
		divider_comment = findView(R.id.divider_comment);
		tv_no_comments = (TextView) findView(R.id.tv_no_comments);
		move_name_tv = (TextView) findView(R.id.move_name_tv);
		set_movie_drama_min = (TextView) findView(R.id.set_movie_drama_min);
		set_movie_drama_max = (TextView) findView(R.id.set_movie_drama_max);
		max_min_tv_set_rl = (RelativeLayout) findView(R.id.max_min_tv_set_rl);
		max_min_tv_set_iv = (ImageView) findView(R.id.max_min_tv_set_iv);
		my_tv_county = (TextView) findView(R.id.my_tv_county);
		my_tv_filmType = (TextView) findView(R.id.my_tv_filmType);
		movie_bg = (ImageView) findView(R.id.movie_bg);
	}
	
	@Override
	public void setListeners()
	{
		back_img.setOnClickListener(this);
		buy_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MovieDetailActivity2.this.finish();
			}
		});
		film_poster_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				RecordUtils.onEvent(mContext, R.string.td_filmDetail_image);
				// filmDetail is null until the detail request succeeds, so early taps show a toast
				// instead of opening the poster pager at the tapped position.
				if (filmDetail != null)
				{
					Intent intent = new Intent(mContext, MoviePosterPagerActivity.class);
					intent.putExtra("urlList", filmDetail.getStillList());
					intent.putExtra("selectedPosition", position);
					startActivity(intent);
				}
				else
				{
					ShowMessage.ShowToast(mContext, "暂无海报大图");
				}
			}
		});
		btn_go_buy_ticket.setOnClickListener(this);
		refreshLV.setOnRefreshListener(this);
		refreshLV.setOnLastItemVisibleListener(this);
		
		max_min_tv_set_rl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// flag true means the three-line set_movie_drama_min is showing; each tap swaps it
				// with the full set_movie_drama_max and flips the arrow.
				if (flag)
				{
					max_min_tv_set_iv.setImageResource(R.drawable.arrow_up);
					set_movie_drama_min.setVisibility(View.GONE);
					set_movie_drama_max.setVisibility(View.VISIBLE);
					flag = false;
				}
				else
				{
					max_min_tv_set_iv.setImageResource(R.drawable.arrow_down);
					set_movie_drama_min.setVisibility(View.VISIBLE);
					set_movie_drama_max.setVisibility(View.GONE);
					flag = true;
				}
			}
		});
		
	}
	
	@Override
	public void setViews()
	{
		back_img.setVisibility(View.VISIBLE);
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setTextColor(getResources().getColor(R.color.black));
		
		filmImageGalleryAdapter = new FilmImageGalleryAdapter(this, pictureUtils, smallGalleryConfig);
		film_poster_gallery.setAdapter(filmImageGalleryAdapter);
		// Receives the same list instance that onSuccess clears and appends to, so the adapter and
		// this activity share one list.
		filmCommentAdapter = new FilmCommentAdapter2(this, headerView, filmCommentList);
		refreshLV.setAdapter(filmCommentAdapter);
	}
	
	private View findView(int id)
	{
		// Header views are found inside the inflated header, not through the activity's own
		// findViewById.
		return headerView.findViewById(id);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_img:
				RecordUtils.onEvent(this, R.string.td_filmDetail_back);
				finish();
				break;
			
			case R.id.btn_go_buy_ticket:
				RecordUtils.onEvent(this, R.string.td_filmDetail_buy);
				// When the caller set isFromMovieDetail, the button just finishes and returns to
				// the caller instead of opening a new cinema list.
				boolean isFromMovieDetail = getIntent().getBooleanExtra("isFromMovieDetail", false);
				if (isFromMovieDetail)
				{
					finish();
					break;
				}
				// Does nothing until the film detail has loaded, because the cinema list needs its
				// filmId.
				if (filmDetail != null)
				{
					Intent intent = new Intent(this, CinemaListActivity.class);
					intent.putExtra("filmId", filmDetail.getFilmId());
					intent.putExtra("from", "movieDetail");
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
	
	/** 是否 Expanded */
	private boolean plotExpanded = false;
	
	/**
	 * Runs once for each detail load from fillFileDetailData, so the first load expands
	 * tv_movie_plot (false to true) and records an event, and a refresh that loads the detail
	 * again collapses it to three lines with an ellipsis.
	 */
	private void handleArrow()
	{
		plotExpanded = !plotExpanded;
		if (plotExpanded)
		{
			RecordUtils.onEvent(this, R.string.td_filmDetail_detail);
			tv_movie_plot.setMaxLines(Integer.MAX_VALUE);
			tv_movie_plot.setEllipsize(null);
		}
		else
		{
			tv_movie_plot.setMaxLines(3);
			tv_movie_plot.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
	
	/***
	 * 从网络获取数据
	 * */
	private void getDataFromServer(boolean isShowProgressBar)
	{
		// With no network only the failure panel (which offers a retry) is shown and no request is
		// sent.
		if (AppUtils.isNetworkAvailable(this))
		{
			if (isShowProgressBar)
			{
				progressBarView.startLoading(getString(R.string.progressbar_loading));
				// The buy button stays hidden until a detail response arrives.
				buy_btn.setVisibility(View.GONE);
			}
			getFilmDetail();
			getScreenCinemaNumAndPrice();
			getFilmComments();
		}
		else
		{
			progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
			buy_btn.setVisibility(View.GONE);
		}
	}
	
	private void getFilmDetail()
	{
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("filmId", filmId);
		// Every request in this screen sends the same fixed source value "200".
		paramas.put("source", "200");
		AppApi.getFilmDetail(this, this, paramas);
	}
	
	private void getScreenCinemaNumAndPrice()
	{
		// The city comes from the session, so the count and price follow whichever city is
		// currently selected.
		String cityId = mSession.getCity_id();
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("cinemaId", cinemaId);
		paramas.put("filmId", filmId);
		paramas.put("cityId", cityId);
		paramas.put("source", "200");
		AppApi.getMovieFilmNumAndPrice(this, this, paramas);
	}
	
	private void getFilmComments()
	{
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("filmId", filmId);
		// Reads the current commenOffset, so whether this fetches the first page or a later one
		// depends on what onRefresh or onSuccess last set.
		paramas.put("offset", commenOffset);
		paramas.put("pageSize", pageSize);
		paramas.put("source", "200");
		AppApi.getMovieFilmComments(this, this, paramas);
	}
	
	@Override
	public void onSuccess(AppApi.Action method, Object obj)
	{
		// Runs on any success, so the pull indicator stops when the first of the three responses
		// arrives.
		refreshLV.onRefreshComplete();
		
		switch (method)
		{
			case MOVIE_GET_FILM_DETAIL_JSON:
				// A null or unexpected result type is ignored, which leaves the loading panel in
				// place.
				if (obj != null && obj instanceof FilmDetail)
				{
					progressBarView.loadSuccess();
					buy_btn.setVisibility(View.VISIBLE);
					filmDetail = (FilmDetail) obj;
					fillFileDetailData(filmDetail);
				}
				break;
			case MOVIE_GET_FILM_COMMENTS_JSON:
				if (obj != null && obj instanceof FilmCommenResult)
				{
					FilmCommenResult commenResult = (FilmCommenResult) obj;
					productRatePeopleNum = commenResult.getCount();
					List<FilmComment> filmComments = commenResult.getCommentList();
					
					// An empty page shows the no-comments text but leaves rows from earlier pages
					// in the list.
					if (filmComments == null || filmComments.isEmpty())
					{
						tv_no_comments.setVisibility(View.VISIBLE);
					}
					else
					{
						// A reported offset of at most pageSize counts as the first page: 0 or 20
						// clears the list before appending, while 40 appends to the rows already
						// there.
						if (commenResult.getOffset() <= pageSize)
						{
							filmCommentList.clear();
						}
						filmCommentList.addAll(filmComments);
						filmCommentAdapter.setData(mContext, headerView, filmCommentList);
						
						divider_line_film_comment.setVisibility(View.VISIBLE);
						
						tv_no_comments.setVisibility(View.GONE);
						divider_comment.setVisibility(View.GONE);
					}
					
					// Compares the server's offset with its total: offset 40 with count 35 ends
					// paging and leaves commenOffset unchanged; offset 20 with count 35 keeps
					// paging and stores 20 for the next request.
					if (commenResult.getOffset() >= commenResult.getCount())
					{
						// 没有更多了
						refreshLV.onLoadComplete(false);
					}
					else
					{
						// 还有
						refreshLV.onLoadComplete(true);
						this.commenOffset = commenResult.getOffset();
					}
				}
				break;
			
			default:
				break;
		}
		
	}
	
	private void fillFileDetailData(final FilmDetail filmDetail)
	{
		my_tv_county.setText(filmDetail.getCountry());
		my_tv_filmType.setText(filmDetail.getFilmType());
		move_name_tv.setText(Tools.notShowEmptyCharacter(filmDetail.getTitle()));
		
		// Halves the grade for the star bar: a grade of 8 gives 4 stars, and the text shows "8分".
		film_ratingBar.setStar(filmDetail.getGrade() / 2.0F);
		fileScoreTextView.setText(filmDetail.getGrade() + "分");
		tv_filmType.setText(Tools.notShowEmptyCharacter(filmDetail.getFilmType()));
		tv_county.setText(Tools.notShowEmptyCharacter(filmDetail.getCountry()));
		title_tv.setText(Tools.notShowEmptyCharacter(filmDetail.getTitle()));
		tv_duration.setText(Tools.notShowEmptyCharacter(filmDetail.getDuration()) + "分钟");
		tv_releaseDate.setText(Tools.notShowEmptyCharacter(filmDetail.getRelease_time()));
		// The first replacement turns each <br/> into \r\n, then spaces and \n are removed, so
		// line breaks survive only as \r: "a b<br/>c" becomes "a b\r\nc" and then "ab\rc". The
		// later <br/> replacement has nothing left to match, and <br> is removed.
		String description = Tools.notShowEmptyCharacter(filmDetail.getDescription()).replaceAll("<br/>", "\r\n").replaceAll(" ", "").replaceAll("\n", "").replaceAll("<br/>", "").replaceAll("<br>", "");
		set_movie_drama_min.setText(description);
		set_movie_drama_max.setText(description);
		// Posted so the line count is read after layout, when the text has been wrapped to the
		// view's width; before layout the count is not yet known.
		set_movie_drama_min.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Text longer than three lines is cut to three with an ellipsis and the expand row
				// is shown; shorter text hides the row.
				if (set_movie_drama_min.getLineCount() > 3)
				{
					set_movie_drama_min.setMaxLines(3);
					set_movie_drama_min.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
					max_min_tv_set_rl.setVisibility(View.VISIBLE);
				}
				else
				{
					max_min_tv_set_rl.setVisibility(View.GONE);
				}
			}
		});
		tv_movie_plot.setText(description);
		// This posted check only logs the line count.
		tv_movie_plot.post(new Runnable()
		{
			@Override
			public void run()
			{
				 int lineCount = tv_movie_plot.getLineCount();
				 LogUtils.i("lineCount:"+lineCount);
			}
		});
		handleArrow();
		
		// The gallery is shown only when there are stills; otherwise it is hidden.
		if (filmDetail.getStillList() != null && filmDetail.getStillList().length() > 0)
		{
			filmImageGalleryAdapter.setUrlList(filmDetail.getStillList());
		}
		else
		{
			film_poster_gallery.setVisibility(View.GONE);
		}
		
		LogUtils.i(" film.getImageUrl()。。。。。。。。。。。。。 " + filmDetail.getPic());
		// The same picture is loaded three times: here it is stretched to the full screen size in
		// pixels and replaced by a blurred copy with radius 12 once it loads.
		pictureUtils.display(movie_bg, filmDetail.getPic(), config, new BitmapLoadCallBack<View>()
		{
			
			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable)
			{
			}
			
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
			{
				LogUtils.i(" onLoadCompleted。。。。。。。。。。。。。 ");
				DisplayMetrics dm = new DisplayMetrics();
				MovieDetailActivity2.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth_dp = dm.widthPixels;
				
				int screenehight_dp = dm.heightPixels;
				android.view.ViewGroup.LayoutParams para;
				para = movie_bg.getLayoutParams();
				
				para.height = screenehight_dp;
				para.width = screenWidth_dp;
				movie_bg.setLayoutParams(para);
				
				Bitmap fastbulr = Blur.fastblur(getApplicationContext(), bitmap, 12);
				
				movie_bg.setImageBitmap(fastbulr);
				
			}
		});
		
		// No callback, so the thumbnail shows the picture as loaded, with config's placeholder
		// meanwhile.
		pictureUtils.display(iv_poster_thum, filmDetail.getPic(), config, null);
		
		pictureUtils.display(iv_layout_bg, filmDetail.getPic(), config, new BitmapLoadCallBack<View>()
		{
			
			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable)
			{
				
				LogUtils.i(" onLoadFailed。。。。。。。。。。。。。 ");
			}
			
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
			{
				LogUtils.i(" onLoadCompleted。。。。。。。。。。。。。 ");
				DisplayMetrics dm = new DisplayMetrics();
				MovieDetailActivity2.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth_dp = dm.widthPixels;
				int screenehight_dp = dm.heightPixels;
				android.view.ViewGroup.LayoutParams para;
				para = iv_layout_bg.getLayoutParams();
				para.height = screenehight_dp;
				para.width = screenWidth_dp;
			}
		});
		
		// Both rows are hidden even though their text is set just below.
		director_gone.setVisibility(View.GONE);
		actor_gone.setVisibility(View.GONE);
		set_movie_director.setText(Tools.notShowEmptyCharacter(filmDetail.getDirector()));
		set_movie_protagonist.setText(Tools.notShowEmptyCharacter(filmDetail.getActor()));
	}
	
	@Override
	public void onError(AppApi.Action method, Object statusCode)
	{
		switch (method)
		{
			// No break, so a detail failure falls through and also shows the no-comments text
			// after showing the retry panel.
			case MOVIE_GET_FILM_DETAIL_JSON:
				progressBarView.loadFailure(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
				buy_btn.setVisibility(View.GONE);
			case MOVIE_GET_FILM_COMMENTS_JSON:
				tv_no_comments.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		// Runs for every action, so the pull indicator also stops after an error.
		refreshLV.onRefreshComplete();
	}
	
	@Override
	public void onLastItemVisible()
	{
		RecordUtils.onEvent(this, R.string.td_filmDetail_comment_uploading);
		// Asks for the page at the current commenOffset, which onSuccess moved forward only while
		// the server reported more comments.
		getFilmComments();
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Resetting the offset makes the next comment response replace the list rather than add to
		// it; the detail and count requests are sent again too, without the loading panel.
		commenOffset = 0;
		getDataFromServer(false);
	}
	
	@Override
	public void loadDataEmpty()
	{
		// This and the two retry callbacks below come from the progress bar's retry actions and
		// all run the same fetch without the loading panel.
		getDataFromServer(false);
	}
	
	@Override
	public void loadFailureNoNet()
	{
		getDataFromServer(false);
	}
	
	@Override
	public void loadFailure()
	{
		getDataFromServer(false);
	}
	
}
