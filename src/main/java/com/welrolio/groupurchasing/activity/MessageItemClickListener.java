/*
 * Row-click handler for the system-letter list, with two modes chosen by systemAdapter.editMode.
 * In edit mode a click flips the row's checkbox and keeps selectedCount, checkedStates and
 * selectedLetters in step, then refreshes the delete button. Otherwise it opens the letter's link
 * and marks it read in readStates.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.LetterList;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

    private MessageCenterActivity activity;

    MessageItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        RecordUtils.onEvent(activity, R.string.td_my_msg_center_userdetails);
        boolean isEdit = activity.systemAdapter.editMode;
        if (isEdit) {
            // The checkbox is looked up in the clicked row view, so its checked state is read from
            // the visible row.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.gp_message_delete);
            if (checkBox.isChecked()) {
                activity.selectedCount--;
                checkBox.setChecked(false);
                // Adapter data is indexed at position - 1: a click at list position 3 updates
                // checked state and selection for letter index 2.
                activity.systemAdapter.checkedStates.put(position - 1, false);
                activity.systemAdapter.selectedLetters.remove(activity.systemAdapter.getLetters().get(position - 1));
            } else {
                activity.selectedCount++;
                checkBox.setChecked(true);
                activity.systemAdapter.checkedStates.put(position - 1, true);
                activity.systemAdapter.selectedLetters.add(activity.systemAdapter.getLetters().get(position - 1));
            }

            // Gets the count after the change, e.g. 2 selected plus one tick gives 3.
            activity.updateDeleteButton(activity.selectedCount);

            activity.systemAdapter.notifyDataSetChanged();
        } else {
            // Guards the read: with 5 letters, position 5 reads index 4, while position 6 would
            // need index 5 and is skipped.
            if (activity.systemAdapter.letters != null && activity.systemAdapter.letters.size() > 0 && activity.systemAdapter.letters.size() > position - 1) {
                LetterList letter = activity.systemAdapter.letters.get(position - 1);
                activity.openLetterLink(letter);
                // Storing "1" under the letter id and notifying the adapter redraws the row in its
                // read state.
                activity.systemAdapter.readStates.put(letter.getId(), "1");
                activity.systemAdapter.notifyDataSetChanged();
            }
        }

    }

}
