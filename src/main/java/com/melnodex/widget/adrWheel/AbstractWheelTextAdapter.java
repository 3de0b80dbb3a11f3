/*
 * Turns each wheel item's text into a single-line TextView. Subclasses supply only the count and
 * getItemText. Each view is built in code because the only reachable constructor passes
 * TEXT_VIEW_ITEM_RESOURCE. A recycled convertView is reused when given. Otherwise createItemView
 * builds one, asTextView checks its type, and getItemView fills and styles it.
 */
package com.melnodex.widget.adrWheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 抽象的wheel view的文本适配器
 * 
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    /**
     * 动态创建 TextView 的内容id
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    // 内容的大小
    protected static final int DEFAULT_TEXT_SIZE = 18;

    // 字体的颜色
    private int textColor = 0xFF585858;
 
    /**
     * This size is applied in getItemView and overrides the 16 set in createItemView, so items
     * show at 18 by default.
     */
    private int textSize = DEFAULT_TEXT_SIZE;

    // 内容id
    private int itemResourceId;

    // wheel view 的上下文
    private Context context;

    // 布局适配器
    private LayoutInflater inflater;

    /**
     * 构造器
     */
    protected AbstractWheelTextAdapter(Context context) {
        // The two-argument constructor is private, so every subclass ends up with
        // TEXT_VIEW_ITEM_RESOURCE and code-built TextViews.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    /**
     * 构造器
     *            layout resource 包含 TextView
     */
    private AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 动态创建TextView
     * 
     */
    private View createItemView(int itemResource, ViewGroup parent) {
        // -1 builds a padded TextView in code, 0 yields no view, and any other value is inflated
        // as a layout resource without attaching it to the parent.
        switch (itemResource) {
        case TEXT_VIEW_ITEM_RESOURCE:
            TextView text = new TextView(context);
            text.setTextSize(16);
            text.setPadding(2, 5, 2, 5);
            return text;
        case 0:
            return null;
        default:
            return inflater.inflate(itemResource, parent, false);
        }
    }

    /**
     * 获取TextView
     * 
     */
    private static TextView asTextView(View view) {
        try {
            // A view that is not a TextView gives null here, so getItemView returns it without
            // setting any text.
            if (view instanceof TextView) {
                return (TextView) view;
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter",
                    "You must supply a resource ID for a TextView");
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
        return null;
    }

    /**
     * 构建item view
     * 
     */
    @Override
    public final View getItemView(int index, View convertView, ViewGroup parent) {
        // An index outside 0..count-1 returns null instead of a view, even when a convertView was
        // passed in.
        if (index >= 0 && index < getItemsCount()) {
           
            if (convertView == null) {
                convertView = createItemView(itemResourceId, parent);
            }
            
            TextView textView = asTextView(convertView);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // Null text is shown as an empty string, so a reused view never keeps the text of
                // an earlier item.
                textView.setText(text == null ? "" : text);
                
                // Color, centering, size and end-ellipsizing are applied only to views built in
                // code. These are set again on every bind, because a recycled view keeps whatever
                // it had.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    // 配置TextView内容
                    textView.setTextColor(textColor);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(textSize);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setLines(1);
                }
            }
            return convertView;
        }
        return null;
    }

    @Override
    public final View getEmptyItemView(View convertView, ViewGroup parent) {
    	// Resource 0 makes createItemView return null. So an empty slot gets either the recycled
    	// view it was handed, unchanged, or null.
    	if(convertView==null){
    		convertView = createItemView(0,parent);
    	}
    	
    	return convertView;
    }
    
    /**
     * 获取view的内容
     * @param index item index
     * @return			内容
     */
    protected abstract CharSequence getItemText(int index);
}
