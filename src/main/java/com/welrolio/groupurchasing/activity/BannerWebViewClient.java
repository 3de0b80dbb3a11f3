/*
 * Shows and hides the banner page's progressBar and loadingView as WebView load callbacks arrive,
 * and turns links that start with groupbuy into app screens instead of loading them. Both views
 * belong to the owning activity and are shared state. A page start shows the progress bar and
 * hides the loading view. A page finish hides the progress bar. A load error with code -6 swaps
 * the progress bar for the loading view. For a link, the URL is parsed, a screen is chosen by the
 * first page name the URL contains, and query values go to that screen as extras.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;

final class BannerWebViewClient extends WebViewClient
{
	private BannerWebviewActivity activity;
	/**
	 * Intent from the caller, started for a result only when a sign-in is needed; the coupon, code
	 * and login links use request codes 2, 1 and 3, so the result handler can tell which link
	 * asked.
	 */
	private Intent intent;
	BannerWebViewClient(BannerWebviewActivity activity,Intent intent)
	{
		this.activity = activity; 
		this.intent = intent;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if (activity.progressBar.getVisibility() == View.VISIBLE)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		if (activity.progressBar.getVisibility() == View.GONE)
		{
			activity.progressBar.setVisibility(View.VISIBLE);

		}
		// A new page start also clears any loading view that an earlier -6 error left showing.
		if (activity.loadingView.getVisibility() == View.VISIBLE)
		{
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);

		// Only this error code changes the views here; any other error code leaves them exactly as
		// they were.
		if (errorCode == -6)
		{
			if (activity.progressBar.getVisibility() == View.VISIBLE)
			{
				activity.progressBar.setVisibility(View.GONE);
			}
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// An empty or null URL skips every branch and reaches the final return true, so the
		// WebView does not load it.
		if (!TextUtils.isEmpty(url))
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent();
			// Every URL starting with groupbuy is consumed, even one that matches no branch; the
			// first contains() match wins, so list.php?x=detail.php opens the list, not the detail
			// screen.
			if (url.startsWith("groupbuy"))
			{
				// Compared ignoring case, so an upper-case scheme or host still closes the
				// activity.
				if (url.equalsIgnoreCase("groupbuy://m.groupbuy.example/"))
				{
					activity.finish();
				} else if (url.contains("list.php"))
				{
					String catStr = uri.getQueryParameter("cat");
					String orderStr = uri.getQueryParameter("order");
					intent.setClass(activity.activityContext, GroupbuyListActivity.class);
					Bundle bundle = new Bundle();
					// cat and order are passed only when present and numeric.
					try
					{
						// A missing cat gives Integer.valueOf(null), which also throws
						// NumberFormatException; e.g. list.php?cat=5&order=x puts cate_id 5 and no
						// order key.
						bundle.putInt("cate_id", Integer.valueOf(catStr));
					} catch (NumberFormatException e)
					{
					}
					try
					{
						bundle.putInt("order", Integer.valueOf(orderStr));
					} catch (NumberFormatException e)
					{
					}
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else if (url.contains("detail.php"))
				{
					// The id is passed on as a string extra, and it is null when the link has no
					// id.
					String deal_id = uri.getQueryParameter("id");
					intent.setClass(activity.activityContext, GoodsDetailActivity.class);
					intent.putExtra("goods_id", deal_id);
					activity.startActivity(intent);
				} else if (url.contains("advert.php"))
				{
					String special_id = uri.getQueryParameter("aid");
					Intent intentSpecialActivity = new Intent(activity.activityContext,
							WelroLioSpecialListActivity.class);
					intentSpecialActivity.putExtra("advert_id", special_id);
					activity.startActivity(intentSpecialActivity);
				} else if (url.contains("share.php"))// 分享
				{
					// Only title, url and img_url reach shareContent, and any of them is null when
					// its parameter is missing.
					String shareTitle = uri.getQueryParameter("title");
					String shareUrl = uri.getQueryParameter("url"); // 分享链接
					uri.getQueryParameter("body"); // 分享内容
					String shareImgUrl = uri.getQueryParameter("img_url");// 图片链接
					// 调用分享方法
					activity.shareContent(shareTitle,shareUrl,shareImgUrl);
				} else if (url.contains("seat.php"))// 购票
				{
					String cinemaId = uri.getQueryParameter("cinemaId");
					String filmId = uri.getQueryParameter("filmId");
					intent.setClass(activity.activityContext, CinemaDetailActivity.class);
					intent.putExtra("cinemaId", cinemaId);
					intent.putExtra("filmId", filmId);
					activity.startActivity(intent);
				} else if (url.contains("film.php"))// 电影详情
				{
					String filmId = uri.getQueryParameter("filmId");
					intent.setClass(activity.activityContext, MovieDetailActivity2.class);
					intent.putExtra("filmId", filmId);
					activity.startActivity(intent);
				} else if (url.contains("coupon.php"))// 乐券
				{
					// An empty user id in the session sends the caller's intent with request code
					// 2, and the coupon list does not open.
					if (TextUtils.isEmpty(activity.mSession.getUserId()))
					{
						//打开登录界面
						activity.startActivityForResult(this.intent, 2);
					} else
					{
						intent.setClass(activity.activityContext, CouponListActivity.class);
						activity.startActivity(intent);
					}
				} else if (url.contains("code.php"))// 消费码
				{
					if (TextUtils.isEmpty(activity.mSession.getUserId()))
					{
						//打开登录界面
						activity.startActivityForResult(this.intent, 1);
					} else
					{
						intent.setClass(activity.activityContext, TicketListActivity.class);
						activity.startActivity(intent);
					}
				} else if (url.contains("login.php"))// 登录
				{
					// When a user id is already present, a login link is consumed and does
					// nothing.
					if (TextUtils.isEmpty(activity.mSession.getUserId()))
					{
						activity.startActivityForResult(this.intent, 3);
					}
				} else if (url.contains("order.php"))// 订单详情
				{
					String type = uri.getQueryParameter("type");

					intent.setClass(activity.activityContext, PaidOrderPagerActivity.class);
					// TextUtils.equals tolerates a missing type, so isComment is true only for
					// type=comment exactly.
					intent.putExtra("isComment", (TextUtils.equals(type, "comment")));
					activity.startActivity(intent);
				}
			} else
			{
				// Non-groupbuy URLs take the default handling, and its return value decides
				// whether the WebView loads them itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
		return true;
	}
}
