/*
 * Carries the filter criteria between the filter drawer and the goods request as plain strings
 * with getters and setters and no checks. Each chosen category and brand is kept as both its id
 * and its name.
 */
package com.selririo.meimei.lichengkongjian.been;

/**
 * The criteria of the goods filter drawer; every value is text, and null or "" means unset.
 */
public class Condition {

	/**
	 * The id and the name are set separately, so a caller changing one of them must change the
	 * other too, or they stop matching.
	 */
	private String categoeryId;
	private String categoeryName;
	private String brandId;
	private String brandName;
	private String keyword;
	/**
	 * Stored as entered text, with no parsing or ordering check between min and max.
	 */
	private String min;
	private String max;
	/**
	 * Chosen seasons and years, joined by StringUtils.arrayToString.
	 */
	private String seasonId;
	/**
	 * Joined the same way as seasonId.
	 */
	private String yearId;

	public String getCategoeryId() {
		return categoeryId;
	}

	public void setCategoeryId(String categoeryId) {
		this.categoeryId = categoeryId;
	}

	public String getCategoeryName() {
		return categoeryName;
	}

	public void setCategoeryName(String categoeryName) {
		this.categoeryName = categoeryName;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}

	public String getYearId() {
		return yearId;
	}

	public void setYearId(String yearId) {
		this.yearId = yearId;
	}
}
