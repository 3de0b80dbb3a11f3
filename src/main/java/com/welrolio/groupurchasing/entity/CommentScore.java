/*
 * Holds a total and the count for each star level from 5 down to 1, all as strings, with a
 * toString that lists them.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 我的评论分数
 */
public class CommentScore implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set on its own, not computed from the five star fields, so nothing keeps it equal to their
	 * sum.
	 */
	private String totalscore;// 总数
	private String score_5;// 5星
	private String score_4;// 4星
	private String score_3;// 3星
	private String score_2;// 2星
	private String score_1;// 1星
	
	public String getScore_1() {
		return score_1;
	}
	public String getScore_2() {
		return score_2;
	}
	public String getScore_3() {
		return score_3;
	}
	public String getScore_4() {
		return score_4;
	}
	public String getScore_5() {
		return score_5;
	}
	public String getTotalscore() {
		return totalscore;
	}
	public void setScore_1(String score_1) {
		this.score_1 = score_1;
	}
	public void setScore_2(String score_2) {
		this.score_2 = score_2;
	}
	public void setScore_3(String score_3) {
		this.score_3 = score_3;
	}
	public void setScore_4(String score_4) {
		this.score_4 = score_4;
	}
	public void setScore_5(String score_5) {
		this.score_5 = score_5;
	}
	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}
	/**
	 * Prints the total first, then the star counts from 5 down to 1.
	 */
	public String toString() {
		return "CommentScore [totalscore=" + totalscore + ", score_5="
				+ score_5 + ", score_4=" + score_4 + ", score_3=" + score_3
				+ ", score_2=" + score_2 + ", score_1=" + score_1 + "]";
	}
}
