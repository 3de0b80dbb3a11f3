/*
 * Shows a version-upgrade dialog with the new version number and description, an upgrade button
 * and, unless the update is forced, a close button. setUpgradeInfo and setUpgradeClick must be
 * called before showUpgradeView, because initUpgradeView reads upgradeInfo and the upgrade button
 * calls upgradeClick. isIrresistible is read while the view is built, so set it first as well.
 * showUpgradeView creates and shows the dialog, dims what lies behind it, then puts the inflated
 * view into its window.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.utils.DensityUtil;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.UpgradeInfo;

public class UpgradeUtil {

	private AlertDialog upgradeDialog;
	private UpgradeInfo upgradeInfo;
	/**
	 * The top banner's height is its width divided by this ratio.
	 */
	private static double upgradeScale = 1.38;// 升级框比例：宽/高
	/**
	 * Static, so a value set through any instance applies to every instance and stays until it is
	 * set again. 0, the default, means the update is optional.
	 */
	private static int isIrresistible = 0;// 1 为强制更新

	private UpgradeClick upgradeClick;// 点击事件对象

	public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
		this.upgradeInfo = upgradeInfo;
	}

	public void setIsIrresistible(int isIrresistible) {
		UpgradeUtil.isIrresistible = isIrresistible;
	}

	public void setUpgradeClick(UpgradeClick upgradeClick) {
		this.upgradeClick = upgradeClick;
	}

	/**
	 * 显示升级框
	 *
	 * @param context
	 */
	public void showUpgradeView(Activity context) {
		// The dialog is shown before its window is configured. The content view set afterwards
		// replaces the layout the AlertDialog installs when first shown.
		upgradeDialog = new AlertDialog.Builder(context).create();
		upgradeDialog.show();
		Window window = upgradeDialog.getWindow();

		// The dim settings go on the dialog's window.
		WindowManager.LayoutParams lp = window.getAttributes();
		// Together with FLAG_DIM_BEHIND, this dims the screen behind the dialog by 20%.
		lp.dimAmount = 0.2f;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		View view = initUpgradeView(context);
		window.setContentView(view);

	}

	public void dimissDialog() {
		// Does nothing when there is no dialog or it is already hidden. The field is cleared so
		// the next show builds a fresh dialog.
		if (upgradeDialog != null && upgradeDialog.isShowing()) {
			upgradeDialog.dismiss();
			upgradeDialog = null;
		}

	}

	/**
	 * 升级框控件初始化
	 *
	 * @param context
	 */
	public View initUpgradeView(final Activity context) {
		View view = View.inflate(context, R.layout.version_upgrade, null);
		TextView mTvVersion = (TextView) view.findViewById(R.id.tv_version);
		TextView mTvVersionVontent = (TextView) view.findViewById(R.id.tv_version_content);
		mTvVersion.setText("V " + upgradeInfo.getNewestVersion());
		mTvVersionVontent.setText(upgradeInfo.getVersionDescript());
		FrameLayout fm_upgrade_top_bg = (FrameLayout) view.findViewById(R.id.fm_upgrade_top_bg);
		Button btn_upgrade_now = (Button) view.findViewById(R.id.btn_upgrade_now);
		btn_upgrade_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed and cleared before the callback runs, so a callback that
				// calls dimissDialog finds nothing to dismiss.
				upgradeDialog.dismiss();
				upgradeDialog = null;
				upgradeClick.swicthUpgrade();
			}
		});

		Button btn_close_upgrade = (Button) view.findViewById(R.id.btn_close_upgrade);
		// A forced update hides the close button and turns off back-key and outside-touch
		// cancelling, so only the upgrade button leaves the dialog.
		if (isIrresistible == 1) {// 强制更新
			btn_close_upgrade.setVisibility(View.GONE);
			upgradeDialog.setCanceledOnTouchOutside(false);
			upgradeDialog.setCancelable(false);

		} else {
			btn_close_upgrade.setVisibility(View.VISIBLE);
			upgradeDialog.setCanceledOnTouchOutside(true);
			upgradeDialog.setCancelable(true);
		}
		btn_close_upgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
				upgradeDialog = null;
			}
		});

		// For example, a 1080-pixel-wide screen with dip2px returning 180 gives a width of 900 and
		// a height of (int)(900 / 1.38) = 652.
		int width = UpgradeUtil.getWindowWidth(context).widthPixels - DensityUtil.dip2px(context, 60);
		int height = (int) (width / upgradeScale);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		fm_upgrade_top_bg.setLayoutParams(params);
		return view;
	}

	/**
	 * Returns the full DisplayMetrics of the default display, though initUpgradeView reads only
	 * widthPixels.
	 */
	public static DisplayMetrics getWindowWidth(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 版本更新按钮点击事件
	 */
	public interface UpgradeClick {
		public void swicthUpgrade();
	}
}
