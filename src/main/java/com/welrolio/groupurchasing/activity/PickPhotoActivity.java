/*
 * Shows the device album as a checkable photo grid and returns the chosen photos to the caller,
 * with at most four counted together with the photos the caller already holds. The caller starts
 * it through startActivityForResult, passing its current items and count. initData reads those
 * extras and builds the adapter before the views exist, and onItemClick keeps each cell's
 * checkbox, the adapter's checked list and the counter text in step. On send, SaveTask runs
 * Tools.saveBitmap on each checked item in the background, replacing its image path, then returns
 * the list under "extra_checked_items" with RESULT_OK and closes.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.PickPhotoAdapter;
import com.welrolio.groupurchasing.utils.AlbumHelper;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.MyCameraView.CameraItem;

import java.util.ArrayList;

public class PickPhotoActivity extends BaseActivity implements InitViews, AdapterView.OnItemClickListener, View.OnClickListener {
	private GridView gridView;
	private TextView countTv;
	private TextView sendTv;
	private PickPhotoAdapter mAdapter;

	private ArrayList<CameraItem> data;
	private ArrayList<CameraItem> alreadySelectItems;

	private ImageView backIv;
	private TextView titleTv;
	/** 已经选择的照片 */
	private int alreadySelectedCount;

	/**
	 * Extra keys shared by the launcher method and initData, so both sides must use these same
	 * constants.
	 */
	private static final String EXTAR_ALREADY_SELECTED_COUNT = "extra_already_selected_count";
	private static final String EXTAR_ALREADY_SELECTED_ITEMS = "extra_already_selected_items";

	/**
	 * The caller gets the picked items back in its onActivityResult under "extra_checked_items",
	 * only when the user sends at least one photo.
	 */
	public static void startActivityForResult(Activity activity, int requestCode, ArrayList<CameraItem> alreadySelectItems, int alreadySelectedCount) {
		Intent intent = new Intent(activity, PickPhotoActivity.class);
		intent.putExtra(EXTAR_ALREADY_SELECTED_COUNT, alreadySelectedCount);
		intent.putExtra(EXTAR_ALREADY_SELECTED_ITEMS, alreadySelectItems);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_photo);
		// initData must run before getViews, because getViews hands mAdapter to the grid and would
		// otherwise set a null adapter.
		initData();

		getViews();
		setViews();
		setListeners();

	}

	private void initData() {
		Intent intent = getIntent();
		alreadySelectedCount = intent.getIntExtra(EXTAR_ALREADY_SELECTED_COUNT, 0);
		// This is null when the caller passed no list, and the adapter receives that value as it
		// is.
		alreadySelectItems = (ArrayList<CameraItem>) intent.getSerializableExtra(EXTAR_ALREADY_SELECTED_ITEMS);
		AlbumHelper helper = AlbumHelper.getInstance();
		data = helper.get(this, false);

		mAdapter = new PickPhotoAdapter(this, data, alreadySelectItems);
	}

	@Override
	public void getViews() {
		titleTv = (TextView) findViewById(R.id.title_bar_center_tv);
		backIv = (ImageView) findViewById(R.id.back_img);
		backIv.setImageResource(R.drawable.icon_back);
		countTv = (TextView) findViewById(R.id.count_tv);
		sendTv = (TextView) findViewById(R.id.send_tv);
		gridView = (GridView) findViewById(R.id.pick_photo_gv);
		gridView.setAdapter(mAdapter);
	}

	@Override
	public void setViews() {
		titleTv.setText(R.string.camera_jj);
		// The counter starts from the caller's count alone, for example 2 gives "2/4", and
		// onItemClick adds the newly checked photos to it.
		countTv.setText(alreadySelectedCount + "/4");
	}

	@Override
	public void setListeners() {
		gridView.setOnItemClickListener(this);
		backIv.setOnClickListener(this);
		sendTv.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped cell's own checkbox decides whether this tap unchecks or checks, and the
		// adapter's checked list is changed to match.
		CheckBox ckb = (CheckBox) view.findViewById(R.id.ckb_img);

		if (ckb.isChecked()) {
			ckb.setChecked(false);
			mAdapter.removeCheckedItem(mAdapter.getItem(position));
		} else {
			// The cap counts old and new photos together: with alreadySelectedCount 1 and three
			// photos checked, 3 + 1 >= 4, so the next tap shows the toast and leaves the box
			// unchecked. When getCheckItems is null the cap is not checked.
			if (mAdapter.getCheckItems() != null && (mAdapter.getCheckItems().size() + alreadySelectedCount >= 4)) {
				ShowMessage.showToast(this, "一次最多上传4张照片");
				return;
			}
			ckb.setChecked(true);
			mAdapter.addCheckedItem(mAdapter.getItem(position));
		}
		// Recomputed after either branch, for example 1 old photo plus 2 checked gives "3/4".
		countTv.setText(alreadySelectedCount + mAdapter.getCheckItems().size() + "/4");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			onBackPressed();
			break;
		case R.id.send_tv:
			setResult();
			break;
		default:
			break;
		}
	}

	private void setResult() {
		// With nothing checked, send does nothing and the screen stays open.
		if (mAdapter.getCheckItems() == null || mAdapter.getCheckItems().size() <= 0) {
			return;
		}
		// Copies the checked list, so the task works on its own list even if the adapter's list
		// changes during the save.
		ArrayList<CameraItem> items = new ArrayList<CameraItem>(mAdapter.getCheckItems());
		new SaveTask(items).execute();

		// The progress dialog is closed in onPostExecute once every path has been rewritten.
		ShowProgressDialog.ShowProgressOn(this, "", "正在处理...", false);
	}

	/**
	 * Inner class, so it can use mContext and finish this activity when the save completes.
	 */
	class SaveTask extends AsyncTask<Void, Void, Void> {

		private ArrayList<CameraItem> items;

		public SaveTask(ArrayList<CameraItem> items) {
			this.items = items;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (items == null || items.size() == 0) {
				ShowProgressDialog.ShowProgressOff();
			} else {
				for (CameraItem item : items) {
					// Runs off the UI thread and changes the same CameraItem objects in place, so
					// the list returned in onPostExecute carries the paths that saveBitmap
					// returned.
					item.setImagePath(Tools.saveBitmap(mContext, item.getImagePath()));
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ShowProgressDialog.ShowProgressOff();
			Intent intent = new Intent();
			// Under this key the caller reads the list, whose items now hold the saved paths.
			intent.putExtra("extra_checked_items", items);

			setResult(RESULT_OK, intent);
			finish();
		}

	}

}
