/*
 * Shows a two-pane category browser: a top-level list and a sub panel that lists a tapped
 * category's children. Top-level categories come from the session cache or, when it is empty, from
 * an update request whose reply is cached in the session. Item counts are fetched on every create
 * and handed to both adapters. The listener fields are built with this activity and pass taps to
 * the selectCategory and selectSubCategory methods, which either open the sub panel or return the
 * id of a category to open.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.AllCategoryAdapter;
import com.welrolio.groupurchasing.adapter.AllCategorySubAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;
import com.welrolio.groupurchasing.vo.updatedata.CateUpdate;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;
import com.welrolio.groupurchasing.vo.updatedata.GetGoodsParams;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity implements
		ApiRequestListener {

	ListView categoryList;
	private ListView subCategoryList;
	AllCategoryAdapter categoryAdapter;
	AllCategorySubAdapter subCategoryAdapter;
	/**
	 * Progress views for each pane, shown or hidden through the two setters below.
	 */
	View categoryLoading, subCategoryLoading;

	View subPanel;

	private ProgressBarView progressBar;

	/**
	 * Each listener is built at field initialisation with this activity, so it exists before
	 * onCreate attaches it to a view.
	 */
	private AbsListView.OnScrollListener categoryScrollListener = new CategoryScrollListener(this);

	private AbsListView.OnScrollListener subCategoryScrollListener = new CategoryPagingScrollListener(this);

	private AdapterView.OnItemClickListener categoryClickListener = new CategoryItemClickListener(this);

	private AdapterView.OnItemClickListener subCategoryClickListener = new CategoryGoodsItemClickListener(this);

	private View.OnClickListener imageClickListener = new CategoryBackClickListener(this);

	// returns the id to open, or null when the item's sub panel was shown instead
	String selectCategory(int position) {
		// Stays null unless a leaf item is chosen.
		String categoryId = null;
		Object item = categoryAdapter.getItem(position);
		// Relies on CHOICE_MODE_SINGLE, set in onCreate, so only the tapped row is highlighted.
		categoryList.setItemChecked(position, true);
		String categoryName;
		if (item instanceof Category) {
			Category category = (Category) item;
			// Position 0 always counts as a leaf even if it has children, and a category with
			// exactly one subcategory is also opened directly. For example, an item at position 2
			// with 3 subcategories shows the panel and returns null, while the same item at
			// position 0 returns its own id.
			if (position != 0 && category.getSubcategory() != null
					&& category.getSubcategory().size() > 1) {
				subPanel.setVisibility(View.VISIBLE);
				subCategoryAdapter.setSubData(category);
				categoryName = null;
			} else {
				categoryId = category.getCategory_id();
				categoryName = category.getCategory_name();
				// Clearing the sub adapter lets onResume hide the panel later, because the adapter
				// is then empty.
				subCategoryAdapter.setSubData(null);
			}
		} else if (item instanceof SubCategory) {
			SubCategory category = (SubCategory) item;
			if (category.getChildcategory() != null
					&& category.getChildcategory().size() > 1) {
				subPanel.setVisibility(View.VISIBLE);
				subCategoryAdapter.setFinalData(category);
				categoryName = null;
			} else {
				categoryId = category.getSubcategory_id();
				categoryName = category.getSubcategory_name();
				subCategoryAdapter.setFinalData(null);
			}
		} else {
			categoryName = null;
		}
		// The event is skipped when the panel was opened or the item was of neither type, since
		// the name stays null.
		if (!TextUtils.isEmpty(categoryName)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", categoryName);
			RecordUtils.onEvent(mContext, "category_select", "category_select", map);
		}
		return categoryId;
	}

	void setCategoryLoadingHidden(boolean hidden) {
		// INVISIBLE keeps the view's layout space, so the list does not shift when loading ends.
		categoryLoading.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
	}

	String selectSubCategory(int position) {
		String categoryId = null;
		Object item = subCategoryAdapter.getItem(position);
		String categoryName;
		if (item instanceof FinalCategory) {
			FinalCategory category = (FinalCategory) item;
			categoryId = category.getChildcategory_id();
			categoryName = category.getChildcategory_name();
		} else if (item instanceof SubCategory) {
			SubCategory category = (SubCategory) item;
			categoryId = category.getSubcategory_id();
			categoryName = category.getSubcategory_name();
		} else {
			categoryName = null;
		}
		// Unlike selectCategory, the event is sent on every call, with no check that a name was
		// found.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", categoryName);
		RecordUtils.onEvent(mContext, "category_select", "category_select", map);
		return categoryId;
	}

	void setSubCategoryLoadingHidden(boolean hidden) {
		subCategoryLoading.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		((TextView) findViewById(R.id.navigation_text_title)).setText(R.string.all_category);
		ImageView btn = (ImageView) findViewById(R.id.navigation_image_right);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(imageClickListener);
		categoryList = (ListView) findViewById(R.id.listview_category);
		subCategoryList = (ListView) findViewById(R.id.listview_subcategory);
		categoryLoading = findViewById(R.id.layout_progressbar_category);
		subCategoryLoading = findViewById(R.id.layout_progressbar_subcategory);
		subPanel = findViewById(R.id.layout_subpanel);
		progressBar = (ProgressBarView) findViewById(R.id.layout_category_progressbar);
		progressBar.setBarViewClickListener((ProgressBarViewClickListener) null);
		categoryAdapter = new AllCategoryAdapter(this);
		subCategoryAdapter = new AllCategorySubAdapter(this);
		// Single choice mode is needed for setItemChecked in selectCategory to mark the selected
		// row.
		categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		categoryList.setAdapter(categoryAdapter);
		subCategoryList.setAdapter(subCategoryAdapter);
		categoryList.setOnItemClickListener(categoryClickListener);
		subCategoryList.setOnItemClickListener(subCategoryClickListener);
		categoryList.setOnScrollListener(categoryScrollListener);
		subCategoryList.setOnScrollListener(subCategoryScrollListener);

		List<Category> cates = null;
		// A cached list is shown at once. Otherwise the progress bar runs until onSuccess receives
		// UPDATE_DATA_JSON.
		if ((cates = mSession.getCategories()) == null) {
			progressBar.startLoading(getString(R.string.is_loading));
			AppApi.updateData(this, this, mSession.getCityId());
		} else {
			categoryAdapter.setData(cates);
		}
		// Counts are requested whether or not the categories were cached. Their reply can arrive
		// before or after the category data.
		AppApi.getCategoryNum(this, this, new GetGoodsParams(mSession.getCityId()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onError(Action action, Object data) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPause(this);
	}

	@Override
	protected void onResume() {
		// Hides a panel that has nothing to show, for example after a leaf tap cleared the sub
		// adapter.
		if (subCategoryAdapter.isEmpty()) {
			subPanel.setVisibility(View.GONE);
		}

		super.onResume();
		RecordUtils.onResume(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Action action, Object data) {
		// A null reply for either action leaves the screen unchanged.
		if (data == null) {
			return;
		}
		switch (action) {
		case CATEGORY_NUM_JSON:
			Map categoryNumMap = (Map) data;
			// The same count map goes to both adapters, so both panes show counts from one reply.
			categoryAdapter.setNum(categoryNumMap);
			subCategoryAdapter.setNum(categoryNumMap);
			break;
		case UPDATE_DATA_JSON:
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			CateUpdate categoryUpdate = (CateUpdate) data;
			List<Category> category = categoryUpdate.getUpdate_data().getCategories().getCategory();
			// Caching the list lets the next onCreate skip the update request. The cast requires
			// the parsed list to be an ArrayList.
			mSession.setCategories((ArrayList<Category>) category);
			categoryAdapter.setData(category);
			break;
		default:
			break;
		}
	}
}
