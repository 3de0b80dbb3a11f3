/*
 * Groups the activity entry data for a payment page into three lists that are set independently:
 * normal entries, flash-sale entries and third-party entries. A list stays null until its setter
 * is called. Each getter returns the stored list itself, so changes made through a returned list
 * show up in this object.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动入口接口数据
 */
public class PayActivityInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 普通活动入口数据
	 */
	private List<PayNormalActivityBean> normal;

	/**
	 * 秒杀活动入口数据
	 */
	private List<PayNormalActivityBean> sec_kill_act;

	/**
	 * 第三方入口数据
	 */
	private List<PayThirdPayFreeBean> thirdpayfree;

	public List<PayNormalActivityBean> getNormal() {
		return normal;
	}

	public void setNormal(List<PayNormalActivityBean> normal) {
		this.normal = normal;
	}

	public List<PayNormalActivityBean> getSec_kill_act() {
		return sec_kill_act;
	}

	public void setSec_kill_act(List<PayNormalActivityBean> sec_kill_act) {
		this.sec_kill_act = sec_kill_act;
	}

	public List<PayThirdPayFreeBean> getThirdpayfree() {
		return thirdpayfree;
	}

	public void setThirdpayfree(List<PayThirdPayFreeBean> thirdpayfree) {
		this.thirdpayfree = thirdpayfree;
	}

}
