/*
 * Confirm button for deleting one system letter: it closes the dialog, queues the letter in
 * systemAdapter.selectedLetters and starts the delete.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.entity.LetterList;

final class MessageDeleteConfirmListener implements View.OnClickListener {

    private MessageCenterActivity activity;

    private LetterList letter;

    MessageDeleteConfirmListener(MessageCenterActivity activity, LetterList letter) {
        this.activity = activity;
        this.letter = letter;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.systemAdapter.selectedLetters.add(letter);
        // The flag is set before deleteSelectedLetters runs, so it is already true during that
        // call.
        activity.systemDeletePending = true;
        activity.deleteSelectedLetters();
    }
}
