/*
 * Runs the search screen: the user types a keyword and gets live suggestions, or picks one from
 * saved history or from paged hot words. onCreate builds the lists, finds and wires the views,
 * shows a progress area and asks the server for hot words. Server replies arrive through onSuccess
 * and onError, which fill the hot-word pager or the suggestion list. Every way of choosing a
 * keyword ends in startNextActivity, which saves it to the history database and then either opens
 * the result screen or, when EXTRA_IS_GET_KEYWORD is set, returns the keyword to the caller and
 * finishes. onResume reloads the history each time, so keywords saved during a search appear when
 * the user comes back.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.indicator.WelroLioIndicator;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.SearchCascadeAdapter;
import com.welrolio.groupurchasing.adapter.SearchHistoryAdapter;
import com.welrolio.groupurchasing.adapter.SearchHotWordsAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.Utils;
import com.welrolio.groupurchasing.vo.HistoryRecordEntity;
import com.welrolio.groupurchasing.vo.HotWords;
import com.welrolio.groupurchasing.vo.Suggest;
import com.welrolio.groupurchasing.vo.SuggestWords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements InitViews, View.OnClickListener, ApiRequestListener {

    private ImageView backSearchImageView;
    private EditText searchContentEditText;
    private ImageView searchDeleteImageView;
    private Button searchButton;
    private LinearLayout pagerLinearLayout;
    private RelativeLayout progressRelativeLayout;
    private ViewPager hotwordsViewPager;
    private LinearLayout indicatorLL;
    private WelroLioIndicator welroLioIndicator;
    private ListView searchHistoryListView;
    private ListView searchListView;
    private SearchHistoryAdapter searchHistoryAdapter;
    private View footerView;
    private SearchCascadeAdapter searchCascadeAdapter;

    /**
     * Keyword texts loaded from the history database by setHistoryDatas. The same list is handed
     * to the history adapter, and insertHistoryRecord uses it to skip keywords already saved.
     */
    private ArrayList<String> searchHistorys;
    private ArrayList<String> hotItemWords;
    /**
     * Suggestions from the latest suggest-words reply. The list is cleared and refilled on each
     * reply, then wrapped in a new adapter.
     */
    private ArrayList<Suggest> cascades;

    /**
     * Category passed in by the launching intent. It is sent only with the hot-words request and
     * may be null when the extra is absent.
     */
    private String category;
    private LinearLayout commonStatusLinearLayout;

    private SearchHotWordsAdapter searchHotWordsAdapter;

    /**
     * Set by onBackPressed. The delayed task in showKeyBoard reads it so the keyboard is not
     * toggled back open after the user has left.
     */
    private boolean isBackPressed = false;

    public static final String EXTRA_IS_GET_KEYWORD = "extra_is_get_keyword";// 只获取搜索关键字并返回，不跳转到搜索结果页
    public static final String EXTRA_KEYWORD = "extra_keyword";// 搜索的关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The lists must exist before setViews runs, because setting a keyword there fires the
        // text watcher.
        initDatas();// 初始化数据
        getViews();// 获取控件
        setListeners();
        setViews();
        // Sent last, after setViews has shown the progress area. That area stays visible until
        // onSuccess or onError for hot words hides it.
        getDataFromServer();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        searchHistorys = new ArrayList<String>();
        hotItemWords = new ArrayList<String>();
        cascades = new ArrayList<Suggest>();
        // Read once here and never refreshed. A new intent delivered later would not change it.
        category = getIntent().getStringExtra("category");
    }

    /**
     * 获取控件对象
     *
     * @see InitViews#getViews()
     */
    @Override
    public void getViews() {
        backSearchImageView = (ImageView) findViewById(R.id.backSearchImageView);
        searchContentEditText = (EditText) findViewById(R.id.searchContentEditText);
        searchDeleteImageView = (ImageView) findViewById(R.id.searchDeleteImageView);
        searchButton = (Button) findViewById(R.id.searchButton);

        pagerLinearLayout = (LinearLayout) findViewById(R.id.pagerLinearLayout);
        progressRelativeLayout = (RelativeLayout) findViewById(R.id.progressRelativeLayout);

        hotwordsViewPager = (ViewPager) findViewById(R.id.hotwordsViewPager);

        indicatorLL = (LinearLayout) findViewById(R.id.indicatorLL);
        welroLioIndicator = (WelroLioIndicator) findViewById(R.id.welrolioIndicator);

        searchHistoryListView = (ListView) findViewById(R.id.searchHistoryListView);
        searchListView = (ListView) findViewById(R.id.searchListView);

        commonStatusLinearLayout = (LinearLayout) findViewById(R.id.commonStatusLinearLayout);
    }

    /**
     * 设置监听器
     *
     * @see InitViews#setListeners()
     */
    @Override
    public void setListeners() {
        backSearchImageView.setOnClickListener(this);
        searchDeleteImageView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchContentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including programmatic setText calls from setViews,
                // onActivityResult and the delete button.
                String inputString = s.toString();
                if (TextUtils.isEmpty(inputString)) {
                    // An empty field hides the suggestion list and the delete icon, and shows the
                    // status area with history and hot words again.
                    searchDeleteImageView.setVisibility(View.GONE);
                    commonStatusLinearLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                } else {
                    // Caps the input at about 40 units. setText is only called when the capped
                    // text differs from the field after trimming, so a text that is already short
                    // enough does not loop back into this watcher.
                    CharSequence filter = filter(s);
                    if (!filter.toString().trim().equals(searchContentEditText.getText().toString().trim())) {
                        searchContentEditText.setText(filter);
                        // Puts the cursor at the end of the shortened text. Without this, setText
                        // would leave it at the start.
                        searchContentEditText.setSelection(filter.length());
                    }
                    searchDeleteImageView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.VISIBLE);
                    commonStatusLinearLayout.setVisibility(View.GONE);
                    // Sent on every non-empty change, including the nested call caused by setText
                    // above, always with the field's current text, so the request this outer call
                    // sends last (and that replaces the nested one's) asks for the filtered text.
                    AppApi.getSuggestWords(mContext, mSession.getCity_id(), mSession.getUser_id(),
                            searchContentEditText.getText().toString(), SearchActivity.this);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 搜索
        searchContentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty or whitespace-only query is rejected here with the same toast the
                    // search button shows.
                    if (TextUtils.isEmpty(searchContentEditText.getText().toString().trim())) {
                        ShowMessage.ShowToast(mContext, "搜索内容不能为空");
                    } else {
                        // 隐藏输入法并执行搜索
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                                INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        // Sends the search through the button's onClick, so both paths share one
                        // validation and launch route.
                        searchButton.performClick();
                    }
                    // Returning true consumes the search action, so the editor does no default
                    // handling. Other actions return false and keep default behaviour.
                    return true;
                }
                return false;
            }
        });
        hotwordsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                RecordUtils.onEvent(mContext, R.string.td_search_hotwords_slide);
                welroLioIndicator.setSelectedItem(position);
                // Keeps the dot row in indicatorLL in step with the custom indicator widget
                // updated just above.
                setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordUtils.onEvent(mContext, R.string.td_search_searchhistory_click);
                // History rows are shown as ordinary searches (isHotword false), so the result
                // screen cannot tell them from typed keywords.
                startNextActivity(parent.getItemAtPosition(position).toString(), false);
            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordUtils.onEvent(mContext, R.string.td_search_suggestWords);
                // The suggestion row holds a Suggest object, and only its name is sent on as the
                // keyword.
                startNextActivity(((Suggest) parent.getItemAtPosition(position)).getName(), false);
            }
        });

    }

    /**
     * 设置控件对象
     *
     * @see InitViews#setViews()
     */
    @Override
    public void setViews() {
        /** 设置搜索框提示文字 */
        searchContentEditText.setHint(R.string.search_edittext_hint);
        // Hidden before the keyword is set below. Setting a keyword fires the watcher, which then
        // makes the icon visible again, so the later call wins.
        searchDeleteImageView.setVisibility(View.GONE);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            // A keyword passed in the intent fills the field and, through the text watcher, at
            // once requests suggestions for it.
            searchContentEditText.setText(keyword);
        }
        showProgressBar(true);
    }

    /**
     * 截断输入内容：ASCII 字符计 1，其他字符计 2，总长度达到 40 后不再追加
     */
    public CharSequence filter(CharSequence source) {
        if (!TextUtils.isEmpty(source)) {
            char[] tempString = source.toString().toCharArray();
            // length counts weighted units (ASCII 1, other chars 2). index is the last position
            // taken while the running total was still under 40.
            int length = 0;
            int index = 0;
            // Worked example: 45 ASCII chars stop at i=40 with length 40 and keep 40 chars. 21
            // Chinese chars keep 20 (length 40). 39 ASCII chars followed by a Chinese char keep
            // all 40 chars, because the Chinese char starts at length 39 and brings the total to
            // 41.
            for (int i = 0; i < tempString.length; i++) {
                char tmp = tempString[i];
                if (length < 40) {
                    index = i;
                    // A Java char is unsigned, so tmp >= 0 always holds. Only the upper bound of
                    // 127 decides between weight 1 and weight 2.
                    if (tmp >= 0 && tmp <= 127) {
                        length = length + 1;
                    } else {
                        length = length + 2;
                    }
                } else {
                    break;
                }
            }
            System.out.println("length:" + length + "source:" + source.toString().substring(0, index + 1));
            return source.toString().substring(0, index + 1);
        }
        // Empty or null input gives null. The watcher only calls this with non-empty text.
        return null;
    }

    public void showKeyBoard() {
        LogUtils.i("showKeyBoard");
        searchContentEditText.requestFocus();
        // Delayed by 500 ms, so the window can take focus before the input method is asked to show
        // the keyboard.
        searchContentEditText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContentEditText, InputMethodManager.SHOW_FORCED);
                if (!isBackPressed) {
                    LogUtils.i("isBackPressed:" + isBackPressed + "  isFinishing():" + isFinishing());
                    // Skipped once back has been pressed. The task may still run after the screen
                    // has started closing.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }, 500);
    }

    /**
     * Switches between the progress area and the hot-word pager. Exactly one of the two is visible
     * after each call.
     */
    private void showProgressBar(boolean isShowProgress) {
        if (isShowProgress) {
            pagerLinearLayout.setVisibility(View.GONE);
            progressRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            pagerLinearLayout.setVisibility(View.VISIBLE);
            progressRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("onRestart");
    }

    @Override
    protected void onResume() {
        LogUtils.i("onResume");
        // Runs on every resume, so history saved by a search shows when the user returns from the
        // result screen.
        setHistoryDatas();
        RecordUtils.onPageStartAndResume(this, this);
        // Asks for the keyboard on every resume, including a return from the result screen.
        showKeyBoard();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
        // Hides the keyboard whenever the screen leaves the foreground, such as when the result
        // screen opens.
        AppUtils.hideSoftKeybord(this);
    }

    private void setHistoryDatas() {
        // Loaded for the current session's user id. The list is rebuilt in place, so the adapter
        // and the duplicate check in insertHistoryRecord share it.
        ArrayList<HistoryRecordEntity> hostoryRecords = DBUtils.getAllHistoryRecord(mContext, mSession.getUser_id());
        searchHistorys.clear();
        for (int i = 0; i < hostoryRecords.size(); i++) {
            searchHistorys.add(hostoryRecords.get(i).getContent());
        }
        if (searchHistorys.size() > 0) {
            int count = searchHistoryListView.getFooterViewsCount();
            // The footer is added only when none exists, so repeated resumes do not stack "clear
            // history" rows.
            if (count <= 0) {
                /** 添加底部“清空历史记录view” */
                footerView = View.inflate(mContext, R.layout.item_search_history_clearup, null);
                footerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RecordUtils.onEvent(mContext, R.string.td_search_clear_history);
                        // Clears the database rows for this user, then empties the shared list and
                        // the adapter, and drops the footer so the cleared list shows no clear
                        // button.
                        DBUtils.deleteAllHistoryRecord(mContext, mSession.getUser_id());
                        searchHistorys.clear();
                        searchHistoryAdapter.setKeywords(searchHistorys);
                        if (searchHistoryListView.getFooterViewsCount() > 0 && footerView != null) {
                            searchHistoryListView.removeFooterView(footerView);
                        }
                    }
                });
                // Added before setAdapter further down. Older ListView versions only accept
                // footers added before an adapter is set.
                searchHistoryListView.addFooterView(footerView);
            }
        } else {
            // No history means no clear button. footerView is checked because no footer may have
            // been inflated yet.
            if (searchHistoryListView.getFooterViewsCount() > 0 && footerView != null) {
                searchHistoryListView.removeFooterView(footerView);
            }
        }

        // A new adapter is built on each call. The footer click handler works on whichever adapter
        // was set most recently.
        searchHistoryAdapter = new SearchHistoryAdapter(mContext, searchHistorys);
        searchHistoryListView.setAdapter(searchHistoryAdapter);

    }

    private void getDataFromServer() {
        AppApi.getHotWords(mContext, mSession.getCity_id(), mSession.getUser_id(), category, SearchActivity.this);
    }

    /**
     * 处理点击事件
     * 
     * @param v
     *            View
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backSearchImageView:
                LogUtils.i("backSearchImageView---");
                onBackPressed();
                break;
            case R.id.searchButton:
                // 1、对搜索内容进行非空判断
                String content = searchContentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ShowMessage.ShowToast(mContext, "搜索内容不能为空");
                    return;
                } else {
                    // 2、如果不为空传值，显示对应数据
                    startNextActivity(content, false);
                }
                break;
            case R.id.searchDeleteImageView:
                // Clearing the text fires the watcher's empty branch, which hides the icon and the
                // suggestion list.
                searchContentEditText.setText("");
                break;
        }
    }

    private void startNextActivity(String content, boolean isHotword) {
        // History is written before any launch. In keyword-only mode, insertHistoryRecord finishes
        // the screen with the result, and the check below then skips the result screen.
        AppUtils.hideSoftKeybord(this);
        insertHistoryRecord(content);
        if (!getIntent().getBooleanExtra(EXTRA_IS_GET_KEYWORD, false)) {
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("searchContent", content);
            intent.putExtra("isHotword", isHotword);
            // Request code 250 is matched in onActivityResult, which also expects result code 250
            // from the result screen.
            startActivityForResult(intent, 250);
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_HOT_WORDS_JSON:
                // The instanceof test also rejects null, so a reply of the wrong type leaves the
                // progress area showing.
                if (obj != null && obj instanceof HotWords) {
                    showProgressBar(false);// 隐藏进度条
                    HotWords hotWords = (HotWords) obj;
                    List<String> mHotwordsList = new ArrayList<String>();
                    mHotwordsList.addAll(Arrays.asList(hotWords.getHot()));

                    SearchHotwordsHelper helper = new SearchHotwordsHelper(mHotwordsList);
                    helper.setTextViewClickListener(new SearchHotwordsHelper.onTextViewClickListener() {

                        @Override
                        public void onTextViewClick(View v, String content) {
                            RecordUtils.onEvent(mContext, R.string.td_search_hotwords_click);
                            startNextActivity(content, true);
                        }
                    });
                    // Pages come from the helper. The dot count and the pager adapter both use the
                    // number of pages it returns.
                    ArrayList<View> pageViews = helper.createViewPagerItem(this);
                    welroLioIndicator.setCount(pageViews.size());
                    configIndicator(pageViews.size());
                    // Selects the first dot, since the pager starts on page 0 and onPageSelected
                    // does not fire for the initial page.
                    setCurrentItem(0);
                    searchHotWordsAdapter = new SearchHotWordsAdapter(pageViews);
                    hotwordsViewPager.setAdapter(searchHotWordsAdapter);
                }

                break;
            case GET_SUGGEST_WORDS_JSON:
                if (obj != null && obj instanceof SuggestWords) {
                    SuggestWords suggestWords = (SuggestWords) obj;
                    // Replaces the old suggestions rather than adding to them. Replies are shown
                    // in the order they arrive.
                    cascades.clear();
                    Suggest[] suggest = suggestWords.getSuggest();
                    List<Suggest> asList = Arrays.asList(suggest);
                    cascades.addAll(asList);
                    searchCascadeAdapter = new SearchCascadeAdapter(mContext, cascades);
                    searchListView.setAdapter(searchCascadeAdapter);
                }

                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case GET_HOT_WORDS_JSON:
                // Only a failed hot-words request changes the screen, by swapping the progress
                // area for the empty pager. Failed suggestion requests leave the current list as
                // it is.
                showProgressBar(false);
                break;
            default:
                break;
        }
        System.out.println(statusCode);
    }

    private void insertHistoryRecord(String content) {
        // Keyword-only mode is read from the launching intent, the same flag startNextActivity
        // checks.
        boolean isGetKeyWord = getIntent().getBooleanExtra(EXTRA_IS_GET_KEYWORD, false);
        // 插入操作，检测是否相同的数据
        if (!searchHistorys.contains(content)) {
            HistoryRecordEntity entity = new HistoryRecordEntity();
            entity.setContent(content);
            // An empty session user id is stored as "-1".
            entity.setUserid(TextUtils.isEmpty(mSession.getUser_id()) ? "-1" : mSession.getUser_id());
            DBUtils.insertHistoryRecord(mContext, entity);
        }
        if (isGetKeyWord) {
            // Returns the launching intent itself with EXTRA_KEYWORD added, so the caller gets
            // back its own extras as well.
            setResult(Activity.RESULT_OK, getIntent().putExtra(EXTRA_KEYWORD, content));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the result screen with result code 250 carries a keyword to restore.
        // Any other result leaves the field unchanged.
        if (requestCode == 250 && resultCode == 250) {
            String keyword = data.getStringExtra("keyword");
            keyword = Tools.notShowEmptyCharacter(keyword);
            // Setting the text fires the watcher, which shows suggestions for the returned
            // keyword.
            searchContentEditText.setText(keyword);
            if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                searchContentEditText.setSelection(keyword.length());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Set before calling the superclass, so the pending keyboard task in showKeyBoard sees it.
        isBackPressed = true;
        RecordUtils.onEvent(this, R.string.td_search_back);
        AppUtils.hideSoftKeybord(this);
        super.onBackPressed();
    }

    private void setCurrentItem(int position) {
        int childCount = indicatorLL.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The position is reduced modulo the dot count. With no dots the loop never runs, so
            // the modulo never divides by zero.
            if (i == position % childCount) {
                indicatorLL.getChildAt(i).setSelected(true);
            } else {
                indicatorLL.getChildAt(i).setSelected(false);
            }
        }
    }

    private void configIndicator(int count) {
        // Each dot is 7 dp square with 5 dp margins on both sides, converted to pixels for this
        // device.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.leftMargin = Utils.dp2px(mContext, 5.0f);
        layoutParams.rightMargin = Utils.dp2px(mContext, 5.0f);
        layoutParams.width = Utils.dp2px(mContext, 7.0f);
        layoutParams.height = Utils.dp2px(mContext, 7.0f);
        for (int i = 0; i < count; i++) {
            // Dots are appended to whatever indicatorLL already holds. Each call adds count new
            // children.
            indicatorLL.addView(createIndicator(), layoutParams);
        }
    }

    private View createIndicator() {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A selector drawable, so the setSelected calls in setCurrentItem switch each dot's look.
        imageView.setImageResource(R.drawable.bg_home_indicator_selector);
        return imageView;
    }

}
