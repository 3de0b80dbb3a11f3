// Stand-in for the Alipay mini SDK's IAlixPay binder proxy: calls a remote IAlixPay.Stub through
// its IBinder with the Stub's transaction codes.
package com.alipay.android.app.pay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AlixPayProxy implements IAlixPay {
    private final IBinder remote;

    AlixPayProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends one call with the argument its transaction code reads. */
    private Parcel call(int code, String arg, IBinder binder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IAlixPay.Stub.DESCRIPTOR);
            if (code == IAlixPay.Stub.TRANSACTION_pay || code == IAlixPay.Stub.TRANSACTION_payWithURL
                    || code == IAlixPay.Stub.TRANSACTION_manager) {
                data.writeString(arg);
            }
            if (code == IAlixPay.Stub.TRANSACTION_registerCallback
                    || code == IAlixPay.Stub.TRANSACTION_unregisterCallback) {
                data.writeStrongBinder(binder);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private String callForString(int code, String arg) throws RemoteException {
        Parcel reply = call(code, arg, null);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    private boolean callForBoolean(int code, String arg) throws RemoteException {
        Parcel reply = call(code, arg, null);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String pay(String orderInfo) throws RemoteException {
        return callForString(IAlixPay.Stub.TRANSACTION_pay, orderInfo);
    }

    @Override
    public String payWithURL(String url) throws RemoteException {
        return callForString(IAlixPay.Stub.TRANSACTION_payWithURL, url);
    }

    @Override
    public boolean checkAccountIfExist() throws RemoteException {
        return callForBoolean(IAlixPay.Stub.TRANSACTION_checkAccountIfExist, null);
    }

    @Override
    public boolean manager(String url) throws RemoteException {
        return callForBoolean(IAlixPay.Stub.TRANSACTION_manager, url);
    }

    @Override
    public String loadTID() throws RemoteException {
        return callForString(IAlixPay.Stub.TRANSACTION_loadTID, null);
    }

    @Override
    public void registerCallback(IAlixPayCallback cb) throws RemoteException {
        call(IAlixPay.Stub.TRANSACTION_registerCallback, null, cb == null ? null : cb.asBinder()).recycle();
    }

    @Override
    public void unregisterCallback(IAlixPayCallback cb) throws RemoteException {
        call(IAlixPay.Stub.TRANSACTION_unregisterCallback, null, cb == null ? null : cb.asBinder()).recycle();
    }
}
