// Stand-in for the Alipay mini SDK's key listener of its system dialogs: the back key is consumed,
// so the dialog closes only through its buttons.
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class ConsumeKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
