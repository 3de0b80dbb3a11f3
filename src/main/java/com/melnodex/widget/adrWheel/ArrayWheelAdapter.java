/*
 * Wheel text adapter over a List. Each item's label comes from getName for Province, Town and Area
 * objects, and from toString for anything else. The count follows the list's current size on each
 * call.
 */
package com.melnodex.widget.adrWheel;

import android.content.Context;

import com.melnodex.vo.Area;
import com.melnodex.vo.Province;
import com.melnodex.vo.Town;

import java.util.List;

/**
 * 类似的内容时可以使用 ArrayWheelAdapter 
 * @param <T>
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// items
	private List<T> items;
	
	/**
	 * 构造器
	 * @param context the current context
	 * @param items 内容
	 */
	public ArrayWheelAdapter(Context context, List<T> items) {
		super(context);
		this.items = items;
		
	}

	@Override
	public final int getItemsCount() {
		return items.size();
	}

	@Override
	public final CharSequence getItemText(int index) {
		CharSequence text = null;
		// An out-of-range index gives null, which getItemView then shows as empty text.
		if (index >= 0 && index < items.size()) {
			T item = items.get(index);
			if (item instanceof Province) {
				text = ((Province) item).getName();
			} else if (item instanceof Town) {
				text = ((Town) item).getName();
			} else if (item instanceof Area) {
				text = ((Area) item).getName();
			} else {
				text = item.toString();
			}
		}
		return text;
	}
}
