/*
 * Lists either cinemas or shop businesses near a chosen address, both passed in as serialized
 * intent extras, with the address name as the title. initData picks the cinema list when it has at
 * least one entry, and only then wires item clicks to CinemaDetailActivity. Otherwise the Foods
 * list goes to the business adapter, whose moveTo callback refreshes and scrolls the list. The
 * picture loader's placeholders are set up before that adapter receives the loader.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.adapter.CinemaListAdapter;
import com.welrolio.groupurchasing.adapter.GroupbuyBusinessListAdapter;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.vo.updatedata.Foods;

import java.util.ArrayList;

/***********
 * 附近页面 地图定位 列表
 *
 */
public class NearbyMapListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView backIv;
    private TextView mTitleTv;
    private ListView lv;
    private ArrayList<Foods> list = new ArrayList<Foods>();
    private GroupbuyBusinessListAdapter businessAdapter;
    private CinemaListAdapter cinemaListAdapter;
    /**
     * Intent keys that callers use to pass the business list, the cinema list and the address
     * name.
     */
    public static final String EXTRA_SHOP_GOODS_LIST = "extra_shop_goods_list";
    public static final String EXTRA_CINEMA_LIST = "extra_cinema_list";
    public static final String EXTRA_ADDRESS_NAME = "extra_address_name";
    private PictureUtils bitmapUtils;
    private ArrayList<Cinema> mCinemas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_map_list);
        // initBitmapUtils runs before initData because the business adapter is built with the
        // configured loader.
        initBitmapUtils();
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initBitmapUtils() {
        bitmapUtils = PictureUtils.getInstance(this);
        // The same default picture serves as both the loading image and the failed image.
        bitmapUtils.configDefaultLoadFailedImage(getResources().getDrawable(R.drawable.default_list_pic));
        bitmapUtils.configDefaultLoadingImage(getResources().getDrawable(R.drawable.default_list_pic));
    }

    private void initViews() {
        mTitleTv = (TextView) findViewById(R.id.addrss_name_tv);
        backIv = (ImageView) findViewById(R.id.back_img);
        backIv.setImageResource(R.drawable.icon_back);
        lv = (ListView) findViewById(R.id.shop_goods_lv);
    }

    private void setListeners() {
        backIv.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        list = (ArrayList<Foods>) intent.getSerializableExtra(EXTRA_SHOP_GOODS_LIST);
        mCinemas = (ArrayList<Cinema>) intent.getSerializableExtra(EXTRA_CINEMA_LIST);
        String addressName = intent.getStringExtra(EXTRA_ADDRESS_NAME);
        mTitleTv.setText(addressName + "");
        // An empty or absent cinema list falls through to the business branch, so a screen given
        // both lists shows only the cinemas.
        if (mCinemas != null && mCinemas.size() > 0) {
            cinemaListAdapter = new CinemaListAdapter(this);
            lv.setAdapter(cinemaListAdapter);
            cinemaListAdapter.setData(mCinemas, "3", false);
            // Item clicks are registered only in the cinema branch, which keeps the Cinema cast in
            // onItemClick from ever seeing a business row.
            lv.setOnItemClickListener(this);
        } else {
            businessAdapter = new GroupbuyBusinessListAdapter(this, bitmapUtils);
            lv.setAdapter(businessAdapter);
            businessAdapter.setData(list);
            businessAdapter.setMoveToSelectedClick(new GroupbuyBusinessListAdapter.MoveToSelectedClick() {
                @Override
                public void moveTo(int i) {
                    businessAdapter.notifyDataSetChanged();
                    lv.setSelection(i);
                }

                @Override
                public void swicthAddress() {
                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // The back icon behaves like the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped item through the adapter and hands it to the detail screen under the
        // "cinema" key.
        Cinema cinema = (Cinema) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, CinemaDetailActivity.class);
        intent.putExtra("cinema", cinema);
        startActivity(intent);

    }
}
