/*
 * Builds a list dialog from a string array: onCreate adds one centered orange TextView per entry
 * to pop_layout, separated by one-pixel lines, and tags each view with its index. A click reads
 * that index back and passes it to the OnSelectListener, or just dismisses when no listener was
 * given. arrStr must be set before the dialog is created, since onCreate reads its length.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.utils.DensityUtil;
import com.welrolio.groupurchasing.R;

public class WelrolioSelectDialog extends Dialog implements View.OnClickListener {
	
	private Context context; 
	private LinearLayout pop_layout;
	private String[] arrStr;
	private OnSelectListener listener;

	public WelrolioSelectDialog(Context context) {
		super(context);
		this.context = context;
	}

	public WelrolioSelectDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public WelrolioSelectDialog(Context context, int theme, String[] str) {
		super(context, theme);
		this.context = context;
		this.arrStr = str; 
	}
	
	public WelrolioSelectDialog(Context context, int theme, String[] str, OnSelectListener listener) {
		super(context, theme);
		this.context = context;
		this.arrStr = str; 
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alert_list_dialog);
		pop_layout = (LinearLayout) findViewById(R.id.pop_layout);
		DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
		DrawerLayout.LayoutParams line_params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, 1);
		for(int i = 0 ; i < arrStr.length ; i++){
			TextView tv_child = new TextView(context);
			tv_child.setText(arrStr[i]);
			// onClick casts this stored index back to Integer and uses it as the position.
			tv_child.setTag(i);
			tv_child.setTextColor(context.getResources().getColor(R.color.orange));
			tv_child.setPadding(0, DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 12));
			tv_child.setLayoutParams(params);
			tv_child.setGravity(Gravity.CENTER);
			tv_child.setOnClickListener(this);
			pop_layout.addView(tv_child);
			// Separators go only between entries, so n entries get n - 1 lines.
			if(!(i==(arrStr.length -1))){
				// each separator needs its own view, a view can only have one parent
				View line = View.inflate(context, R.layout.include_horizontal, null);
				line.setLayoutParams(line_params);
				pop_layout.addView(line);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dialog receives touches that no child view handled, such as ones outside its window, so
		// those touches close it.
		dismiss();
		return true;
	}

	public interface OnSelectListener{
		void onSelectClick(int position);
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if(listener == null){
			dismiss();
		}else{
			// With a listener the dialog stays open; dismissing it is left to the listener.
			listener.onSelectClick(position);
		}
	}
}
