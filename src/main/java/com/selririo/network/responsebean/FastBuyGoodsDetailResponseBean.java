/*
 * Holds one group-buy goods under data, alongside the inherited BaseResponseBean fields. Several
 * parts reuse GoodsDetailResponseBean shapes: goods_album takes its picture type directly, while
 * TipsBean, TabInfoBean and SpecBean extend its nested beans without adding fields. The remaining
 * fields are specific to group buying: the event countdown, the factory block, the batch history
 * in status_info, and the spec choices laid out as one list per dimension. Most amounts and counts
 * are Strings, while expect_num, is_collect and finish_rate are numbers.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 美企快购商品详情: the group-buy goods page.
 */
public class FastBuyGoodsDetailResponseBean extends BaseResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String id;
		private String goods_name;
		private String sub_name;
		private String brand_name;
		private String barcode;
		private String img_thumb;
		private String img_thumb_min;
		private String share_url;
		/**
		 * price, market_price and event_price are Strings, so they need parsing before any
		 * arithmetic; an empty value makes Double.parseDouble throw NumberFormatException.
		 */
		private String price;
		private String market_price;
		private String event_price;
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
		 * 1 when the user has collected the goods, else 0.
		 */
		private int is_collect;
		/**
		 * "0" when the goods is sold in physical stores only.
		 */
		private String is_license;
		/**
		 * 生产周期.
		 */
		private String cycle;
		/**
		 * The batch number, shown as "第" + batch + "期".
		 */
		private String batch;
		/**
		 * expect_num is an int while sale_num is a String, so comparing the two means parsing
		 * sale_num first; for example, "120" becomes 120 before it is set against 200.
		 */
		private int expect_num;
		private String sale_num;
		/**
		 * Percent of the batch sold, e.g. 45.5.
		 */
		private double finish_rate;
		/**
		 * Pictures of the banner, in the shape of the plain goods detail.
		 */
		private List<GoodsDetailResponseBean.DataBean.GoodsAlbumBean> goods_album;
		/**
		 * Promotion tips in the shape of the plain goods detail's tips, through the subclass
		 * below.
		 */
		private List<TipsBean> tips;
		private EventInfoBean event_info;
		/**
		 * A single object rather than a list, and null when the answer omits it.
		 */
		private FactoryInfoBean factory_info;
		/**
		 * One entry per batch, each with its own steps in info; this is separate from the single
		 * batch field above.
		 */
		private List<StatusInfoBean> status_info;
		private List<TabInfoBean> tab_info;
		/**
		 * The spec dimensions, e.g. ["颜色", "尺码"]; spec holds one list of choices per dimension.
		 */
		private List<String> spec_item;
		/**
		 * spec.get(i) holds the choices for spec_item.get(i). With spec_item ["颜色", "尺码"],
		 * spec.get(0) lists the colours and spec.get(1) the sizes, so both lists must keep the
		 * same order and length.
		 */
		private List<List<SpecBean>> spec;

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

		public String getSub_name() {
			return sub_name;
		}

		public void setSub_name(String sub_name) {
			this.sub_name = sub_name;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}

		public String getBarcode() {
			return barcode;
		}

		public void setBarcode(String barcode) {
			this.barcode = barcode;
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

		public String getMarket_price() {
			return market_price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public String getEvent_price() {
			return event_price;
		}

		public void setEvent_price(String event_price) {
			this.event_price = event_price;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		/**
		 * sale_limit is a String, so test for no limit with "0".equals(getSale_limit()); == would
		 * compare references instead.
		 */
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

		/**
		 * An int flag, 1 or 0, unlike String flags such as is_license; toggling it locally means
		 * setting the other value.
		 */
		public int getIs_collect() {
			return is_collect;
		}

		public void setIs_collect(int is_collect) {
			this.is_collect = is_collect;
		}

		/**
		 * Compare with "0".equals(getIs_license()); a null value does not match, so a missing
		 * field is not read as store-only.
		 */
		public String getIs_license() {
			return is_license;
		}

		public void setIs_license(String is_license) {
			this.is_license = is_license;
		}

		public String getCycle() {
			return cycle;
		}

		public void setCycle(String cycle) {
			this.cycle = cycle;
		}

		/**
		 * batch arrives as a String; for example, "3" is shown as "第3期".
		 */
		public String getBatch() {
			return batch;
		}

		public void setBatch(String batch) {
			this.batch = batch;
		}

		public int getExpect_num() {
			return expect_num;
		}

		public void setExpect_num(int expect_num) {
			this.expect_num = expect_num;
		}

		public String getSale_num() {
			return sale_num;
		}

		public void setSale_num(String sale_num) {
			this.sale_num = sale_num;
		}

		/**
		 * A percent, not a fraction: 45.5 means 45.5 %, and casting to int gives 45 where an
		 * integer is needed.
		 */
		public double getFinish_rate() {
			return finish_rate;
		}

		public void setFinish_rate(double finish_rate) {
			this.finish_rate = finish_rate;
		}

		/**
		 * The element type is GoodsDetailResponseBean.DataBean.GoodsAlbumBean itself, so any
		 * change to that class also changes these pictures.
		 */
		public List<GoodsDetailResponseBean.DataBean.GoodsAlbumBean> getGoods_album() {
			return goods_album;
		}

		public void setGoods_album(List<GoodsDetailResponseBean.DataBean.GoodsAlbumBean> goods_album) {
			this.goods_album = goods_album;
		}

		public List<TipsBean> getTips() {
			return tips;
		}

		public void setTips(List<TipsBean> tips) {
			this.tips = tips;
		}

		public EventInfoBean getEvent_info() {
			return event_info;
		}

		public void setEvent_info(EventInfoBean event_info) {
			this.event_info = event_info;
		}

		public FactoryInfoBean getFactory_info() {
			return factory_info;
		}

		public void setFactory_info(FactoryInfoBean factory_info) {
			this.factory_info = factory_info;
		}

		public List<StatusInfoBean> getStatus_info() {
			return status_info;
		}

		public void setStatus_info(List<StatusInfoBean> status_info) {
			this.status_info = status_info;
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

		public List<List<SpecBean>> getSpec() {
			return spec;
		}

		public void setSpec(List<List<SpecBean>> spec) {
			this.spec = spec;
		}

		/**
		 * A promotion tip; the dialog shows the first two characters of name as its badge.
		 */
		public static class TipsBean extends GoodsDetailResponseBean.DataBean.TipsBean {
		}

		/**
		 * type (0, 1 or 2) picks the buttons and countdown shown; time is the countdown in seconds.
		 */
		public static class EventInfoBean {

			/**
			 * An int, so a type missing from the answer stays 0 and falls into the type 0 layout.
			 */
			private int type;
			/**
			 * The countdown in seconds; for example, 3661 is 1 h 1 min 1 s, and multiplying by
			 * 1000 gives milliseconds for timers that need them.
			 */
			private long time;
			private String desc;
			private String desc_button;

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public long getTime() {
				return time;
			}

			public void setTime(long time) {
				this.time = time;
			}

			public String getDesc() {
				return desc;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public String getDesc_button() {
				return desc_button;
			}

			public void setDesc_button(String desc_button) {
				this.desc_button = desc_button;
			}
		}

		public static class FactoryInfoBean {

			private String title;
			private String subtitle;
			private String desc;
			private String h5_url;

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getSubtitle() {
				return subtitle;
			}

			public void setSubtitle(String subtitle) {
				this.subtitle = subtitle;
			}

			public String getDesc() {
				return desc;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public String getH5_url() {
				return h5_url;
			}

			public void setH5_url(String h5_url) {
				this.h5_url = h5_url;
			}
		}

		/**
		 * One batch and its production steps.
		 */
		public static class StatusInfoBean {

			private String batch_num;
			private String timeinfo;
			private String sale_num;
			/**
			 * The steps of this batch in answer order, each drawn according to its is_cur.
			 */
			private List<InfoBean> info;

			public String getBatch_num() {
				return batch_num;
			}

			public void setBatch_num(String batch_num) {
				this.batch_num = batch_num;
			}

			public String getTimeinfo() {
				return timeinfo;
			}

			public void setTimeinfo(String timeinfo) {
				this.timeinfo = timeinfo;
			}

			public String getSale_num() {
				return sale_num;
			}

			public void setSale_num(String sale_num) {
				this.sale_num = sale_num;
			}

			public List<InfoBean> getInfo() {
				return info;
			}

			public void setInfo(List<InfoBean> info) {
				this.info = info;
			}

			/**
			 * is_cur 2 draws the step highlighted, 0 greyed, any other value plain.
			 */
			public static class InfoBean {

				private String description;
				/**
				 * An int, so a step whose answer lacks is_cur stays 0 and is drawn greyed.
				 */
				private int is_cur;
				/**
				 * Kept as the answer's String, not parsed here.
				 */
				private String update_time;

				public String getDescription() {
					return description;
				}

				public void setDescription(String description) {
					this.description = description;
				}

				public int getIs_cur() {
					return is_cur;
				}

				public void setIs_cur(int is_cur) {
					this.is_cur = is_cur;
				}

				public String getUpdate_time() {
					return update_time;
				}

				public void setUpdate_time(String update_time) {
					this.update_time = update_time;
				}
			}
		}

		/**
		 * Adds no fields: it has exactly the fields of the goods detail's TabInfoBean, and a value
		 * of it can be passed wherever that type is expected.
		 */
		public static class TabInfoBean extends GoodsDetailResponseBean.DataBean.TabInfoBean {
		}

		/**
		 * One choice of one spec dimension; goods_id is the goods that carries it.
		 */
		public static class SpecBean extends GoodsDetailResponseBean.DataBean.SpecBean {
		}
	}
}
