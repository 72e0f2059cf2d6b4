/*
 * Holds the full detail of one goods: texts, images, HTML parts, collect state, event dates, tips,
 * tabs and the spec table. DataBean nests four small beans: album images, tips, tab links and spec
 * choices. The spec table is two parallel lists: spec_item names each dimension and spec holds
 * that dimension's choices at the same index, each choice naming the goods id that carries it.
 * Every getter returns the stored reference itself, so a list changed by a caller changes the bean
 * too.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 商品详情 (goodsDetail). Also read as a plain code/message answer by a few other calls.
 */
public class GoodsDetailResponseBean extends BaseResponseBean {

	/**
	 * Stays null until setData is called, which is the case when the class is read only as a
	 * code/message answer.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Kept as text even though the goods is identified by it in other calls; goods ids inside
		 * SpecBean are text as well.
		 */
		private String id;
		/**
		 * "1" for a group-buy (快购) goods, which has its own detail page.
		 */
		private String type;
		private String goods_name;
		private String sub_name;
		/**
		 * img_thumb and img_thumb_min are separate image strings; the quick-buy bean carries only
		 * the min one.
		 */
		private String img_thumb;
		private String img_thumb_min;
		private String share_url;
		private String price;
		/**
		 * Stock, sale_limit and cart_num are numbers sent as text and must be parsed before
		 * comparing.
		 */
		private String stock;
		/**
		 * "0" means no purchase limit.
		 */
		private String sale_limit;
		private String cart_num;
		/**
		 * Size chart, HTML.
		 */
		private String brand_size;
		/**
		 * Description, HTML.
		 */
		private String content;
		/**
		 * 1 when the user has collected the goods, else 0.
		 */
		private int is_collect;
		/**
		 * Both event dates are plain text; nothing here parses or orders them.
		 */
		private String event_start_date;
		private String event_end_date;
		/**
		 * 试衣间 page url.
		 */
		private String itry_url;
		/**
		 * Album, tips and tab_info each stay null until their setter runs, so an absent list is
		 * null, not empty.
		 */
		private List<GoodsAlbumBean> goods_album;
		private List<TipsBean> tips;
		private List<TabInfoBean> tab_info;
		/**
		 * The spec dimensions, e.g. ["颜色", "尺码"]; spec holds one list of choices per dimension.
		 */
		private List<String> spec_item;
		/**
		 * spec.get(i) holds the choices of spec_item.get(i): with spec_item ["颜色", "尺码"] and spec
		 * [[红, 蓝], [S, M, L]], spec.get(1).get(2).getSpec_value() is "L" and there are 2 × 3 = 6
		 * combinations. The two lists are expected to be the same length; no check here enforces
		 * it.
		 */
		private List<List<SpecBean>> spec;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getSub_name() {
			return sub_name;
		}

		public void setSub_name(String sub_name) {
			this.sub_name = sub_name;
		}

		public String getImg_thumb() {
			return img_thumb;
		}

		public void setImg_thumb(String img_thumb) {
			this.img_thumb = img_thumb;
		}

		public String getImg_thumb_min() {
			return img_thumb_min;
		}

		public void setImg_thumb_min(String img_thumb_min) {
			this.img_thumb_min = img_thumb_min;
		}

		public String getShare_url() {
			return share_url;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public String getSale_limit() {
			return sale_limit;
		}

		public void setSale_limit(String sale_limit) {
			this.sale_limit = sale_limit;
		}

		public String getCart_num() {
			return cart_num;
		}

		public void setCart_num(String cart_num) {
			this.cart_num = cart_num;
		}

		public String getBrand_size() {
			return brand_size;
		}

		public void setBrand_size(String brand_size) {
			this.brand_size = brand_size;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * is_collect is an int, unlike the text flags beside it, so compare it with 1, not "1".
		 */
		public int getIs_collect() {
			return is_collect;
		}

		public void setIs_collect(int is_collect) {
			this.is_collect = is_collect;
		}

		public String getEvent_start_date() {
			return event_start_date;
		}

		public void setEvent_start_date(String event_start_date) {
			this.event_start_date = event_start_date;
		}

		public String getEvent_end_date() {
			return event_end_date;
		}

		public void setEvent_end_date(String event_end_date) {
			this.event_end_date = event_end_date;
		}

		public String getItry_url() {
			return itry_url;
		}

		public void setItry_url(String itry_url) {
			this.itry_url = itry_url;
		}

		public List<GoodsAlbumBean> getGoods_album() {
			return goods_album;
		}

		public void setGoods_album(List<GoodsAlbumBean> goods_album) {
			this.goods_album = goods_album;
		}

		public List<TipsBean> getTips() {
			return tips;
		}

		public void setTips(List<TipsBean> tips) {
			this.tips = tips;
		}

		public List<TabInfoBean> getTab_info() {
			return tab_info;
		}

		public void setTab_info(List<TabInfoBean> tab_info) {
			this.tab_info = tab_info;
		}

		public List<String> getSpec_item() {
			return spec_item;
		}

		public void setSpec_item(List<String> spec_item) {
			this.spec_item = spec_item;
		}

		/**
		 * Returns the nested list itself; editing an inner list changes the choices every reader
		 * of this bean sees.
		 */
		public List<List<SpecBean>> getSpec() {
			return spec;
		}

		public void setSpec(List<List<SpecBean>> spec) {
			this.spec = spec;
		}

		/**
		 * Wraps one album image string per entry.
		 */
		public static class GoodsAlbumBean {

			private String img;

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}
		}

		/**
		 * A name and a description text pair, one per tip line.
		 */
		public static class TipsBean {

			private String name;
			private String desc;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getDesc() {
				return desc;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}
		}

		/**
		 * A tab label with the url that tab opens.
		 */
		public static class TabInfoBean {

			private String name;
			private String url;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}

		/**
		 * One choice of one spec dimension; goods_id is the goods that carries it.
		 */
		public static class SpecBean {

			private String goods_id;
			private String spec_value;
			/**
			 * spec_img is an optional image for the choice; nothing here requires it to be set.
			 */
			private String spec_img;

			public String getGoods_id() {
				return goods_id;
			}

			public void setGoods_id(String goods_id) {
				this.goods_id = goods_id;
			}

			public String getSpec_value() {
				return spec_value;
			}

			public void setSpec_value(String spec_value) {
				this.spec_value = spec_value;
			}

			public String getSpec_img() {
				return spec_img;
			}

			public void setSpec_img(String spec_img) {
				this.spec_img = spec_img;
			}
		}
	}
}
