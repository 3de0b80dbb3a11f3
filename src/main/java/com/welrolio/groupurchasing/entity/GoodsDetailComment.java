/*
 * A serializable value object holding one comment record: getters and setters only read and write
 * the fields, and equals, hashCode and toString derive from the stored values. Every scalar field
 * is a String except isShowArrow, so values are stored and compared exactly as text. Images are
 * held as a list of image lists, and equality on them goes through List.equals down to each Image
 * element.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 单品详情中的 商品评论
 * 
 */
public class GoodsDetailComment implements Serializable{

	/**
	 * Fixed stream version id that Java serialization checks on read. As long as it stays
	 * unchanged, serialized instances still load after the class is recompiled. Changing it makes
	 * older serialized data fail with an InvalidClassException.
	 */
	private static final long serialVersionUID = 4234537674302822074L;
	private String user_id;
	private String content;
	private String gf_score;
	private String address_name;
	private String addresss_id;
	private String add_time;
	private String score;
	private String user_level;
	private String reply_content;
	/**
	 * The only primitive field, so it defaults to false rather than null. Under JavaBeans naming,
	 * the isShowArrow()/setShowArrow pair exposes it as a property called showArrow, not
	 * isShowArrow.
	 */
	private boolean isShowArrow;
	private String score_1;
	private String score_2;
	private String gf_agree;
	private String is_good;
	/**
	 * Nested list in which each inner list is its own group of Image objects. The field, an inner
	 * list or an element may be null, since no setter checks its argument.
	 */
	private List<List<Image>> comment_imgs;
	private String user_face;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGf_score() {
		return gf_score;
	}

	public void setGf_score(String gf_score) {
		this.gf_score = gf_score;
	}

	public String getAddress_name() {
		return address_name;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public String getAddresss_id() {
		return addresss_id;
	}

	public void setAddresss_id(String addresss_id) {
		this.addresss_id = addresss_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getUser_level() {
		return user_level;
	}

	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public boolean isShowArrow() {
		return isShowArrow;
	}

	public void setShowArrow(boolean isShowArrow) {
		this.isShowArrow = isShowArrow;
	}

	public String getScore_1() {
		return score_1;
	}

	public void setScore_1(String score_1) {
		this.score_1 = score_1;
	}

	public String getScore_2() {
		return score_2;
	}

	public void setScore_2(String score_2) {
		this.score_2 = score_2;
	}

	public String getGf_agree() {
		return gf_agree;
	}

	public void setGf_agree(String gf_agree) {
		this.gf_agree = gf_agree;
	}

	public String getIs_good() {
		return is_good;
	}

	public void setIs_good(String is_good) {
		this.is_good = is_good;
	}

	public List<List<Image>> getComment_imgs() {
		return comment_imgs;
	}

	/**
	 * Stores the caller's list reference as is. Later changes the caller makes to that list show
	 * up here and shift the value hashCode returns.
	 */
	public void setComment_imgs(List<List<Image>> comment_imgs) {
		this.comment_imgs = comment_imgs;
	}

	public String getUser_face() {
		return user_face;
	}

	public void setUser_face(String user_face) {
		this.user_face = user_face;
	}

	@Override
	public int hashCode() {
		// Builds the hash by starting at 1, then for each field in turn multiplying by 31 and
		// adding the field's hash, or 0 for null; int overflow simply wraps. For example, a null
		// add_time takes the result from 1 to 31, and a null address_name next takes it to 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((add_time == null) ? 0 : add_time.hashCode());
		result = prime * result + ((address_name == null) ? 0 : address_name.hashCode());
		result = prime * result + ((addresss_id == null) ? 0 : addresss_id.hashCode());
		result = prime * result + ((comment_imgs == null) ? 0 : comment_imgs.hashCode());
		result = prime * result + ((content == null) ? 0 : content.hashCode());
		result = prime * result + ((gf_agree == null) ? 0 : gf_agree.hashCode());
		result = prime * result + ((gf_score == null) ? 0 : gf_score.hashCode());
		// Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
		// uses, so a false flag still changes the hash.
		result = prime * result + (isShowArrow ? 1231 : 1237);
		result = prime * result + ((is_good == null) ? 0 : is_good.hashCode());
		result = prime * result + ((reply_content == null) ? 0 : reply_content.hashCode());
		result = prime * result + ((score == null) ? 0 : score.hashCode());
		result = prime * result + ((score_1 == null) ? 0 : score_1.hashCode());
		result = prime * result + ((score_2 == null) ? 0 : score_2.hashCode());
		result = prime * result + ((user_id == null) ? 0 : user_id.hashCode());
		result = prime * result + ((user_level == null) ? 0 : user_level.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Checks identity, then null, then an exact class match. Using getClass rather than
		// instanceof means an instance of a subclass never equals a plain GoodsDetailComment,
		// which keeps the check symmetric.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GoodsDetailComment other = (GoodsDetailComment) obj;
		// Each field repeats one pattern: two nulls match, a null against a non-null fails, and
		// otherwise String.equals decides on exact, case-sensitive text. The first differing field
		// returns false at once.
		if (add_time == null) {
			if (other.add_time != null)
				return false;
		} else if (!add_time.equals(other.add_time))
			return false;
		if (address_name == null) {
			if (other.address_name != null)
				return false;
		} else if (!address_name.equals(other.address_name))
			return false;
		if (addresss_id == null) {
			if (other.addresss_id != null)
				return false;
		} else if (!addresss_id.equals(other.addresss_id))
			return false;
		// List.equals matches size and order at both levels, so the same images in another order
		// or grouping make two comments unequal.
		if (comment_imgs == null) {
			if (other.comment_imgs != null)
				return false;
		} else if (!comment_imgs.equals(other.comment_imgs))
			return false;
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		if (gf_agree == null) {
			if (other.gf_agree != null)
				return false;
		} else if (!gf_agree.equals(other.gf_agree))
			return false;
		if (gf_score == null) {
			if (other.gf_score != null)
				return false;
		} else if (!gf_score.equals(other.gf_score))
			return false;
		if (isShowArrow != other.isShowArrow)
			return false;
		if (is_good == null) {
			if (other.is_good != null)
				return false;
		} else if (!is_good.equals(other.is_good))
			return false;
		if (reply_content == null) {
			if (other.reply_content != null)
				return false;
		} else if (!reply_content.equals(other.reply_content))
			return false;
		if (score == null) {
			if (other.score != null)
				return false;
		} else if (!score.equals(other.score))
			return false;
		if (score_1 == null) {
			if (other.score_1 != null)
				return false;
		} else if (!score_1.equals(other.score_1))
			return false;
		if (score_2 == null) {
			if (other.score_2 != null)
				return false;
		} else if (!score_2.equals(other.score_2))
			return false;
		if (user_id == null) {
			if (other.user_id != null)
				return false;
		} else if (!user_id.equals(other.user_id))
			return false;
		if (user_level == null) {
			if (other.user_level != null)
				return false;
		} else if (!user_level.equals(other.user_level))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints fields in declaration order. Null fields appear as the text null through string
		// concatenation, and the image lists print every element through their own toString.
		return "GoodsDetailComment [user_id=" + user_id + ", content=" + content + ", gf_score=" + gf_score + ", address_name=" + address_name
				+ ", addresss_id=" + addresss_id + ", add_time=" + add_time + ", score=" + score + ", user_level=" + user_level + ", reply_content="
				+ reply_content + ", isShowArrow=" + isShowArrow + ", score_1=" + score_1 + ", score_2=" + score_2 + ", gf_agree=" + gf_agree
				+ ", is_good=" + is_good + ", comment_imgs=" + comment_imgs + "]";
	}
}
