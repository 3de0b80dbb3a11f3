/*
 * Serializable carrier for a ticket's status as plain fields: a code title, two int status fields,
 * a code, two special-trade strings and a long time value. Each field is read and written by a
 * matching getter and setter, with no checks.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

/*
 * 电影票券状态对象
 */
public class TicketStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String ticketCodeTitle;
	
	public String getTicketCodeTitle() {
		return ticketCodeTitle;
	}

	public void setTicketCodeTitle(String ticketCodeTitle) {
		this.ticketCodeTitle = ticketCodeTitle;
	}

	private int nextstep;

	private int confirm_status;

	private String code;

	private String special_trade_title;

	private String special_trade_no;

	/**
	 * Kept as a raw long with no unit or conversion here; the setter stores whatever the caller
	 * passes.
	 */
	private long time;

	public int getNextstep() {
		return nextstep;
	}

	public void setNextstep(int nextstep) {
		this.nextstep = nextstep;
	}

	public int getConfirm_status() {
		return confirm_status;
	}

	public void setConfirm_status(int confirm_status) {
		this.confirm_status = confirm_status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSpecial_trade_title() {
		return special_trade_title;
	}

	public void setSpecial_trade_title(String special_trade_title) {
		this.special_trade_title = special_trade_title;
	}

	public String getSpecial_trade_no() {
		return special_trade_no;
	}

	public void setSpecial_trade_no(String special_trade_no) {
		this.special_trade_no = special_trade_no;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Only confirm_status, nextstep, code and time appear in this text; ticketCodeTitle and
		// the two special_trade fields are left out, so anything logged from it omits them.
		return "TicketStatus [confirm_status=" + confirm_status + ", nextstep=" + nextstep + ", code="
				+ code + ", time=" + time
				+ "]";
	}
}
