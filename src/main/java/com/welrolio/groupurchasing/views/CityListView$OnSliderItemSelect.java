package com.welrolio.groupurchasing.views;

/**
 * Callback that receives the key of a letter picked on the slider.
 */
public interface CityListView$OnSliderItemSelect {
	public abstract void setOnSliderItemSelect(String key);
}
