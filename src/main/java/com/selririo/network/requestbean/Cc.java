package com.selririo.network.requestbean;

import java.util.List;

/**
 * 筛选尺码 (sxSize): a response bean, despite its package; the sizes on offer.
 */
public class Cc {

	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
