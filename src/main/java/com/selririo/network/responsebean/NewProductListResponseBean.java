package com.selririo.network.responsebean;

import java.util.List;

/**
 * 新品列表 (newGoods): one page of goods and the labels of the list.
 */
public class NewProductListResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private List<String> labels;
		private List<GoodslistBean> goodslist;

		public List<String> getLabels() {
			return labels;
		}

		public void setLabels(List<String> labels) {
			this.labels = labels;
		}

		public List<GoodslistBean> getGoodslist() {
			return goodslist;
		}

		public void setGoodslist(List<GoodslistBean> goodslist) {
			this.goodslist = goodslist;
		}

		public static class GoodslistBean {

			private String id;
			private String goods_name;
			private String brand_name;
			private String img_thumb;
			private String price;
			private String discount;
			/**
			 * "0" when the goods is sold in physical stores only.
			 */
			private String is_license;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getGoods_name() {
				return goods_name;
			}

			public void setGoods_name(String goods_name) {
				this.goods_name = goods_name;
			}

			public String getBrand_name() {
				return brand_name;
			}

			public void setBrand_name(String brand_name) {
				this.brand_name = brand_name;
			}

			public String getImg_thumb() {
				return img_thumb;
			}

			public void setImg_thumb(String img_thumb) {
				this.img_thumb = img_thumb;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getDiscount() {
				return discount;
			}

			public void setDiscount(String discount) {
				this.discount = discount;
			}

			public String getIs_license() {
				return is_license;
			}

			public void setIs_license(String is_license) {
				this.is_license = is_license;
			}
		}
	}
}
