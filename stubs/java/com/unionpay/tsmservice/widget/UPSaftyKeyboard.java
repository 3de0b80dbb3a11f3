// Stand-in for the UnionPay TSM SDK's safe keyboard (UPSaftyKeyboard): only the part that the first
// commit holds, the callback of its message handler (KeyboardCallback, first-commit code), with the
// listeners and editor index it reads. Drawing the keyboard and taking input are not rebuilt.
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UPSaftyKeyboard
{
  OnShowListener onShowListener;
  OnHideListener onHideListener;
  OnEditorChangedListener onEditorChangedListener;
  int editorIndex = -1;
  final Handler handler = new Handler(Looper.getMainLooper(), new KeyboardCallback(this));

  /** After the keyboard hides no editor is active. */
  private void onHidden()
  {
    editorIndex = -1;
  }

  public interface OnShowListener
  {
    void onShow();
  }

  public interface OnHideListener
  {
    void onHide();
  }

  public interface OnEditorChangedListener
  {
    void onEditorChanged(int index);
  }

  private static final class KeyboardCallback
    implements Handler.Callback
  {
    final UPSaftyKeyboard keyboard;

    KeyboardCallback(UPSaftyKeyboard keyboard)
    {
      this.keyboard = keyboard;
    }

    // 0: keyboard shown, 1: keyboard hidden, 2: active editor changed (index in arg1)
    @Override
    public final boolean handleMessage(Message msg)
    {
      boolean handled = true;
      switch (msg.what)
      {
      case 0:
        if (this.keyboard.onShowListener != null)
          this.keyboard.onShowListener.onShow();
        break;
      case 1:
        if (this.keyboard.onHideListener != null)
          this.keyboard.onHideListener.onHide();
        this.keyboard.onHidden();
        break;
      case 2:
        if (this.keyboard.onEditorChangedListener != null)
        {
          // The index is stored only when a listener is set, so without one editorIndex keeps its
          // previous value.
          this.keyboard.editorIndex = msg.arg1;
          this.keyboard.onEditorChangedListener.onEditorChanged(this.keyboard.editorIndex);
        }
        break;
      default:
        // Returning false lets the Handler pass unknown message codes on to its own handleMessage.
        handled = false;
        break;
      }
      return handled;
    }
  }
}
