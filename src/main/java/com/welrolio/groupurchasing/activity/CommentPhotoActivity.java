/*
 * Shows a swipeable full-screen preview of the photos attached to a comment and lets the user
 * delete them one at a time. The caller passes camera items through startActivityForResult.
 * initData turns each item into an image parcel for the pager, preferring the local path over the
 * web path. onPageSelected keeps currentPos on the page being viewed, and a delete confirmed in
 * the bottom dialog removes that entry from both parallel lists. On back, the removed items and
 * their indices go back to the caller as the result.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.gallery.ImageViewPager;
import com.melnodex.widget.gallery.adapter.ImagePagerAdapter;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CommentDelImg;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.MyCameraView;

import java.util.ArrayList;
import java.util.List;

public class CommentPhotoActivity extends BaseFragmentActivity implements
		InitViews, View.OnClickListener, ViewPager.OnPageChangeListener, ApiRequestListener {
	/**
	 * Intent keys for the inputs; they stay private because callers use startActivityForResult
	 * instead.
	 */
	private static final String EXTRA_COMMENT_ID = "extra_comment_id";
	private static final String EXTRA_GOODS_ID = "extra_goods_id";
	private static final String EXTRA_CURRENT_POS = "extra_current_pos";

	private TextView titleBarTv;
	private ImageViewPager pager;

	private String commentId;
	private String goodsId;
	/**
	 * Index of the page on screen; the delete action always removes this index.
	 */
	private int currentPos;

	private AlertDialog delDialog;

	// 已经删除的图片
	private ArrayList<MyCameraView.CameraItem> removeItems;

	// 已经删除图片的索引
	private ArrayList<Integer> removeList;

	/**
	 * Kept parallel to cameraItems: index i in both lists refers to the same photo, so every
	 * removal must touch both.
	 */
	private List<WelroLioImageParcel> imageParcels;
	private ArrayList<MyCameraView.CameraItem> cameraItems;
	private ImagePagerAdapter pagerAdapter;

	public static final String EXTRA_CAMERA_ITEMS = "extra_camera_items";

	/**
	 * 从activity跳转过来
	 * 
	 * @param act
	 * @param requestCode
	 * @param commentId
	 * @param cameraItems
	 * @param currentPos
	 *            进入页面时加载位置
	 */
	public static void startActivityForResult(Activity act, int requestCode,
			String goodsId, String commentId,
			ArrayList<MyCameraView.CameraItem> cameraItems, int currentPos) {
		// The caller's list travels as a Serializable extra, so this activity edits its own
		// deserialized copy rather than the caller's list.
		Intent intent = new Intent(act, CommentPhotoActivity.class);
		intent.putExtra(EXTRA_CAMERA_ITEMS, cameraItems);
		intent.putExtra(EXTRA_CURRENT_POS, currentPos);
		intent.putExtra(EXTRA_COMMENT_ID, commentId);
		intent.putExtra(EXTRA_GOODS_ID, goodsId);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_photo);
		// The views must be found before initData runs, because initData attaches the adapter to
		// the pager.
		getViews();
		initData();
		setViews();
		setListeners();
	}

	private void initData() {
		removeList = new ArrayList<Integer>();
		removeItems = new ArrayList<MyCameraView.CameraItem>();
		Intent intent = getIntent();
		commentId = intent.getStringExtra(EXTRA_COMMENT_ID);
		goodsId = intent.getStringExtra(EXTRA_GOODS_ID);
		cameraItems = (ArrayList<MyCameraView.CameraItem>) intent
				.getSerializableExtra(EXTRA_CAMERA_ITEMS);
		// 去掉末尾的添加按钮条目
		if (cameraItems != null && cameraItems.size() > 0) {
			if (2 == cameraItems.get(cameraItems.size() - 1)
					.getType()) {
				cameraItems.remove(cameraItems.size() - 1);
			}
		}
		currentPos = intent.getIntExtra(EXTRA_CURRENT_POS, 0);
		imageParcels = new ArrayList<WelroLioImageParcel>();
		for (MyCameraView.CameraItem cameraItem : cameraItems) {
			WelroLioImageParcel imageParcel = new WelroLioImageParcel();
			// A local file path takes priority; the web path is used only when the local one is
			// empty.
			if (!Tools.isNull(cameraItem.getImagePath())) {
				imageParcel.setUrl(cameraItem.getImagePath());
			} else {
				imageParcel.setUrl(cameraItem.getWebPath());
			}
			imageParcels.add(imageParcel);
		}
		pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageParcels);
		pagerAdapter.setIsComment(true);
		pager.setAdapter(pagerAdapter);
		// This selects the page the user tapped in the caller; if the extra is missing, it
		// defaults to page 0.
		pager.setCurrentItem(currentPos);
		pager.setOnPageChangeListener(this);
	}

	@Override
	public void getViews() {
		titleBarTv = (TextView) findViewById(R.id.title_bar_center_tv);
		pager = (ImageViewPager) findViewById(R.id.iv_pager);
		ImageView backImg = (ImageView) findViewById(R.id.back_img);
		backImg.setImageResource(R.drawable.icon_back);
	}

	@Override
	public void setViews() {
		// The concatenation runs left to right, so currentPos + 1 is added as an int before it
		// becomes text: page 0 of 3 shows "1/3".
		titleBarTv.setText(currentPos + 1 + "/" + imageParcels.size());
	}

	@Override
	public void setListeners() {
		findViewById(R.id.back_img).setOnClickListener(this);
		findViewById(R.id.del_iv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			onBackPressed();
			break;

		case R.id.del_iv:

			showDelDialog();

			break;

		// del_tv and del_cancle live in the dialog's inflated layout; showDelDialog routes their
		// clicks back to this method.
		case R.id.del_tv:
			delDialog.dismiss();

			delCurrentItem();

			break;
		case R.id.del_cancle:
			delDialog.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * 删除当前条目
	 */
	private void delCurrentItem() {
		removeCurrentItem();
	}

	/**
	 * 删除当前条目
	 */
	private void removeCurrentItem() {
		// The index is the position at the moment of removal, so later indices are relative to the
		// already-shrunk list: deleting page 1 twice from [a, b, c] records [1, 1] and removes b,
		// then c.
		removeList.add(currentPos);
		removeItems.add(cameraItems.get(currentPos));
		imageParcels.remove(currentPos);
		// Both lists shrink together to keep them aligned; the adapter is then told the data
		// changed.
		cameraItems.remove(currentPos);
		if (cameraItems.size() > 0) {
			pagerAdapter.notifyDataSetChanged();
			// With 3 photos, deleting page 0 leaves 2, and the counter reads "1/2".
			titleBarTv.setText(currentPos + 1 + "/" + imageParcels.size());

			ShowMessage.showToast(CommentPhotoActivity.this, "删除成功");
		} else {
			// 图片全部删除后未上传图片
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {

		// The launching intent is reused as the result data, so the original extras travel back
		// along with the two removal lists.
		Intent data = getIntent();
		data.putExtra(EXTRA_REMOVE_ITEMS, removeItems);
		data.putExtra(EXTRA_REMOVE_LIST, removeList);

		// RESULT_OK is set on every exit, including when nothing was deleted; the caller then sees
		// empty lists.
		setResult(RESULT_OK, data);

		super.onBackPressed();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// This keeps currentPos in step with swiping, so delete and the counter act on the visible
		// photo.
		currentPos = position;
		titleBarTv.setText(currentPos + 1 + "/" + imageParcels.size());
	}

	/**
	 * Result keys: EXTRA_REMOVE_ITEMS holds the removed camera items, and EXTRA_REMOVE_LIST holds
	 * their indices in removal order.
	 */
	public final static String EXTRA_REMOVE_ITEMS = "extra_remove_items";
	public final static String EXTRA_REMOVE_LIST = "extra_remove_list";

	private void showDelDialog() {

		// The dialog is built once and then reused, so later taps only call show() again, keeping
		// the same view and listeners.
		if (null == delDialog) {
			delDialog = new AlertDialog.Builder(CommentPhotoActivity.this)
					.create();
			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_comment_photo_dialog, null);

			view.findViewById(R.id.del_tv).setOnClickListener(this);
			view.findViewById(R.id.del_cancle).setOnClickListener(this);
			Window window = delDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.bottom_dialog);
			// show() comes before setLayout and setContentView; the first show creates the
			// dialog's own content, and the custom view set afterwards replaces it.
			delDialog.show();

			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setContentView(view);
		} else {
			delDialog.show();
		}
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
		case COMMENT_DEL_IMG_JSON:
			ShowProgressDialog.ShowProgressOff();
			if (obj instanceof CommentDelImg) {
				CommentDelImg con = (CommentDelImg) obj;
				// The server marks the image as handled with "1"; only then is the current item
				// removed locally.
				if ("1".equals(con.getIs_handle())) {
					removeCurrentItem();
				} else {
					ShowMessage.showToast(CommentPhotoActivity.this, "删除失败");
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {
		case COMMENT_DEL_IMG_JSON:
			ShowProgressDialog.ShowProgressOff();

			// A server error message is shown when one is available; any other error shows the
			// generic failure text.
			if (null != statusCode && statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage mes = (ResponseErrorMessage) statusCode;
				ShowMessage.ShowToast(CommentPhotoActivity.this, ""
						+ mes.getMessage());
			} else {
				ShowMessage.ShowToast(CommentPhotoActivity.this, "删除失败");
			}
			break;

		default:
			break;
		}
	}

}
