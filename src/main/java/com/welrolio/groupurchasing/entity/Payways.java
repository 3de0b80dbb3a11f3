/*
 * Groups the payment options offered together: a list of third-party options plus single balance
 * and coupon options, each a Payway. Equality and hashing delegate to List and Payway, so they
 * inherit Payway's rules, including ignoring each option's act_info.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支付方式
 */
public class Payways implements Serializable {
	private static final long serialVersionUID = 487318091244775451L;
	private List<Payway> third_pay_ways;
	private Payway balance;
	private Payway coupon;

	public Payways() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		Payways other = (Payways) o;
		if (third_pay_ways == null) {
			if (other.third_pay_ways != null) {
				return false;
			}
		} else if (!third_pay_ways.equals(other.third_pay_ways)) {
			return false;
		}
		if (balance == null) {
			if (other.balance != null) {
				return false;
			}
		} else if (!balance.equals(other.balance)) {
			return false;
		}
		if (coupon == null) {
			if (other.coupon != null) {
				return false;
			}
		} else if (!coupon.equals(other.coupon)) {
			return false;
		}
		return true;
	}

	public Payway getBalance() {
		return balance;
	}

	public Payway getCoupon() {
		return coupon;
	}

	/**
	 * The accessor pair is named getPayways/setPayways although the field is third_pay_ways; the
	 * getter returns the stored list, not a copy.
	 */
	public List<Payway> getPayways() {
		return third_pay_ways;
	}

	/**
	 * With all three fields null the result is 29791, that is 31 * 31 * 31, since each step
	 * multiplies by 31 and adds 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (third_pay_ways == null ? 0 : third_pay_ways.hashCode());
		result = prime * result + (balance == null ? 0 : balance.hashCode());
		result = prime * result + (coupon == null ? 0 : coupon.hashCode());
		return result;
	}

	public void setBalance(Payway balance) {
		this.balance = balance;
	}

	public void setCoupon(Payway coupon) {
		this.coupon = coupon;
	}

	public void setPayways(List<Payway> third_pay_ways) {
		this.third_pay_ways = third_pay_ways;
	}

	@Override
	public String toString() {
		return "Payways [payways=" + third_pay_ways + ", balance=" + balance + ", coupon=" + coupon + "]";
	}
}
