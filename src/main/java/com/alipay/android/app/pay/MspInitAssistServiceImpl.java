package com.alipay.android.app.pay;

import android.os.IBinder;

import com.alipay.android.app.MspInitAssistService;
import com.alipay.android.app.MspService;
import com.alipay.android.app.pay.channel.ChannelInfo;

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
        return new MspInitAssistServiceImpl$AlixPaySdkServiceStub(self);
    }

    @Override
    public final ChannelInfo getChannelInfo() {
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
}
