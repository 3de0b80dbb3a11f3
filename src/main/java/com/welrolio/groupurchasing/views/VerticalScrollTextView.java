/*
 * A TextView that paints its lines scrolling upward in an endless loop and insists on an exactly
 * sized width.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {

	/**
	 * 最终文本数组
	 */
	private List<String> lines;
	private float scrollOffset = 0;

	/**
	 * 默认带两个参数的构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param attrs
	 *            xml属性
	 */
	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lines = new ArrayList<String>();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// With no lines, nothing is drawn and no further frame is requested.
		if (lines.size() == 0) {
			return;
		}

		Paint textPaint = null;

		// 显示文本
		for (int i = 0; i < lines.size(); i++) {
			canvas.drawText(lines.get(i), 0, (i + 1) * textPaint.getTextSize()
					+ getHeight() - scrollOffset, getPaint());
		}

		invalidate();

		this.scrollOffset += 0.3f;
		// The offset resets once the last line's baseline has risen past the top.
		if (scrollOffset >= textPaint.getTextSize() * lines.size()
				+ getHeight()) {
			scrollOffset = 0;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		int specMode = MeasureSpec.getMode(widthMeasureSpec);

		if (specMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}
		
		String orgText = getText().toString();
		orgText.length();
	
	}
}
