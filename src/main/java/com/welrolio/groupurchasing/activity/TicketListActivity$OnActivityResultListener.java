package com.welrolio.groupurchasing.activity;

import android.content.Intent;

/**
 * Receives a forwarded activity result with its request code, result code and data.
 */
public interface TicketListActivity$OnActivityResultListener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}
