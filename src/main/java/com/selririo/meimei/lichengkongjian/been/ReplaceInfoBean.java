/*
 * Holds the replacement goods as plain strings with no checks, so any number parsing of price or
 * count is left to the code that uses them.
 */
package com.selririo.meimei.lichengkongjian.been;

/**
 * One replacement goods chosen for an exchange request; the values are shown and sent as text.
 */
public class ReplaceInfoBean {

	private String product_id;
	private String name;
	private String spec;
	private String price;
	private String count;
	/**
	 * Plain text as stored; nothing here checks it.
	 */
	private String url;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
