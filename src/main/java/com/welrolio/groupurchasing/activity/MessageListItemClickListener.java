/*
 * Handles taps on the message center list and records an analytics event for each. In choice mode
 * a tap toggles the row's checkbox and keeps selectedCount, checkedStates and selectedLetters in
 * step, then updates the button text. Outside choice mode it opens the tapped letter's link and
 * marks it read.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.LetterList;
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * 消息列表的点击事件
 */
final class MessageListItemClickListener implements AdapterView.OnItemClickListener {

    private MessageCenterActivity activity;

    MessageListItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        RecordUtils.onEvent(activity, R.string.event_msg_list_click);
        if (activity.unreadAdapter.choiceMode) {// Choice
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            if (checkBox.isChecked()) {
                activity.selectedCount--;
                checkBox.setChecked(false);
                // The adapter index is position - 1, so a tap at list position 3 updates item 2 in
                // checkedStates and selectedLetters.
                activity.unreadAdapter.checkedStates.put(position - 1, false);
                activity.unreadAdapter.selectedLetters.remove(activity.unreadAdapter.getItems().get(position - 1));
            } else {
                activity.selectedCount++;
                checkBox.setChecked(true);
                activity.unreadAdapter.checkedStates.put(position - 1, true);
                activity.unreadAdapter.selectedLetters.add(activity.unreadAdapter.getItems().get(position - 1));
            }
            // The button text follows the new count; selecting a third row passes 3.
            activity.setChoiceBtnText(activity.selectedCount);
            activity.unreadAdapter.notifyDataSetChanged();
        } else if (activity.unreadAdapter.letters != null && activity.unreadAdapter.letters.size() > 0 && activity.unreadAdapter.letters.size() > position - 1) {
            LetterList letterList = activity.unreadAdapter.letters.get(position - 1);
            activity.openLetterLink(letterList);
            // Read state is keyed by the letter's id with the string "1", then the adapter is told
            // to redraw.
            activity.unreadAdapter.readStates.put(letterList.getId(), "1");
            activity.unreadAdapter.notifyDataSetChanged();
        }
    }
}
