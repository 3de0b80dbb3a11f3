package com.welrolio.groupurchasing.entity;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

public class APP implements Serializable {
	private static final long serialVersionUID = 1L;

	private String packageName;
	private android.graphics.drawable.Drawable icon;
	private String name;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public android.graphics.drawable.Drawable getIcon() {
		return icon;
	}

	public void setIcon(android.graphics.drawable.Drawable icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
