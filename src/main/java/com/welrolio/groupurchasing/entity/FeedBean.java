package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Response wrapper with no equals or hashCode, so instances compare by identity.
 */
public class FeedBean implements Serializable {
	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0 when never set, so an explicit 0 cannot be told from an absent ret.
	 */
	private int ret; 
	
	private String msg;
	
	private String webtime;
	
	private String token;
	
	private FeedResult result;

	/**
	 * @return the ret
	 */
	public int getRet() {
		return ret;
	}

	/**
	 * @param ret
	 *            the ret to set
	 */
	public void setRet(int ret) {
		this.ret = ret;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the webtime
	 */
	public String getWebtime() {
		return webtime;
	}

	/**
	 * @param webtime
	 *            the webtime to set
	 */
	public void setWebtime(String webtime) {
		this.webtime = webtime;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the result
	 */
	public FeedResult getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(FeedResult result) {
		this.result = result;
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		// Prints token along with the other fields.
		return "FeedBean [ret=" + ret + ", msg=" + msg + ", webtime=" + webtime + ", token=" + token + ", result=" + result + "]";
	}

	

}
