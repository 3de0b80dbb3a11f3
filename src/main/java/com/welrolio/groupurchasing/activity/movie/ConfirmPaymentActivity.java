/*
 * Android screen whose creation only runs BaseActivity's setup, adding nothing of its own.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.os.Bundle;

import com.welrolio.groupurchasing.activity.BaseActivity;

public class ConfirmPaymentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android throws SuperNotCalledException if onCreate skips this call.
		super.onCreate(savedInstanceState);
	}
	
}
