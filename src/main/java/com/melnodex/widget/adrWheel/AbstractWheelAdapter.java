/*
 * Base for wheel adapters that keeps a list of data-set observers and gives no view for empty
 * wheel slots. Subclasses supply the item views and the item count.
 */
package com.melnodex.widget.adrWheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract Wheel adapter.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	
	// Observers
	private List<DataSetObserver> observers;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getEmptyItemView(View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on the first registration. Unregistering before then does nothing,
		// and an observer registered twice is stored twice.
		if (observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}
}
