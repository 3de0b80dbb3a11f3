/*
 * Holds a total score and five per-level score strings, and compares, hashes and prints instances
 * by the value of all six fields.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 功能描述：评分
 * 
 */
public class ScoreInfo implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, so equals is an exact string comparison: "4.5" and "4.50" count as different
	 * scores here, and a caller must parse before doing arithmetic.
	 */
	private String totalscore;
	private String score_5;
	private String score_4;
	private String score_3;
	private String score_2;
	private String score_1;

	public String getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}

	public String getScore_5() {
		return score_5;
	}

	public void setScore_5(String score_5) {
		this.score_5 = score_5;
	}

	public String getScore_4() {
		return score_4;
	}

	public void setScore_4(String score_4) {
		this.score_4 = score_4;
	}

	public String getScore_3() {
		return score_3;
	}

	public void setScore_3(String score_3) {
		this.score_3 = score_3;
	}

	public String getScore_2() {
		return score_2;
	}

	public void setScore_2(String score_2) {
		this.score_2 = score_2;
	}

	public String getScore_1() {
		return score_1;
	}

	public void setScore_1(String score_1) {
		this.score_1 = score_1;
	}

	/**
	 * Folds score_1 through score_5 and then totalscore, each as 31 * result + hash with null as
	 * 0. With all six null the result is 31^6 = 887503681.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((score_1 == null) ? 0 : score_1.hashCode());
		result = prime * result + ((score_2 == null) ? 0 : score_2.hashCode());
		result = prime * result + ((score_3 == null) ? 0 : score_3.hashCode());
		result = prime * result + ((score_4 == null) ? 0 : score_4.hashCode());
		result = prime * result + ((score_5 == null) ? 0 : score_5.hashCode());
		result = prime * result + ((totalscore == null) ? 0 : totalscore.hashCode());
		return result;
	}

	/**
	 * Matches only another object of exactly this class, then compares the six strings in the same
	 * order as hashCode, with null equal only to null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ScoreInfo other = (ScoreInfo) obj;
		if (score_1 == null) {
			if (other.score_1 != null) {
				return false;
			}
		} else if (!score_1.equals(other.score_1)) {
			return false;
		}
		if (score_2 == null) {
			if (other.score_2 != null) {
				return false;
			}
		} else if (!score_2.equals(other.score_2)) {
			return false;
		}
		if (score_3 == null) {
			if (other.score_3 != null) {
				return false;
			}
		} else if (!score_3.equals(other.score_3)) {
			return false;
		}
		if (score_4 == null) {
			if (other.score_4 != null) {
				return false;
			}
		} else if (!score_4.equals(other.score_4)) {
			return false;
		}
		if (score_5 == null) {
			if (other.score_5 != null) {
				return false;
			}
		} else if (!score_5.equals(other.score_5)) {
			return false;
		}
		if (totalscore == null) {
			if (other.totalscore != null) {
				return false;
			}
		} else if (!totalscore.equals(other.totalscore)) {
			return false;
		}
		return true;
	}

	/**
	 * Lists the fields from totalscore down to score_1, the reverse of the order used by hashCode
	 * and equals; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "ScroInfo [totalscore=" + totalscore + ", score_5=" + score_5 + ", score_4=" + score_4 + ", score_3=" + score_3 + ", score_2=" + score_2 + ", score_1=" + score_1 + "]";
	}

}
