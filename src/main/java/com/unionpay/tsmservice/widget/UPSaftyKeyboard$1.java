package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
  implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboard$1(UPSaftyKeyboard paramUPSaftyKeyboard)
  {
    this.keyboard = paramUPSaftyKeyboard;
  }

  // 0: keyboard shown, 1: keyboard hidden, 2: active editor changed (index in arg1)
  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    boolean bool = true;
    switch (paramMessage.what)
    {
    case 0:
      if (this.keyboard.onShowListener != null)
        this.keyboard.onShowListener.onShow();
      break;
    case 1:
      if (this.keyboard.onHideListener != null)
        this.keyboard.onHideListener.onHide();
      UPSaftyKeyboard.access$6800(this.keyboard);
      break;
    case 2:
      if (this.keyboard.onEditorChangedListener != null)
      {
        // The index is stored only when a listener is set, so without one editorIndex keeps its
        // previous value.
        this.keyboard.editorIndex = paramMessage.arg1;
        this.keyboard.onEditorChangedListener.onEditorChanged(this.keyboard.editorIndex);
      }
      break;
    default:
      // Returning false lets the Handler pass unknown message codes on to its own handleMessage.
      bool = false;
      break;
    }
    return bool;
  }
}
