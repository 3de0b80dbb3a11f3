package com.alipay.android.app.pay;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {
  public boolean manager(String url) throws RemoteException;

  public boolean checkAccountIfExist() throws RemoteException;

  public String loadTID() throws RemoteException;

  public String pay(String orderInfo) throws RemoteException;

  public String payWithURL(String url) throws RemoteException;

  public void registerCallback(IAlixPayCallback cb) throws RemoteException;

  public void unregisterCallback(IAlixPayCallback cb) throws RemoteException;
}
