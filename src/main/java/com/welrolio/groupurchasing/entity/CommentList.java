/*
 * Wraps one page of comments: counts, an overall score, tag info, paging values, and the Comment
 * items themselves. Equality and hashing cover all seven fields, and comparing items delegates to
 * Comment.equals for each element.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class CommentList implements Serializable {

	private static final long serialVersionUID = 4234537674302822074L;
	/**
	 * The count fields are strings, so they must be parsed before they are compared with
	 * items.size() or used in arithmetic.
	 */
	private String count;
	private String img_count;// 图片个数
	private String score;// 总评论分数
	private CommentTagInfo tags;// 评论内容标签
	/**
	 * Paging values are kept as text exactly as received, and nothing here checks them against the
	 * number of items.
	 */
	private String offset;
	private String pageSize;
	private List<Comment> items;// 评论集合

	/**
	 * Each field is compared null-safely. The first mismatch returns false, and the exact class
	 * check rules out subclasses.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CommentList other = (CommentList) obj;
		if (count == null) {
			if (other.count != null)
				return false;
		} else if (!count.equals(other.count))
			return false;
		if (img_count == null) {
			if (other.img_count != null)
				return false;
		} else if (!img_count.equals(other.img_count))
			return false;
		// Compares the lists element by element with Comment.equals, which ignores user_face, so
		// pages that differ only in avatars are still equal.
		if (items == null) {
			if (other.items != null)
				return false;
		} else if (!items.equals(other.items))
			return false;
		if (offset == null) {
			if (other.offset != null)
				return false;
		} else if (!offset.equals(other.offset))
			return false;
		if (pageSize == null) {
			if (other.pageSize != null)
				return false;
		} else if (!pageSize.equals(other.pageSize))
			return false;
		if (score == null) {
			if (other.score != null)
				return false;
		} else if (!score.equals(other.score))
			return false;
		if (tags == null) {
			if (other.tags != null)
				return false;
		} else if (!tags.equals(other.tags))
			return false;
		return true;
	}

	public String getCount() {
		return count;
	}

	public String getImg_count() {
		return img_count;
	}

	public List<Comment> getItems() {
		return items;
	}

	public String getOffset() {
		return offset;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getScore() {
		return score;
	}

	public CommentTagInfo getTags() {
		return tags;
	}

	/**
	 * Uses the same seven fields as equals with the usual 31-multiplier fold. Hashing items walks
	 * every Comment, so its cost grows with the page size.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((count == null) ? 0 : count.hashCode());
		result = prime * result + ((img_count == null) ? 0 : img_count.hashCode());
		result = prime * result + ((items == null) ? 0 : items.hashCode());
		result = prime * result + ((offset == null) ? 0 : offset.hashCode());
		result = prime * result + ((pageSize == null) ? 0 : pageSize.hashCode());
		result = prime * result + ((score == null) ? 0 : score.hashCode());
		result = prime * result + ((tags == null) ? 0 : tags.hashCode());
		return result;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setImg_count(String img_count) {
		this.img_count = img_count;
	}

	public void setItems(List<Comment> items) {
		this.items = items;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTags(CommentTagInfo tags) {
		this.tags = tags;
	}

	@Override
	public String toString() {
		// Prints the full item list through Comment.toString, so the output grows with the number
		// of items.
		return "CommentList [count=" + count + ", img_count=" + img_count
				+ ", score=" + score + ", tags=" + tags + ", offset=" + offset
				+ ", pageSize=" + pageSize + ", items=" + items + "]";
	}

}
