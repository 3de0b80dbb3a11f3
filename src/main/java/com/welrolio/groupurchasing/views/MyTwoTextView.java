/*
 * Compound view that inflates a layout holding an upper and a lower TextView and styles them from
 * XML attributes. Every constructor funnels into initView. initView reads sizes, colors and texts
 * from the MyTwoTextView styleable and falls back to defaults when an attribute is absent. Texts
 * can be replaced later through the chainable setters. Each setter goes through one of the two
 * private setText helpers, and the CharSequence helper shows a fixed placeholder character instead
 * of a null text.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

public class MyTwoTextView extends RelativeLayout{

    /**
     * Fallback size, applied in sp through setTextSize(float) when the size attribute is unset or
     * not positive.
     */
    private static final int DEFAULT_TEXTSIZE = 15;
    /**
     * Single-color fallback used for every state when a color attribute is absent.
     */
    private static final ColorStateList DEFAULT_COLOR_STATE_LIST = ColorStateList.valueOf(0xFF3C3C3C);
    private TextView upTv;
    private TextView downTv;


    public MyTwoTextView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MyTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MyTwoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * The layout must be inflated into this view before the findViewById calls, or both lookups
     * return null.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View.inflate(context, R.layout.view_my_two_text, this);
        upTv=(TextView) findViewById(R.id.tv_up);
        downTv=(TextView) findViewById(R.id.tv_down);
        // Indices 0 to 5 follow the order of the MyTwoTextView styleable entries. For an unset
        // attribute, getColorStateList and getText return null and getDimensionPixelSize returns
        // 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTwoTextView);
        try {
            ColorStateList upTextColor = typedArray.getColorStateList(2);
            ColorStateList downTextColor = typedArray.getColorStateList(3);
            int downTextSize = typedArray.getDimensionPixelSize(1, 0);
            int upTextSize = typedArray.getDimensionPixelSize(0, 0);
            CharSequence upText = typedArray.getText(4);
            CharSequence downText = typedArray.getText(5);
            
            // A size set in XML arrives already in pixels, so COMPLEX_UNIT_PX keeps it from being
            // scaled again. A value of 0 means unset, and the view falls back to 15sp.
            if(upTextSize>0){
            	upTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, upTextSize);
            }else{
            	upTv.setTextSize(DEFAULT_TEXTSIZE);
            }
            
            if(downTextSize>0){
            	downTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, downTextSize);
            }else{
            	downTv.setTextSize(DEFAULT_TEXTSIZE);
            }
            
            upTv.setTextColor(upTextColor == null ? DEFAULT_COLOR_STATE_LIST : upTextColor);
            downTv.setTextColor(downTextColor == null ? DEFAULT_COLOR_STATE_LIST : downTextColor);
            
            // Null texts from unset attributes turn into the placeholder in setText(TextView,
            // CharSequence).
            setDefaultData(upText, downText);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the setters throws.
            typedArray.recycle();
        }
    }
    
    public MyTwoTextView setDefaultData(@StringRes int upTextResId,@StringRes int downTextRedId) {
    	setText( upTv, upTextResId);
    	setText( downTv, downTextRedId);
		return this;
	}
    
    public MyTwoTextView setDefaultData(CharSequence upText,CharSequence downText) {
        setText( upTv, upText);
        setText( downTv, downText);
		return this;
	}
    
    public MyTwoTextView setUpText(@StringRes int resId) {
		return setText(upTv, resId);
	}

    public MyTwoTextView setUpText(CharSequence text) {
        return setText(upTv, text);
    }
    
    public MyTwoTextView setDownTv(CharSequence text) {
		return setText(downTv, text);
	}
    
    public MyTwoTextView setDownText(@StringRes int resId) {
		return setText(downTv, resId);
	}
    
    /**
     * The null check on tv makes the call a no-op when the view was not found. The method returns
     * this so callers can chain setters.
     */
    private MyTwoTextView setText(TextView tv,CharSequence text) {
		if(tv != null) {
			tv.setText(text==null ? "\uff0d" : text);
		}
		return this;
	}
    
    /**
     * Unlike the CharSequence overload, there is no placeholder here; the id goes straight to
     * TextView.setText(int).
     */
    private MyTwoTextView setText(TextView tv,@StringRes int resId) {
		if(tv != null) {
			tv.setText(resId);
		}
		return this;
	}

    /**
     * These getters expose the inner views for styling beyond what the setters cover.
     */
    public TextView getUpTextView(){
        return upTv;
    }

    public TextView getDownTextView(){
        return downTv;
    }

}
