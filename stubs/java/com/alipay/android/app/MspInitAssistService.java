// Stand-in for the Alipay mini SDK's MspInitAssistService: the bound service base whose subclass
// (MspInitAssistServiceImpl) makes the IAlixPay binder and is told when it is prepared, ready and
// released.
package com.alipay.android.app;

import android.content.Intent;
import android.os.IBinder;

import com.alipay.android.app.pay.channel.ChannelInfo;

public abstract class MspInitAssistService extends MspService {

    public abstract void onPrepare();

    public abstract void onReady();

    public abstract void onRelease();

    public abstract IBinder createBinder(MspService self);

    public abstract ChannelInfo getChannelInfo();

    @Override
    public void onCreate() {
        super.onCreate();
        onPrepare();
        onReady();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return createBinder(this);
    }

    @Override
    public void onDestroy() {
        onRelease();
        super.onDestroy();
    }
}
