/*
 * Shows a notice dialog with an optional title image, title and content text; the constructors
 * store these and onCreate applies them to the welrolio_notice_dialog_ext layout. Tapping the
 * background layout dismisses the dialog, and showDelayed shows it and schedules its own
 * dismissal.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

/**
 * 公有的dialog
 * 
 * 
 */
public class WelrolioNoticeDialogExt extends Dialog {

	Context context;
	private ImageView title_img;
	private TextView dialog_title;
	private TextView dialog_content;
	private LinearLayout ll_bg_layout;

	private String title; // 标题
	private String content; // 内容
	private int title_img_id; // 标题图片

	public WelrolioNoticeDialogExt(Context context) {
		super(context);
		this.context = context;
	}

	public WelrolioNoticeDialogExt(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public WelrolioNoticeDialogExt(Context context, int theme, String title, String content) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
	}
	
	public WelrolioNoticeDialogExt(Context context, int theme, int title_img_id, String title, String content) {
		super(context, theme);
		this.context = context;
		this.title_img_id = title_img_id;
		this.title = title;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welrolio_notice_dialog_ext);
		title_img = (ImageView) findViewById(R.id.dialog_iv_img);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_content = (TextView) findViewById(R.id.dialog_content);
		ll_bg_layout = (LinearLayout) findViewById(R.id.ll_bg_layout);
		ll_bg_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A title_img_id of 0, as left by the constructors that don't take one, skips setting an
		// image.
		if (title_img != null && title_img_id != 0) {
			title_img.setImageResource(title_img_id);
		}
		if (title != null && !"".equals(title)) {
			dialog_title.setText(title);
		}
		// Null or empty content hides the content view; a null or empty title just keeps whatever
		// the layout defines.
		if (content != null && !"".equals(content)) {
			dialog_content.setText(content);
		}else{
			dialog_content.setVisibility(View.GONE);
		}
	}
	
	public void showDelayed(long startTime){
		super.show();
		delayedClose(startTime);
	}

	public void delayedClose(long startTime){
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		
			@Override
			public void run() {
				// startTime is used as the delay in milliseconds before this dismiss runs.
				dismiss();
			}
		}, startTime);
	}
}
