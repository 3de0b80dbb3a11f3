/*
 * Two-pane category picker: a parent ListView and a child GridView, both filled from
 * AppApi.getShopingTabList for the session city. Picking a parent row reaches the RefreshChildList
 * callback, which loads that parent's children into the grid. Tapping a child records an event,
 * then returns its name, id and order "4" to the caller with result code 1 and closes. An optional
 * "category" extra selects which parent is shown first.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.AllShopPingSortChildAdapter;
import com.welrolio.groupurchasing.adapter.AllShopPingSortParentAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.Categories;
import com.welrolio.groupurchasing.vo.Childcategory;
import com.welrolio.groupurchasing.vo.ShopingSortList;

import java.util.ArrayList;
import java.util.HashMap;

public class AllShopPingSortActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener {
    private Context mContext;
    private ImageView icon_back;
    private ListView parent_list;
    private GridView child_grid;
    private AllShopPingSortParentAdapter allShopPingSortParentAdapter;
    private AllShopPingSortChildAdapter allShopPingSortChildAdapter;
    private ArrayList<Categories> categories = new ArrayList<>();
    private ArrayList<Childcategory> childcategory = new ArrayList<>();
    /**
     * This value stays null when the caller sends no "category" extra, and onSuccess then falls
     * back to the first parent.
     */
    private String category;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.all_shopping_sort_layout);
        initIntent();
        // initBitmapUtils runs before initView, which passes pictureUtils and config to the child
        // adapter.
        initBitmapUtils();
        initView();
        initData();
    }

    private void initIntent() {
        Intent call = getIntent();
        category = call.getStringExtra("category");
    }

    private void initData() {
        AppApi.getShopingTabList(mContext, this, mSession.getCity_id());
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("所有分类");
        icon_back = (ImageView) findViewById(R.id.back_img);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setImageResource(R.drawable.icon_back);
        icon_back.setOnClickListener(this);
        parent_list = (ListView) findViewById(R.id.parent_list);
        // The callback uses the child adapter, which is only assigned further down; this works
        // because the callback fires after initView has finished.
        allShopPingSortParentAdapter = new AllShopPingSortParentAdapter(mContext, categories, new AllShopPingSortParentAdapter.RefreshChildList() {
            @Override
            public void refreshChild(Categories categorie) {
                allShopPingSortChildAdapter.addData(categorie.getChildcategory());
            }
        });
        parent_list.setAdapter(allShopPingSortParentAdapter);
        child_grid = (GridView) findViewById(R.id.child_grid);
        allShopPingSortChildAdapter = new AllShopPingSortChildAdapter(mContext, childcategory, pictureUtils, config);
        child_grid.setAdapter(allShopPingSortChildAdapter);
        child_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Childcategory adapter = (Childcategory) parent.getAdapter().getItem(position);
                HashMap<String, String> param = new HashMap<>();
                param.put("name",adapter.getChildcategory_name());
                RecordUtils.onEvent(mContext, "分类选择列表-分类点击", adapter.getChildcategory_name(),param);
                Intent inten = new Intent();
                inten.putExtra("titleName", adapter.getChildcategory_name());
                inten.putExtra("category", adapter.getChildcategory_id());
                inten.putExtra("orderl", "4");
                // The result code is 1, not RESULT_OK, so the caller has to check for 1 and read
                // the "titleName", "category" and "orderl" extras.
                setResult(1, inten);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case SHOPING_SORT_TAB_JSON:
                if (obj instanceof ShopingSortList) {
                    ShopingSortList shopingSortList = (ShopingSortList) obj;
                    // Both branches read get(0), so the category list must have at least one
                    // entry.
                    if (TextUtils.isEmpty(category)) {
                        allShopPingSortParentAdapter.setData(shopingSortList.getCategories(), 0);
                        allShopPingSortChildAdapter.setData(shopingSortList.getCategories().get(0).getChildcategory());
                    } else {
                        boolean isContain = false;
                        int position = 0;
                        // The loop has no break, so the last match wins; for example, if the id
                        // matches at index 2 only, parent 2 is selected and its children fill the
                        // grid.
                        for (int i = 0; i < shopingSortList.getCategories().size(); i++) {
                            if (category.equals(shopingSortList.getCategories().get(i).getSubcategory_id())) {
                                position = i;
                                isContain = true;
                            }
                        }
                        if (isContain) {
                            allShopPingSortParentAdapter.setData(shopingSortList.getCategories(), position);
                            allShopPingSortChildAdapter.setData(shopingSortList.getCategories().get(position).getChildcategory());

                        } else {
                            allShopPingSortParentAdapter.setData(shopingSortList.getCategories(), 0);
                            allShopPingSortChildAdapter.setData(shopingSortList.getCategories().get(0).getChildcategory());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Errors are not handled, so both panes stay empty after a failed request.
        switch (method) {
        }
    }
}
