/*
 * Holds one article of the information list: id, title, description, image, link and the time it
 * was added. All fields are text, and the getters and setters only store and return them.
 */
package com.selririo.network.responsebean;

/**
 * One article of the information list (the items of ActiveInfoVListResponseBean).
 */
public class InformationDataBean {

	private String id;
	private String name;
	private String description;
	private String img;
	/**
	 * link_url is what opening the article loads; nothing here checks that it is set.
	 */
	private String link_url;
	/**
	 * Server time "yyyy-MM-dd HH:mm:ss".
	 */
	private String add_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
