/*
 * Carries one shake-draw result: whether the user won, whether a win window should pop up, that
 * window's button text, the shake text, and the prize's title, description and ShakeDetails. It
 * has only getters and setters and no logic.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 摇摇乐中奖信息摇一摇
 *
 */
public class Shake implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String title;//中奖礼品标题
	
	private String content;//中奖礼品说明
	
	/**
	 * Kept as a String, so a win check must compare text such as "1", not an int; it stays null
	 * until set.
	 */
	private String is_win;//是否中奖，0没中奖，1已中奖
	
	private String is_show;//是否弹出中奖窗口
	
	private String btname;//中奖窗口按钮文字
	
	/**
	 * Set independently of is_win; nothing here ties the two together.
	 */
	private ShakeDetails winfo;//中奖礼品详情
	
	private String sbody;//摇一摇文字
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIs_win() {
		return is_win;
	}

	public void setIs_win(String is_win) {
		this.is_win = is_win;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public String getBtname() {
		return btname;
	}

	public void setBtname(String btname) {
		this.btname = btname;
	}

	public ShakeDetails getWinfo() {
		return winfo;
	}

	public void setWinfo(ShakeDetails winfo) {
		this.winfo = winfo;
	}

	public String getSbody() {
		return sbody;
	}

	public void setSbody(String sbody) {
		this.sbody = sbody;
	}
}
