/*
 * Holds a package name, an icon Drawable and a display name for one app; after construction only
 * the icon and the name can be changed.
 */
package com.welrolio.groupurchasing.entity;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

public class APP {

	private String packageName;
	private Drawable icon;
	private String name;

	public String getPackageName() {
		return packageName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public APP(String packageName, Drawable icon, String name) {
		this.packageName = packageName;
		this.icon = icon;
		this.name = name;
	}

}
