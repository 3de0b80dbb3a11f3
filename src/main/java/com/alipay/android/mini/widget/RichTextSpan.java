package com.alipay.android.mini.widget;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class RichTextSpan extends CharacterStyle implements ParcelableSpan, UpdateAppearance
{
	/**
	 * -1 marks "keep the paint's colour", so opaque white, whose int value is -1, cannot be
	 * applied through this span.
	 */
	private int color = -1;
	private float textSize;
	private String decoration;

	public RichTextSpan(int color, float textSize, String decoration) {
		this.color = color;
		this.textSize = textSize;
		this.decoration = decoration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getSpanTypeId() {
		return -100;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		if (this.color != -1)
			paint.setColor(this.color);
		// Sizes of zero or less leave the paint's text size unchanged.
		if (this.textSize > 0.0F)
			paint.setTextSize(this.textSize);
		// The decoration flag is added to the existing flag set. Only "line-through" and "underline"
		// are recognised; any other decoration leaves the flags as they are.
		if (TextUtils.equals(this.decoration, "line-through"))
			paint.setFlags(paint.getFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);
		else if (TextUtils.equals(this.decoration, "underline"))
			paint.setFlags(paint.getFlags() | TextPaint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	// Hidden members of ParcelableSpan on the current SDK.
	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
	}
}
