package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * There is no equals or hashCode, so instances compare by identity.
 */
public class FeedResult implements Serializable {
	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until set, so callers cannot rely on an empty list here.
	 */
	private List<FeedInfo> feedinfo;

	/**
	 * nextoffset and count default to 0 when unset, and count is not checked against the size of
	 * feedinfo.
	 */
	private int nextoffset;

	private int count;

	private String pic;

	/**
	 * @return the feedinfo
	 */
	public List<FeedInfo> getFeedinfo() {
		return feedinfo;
	}

	/**
	 * @param feedinfo
	 *            the feedinfo to set
	 */
	public void setFeedinfo(List<FeedInfo> feedinfo) {
		this.feedinfo = feedinfo;
	}

	/**
	 * @return the nextoffset
	 */
	public int getNextoffset() {
		return nextoffset;
	}

	/**
	 * @param nextoffset
	 *            the nextoffset to set
	 */
	public void setNextoffset(int nextoffset) {
		this.nextoffset = nextoffset;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the pic
	 */
	public String getPic() {
		return pic;
	}

	/**
	 * @param pic
	 *            the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		return "FeedResult [feedinfo=" + feedinfo + ", nextoffset=" + nextoffset + ", count=" + count + ", pic=" + pic + "]";
	}

}
