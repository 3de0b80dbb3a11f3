/*
 * Holds the data for one shake activity page: background and shake images, title, rules text,
 * participant count, an advert id, nearby users' lottery entries as ShakeAcUser items, and
 * ShakeShareInfo share data. It has only getters and setters, and nothing is validated or derived.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 摇摇乐数据
 *
 */
public class ShakePage implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String img_back;//背景图片
	
	/**
	 * A String, not a number, so any arithmetic or numeric formatting needs parsing first.
	 */
	private String join_count;//参与人数
	
	private String advert_id;
	
	private String title;//活动标题
	
	/**
	 * The setter keeps the given list itself rather than a copy, and the field stays null until
	 * set.
	 */
	private List<ShakeAcUser> in_lottery;//身边用户的抽奖活动
	
	private String regular;//活动说明
	
	private ShakeShareInfo share_info;//分享信息
	
	private String img_shake;//摇动图片
	
	public String getImg_back() {
		return img_back;
	}

	public void setImg_back(String img_back) {
		this.img_back = img_back;
	}

	public String getJoin_count() {
		return join_count;
	}

	public void setJoin_count(String join_count) {
		this.join_count = join_count;
	}

	public String getAdvert_id() {
		return advert_id;
	}

	public void setAdvert_id(String advert_id) {
		this.advert_id = advert_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRegular() {
		return regular;
	}

	public void setRegular(String regular) {
		this.regular = regular;
	}

	public ShakeShareInfo getShare_info() {
		return share_info;
	}

	public void setShare_info(ShakeShareInfo share_info) {
		this.share_info = share_info;
	}

	public List<ShakeAcUser> getIn_lottery() {
		return in_lottery;
	}

	public void setIn_lottery(List<ShakeAcUser> in_lottery) {
		this.in_lottery = in_lottery;
	}

	public String getImg_shake() {
		return img_shake;
	}

	public void setImg_shake(String img_shake) {
		this.img_shake = img_shake;
	}
}
