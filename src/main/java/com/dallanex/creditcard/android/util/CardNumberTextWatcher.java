/*
 * Keeps card-number text split into space-separated groups of four digits as the user types.
 * onTextChanged runs first and, for an insertion at a group boundary, stores on the formatter
 * where the cursor should land. afterTextChanged then checks the spacing with isValid, rebuilds
 * the spacing when it is wrong, and applies that cursor position.
 */
package com.dallanex.creditcard.android.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡号监听器
 *
 */
final class CardNumberTextWatcher implements TextWatcher {
    // --- 构造函数
	
	// 格式化对象
	final CardNumberFormatter   formatter;
	
    /**
     * 卡号监听器
     *
     * @param   formatter   格式化对象
     */
    CardNumberTextWatcher(CardNumberFormatter formatter) {
    	this.formatter = formatter;
    }



	// 验证
	private static boolean isValid(String dynamicCard) {
		boolean valid = false;
		int[] index = new int[dynamicCard.length() / 4 + 1];
		for (int i = 0; i < index.length; i++)
			index[i] = -1;

		String temp = new String(dynamicCard);
		int position = -1;
		int k = 0;

		// 验证空格在每个组的位置是否合理
		for (position = temp.indexOf(" "); position != -1; position = temp
				.indexOf(" ")) {
			if (k >= index.length) {
				return true;
			}

			index[k] = position;
			temp = temp.substring(position + 1);
			k++;
		}

		// 验证组格式是否合理
		for (int i = 0; i < index.length; i++) {
			if (index[i] == -1 && dynamicCard.length() >= (i + 1)* (CardNumberFormatter.groupSize + 1))
				return true;
			else if (index[i] != -1 && index[i] != CardNumberFormatter.groupSize) {
				return true;
			}
		}

		return valid;
	}

	// 重写之后事件
	@Override
	public final void afterTextChanged(Editable text) {
		int length = text.length();
		String temp = new String(text.toString());
		CardNumberFormatter.valid = isValid(temp);
		if(CardNumberFormatter.valid) {
		    // 取出所有的空格
			temp = temp.replaceAll(" ", "");
			// 添加空格
			char[] digits = temp.toCharArray();
			StringBuffer number = new StringBuffer();

			// 格式化
	    	if (temp.length() > 0) {
	    		number.append(digits[0]);
	    		for (int i = 1; i < temp.length(); i++) {
	    			if (i % CardNumberFormatter.groupSize == 0) {
	    				number.append(" ");
	    			}
	    			number.append(digits[i]);
	    		}
	    	}
	    	
	        // 替换原来所有内容
	    	text.replace(0, text.length(),number.toString());
	    	
	    	if (formatter.restoreCursor) {
	    		formatter.restoreCursor = false;
	    		if (formatter.selectionPos < text.length()) {
	    			formatter.editText.setSelection(formatter.selectionPos);
	    		}
	        }
		} else {
			// Deleting the digit after a space leaves text such as "1234 ", which passes the
			// check, so the dangling space is dropped here.
			if(temp.endsWith(" "))
				text.replace(text.length() - 1, text.length(), "");
		}
	}
	
	// 内容变化之前
	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,int after) {
		
	}
	
	// 内容发生变化之后
	@Override
	public final void onTextChanged(CharSequence text, int start, int before,int count) {
		
        // 起始光标位置
		int beginPos = start;

		// Subtracts one for every five characters before start to get a digit index. Inserting "9"
		// at 5 in "1234 5678" gives 4, which is a group boundary, so the cursor is set to 6, just
		// after the 9 once the text is regrouped.
		beginPos -= (beginPos / (CardNumberFormatter.groupSize + 1));
		if (before == 0) {
			if (start > 0) {
				if (beginPos % CardNumberFormatter.groupSize == 0) {
					formatter.selectionPos = start + count + (text.charAt(start - 1) == ' ' ? 0 : 1);
					formatter.restoreCursor = true;
				} 
			} 
		}
	}
}
