/*
 * Holds one card channel, an id and a name, as used in the card lists of Payway; equals and
 * hashCode both cover exactly these two fields, so lists of them compare by content.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class PaywayChild implements Serializable {
	private static final long serialVersionUID = 487318091244775451L;
	private String card_id; // 扣款方卡种通道
	private String card_name; // 扣款方卡种通道名称

	public PaywayChild() {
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
		PaywayChild other = (PaywayChild) o;
		if (card_id == null) {
			if (other.card_id != null) {
				return false;
			}
		} else if (!card_id.equals(other.card_id)) {
			return false;
		}
		if (card_name == null) {
			if (other.card_name != null) {
				return false;
			}
		} else if (!card_name.equals(other.card_name)) {
			return false;
		}
		return true;
	}

	public String getCardId() {
		return card_id;
	}

	public String getCardName() {
		return card_name;
	}

	/**
	 * With both fields null the result is 31 * (31 * 1 + 0) + 0 = 961; setting either field
	 * changes it, so an instance should not be mutated while it sits in a hashed collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (card_id == null ? 0 : card_id.hashCode());
		result = prime * result + (card_name == null ? 0 : card_name.hashCode());
		return result;
	}

	public void setCardId(String card_id) {
		this.card_id = card_id;
	}

	public void setCardName(String card_name) {
		this.card_name = card_name;
	}

	@Override
	public String toString() {
		return "PaywayChild [card_id=" + card_id + ", card_name=" + card_name + "]";
	}

}
