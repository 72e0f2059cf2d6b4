package com.selririo.meimei.lichengkongjian.been;

import java.io.Serializable;

/**
 * One phone contact; ContactsList caches a list of them as JSON.
 */
public class ContactsPerson implements Serializable {

	private String name;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
