/*
 * Runs the search entry screen: it shows hot words fetched from the server, the user's stored
 * search history and, while the user types, server suggestions for the typed text. Every way of
 * picking a term (search button, keyboard search key, hot word, history row or suggestion) ends in
 * startNextActivity. That method stores the term in the local history database and then either
 * opens SearchResultActivity or, when the caller asked only for a keyword, returns it as the
 * result and finishes. Server replies arrive through onSuccess and onError, keyed by request
 * action, and replace the list adapters.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.SearchCascadeAdapter;
import com.welrolio.groupurchasing.adapter.SearchHistoryAdapter;
import com.welrolio.groupurchasing.adapter.SearchHotWordsAdapter_7_50;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.HistoryRecordEntity;
import com.welrolio.groupurchasing.vo.HotWords;
import com.welrolio.groupurchasing.vo.Suggest;
import com.welrolio.groupurchasing.vo.SuggestWords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity_7_50 extends BaseActivity implements
        InitViews, View.OnClickListener, ApiRequestListener {

    /**
     * Read in setViews to prefill the field, and written back into the result intent when the
     * screen only picks a keyword.
     */
    public static final String EXTRA_KEYWORD = "extra_keyword";
    /**
     * When true, a chosen term is stored and handed back to the caller with RESULT_OK instead of
     * opening the result screen.
     */
    public static final String EXTRA_IS_GET_KEYWORD = "extra_is_get_keyword";
    private ImageView backSearchImageView;
    private EditText searchContentEditText;
    private ImageView searchDeleteImageView;
    private Button searchButton;
    private RelativeLayout progressRelativeLayout;
    private RecyclerView gv_hotworld;
    private ListView searchHistoryListView;
    private ListView searchListView;
    /**
     * Shared with the history adapter and refilled from the database on each resume;
     * insertHistoryRecord also checks it for duplicates.
     */
    private ArrayList<String> searchHistorys;
    private ArrayList<String> hotItemWords;
    /**
     * Reused for every suggestion reply: cleared and refilled before a new adapter wraps it.
     */
    private ArrayList<Suggest> cascades;
    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchCascadeAdapter searchCascadeAdapter;
    /**
     * Kept so the clear-history footer can be removed later; it is inflated only while the list
     * has no footer.
     */
    private View footerView;
    /**
     * Taken from the launching intent's "category" extra and sent with the hot-word request; null
     * when the extra is absent.
     */
    private String category;
    private LinearLayout commonStatusLinearLayout;
    /**
     * Set on back press and read inside the delayed keyboard runnable, so a back press during the
     * 500 ms delay stops the keyboard from being forced open.
     */
    private boolean isBackPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_7_50);
        // The order matters: lists exist before any view uses them, views are looked up before
        // listeners and values are set, and listeners go in before setViews so a prefilled keyword
        // already fires the text watcher and asks for suggestions.
        initDatas();
        getViews();
        setListeners();
        setViews();
        // The progress overlay shown in setViews stays up until the hot-word request succeeds with
        // a HotWords object or fails.
        getDataFromServer();

    }

    private void initDatas() {
        searchHistorys = new ArrayList<String>();
        hotItemWords = new ArrayList<String>();
        cascades = new ArrayList<Suggest>();
        category = getIntent().getStringExtra("category");
    }

    @Override
    public void getViews() {
        backSearchImageView = (ImageView) findViewById(R.id.backSearchImageView);
        searchContentEditText = (EditText) findViewById(R.id.searchContentEditText);
        searchDeleteImageView = (ImageView) findViewById(R.id.searchDeleteImageView);
        searchButton = (Button) findViewById(R.id.searchButton);
        progressRelativeLayout = (RelativeLayout) findViewById(R.id.progressRelativeLayout);
        gv_hotworld = (RecyclerView) findViewById(R.id.my_recycler_view);
        searchHistoryListView = (ListView) findViewById(R.id.searchHistoryListView);
        searchListView = (ListView) findViewById(R.id.searchListView);
        commonStatusLinearLayout = (LinearLayout) findViewById(R.id.commonStatusLinearLayout);
    }

    @Override
    public void setListeners() {

        backSearchImageView.setOnClickListener(this);
        searchDeleteImageView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // 搜索词联想
        searchContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every change, including setText calls made by this class for clearing,
                // prefilling, truncation and a returned keyword.
                String inputString = s.toString();
                // Empty text hides the clear icon and the suggestion list and shows the status
                // layout again; no request is sent.
                if (TextUtils.isEmpty(inputString)) {
                    searchDeleteImageView.setVisibility(View.GONE);
                    commonStatusLinearLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                } else {

                    // filter caps the text at a weight of about 40, and the field is rewritten
                    // only when the cap cut something, with the cursor moved to the end. That
                    // setText reenters this watcher, where filter returns the text unchanged, so
                    // it does not loop. Because both sides are trimmed, a cut that drops only
                    // trailing spaces leaves the field as typed.
                    CharSequence filter = filter(s);
                    String source = filter.toString().trim();
                    String searchString = searchContentEditText.getText().toString().trim();
                    if (!source.equals(searchString)) {
                        searchContentEditText.setText(filter);
                        searchContentEditText.setSelection(filter.length());
                    }
                    searchDeleteImageView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.VISIBLE);
                    commonStatusLinearLayout.setVisibility(View.GONE);

                    // The request sends the field's current text, so after a truncating setText
                    // this call's request, which replaces the nested one's, asks for the cut text.
                    AppApi.getSuggestWords(mContext, mSession.getCity_id(),
                            mSession.getUser_id(), searchContentEditText.getText().toString(), SearchActivity_7_50.this);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchContentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The action is still consumed when the text is blank; only a toast is shown.
                    if (TextUtils.isEmpty(searchContentEditText.getText().toString()
                            .trim())) {
                        ShowMessage.ShowToast(mContext, "搜索内容不能为空");
                    } else {

                        // The keyboard is hidden first, then performClick reruns the search button
                        // path, which trims and checks the text again.
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        searchButton.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                RecordUtils.onEvent(mContext, R.string.td_search_searchhistory_click);
                String words = parent.getItemAtPosition(position).toString();
                startNextActivity(words, false);
            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                RecordUtils.onEvent(mContext, R.string.td_search_suggestWords);
                // Suggestion rows hold Suggest objects; the search runs on their name.
                Suggest suggest = (Suggest) parent.getItemAtPosition(position);
                String name = suggest.getName();
                startNextActivity(name, false);
            }
        });

    }

    @Override
    public void setViews() {

        searchContentEditText.setHint(R.string.search_edittext_hint);
        // The clear icon starts hidden; the text watcher shows it once there is text.
        searchDeleteImageView.setVisibility(View.GONE);

        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            // This setText fires the watcher installed earlier, so a passed keyword is capped by
            // filter and requests suggestions at once.
            searchContentEditText.setText(keyword);
        }

        showProgressBar(true);
    }

    /**
     * Keeps chars while the weight of the chars before them is below 40; chars 0x00 to 0x7F weigh
     * 1, all others 2. For example, 45 ASCII chars give the first 40, 25 non-ASCII chars give the
     * first 20, and 39 ASCII chars followed by one non-ASCII char are all kept at weight 41.
     * Shorter text comes back whole; empty or null input returns null, which the watcher never
     * passes in.
     */
    public CharSequence filter(CharSequence source) {
        if (!TextUtils.isEmpty(source)) {
            String sourceText = source.toString();
            char[] charArray = sourceText.toCharArray();
            int length = 0;
            int sour = 0;
            for (int i = 0; i < charArray.length; i++) {
                char charValue = charArray[i];
                if (length >= 40) {
                    break;
                } else {
                    sour = i;
                }
                if (charValue >= 0x0000 && charValue <= 0x007F) {
                    length++;
                } else {
                    length += 2;
                }
            }
            System.out.println("length:" + length + "source:"
                    + source.toString().substring(0, sour + 1));
            return source.toString().substring(0, sour + 1);
        }
        return null;
    }

    public void showKeyBoard() {
        LogUtils.i("showKeyBoard");

        searchContentEditText.requestFocus();
        // Focus is taken at once, but the keyboard is opened from a runnable posted on the field
        // 500 ms later.
        searchContentEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContentEditText, InputMethodManager.SHOW_FORCED);
                // The toggle is skipped when back was pressed during the delay, so a closing
                // screen does not force the keyboard up again.
                if (!isBackPressed) {
                    LogUtils.i("isBackPressed:" + isBackPressed + "  isFinishing():" + isFinishing());
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }, 500);

    }

    private void showProgressBar(boolean isShowProgress) {
        if (isShowProgress)
            progressRelativeLayout.setVisibility(View.VISIBLE);
        else
            progressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("onRestart");
    }

    @Override
    protected void onResume() {
        LogUtils.i("onResume");
        // Reloaded on every resume, so terms stored before opening the result screen are listed
        // when the user returns; the keyboard is also reopened on each resume.
        setHistoryDatas();
        RecordUtils.onPageStartAndResume(this, this);
        showKeyBoard();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
        AppUtils.hideSoftKeybord(this);
    }

    private void setHistoryDatas() {
        // Records are read for the session user id and only their content strings are kept.
        ArrayList<HistoryRecordEntity> hostoryRecords = DBUtils.getAllHistoryRecord(mContext, mSession.getUser_id());
        searchHistorys.clear();

        for (int i = 0; i < hostoryRecords.size(); i++) {
            searchHistorys.add(hostoryRecords.get(i).getContent());
        }

        // The clear footer is added only when history exists and no footer is present, so repeated
        // resumes do not stack footers; with no history any existing footer is removed.
        if (searchHistorys.size() > 0) {
            int footerViewsCount = searchHistoryListView.getFooterViewsCount();
            if (footerViewsCount <= 0) {
                footerView = View.inflate(mContext,
                        R.layout.item_search_history_clearup, null);
                footerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RecordUtils.onEvent(mContext, R.string.td_search_clear_history);
                        // Deletes the user's rows from the database, empties the list the adapter
                        // holds, then removes this footer.
                        DBUtils.deleteAllHistoryRecord(mContext, mSession.getUser_id());
                        searchHistorys.clear();
                        searchHistoryAdapter.setKeywords(searchHistorys);
                        if (searchHistoryListView.getFooterViewsCount() > 0 && footerView != null) {
                            searchHistoryListView.removeFooterView(footerView);
                        }
                    }
                });
                searchHistoryListView.addFooterView(footerView);
            }
        } else {
            if (searchHistoryListView.getFooterViewsCount() > 0 && footerView != null) {
                searchHistoryListView.removeFooterView(footerView);
            }
        }

        // A new adapter wrapping the same searchHistorys list is set on every call, after the
        // footer change.
        searchHistoryAdapter = new SearchHistoryAdapter(mContext, searchHistorys);
        searchHistoryListView.setAdapter(searchHistoryAdapter);
    }

    private void getDataFromServer() {
        AppApi.getHotWords(mContext, mSession.getCity_id(), mSession.getUser_id(),
                category, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backSearchImageView: {
                LogUtils.i("backSearchImageView---");
                // Goes through onBackPressed so the flag, event and keyboard hiding run as for the
                // hardware back key.
                onBackPressed();
                break;
            }
            case R.id.searchButton: {
                String content = searchContentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ShowMessage.ShowToast(mContext, "搜索内容不能为空");
                } else {
                    startNextActivity(content, false);

                }
                break;
            }
            case R.id.searchDeleteImageView: {
                // Emptying the field fires the watcher's empty branch, which hides the clear icon
                // and the suggestion list.
                searchContentEditText.setText("");
                break;
            }
            default:
                break;
        }

    }

    /**
     * isHotword is true only for hot-word clicks. insertHistoryRecord runs first and in
     * keyword-only mode sets the result and finishes, so the check below then skips the result
     * screen.
     */
    private void startNextActivity(String content, boolean isHotword) {
        AppUtils.hideSoftKeybord(this);
        insertHistoryRecord(content);

        // 只获取关键字 直接返回上一个页面
        boolean isGetKeyword = getIntent().getBooleanExtra(
                EXTRA_IS_GET_KEYWORD, false);
        if (!isGetKeyword) {
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("searchContent", content);
            intent.putExtra("isHotword", isHotword);
            // Request code 250 is matched in onActivityResult, which also needs result code 250
            // back from the result screen.
            startActivityForResult(intent, 250);
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_HOT_WORDS_JSON:
                // Progress is hidden only for a HotWords reply; a null or other object leaves the
                // overlay showing.
                if (obj != null && obj instanceof HotWords) {
                    showProgressBar(false);
                    HotWords hotWords = (HotWords) obj;
                    List<String> arrayList = new ArrayList<String>();
                    arrayList.addAll(Arrays.asList(hotWords.getHot()));

                    SearchHotWordsAdapter_7_50 hotWordsAdapter = new SearchHotWordsAdapter_7_50(this, arrayList);
                    hotWordsAdapter.setOnItemClickListener(new SearchHotWordsAdapter_7_50.RecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, String content) {
                            RecordUtils.onEvent(mContext, R.string.td_search_hotwords_click);
                            startNextActivity(content, true);
                        }
                    });
                    gv_hotworld.setAdapter(hotWordsAdapter);
                    // Hot words are laid out in a grid of three columns.
                    GridLayoutManager layoutManager = new GridLayoutManager(this,3);
                    gv_hotworld.setLayoutManager(layoutManager);
                }
                break;
            case GET_SUGGEST_WORDS_JSON:
                if (obj != null && obj instanceof SuggestWords) {
                    SuggestWords suggestWords = (SuggestWords) obj;
                    // Each reply replaces the whole suggestion list.
                    cascades.clear();
                    cascades.addAll(Arrays.asList(suggestWords.getSuggest()));
                    searchCascadeAdapter = new SearchCascadeAdapter(mContext, cascades);
                    searchListView.setAdapter(searchCascadeAdapter);

                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onError(AppApi.Action method, Object obj) {
        // Only a hot-word failure is handled, by removing the overlay; a failed suggestion request
        // leaves the previous suggestions in place.
        switch (method) {
            case GET_HOT_WORDS_JSON:
                showProgressBar(false);
                break;

            default:
                break;
        }

        System.out.println(obj);
    }

    private void insertHistoryRecord(String content) {
        // 只获取关键字
        boolean isGetKeyword = getIntent().getBooleanExtra(
                EXTRA_IS_GET_KEYWORD, false);
        // Checked against the list loaded at the last resume, so a term already in history is not
        // stored twice; without a session user id the record is stored under "-1".
        if (!searchHistorys.contains(content)) {
            HistoryRecordEntity entity = new HistoryRecordEntity();
            entity.setContent(content);
            entity.setUserid((TextUtils.isEmpty(mSession.getUser_id()) ? "-1"
                    : mSession.getUser_id()));
            DBUtils.insertHistoryRecord(mContext, entity);
        }

        if (isGetKeyword) {
            // The launching intent itself, with the term added under EXTRA_KEYWORD, becomes the
            // result.
            setResult(RESULT_OK, getIntent().putExtra(
                    EXTRA_KEYWORD, content));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result screen's 250 reply is handled. Its "keyword" extra goes through
        // Tools.notShowEmptyCharacter into the field, which fires the watcher and a new suggestion
        // request; the cursor moves to the end when the keyword is not empty.
        if (requestCode == 250 && resultCode == 250) {
            String keyword = data.getStringExtra("keyword");
            keyword = Tools.notShowEmptyCharacter(keyword);
            searchContentEditText.setText(keyword);
            if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                searchContentEditText.setSelection(keyword.length());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed so the pending keyboard runnable sees it.
        isBackPressed = true;
        RecordUtils.onEvent(this, R.string.td_search_back);
        AppUtils.hideSoftKeybord(this);
        super.onBackPressed();
    }
}
