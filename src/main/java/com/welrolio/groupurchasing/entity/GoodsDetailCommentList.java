/*
 * Holds the comment summary for a goods detail page: a comment count, the overall and store scores
 * as strings, a list of GoodsDetailComment items and a CommentTagInfo. It is a Serializable bean
 * that callers fill through setters and read through getters. equals and hashCode use only count,
 * items, tags and total_score, so two lists that differ only in score are equal and hash alike.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 商品详情评论列表实体类
 */
public class GoodsDetailCommentList implements Serializable {

	private static final long serialVersionUID = 4234537674302822074L;

	private String count;// 评论数
	private String total_score;// 总体评分
	private String score;// 门店评分
	private List<GoodsDetailComment> items;// 评论列表
	private CommentTagInfo tags;

	public GoodsDetailCommentList() {
		super();
	}

	/**
	 * Each field is compared null-safely: two nulls match, and a null against a non-null does not.
	 * Otherwise the field's own equals decides. The getClass check means a subclass instance never
	 * equals a plain instance.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GoodsDetailCommentList other = (GoodsDetailCommentList) obj;
		if (count == null) {
			if (other.count != null)
				return false;
		} else if (!count.equals(other.count))
			return false;
		if (items == null) {
			if (other.items != null)
				return false;
		} else if (!items.equals(other.items))
			return false;
		if (tags == null) {
			if (other.tags != null)
				return false;
		} else if (!tags.equals(other.tags))
			return false;
		if (total_score == null) {
			if (other.total_score != null)
				return false;
		} else if (!total_score.equals(other.total_score))
			return false;
		return true;
	}

	public String getCount() {
		return count;
	}

	public List<GoodsDetailComment> getItems() {
		return items;
	}

	public CommentTagInfo getTags() {
		return tags;
	}

	public String getTotal_score() {
		return total_score;
	}

	/**
	 * Uses the same four fields as equals, so equal objects hash alike. Each null field adds 0;
	 * for example, with all four fields null the result goes 31, 961, 29791, 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((count == null) ? 0 : count.hashCode());
		result = prime * result + ((items == null) ? 0 : items.hashCode());
		result = prime * result + ((tags == null) ? 0 : tags.hashCode());
		result = prime * result + ((total_score == null) ? 0 : total_score.hashCode());
		return result;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setItems(List<GoodsDetailComment> items) {
		this.items = items;
	}

	public void setTags(CommentTagInfo tags) {
		this.tags = tags;
	}

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	@Override
	public String toString() {
		return "GoodsDetailCommentList [count=" + count + ", total_score=" + total_score + ", items=" + items + ", tags=" + tags + "]";
	}
	public String getScore() {
		return score;
	}

}
