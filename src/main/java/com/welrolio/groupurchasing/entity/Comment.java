/*
 * Holds one review entry as text fields (user, content, scores, store, time, reply, like count and
 * state), a tag object and nested image lists, plus one boolean UI flag. Values go in and out
 * through plain setters and getters with no checks or conversion. equals and hashCode are written
 * field by field over the same set of fields, and both leave out user_face, so two comments that
 * differ only in avatar compare equal and hash alike. Because the fields used for hashing are
 * mutable, an instance should not be changed while it sits in a hash-based set or map.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论对象
 */
public class Comment implements Serializable {

	/**
	 * A fixed serial version lets serialized forms stay readable while field changes remain
	 * compatible; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4234537674302822074L;
	private String user_id;// 用户名
	private String content;// 评论内容
	private String gf_score;
	private String address_name;// 门店
	private String addresss_id;
	private TagContentIndex tag_content;// 评论内容标签
	private String add_time;// 评论时间
	/**
	 * Scores are kept as text, so equality compares exact strings: "4.5" and "4.50" count as
	 * different values.
	 */
	private String score;// 总评论分数
	private String user_level;// 用户等级
	private String user_face;// 用户头像
	private String reply_content;
	/**
	 * This view flag also takes part in equals and hashCode, so toggling it changes how the
	 * comment compares and hashes.
	 */
	private boolean isShowArrow;// 是否展示我们家的小箭头展开下来
	private String score_1;
	private String score_2;
	/**
	 * Kept as a string, so it must be parsed before any counting or arithmetic.
	 */
	private String gf_agree;// 点赞次数
	private String is_good;// 是否赞过
	/**
	 * Nested lists keep their order, and that order matters for equality, since List.equals
	 * compares elements position by position.
	 */
	private List<List<Image>> comment_imgs;

	/**
	 * Returns false as soon as any compared field differs. A null field matches only another null,
	 * and each non-null field is compared with its own equals.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses an exact class match rather than instanceof, so an instance of a subclass never
		// equals a plain Comment.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Comment other = (Comment) obj;
		if (add_time == null) {
			if (other.add_time != null) {
				return false;
			}
		} else if (!add_time.equals(other.add_time)) {
			return false;
		}
		if (address_name == null) {
			if (other.address_name != null) {
				return false;
			}
		} else if (!address_name.equals(other.address_name)) {
			return false;
		}
		if (addresss_id == null) {
			if (other.addresss_id != null) {
				return false;
			}
		} else if (!addresss_id.equals(other.addresss_id)) {
			return false;
		}
		// Two comments are equal here only if both have the same number of inner lists, in the
		// same order, with equal Image elements at each position.
		if (comment_imgs == null) {
			if (other.comment_imgs != null) {
				return false;
			}
		} else if (!comment_imgs.equals(other.comment_imgs)) {
			return false;
		}
		if (content == null) {
			if (other.content != null) {
				return false;
			}
		} else if (!content.equals(other.content)) {
			return false;
		}
		if (gf_agree == null) {
			if (other.gf_agree != null) {
				return false;
			}
		} else if (!gf_agree.equals(other.gf_agree)) {
			return false;
		}
		if (gf_score == null) {
			if (other.gf_score != null) {
				return false;
			}
		} else if (!gf_score.equals(other.gf_score)) {
			return false;
		}
		if (isShowArrow != other.isShowArrow) {
			return false;
		}
		if (is_good == null) {
			if (other.is_good != null) {
				return false;
			}
		} else if (!is_good.equals(other.is_good)) {
			return false;
		}
		if (reply_content == null) {
			if (other.reply_content != null) {
				return false;
			}
		} else if (!reply_content.equals(other.reply_content)) {
			return false;
		}
		if (score == null) {
			if (other.score != null) {
				return false;
			}
		} else if (!score.equals(other.score)) {
			return false;
		}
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
		// Equality of tags depends on TagContentIndex's own equals; without an override there,
		// only the same tag instance matches.
		if (tag_content == null) {
			if (other.tag_content != null) {
				return false;
			}
		} else if (!tag_content.equals(other.tag_content)) {
			return false;
		}
		if (user_id == null) {
			if (other.user_id != null) {
				return false;
			}
		} else if (!user_id.equals(other.user_id)) {
			return false;
		}
		if (user_level == null) {
			if (other.user_level != null) {
				return false;
			}
		} else if (!user_level.equals(other.user_level)) {
			return false;
		}
		return true;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getAddress_name() {
		return address_name;
	}

	public String getAddresss_id() {
		return addresss_id;
	}

	public List<List<Image>> getComment_imgs() {
		return comment_imgs;
	}

	public String getContent() {
		return content;
	}

	public String getGf_agree() {
		return gf_agree;
	}

	public String getGf_score() {
		return gf_score;
	}

	public String getIs_good() {
		return is_good;
	}

	public String getReply_content() {
		return reply_content;
	}

	public String getScore() {
		return score;
	}

	public String getScore_1() {
		return score_1;
	}

	public String getScore_2() {
		return score_2;
	}

	public TagContentIndex getTag_content() {
		return tag_content;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_face() {
		return user_face;
	}

	public String getUser_level() {
		return user_level;
	}

	/**
	 * Folds the same fields as equals, in a fixed order, using result = 31 * result + fieldHash. A
	 * null field adds 0, and int overflow simply wraps. Keeping this field set in step with equals
	 * keeps the equal-objects-equal-hashes contract.
	 */
	public int hashCode() {
		int result = 1;
		result = 31 * result + (add_time == null ? 0 : add_time.hashCode());
		result = 31 * result
				+ (address_name == null ? 0 : address_name.hashCode());
		result = 31 * result
				+ (addresss_id == null ? 0 : addresss_id.hashCode());
		result = 31 * result
				+ (comment_imgs == null ? 0 : comment_imgs.hashCode());
		result = 31 * result + (content == null ? 0 : content.hashCode());
		result = 31 * result + (gf_agree == null ? 0 : gf_agree.hashCode());
		result = 31 * result + (gf_score == null ? 0 : gf_score.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = 31 * result + (isShowArrow ? 1231 : 1237);
		result = 31 * result + (is_good == null ? 0 : is_good.hashCode());
		result = 31 * result
				+ (reply_content == null ? 0 : reply_content.hashCode());
		result = 31 * result + (score == null ? 0 : score.hashCode());
		result = 31 * result + (score_1 == null ? 0 : score_1.hashCode());
		result = 31 * result + (score_2 == null ? 0 : score_2.hashCode());
		result = 31 * result
				+ (tag_content == null ? 0 : tag_content.hashCode());
		result = 31 * result + (user_id == null ? 0 : user_id.hashCode());
		result = 31 * result + (user_level == null ? 0 : user_level.hashCode());
		return result;
	}

	/**
	 * Because the getter is named isShowArrow, bean tools see a property named showArrow, which
	 * matches setShowArrow.
	 */
	public boolean isShowArrow() {
		return isShowArrow;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public void setAddresss_id(String addresss_id) {
		this.addresss_id = addresss_id;
	}

	public void setComment_imgs(List<List<Image>> comment_imgs) {
		this.comment_imgs = comment_imgs;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGf_agree(String gf_agree) {
		this.gf_agree = gf_agree;
	}

	public void setGf_score(String gf_score) {
		this.gf_score = gf_score;
	}

	public void setIs_good(String is_good) {
		this.is_good = is_good;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setScore_1(String score_1) {
		this.score_1 = score_1;
	}

	public void setScore_2(String score_2) {
		this.score_2 = score_2;
	}

	public void setShowArrow(boolean isShowArrow) {
		this.isShowArrow = isShowArrow;
	}

	public void setTag_content(TagContentIndex tag_content) {
		this.tag_content = tag_content;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}

	/**
	 * Lists every field except user_face; the image lists print through List.toString.
	 */
	@Override
	public String toString() {
		return "Comment [user_id=" + user_id + ", content=" + content
				+ ", gf_score=" + gf_score + ", address_name=" + address_name
				+ ", addresss_id=" + addresss_id + ", tag_content="
				+ tag_content + ", add_time=" + add_time + ", score=" + score
				+ ", user_level=" + user_level + ", reply_content="
				+ reply_content + ", isShowArrow=" + isShowArrow + ", score_1="
				+ score_1 + ", score_2=" + score_2 + ", gf_agree=" + gf_agree
				+ ", is_good=" + is_good + ", comment_imgs=" + comment_imgs
				+ "]";
	}

}
