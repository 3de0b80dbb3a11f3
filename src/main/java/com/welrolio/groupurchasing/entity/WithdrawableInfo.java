/*
 * Holds a user's withdrawable amount, whether they have withdrawn before, and the amount of this
 * withdrawal. The fields are package-private, and this class, unlike its neighbours, is not
 * Serializable.
 */
package com.welrolio.groupurchasing.entity;

public class WithdrawableInfo {

	float user_money;      //  当前用户可以提现的金额
	int has_tixian_record; //  1：有过提现记录 其他：无提现记录
	float  tixian_money;     //  本次提现的提现金额
	public float getUser_money() {
		return user_money;
	}
	public void setUser_money(float user_money) {
		this.user_money = user_money;
	}
	public int getHas_tixian_record() {
		return has_tixian_record;
	}
	public void setHas_tixian_record(int has_tixian_record) {
		this.has_tixian_record = has_tixian_record;
	}
	public float getTixian_money() {
		return tixian_money;
	}
	public void setTixian_money(float tixian_money) {
		this.tixian_money = tixian_money;
	}

	
}
