/*
 * Declares a Binder interface with seven payment calls and provides the service-side Stub that
 * decodes incoming transactions. A client turns an IBinder into an IAlixPay with asInterface. It
 * gets the implementation itself when that lives in the same process, or an AlixPayProxy wrapper
 * otherwise. For each listed code, onTransact checks the interface token and reads the arguments
 * from the data parcel in order. It then calls the implementation and writes a no-exception
 * marker, followed by any result, to the reply. Booleans travel as ints and callbacks as strong
 * binders.
 */
package com.alipay.android.app.pay;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {
  public boolean manager(String url) throws RemoteException;

  public boolean checkAccountIfExist() throws RemoteException;

  public String loadTID() throws RemoteException;

  public String pay(String orderInfo) throws RemoteException;

  public String payWithURL(String url) throws RemoteException;

  public void registerCallback(IAlixPayCallback cb) throws RemoteException;

  public void unregisterCallback(IAlixPayCallback cb) throws RemoteException;

  public abstract class Stub extends Binder implements IAlixPay {
    /**
     * Interface token that each caller writes first and that enforceInterface checks. Both sides
     * must use the same string.
     */
    static final String DESCRIPTOR = "com.alipay.android.app.pay.IAlixPay";

    /**
     * These codes are shared with the calling side, so renumbering only one side sends calls to
     * the wrong method.
     */
    static final int TRANSACTION_pay = 1;

    static final int TRANSACTION_payWithURL = 2;

    static final int TRANSACTION_checkAccountIfExist = 3;

    static final int TRANSACTION_manager = 4;

    static final int TRANSACTION_loadTID = 5;

    static final int TRANSACTION_registerCallback = 6;

    static final int TRANSACTION_unregisterCallback = 7;

    public Stub() {
      // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within the
      // same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IAlixPay asInterface(android.os.IBinder obj) {
      if (obj == null) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local hit returns the object directly, so no parceling takes place.
      if (((iin != null)) && (iin instanceof IAlixPay)) {
        return ((IAlixPay) iin);
      }
      return new AlixPayProxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        // The built-in query for the interface token is answered without an enforceInterface
        // check.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_pay: {
          // enforceInterface throws SecurityException when the caller's token differs from
          // DESCRIPTOR.
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.pay(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_payWithURL: {
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.payWithURL(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_checkAccountIfExist: {
          data.enforceInterface(DESCRIPTOR);
          boolean _result = this.checkAccountIfExist();
          reply.writeNoException();
          // True is written as 1 and false as 0, so the reading side must decode the value with
          // readInt.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_manager: {
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.manager(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_loadTID: {
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _result = this.loadTID();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_registerCallback: {
          data.enforceInterface(DESCRIPTOR);
          com.alipay.android.app.pay.IAlixPayCallback _arg0;
          // Turns the received binder back into a callback object before it is handed to
          // registerCallback.
          _arg0 = IAlixPayCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterCallback: {
          data.enforceInterface(DESCRIPTOR);
          com.alipay.android.app.pay.IAlixPayCallback _arg0;
          _arg0 = IAlixPayCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
      }
      // Codes not listed above fall back to Binder's own handling.
      return super.onTransact(code, data, reply, flags);
    }
  }
}
