/*
 * Plugs into the assist service framework. Its lifecycle hooks do nothing, createBinder hands out
 * an IAlixPay stub, and getChannelInfo loads a channel class by name. The stub holds the service
 * only weakly and forwards each call. Only checkAccountIfExist goes through the referenced
 * service; every other call goes to a static MspService method.
 */
package com.alipay.android.app.pay;

import android.os.IBinder;

import com.alipay.android.app.MspInitAssistService;
import com.alipay.android.app.MspService;
import com.alipay.android.app.pay.channel.ChannelInfo;

import java.lang.ref.WeakReference;

public class MspInitAssistServiceImpl extends MspInitAssistService {
    private ChannelInfo channelInfo;

    @Override
    public final void onPrepare() {

    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final IBinder createBinder(MspService self) {
        return new AlixPaySdkServiceStub(self);
    }

    @Override
    public final ChannelInfo getChannelInfo() {
        // Loaded lazily and cached. For a channelName of X, the class
        // com.alipay.android.app.pay.channel.X is built through its no-arg constructor. A missing
        // class, a failing constructor or a class that is not a ChannelInfo leaves the field null,
        // and the next call tries again.
        if (channelInfo == null) {
            try {
                channelInfo = (ChannelInfo) Class.forName(
                        "com.alipay.android.app.pay.channel." + GlobalConstant.channelName)
                        .newInstance();
            } catch (Exception e) {
                // no usable channel class: no channel info
            }
        }

        return channelInfo;
    }

    public static class AlixPaySdkServiceStub extends IAlixPay.Stub {

        /**
         * Weak, so the binder does not keep the service alive. checkAccountIfExist dereferences
         * get() directly, so the service must still be alive when that call arrives.
         */
        private WeakReference<MspService> serviceRef;

        public AlixPaySdkServiceStub(MspService service) {
            super();

            serviceRef = new WeakReference<MspService>(service);
        }

        @Override
        public boolean checkAccountIfExist() {
            return serviceRef.get().checkAccountIfExist();
        }

        @Override
        public String loadTID() {
            serviceRef.get();
            return MspService.loadTID();
        }

        @Override
        public boolean manager(String strInfo) {
            serviceRef.get();
            return MspService.manager(strInfo);
        }

        @Override
        public String pay(String strInfo) {
            serviceRef.get();
            return MspService.pay(strInfo);
        }

        @Override
        public String payWithURL(String url) {
            serviceRef.get();
            return MspService.payWithURL(url);
        }

        @Override
        public void registerCallback(IAlixPayCallback cb) {
            serviceRef.get();
            MspService.registerCallback(cb);
        }

        @Override
        public void unregisterCallback(IAlixPayCallback cb) {
            serviceRef.get();
            MspService.unregisterCallback();
        }
    }
}
