// Stand-in for the Alipay mini SDK's IAlixPayCallback (AIDL): the callback a client registers with
// the pay service. Nothing here calls back through it.
package com.alipay.android.app.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAlixPayCallback extends IInterface {

    abstract class Stub extends Binder implements IAlixPayCallback {
        private static final String DESCRIPTOR = "com.alipay.android.app.pay.IAlixPayCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAlixPayCallback asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAlixPayCallback) {
                return (IAlixPayCallback) iin;
            }
            return new IAlixPayCallback() {
                @Override
                public IBinder asBinder() {
                    return obj;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
