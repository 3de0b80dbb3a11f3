package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrolio.groupurchasing.utils.StringFormatUtil;

/**
 * The text view of a comment's content; the comment lists fold and unfold it through its
 * max lines and ellipsize.
 */
public class HighlightedTextView extends TextView {

    public HighlightedTextView(Context context) {
        super(context);
    }

    public HighlightedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the text with each occurrence of highlight in the given colour.
     */
    public void setText(String text, String highlight, int color) {
        StringFormatUtil.setForegroundHighlight(this, text, highlight, color);
    }
}
