/*
 * Shows the signed-in user's messages in two tabs, user letters and system letters, each with its
 * own pull-to-refresh list, adapter, loading overlay and paging offset. onCreate looks up the
 * views, then setViews picks the starting tab from the "listType" extra and requests the first
 * page through AppApi. Every request reports back to this activity's onSuccess or onError, which
 * switch on the action to fill, append to or trim the matching adapter. Tapping a row either
 * toggles its selection in delete mode or parses the letter's custom field and opens a matching
 * screen; long-pressing a row asks to delete that one letter. The isUser flag decides which tab's
 * adapter the shared delete controls act on, so it must change only after setButtonEnable has
 * closed the old tab's delete mode.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.adapter.MessageListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.LetterList;
import com.welrolio.groupurchasing.entity.LetterListInfo;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PushTypeUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.ProgressBarView;

/**
 * Passed as both context and callback to every AppApi call, so all network results for this screen
 * arrive in onSuccess and onError below, told apart only by their AppApi.Action value.
 */
public class MessageCenterActivity extends BaseActivity implements
		ApiRequestListener, InitViews, View.OnClickListener, AdapterView.OnItemLongClickListener {

	protected static final String MY_MSG_CENTER_DETAILS = "my_msg_center_details";

	private ImageView mBackImg;
	private ImageView mRightImg;
	private TextView mRightTv;

	private PullToRefreshListView lv_message;
	private MessageListAdapter mMessageListAdapter;

	private PullToRefreshListView lv_messageSys;
	private MessageListAdapter mMessageListAdapterSys;

	/**
	 * Paging cursors for the two lists, kept as strings because they go straight into the AppApi
	 * calls; "0" means the first page, and after each successful load they hold the offset the
	 * server returned.
	 */
	private String offset = "0";
	private String offsetSys = "0";

	private ProgressBarView progressBarView;
	private ProgressBarView progressBarViewSys;

	private RelativeLayout rl_message_list;
	private RelativeLayout rl_message_system_list;
	private RelativeLayout rl_delete_layout;
	private Button mUserBtn;
	private Button mSystemBtn;

	private TextView mDeleteTv;
	private ImageView mDelIv;
	/**
	 * Number of rows ticked in delete mode. One counter serves both tabs, so it is reset to 0 when
	 * the tab changes, when delete mode is toggled and when a list is refreshed from the start.
	 */
	private int mDeleteCount = 0;
	/**
	 * True while the user-letter tab is shown; handlerDelete, contorlDeleteLayout,
	 * showDeleteDialog, onItemLongClick and showDeleteInfo read it to pick which adapter to act
	 * on.
	 */
	private boolean isUser = true;
	private WelrolioMultiDialogRound dialog;

	/**
	 * Page sizes sent with each request: 20 rows for user letters, 50 for system letters.
	 */
	private static final String PAGE_SIZE = "20";
	private static final String PAGE_SIZE_SYSTEM = "50";

	private ImageView unreadIv;

	/**
	 * Values of the first "|"-separated field of a letter's custom string; eventMsgItem compares
	 * against them to choose which screen to open.
	 */
	private static final String SEND_TYPE_URL = "0";
	private static final String SEND_TYPE_GOODSDETAIL = "1";
	private static final String SEND_TYPE_ORDERDETAIL = "2";
	private static final String SEND_TYPE_DRAWDETAIL = "3";
	private static final String SEND_TYPE_LASHOUCODEDETAIL = "4";
	private static final String SEND_TYPE_LASHOUDIDETAIL = "5";
	private static final String SEND_TYPE_TUIDETAIL = "6";
	private static final String SEND_TYPE_TIDETAIL = "7";
	private static final String SEND_TYPE_COMMENT = "8";
	private static final String SEND_TYPE_TODAY = "10";
	private static final String SEND_TYPE_MYLASHOU = "11";
	private static final String SEND_TYPE_FILMDETAIL = "15";
    private static final String SEND_TYPE_CINEMADETAIL = "16";
    private static final String SEND_TYPE_FD = "17";
    private static final String SEND_TYPE_SPLIST = "18";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_message_list);
		// getViews must run first because setViews and setListeners use the views it looks up, and
		// setViews already starts the first network request.
		getViews();
		setViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	@Override
	public void getViews() {
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		mRightImg = (ImageView) findViewById(R.id.right_img);
		mRightTv = (TextView) findViewById(R.id.right_tv);

		mUserBtn = (Button) findViewById(R.id.msg_user_btn);
		mSystemBtn = (Button) findViewById(R.id.msg_system_btn);
		unreadIv = (ImageView) findViewById(R.id.unread_iv);

		rl_message_list = (RelativeLayout) findViewById(R.id.rl_message_list);
		lv_message = (PullToRefreshListView) findViewById(R.id.lv_message);
		mMessageListAdapter = new MessageListAdapter(this);
		lv_message.setAdapter(mMessageListAdapter);
		// Long-press is set on the inner ListView from getRefreshableView, while taps, refresh and
		// load-more go through the PullToRefreshListView wrapper.
		ListView listView = lv_message.getRefreshableView();
        listView.setOnItemLongClickListener(this);
		lv_message.setOnItemClickListener(itemClickListener);
		lv_message.setOnRefreshListener(refreshListener);
		// Only the user list loads further pages when its last row becomes visible; the system
		// list gets no such listener.
		lv_message.setOnLastItemVisibleListener(loadListener);
		progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
		progressBarView.setBarViewClickListener(progressClickListener);

		rl_message_system_list = (RelativeLayout) findViewById(R.id.rl_message_system_list);
		lv_messageSys = (PullToRefreshListView) findViewById(R.id.lv_message_system);
		mMessageListAdapterSys = new MessageListAdapter(this);
		lv_messageSys.setAdapter(mMessageListAdapterSys);
		ListView listViewSys = lv_messageSys.getRefreshableView();
		listViewSys.setOnItemLongClickListener(this);
		lv_messageSys.setOnItemClickListener(itemSystemClickListener);
		lv_messageSys.setOnRefreshListener(refreshSystemListener);
		progressBarViewSys = (ProgressBarView) findViewById(R.id.progressBarView_system);
		progressBarViewSys.setBarViewClickListener(progressSystemClickListener);

		rl_delete_layout = (RelativeLayout) findViewById(R.id.rl_delete_layout);
		mDeleteTv = (TextView) findViewById(R.id.tv_delete);
		mDelIv = (ImageView) findViewById(R.id.iv_del);
	}

	@Override
	public void setViews() {
		mBackImg.setVisibility(View.VISIBLE);
		mRightTv.setText("取消");
		mRightTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mRightImg.setImageResource(R.drawable.edit_delete_icon_selector);
		mRightImg.setPadding(30, 0, 30, 0);

		// A "listType" extra of "system" opens on the system tab; any other value, empty or
		// missing, opens on the user tab and also asks for the unread count.
		String listType = getIntent().getStringExtra("listType");
		if (!TextUtils.isEmpty(listType) && listType.equals("system")){
			setButtonEnable(true,false);
			isUser = false;
			getSystemMessage();
		}else {
			setButtonEnable(false,true);
			isUser = true;
			getMessage();
            getSystemMsgCount();
		}
	}

    /**
     * Requests the unread letter count with the user-list offset and page size; the reply arrives
     * as GET_UNREAD_LETTER_COUNT_JSON and can make the unread badge visible but never hides it.
     */
    public void getSystemMsgCount(){
        AppApi.getUnreadLetterCount(this, this, mSession.getUid(), offset, PAGE_SIZE);
    }

	@Override
	public void setListeners() {
		mBackImg.setOnClickListener(this);
		mRightImg.setOnClickListener(this);
		mRightTv.setOnClickListener(this);
		rl_delete_layout.setOnClickListener(this);
		mUserBtn.setOnClickListener(this);
		mSystemBtn.setOnClickListener(this);
	}

	/**
	 * The arguments name the tab to show; its button is disabled and the other enabled. When the
	 * buttons already match, nothing changes, so pressing the current tab keeps delete mode and
	 * the count. Otherwise it leaves delete mode, hides the unread badge and swaps the two list
	 * containers.
	 */
	private void setButtonEnable(boolean isSystemEnable,boolean isUserEnable){
		// Example: showing the user tab calls (false, true), which wants the user button disabled
		// and the system button enabled; if they already are, both comparisons are false and the
		// block is skipped.
		if(mUserBtn.isEnabled()!=!isUserEnable || mSystemBtn.isEnabled()!=!isSystemEnable){
			mDeleteCount=0;
			mRightTv.setVisibility(View.GONE);
			mRightImg.setVisibility(View.VISIBLE);
			// Callers set isUser only after this method returns, so this closes delete mode on the
			// tab being left, not the one being opened.
			contorlDeleteLayout(View.GONE);
            unreadIv.setVisibility(View.GONE);
			mUserBtn.setEnabled(!isUserEnable);
			mSystemBtn.setEnabled(!isSystemEnable);
			if (isUserEnable){
				rl_message_list.setVisibility(View.VISIBLE);
				rl_message_system_list.setVisibility(View.GONE);
			}
			if (isSystemEnable){
				rl_message_list.setVisibility(View.GONE);
				rl_message_system_list.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Routes a tapped letter by its custom string, split on "|" into a type code, a parameter and,
     * for comment letters, an extra flag. Null letters, empty custom strings and unlisted type
     * codes open nothing; for example "15|abc" starts MovieDetailActivity2 with filmId "abc".
     */
    public void eventMsgItem(LetterList letterList){
        if (null != letterList){
            String custom = letterList.getCustom();
            String title=letterList.getTitle();
            if(!TextUtils.isEmpty(custom)){
                // custom has the form "type|param[|extra]"
                String[] strs= custom.split("\\|");
                // split drops trailing empty strings, so a custom string made only of "|"
                // characters yields an empty array and is ignored here.
                if(null != strs && strs.length >=1){
                    // A lone type such as "10", or "1|" after split, is padded to two elements so
                    // every branch can read strs[1] without going out of bounds.
                    if(strs.length==1){
                        String temp = strs[0];
                        strs=new String[2];
                        strs[0]=temp;
                        strs[1]="";
                    }
                    // The web-page check is a separate if, so a "0" letter opens
                    // BannerWebViewActivity_X5 and then runs through the chain below without
                    // matching, even when the URL part is empty.
                    if(SEND_TYPE_URL.equals(strs [0])){
                        Intent urlintent = new Intent(MessageCenterActivity.this,BannerWebViewActivity_X5.class);
                        urlintent.putExtra("banner_url",strs[1]);
                        urlintent.putExtra("title",title);
                        startActivity(urlintent);
                    }
                    // Goods, draw and order letters open their screen only when the parameter is
                    // non-empty; the other branches pass strs[1] on even when it is empty.
                    if(SEND_TYPE_GOODSDETAIL.equals(strs [0])){
                        if(!TextUtils.isEmpty(strs [1])){
                            Intent goodsintent = new Intent(MessageCenterActivity.this,GoodsDetailActivity.class);
                            goodsintent.putExtra("goods_id",strs [1]);
                            startActivity(goodsintent);
                        }
                    }else if(SEND_TYPE_DRAWDETAIL.equals(strs [0])) {
                        if(!TextUtils.isEmpty(strs [1])){
                            Intent drawintent = new Intent(MessageCenterActivity.this,LotteryDetailActivity.class);
                            drawintent.putExtra("goods_id",strs [1]);
                            startActivity(drawintent);
                        }
                    }else if(SEND_TYPE_LASHOUCODEDETAIL.equals(strs [0])) {
                        Intent ticketintent = new Intent(MessageCenterActivity.this,TicketNumPwdListActivity.class);
                        ticketintent.putExtra("extra_code_no",strs [1]);
                        startActivity(ticketintent);
                    }else if(SEND_TYPE_LASHOUDIDETAIL.equals(strs [0])) {
                        Intent diintent = new Intent(MessageCenterActivity.this,CouponListActivity.class);
                        diintent.putExtra("code_id",strs [1]);
                        startActivity(diintent);
                    }else if(SEND_TYPE_ORDERDETAIL.equals(strs [0])) {
                        if(!TextUtils.isEmpty(strs [1])){
                            Intent orderintent = new Intent(MessageCenterActivity.this,UnpaiedOrderDetailActivity.class);
                            orderintent.putExtra("trade_no",strs [1]);
                            startActivity(orderintent);
                        }
                    }else if(SEND_TYPE_TIDETAIL.equals(strs [0])) {
                        Intent tiintent = new Intent(MessageCenterActivity.this,MyWithDrawActivity.class);
                        tiintent.putExtra("trade_no",strs [1]);
                        startActivity(tiintent);
                    }else if(SEND_TYPE_TUIDETAIL.equals(strs [0])) {
                        Intent paiedorderintent = new Intent(MessageCenterActivity.this,PaidOrderDetailActivity.class);
                        paiedorderintent.putExtra("trade_no",strs [1]);
                        paiedorderintent.putExtra("status", letterList.getType());
                        startActivity(paiedorderintent);
                    }else if(SEND_TYPE_COMMENT.equals(strs [0])) {
                        // A third field of "0" shows a toast instead of opening the order:
                        // "8|T1|0" toasts, while "8|T1" or "8|T1|1" opens PaidOrderDetailActivity
                        // with the letter's type as status.
                        if(strs.length >= 3 && "0".equals(strs [2])) {
                            ShowMessage.showToast(MessageCenterActivity.this, "该订单已评价");
                        }else {
                            Intent commentintent = new Intent(MessageCenterActivity.this,PaidOrderDetailActivity.class);
                            commentintent.putExtra("trade_no",strs [1]);
                            commentintent.putExtra("status", letterList.getType());
                            startActivity(commentintent);
                        }
                    }else if(SEND_TYPE_TODAY.equals(strs [0])) {
                        Intent ticketintent = new Intent(MessageCenterActivity.this, TodayRecommendActivity.class);
                        ticketintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(ticketintent);
                    }else if(SEND_TYPE_MYLASHOU.equals(strs [0])) {
                        // Writes 2 under ConstantValues.CURJUMP before PushTypeUtils restarts the
                        // main screen; this class never reads that value itself.
                        ConstantValues.curJump
                                .put(ConstantValues.CURJUMP, 2);
                        PushTypeUtils.startMainClearTopActivity(MessageCenterActivity.this);
                    }else if(SEND_TYPE_FILMDETAIL.equals(strs [0])){
                        Intent filmintent = new Intent(MessageCenterActivity.this, MovieDetailActivity2.class);
                        filmintent.putExtra("filmId",strs [1]);
                        startActivity(filmintent);
                    }else if(SEND_TYPE_CINEMADETAIL.equals(strs [0])) {
                        Intent cinemaintent = new Intent(MessageCenterActivity.this,CinemaDetailActivity.class);
                        cinemaintent.putExtra("cinemaId",strs [1]);
                        startActivity(cinemaintent);
                    }else if(SEND_TYPE_FD.equals(strs [0])) {
                        Intent fdintent = new Intent(MessageCenterActivity.this,BranchDetailActivity.class);
                        fdintent.putExtra("extra_fd_id",strs [1]);
                        startActivity(fdintent);
                    }else if(SEND_TYPE_SPLIST.equals(strs [0])) {
                        Intent spintent = new Intent(MessageCenterActivity.this,WelroLioSpecialListActivity.class);
                        spintent.putExtra("advert_id",strs [1]);
                        startActivity(spintent);
                    }
                }
            }
		}

	}

    /**
     * Tap handler for the user list. Positions are shifted down by one before indexing the
     * adapter, so position 1 maps to the first letter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_userdetails);

			// In delete mode a tap flips the row's checkbox and keeps three records in step:
			// mDeleteCount, the adapter's ischeck map keyed by list index, and the selectid list
			// that handlerDelete sends to the server.
			if (mMessageListAdapter.isDeleteShow) {
				CheckBox ceb = (CheckBox) view.findViewById(R.id.cb_delete);
				if (ceb.isChecked()) {
					mDeleteCount--;
					ceb.setChecked(false);
					mMessageListAdapter.ischeck.put(position-1, false);
					mMessageListAdapter.selectid.remove(mMessageListAdapter.getList().get(position-1));
				} else {
					mDeleteCount++;
					ceb.setChecked(true);
					mMessageListAdapter.ischeck.put(position-1, true);
					mMessageListAdapter.selectid.add(mMessageListAdapter.getList().get(position-1));
				}
				showDeleteInfo(mDeleteCount);
				mMessageListAdapter.notifyDataSetChanged();
			} else {
				// Outside delete mode the index is range-checked first, so a tap past the last
				// letter does nothing.
				if(null!=mMessageListAdapter.list && mMessageListAdapter.list.size()>0
						&& mMessageListAdapter.list.size()>position-1){

					LetterList letterList =mMessageListAdapter.list.get(position-1);

                    eventMsgItem(letterList);

					// Marks the letter read in the adapter's isReadedMap and redraws; this class
					// sends no read request for it.
					mMessageListAdapter.isReadedMap.put(letterList.getId(),"1");
					mMessageListAdapter.notifyDataSetChanged();
				}
			}
		}
	};

    /**
     * Tap handler for the system list, with the same steps on mMessageListAdapterSys; both lists
     * share mDeleteCount.
     */
    private AdapterView.OnItemClickListener itemSystemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_userdetails);

            if (mMessageListAdapterSys.isDeleteShow) {
                CheckBox ceb = (CheckBox) view.findViewById(R.id.cb_delete);
                if (ceb.isChecked()) {
                    mDeleteCount--;
                    ceb.setChecked(false);
                    mMessageListAdapterSys.ischeck.put(position-1, false);
                    mMessageListAdapterSys.selectid.remove(mMessageListAdapterSys.getList().get(position-1));
                } else {
                    mDeleteCount++;
                    ceb.setChecked(true);
                    mMessageListAdapterSys.ischeck.put(position-1, true);
                    mMessageListAdapterSys.selectid.add(mMessageListAdapterSys.getList().get(position-1));
                }
                showDeleteInfo(mDeleteCount);
                mMessageListAdapterSys.notifyDataSetChanged();
            } else {
                if(null!= mMessageListAdapterSys.list && mMessageListAdapterSys.list.size()>0
                        && mMessageListAdapterSys.list.size()>position-1){

                    LetterList letterList = mMessageListAdapterSys.list.get(position-1);
                    eventMsgItem(letterList);

                    mMessageListAdapterSys.isReadedMap.put(letterList.getId(),"1");
                    mMessageListAdapterSys.notifyDataSetChanged();
                }
            }
		}
	};

	/**
	 * Pull-down on the user list restarts paging at offset "0" and clears the delete count and
	 * selection.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_uploading);

			refreshListData(false);
		}
	};

	/**
	 * Pull-down on the system list reloads from offsetSys "0" and clears the delete count and
	 * selection.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> refreshSystemListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_uploading);

			refreshSystemListData(false);
		}
	};

	/**
	 * Reaching the last row requests the next user page from the offset stored by the previous
	 * load, without resetting anything.
	 */
	PullToRefreshBase.OnLastItemVisibleListener loadListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_pullrefresh);

			refreshListData(true);
		}
	};

	/**
	 * Buttons on the user list's overlay: the no-network retry empties the adapter and reloads
	 * from the first page.
	 */
	ProgressBarView.ProgressBarViewClickListener progressClickListener = new ProgressBarView.ProgressBarViewClickListener() {

		@Override
		public void loadFailureNoNet() {
			mMessageListAdapter.clearData();
			refreshListData(false);
		}

		@Override
		public void loadFailure() {
		}

		@Override
		public void loadDataEmpty() {
			// The empty-state button stores 1 under ConstantValues.CURJUMP and closes this screen.
			ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
			finish();
		}
	};

	/**
	 * Same retry and empty-state behaviour for the system list's overlay.
	 */
	ProgressBarView.ProgressBarViewClickListener progressSystemClickListener = new ProgressBarView.ProgressBarViewClickListener() {

		@Override
		public void loadFailureNoNet() {
			mMessageListAdapterSys.clearData();
			refreshSystemListData(false);
		}

		@Override
		public void loadFailure() {
		}

		@Override
		public void loadDataEmpty() {
			ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
			finish();
		}
	};

    /**
     * Set by the long-press confirm dialog so the delete reply can tell a single-row delete from a
     * tick-box delete; each list has its own flag.
     */
    boolean isOnItemLongClickDelete = false;
	boolean isOnItemLongClickDeleteSys = false;

	@Override
	public void onClick(View v) {
		// The text and icon edit controls both toggle delete mode; each tab button reloads its
		// list every time it is pressed, even if that tab is already shown.
		switch (v.getId()) {
		case R.id.rl_no_network:
			getMessage();
			break;
        case R.id.rl_delete_layout:
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_delete);
            handlerDelete();
            break;
		case R.id.back_img:
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_back);
			finish();
			break;
		case R.id.right_tv:
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_edit);
			handlerDeleteShow();
			break;
		case R.id.right_img:
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_my_msg_center_edit);
			handlerDeleteShow();
			break;
		case R.id.msg_user_btn:
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_msg_center_user);
			setButtonEnable(false,true);
			isUser = true;
			getMessage();
			break;
		case R.id.msg_system_btn:
            RecordUtils.onEvent(MessageCenterActivity.this,R.string.td_msg_center_system);
			setButtonEnable(true,false);
			isUser = false;
			getSystemMessage();
			break;
		default:
			break;
		}
	}


	/**
	 * Sends the current tab's selected letters for deletion as two comma-joined strings, ids and
	 * types, in selection order. An empty selection only shows a toast and sends nothing.
	 */
	public void handlerDelete(){
		String ids="";
		String types="";
		if (isUser){
			if (null!= mMessageListAdapter.selectid && mMessageListAdapter.selectid.size()!=0){
				for (int i = 0; i < mMessageListAdapter.selectid.size(); i++) {
					LetterList letterList = mMessageListAdapter.selectid.get(i);
					// Example: selected letters with ids "12" and "15" and types "1" and "2" give
					// ids "12,15" and types "1,2".
					if(i==0){
						ids=letterList.getId();
						types=letterList.getType();
					}else{
						ids=ids+","+letterList.getId();
						types=types+","+letterList.getType();
					}
				}
				// The blocking progress dialog opened here is closed by the delete branches of
				// onSuccess or onError.
				ShowProgressDialog.ShowProgressOn(this, "提示", "处理中,请稍候");
				AppApi.deleteLetter(this, this, mSession.getUid(), ids, types);
			}else {
				ShowMessage.showToast(this,"请选择消息");
			}
		}else {
			if (null!= mMessageListAdapterSys.selectid && mMessageListAdapterSys.selectid.size()!=0){
				for (int i = 0; i < mMessageListAdapterSys.selectid.size(); i++) {
					LetterList letterList = mMessageListAdapterSys.selectid.get(i);
					if(i==0){
						ids=letterList.getId();
						types=letterList.getType();
					}else{
						ids=ids+","+letterList.getId();
						types=types+","+letterList.getType();
					}
				}
				ShowProgressDialog.ShowProgressOn(this, "提示", "处理中,请稍候");
				AppApi.deleteSystemLetter(this, this, mSession.getUid(), ids, types);
			}else {
				ShowMessage.showToast(this,"请选择消息");
			}
		}
	}

	/**
	 * Toggles the tick-box delete mode of the current tab. It first zeroes the count, which
	 * through showDeleteInfo also clears the selection. Nothing happens on an empty list, and
	 * delete mode opens only while the overlay is hidden, so never over a loading, empty or error
	 * state.
	 */
	public void handlerDeleteShow(){
		mDeleteCount=0;
		showDeleteInfo(mDeleteCount);
		if (isUser){
			if (mMessageListAdapter.getCount()!=0){
				if (mMessageListAdapter.isDeleteShow) {
					mRightTv.setVisibility(View.GONE);
					mRightImg.setVisibility(View.VISIBLE);
					contorlDeleteLayout(View.GONE);
				} else if(progressBarView.getVisibility()!=View.VISIBLE)
				{
					mRightTv.setVisibility(View.VISIBLE);
					mRightImg.setVisibility(View.GONE);
					contorlDeleteLayout(View.VISIBLE);
				}
			}
		}else {
			if (mMessageListAdapterSys.getCount()!=0){
				if (mMessageListAdapterSys.isDeleteShow) {
					mRightTv.setVisibility(View.GONE);
					mRightImg.setVisibility(View.VISIBLE);
					contorlDeleteLayout(View.GONE);
				} else if(progressBarViewSys.getVisibility()!=View.VISIBLE)
				{
					mRightTv.setVisibility(View.VISIBLE);
					mRightImg.setVisibility(View.GONE);
					contorlDeleteLayout(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Applies delete mode to the adapter chosen by isUser: isDeleteShow switches how taps are
	 * handled and refreshCheckBox is given the same visibility; the bottom delete bar follows it
	 * too.
	 */
	public void contorlDeleteLayout(int visibility){
		if(isUser){
			if (visibility==View.VISIBLE){
				mMessageListAdapter.isDeleteShow = true;
				mMessageListAdapter.refreshCheckBox(View.VISIBLE);
			}else {
				mMessageListAdapter.isDeleteShow = false;
				mMessageListAdapter.refreshCheckBox(View.GONE);
			}
		}else {
			if (visibility==View.VISIBLE){
				mMessageListAdapterSys.isDeleteShow = true;
				mMessageListAdapterSys.refreshCheckBox(View.VISIBLE);
			}else {
				mMessageListAdapterSys.isDeleteShow = false;
				mMessageListAdapterSys.refreshCheckBox(View.GONE);
			}
		}

		rl_delete_layout.setVisibility(visibility);

	}
	
	/**
	 * Shows the loading overlay, then requests user letters from the stored offset; unlike
	 * refreshListData(false) it does not reset offset to "0".
	 */
	private void getMessage() {
		progressBarView.startLoading(getString(R.string.is_loading));
		AppApi.getLetterList(this, this, mSession.getUid(), offset, PAGE_SIZE);
	}

	private void getSystemMessage() {
		progressBarViewSys.startLoading(getString(R.string.is_loading));
		AppApi.getSystemList(this, this, mSession.getUid(), offsetSys, PAGE_SIZE_SYSTEM);
	}
	/**
	 * isAdd false starts over by clearing the delete count and selection and requesting from
	 * offset "0"; isAdd true requests from the stored offset. Neither shows the loading overlay.
	 */
	private void refreshListData(boolean isAdd) {
		if (!isAdd){
			mDeleteCount=0;
			showDeleteInfo(mDeleteCount);
			offset = "0";
		}
		AppApi.getLetterList(this, this, mSession.getUid(), offset, PAGE_SIZE);
	}

	private void refreshSystemListData(boolean isAdd) {
		if (!isAdd){
			mDeleteCount=0;
			showDeleteInfo(mDeleteCount);
			offsetSys = "0";
		}
		AppApi.getSystemList(this, this, mSession.getUid(), offsetSys, PAGE_SIZE_SYSTEM);
	}

	/**
	 * The offset parameter shadows the field. The field changes only when both strings parse, so a
	 * non-numeric reply leaves paging where it was and skips onLoadComplete.
	 */
	private void setLoadMore(String count, String offset) {
		try {
			int countInt = Integer.parseInt(count);
			int offsetInt = Integer.parseInt(offset);
			// More pages remain while the total count exceeds the returned offset: count "45" with
			// offset "40" allows another load, count "40" with offset "40" stops it.
			lv_message.onLoadComplete(countInt > offsetInt);
			this.offset = offset;
		} catch (Exception e) {

		}
	}

	/**
	 * The system list always reports no further pages; count is ignored and only the returned
	 * offset is kept.
	 */
	private void setSystemLoadMore(String count, String offset) {
		try {
			lv_messageSys.onLoadComplete(false);
			this.offsetSys = offset;
		} catch (Exception e) {

		}
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
            case GET_UNREAD_LETTER_COUNT_JSON:
                if (obj instanceof com.welrolio.groupurchasing.entity.LetterListInfo) {
                    LetterListInfo info = (com.welrolio.groupurchasing.entity.LetterListInfo) obj;
                    int newCount = 0;
                    try {
                        // A missing or non-numeric newcount leaves newCount at 0, so the badge is
                        // left as it is.
                        newCount = Integer.parseInt(info.getNewcount());
                    } catch (Exception e) {

                    }
                    if (newCount > 0)
                        unreadIv.setVisibility(View.VISIBLE);
                }
                break;
			case GET_LETTER_LIST_JSON:
				if (progressBarView.getVisibility() == View.VISIBLE) {
					progressBarView.loadSuccess();
				}
				lv_message.onRefreshComplete();
				ShowProgressDialog.ShowProgressOff();
				if (obj instanceof com.welrolio.groupurchasing.entity.LetterListInfo) {
					com.welrolio.groupurchasing.entity.LetterListInfo cateList = (com.welrolio.groupurchasing.entity.LetterListInfo) obj;
					try {
						// Wrapped in try so a failure while building the log text cannot stop the
						// list update.
						LogUtils.d(cateList.getCount()+cateList.getNewcount()+cateList.getOffset()+cateList.getPage_size());
						LogUtils.d(cateList.getCount()+cateList.getNewcount()+cateList.getOffset()+cateList.getPage_size()+cateList.getLetter_list());
					}catch (Exception e){
					}

					// Replaces the list when the request was made from offset "0" or the server
					// returned offset "0" or "20", and appends otherwise. This runs before
					// setLoadMore stores the new offset: a first load from "0" replaces, a later
					// load from "20" that returns "40" appends.
					if ("0".equals(offset) || "0".equals(cateList.getOffset()) || "20".equals(cateList.getOffset())) {
						try{
							// newCount is refreshed only with a full replace; a non-numeric value
							// sets it to 0.
							mMessageListAdapter.newCount=Integer.parseInt(cateList.getNewcount());
						}catch (Exception e){
							mMessageListAdapter.newCount=0;
						}
						mMessageListAdapter.setData(cateList.getLetter_list());
					} else {
						mMessageListAdapter.addData(cateList.getLetter_list());
					}

					// An empty adapter after the update shows the empty-state overlay and hides
					// the list; any rows make the list visible again.
					if (mMessageListAdapter.getCount() == 0) {
						progressBarView.loadEmpty("暂时没有消息噢",
								"随便逛逛");
                        lv_message.setVisibility(View.GONE);
					}else {
						lv_message.setVisibility(View.VISIBLE);
                    }
					setLoadMore(cateList.getCount(), cateList.getOffset());
				} else {
					// A reply that is not a LetterListInfo shows the empty state for the user
					// list; the system branch below leaves its views unchanged in that case.
					progressBarView.loadEmpty("暂时没有消息噢",
							"随便逛逛");
				}
				break;
			case GET_SYSTEM_LIST_JSON:
				if (progressBarViewSys.getVisibility() == View.VISIBLE) {
					progressBarViewSys.loadSuccess();
				}
				lv_messageSys.onRefreshComplete();
				ShowProgressDialog.ShowProgressOff();
				if (obj instanceof com.welrolio.groupurchasing.entity.LetterListInfo) {
					com.welrolio.groupurchasing.entity.LetterListInfo cateList = (com.welrolio.groupurchasing.entity.LetterListInfo) obj;
					// Same replace-or-append rule as the user list, including the "20" offset,
					// checked against offsetSys.
					if ("0".equals(offsetSys) || "0".equals(cateList.getOffset()) || "20".equals(cateList.getOffset())) {
						try{
							mMessageListAdapterSys.newCount=Integer.parseInt(cateList.getNewcount());
						}catch (Exception e){
							mMessageListAdapterSys.newCount=0;
						}
						mMessageListAdapterSys.setData(cateList.getLetter_list());
					} else {
						mMessageListAdapterSys.addData(cateList.getLetter_list());
					}

					if (mMessageListAdapterSys.getCount() == 0) {
						progressBarViewSys.loadEmpty("暂时没有消息噢",
								"随便逛逛");
						lv_messageSys.setVisibility(View.GONE);
					}else {
						lv_messageSys.setVisibility(View.VISIBLE);
                    }
					setSystemLoadMore(cateList.getCount(), cateList.getOffset());
				}
				break;
			case DEL_LETTER_JSON:
				ShowProgressDialog.ShowProgressOff();
				if (obj instanceof Response) {
					Response response = (Response) obj;
					// Counts as deleted only when ret is "10000". Any other reply shows
					// "删除失败".
					if ("10000".equals(response.getRet())) {
						ShowMessage.showToast(this, response.getMsg());

						// Calls the adapter's removeSelectList, then onLoadComplete(false) so no
						// further load-more is offered on this list.
						mMessageListAdapter.removeSelectList();
						lv_message.onLoadComplete(false);

						// After a long-press delete the flag is only cleared (the ternary yields
						// false here) and delete mode is left as it was; after a tick-box delete,
						// delete mode is closed.
						if(isOnItemLongClickDelete){
							isOnItemLongClickDelete = isOnItemLongClickDelete ? false :true;
						}else{
							if(mMessageListAdapter.isDeleteShow) {
								mRightTv.setVisibility(View.GONE);
								mRightImg.setVisibility(View.VISIBLE);
								contorlDeleteLayout(View.GONE);
							}
						}

						// Deleting the last row switches to the empty-state overlay.
						if (mMessageListAdapter.getCount() == 0) {
							progressBarView.loadEmpty("暂时没有消息噢",
									"随便逛逛");
							lv_message.setVisibility(View.GONE);
						}
					}else {
						ShowMessage.showToast(this,"删除失败");
					}
				}

				break;
			case DEL_SYSTEM_LETTER_JSON:
				ShowProgressDialog.ShowProgressOff();
				if (obj instanceof Response) {
					Response response = (Response) obj;
					if ("10000".equals(response.getRet())) {
						ShowMessage.showToast(this, response.getMsg());

						// Same steps as the user branch, using the system adapter and
						// isOnItemLongClickDeleteSys.
						mMessageListAdapterSys.removeSelectList();
						lv_messageSys.onLoadComplete(false);

						if(isOnItemLongClickDeleteSys){
							isOnItemLongClickDeleteSys = isOnItemLongClickDeleteSys ? false :true;
						}else {
							if(mMessageListAdapterSys.isDeleteShow) {
								mRightTv.setVisibility(View.GONE);
								mRightImg.setVisibility(View.VISIBLE);
								contorlDeleteLayout(View.GONE);
							}
						}
						if (mMessageListAdapterSys.getCount() == 0) {
							progressBarViewSys.loadEmpty("暂时没有消息噢",
									"随便逛逛");
							lv_messageSys.setVisibility(View.GONE);
						}
					}
					else {
						ShowMessage.showToast(this,"删除失败");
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
		case GET_LETTER_LIST_JSON:
			if (progressBarView.getVisibility() == View.VISIBLE) {
				progressBarView.loadSuccess();
			}
			lv_message.onRefreshComplete();
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
				// A ResponseErrorMessage with code "3003" gets the retry overlay, one with an
				// empty message a generic toast, any other its own message. Other error objects
				// are matched on toString() against "3003" and "3001", and any other value shows
				// nothing.
				if ("3003".equals(error.getCode())) {
					progressBarView.loadFailureNoNet(
							getString(R.string.network_error_please_check),
							getString(R.string.load_again));
				} else if ("".equals(error.getMessage())) {
					ShowMessage.showToast(this, "获取数据失败");
				} else {
					ShowMessage.showToast(this, error.getMessage());
				}
			} else if (null != statusCode
					&& "3003".equals(statusCode.toString())) {
				progressBarView.loadFailureNoNet(
						getString(R.string.network_error_please_check),
						getString(R.string.load_again));
			} else if (null != statusCode
					&& "3001".equals(statusCode.toString())) {
				progressBarView
						.loadFailureNoNet(
								getString(R.string.progressbar_networkerror),
								getString(R.string.progressbar_repeatload));
			}

			break;
		case GET_SYSTEM_LIST_JSON:
			if (progressBarViewSys.getVisibility() == View.VISIBLE) {
				progressBarViewSys.loadSuccess();
			}
			lv_messageSys.onRefreshComplete();
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
				if ("3003".equals(error.getCode())) {
					progressBarViewSys.loadFailureNoNet(
							getString(R.string.network_error_please_check),
							getString(R.string.load_again));
				} else if ("".equals(error.getMessage())) {
					ShowMessage.showToast(this, "获取数据失败");
				} else {
					ShowMessage.showToast(this, error.getMessage());
				}
			} else if (null != statusCode
					&& "3003".equals(statusCode.toString())) {
				progressBarViewSys.loadFailureNoNet(
						getString(R.string.network_error_please_check),
						getString(R.string.load_again));
			} else if (null != statusCode
					&& "3001".equals(statusCode.toString())) {
				progressBarViewSys
						.loadFailureNoNet(
								getString(R.string.progressbar_networkerror),
								getString(R.string.progressbar_repeatload));
			}

			break;
		case DEL_LETTER_JSON:
			// The delete failure branches close the progress dialog; only a ResponseErrorMessage
			// also produces a toast, and the selection and delete mode stay as they were.
			ShowProgressDialog.ShowProgressOff();
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
				if ("".equals(error.getMessage())) {
					ShowMessage.showToast(this, "操作失败");
				} else {
					ShowMessage.showToast(this, error.getMessage());
				}
			}
			break;
		case DEL_SYSTEM_LETTER_JSON:
			ShowProgressDialog.ShowProgressOff();
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
				if ("".equals(error.getMessage())) {
					ShowMessage.showToast(this, "操作失败");
				} else {
					ShowMessage.showToast(this, error.getMessage());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Confirm dialog for deleting one long-pressed letter. Confirming adds it to the current tab's
	 * selectid, sets that tab's long-click flag and reuses handlerDelete, which picks the adapter
	 * by the same isUser value. Both listeners dismiss whichever dialog the field holds when
	 * clicked.
	 */
	private void showDeleteDialog(final LetterList letterList) {
		if(isUser){
			dialog = new WelrolioMultiDialogRound(this,
					R.style.WelrolioDialog_null,
					"删除",
					"确定要删除该消息吗?",
					"取消",
					"确定",
					new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					},
					new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							mMessageListAdapter.selectid.add(letterList);
							isOnItemLongClickDelete = true;
							handlerDelete();
						}
					});
		}else {
			dialog = new WelrolioMultiDialogRound(this,
					R.style.WelrolioDialog_null,
					"删除",
					"确定要删除该消息吗?",
					"取消",
					"确定",
					new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					},
					new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							mMessageListAdapterSys.selectid.add(letterList);
							isOnItemLongClickDeleteSys = true;
							handlerDelete();
						}
					});
		}

		dialog.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (isUser){
			if (!mMessageListAdapter.isDeleteShow){
				LetterList letterList = (LetterList) mMessageListAdapter.getItem(position-1);
				showDeleteDialog(letterList);
			}
		}else {
			if (!mMessageListAdapterSys.isDeleteShow){
				LetterList letterList = (LetterList) mMessageListAdapterSys.getItem(position-1);
				showDeleteDialog(letterList);
			}
		}
		// Returning true marks the long-press as consumed, so the list does not also fire a tap
		// for it.
		return true;
	}

	/**
	 * Updates the delete bar. A positive count shows the red icon and the count, so 3 gives
	 * "删除(3)"; zero or less shows the grey icon and plain "删除".
	 */
	private void showDeleteInfo(int mDeleteCount) {
		if(mDeleteCount>0){
			mDelIv.setImageResource(R.drawable.red_del_btn_bg_selector);
			mDeleteTv.setText("删除("+mDeleteCount+")");
		}else{
			mDelIv.setImageResource(R.drawable.grey_del_btn_bg);
			mDeleteTv.setText("删除");
			// Clearing the current tab's selectid here is how every reset of mDeleteCount through
			// this method also drops the selection.
			if (isUser){
				mMessageListAdapter.selectid.clear();
			}else {
				mMessageListAdapterSys.selectid.clear();
			}
		}
	}
}
