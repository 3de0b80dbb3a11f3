/*
 * Carries the amounts and prompt texts for paying an order, plus a nested BankResult; every amount
 * is kept as a String. Nothing here computes the totals described in the field notes: each value
 * is set from outside and only stored. equals and hashCode cover the same eleven fields, so
 * instances that compare equal also hash equally and behave consistently in sets and as map keys.
 * Amounts compare as text, so "1.0" and "1.00" count as different values.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class PayInfo implements Serializable {
	

	private static final long serialVersionUID = 1L;
	
	private String userMoney;
	
	

	/**
	 * 应付现金=总价-使用代金券面值
	 */
	private String shouldPay;
	/**
	 * 订单总金额=商品单价*购买数量+快递费-优惠方案优惠金额
	 */
	private String totalPay;
	/**
	 * 快递费
	 */
	private String chargePay;
	/**
	 * 余额支付
	 */
	private String epursePayed;
	/**
	 * 已付款
	 */
	private String payed;
	/**
	 * 应先第三方付款
	 */
	private String shouldThirdPartyPay;
	/**
	 * 提示窗文字
	 */
	private String info;
	/**
	 * 银联支付提示窗文字
	 */
	private String union_info;
	/**
	 * 0为银联接口支付,1为钱包支付
	 */
	private String payType;
	
	/**
	 * Nested bank result; it takes part in equals, hashCode and toString through BankResult's own
	 * methods.
	 */
	private BankResult result;

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getShouldPay() {
		return shouldPay;
	}
	
	public void setShouldPay(String shouldPay) {
		this.shouldPay = shouldPay;
	}
	public String getTotalPay() {
		return totalPay;
	}
	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}
	public String getChargePay() {
		return chargePay;
	}
	public void setChargePay(String chargePay) {
		this.chargePay = chargePay;
	}
	public String getEpursePayed() {
		return epursePayed;
	}
	public void setEpursePayed(String epursePayed) {
		this.epursePayed = epursePayed;
	}
	public String getPayed() {
		return payed;
	}
	public void setPayed(String payed) {
		this.payed = payed;
	}
	
	public String getShouldThirdPartyPay() {
		return shouldThirdPartyPay;
	}
	public void setShouldThirdPartyPay(String shouldThirdPartyPay) {
		this.shouldThirdPartyPay = shouldThirdPartyPay;
	}
	public String getInfo() {
		return info;
	}
	
	public void setInfo(String info) {
		this.info = info;
	}
	
	/**
	 * The accessor pair is named UnionInfo while the field is union_info; both methods read and
	 * write that same field.
	 */
	public String getUnionInfo() {
        return union_info;
    }
	
	public void setUnionInfo(String unionInfo) {
        this.union_info = unionInfo;
    }
	
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public BankResult getResult() {
		return result;
	}

	public void setResult(BankResult result) {
		this.result = result;
	}

	/**
	 * Folds the eleven fields in alphabetical order into a running value that starts at 1 and is
	 * multiplied by 31 at each step; a null field adds 0. Int overflow wraps silently. Example:
	 * with every field null, each step only multiplies by 31, giving 31 to the eleventh power
	 * truncated to 32 bits.
	 */
	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((chargePay == null) ? 0 : chargePay.hashCode());
        result = prime * result + ((epursePayed == null) ? 0 : epursePayed.hashCode());
        result = prime * result + ((info == null) ? 0 : info.hashCode());
        result = prime * result + ((payType == null) ? 0 : payType.hashCode());
        result = prime * result + ((payed == null) ? 0 : payed.hashCode());
        // The local int named result hides the BankResult field here, so this.result is needed to
        // reach the field; writing result alone would not compile, because an int has no hashCode
        // method.
        result = prime * result + ((this.result == null) ? 0 : this.result.hashCode());
        result = prime * result + ((shouldPay == null) ? 0 : shouldPay.hashCode());
        result = prime * result + ((shouldThirdPartyPay == null) ? 0 : shouldThirdPartyPay.hashCode());
        result = prime * result + ((totalPay == null) ? 0 : totalPay.hashCode());
        result = prime * result + ((union_info == null) ? 0 : union_info.hashCode());
        result = prime * result + ((userMoney == null) ? 0 : userMoney.hashCode());
        return result;
    }
  
    /**
     * Returns true only for another object of exactly the same runtime class whose eleven fields
     * are pairwise equal, with two nulls counting as equal. Because of the getClass check, a
     * subclass instance never equals a plain PayInfo. The checks return false at the first field
     * that differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // The cast cannot fail, because the getClass comparison above has already ensured obj is a
        // PayInfo.
        PayInfo other = (PayInfo) obj;
        if (chargePay == null) {
            if (other.chargePay != null)
                return false;
        } else if (!chargePay.equals(other.chargePay))
            return false;
        if (epursePayed == null) {
            if (other.epursePayed != null)
                return false;
        } else if (!epursePayed.equals(other.epursePayed))
            return false;
        if (info == null) {
            if (other.info != null)
                return false;
        } else if (!info.equals(other.info))
            return false;
        if (payType == null) {
            if (other.payType != null)
                return false;
        } else if (!payType.equals(other.payType))
            return false;
        if (payed == null) {
            if (other.payed != null)
                return false;
        } else if (!payed.equals(other.payed))
            return false;
        // No local named result exists in this method, so result here is the BankResult field, and
        // the comparison relies on BankResult.equals.
        if (result == null) {
            if (other.result != null)
                return false;
        } else if (!result.equals(other.result))
            return false;
        if (shouldPay == null) {
            if (other.shouldPay != null)
                return false;
        } else if (!shouldPay.equals(other.shouldPay))
            return false;
        if (shouldThirdPartyPay == null) {
            if (other.shouldThirdPartyPay != null)
                return false;
        } else if (!shouldThirdPartyPay.equals(other.shouldThirdPartyPay))
            return false;
        if (totalPay == null) {
            if (other.totalPay != null)
                return false;
        } else if (!totalPay.equals(other.totalPay))
            return false;
        if (union_info == null) {
            if (other.union_info != null)
                return false;
        } else if (!union_info.equals(other.union_info))
            return false;
        if (userMoney == null) {
            if (other.userMoney != null)
                return false;
        } else if (!userMoney.equals(other.userMoney))
            return false;
        return true;
    }
  
    @Override
    public String toString() {
        // Lists all eleven fields. A null field prints as null, and the nested BankResult prints
        // through its own toString.
        return "PayInfo [userMoney=" + userMoney + ", shouldPay=" + shouldPay
                + ", totalPay=" + totalPay + ", chargePay=" + chargePay
                + ", epursePayed=" + epursePayed + ", payed=" + payed
                + ", shouldThirdPartyPay=" + shouldThirdPartyPay + ", info="
                + info + ", union_info=" + union_info + ", payType=" + payType
                + ", result=" + result + "]";
    }
}
