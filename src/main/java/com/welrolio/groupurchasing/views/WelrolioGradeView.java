/*
 * Shows a growth-value scale: five number labels running from minimum to maximum, level icons at
 * both ends and for the current level, a progress bar and the current value. setMin and setMax
 * write the end labels, and each one recomputes the three middle labels, which only happens once
 * max exceeds min; until then an error is logged. setNow_exp relies on both bounds being set
 * first, because it turns the value into a percentage of the min–max span. The setters return this
 * so they can be chained.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

/**
 * 等级界面的自定义view
 *
 */

public class WelrolioGradeView extends RelativeLayout {

	private TextView tv_num1, tv_num2, tv_num3, tv_num4, tv_num5; // 数字
	private ImageView iv_min_level, iv_level, iv_max_level; // 等级
	private ProgressBar pb_progressbar;//进度条
	private float min_exp = 0; // 最小的取值
	private float max_exp; // 最大值
	private TextView tv_now_exp; // 当前成长值
	private float now_exp; // 现在成长值
	private int level;//等级
	private float progress;//进度条的数值
	public WelrolioGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WelrolioGradeView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.common_grade_style, this);
		tv_num1 = (TextView) findViewById(R.id.tv_num1);
		tv_num2 = (TextView) findViewById(R.id.tv_num2);
		tv_num3 = (TextView) findViewById(R.id.tv_num3);
		tv_num4 = (TextView) findViewById(R.id.tv_num4);
		tv_num5 = (TextView) findViewById(R.id.tv_num5);
		tv_now_exp = (TextView) findViewById(R.id.tv_now_exp);
		iv_level = (ImageView) findViewById(R.id.iv_level);
		iv_min_level = (ImageView) findViewById(R.id.iv_min_level);
		iv_max_level = (ImageView) findViewById(R.id.iv_max_level);
		pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
	}

	public WelrolioGradeView setMin(float min) {
		this.min_exp = min;
		tv_num1.setText(StringFormatUtil.formatMoney(""+min));
		initProgressBar();
		return this;
	}

	public WelrolioGradeView setMax(float max) {
		this.max_exp = max;
		tv_num5.setText(StringFormatUtil.formatMoney(""+max));
		initProgressBar();
		return this;
	}
	public void setProgress(float pro){
		this.progress = pro;
		// At or above max the bar is pinned to 100; otherwise, e.g. min 100, max 500, pro 300
		// gives (200 / 400) * 100 = 50, truncated to an int.
		if (progress>=max_exp) {
			pb_progressbar.setProgress(100);
		}else{
		pb_progressbar.setProgress((int) ((progress - min_exp)/(max_exp - min_exp)* 100));
		}
	}
	public WelrolioGradeView setNow_exp(float now) {
		this.now_exp = now;
		tv_now_exp.setText("成长值:"+StringFormatUtil.formatMoney( " "+ now));
		setProgress(now);
		return this;
	}
	public WelrolioGradeView setLevel(int level){
		this.level = level;
		setIcon(iv_level, level);
		return this;
	}
	public WelrolioGradeView setMin_level(int min_level){
		setIcon(iv_min_level, min_level);
		return this;
	}
	public WelrolioGradeView setMax_level(int max_level){
		setIcon(iv_max_level, max_level);
		return this;
	}
	/**
	 * Levels 0 to 6 map to the level_0 to level_6 drawables; any other value leaves the image's
	 * background unchanged.
	 */
	public void setIcon(ImageView img,int level){
		this.level = level;
		switch (level) {
		case 0:
			img.setBackgroundResource(R.drawable.level_0);
			break;
		case 1:
			img.setBackgroundResource(R.drawable.level_1);
			break;
		case 2:
			img.setBackgroundResource(R.drawable.level_2);
			break;
		case 3:
			img.setBackgroundResource(R.drawable.level_3);
			break;
		case 4:
			img.setBackgroundResource(R.drawable.level_4);
			break;
		case 5:
			img.setBackgroundResource(R.drawable.level_5);
			break;
		case 6:
			img.setBackgroundResource(R.drawable.level_6);
			break;

		default:
			break;
		}
	}
	/**
	 * 初始化Pros
	 */
	public void initProgressBar() {
		if(max_exp > min_exp){
			// Quarter step of the span, truncated to an int.
			int j =(int) ((max_exp - min_exp) / 4);
			if (j > 0) {
				// m walks through j, 2j and 3j, so the middle labels are min + j, min + 2j and min
				// + 3j; e.g. min 0, max 10 gives j = 2 and labels 2, 4, 6.
				for (int i = 1, m = j; i < 4; i++, m = m + j) {
					switch (i) {
					case 1:
						tv_num2.setText(StringFormatUtil.formatMoney(""+(min_exp + m)));
						break;
					case 2:
						tv_num3.setText(StringFormatUtil.formatMoney(""+(min_exp + m)));
						break;
					case 3:
						tv_num4.setText(StringFormatUtil.formatMoney(""+(min_exp + m)));
						break;
					default:
						break;
					}
				}
			} else {
				// A span under 4 truncates j to 0, so exact float quarters are used instead; e.g.
				// min 0, max 3 gives 0.75, 1.5 and 2.25.
				tv_num2.setText(StringFormatUtil.formatMoney(""+(min_exp + (max_exp - min_exp) / 4)));
				tv_num3.setText(StringFormatUtil.formatMoney(""+(min_exp + (max_exp - min_exp) / 2)));
				tv_num4.setText(StringFormatUtil.formatMoney(""+(min_exp + (max_exp - min_exp) * 3 / 4)));
			}
		}else{
			// Also reached when max equals min, and when only setMin has run with a non-negative
			// min, since max_exp starts at 0.
			LogUtils.e("最小值大于最大值！");
		}
	}
}
