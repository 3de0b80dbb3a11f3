package com.alipay.android.app.pay;

import com.alipay.android.app.MspService;

import java.lang.ref.WeakReference;

public class MspInitAssistServiceImpl$AlixPaySdkServiceStub extends IAlixPay$Stub {

        private WeakReference<MspService> serviceRef;

        public MspInitAssistServiceImpl$AlixPaySdkServiceStub(MspService service) {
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
