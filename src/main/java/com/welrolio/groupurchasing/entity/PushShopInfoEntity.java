/*
 * Groups shop info with two lists of goods and a check flag, all passed through plain getters and
 * setters.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushShopInfoEntity implements Serializable {

	private PushShopInfo info;
	/**
	 * CopyOnWriteArrayList copies its array on each write and gives iterators a snapshot, so a
	 * list handed out here can be read while another thread adds to it.
	 */
	private CopyOnWriteArrayList<BranchGood> alist;
	private CopyOnWriteArrayList<BranchGood> glist;
	private String is_check;

	public PushShopInfo getInfo() {
		return info;
	}

	public void setInfo(PushShopInfo info) {
		this.info = info;
	}

	public CopyOnWriteArrayList<BranchGood> getAlist() {
		return alist;
	}

	public void setAlist(CopyOnWriteArrayList<BranchGood> alist) {
		this.alist = alist;
	}

	public CopyOnWriteArrayList<BranchGood> getGlist() {
		return glist;
	}

	public void setGlist(CopyOnWriteArrayList<BranchGood> glist) {
		this.glist = glist;
	}

	/**
	 * @return the is_check
	 */
	public String getIs_check() {
		return is_check;
	}

	/**
	 * @param is_check the is_check to set
	 */
	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}

}
