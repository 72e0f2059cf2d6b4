/*
 * Score-history reply: code, message and a list of entries, each holding log, score, total_score
 * and add_time as text.
 */
package com.selririo.network.responsebean;

import java.util.List;

public class ScoreDetailResponseBean {

	/**
	 * code : 1
	 * message : Message
	 */

	public int code;
	public String message;
	public List<DataBean> data;

	public static class DataBean {
		/**
		 * log : 暂无记录
		 * score : 0
		 * total_score : 0
		 */

		public String log;
		public String score;
		public String total_score;
		/**
		 * Not shown in the sample entry above, so it stays null unless set.
		 */
		public String add_time;
	}
}
