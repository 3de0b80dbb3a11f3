/*
 * Serializable bean holding eleven string fields of a bank payment result, among them merchant
 * number, order number, amount, currency code, order time, signature and transaction type. Every
 * field has a getter and a setter; equals and hashCode read all eleven in alphabetical order,
 * while toString lists them in a different order. All values, the amount and time included, stay
 * as text, so nothing is parsed or formatted here.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class BankResult implements Serializable {
	private static final long serialVersionUID = 1L;
	

	private String curCode;
	private String custTranId;
	private String mNormalData;
	private String merchantNo;
	/**
	 * Kept as text, so equality compares exact characters and "10.0" and "10.00" count as
	 * different amounts.
	 */
	private String orderAmount;
	private String orderNo;
	private String orderNote;
	private String orderTime;
	private String orderUrl;
	private String signature;
	private String tranType;

	public String getCurCode() {
		return this.curCode;
	}

	public String getCustTranId() {
		return this.custTranId;
	}

	public String getMerchantNo() {
		return this.merchantNo;
	}

	public String getOrderAmount() {
		return this.orderAmount;
	}

	public String getOrderNo() {
		return this.orderNo;
	}

	public String getOrderNote() {
		return this.orderNote;
	}

	public String getOrderTime() {
		return this.orderTime;
	}

	public String getOrderUrl() {
		return this.orderUrl;
	}

	public String getSignature() {
		return this.signature;
	}

	public String getTranType() {
		return this.tranType;
	}

	/**
	 * Accessor names keep the lowercase m after get and set, getmNormalData and setmNormalData,
	 * matching the field name mNormalData.
	 */
	public String getmNormalData() {
		return this.mNormalData;
	}

	public void setCurCode(String curCode) {
		this.curCode = curCode;
	}

	public void setCustTranId(String custTranId) {
		this.custTranId = custTranId;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderNote(String orderNote) {
		this.orderNote = orderNote;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTranType(String tranType) {
		this.tranType = tranType;
	}

	public void setmNormalData(String mNormalData) {
		this.mNormalData = mNormalData;
	}

	/**
	 * Prints the fields starting with custTranId, in an order unlike equals and hashCode, and
	 * includes the signature value in the text.
	 */
	public String toString() {
		return "BankResult [custTranId=" + this.custTranId + ", tranType="
				+ this.tranType + ", merchantNo=" + this.merchantNo
				+ ", orderNo=" + this.orderNo + ", curCode=" + this.curCode
				+ ", orderAmount=" + this.orderAmount + ", orderTime="
				+ this.orderTime + ", signature=" + this.signature
				+ ", mNormalData=" + this.mNormalData + ", orderNote="
				+ this.orderNote + ", orderUrl=" + this.orderUrl + "]";
	}

	/**
	 * Checks the eleven fields one by one in alphabetical order and returns false at the first
	 * difference; a null field equals only a null field of the other object. Comparing getClass
	 * means a subclass instance never equals a BankResult.
	 */
	@Override
	public boolean equals(Object o) {
		boolean returnVal;
		if (this == o) {
			returnVal = true;
		} else if (o == null) {
			returnVal = false;
		} else if (getClass() != o.getClass()) {
			returnVal = false;
		} else {
			BankResult other = (BankResult) o;
			if (this.curCode == null) {
				if (other.curCode != null) {
					return false;
				}
			}
			else if (!this.curCode.equals(other.curCode)) {
				return false;
			}

			if (this.custTranId == null) {
				if (other.custTranId != null) {
					return false;
				}
			}
			else if (!this.custTranId.equals(other.custTranId)) {
				return false;
			}

			if (this.mNormalData == null) {
				if (other.mNormalData != null) {
					return false;
				}
			}
			else if (!this.mNormalData.equals(other.mNormalData)) {
				return false;
			}

			if (this.merchantNo == null) {
				if (other.merchantNo != null) {
					return false;
				}
			}
			else if (!this.merchantNo.equals(other.merchantNo)) {
				return false;
			}

			if (this.orderAmount == null) {
				if (other.orderAmount != null) {
					return false;
				}
			}
			else if (!this.orderAmount.equals(other.orderAmount)) {
				return false;
			}

			if (this.orderNo == null) {
				if (other.orderNo != null) {
					return false;
				}
			}
			else if (!this.orderNo.equals(other.orderNo)) {
				return false;
			}

			if (this.orderNote == null) {
				if (other.orderNote != null) {
					return false;
				}
			}
			else if (!this.orderNote.equals(other.orderNote)) {
				return false;
			}

			if (this.orderTime == null) {
				if (other.orderTime != null) {
					return false;
				}
			}
			else if (!this.orderTime.equals(other.orderTime)) {
				return false;
			}

			if (this.orderUrl == null) {
				if (other.orderUrl != null) {
					return false;
				}
			}
			else if (!this.orderUrl.equals(other.orderUrl)) {
				return false;
			}

			if (this.signature == null) {
				if (other.signature != null) {
					return false;
				}
			}
			else if (!this.signature.equals(other.signature)) {
				return false;
			}

			if (this.tranType == null) {
				if (other.tranType != null) {
					return false;
				}
			}
			else if (!this.tranType.equals(other.tranType)) {
				return false;
			}
			
			// Reached only when all eleven comparisons have matched.
			returnVal = true;
		}

		return returnVal;

	}

	/**
	 * Reads the same eleven fields in the same order as equals, so equal objects hash the same.
	 * The running value is multiplied by 31 before each further field and that field's hash is
	 * added, null adding 0; the products overflow int and wrap, which is ordinary int arithmetic.
	 */
	@Override
	public int hashCode() {

		int result = 0;
		if (this.curCode == null) {
			result = 0;
		} else {
			result = this.curCode.hashCode();
		}

		// 31*(31+h) equals the usual 31*(31*1+h) start of the 31-multiplier chain; when curCode is
		// null this step gives 961.
		result = 31 * (31 + result);
		if (this.custTranId != null) {
			result += this.custTranId.hashCode();
		}

		result = 31 * result;
		if (this.mNormalData != null) {
			result += this.mNormalData.hashCode();
		}

		result = 31 * result;
		if (this.merchantNo != null) {
			result += this.merchantNo.hashCode();
		}

		result = 31 * result;
		if (this.orderAmount != null) {
			result += this.orderAmount.hashCode();
		}

		result = 31 * result;
		if (this.orderNo != null) {
			result += this.orderNo.hashCode();
		}

		result = 31 * result;
		if (this.orderNote != null) {
			result += this.orderNote.hashCode();
		}

		result = 31 * result;
		if (this.orderTime != null) {
			result += this.orderTime.hashCode();
		}

		result = 31 * result;
		if (this.orderUrl != null) {
			result += this.orderUrl.hashCode();
		}

		result = 31 * result;
		if (this.signature != null) {
			result += this.signature.hashCode();
		}

		// tranType is added last, so its hash is the only one not multiplied by 31 afterwards.
		result = 31 * result;
		if (this.tranType != null) {
			result += this.tranType.hashCode();
		}
		return result;
	}
}
