/*
 * Shows one room's details, fetched by the goodsId extra and the session's city coordinates, with
 * the title taken from the launching intent. onCreate finds the views, wires clicks and a
 * line-count listener, then sends the request. onSuccess passes the result to handDetailInfo,
 * which turns each field into TextViews and hands them to tag-cloud layouts through MyAdapter.
 * Facilities go first into tvHotelServerFull, capped at maxLine lines; when its line-count
 * listener fires, setVisiable fills tvHotelServerBack once and shows server02 in place of
 * server01. The show-more rows then swap server01 and server02, or show and hide layoutHotelElse,
 * and flip their arrow icons.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.RoomDetailEntity;
import com.welrolio.groupurchasing.views.tagcloud.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener {
    /**
     * This line cap is passed both to tvHotelServerFull's limit and to its line-count listener.
     */
    public static final int maxLine = 3;
    /**
     * 返回
     */
    private LinearLayout back;
    /**
     * Set to this activity in onCreate and used for new TextViews and the request.
     */
    private Context mContext;
    private TextView tvBack = null;
    private TagCloudLayout tvHotelFirst;
    private TextView tvHotelName;
    private TagCloudLayout tvHotelServerFull;
    private TagCloudLayout tvHotelServerBack;
    private TagCloudLayout tvHotelTips;
    /**
     * Holds the result of the last successful request; resetServer and setVisiable read it, so
     * they depend on handDetailInfo having stored it first.
     */
    private RoomDetailEntity roomDetailEntity;
    private TagCloudLayout tvHotelServerPrice;
    private TextView tvHotelElse;

    private TextView tvHotelDis;
    private TextView tvHotelServerShowMore;
    private TextView tvHotelElseMore;
    private View layoutHotelElse;
    private View layoutHotelServerPrice;
    private View server01;
    private View server02;
    /**
     * Holds the adapter that resetServer last gave to tvHotelServerFull.
     */
    private MyAdapter tvHotelServerAdapter;
    private ScrollView scroll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_room_detail);
        initView();
        initEvents();
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initEvents() {
        back.setOnClickListener(this);
        tvHotelServerShowMore.setOnClickListener(this);
        tvHotelElseMore.setOnClickListener(this);
        // The count passed to onFinish goes straight to setVisiable, which acts only on the first
        // call.
        tvHotelServerFull.setCurrentLineCountLisener(new TagCloudLayout.CurrentLineCountLisener() {
            @Override
            public void onFinish(int current) {
                LogUtils.i("-----------current-->" + current);
                setVisiable(current);
            }
        }, maxLine);
    }

    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title shows as empty text.
        tvBack.setText(TextUtils.isEmpty(title) ? "" : title);
        back = (LinearLayout) findViewById(R.id.back);
        tvHotelName = (TextView) findViewById(R.id.tv_hotel_name);
        tvHotelFirst = (TagCloudLayout) findViewById(R.id.tv_hotel_first);
        server01 = findViewById(R.id.server01);
        server02 = findViewById(R.id.server02);
        // server02 starts hidden, so only server01 shows until setVisiable or a show-more tap
        // swaps them.
        server02.setVisibility(View.GONE);
        tvHotelServerFull = (TagCloudLayout) findViewById(R.id.tv_hotel_server);
        tvHotelServerFull.setLineCountMax(maxLine);

        tvHotelServerBack = (TagCloudLayout) findViewById(R.id.tv_hotel_server_back);
        // This limit is set far above maxLine, so this list is held to a much larger line limit
        // than tvHotelServerFull.
        tvHotelServerBack.setLineCountMax(1000);
        tvHotelTips = (TagCloudLayout) findViewById(R.id.tv_hotel_tips);
        tvHotelServerPrice = (TagCloudLayout) findViewById(R.id.tv_hotel_server_price);
        tvHotelElse = (TextView) findViewById(R.id.tv_hotel_else);
        tvHotelDis = (TextView) findViewById(R.id.tv_hotel_dis);
        tvHotelServerShowMore = (TextView) findViewById(R.id.tv_hotel_server_show_more);
        tvHotelElseMore = (TextView) findViewById(R.id.tv_hotel_else_more);
        layoutHotelElse = findViewById(R.id.layout_hotel_else);
        layoutHotelServerPrice = findViewById(R.id.layout_hotel_server_price);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        // One second after creation the else row is clicked twice, so its visibility ends as it
        // began but the arrow is redrawn to match. Starting from GONE, the first click shows the
        // layout with the up arrow and the second hides it with the down arrow.
        server01.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvHotelElseMore.performClick();
                tvHotelElseMore.performClick();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_hotel_server_show_more:

                // After this branch exactly one of server01 and server02 is visible, and the arrow
                // points up while server01 shows.
                if (server01.getVisibility() == View.GONE) {
                    server01.setVisibility(View.VISIBLE);
                    server02.setVisibility(View.GONE);
                    tvHotelServerShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_gray), null);
                } else {
                    server01.setVisibility(View.GONE);
                    server02.setVisibility(View.VISIBLE);
                    tvHotelServerShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_gray), null);
                }
                break;
            case R.id.tv_hotel_else_more:

                // Each tap flips layoutHotelElse and picks the arrow from its new state.
                if (layoutHotelElse.getVisibility() == View.GONE) {
                    layoutHotelElse.setVisibility(View.VISIBLE);
                    tvHotelElseMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_gray), null);
                } else {
                    layoutHotelElse.setVisibility(View.GONE);
                    tvHotelElseMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_gray), null);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case ROOMDETAIL_TUJIA_JSON:
                handDetailInfo(obj);
                break;

            default:
                break;
        }
    }

    private void handDetailInfo(Object obj) {
        // A result of any other type is ignored and leaves the screen as laid out.
        if (obj instanceof RoomDetailEntity) {
            roomDetailEntity = (RoomDetailEntity) obj;

            RoomDetailEntity.UnitTypeBean unit_type = roomDetailEntity.getUnit_type();
            tvHotelName.setText(unit_type.getUnit_type_name());
            List<View> list = new ArrayList<>();

            list.add(getTextView("户型：" + unit_type.getModel(), true));
            list.add(getTextView("面积：" + unit_type.getArea(), true));
            list.add(getTextView("宜居人数：" + unit_type.getPpl_num() + "人 ", true));
            list.add(getTextView("床型：" + unit_type.getBeds(), true));
            list.add(getTextView("网络：" + unit_type.getNet(), true));
            // Breakfast is shown as given, with no label like the items above.
            list.add(getTextView(unit_type.getBreakfast(), true));

            tvHotelFirst.setAdapter(new MyAdapter(list));
            resetServer();


            if (roomDetailEntity.getNotes() != null) {
                List<View> list2 = new ArrayList<>();
                // Allowed notes come first in plain text, then denied ones with strikethrough, all
                // in one tips cloud; when notes is null the tips cloud gets no adapter.
                if (roomDetailEntity.getNotes().getAllow() != null) {
                    for (int i = 0; i < roomDetailEntity.getNotes().getAllow().size(); i++) {
                        String s = roomDetailEntity.getNotes().getAllow().get(i);
                        TextView tv = getTextView(s, true);
                        list2.add(tv);
                    }
                }
                if (roomDetailEntity.getNotes().getDeny() != null) {
                    for (int i = 0; i < roomDetailEntity.getNotes().getDeny().size(); i++) {
                        String s = roomDetailEntity.getNotes().getDeny().get(i);
                        TextView tv = getTextView(s, false);
                        list2.add(tv);
                    }
                }
                tvHotelTips.setAdapter(new MyAdapter(list2));

            }

            if (roomDetailEntity.getPaid_services() != null) {
                List<View> list2 = new ArrayList<>();
                for (int i = 0; i < roomDetailEntity.getPaid_services().size(); i++) {
                    String s = roomDetailEntity.getPaid_services().get(i);
                    list2.add(getTextView(s, true));
                }
                tvHotelServerPrice.setAdapter(new MyAdapter(list2));
                // The paid-services block is hidden when the list is null or empty, though in the
                // empty case an empty adapter is still set.
                if (list2.size() == 0) {
                    layoutHotelServerPrice.setVisibility(View.GONE);
                }

            } else {
                layoutHotelServerPrice.setVisibility(View.GONE);
            }
            // append adds to whatever text tvHotelElse already holds instead of replacing it.
            tvHotelElse.append(roomDetailEntity.getPrompt());
            String tujia_jiesao = roomDetailEntity.getDescription();
            // A null description becomes empty text, and every star character is removed.
            tvHotelDis.setText(tujia_jiesao == null ? "" : tujia_jiesao.replaceAll("★",""));
        }
    }

    /**
     * Builds one plain TextView per facility; when facilities is null, tvHotelServerFull gets no
     * new adapter and tvHotelServerAdapter is left unset.
     */
    private void resetServer() {
        if (roomDetailEntity.getFacilities_services() != null) {
            List<View> listServer = new ArrayList<>();
            for (int i = 0; i < roomDetailEntity.getFacilities_services().size(); i++) {
                String s = roomDetailEntity.getFacilities_services().get(i);
                listServer.add(getTextView(s, true));
            }
            tvHotelServerAdapter = new MyAdapter(listServer);
            tvHotelServerFull.setAdapter(tvHotelServerAdapter);
        }
    }

    private boolean isSet = false;//折叠后的设施服务列表只添加一次

    /**
     * Copies the first size-minus-current facilities into tvHotelServerBack, then shows server02
     * instead of server01. For example, 10 facilities with current 3 gives the first 7, and when
     * current is at least the size the list is empty. isSet is set even if the loop throws, so
     * this runs at most once.
     */
    public void setVisiable(int current) {
        if (!isSet) {
            try {
                if (roomDetailEntity.getFacilities_services() != null) {
                    List<View> listServer = new ArrayList<>();
                    for (int i = 0; i < roomDetailEntity.getFacilities_services().size() - current; i++) {
                        String s = roomDetailEntity.getFacilities_services().get(i);
                        listServer.add(getTextView(s, true));
                    }
                    MyAdapter adapter = new MyAdapter(listServer);
                    tvHotelServerBack.setAdapter(adapter);
                    server01.setVisibility(View.GONE);
                    server02.setVisibility(View.VISIBLE);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            isSet = true;
        }

    }


    /**
     * Builds a grey 13sp label; isgood false marks a denied item.
     */
    private TextView getTextView(String s, boolean isgood) {
        TextView text = new TextView(mContext);
        text.setTextColor(Color.parseColor("#626262"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The strikethrough flag is added to the paint's existing flags, which are kept.
        if (!isgood) {
            // 不允许的项目显示删除线
            text.getPaint().setFlags(text.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        text.setText(s);
        return text;
    }


    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // A failed request leaves the screen unfilled and shows nothing.
        switch (method) {
            case ROOMDETAIL_TUJIA_JSON:
                break;

            default:
                break;
        }

    }

    public void getData() {
        // The goodsId extra and the session coordinates are passed through as they are, and the
        // response arrives in onSuccess or onError.
        AppApi.getTujiaRoomDetail(mContext, this, getIntent().getStringExtra("goodsId"), mSession.getCity_lng(), mSession.getCity_lat());
    }

    /**
     * Serves views built in advance. The constructor keeps the given list itself, getView returns
     * the stored view for each position and ignores any recycled one, and an item's id is its
     * position.
     */
    public static class MyAdapter extends BaseAdapter {
        private List<View> list;

        public MyAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return list.get(i);
        }


    }
}
