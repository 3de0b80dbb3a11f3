/*
 * Binds a card-number EditText and creates the TextWatcher that regroups its digits. The watcher
 * writes this class's cursor fields and static flag, and reads groupSize and the EditText.
 */
package com.dallanex.creditcard.android.util;

import android.text.TextWatcher;
import android.widget.EditText;

public final class CardNumberFormatter {
    // --- 变量定义
	// 是否需要重新格式化
	static boolean valid = false;

	// 光标位置
	int selectionPos;

	// 恢复光标位置
	boolean restoreCursor = false;

	// 输入框
	EditText editText;
	
	// 组大小
	static int groupSize = 4;
    // --- 构造函数

    /**
     * 绑定输入框
     *
     */
	public CardNumberFormatter(EditText editText) {
		super();
		this.editText = editText;
	}
	
	/**
	 * 创建监听器
	 *
	 */
    public final TextWatcher createWatcher(){
    	return  new CardNumberTextWatcher(this);
    }
}
