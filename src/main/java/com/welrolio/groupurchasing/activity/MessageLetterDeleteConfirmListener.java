/*
 * Confirm button for deleting one unread-list letter: it closes the dialog, queues the letter in
 * unreadAdapter.selectedLetters and starts the delete.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.entity.LetterList;

final class MessageLetterDeleteConfirmListener implements View.OnClickListener {

    private MessageCenterActivity activity;

    private LetterList letter;

    MessageLetterDeleteConfirmListener(MessageCenterActivity activity, LetterList letter) {
        this.activity = activity;
        this.letter = letter;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.unreadAdapter.selectedLetters.add(letter);
        // The flag is set before deleteSelectedLetters runs, so it is already true during that
        // call.
        activity.unreadDeletePending = true;
        activity.deleteSelectedLetters();
    }
}
