/*
 * Serializable shop summary: a count, the nearest shop, its distance, a score and a list of
 * ShopScoreInfo entries. equals and hashCode use all five fields and treat two nulls as equal, so
 * instances work as map keys as long as they are not mutated afterwards.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class ShopInfo  implements Serializable{
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Count, distance and score are strings, so equality is textual: a score of "4.5" never equals
	 * "4.50".
	 */
	private String count;
	private NearestShop nearest_shop;
	private String nearest_distance;
	private String score;
	
	/**
	 * Breakdown entries are compared in list order through ShopScoreInfo.equals.
	 */
	private List<ShopScoreInfo> xifen;

	
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public NearestShop getNearest_shop() {
		return nearest_shop;
	}

	public void setNearest_shop(NearestShop nearest_shop) {
		this.nearest_shop = nearest_shop;
	}

	public String getNearest_distance() {
		return nearest_distance;
	}

	public void setNearest_distance(String nearest_distance) {
		this.nearest_distance = nearest_distance;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<ShopScoreInfo> getXifen() {
		return xifen;
	}

	public void setXifen(List<ShopScoreInfo> xifen) {
		this.xifen = xifen;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field multiplies the running total by 31 before adding its own hash; a null field
		// adds 0.
		result = prime * result + ((count == null) ? 0 : count.hashCode());
		result = prime * result + ((nearest_distance == null) ? 0 : nearest_distance.hashCode());
		result = prime * result + ((nearest_shop == null) ? 0 : nearest_shop.hashCode());
		result = prime * result + ((score == null) ? 0 : score.hashCode());
		result = prime * result + ((xifen == null) ? 0 : xifen.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// getClass rather than instanceof keeps equals symmetric, because only exact ShopInfo
		// instances can match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ShopInfo other = (ShopInfo) obj;
		if (count == null) {
			if (other.count != null) {
				return false;
			}
		} else if (!count.equals(other.count)) {
			return false;
		}
		if (nearest_distance == null) {
			if (other.nearest_distance != null) {
				return false;
			}
		} else if (!nearest_distance.equals(other.nearest_distance)) {
			return false;
		}
		// Uses NearestShop.equals; if that class does not override it, this check falls back to
		// identity.
		if (nearest_shop == null) {
			if (other.nearest_shop != null) {
				return false;
			}
		} else if (!nearest_shop.equals(other.nearest_shop)) {
			return false;
		}
		if (score == null) {
			if (other.score != null) {
				return false;
			}
		} else if (!score.equals(other.score)) {
			return false;
		}
		if (xifen == null) {
			if (other.xifen != null) {
				return false;
			}
		} else if (!xifen.equals(other.xifen)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ShopInfo [count=" + count + ", nearest_shop=" + nearest_shop + ", nearest_distance=" + nearest_distance + ", score=" + score + ", xifen=" + xifen + "]";
	}

	
	
}
