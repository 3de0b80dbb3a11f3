/*
 * Offers a picker of share targets for a piece of text and an optional picture URL passed in by
 * the caller. onCreate reads the "text" and "picUrl" extras into fields and registers this
 * activity as the click listener of five views. onClick then starts the share screen for the
 * tapped view, forwarding those same two values. The two WeiXin entries open the same screen and
 * differ only in the "SceneId" extra.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnodex.widget.shareWidget.ShareToTenXunWeibo;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ShareToSina;
import com.welrolio.groupurchasing.utils.ShareToWeiXin;

public class ShareEntryActivity extends Activity implements View.OnClickListener {

	private TextView sinaShareView;

	private TextView tenXunShareView;

	private TextView weixinSessionView;

	private TextView weixinTimelineView;

	private TextView systemShareView;

	/**
	 * Holds the "text" extra from the launching intent, or null if it was absent; onClick passes
	 * it on unchanged.
	 */
	private String shareText;

	private String picUrl;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.sina_share:
			intent.setClass(ShareEntryActivity.this, ShareToSina.class);
			intent.putExtra("text", shareText);
			intent.putExtra("picUrl", picUrl);
			startActivity(intent);
			break;
		case R.id.tencent_share:
			intent.setClass(ShareEntryActivity.this, ShareToTenXunWeibo.class);
			intent.putExtra("text", shareText);
			intent.putExtra("picUrl", picUrl);
			startActivity(intent);
			break;
		case R.id.weixin_share_session:
			intent.setClass(ShareEntryActivity.this, ShareToWeiXin.class);
			// SceneId 0 here and 1 for the timeline button is the only difference between the two
			// WeiXin entries.
			intent.putExtra("SceneId", 0);
			intent.putExtra("text", shareText);
			intent.putExtra("picUrl", picUrl);
			startActivity(intent);
			break;
		case R.id.weixin_share_timeline:
			intent.setClass(ShareEntryActivity.this, ShareToWeiXin.class);
			intent.putExtra("SceneId", 1);
			intent.putExtra("text", shareText);
			intent.putExtra("picUrl", picUrl);
			startActivity(intent);
			break;
		case R.id.system_share:
			// The system chooser receives only the text; picUrl is not forwarded here.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "分享到这里"));
			break;
		// Unmatched view ids start nothing.
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout must contain all five ids, or findViewById returns null and the
		// setOnClickListener calls below throw.
		setContentView(R.layout.dialog_version_update);
		sinaShareView = (TextView) findViewById(R.id.sina_share);
		tenXunShareView = (TextView) findViewById(R.id.tencent_share);
		weixinSessionView = (TextView) findViewById(R.id.weixin_share_session);
		weixinTimelineView = (TextView) findViewById(R.id.weixin_share_timeline);
		systemShareView = (TextView) findViewById(R.id.system_share);
		Intent shareIntent = getIntent();
		picUrl = shareIntent.getStringExtra("picUrl");
		shareText = shareIntent.getStringExtra("text");
		sinaShareView.setOnClickListener(this);
		tenXunShareView.setOnClickListener(this);
		weixinSessionView.setOnClickListener(this);
		weixinTimelineView.setOnClickListener(this);
		systemShareView.setOnClickListener(this);
	}

}
