/*
 * Describes one payment option: its identifiers, display texts, icon, ordering and status, two
 * lists of card channels, a recently-used flag, the promotion info and the card chosen for
 * payment. Equality and hashing are built from the same seventeen fields, leaving out act_info, so
 * two options that differ only in promotion info count as equal. Every setter stores what it is
 * given with no checks, and the list getters hand back the stored list itself.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支付方式
 */
public class Payway implements Serializable {
	private static final long serialVersionUID = 487318091244775451L;
	/**
	 * Card channel lists: null and an empty list are distinct states, and equals treats them as
	 * unequal.
	 */
	private List<PaywayChild> credit_card;
	private List<PaywayChild> deposit_card;
	private String pay_id; // 支付方式ID
	private String category_pay_id;
	private String pay_name;// 支付方式名称
	private String platform;
	private String third_pay_way;
	private String title; // 支付标题
	private String intro; // 支付介绍
	private String icon; // 支付方式对应图标地址
	private String sort;
	private String remark; // 备注
	private String status;
	private String title_ext;
	private String intro_highlight;// 加粗高亮字段
	/**
	 * The flag is read by isRecently() and written by setRecently(), so by JavaBeans naming its
	 * property is recently, not isRecently.
	 */
	private boolean isRecently; // 是否为最近使用（常用）
	// 促销信息（支付优惠信息）
	private PayActInfo act_info;
	// 用于支付的银行卡号
	private String cardId;

	public Payway() {
		super();
	}

	/**
	 * Checks identity, then null, then exact runtime class, so a subclass instance never equals a
	 * Payway. It then compares fields one by one and returns false at the first mismatch; for each
	 * String or List field two nulls count as equal and null against non-null as unequal.
	 */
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
		Payway other = (Payway) o;
		if (cardId == null) {
			if (other.cardId != null) {
				return false;
			}
		} else if (!cardId.equals(other.cardId)) {
			return false;
		}
		if (category_pay_id == null) {
			if (other.category_pay_id != null) {
				return false;
			}
		} else if (!category_pay_id.equals(other.category_pay_id)) {
			return false;
		}
		// List.equals compares element by element in order through PaywayChild.equals, so the same
		// cards in a different order make two options unequal.
		if (credit_card == null) {
			if (other.credit_card != null) {
				return false;
			}
		} else if (!credit_card.equals(other.credit_card)) {
			return false;
		}
		if (deposit_card == null) {
			if (other.deposit_card != null) {
				return false;
			}
		} else if (!deposit_card.equals(other.deposit_card)) {
			return false;
		}
		if (icon == null) {
			if (other.icon != null) {
				return false;
			}
		} else if (!icon.equals(other.icon)) {
			return false;
		}
		if (intro == null) {
			if (other.intro != null) {
				return false;
			}
		} else if (!intro.equals(other.intro)) {
			return false;
		}
		if (intro_highlight == null) {
			if (other.intro_highlight != null) {
				return false;
			}
		} else if (!intro_highlight.equals(other.intro_highlight)) {
			return false;
		}
		// A primitive, so it is compared with != and can never be null.
		if (isRecently != other.isRecently) {
			return false;
		}
		if (pay_id == null) {
			if (other.pay_id != null) {
				return false;
			}
		} else if (!pay_id.equals(other.pay_id)) {
			return false;
		}
		if (pay_name == null) {
			if (other.pay_name != null) {
				return false;
			}
		} else if (!pay_name.equals(other.pay_name)) {
			return false;
		}
		if (platform == null) {
			if (other.platform != null) {
				return false;
			}
		} else if (!platform.equals(other.platform)) {
			return false;
		}
		if (remark == null) {
			if (other.remark != null) {
				return false;
			}
		} else if (!remark.equals(other.remark)) {
			return false;
		}
		if (sort == null) {
			if (other.sort != null) {
				return false;
			}
		} else if (!sort.equals(other.sort)) {
			return false;
		}
		if (status == null) {
			if (other.status != null) {
				return false;
			}
		} else if (!status.equals(other.status)) {
			return false;
		}
		if (third_pay_way == null) {
			if (other.third_pay_way != null) {
				return false;
			}
		} else if (!third_pay_way.equals(other.third_pay_way)) {
			return false;
		}
		if (title == null) {
			if (other.title != null) {
				return false;
			}
		} else if (!title.equals(other.title)) {
			return false;
		}
		if (title_ext == null) {
			if (other.title_ext != null) {
				return false;
			}
		} else if (!title_ext.equals(other.title_ext)) {
			return false;
		}
		return true;
	}

	public PayActInfo getAct_info() {
		return act_info;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCategoryPayId() {
		return category_pay_id;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it alter this option's
	 * equality and hash.
	 */
	public List<PaywayChild> getCreditCard() {
		return credit_card;
	}

	public List<PaywayChild> getDepositCard() {
		return deposit_card;
	}

	public String getIcon() {
		return icon;
	}

	public String getIntro() {
		return intro;
	}

	public String getIntroHighlight() {
		return intro_highlight;
	}

	public String getPayId() {
		return pay_id;
	}

	public String getPayName() {
		return pay_name;
	}
	
	public String getPlatform() {
		return platform;
	}

	public String getRemark() {
		return remark;
	}

	public String getSort() {
		return sort;
	}

	public String getStatus() {
		return status;
	}

	public String getThirdPayWay() {
		return third_pay_way;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleExt() {
		return title_ext;
	}

	/**
	 * Folds in the same fields as equals, so equal options get equal codes; each step multiplies
	 * by 31 before adding, and int overflow wraps silently. For example, with only cardId set to a
	 * string whose hash is h and everything else null or false, the first step gives 31 + h, and
	 * the flag step adds 1237 (1231 if true), the values Boolean.hashCode uses.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (cardId == null ? 0 : cardId.hashCode());
		result = prime * result + (category_pay_id == null ? 0 : category_pay_id.hashCode());
		// Hashing a list hashes its elements, so changing a card list after the option is placed
		// in a HashSet or used as a HashMap key makes it unfindable there.
		result = prime * result + (credit_card == null ? 0 : credit_card.hashCode());
		result = prime * result + (deposit_card == null ? 0 : deposit_card.hashCode());
		result = prime * result + (icon == null ? 0 : icon.hashCode());
		result = prime * result + (intro == null ? 0 : intro.hashCode());
		result = prime * result + (intro_highlight == null ? 0 : intro_highlight.hashCode());
		result = prime * result + (isRecently ? 1231 : 1237);
		result = prime * result + (pay_id == null ? 0 : pay_id.hashCode());
		result = prime * result + (pay_name == null ? 0 : pay_name.hashCode());
		result = prime * result + (platform == null ? 0 : platform.hashCode());
		result = prime * result + (remark == null ? 0 : remark.hashCode());
		result = prime * result + (sort == null ? 0 : sort.hashCode());
		result = prime * result + (status == null ? 0 : status.hashCode());
		result = prime * result + (third_pay_way == null ? 0 : third_pay_way.hashCode());
		result = prime * result + (title == null ? 0 : title.hashCode());
		result = prime * result + (title_ext == null ? 0 : title_ext.hashCode());
		return result;
	}

	public boolean isRecently() {
		return isRecently;
	}

	public void setAct_info(PayActInfo act_info) {
		this.act_info = act_info;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCategoryPayId(String category_pay_id) {
		this.category_pay_id = category_pay_id;
	}

	public void setCreditCard(List<PaywayChild> credit_card) {
		this.credit_card = credit_card;
	}

	public void setDepositCard(List<PaywayChild> deposit_card) {
		this.deposit_card = deposit_card;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIntroHighlight(String intro_highlight) {
		this.intro_highlight = intro_highlight;
	}

	public void setPayId(String pay_id) {
		this.pay_id = pay_id;
	}

	public void setPayName(String pay_name) {
		this.pay_name = pay_name;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setRecently(boolean isRecently) {
		this.isRecently = isRecently;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setThirdPayWay(String third_pay_way) {
		this.third_pay_way = third_pay_way;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleExt(String title_ext) {
		this.title_ext = title_ext;
	}

	/**
	 * Joins every field except act_info; nulls print as "null" and lists print through their own
	 * toString, which calls PaywayChild.toString for each card.
	 */
	@Override
	public String toString() {
		return "Payway [" + "credit_card=" + credit_card + ", deposit_card=" + deposit_card + ", pay_id=" + pay_id + ", category_pay_id="
				+ category_pay_id + ", pay_name=" + pay_name + ", platform=" + platform + ", third_pay_way=" + third_pay_way
				+ ", title=" + title + ", intro=" + intro + ", icon=" + icon + ", sort=" + sort + ", remark=" + remark
				+ ", status=" + status + ", title_ext=" + title_ext + ", intro_highlight=" + intro_highlight + ", isRecently="
				+ isRecently + ", cardId=" + cardId + "]";
	}
}
