/*
 * Shows a feedback conversation: loads the user's feedback history from AppApi into a
 * pull-to-refresh list, sends new feedback, and clears the history after a confirmation dialog.
 * Each request reports back through onSuccess or onError, keyed by AppApi.Action. Both callbacks
 * hide the progress overlay and make the send button clickable again. A fetched page replaces the
 * adapter outright, while a successfully sent message is appended to the current adapter's list
 * without a refetch. mOffset and mLoadAllReply carry paging state between fetches, so a pull after
 * everything has loaded only ends the refresh through the handler.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgress;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.FeedInfo;
import com.welrolio.groupurchasing.entity.FeedResult;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedReplyChatActivity extends BaseActivity implements
        InitViews, View.OnClickListener, ApiRequestListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private PullToRefreshListView mList;
    private ChatAdapter chatAdapter;
    private List<FeedInfo> feedinfo = new ArrayList<FeedInfo>();
    private Button mSendButton;
    private EditText mContentEditText;
    private ListView actualListView;
    Dialog dialog;
    private FeedResult result;
    private int mOffset = 0;
    private boolean mLoadAllReply = false;
    private List<FeedInfo> feedlist;
    private String mSentFeedback;
    protected static final int SET_SEND_BTN_CLICKABLE = 0;
    /**
     * The only message handled ends the pull-to-refresh indicator; it does not change the send
     * button's clickability.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            int flag = msg.what;
            switch (flag) {
                case SET_SEND_BTN_CLICKABLE:
                    // 结束下拉刷新
                    mList.onRefreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_chat);
        getViews();
        setViews();
        setListeners();
        getData();
    }

    /**
     * The result arrives at CLEAR_REPLY_JSON in onSuccess or onError, and both of them hide the
     * progress overlay shown here.
     */
    protected void clearReply() {
        String uid = mSession.getUid();
        AppApi.clearReply(this, this, uid);
        ShowProgress.ShowProgressOn(this, "稍等","正在清空数据...");
    }

    @Override
    public void getViews() {
        mList = (PullToRefreshListView) this.findViewById(R.id.chat_list);
        mTitle = (TextView) this.findViewById(R.id.title_tv);
        mBack = (ImageView) this.findViewById(R.id.back_img);
        mBack.setImageResource(R.drawable.icon_back);
        mRight = (TextView) this.findViewById(R.id.right_tv);
        mSendButton = (Button) this.findViewById(R.id.btn_send);
        mContentEditText = (EditText) this.findViewById(R.id.et_content);
    }

    @Override
    public void setViews() {
        mTitle.setText("意见反馈");
        mBack.setImageResource(R.drawable.icon_back);
        mBack.setVisibility(View.VISIBLE);
        mRight.setText("清空");
        mRight.setVisibility(View.VISIBLE);
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The header and the adapter go on the inner ListView rather than on the pull-to-refresh
        // wrapper, so the header occupies list position 0 ahead of every message row.
        actualListView = mList.getRefreshableView();

        //设置提示文本
        TextView warmHint = new TextView(this);
        warmHint.setText("请描述您在客户端使用过程中遇到的问题，我们很期待您的意见和建议");
        warmHint.setPadding(17, 0, 15, 0);
        // The header is added before setAdapter, an order that older ListView versions require.
        actualListView.addHeaderView(warmHint);
        // The first adapter wraps the still-empty feedinfo list; handleGetFeedReply swaps in a new
        // adapter once a non-empty page arrives.
        chatAdapter = new ChatAdapter(this, feedinfo);//建立对象，保存聊天數據
        actualListView.setAdapter(chatAdapter);

        initBitmapUtils();
    }

    @Override
    public void setListeners() {
        mBack.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mSendButton.setOnClickListener(this);
        mList.setOnRefreshListener(this);
        mList.setOnRefreshListener(this);
        mList.onLoadComplete(false);
    }

    /**
     * Every action first hides the progress overlay and re-enables the send button, whatever the
     * outcome.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        ShowProgress.ShowProgressOff();
        String re;
        mSendButton.setClickable(true);
        switch (method) {
            case GET_FEED_REPLY_JSON:
                mList.onRefreshComplete();
                if (obj instanceof FeedResult) {
                    result = (FeedResult) obj;
                    handleGetFeedReply();
                }
                break;
            case SAVE_FEED_REPLY_JSON:
                if (obj instanceof String) {
                    re = (String) obj;
                    // Only a body of exactly "{}" counts as success; any other string is ignored
                    // with no toast.
                    if ("{}".equals(re)) {
                        // 发送成功
                        boolean sendState = false;
                        // false means the send did not fail, so loacalDateChanged toasts success
                        // and appends the message.
                        loacalDateChanged(sendState);
                    }
                }
                break;
            case CLEAR_REPLY_JSON:
                if (obj instanceof String) {
                    re = (String) obj;
                    if ("{}".equals(re)) {
                        // feedlist is still null if a clear succeeds before any fetch result has
                        // arrived.
                        if (feedlist == null) {
                            feedlist = new ArrayList<FeedInfo>();
                        }
                        feedlist.clear();
                        // The current adapter switches to the emptied list, so the screen empties
                        // without a refetch.
                        chatAdapter.setData(feedlist);
                        ShowMessage.showToast(this,"清空完毕...");
                    }
                }
                break;
        }
    }

    /**
     * A failed SAVE_FEED_REPLY_JSON has no case here, so it only re-enables the send button and
     * shows no toast.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        ShowProgress.ShowProgressOff();
        mSendButton.setClickable(true);
        switch (method) {
            case GET_FEED_REPLY_JSON:
                mList.onRefreshComplete();
                break;
            case CLEAR_REPLY_JSON:
                ShowMessage.showToast(this,"清空失败...");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_tv:
                showClearDialog();
                break;
            case R.id.btn_send:
                handleSendMessage();
                break;
            default:
                break;
        }
    }

    /**
     * cancelListener and updateListener are fields, so they already exist when the dialog is
     * built, and both dismiss through the dialog field assigned here.
     */
    private void showClearDialog() {
        dialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null,
                "提示","清空意见反馈记录",
                getString(R.string.cancel),
                getString(R.string.ok),
                cancelListener,
                updateListener);
        dialog.show();
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    private View.OnClickListener updateListener = new View.OnClickListener() {
        public void onClick(View v) {
            dialog.dismiss();
            clearReply();
        }
    };

    /**
     * The uid string must parse as an int; mOffset is the nextoffset from the previous page, or 0
     * on the first request.
     */
    private void getData() {
        AppApi.getFeedReply(this, this, Integer.valueOf(mSession.getUid()),
                mOffset);
    }

    /**
     * Once nextoffset reaches count (for example count 20, nextoffset 20), mLoadAllReply stops
     * onRefresh from requesting again.
     */
    private void handleGetFeedReply() {
        try {
            if (result.getNextoffset() >= result.getCount()) {
                mLoadAllReply = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mOffset = Integer.valueOf(result.getNextoffset());

        // A null page becomes an empty list. Only a non-empty page replaces the adapter, so an
        // empty page leaves the current rows showing.
        feedlist = null;
        feedlist = result.getFeedinfo();
        if (feedlist == null) {
            feedlist = new ArrayList<FeedInfo>();
        }
        if (feedlist != null && feedlist.size() > 0) {
            //创建对象
            chatAdapter = new ChatAdapter(this, feedlist);
            actualListView.setAdapter(chatAdapter);
            // With the header at position 0, index size is the last message; for example, 5
            // messages occupy positions 1 to 5, so selecting 5 scrolls to the newest.
            actualListView.setSelection(feedlist.size());
        }

    }

    private void handleSendMessage() {
        // Trimmed text that is empty or all blanks is rejected, and the field is wiped.
        String feedback = mContentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            ShowMessage.ShowToast(this, "请输入发送内容");
            mContentEditText.setText("");
        } else {
            mSendButton.setClickable(false);
            Message msg = Message.obtain();
            msg.what = SET_SEND_BTN_CLICKABLE;
            // Two seconds later the handler ends any running refresh; the button itself is
            // re-enabled by onSuccess or onError.
            handler.sendMessageDelayed(msg, 2000);
            if (!mContentEditText.getText().toString().equals("")) {
                sendMessage();
            } else {
                ShowMessage.ShowToast(this, "内容不能为空！");
            }
        }
    }

    // 发送消息
    private void sendMessage() {
        // When offline, no request goes out; the send is reported as failed and nothing is
        // appended.
        if (!AppUtils.isNetworkAvailable(this)) {
            boolean sendState = true;
            loacalDateChanged(sendState);
        } else {
            saveFeedback();
        }
    }

    // 保存用户的意见反馈信息--发送消息
    private void saveFeedback() {
        String feedback = mContentEditText.getText().toString().trim();
        String contact = "";
        // The sent text is kept so the success callback appends exactly what was sent, even if the
        // field has been edited since.
        mSentFeedback = feedback;
        AppApi.saveFeedReply(this, this, feedback, contact, Integer.valueOf(mSession.getUid()));
    }

    // 数据本地变化
    private void loacalDateChanged(boolean sendState) {
        // true means failure: only a toast is shown and the list is left unchanged.
        if (sendState) {
            ShowMessage.ShowToast(this, "发送失败");
        } else {
            ShowMessage.ShowToast(this, "发送成功");

            // 发送成功后把消息加到列表末尾
            if (!TextUtils.isEmpty(mSentFeedback)) {
                FeedInfo chatEntity = new FeedInfo();
                SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                String date = sDateFormat.format(new Date());
                chatEntity.setTime(date);
                chatEntity.setContent(mSentFeedback);
                // Type "0" with failer false makes the adapter render this row with the outgoing
                // chat_to_item layout.
                chatEntity.setType("0");
                chatEntity.setFailer(sendState);
                // addFooterItem appends to whichever list the current adapter holds, feedinfo or
                // feedlist, so that list itself grows.
                chatAdapter.addFooterItem(chatEntity);
                chatAdapter.notifyDataSetChanged();
                // getCount counts only messages, so because of the header this index lands on the
                // last row.
                actualListView.setSelection(chatAdapter.getCount());
                // The field is cleared only if it still holds the sent text, so anything typed
                // after sending is kept.
                if (mSentFeedback.equals(mContentEditText.getText().toString().trim())) {
                    mContentEditText.setText("");
                }
            }
        }
    }

    /**
     * When every reply is loaded, no request is made; the posted message ends the refresh
     * indicator once this callback returns.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mLoadAllReply) {
            ShowMessage.ShowToast(this, "没有更多可加载的消息！");
            Message msg = new Message();
            msg.what = SET_SEND_BTN_CLICKABLE;
            handler.sendMessage(msg);
        } else {
            getData();
        }
    }

    /**
     * Maps each FeedInfo type to one of three row kinds. "1" is incoming, "0" is outgoing and
     * splits on isFailer into sent or failed, and any other type is shown as failed.
     */
    private class ChatAdapter extends BaseAdapter {
        private Context context = null;
        private List<FeedInfo> chatList = null;
        private LayoutInflater inflater = null;

        private int COME_MSG = 0;
        private int TO_MSG = 1;
        private int SEND_ERRO = 2;

        // 给参数赋值
        public ChatAdapter(Context context, List<FeedInfo> chatList) {
            this.context = context;
            this.chatList = chatList;//将数据赋值给chatlist全局变量
            this.inflater = LayoutInflater.from(this.context);
        }

        //更新数据
        public void setData(List<FeedInfo> chatList) {
            this.chatList = chatList;
            notifyDataSetChanged();// 刷新聊天的列表
        }

        // 根据size大小，决定着list的条目大小
        @Override
        public int getCount() {
            // chatList must never be null; the shown code only ever passes non-null lists to the
            // constructor and setData.
            return chatList.size();
        }

        @Override
        public Object getItem(int position) {
            return chatList.get(position);
        }

        public void addFooterItem(FeedInfo obj) {
            chatList.add(obj);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // item的类型
        public int getItemViewType(int position) {
            // The returned values 0 to 2 must stay below getViewTypeCount so that ListView
            // recycles each row only into a view of the same kind.
            FeedInfo entity = chatList.get(position);
            if ("1".equals(entity.getType())) {
                return COME_MSG;
            } else if ("0".equals(entity.getType())) {
                if (entity.isFailer())
                    return SEND_ERRO;
                else
                    return TO_MSG;
            } else {
                return SEND_ERRO;
            }
        }

        // item 的类型数目
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatHolder chatHolder;
            // Inflation follows the same type rules as getItemViewType, so a recycled convertView
            // already has the right layout and holder.
            if (convertView == null) {
                chatHolder = new ChatHolder();
                // 收发信息的convertView顯示不同的item效果
                if ("1".equals(chatList.get(position).getType())) {
                    convertView = inflater.inflate(R.layout.chat_from_item, null);
                } else if ("0".equals(chatList.get(position).getType())) {
                    if (chatList.get(position).isFailer()) {
                        convertView = inflater.inflate(R.layout.send_feedback_error, null);
                    } else {
                        convertView = inflater.inflate(R.layout.chat_to_item, null);
                    }
                } else {
                    convertView = inflater.inflate(R.layout.send_feedback_error, null);
                }
                // 使用 ViewHolder. findById 提高效率
                chatHolder.contentTextView = (TextView) convertView.findViewById(R.id.tv_content);
                chatHolder.time = (TextView) convertView.findViewById(R.id.time);
                chatHolder.iv_user_icon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
                // 缓存控件
                convertView.setTag(chatHolder);
            } else {
                // 取已经赋值缓存的信息
                chatHolder = (ChatHolder) convertView.getTag();
            }

            //设置时间显示的
            FeedInfo entity = chatList.get(position);
            chatHolder.time.setText(chatList.get(position).getTime());
            //设置文字的显示
            chatHolder.contentTextView.setText("1".equals(entity.getType()) ? "" + chatList
                    .get(position).getContent() : "" + chatList.get(position).getContent());

            // Every row shows the single picture from the latest fetched result; before any fetch
            // succeeds, result is null and no image is loaded.
            String pic_url = result != null ? result.getPic() : null;
            if (!TextUtils.isEmpty(pic_url) && chatHolder.iv_user_icon != null) {
                pictureUtils.display(chatHolder.iv_user_icon,
                        pic_url);
            }

            return convertView;
        }

        // 文字，时间
        private class ChatHolder {
            private TextView contentTextView;
            private TextView time;
            private ImageView iv_user_icon;
        }
    }

}
