package com.welrolio.groupurchasing.adapter;

/**
 * Has no fields; instances carry no cached views.
 */
final class EmptyViewHolder {
	private EmptyViewHolder() {
	}

	// Package-level entry to the private constructor.
	EmptyViewHolder(byte marker) {
		this();
	}

}
