/*
 * The pictures sit three levels down, at data.banner.ad_list[i].img. data, banner or ad_list can
 * each be null when the answer omits it, so readers check every level.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 广告位 (getad): the banners of a page.
 */
public class BannerResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private BannerBean banner;

		public BannerBean getBanner() {
			return banner;
		}

		public void setBanner(BannerBean banner) {
			this.banner = banner;
		}
	}

	public static class BannerBean {

		private List<AdListBean> ad_list;

		public List<AdListBean> getAd_list() {
			return ad_list;
		}

		public void setAd_list(List<AdListBean> ad_list) {
			this.ad_list = ad_list;
		}
	}

	/**
	 * One banner picture.
	 */
	public static class AdListBean {

		/**
		 * The picture address of this banner; the bean carries no link or title with it.
		 */
		private String img;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}
}
