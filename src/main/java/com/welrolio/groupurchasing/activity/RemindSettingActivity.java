/*
 * Shows four reminder switches and a link to a time picker, keeping each switch's state in the
 * session. onResume calls initBtn, which reads every flag from mSession, caches three of them in
 * fields and draws the on or off image for each. A tap on a row flips the flag, redraws its image
 * and writes it back to the session. For the favorable, action and receive-order rows, onClick
 * first calls settingForApi, which reads the cached flags, so those fields must still hold the
 * value from before the tap at that point. The ticket row is kept only in the session, and the
 * time row opens TimeWheelActivity; the time text is re-read from the session on the next resume.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * 提醒设置activity
 */
public class RemindSettingActivity extends BaseActivity implements InitViews, View.OnClickListener, ApiRequestListener {

    private TextView mTitle;

    private ImageView mBack;

    /**
     * Set to this activity in onCreate and used to look up the title colour in setViews.
     */
    private Context context;

    private RelativeLayout favorableSettingLayout;

    private RelativeLayout actionSettingsLayout;

    private RelativeLayout receiveOrderSettingsLayout;

    private RelativeLayout ticketSynchroniSettingsLayout;

    /**
     * line1 is shown only while the favorable switch is on, and initBtn is the only method that
     * changes its visibility.
     */
    private ImageView swtichIv, line1;
    private ImageView action_switch, order_switch, ticket_switch;

    /**
     * These three flags are cached copies of session values, loaded by initBtn and flipped by the
     * matching setting method; settingForApi treats them as the state before the current tap.
     */
    private boolean isReceiveOrder;//收单提醒
    private boolean isAction; //活动推荐
    private boolean isFavorable;//优惠提醒
    /**
     * Holds the row tapped last: onClick sets it to ACTION, OEDER or RECOMMEND just before
     * settingForApi, and it keeps that value afterwards.
     */
    private int currentBtn = 0;
    private static final int ACTION = 1;
    private static final int OEDER = 2;
    /**
     * RECOMMEND is used for the favorable row and drives the recommend argument of the push-switch
     * request.
     */
    private static final int RECOMMEND = 3;

    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = RemindSettingActivity.this;
        // The layout must be set before getViews, because each findViewById there searches it.
        setContentView(R.layout.activity_remind_setting);

        // getViews must run first, since setViews and setListeners use the fields it fills.
        getViews();
        setViews();
        setListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        // Refreshing here rather than in onCreate re-reads the switches and time text from the
        // session each time the screen comes back, such as after TimeWheelActivity closes.
        initBtn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    /**
     * The ticket flag goes into a local only, because ticketSynchroniSetting reads the session
     * again on each tap.
     */
    private void initBtn() {
        isFavorable = mSession.isFavorable();
        if (isFavorable) {
            swtichIv.setBackgroundResource(R.drawable.switch_on);
            line1.setVisibility(View.VISIBLE);
            String time = mSession.getRemindTime();
            // A missing time is shown as empty text instead of passing null to setText.
            if (time == null) time = "";
            tv_time.setText(time);
        } else {
            swtichIv.setBackgroundResource(R.drawable.switch_off);
            // When the favorable switch is off the time text keeps whatever it showed before; only
            // line1 is hidden.
            line1.setVisibility(View.GONE);
        }
        isAction = mSession.isAction();
        if (isAction) {
            action_switch.setBackgroundResource(R.drawable.switch_on);
        } else {
            action_switch.setBackgroundResource(R.drawable.switch_off);
        }
        isReceiveOrder = mSession.isReceiveOrder();
        if (isReceiveOrder) {
            order_switch.setBackgroundResource(R.drawable.switch_on);
        } else {
            order_switch.setBackgroundResource(R.drawable.switch_off);
        }
        boolean isTicketSynchroni = mSession.isTicketSynchroni();
        if (isTicketSynchroni) {
            ticket_switch.setBackgroundResource(R.drawable.switch_on);
        } else {
            ticket_switch.setBackgroundResource(R.drawable.switch_off);
        }

    }

    @Override
    public void getViews() {
        mTitle = (TextView) findViewById(R.id.title_tv);
        mBack = (ImageView) findViewById(R.id.back_img);
        mBack.setImageResource(R.drawable.icon_back);

        favorableSettingLayout = (RelativeLayout) findViewById(R.id.favorable_settings_layout);
        actionSettingsLayout = (RelativeLayout) findViewById(R.id.action_settings_layout);
        receiveOrderSettingsLayout = (RelativeLayout) findViewById(R.id.receive_order_settings_layout);
        ticketSynchroniSettingsLayout = (RelativeLayout) findViewById(R.id.ticket_synchroni_settings_layout);

        swtichIv = (ImageView) findViewById(R.id.iv_switch);
        action_switch = (ImageView) findViewById(R.id.action_switch);
        order_switch = (ImageView) findViewById(R.id.order_switch);
        ticket_switch = (ImageView) findViewById(R.id.ticket_switch);

        line1 = (ImageView) findViewById(R.id.line1);

        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void setViews() {
        mTitle.setText("提醒设置");
        mTitle.setTextColor(context.getResources().getColor(R.color.title_text_color));
        mBack.setImageResource(R.drawable.icon_back);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        mBack.setOnClickListener(this);
        favorableSettingLayout.setOnClickListener(this);
        // This row is looked up here and kept in no field, as it only opens the time picker.
        findViewById(R.id.disturbance_settings_layout).setOnClickListener(this);
        actionSettingsLayout.setOnClickListener(this);
        receiveOrderSettingsLayout.setOnClickListener(this);
        ticketSynchroniSettingsLayout.setOnClickListener(this);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {

        switch (method) {

            default:
                break;
        }

    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(mContext, R.string.remind_back);
                finish();
                break;

            case R.id.favorable_settings_layout:
                RecordUtils.onEvent(mContext, R.string.remind_favorable);
                // settingForApi runs before the toggle: it sends the tapped switch's new state.
                currentBtn = RECOMMEND;
                settingForApi();
                favorableSetting();
                break;

            case R.id.disturbance_settings_layout:
                // Unlike the switch rows, this one records no event and sends no request.
                TimeSetting();
                break;

            case R.id.action_settings_layout:
                RecordUtils.onEvent(mContext, R.string.remind_action);
                currentBtn = ACTION;
                settingForApi();
                actionSetting();
                break;

            case R.id.receive_order_settings_layout:
                RecordUtils.onEvent(mContext, R.string.remind_order);
                currentBtn = OEDER;
                settingForApi();
                receiveOrderSetting();
                break;

            case R.id.ticket_synchroni_settings_layout:
                RecordUtils.onEvent(mContext, R.string.remind_synchroni);
                // The ticket switch changes only the session flag and sends nothing to the server.
                ticketSynchroniSetting();
                break;
        }
    }

    /**
     * Sends all three push switches in one call. It runs before the toggle, so the tapped switch
     * is sent as its new state. Each switch not tapped is sent as 1 when on and 0 when off. The
     * session value is written right after this request, and onSuccess and onError change nothing, so
     * the response never rolls back the local switch.
     */
    private void settingForApi() {
        // 2 is sent only if currentBtn holds none of the three codes, because every case below
        // overwrites all three values.
        int action = 2;
        int order = 2;
        int recommend = 2;
        switch (currentBtn) {
            case ACTION: {
                // Example: if actions were on before the tap, action is sent as 0, while order and
                // recommend report their current states, such as 1 and 0.
                action = isAction ? 0 : 1;
                order = isReceiveOrder ? 1 : 0;
                recommend = isFavorable ? 1 : 0;
                break;
            }
            case OEDER: {
                order = isReceiveOrder ? 0 : 1;
                action = isAction ? 1 : 0;
                recommend = isFavorable ? 1 : 0;
                break;
            }
            case RECOMMEND: {
                recommend = isFavorable ? 0 : 1;
                action = isAction ? 1 : 0;
                order = isReceiveOrder ? 1 : 0;
                break;
            }
        }
        AppApi.updatePushSwitch(this, this, action, order, recommend);
    }

    private void favorableSetting() {
        // line1 and the time text are not touched here; they follow the new state only on the next
        // initBtn.
        isFavorable = !isFavorable;
        if (isFavorable) {
            swtichIv.setBackgroundResource(R.drawable.switch_on);
        } else {
            swtichIv.setBackgroundResource(R.drawable.switch_off);
        }
        mSession.setFavorable(isFavorable);
    }

    private void actionSetting() {
        isAction = !isAction;
        if (isAction) {
            action_switch.setBackgroundResource(R.drawable.switch_on);
        } else {
            action_switch.setBackgroundResource(R.drawable.switch_off);
        }
        mSession.setAction(isAction);
    }

    private void receiveOrderSetting() {
        isReceiveOrder = !isReceiveOrder;
        if (isReceiveOrder) {
            order_switch.setBackgroundResource(R.drawable.switch_on);
        } else {
            order_switch.setBackgroundResource(R.drawable.switch_off);
        }
        mSession.setReceiveOrder(isReceiveOrder);
    }

    private void ticketSynchroniSetting() {
        // The state comes from the session rather than a field, so the session is the only record
        // of this switch.
        boolean isTicketSynchroni = !mSession.isTicketSynchroni();
        if (isTicketSynchroni) {
            ticket_switch.setBackgroundResource(R.drawable.switch_on);
        } else {
            ticket_switch.setBackgroundResource(R.drawable.switch_off);
        }
        mSession.setTicketSynchroni(isTicketSynchroni);
    }

    /**
     * Starts the time picker without waiting for a result; onResume redraws this screen from the
     * session when it returns.
     */
    private void TimeSetting() {
        Intent intent = new Intent();
        intent.setClass(this, TimeWheelActivity.class);
        startActivity(intent);
    }


}
