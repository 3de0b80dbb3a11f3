/*
 * Holds one code entry: the code and its password, usage and refund flags, a status code with its
 * message, and extras such as tips, a verify code and a source. Equality and hashing look at only
 * seven of the twelve instance fields. Two codes that differ only in is_confirm, is_delay, tips,
 * verify_code or source therefore compare equal and hash alike.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 消费码实体类
 */
public class Code implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These status values are Strings, so test against them with equals, e.g.
	 * CODE_STATUS_SUCCESS.equals(value), never ==. A null value matches none of them.
	 */
	public static final String CODE_STATUS_SUCCESS = "1";
	public static final String CODE_STATUS_FAILED = "2";
	public static final String CODE_STATUS_GETING = "0";

	private String password;
	private String code;
	private String status;// string 是否使用0未使用，1已使用
	private String leave_sign;//是否可退
	private String is_ab;//0退  1不退
	private String code_status;
	private String status_msg;
	/**
	 * If never set, is_confirm stays 0 by Java's default for int fields, which the trailing note
	 * lists as off.
	 */
	private int is_confirm;// 使用范围按钮: 0-未开启，1-开启
	private String is_delay;
	private String tips;
	private String verify_code;
	private String source;
	
	public String getLeave_sign() {
		return leave_sign;
	}
	public void setLeave_sign(String leave_sign) {
		this.leave_sign = leave_sign;
	}
	public String getIs_ab() {
		return is_ab;
	}
	public void setIs_ab(String is_ab) {
		this.is_ab = is_ab;
	}
	public String getStatus_msg() {
		return status_msg;
	}
	public void setStatus_msg(String status_msg) {
		this.status_msg = status_msg;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getCode_status() {
		return code_status;
	}
	public void setCode_status(String code_status) {
		this.code_status = code_status;
	}
	/**
	 * Static accessor for the serialization version constant; it returns 1 and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Starts from 1 and folds in code, code_status, is_ab, leave_sign, password, status and
	 * status_msg with the 31 multiplier. These are exactly the fields equals compares, which keeps
	 * the hashes of equal objects equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((code_status == null) ? 0 : code_status.hashCode());
		result = prime * result + ((is_ab == null) ? 0 : is_ab.hashCode());
		result = prime * result + ((leave_sign == null) ? 0 : leave_sign.hashCode());
		result = prime * result + ((password == null) ? 0 : password.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		result = prime * result + ((status_msg == null) ? 0 : status_msg.hashCode());
		return result;
	}

	/**
	 * After an exact class match, compares the same seven fields null-safely in the same order and
	 * returns false at the first mismatch.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Code other = (Code) obj;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (code_status == null) {
			if (other.code_status != null)
				return false;
		} else if (!code_status.equals(other.code_status))
			return false;
		if (is_ab == null) {
			if (other.is_ab != null)
				return false;
		} else if (!is_ab.equals(other.is_ab))
			return false;
		if (leave_sign == null) {
			if (other.leave_sign != null)
				return false;
		} else if (!leave_sign.equals(other.leave_sign))
			return false;
		if (password == null) {
			if (other.password != null)
				return false;
		} else if (!password.equals(other.password))
			return false;
		if (status == null) {
			if (other.status != null)
				return false;
		} else if (!status.equals(other.status))
			return false;
		if (status_msg == null) {
			if (other.status_msg != null)
				return false;
		} else if (!status_msg.equals(other.status_msg))
			return false;
		return true;
	}

	public int getIs_confirm() {
		return is_confirm;
	}
	public void setIs_confirm(int is_confirm) {
		this.is_confirm = is_confirm;
	}
	public String getIs_delay() {
		return is_delay;
	}
	public void setIs_delay(String is_delay) {
		this.is_delay = is_delay;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public String getVerify_code() {
		return verify_code;
	}
	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * Prints the first eight declared fields, including is_confirm even though equals ignores it.
	 * is_delay, tips, verify_code and source are left out.
	 */
	@Override
	public String toString() {
		return "Code [password=" + password + ", code=" + code + ", status=" + status + ", leave_sign=" + leave_sign + ", is_ab=" + is_ab + ", code_status=" + code_status + ", status_msg="
				+ status_msg + ", is_confirm=" + is_confirm + "]";
	}
}
