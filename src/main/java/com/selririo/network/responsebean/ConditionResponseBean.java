/*
 * Holds under data two String lists, years and season, each the choices on offer, in addition to
 * the inherited BaseResponseBean fields.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 筛选条件: the years and seasons the filter drawer offers.
 */
public class ConditionResponseBean extends BaseResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private List<String> years;
		/**
		 * The key is season, in the singular, although it holds a list like years.
		 */
		private List<String> season;

		public List<String> getYears() {
			return years;
		}

		public void setYears(List<String> years) {
			this.years = years;
		}

		public List<String> getSeason() {
			return season;
		}

		public void setSeason(List<String> season) {
			this.season = season;
		}
	}
}
