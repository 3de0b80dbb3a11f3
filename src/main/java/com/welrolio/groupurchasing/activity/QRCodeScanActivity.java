/*
 * Scans QR codes from a camera preview and routes the decoded text. Buy codes start a purchase or
 * lottery request. Other links on the shop's own host are resolved by the server and shown in a
 * web view. Other http links are offered for opening in a browser, and anything else is offered
 * for copying. The camera follows the activity lifecycle: surfaceCreated or onResume opens the
 * driver and creates the capture handler, and onPause closes both and releases the beep player.
 * Replies from AppApi arrive in onSuccess and onError, which map each Action to an int code
 * through a lazily built table and act only on codes 89, 90, 118 and 127.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.google.zxing.Result;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsLottery;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.qrcode.camera.CameraManager;
import com.welrolio.groupurchasing.qrcode.decoding.CaptureActivityHandler;
import com.welrolio.groupurchasing.qrcode.decoding.InactivityTimer;
import com.welrolio.groupurchasing.qrcode.view.ViewfinderView;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the preview surface callback, the back button's click listener, the ApiRequestListener
 * for every request it starts (each AppApi call passes this), and the CaptureActivityHandler
 * callback. Login and phone binding run as child activities. onActivityResult then re-enters the
 * buy or lookup flow using the fields saved from the last scan.
 */
public class QRCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, ApiRequestListener, CaptureActivityHandler.Callback {
    /**
     * Passed to Vibrator.vibrate, which takes milliseconds, so each decode vibrates for 200 ms
     * when vibrate is set.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Created only by initCamera, and only after the camera driver opened while this is null.
     * onPause and onDestroy quit it synchronously and set it to null, so the next resume builds a
     * fresh one. While null, getHandler returns null and restartPreview skips the decode restart.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * 聚焦扫描框
     */
    private ViewfinderView viewfinderView;
    /**
     * 是否已经设置SurfaceHolder
     */
    private boolean hasSurface;
    /**
     * 是否响应震动
     */
    private boolean vibrate;
    /**
     * 需要播放扫描成功的声音
     */
    private boolean playBeep;
    /**
     * Built in onResume only when playBeep is true and this is null, then released and nulled in
     * onPause. It also stays null if the beep resource fails to load, which is why
     * handleDecodeResult checks it before start.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Wired in onCreate to reopen the preview and then finish, the same steps the dialog cancel
     * buttons take.
     */
    private Button actionButton;
    /**
     * Created in onCreate, told of each decode through onActivity, and shut down first in
     * onDestroy.
     */
    private InactivityTimer inactivityTimer;

    private ImageView backButton;
    private TextView titleView;

    /**
     * Cached flag for whether the session holds a user token. It is set in onCreate and refreshed
     * only in onActivityResult. handleBuyClick reads it to choose between sending the request now
     * and starting login first.
     */
    private boolean loggedIn = false;
    Dialog invalidResultDialog;
    /**
     * Dialog offering to open an http link that is outside the shop's host. It is rebuilt for each
     * such scan.
     */
    Dialog linkDialog;
    /**
     * Last decoded text. The dialog listeners, openLinkInBrowser and the request-10001 retry in
     * onActivityResult all read it, so it must still hold the scanned value when they run. Each
     * new decode overwrites it.
     */
    String resultText;
    /**
     * Cancel on the copy dialog: closes it, reopens the preview, and then leaves the screen
     * without copying.
     */
    private View.OnClickListener invalidResultCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            invalidResultDialog.dismiss();
            restartPreview();
            finish();
        }
    };
    /**
     * Confirm copies resultText through the clipboard service with the plain-text setText call,
     * then closes the dialog and leaves the screen.
     */
    private View.OnClickListener invalidResultConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(resultText);
            invalidResultDialog.dismiss();
            restartPreview();
            finish();
        }
    };

    /**
     * Cancel on the link dialog: nothing is opened, and the screen closes after the preview
     * restarts.
     */
    private View.OnClickListener linkDialogCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            linkDialog.dismiss();
            restartPreview();
            finish();
        }
    };
    /**
     * Confirm hands off to openLinkInBrowser. That method finishes on success and stays on the
     * scanner on failure, so there is no finish here.
     */
    private View.OnClickListener linkDialogConfirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            linkDialog.dismiss();
            openLinkInBrowser();
        }
    };

    /**
     * Taken from a buy code's gid, gt and fr query parameters. handleBuyClick rejects an empty
     * goodsId or a goodsType that fails Tools.isNull. referrer is forwarded unchecked as "fr" to
     * SubmitOrderActivity and may be null.
     */
    private String goodsId, goodsType, referrer;
    /**
     * Saved from the code-89 reply so the later code-90 reply can forward it along with the order
     * list.
     */
    private CheckBuy checkBuy;

    /**
     * A single listener instance shared by every MediaPlayer that onResume builds.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new ReplayOnCompletionListener();


    /**
     * Returns the view looked up in onCreate. It is null before onCreate runs.
     */
    public final ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Opens the camera on the given surface, then makes sure a capture handler exists. Both
     * IOException and RuntimeException show the same permission toast and return before the
     * handler is created, so a failed open leaves captureHandler null.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // 打开摄像头
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ShowMessage.showToast(this, "无法打开摄像头，请检查相机权限");
            return;
        } catch (RuntimeException e) {
            ShowMessage.showToast(this, "无法打开摄像头，请检查相机权限");
            return;
        }
        // Only builds a handler when none exists, so repeated calls from restartPreview reuse the
        // running one instead of stacking handlers.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    public final void handleDecodeResult(Result result) {
        // Resets the inactivity timer on every successful decode.
        inactivityTimer.onActivity();
        // The beep needs both the ringer-mode check from onResume and a player that loaded its
        // resource.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }

        resultText = result.getText();
        // Clears any progress dialog still showing before a new flow possibly shows its own.
        ShowProgressDialog.dismiss();
        if (resultText.startsWith("http://")) {
            // The buy prefix is tested before the general host prefix because it starts with that
            // prefix. With the order swapped, buy codes would go to the server lookup instead of
            // the purchase flow.
            if (resultText.startsWith("http://m.groupbuy.example/exect.php?btype=1")) {
                // getQueryParameter returns null for an absent key. If parsing throws, the
                // exception is only logged, the fields keep what they already held, and
                // handleBuyClick's checks then decide whether to continue.
                try {
                    Uri uri = Uri.parse(resultText);
                    goodsId = uri.getQueryParameter("gid");
                    goodsType = uri.getQueryParameter("gt");
                    referrer = uri.getQueryParameter("fr");
                } catch (Exception e) {
                    LogUtils.d("QRCodeScanActivity:" + e.getMessage());
                }
                handleBuyClick();
            } else if (resultText.startsWith("http://m.groupbuy.example")) {
                // The lookup reply comes back as code 118. onSuccess may show server content in a
                // web view, while onError may ask for login on error 310 or fall back to the
                // browser.
                ShowProgressDialog.showLoading(this, "处理中,请稍候");
                AppApi.getQrcodeUrl(this, this, resultText);
            } else {
                // Arguments are title, message built from resultText, cancel label, confirm label,
                // then the cancel and confirm listeners.
                linkDialog = new WelrolioMultiDialogRound(this, getString(R.string.qrcode_result_title),
                        getString(R.string.qrcode_open_link, resultText), getString(R.string.qrcode_cancel),
                        getString(R.string.qrcode_confirm), linkDialogCancelListener, linkDialogConfirmListener);
                linkDialog.show();
            }
        } else {
            // Same dialog layout as the link dialog, with a message that offers to copy the text
            // and the copy-specific listeners.
            invalidResultDialog = new WelrolioMultiDialogRound(this, getString(R.string.qrcode_result_title),
                    getString(R.string.qrcode_copy_text, resultText), getString(R.string.qrcode_cancel),
                    getString(R.string.qrcode_confirm), invalidResultCancelListener, invalidResultConfirmListener);
            invalidResultDialog.show();
        }
    }

    /**
     * Reopens the camera on the preview surface and, if a handler exists after that, asks it to
     * resume preview and decoding. Almost every flow calls this before finishing or after an
     * error, so scanning continues if the screen stays up.
     */
    final void restartPreview() {
        initCamera(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    /**
     * 打开链接
     */
    private void openLinkInBrowser() {
        // Opens resultText with whatever app handles ACTION_VIEW. If that throws, for example when
        // no app can handle the URI, a message is shown and the preview restarts so scanning can
        // continue.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultText));
            startActivity(intent);
            // After startActivity returns, scanning restarts and the screen closes. In the catch
            // path finish is skipped, so the user stays on the scanner.
            restartPreview();
            finish();
        } catch (Exception e) {
            ShowMessage.showToast(this, "无法打开链接");
            restartPreview();
        }
    }

    /**
     * Returns null before the camera first opens, after onPause, and whenever initCamera failed.
     */
    public final Handler getHandler() {
        return captureHandler;
    }

    /**
     * Forwards the redraw request to the viewfinder view found in onCreate.
     */
    public final void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Starts the purchase for a scanned buy code. Type "3" needs a logged-in user and goes through
     * the lottery request. Type "2" needs a logged-in user and goes through the check-buy request.
     * Any other type goes straight to check-buy without login. With no network, or with goodsType
     * failing Tools.isNull or goodsId empty, a toast is shown and scanning resumes.
     */
    private void handleBuyClick() {
        // 判断网络
        if (!AppUtils.isNetworkAvailable(this)) {
            // Each early exit restarts the preview, so a rejected buy code leaves the scanner
            // running rather than stuck.
            ShowMessage.showToast(this, getString(R.string.qrcode_no_network));
            restartPreview();
            return;
        }
        if (Tools.isNull(goodsType)) {
            ShowMessage.showToast(this, "商品类型获取失败");
            restartPreview();
            return;
        }
        if (TextUtils.isEmpty(goodsId)) {
            ShowMessage.showToast(this, "商品编号获取失败");
            restartPreview();
            return;
        }
        // Lottery path: when logged in, the phone bound to the session is passed on.
        // bindPhoneAndBuy sends the user to phone binding first if that number is empty.
        if ("3".equals(goodsType)) {
            RecordUtils.onEvent(this, R.string.td_qrcode_lottery);
            // 如果用户已经登陆，就直接请求
            if (loggedIn) {
                // A progress dialog with an empty message goes up before the request. onSuccess
                // and onError dismiss it on the handled codes.
                ShowProgressDialog.show(this, "");
                bindPhoneAndBuy(mSession.getBindPhone());
            } else {
                startLoginForResult(goodsType);
            }
        } else if ("2".equals(goodsType)) {
            // Buy-now path. It has the same login gate as the lottery path but goes to
            // requestScanBuy, so the check-buy request carries the session uid.
            RecordUtils.onEvent(this, R.string.td_qrcode_buy);
            if (loggedIn) {
                ShowProgressDialog.show(this, "");
                requestScanBuy();
            } else {
                startLoginForResult(goodsType);
            }
        } else {
            // Any other type value sends the check-buy request without a login check.
            // requestScanBuy then omits uid when the session has none.
            RecordUtils.onEvent(this, R.string.td_qrcode_buy);
            ShowProgressDialog.show(this, "");
            requestScanBuy();
        }
    }

    /**
     * Builds the check-buy request: city_id from the session, uid only when non-empty, goods_id
     * from the scan, and is_scan 1. The reply is handled under code 89 in onSuccess and onError.
     */
    private void requestScanBuy() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("city_id", mSession.getCityId());
        if (!TextUtils.isEmpty(mSession.getUid())) {
            map.put("uid", mSession.getUid());
        }
        map.put("goods_id", goodsId);
        // Always 1 from this screen. The same flag is passed as is_scan to SubmitOrderActivity in
        // both success paths.
        map.put("is_scan", 1);
        AppApi.checkBuy(mContext, this, map);
    }

    /**
     * Joins the lottery with a phone number, or gets one first. An empty number opens
     * BindNumberOfNewAccountActivity with request code 30. When that screen returns with result
     * code 30, onActivityResult reads its "phone" extra and calls this method again.
     */
    private void bindPhoneAndBuy(String number) {
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getString(R.string.qrcode_no_network));
            restartPreview();
            return;
        }
        // A missing session uid is sent as an empty string rather than null.
        String uid = TextUtils.isEmpty(mSession.getUid()) ? "" : mSession.getUid();
        if (TextUtils.isEmpty(number)) {
            Intent intent = new Intent(this, BindNumberOfNewAccountActivity.class);
            intent.putExtra("extra_from", "extra_from_goods_detail");
            startActivityForResult(intent, 30);
        } else {
            // Sends goods id, uid and phone, with this activity as the listener for the reply.
            AppApi.joinLottery(this, this, goodsId, uid, number);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            // Refreshes the cached login flag from the session token. If the user backed out
            // without logging in, nothing is retried and the scanner stays as it was.
            if(TextUtils.isEmpty(mSession.getUserToken())) {
                loggedIn = false;
            } else {
                loggedIn = true;
            }
            if(loggedIn){
                ShowProgressDialog.showLoading(this, "处理中,请稍候");
                // Re-sends the same resultText lookup, so the field must still hold the scanned
                // URL at this point.
                AppApi.getQrcodeUrl(this, this, resultText);
            }
        } else {
            // This branch checks resultCode, not requestCode, so whichever child returns 60, 20 or
            // 30 takes these paths.
            switch (resultCode) {
                case 60:
                case 20:
                    // Retries only if the token is now set. Setting loggedIn first makes
                    // handleBuyClick take the request path instead of reopening login.
                    if (!TextUtils.isEmpty(mSession.getUserToken())) {
                        loggedIn = true;
                        handleBuyClick();
                    }
                    break;
                case 30:
                    // The bound number comes back under the "phone" extra. Passing it to
                    // bindPhoneAndBuy joins the lottery, or reopens binding if the number is still
                    // empty.
                    String number = data.getStringExtra("phone");
                    bindPhoneAndBuy(number);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Opens LoginActivity tagged by goods type. Type "3" uses the lottery flag and request 60, and
     * any other type uses the buy-now flag and request 20.
     */
    private void startLoginForResult(String goodsType) {
        if ("3".equals(goodsType)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("extra_from", "flag_goods_lottery");
            startActivityForResult(intent, 60);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("extra_from", "flag_buy_right_now");
            startActivityForResult(intent, 20);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        // Sets up the views, the camera manager and the timer. Opening the camera is left to
        // surfaceCreated or onResume.
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);

        titleView = (TextView) findViewById(R.id.top_title_tv);
        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        backButton.setImageResource(R.drawable.icon_branch);
        String titleStr = getString(R.string.qrcode_scan_title);
        titleView.setText(titleStr);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);


        actionButton = (Button) findViewById(R.id.scan_action_btn);
        // Login state is read once here. Later session changes are picked up when a login started
        // from this screen returns.
        if(TextUtils.isEmpty(mSession.getUserToken())) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }

        // 摄像头管理类初始化
        CameraManager.init(getApplication());

        // Starting false makes the first onResume register the surface callback and wait for
        // surfaceCreated instead of opening the camera on a surface that is not ready.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartPreview();
                finish();
            }
        });

        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
        // Any exception is swallowed so destroy completes. If quitSynchronously throws,
        // closeDriver is skipped.
        try {
            if (captureHandler != null) {
                captureHandler.quitSynchronously();
                captureHandler = null;
            }
            CameraManager.get().closeDriver();
        } catch (Exception e) {

        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With a surviving surface the camera reopens at once. Otherwise surfaceCreated will call
        // initCamera once the surface exists.
        if (hasSurface) {
            // 激活摄像头
            initCamera(surfaceHolder);
        } else {
            // 初始化SurfaceHolder
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces were required for camera preview on older Android versions;
            // newer versions ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // The beep plays only in normal ringer mode, and this is checked again on every resume.
        // The player is built on resume and released in onPause.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        if (playBeep && mediaPlayer == null) {
            // Makes the hardware volume keys adjust the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            // The raw resource is opened as a descriptor with offset and length, and that range is
            // passed to setDataSource.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays the beep at one tenth volume on both channels.
                mediaPlayer.setVolume(0.1f, 0.1f);
                // prepare runs synchronously. On IOException the descriptor is closed, the player
                // is released and set to null, and decodes then go silent.
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                try {
                    file.close();
                } catch (IOException e) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // Always true once resumed, so every decode vibrates; before the first resume it is false.
        vibrate = true;
    }

    /**
     * Shared cache of the Action-to-code table. It is null until getActionCodeMap first runs.
     */
    private static int[] actionCodes;

    @Override
    public void onError(AppApi.Action what, Object result) {
        switch (getActionCodeMap()[what.ordinal()]) {
            case 118:
                if (result instanceof ResponseErrorMessage) {
                    ShowProgressDialog.dismiss();
                    ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) result;
                    // Error 310 opens login with request 10001. When it returns, onActivityResult
                    // retries the lookup if a token is now present. The server message, if any, is
                    // shown as well.
                    if (responseErrorMessage.getCode() == 310) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent, 10001);
                        if (!TextUtils.isEmpty(responseErrorMessage.getMessage())) {
                            ShowMessage.showToast(QRCodeScanActivity.this, responseErrorMessage.getMessage());
                        }
                    }else if(responseErrorMessage.getCode() == 14){
                        // Error 14 shows the server message, or a fixed "user not found" text when
                        // the message is null or empty.
                        if(responseErrorMessage.getMessage() == null || "".equals(responseErrorMessage.getMessage())){
                            ShowMessage.showToast(QRCodeScanActivity.this, "用户不存在");
                        }else{
                            ShowMessage.showToast(QRCodeScanActivity.this, responseErrorMessage.getMessage());
                        }
                    }else {
                        // Any other server error falls back to opening the scanned URL directly.
                        openLinkInBrowser();
                    }
                    // Runs after every ResponseErrorMessage branch, including after opening login
                    // or the browser, so the scanner is ready if the user comes back.
                    restartPreview();
                } else {
                    ShowProgressDialog.dismiss();
                    // A failure without a ResponseErrorMessage, such as a non-message result, also
                    // falls back to the browser.
                    openLinkInBrowser();
                }
                return;
            case 89: // AppApi.Action.GOODS_DETAIL_CHECK_BUY_JSON
                // A check-buy failure shows the server message when there is one, then resumes
                // scanning.
                ShowProgressDialog.dismiss();
                if (result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) result;
                    ShowMessage.showToast(this, responseErrorMessage.getMessage());
                }
                restartPreview();
                return;
            case 90:
                // Order-info failure (code 90), handled the same way as check-buy.
                ShowProgressDialog.dismiss();
                if (result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) result;
                    ShowMessage.showToast(this, responseErrorMessage.getMessage());
                }
                restartPreview();
                return;
            // Lottery failure. Codes 45 and 44 leave for LotteryDetailActivity with the scanned
            // goods id, code 0 shows the message, and other codes only restart scanning.
            case 127:
                ShowProgressDialog.dismiss();
                if (result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) result;
                    int errorCode = responseErrorMessage.getCode();
                    if (45 == errorCode
                            || 44 == errorCode) {
                        Intent intent = new Intent(this, LotteryDetailActivity.class);
                        intent.putExtra("goods_id", goodsId);
                        intent.putExtra("extra_from", "extra_from_goodsdescription");
                        startActivityForResult(intent, 50);
                        finish();
                    } else if (errorCode == 0) {
                        ShowMessage.showToast(this, responseErrorMessage.getMessage());
                    }

                }
                restartPreview();
                return;

        }
    }

    /**
     * Builds, once, an array indexed by Action.ordinal() holding a fixed code per action, so
     * onSuccess and onError can switch on plain ints. Slots not listed stay 0. Example:
     * Action.LOTTERY_JSON's slot holds 127, so a lottery reply reaches case 127.
     */
    static private int[] getActionCodeMap() {
        int[] tmp = actionCodes;
        // A null cache means the first call. The table is filled in the local array and published
        // only after every entry is written.
        if (tmp == null) {
            tmp = new int[Action.values().length];
            // Each entry is guarded separately. If a listed constant is missing from the Action
            // enum at runtime, the NoSuchFieldError is caught, that slot stays 0, and the
            // remaining entries still fill.
            try {
                tmp[Action.ACTION_UPGRADEDOWN.ordinal()] = 126;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.ACTION_UPGRADE_JSON.ordinal()] = 125;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.ADDRESS_LIST_JSON.ordinal()] = 50;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.ADD_ADDRESS_JSON.ordinal()] = 48;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.APNS_HOME_JSON.ordinal()] = 144;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.APNS_OPENMSG_JSON.ordinal()] = 110;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.APNS_UPLOADDEVICE_JSON.ordinal()] = 107;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.AREA_NUM_JSON.ordinal()] = 19;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.BANK_LIST_JSON.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.BIND_PHONE_NUMBER_JSON.ordinal()] = 103;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.CATEGORY_NUM_JSON.ordinal()] = 18;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.CHECK_IMGCODE_JSON.ordinal()] = 169;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.CLEAR_REPLY_JSON.ordinal()] = 159;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.CODE_CONFIRM_JSON.ordinal()] = 139;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.CODE_DELAY_CONFIRM_JSON.ordinal()] = 140;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.COMMENT_ADD_COMMENT_JSON.ordinal()] = 148;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.COMMENT_DEL_IMG_JSON.ordinal()] = 150;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.COMMENT_EDIT_COMMENT_JSON.ordinal()] = 149;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.COMMENT_JSON.ordinal()] = 117;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.COMMENT_UPLOAD_IMG_JSON.ordinal()] = 146;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.COMPLETE_ACCOUNT_JSON.ordinal()] = 160;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.COUPON_LIST_JSON.ordinal()] = 99;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.COUPON_RECHARGE_JSON.ordinal()] = 109;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.CUSTOM_GOODS_JSON.ordinal()] = 105;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.DELETE_ADDRESS_JSON.ordinal()] = 49;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.DELETE_PAIDORDER_JSON.ordinal()] = 116;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.DEL_LETTER_JSON.ordinal()] = 108;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.DEL_SYSTEM_LETTER_JSON.ordinal()] = 166;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.DOWNLOAD_THEME_IMG.ordinal()] = 154;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.EPURES_MY_JSON.ordinal()] = 111;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.EPURES_REDORDS_JSON.ordinal()] = 112;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_ALI_USERINFO_JSON.ordinal()] = 158;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_CINEMA_LIST_JSON.ordinal()] = 26;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_CODELIST_JSON.ordinal()] = 55;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_COLLECTION_LIST_JSON.ordinal()] = 96;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_COMMENT_INFO_JSON.ordinal()] = 145;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_DISTRICT_JSON.ordinal()] = 25;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_FEED_REPLY_JSON.ordinal()] = 71;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_FLOOR_ADVERT_JSON.ordinal()] = 147;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_GOODSATTRIBUTE_GOODSFD_JSON.ordinal()] = 94;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_GOODS_DETAIL_JSON.ordinal()] = 74;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_HOME_TAB_JSON.ordinal()] = 171;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_HOT_WORDS_JSON.ordinal()] = 72;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_LETTER_LIST_JSON.ordinal()] = 106;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_MC_JSON.ordinal()] = 101;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_PROFILE_JSON.ordinal()] = 56;
            } catch (NoSuchFieldError e) {
            }
            try {
                // Code 118 is the QR URL lookup started from handleDecodeResult and retried after
                // login.
                tmp[Action.GET_QRCODE_URL_JSON.ordinal()] = 118;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_RECOMMEND_LIST_JSON.ordinal()] = 100;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SEC_KILL_GOODS_JSON.ordinal()] = 153;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SELECTORS.ordinal()] = 20;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SHOPPING_BANNER_JSON.ordinal()] = 22;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SHOP_COMMENT_JSON.ordinal()] = 163;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SHOP_COMMENT_LIST_JSON.ordinal()] = 164;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SHOP_GOODSVOUCHER_JSON.ordinal()] = 162;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SHOP_INFO_JSON.ordinal()] = 161;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SHOP_WIFI_INFO_JSON.ordinal()] = 120;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SUGGEST_WORDS_JSON.ordinal()] = 73;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_SYSTEM_LIST_JSON.ordinal()] = 165;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_THANKID_JSON.ordinal()] = 168;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_TRAVEL_LIST_JSON.ordinal()] = 21;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_UNREAD_LETTER_COUNT_JSON.ordinal()] = 167;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_UPDATE_DATA_JSON.ordinal()] = 91;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_USERS_GENERDISPLAY_JSON.ordinal()] = 170;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_USER_INFO.ordinal()] = 172;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_WITHDRAWABLE_JSON.ordinal()] = 173;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_WX_TOKEN_JSON.ordinal()] = 156;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GET_WX_USERINFO_JSON.ordinal()] = 157;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_ADD_COLLECTION_JSON.ordinal()] = 85;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_AROUND_JSON.ordinal()] = 104;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_BUYOTHERGOODS_JSON.ordinal()] = 130;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_CANCEL_COLLECTION_JSON.ordinal()] = 86;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_COMMNET_LIST_JSON.ordinal()] = 87;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_DESCRIPTION_JSON.ordinal()] = 14;
            } catch (NoSuchFieldError e) {
            }
            try {
                // Code 89 is the check-buy reply to requestScanBuy.
                tmp[Action.GOODS_DETAIL_CHECK_BUY_JSON.ordinal()] = 89;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_DETAIL_JSON.ordinal()] = 83;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_DETAIL_REFRESH_JSON.ordinal()] = 88;
            } catch (NoSuchFieldError e) {
            }
            try {
                // Code 90 is the order-info reply requested from the code-89 success path.
                tmp[Action.GOODS_GET_ORDER_INFO_JSON.ordinal()] = 90;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_JSON.ordinal()] = 23;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_NEW_JSON.ordinal()] = 24;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_SHOP_GOODS_JSON.ordinal()] = 97;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GOODS_SIMILAR_JSON.ordinal()] = 82;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.GRID_VIEW.ordinal()] = 15;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.H5_NEWWIN_JSON.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.HOME_GET_BANNER_JSON.ordinal()] = 63;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.HOME_GET_CATEGORY_JSON.ordinal()] = 64;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.HOME_GET_SUPERRECOMMEND_JSON.ordinal()] = 65;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.WELROLIO_ACTIVITIES_JSON.ordinal()] = 135;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LAUCH_CONFIGURATION_JSON.ordinal()] = 134;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LETTER_NEW_JSON.ordinal()] = 123;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LOCATION.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LOCATION_ADDGRESS.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LOCATION_CITY_JSON.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LOGIN_LOGOUT_JSON.ordinal()] = 131;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LOTTERY_JOIN_JSON.ordinal()] = 95;
            } catch (NoSuchFieldError e) {
            }
            try {
                // Code 127 is the lottery reply handled in both onSuccess and onError.
                tmp[Action.LOTTERY_JSON.ordinal()] = 127;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LOTTERY_TOCKET_JSON.ordinal()] = 80;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.LOTTERY_WIN_JSON.ordinal()] = 81;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MODIFY_ADDRESS_JSON.ordinal()] = 51;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_CREAE_ORDER_JSON.ordinal()] = 39;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_CINEMAS_BY_FILM_JSON.ordinal()] = 36;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_CINEMAS_SALED_SEATS_JSON.ordinal()] = 38;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_CINEMAS_SEATS_JSON.ordinal()] = 37;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_CINEMA_JSON.ordinal()] = 27;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_CINEMA_RECOMMEND_JSON.ordinal()] = 29;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_FILMS_BY_CINEMA_ID_JSON.ordinal()] = 32;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_FILM_COMMENTS_JSON.ordinal()] = 42;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_FILM_DETAIL_JSON.ordinal()] = 33;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_FILM_NUM_AND_PRICE_JSON.ordinal()] = 41;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_FILM_ORDER_DETAIL_JSON.ordinal()] = 43;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_FILM_ORDER_LIST.ordinal()] = 44;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_GROUP_GOODS_JSON.ordinal()] = 40;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_HOT_SCREEN_FILM_JSON.ordinal()] = 34;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_WELROLIO_COUPON_DETAIL_JSON.ordinal()] = 45;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_RECENTLY_CINEMA_JSON.ordinal()] = 28;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON.ordinal()] = 30;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_TICKET_STATUE_JSON.ordinal()] = 46;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON.ordinal()] = 31;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.MOVIE_GET_WILL_SCREEN_FILM_JSON.ordinal()] = 35;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.NETWORK_FAILED.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.ORDER_CANCEL_ORDER_JSON.ordinal()] = 114;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.ORDER_DETAILS_JSON.ordinal()] = 115;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.ORDER_ORDERLIST_JSON.ordinal()] = 113;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PAY_FORM.ordinal()] = 13;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PAY_GET_PAY_WAYS_JSON.ordinal()] = 92;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PAY_PAYMENT_LOG_JSON.ordinal()] = 155;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PAY_PAYMENT_PAY_JSON.ordinal()] = 93;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PAY_STATUS_JSON.ordinal()] = 129;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PHONE_NUM_VERIFY_JSON.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PHONE_PUT_VERIFY_JSON.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.POST_HEART_INFO.ordinal()] = 143;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PUSH_SHOPINFONEW_JSON.ordinal()] = 128;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PUSH_SHOP_INFO_JSON.ordinal()] = 124;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.PUSH_SWITCH__JSON.ordinal()] = 84;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.REGISTER_CHECKCODE_JSON.ordinal()] = 68;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.REGISTER_GET_CHECKCODE_JSON.ordinal()] = 67;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.REGISTER_MOBILE_CHECK_JSON.ordinal()] = 66;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.REGISTER_MOBILE_JSON.ordinal()] = 69;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SAVE_FEED_REPLY_JSON.ordinal()] = 70;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SEARCH_JSON.ordinal()] = 75;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SELF_CHECK_COUPON_JSON.ordinal()] = 132;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SELF_TEST_CODES_JSON.ordinal()] = 119;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SEND_CODE_USER_JSON.ordinal()] = 54;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SEND_NEW_VER_CODE_JSON.ordinal()] = 102;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SET_PCCODE_JSON.ordinal()] = 53;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SHAKE_ADVERT_ADDCHANCE_JSON.ordinal()] = 138;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SHAKE_ADVERT_REQUEST_JSON.ordinal()] = 137;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SHAKE_REQUEST_JSON.ordinal()] = 136;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SHOP_SHOPADDRESS_JSON.ordinal()] = 98;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SUM_CACHE_SIZE.ordinal()] = 47;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.SWITCH_CITY_JSON.ordinal()] = 16;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.TEST_1.ordinal()] = 12;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.TEST_JSON.ordinal()] = 11;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.THEME_CONTENT_JSON.ordinal()] = 79;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.TODAY_RECOMMEDN_JSON.ordinal()] = 142;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.TRADE_REFUND_REFUND_CHECK_JSON.ordinal()] = 121;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.TRADE_REFUND_REFUND_INFO_JSON.ordinal()] = 122;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.UPDATE_DATA_JSON.ordinal()] = 17;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.UPDATE_PWD_JSON.ordinal()] = 52;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.UPLOAD_DEBUG_ERROR.ordinal()] = 141;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_ADDRESS_ADD_NEAR_JSON.ordinal()] = 77;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_ADDRESS_DEL_ADDRESS_JSON.ordinal()] = 78;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_ADDRESS_NEAR_ADDRESS_JSON.ordinal()] = 76;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_ADD_BANKINFO_JSON.ordinal()] = 10;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_BANKINFO_JSON.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_BIND_LOGIN_JSON.ordinal()] = 61;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_DELIVERY_JSON.ordinal()] = 133;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_FIND_PWD.ordinal()] = 58;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_LOGIN_JSON.ordinal()] = 57;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_QUICK_LOGIN_GET_CHECKCODE_JSON.ordinal()] = 59;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_QUICK_LOGIN_JSON.ordinal()] = 60;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_SETTING_JSON.ordinal()] = 151;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_UNION_LOGIN_JSON.ordinal()] = 62;
            } catch (NoSuchFieldError e) {
            }
            try {
                tmp[Action.USER_UPLOAD_IMG_JSON.ordinal()] = 152;
            } catch (NoSuchFieldError e) {
            }
            // Stored last, so a reader sees either null or a fully filled table.
            actionCodes = tmp;
        }
        return tmp;
    }

    @Override
    public void onSuccess(AppApi.Action what, Object result) {
        switch (getActionCodeMap()[what.ordinal()]) {
            // Check-buy success. It goes straight to order submission or first fetches order
            // details for the returned trade number.
            case 89: // AppApi.Action.GOODS_DETAIL_CHECK_BUY_JSON
                if (result instanceof CheckBuy) {
                    checkBuy = (CheckBuy) result;
                    String tradeNo = checkBuy.getTrade_no();
                    List<GoodsAttribute> list = checkBuy.getGoods_info();
                    // With no trade number or a null goods list there is nothing to look up, so
                    // SubmitOrderActivity opens with only the CheckBuy, the referrer and is_scan
                    // 1, and bid is explicitly null.
                    if (TextUtils.isEmpty(tradeNo) || list == null) {
                        ShowProgressDialog.dismiss();
                        Intent intent = new Intent(this, SubmitOrderActivity.class);
                        intent.putExtra("check_buy_extra", checkBuy);
                        intent.putExtra("fr", referrer);
                        intent.putExtra("bid", (String)null);
                        intent.putExtra("is_scan",1);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    // Otherwise the trade number and session uid are sent to the order-info
                    // request. Its reply arrives as code 90, and checkBuy is kept in the field for
                    // that step.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("trade_no", tradeNo);
                    map.put("uid", mSession.getUid());
                    AppApi.getOrderInfo(mContext, this, map);
                }
                return;
            case 90:
                // Order-info success. It opens SubmitOrderActivity with the order list, the
                // CheckBuy saved at code 89, the referrer and is_scan 1, then closes the scanner.
                if (result instanceof List) {
                    ArrayList<OrderInfo> orderInfos = (ArrayList<OrderInfo>) result;
                    ShowProgressDialog.dismiss();
                    Intent intent = new Intent(this, SubmitOrderActivity.class);
                    intent.putExtra("order_info_extra", orderInfos);
                    intent.putExtra("check_buy_extra", checkBuy);
                    intent.putExtra("fr", referrer);
                    intent.putExtra("bid", (String)null);
                    intent.putExtra("is_scan",1);
                    // A trade number is preselected only for a single order. Example: one
                    // OrderInfo passes its trade number as trade_no_extra, while two orders pass
                    // none and leave the choice to the next screen.
                    if(orderInfos != null && orderInfos.size() == 1){
                        intent.putExtra("trade_no_extra", orderInfos.get(0).getTradeNo());
                    }
                    startActivity(intent);
                    finish();
                }
                return;
            // QR lookup success. Server content is shown in WebViewActivity; otherwise the scanned
            // URL is opened in the browser.
            case 118: // AppApi.Action.GET_QRCODE_URL_JSON
                ShowProgressDialog.dismiss();
                if (result instanceof Response) {
                    Response response = (Response) result;
                    // Only ret "10000" with a non-null result counts as content. Any other ret, or
                    // a null result, opens the scanned URL directly.
                    if ("10000".equals(response.getRet()) && response.getResult() != null) {
                        try {
                            // The result object is shown as its toString text. An empty string
                            // means no server content, so the browser path is taken.
                            String content = response.getResult().toString();
                            if (!TextUtils.isEmpty(content)) {
                                Intent intent = new Intent(this, WebViewActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("title", "扫码结果");
                                intent.putExtra("content", content);
                                startActivity(intent);
                                restartPreview();
                                finish();
                            } else {
                                openLinkInBrowser();
                            }
                        } catch (Exception e) {
                            // An exception here is only logged. The progress dialog is already
                            // gone, but the preview is not restarted.
                            LogUtils.e("QRCodeScanActivity error->" + e.getMessage());
                        }

                    } else {
                        openLinkInBrowser();
                    }
                } else {
                    openLinkInBrowser();
                }
                return;
            case 127: // AppApi.Action.LOTTERY_JSON
                // Lottery success. LotterySucceedlActivity opens with the GoodsLottery and a
                // goods-description source tag, then the scanner closes.
                if (result instanceof GoodsLottery) {
                    if (result instanceof GoodsLottery) {
                        GoodsLottery lottery = (GoodsLottery) result;
                        Intent intent = new Intent(this, LotterySucceedlActivity.class);
                        intent.putExtra("goodsLottery", lottery);
                        intent.putExtra("extra_from", "extra_from_goodsdescription");
                        startActivityForResult(intent, 50);
                        finish();
                    }

                }
                return;
        }

    }

}
