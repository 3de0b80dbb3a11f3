/*
 * Watches the comment text box, flags the activity as edited on any change and shows how many
 * characters are left.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher
{
	private CommentActivityNew activity;
  
	CommentTextWatcher(CommentActivityNew activity)
	{
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s)
	{
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Set on every change, deletions included; nothing here sets it back to false.
		activity.edited = true;

		String wordNum = s.toString();
		int lenghtNum = wordNum.length();

		// characters left of the 300 allowed
		int i = 300 - lenghtNum;
		// For example, 280 characters shows 20; above 300 the number goes negative, since nothing
		// limits it.
		this.activity.countView.setText(i + ""); 
	}
}
