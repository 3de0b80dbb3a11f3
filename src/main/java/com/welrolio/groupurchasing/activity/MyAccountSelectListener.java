/*
 * Gender picker callback: it sends an update only when the choice differs from the shown text, and
 * it closes the dialog in either case.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.views.WelrolioSelectDialog;

final class MyAccountSelectListener implements WelrolioSelectDialog.OnSelectListener {

    private MyAccountActivity activity;

    private String[] options;

    MyAccountSelectListener(MyAccountActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onSelectClick(int pos) {
        // Sends a 1-based code: picking pos 0 sends "1" and pos 1 sends "2"; picking the value
        // already shown sends nothing.
        if (!activity.genderText.getText().toString().trim().equals("" + options[pos]))
            activity.updateGender("" + (pos + 1));
        activity.dialog.dismiss();
    }
}
