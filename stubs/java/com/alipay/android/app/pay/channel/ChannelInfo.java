// Stand-in for the Alipay mini SDK's ChannelInfo: the base of the distribution-channel classes
// that MspInitAssistServiceImpl loads by name (GlobalConstant.channelName). No channel ships here.
package com.alipay.android.app.pay.channel;

public abstract class ChannelInfo {
}
