/*
 * Runs a shake-to-win screen. It loads an activity page for the advert id passed in the intent,
 * and each accepted shake plays a sound, vibrates and sends a shake request whose reply may open a
 * prize, notice or share dialog. Control flows from the ShakeListener callback into getShakePage
 * or getShakeInfo, and the asynchronous replies come back through onSuccess and onError, keyed by
 * Action. The flags isLoading, isLoadSuccess, isShakeLoading and isGoonShake carry state between
 * these calls. The listener stops on each accepted shake and restarts only when a page or shake
 * reply arrives while the screen is in the foreground.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.PopwindowWidget;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.listener.ShakeListener;
import com.welrolio.groupurchasing.listener.ShakeListener.OnShakeListener;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.ShareToSina;
import com.welrolio.groupurchasing.utils.ShareToWeiXin;
import com.welrolio.groupurchasing.views.AutoScrollView;
import com.welrolio.groupurchasing.views.WelrolioNoticeDialogExt;
import com.welrolio.groupurchasing.views.WelrolioShakeDialogExt;
import com.welrolio.groupurchasing.views.WelrolioShareDialog;
import com.welrolio.groupurchasing.views.WelrolioShareDialogExt;
import com.welrolio.groupurchasing.vo.Shake;
import com.welrolio.groupurchasing.vo.ShakeAcUser;
import com.welrolio.groupurchasing.vo.ShakePage;
import com.welrolio.groupurchasing.vo.ShakeShareResult;

import java.util.List;

/**
 * Acts as its own click listener for the title bar buttons and as the ApiRequestListener for every
 * AppApi call it makes, so all request results land in onSuccess and onError.
 */
public class ShakeActivity extends BaseActivity implements InitViews, OnClickListener,
		ApiRequestListener {

	private ImageView mBack;
	private ImageView mShare;
	private ImageView mShakeBg;
	private ImageView mShakeTitleBg;
	private AnimationDrawable animationDrawable;
	private AnimationDrawable titleAnimationDrawable;
	private MediaPlayer player;
	Vibrator mVibrator;
	/**
	 * Created in getViews and started or stopped by onResume, onPause, each accepted shake and
	 * restartShakeListener.
	 */
	ShakeListener mShakeListener = null;
	/**
	 * Advert id from the "advert_id" intent extra, or the empty string when that extra is absent;
	 * sent with every page, shake and chance request.
	 */
	private String mAdvertid;
	private Context mContext;
	private  View contentView;
	private LayoutInflater inflater;
	/**
	 * The shake callback checks these four dialogs and ignores shakes while any of them is
	 * showing.
	 */
	private WelrolioShakeDialogExt confirmDialog;
	private WelrolioNoticeDialogExt noticeDialog;
	private WelrolioShareDialogExt shareDialog;
	private WelrolioShareDialog shareNoticeDialog;
	/**
	 * Most recent shake reply; the prize dialog's click handlers read it when they are tapped, not
	 * when the dialog is built.
	 */
	private Shake shake;
	private AutoScrollView scrollView;
	private View showAsView;
	private PopwindowWidget mPopWindow;
	private LinearLayout mActivityShareEmpty;
	private LinearLayout cancelShareLayout;
	private TextView mWeixinFriendShareTv;
	private TextView mSinaShareTv;
	private RelativeLayout mRlShakeTop;
	private RelativeLayout mRlShakeMiddle;
	private RelativeLayout mRlShakeBottom;
	private TextView mTvShakeName;
	private TextView mTvShakeInfo;
	private TextView mTvShakeAnNum;
	private TextView mTvShakeRule;
	private ImageView mIvShakeInfoBg;
	private String showShakeNames;
	private String showShakeInfos;
	private String acNum;
	private String acRelugar;
	/**
	 * Page loaded by getShakePage; setShareInfo reads its share info, so sharing stays disabled
	 * until it is set.
	 */
	private ShakePage shakePage;
	protected PictureUtils pictureUtils;
	private String mShareContent = "";// 分享内容
	private String mShareImageUrl = ""; // 分享图片链接地址
	private String mShareWebUrl = "";// 分享跳转
	private String mShareBodyContent = ""; //分享摇到内容
	/**
	 * Request codes passed to startActivityForResult; onActivityResult checks only the Sina code.
	 */
	private final static int SHAKE_WX_REQUEST_CODE = 100001;
	private final static int SHAKE_WB_REQUEST_CODE = 100002;
	private String isCity;// 是否在本地用户
	private boolean isLoadSuccess = false;//活动加载成功
	private boolean isLoading = false;//正在加载中
	private boolean isShakeLoading = false;//摇一摇中
	/**
	 * Set when a shake arrives before the page has loaded, so that a successful page load in
	 * setShakeAcInfos goes straight on to the shake request.
	 */
	private boolean isGoonShake = false;
	/**
	 * Kept by onResume and onPause so that a reply arriving while the screen is hidden does not
	 * restart the shake listener.
	 */
	private boolean isForeground = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_hand_detail);
		// getViews must run first, because setViews starts the animations and configures the
		// player that getViews creates, and setListeners uses the buttons it finds.
		getViews();
		setViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();

		RecordUtils.onPageStartAndResume(this, this);
		isForeground = true;
		// Paired with the stop in onPause, so shakes are only detected while the screen is
		// visible.
		mShakeListener.start();
	}

	@Override
	protected void onPause() {
		super.onPause();

		RecordUtils.onPageEndAndPause(this, this);
		isForeground = false;
		mShakeListener.stop();
	}

	protected void onStart() {
		super.onStart();

	}

	@Override
	public void getViews() {
		mContext = this;
		pictureUtils = PictureUtils.getInstance(this);
		scrollView = (AutoScrollView) findViewById(R.id.auto_scrollview);
		mBack = (ImageView) findViewById(R.id.back_img);
		mBack.setImageResource(R.drawable.icon_back);
		mShare = (ImageView) findViewById(R.id.right_img);
		// The share button stays disabled until setShareInfo finds share info in a loaded page.
		mShare.setEnabled(false);
		mShakeBg = (ImageView) findViewById(R.id.shake_bg);
		// The casts assume the layout gives shake_bg an animation list as its background and
		// shake_title_bg one as its image; any other drawable throws a ClassCastException here.
		animationDrawable = (AnimationDrawable) mShakeBg.getBackground();
		mShakeTitleBg = (ImageView) findViewById(R.id.shake_title_bg);
		titleAnimationDrawable = (AnimationDrawable) mShakeTitleBg.getDrawable();
		// MediaPlayer.create returns null when the sound cannot be prepared, so every use of
		// player checks for null.
		player = MediaPlayer.create(this, R.raw.shake);
		mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		showAsView = (View) findViewById(R.id.rl_shake_hand);
		mTvShakeName = (TextView) findViewById(R.id.tv_shake_ac_name);
		mTvShakeInfo = (TextView) findViewById(R.id.tv_shake_ac_info);
		mTvShakeAnNum = (TextView) findViewById(R.id.tv_shake_ac_num);
		mTvShakeRule = (TextView) findViewById(R.id.tv_shake_rule);
		mRlShakeMiddle = (RelativeLayout) findViewById(R.id.rl_shake_middle);
		mRlShakeBottom = (RelativeLayout) findViewById(R.id.rl_shake_bottom);
		mIvShakeInfoBg = (ImageView) findViewById(R.id.shake_info_bg);
		mRlShakeTop = (RelativeLayout) findViewById(R.id.rl_shake_top);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new OnShakeListener() {
			@Override
			public void onShake() {
				// A shake is ignored while any result or share dialog is on screen, so a new
				// request cannot pile up on top of an open result.
				if(confirmDialog != null && confirmDialog.isShowing()) {
					return;
				} else if(noticeDialog != null && noticeDialog.isShowing()) {
					return;
				}else if(shareDialog != null && shareDialog.isShowing()) {
					return;
				}else if(shareNoticeDialog != null && shareNoticeDialog.isShowing()) {
					return;
				}else {
					// The listener is stopped before any request so repeated shakes cannot fire
					// again. The branches that only show a toast rely on the reply to the request
					// already in flight to restart it through restartShakeListener.
					mShakeListener.stop();
					RecordUtils.onEvent(ShakeActivity.this, R.string.td_shake_action);
					startPlayer();
					startVibrato();
					// Three cases. If the page is loaded and no shake is pending, the shake
					// request is sent. If the page is not loaded and no load is pending, the page
					// load is retried with isGoonShake set so the shake request follows it.
					// Otherwise a request is in flight and only a toast is shown.
					if(isLoadSuccess == true && isShakeLoading == false) {
						getShakeInfo();
					}else if(isLoadSuccess == false) {
						if(isLoading == false) {
							isGoonShake = true;
							getShakePage();
						}else {
							ShowMessage.showToast(ShakeActivity.this, "处理中，请稍候");
						}
					}else if(isLoadSuccess == true && isShakeLoading == true) {
						ShowMessage.showToast(ShakeActivity.this, "正在处理中，请稍候");
					}
				}
			}
		});
		inflater = LayoutInflater.from(this);
		// The share popup is inflated once here and reused; its empty area and its cancel row both
		// just dismiss it.
		contentView = inflater.inflate(R.layout.activity_share_shake_view, null);
		mSinaShareTv = (TextView) contentView.findViewById(R.id.sina_weibo);
		mWeixinFriendShareTv = (TextView) contentView.findViewById(R.id.weixin_friend);
		mActivityShareEmpty = (LinearLayout) contentView.findViewById(R.id.activity_share_empty);
		cancelShareLayout = (LinearLayout) contentView.findViewById(R.id.cancel_share_layout);
		mSinaShareTv.setOnClickListener(sinaOnClickListener);
		mWeixinFriendShareTv.setOnClickListener(weixinPengyouOnClickListener);
		mActivityShareEmpty.setOnClickListener(dismissOnClickListener);
		cancelShareLayout.setOnClickListener(dismissOnClickListener);
		int w1 = LinearLayout.LayoutParams.MATCH_PARENT;
		int h1 = LinearLayout.LayoutParams.MATCH_PARENT ;
		// MATCH_PARENT for both sizes makes the popup fill the window, so taps on its empty area
		// can close it.
		mPopWindow = new PopwindowWidget(ShakeActivity.this, contentView, w1, h1, true);
	}

	public void startPlayer() {
		if (player != null) {
			player.start();
		}
	}

	public void startVibrato() {
		// The pattern takes 1.4 seconds in all: 500 + 200 + 500 + 200 milliseconds.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1); // 等待与震动交替的时长（毫秒），不重复
	}

	private void restartShakeListener() {
		// Called from reply handlers; the isForeground check keeps a reply that arrives after
		// onPause from restarting a listener the pause stopped.
		if (isForeground) {
			mShakeListener.start();
		}
	}

	@Override
	public void setViews() {
		Intent intent = getIntent();
		if(intent.getStringExtra("advert_id") != null) {
			mAdvertid = intent.getStringExtra("advert_id");
		}
		if(mAdvertid == null){
			mAdvertid = "";
		}
		// Both frame animations start here, while the player is set to play just once per shake.
		animationDrawable.start();
		titleAnimationDrawable.start();
		if (player != null) {
			player.setLooping(false);
		}
		// The first page load happens on create; later loads come only from a shake that follows a
		// failed load.
		getShakePage();
	}

	public void getShakePage() {
		try {
			// The SHAKE_ADVERT_REQUEST_JSON branches of onSuccess and onError clear isLoading and
			// close the progress dialog opened here.
			isLoading = true;
			ShowProgressDialog.ShowProgressOn(mContext, "", "请稍候", false);
			AppApi.getShakeAdvert(this, this, mAdvertid);
		} catch (Exception e) {
		}
	}

	public void getShakeInfo() {
		try {
			// isCity is "1" only when the chosen city id equals the located city id; a null chosen
			// city or any mismatch, such as "10" against "12", gives "2".
			if (mSession.getCity_id() != null) {
				if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
					isCity = "1";
				} else {
					isCity = "2";
				}
			} else {
				isCity = "2";
			}
			// The SHAKE_REQUEST_JSON branch of onSuccess or onError clears isShakeLoading and
			// closes this progress dialog.
			isShakeLoading = true;
			ShowProgressDialog.ShowProgressOn(mContext, "", "请稍候", false);
			// An empty FdId is sent as "0"; longitude and latitude are sent as the session stores
			// them.
			AppApi.shakeRequest(this, this, mSession.getUid(), mAdvertid,
					TextUtils.isEmpty(mSession.getFdId()) ? "0" : mSession.getFdId(), isCity, mSession.getLocation_city_lng(), mSession.getLocation_city_lat());

		} catch (Exception e) {
		}

	}

	@Override
	public void setListeners() {
		mBack.setOnClickListener(this);
		mShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen; the right image opens the share popup, which does nothing until
		// setShareInfo has filled the share content.
		switch (v.getId()) {
			case R.id.back_img:
				ShakeActivity.this.finish();
				break;
			case R.id.right_img:
				openShare();
				break;
			default:
				break;
		}

	}

	@Override
	public void onSuccess(Action method, Object obj) {
		try {
			switch (method) {
				case SHAKE_REQUEST_JSON:
					isShakeLoading = false;
					ShowProgressDialog.ShowProgressOff();
					if (obj instanceof Shake) {
						this.shake = (Shake) obj;
						if(this.shake != null) {
							// A blank sbody is stored as "", so setShareInfo falls back to the
							// page's share body.
							if(!TextUtils.isEmpty(this.shake.getSbody())) {
								mShareBodyContent = this.shake.getSbody();
							}else {
								mShareBodyContent = "";
							}
							setShareInfo();
							// A winning reply ("1") shows a prize dialog whose action depends on
							// the winfo type: "1" opens a group-buy list and "2" opens goods
							// detail. A null winfo or any other type shows no dialog.
							if("1".equals(shake.getIs_win())) {
								if(shake.getWinfo() != null && "1".equals(shake.getWinfo().getType())) {
									confirmDialog = new WelrolioShakeDialogExt(ShakeActivity.this, R.style.WelrolioDialog_ext, shake.getTitle(), shake.getWinfo().getValue(), "抵用券", this.shake.getBtname(), getString(R.string.shake_dialog_again), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if(ShakeActivity.this.shake.getWinfo() != null) {
												Intent intent = new Intent();
												String cat = ShakeActivity.this.shake.getWinfo().getCategory();
												intent.setClass(ShakeActivity.this, GroupbuyListActivity.class);
												Bundle bundle = new Bundle();
												try {
													// A category that is not an integer, such as "abc",
													// makes valueOf throw, and the list opens without
													// cate_id; order 5 is put into the bundle either
													// way.
													bundle.putInt("cate_id", Integer.valueOf(cat));
												}catch(Exception e) {
												}
												bundle.putInt("order", 5);
												intent.putExtras(bundle);
												startActivity(intent);
												confirmDialog.dismiss();
											}
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											confirmDialog.dismiss();
										}
									});
									confirmDialog.show();
								} else if(shake.getWinfo() != null && "2".equals(shake.getWinfo().getType())) {
									confirmDialog = new WelrolioShakeDialogExt(ShakeActivity.this, R.style.WelrolioDialog_ext, shake.getTitle(), shake.getContent(), this.shake.getBtname(), getString(R.string.shake_dialog_again), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if(ShakeActivity.this.shake.getWinfo() != null) {
												Intent intent = new Intent();
												String goods_id = ShakeActivity.this.shake.getWinfo().getId();
												intent.setClass(ShakeActivity.this, GoodsDetailActivity.class);
												Bundle bundle = new Bundle();
												bundle.putString("goods_id", goods_id);
												intent.putExtras(bundle);
												startActivity(intent);
												confirmDialog.dismiss();
											}
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											confirmDialog.dismiss();
										}
									});
									confirmDialog.show();

								}
							}else {
								// For a non-winning reply, is_show "0" shows a notice with the
								// reply's title and content, "1" offers the two share routes, and
								// any other value shows nothing.
								if("0".equals(shake.getIs_show())) {
										noticeDialog = new WelrolioNoticeDialogExt(ShakeActivity.this, R.style.WelrolioDialog_ext, R.drawable.dialog_iv_small, shake.getTitle(), shake.getContent());
										noticeDialog.setCancelable(false);
										noticeDialog.setCanceledOnTouchOutside(true);
										noticeDialog.showDelayed(2000);
								} else if("1".equals(shake.getIs_show())) {
										shareDialog = new WelrolioShareDialogExt(ShakeActivity.this, R.style.WelrolioDialog_ext,
												getString(R.string.shake_share_weibo), getString(R.string.shake_share_pengyou), new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												openShareSina();
												shareDialog.dismiss();
											}
										}, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												openShareWeixinPy();
												shareDialog.dismiss();
											}
										});
										shareDialog.show();
								}
							}
						}
					}
					// This runs for every outcome of the branch, including replies that are not a
					// Shake. The listener comes back at once, and the shake callback keeps
					// ignoring shakes while a dialog is showing.
					restartShakeListener();
					break;
				case SHAKE_ADVERT_REQUEST_JSON:
					isLoading = false;
					ShowProgressDialog.ShowProgressOff();
					if (obj instanceof ShakePage) {
						this.shakePage = (ShakePage) obj;
						// setShakeAcInfos sets isLoadSuccess and, if a shake was waiting, sends
						// the shake request.
						setShakeAcInfos();
					}
					restartShakeListener();
					break;
				case SHAKE_ADVERT_ADDCHANCE_JSON:
					// Reply to addChanceForShare: type "1" shows a notice with its title and
					// content, and other types show nothing. This branch neither closes a progress
					// dialog nor restarts the listener, since addChanceForShare opens neither.
					if (obj instanceof ShakeShareResult) {
						ShakeShareResult shareResult = (ShakeShareResult) obj;
						if (shareResult != null) {
							if ("1".equals(shareResult.getType())) {
								shareNoticeDialog = new WelrolioShareDialog(ShakeActivity.this, R.style.WelrolioDialog_ext, R.drawable.dialog_iv_smile, shareResult.getTitle(), shareResult.getContent());
								shareNoticeDialog.setCancelable(false);
								shareNoticeDialog.setCanceledOnTouchOutside(true);
								shareNoticeDialog.showDelayed(2000);
							}
						}
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Public entry for a ShareToWeiXin outcome; only a success requests a chance, with share type
	 * "2". The Sina counterpart below uses "3", the same type that onActivityResult sends.
	 */
	public void wxShakeShareResult(boolean isSuccess) {
		if (isSuccess == true) {
			addChanceForShare("2");
		}
	}

	public void wbShakeShareResult(boolean isSuccess) {
		if (isSuccess == true) {
			addChanceForShare("3");
		}
	}

	@Override
	public void onError(Action method, Object statusCode) {
		try {
			switch (method) {
				case SHAKE_REQUEST_JSON:
					isShakeLoading = false;
					ShowProgressDialog.ShowProgressOff();
					// Four outcomes. A ResponseErrorMessage with an empty message gets a toast,
					// and one with text has that text shown in a notice. The status strings "3003"
					// or "3001" show the network failure notice, and anything else gets the toast.
					if (statusCode instanceof ResponseErrorMessage) {
						ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
						if ("".equals(error.getMessage())) {
							ShowMessage.showToast(this, "摇一摇失败,请重试");
						} else {
							noticeDialog = new WelrolioNoticeDialogExt(ShakeActivity.this, R.style.WelrolioDialog_ext, R.drawable.dialog_iv_small, error.getMessage(), "");
							noticeDialog.setCancelable(false);
							noticeDialog.setCanceledOnTouchOutside(true);
							noticeDialog.showDelayed(2000);
						}
					} else if ("3003".equals(statusCode) || "3001".equals(statusCode)) {
						noticeDialog = new WelrolioNoticeDialogExt(ShakeActivity.this, R.style.WelrolioDialog_ext, R.drawable.dialog_iv_small, getString(R.string.error_network_fail), "");
						noticeDialog.setCancelable(false);
						noticeDialog.setCanceledOnTouchOutside(true);
						noticeDialog.showDelayed(2000);
					}else {
						ShowMessage.showToast(this, "摇一摇失败,请重试");
					}
					restartShakeListener();
					break;
				// Same error handling as the shake branch; afterwards isLoadSuccess is forced
				// false, so the next shake retries the page load instead of shaking.
				case SHAKE_ADVERT_REQUEST_JSON:
					if (statusCode instanceof ResponseErrorMessage) {
						ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
						if ("".equals(error.getMessage())) {
							ShowMessage.showToast(this, "获取活动信息失败,请重试");
						} else {
							noticeDialog = new WelrolioNoticeDialogExt(ShakeActivity.this, R.style.WelrolioDialog_ext, R.drawable.dialog_iv_small, error.getMessage(), "");
							noticeDialog.setCancelable(false);
							noticeDialog.setCanceledOnTouchOutside(true);
							noticeDialog.showDelayed(2000);
						}
					} else if ("3003".equals(statusCode) || "3001".equals(statusCode)) {
						noticeDialog = new WelrolioNoticeDialogExt(ShakeActivity.this, R.style.WelrolioDialog_ext, R.drawable.dialog_iv_small, getString(R.string.error_network_fail), "");
						noticeDialog.setCancelable(false);
						noticeDialog.setCanceledOnTouchOutside(true);
						noticeDialog.showDelayed(2000);
					}else {
						ShowMessage.showToast(this, "获取活动信息失败,请重试");
					}
					isLoading = false;
					isLoadSuccess = false;
					ShowProgressDialog.ShowProgressOff();
					restartShakeListener();
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		// Clears the scrolling state that setShakeAcInfos may have switched on.
		if(scrollView.isScrolled()) {
			scrollView.setScrolled(false);
		}
		if (player != null) {
			// release frees the media resources; setting player to null makes startPlayer skip it
			// afterwards.
			player.release();
			player = null;
		}
		// Drops the reference that openShareSina and openShareWeixinPy store in the session.
		mSession.setShakeActivity(null);
	}

	/**
	 * 设置摇一摇活动相关信息
	 */
	public void setShakeAcInfos() {
		// Both strings are rebuilt from scratch on every page load.
		showShakeNames = "";
		showShakeInfos = "";
		if(shakePage != null) {
			setShareInfo();
			// This is the only place isLoadSuccess becomes true, and only for a non-null page.
			isLoadSuccess = true;//活动信息加载成功
			acNum = shakePage.getJoin_count();
			// The join count shows only when it is non-empty and not zero after trimming: " 0 "
			// hides it, while "37" shows it through the shake_share_ac_num format.
			if (!TextUtils.isEmpty(acNum) && !"0".equals(acNum.trim())) {
				mTvShakeAnNum.setText(getString(R.string.shake_share_ac_num, acNum));
				mTvShakeAnNum.setVisibility(View.VISIBLE);
			} else {
				mTvShakeAnNum.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(shakePage.getImg_shake())) {
				pictureUtils.display(mIvShakeInfoBg, shakePage.getImg_shake());
			}
			if(!TextUtils.isEmpty(shakePage.getImg_back())) {
				// The top background is loaded as a bitmap and applied as a drawable in the
				// callback, because the target is a layout, not an image view; on failure the
				// existing background stays.
				pictureUtils.display(mRlShakeTop, shakePage.getImg_back(), new BitmapLoadCallBack<RelativeLayout>() {
					@Override
					public void onLoadCompleted(RelativeLayout container, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
							Drawable drawable = new BitmapDrawable(bitmap);
							mRlShakeTop.setBackgroundDrawable(drawable);
					}

					@Override
					public void onLoadFailed(RelativeLayout container, String url, Drawable drawable) {

					}
				});
			}
			acRelugar = shakePage.getRegular();
			// An empty rule hides both the rule text and the bottom section.
			if(TextUtils.isEmpty(acRelugar)) {
				mTvShakeRule.setVisibility(View.GONE);
				mRlShakeBottom.setVisibility(View.GONE);
			}else {
				mTvShakeRule.setText(acRelugar);
				mTvShakeRule.setVisibility(View.VISIBLE);
				mRlShakeBottom.setVisibility(View.VISIBLE);
			}
			List<ShakeAcUser> shakeAcList = shakePage
					.getIn_lottery();
			if(shakeAcList != null) {
				// Names and messages are joined entry by entry, with a newline between entries but
				// not after the last one; users A and B with messages x and y give "A\nB" and
				// "x\ny". Null entries are skipped. A blank field adds nothing but still gets its
				// separator, so line n of both columns belongs to the same user.
				for(int i = 0;i < shakeAcList.size();i++) {
					ShakeAcUser sUser = shakeAcList.get(i);
					if(sUser != null) {
						showShakeNames += TextUtils.isEmpty(sUser.getHide_name()) ? "" : sUser.getHide_name();
						showShakeInfos += TextUtils.isEmpty(sUser.getMsg()) ? "" : sUser.getMsg();
						if(shakeAcList.size() != (i+1)) {
							showShakeNames += "\n";
							showShakeInfos += "\n";
						}
					}
				}
			}
		}
		if(!TextUtils.isEmpty(showShakeNames)) {
			mRlShakeMiddle.setVisibility(View.VISIBLE);
			// Both columns get the same extra newline before and after, so their rows stay in
			// step.
			mTvShakeName.setText("\n"+showShakeNames + "\n");
			mTvShakeInfo.setText("\n"+showShakeInfos + "\n");
			try {
				// With fewer than two entries, scrolling stays off. Otherwise it is switched off
				// and then on, so any earlier scroll state is reset before scrolling starts again.
				if(shakePage != null && shakePage.getIn_lottery() != null && shakePage.getIn_lottery().size() < 2) {
					scrollView.setScrolled(false);
				}else {
					scrollView.setScrolled(false);
					scrollView.setScrolled(true);
				}
			} catch (Exception e) {
			}
		}else {
			mRlShakeMiddle.setVisibility(View.GONE);
			scrollView.setScrolled(false);
		}
		// Consumes the flag set by a shake that arrived before the page had loaded, so that shake
		// is answered once the page is in.
		if(isGoonShake == true) {
			isGoonShake = false;
			getShakeInfo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result SHARE_SINA_SUCCESS from the Weibo share screen counts as a completed share and requests
		// a chance of type "3".
		if(requestCode == SHAKE_WB_REQUEST_CODE && resultCode == ShareToSina.SHARE_SINA_SUCCESS) {
			addChanceForShare("3");
		}
	}

	/**
	 * 通过分享增加摇摇机会
	 */
	public void addChanceForShare(String shareType) {
		// The reply arrives in onSuccess under SHAKE_ADVERT_ADDCHANCE_JSON; an error for it falls
		// to the default case of onError and is ignored.
		AppApi.addShakeChance(this, this, mSession.getUid(), mAdvertid, shareType);
	}

	/**
	 * 设置摇到的分享信息
	 */
	public void setShareInfo() {
		// Needs a loaded page with share info; until then the share button stays disabled and
		// mShareContent stays empty. The last shake's sbody, when set, replaces the page's default
		// body: title T with sbody S gives a fixed tag, the bracketed T, a space, then S.
		if(shakePage != null && shakePage.getShare_info() != null) {
			mShare.setEnabled(true);
			mShareContent = "#拉手网#【" + shakePage.getShare_info().getTitle() + "】 ";
			if(TextUtils.isEmpty(mShareBodyContent)) {
				mShareContent += shakePage.getShare_info().getBody();
			}else {
				mShareContent += mShareBodyContent;
			}
			mShareImageUrl = shakePage.getShare_info().getImg_url();
			mShareWebUrl = shakePage.getShare_info().getUrl();
		}
	}

	/**
	 * 打开分享
	 */
	public void openShare() {
		// mShareContent is non-empty only after setShareInfo has run, so until share info loads
		// this does nothing.
		if (!TextUtils.isEmpty(mShareContent)) {
			mPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 关闭分享
	 */
	private void dismissShare(){
		try {
			if (mPopWindow != null) {
				mPopWindow.dismiss();
			}
		}catch (Exception e){}
	}

	/**
	 * 打开新浪微博分享
	 */
	private void openShareSina() {
		RecordUtils.onEvent(this, R.string.td_shake_share);
		ShowMessage.showToast(this, "正在分享..");
		Intent intent = new Intent();
		intent.setClass(this, ShareToSina.class);
		// For Sina the link is appended to the text, while the WeiXin share below passes it as a
		// separate webUrl extra.
		intent.putExtra("text", mShareContent + " " + mShareWebUrl);
		intent.putExtra("picUrl", mShareImageUrl);
		// Marks a shake share in the session and stores this activity there; onDestroy clears that
		// activity reference.
		mSession.setShakeShare(true);
		mSession.setShakeActivity(this);
		// The result comes back to onActivityResult under SHAKE_WB_REQUEST_CODE.
		startActivityForResult(intent, SHAKE_WB_REQUEST_CODE);
	}

	/**
	 * 打开微信分享
	 */
	private void openShareWeixinPy() {
		RecordUtils.onEvent(this, R.string.td_shake_share);
		Intent intent = new Intent();
		intent.setClass(this, ShareToWeiXin.class);
		intent.putExtra("SceneId", 1);// 0 好友 1朋友圈
		intent.putExtra("text", mShareContent);
		intent.putExtra("picUrl", mShareImageUrl);
		intent.putExtra("webUrl", mShareWebUrl);
		mSession.setShakeShare(true);
		mSession.setShakeActivity(this);
		// onActivityResult does not check SHAKE_WX_REQUEST_CODE, so a WeiXin chance is requested
		// only through wxShakeShareResult.
		startActivityForResult(intent, SHAKE_WX_REQUEST_CODE);
	}

	/**
	 * 分享新浪微博
	 */
	OnClickListener sinaOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The share screen is started first, and then the popup is closed.
			openShareSina();
			dismissShare();
		}
	};
	/**
	 * 分享微信朋友圈
	 */
	OnClickListener weixinPengyouOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			openShareWeixinPy();
			dismissShare();
		}
	};
	/**
	 * 取消分享
	 */
	OnClickListener dismissOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mPopWindow.dismiss();
		}
	};
}
