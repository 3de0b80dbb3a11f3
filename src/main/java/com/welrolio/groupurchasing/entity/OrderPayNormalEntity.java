/*
 * Groups a list of OrderPayInfo entries with four strings, youhui, payed, balance and down_time,
 * in one Serializable object. The nested OrderPayInfo is Serializable too, as Java serialization
 * requires of every object it reaches. Values go in and out unchanged, and amounts stay as text.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class OrderPayNormalEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Has a getter but no setter, so no code in this class assigns it; it is null until filled
	 * from outside, for example by deserialization.
	 */
	private List<OrderPayInfo> order_info;
	private String youhui;
	private String payed;
	private String balance;
	private String down_time;

	public List<OrderPayInfo> getOrder_info() {
		return order_info;
	}

	public String getYouhui() {
		return youhui;
	}

	public void setYouhui(String youhui) {
		this.youhui = youhui;
	}

	public String getPayed() {
		return payed;
	}

	public void setPayed(String payed) {
		this.payed = payed;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDown_time() {
		return down_time;
	}

	public void setDown_time(String down_time) {
		this.down_time = down_time;
	}

	public static class OrderPayInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String youhui;
		private String title;
		/**
		 * Read through isTujia only, with no setter here; an unset value reads as false.
		 */
		private boolean tujia;
		private int sp_type;
		private String price;
		private String amount;

		public String getYouhui() {
			return youhui;
		}

		public void setYouhui(String youhui) {
			this.youhui = youhui;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public boolean isTujia() {
			return tujia;
		}

		public int getSp_type() {
			return sp_type;
		}

		public void setSp_type(int sp_type) {
			this.sp_type = sp_type;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

	}
}
