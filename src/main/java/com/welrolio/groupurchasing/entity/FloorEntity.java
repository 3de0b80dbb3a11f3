/*
 * Describes a page made of floors, each a named list of goods, plus a page title, a big image,
 * share details, and int count and offset for paging. The nested ShareInfo and Floor types are
 * serializable too, so the whole tree can be serialized together. floor_list itself has only a
 * getter.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import java.io.Serializable;
import java.util.List;

public class FloorEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Floor> floor_list;
	private String title;
	private ShareInfo share_info;
	private String img_big;
	/**
	 * count and offset are ints, so they read 0 when absent instead of null, unlike the string
	 * paging fields of the other list entities.
	 */
	private int count;
	private int offset;

	public List<Floor> getFloor_list() {
		return floor_list;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ShareInfo getShare_info() {
		return share_info;
	}

	public void setShare_info(ShareInfo share_info) {
		this.share_info = share_info;
	}

	public String getImg_big() {
		return img_big;
	}

	public void setImg_big(String img_big) {
		this.img_big = img_big;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public static class ShareInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String title;
		private String url;
		private String body;
		private String img_url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getBody() {
			return body;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

	}

	/**
	 * One floor: its name is read-only here, while its goods list can be read and replaced, and
	 * the list is stored and returned by reference.
	 */
	public static class Floor implements Serializable {
		private static final long serialVersionUID = 1L;

		private String floor_name;
		private List<NormalGoods> goods_list;

		public String getFloor_name() {
			return floor_name;
		}

		public List<NormalGoods> getGoods_list() {
			return goods_list;
		}

		public void setGoods_list(List<NormalGoods> goods_list) {
			this.goods_list = goods_list;
		}

	}
}
