/*
 * Stores JSON responses under a url key in two tiers at once, an in-memory string cache and a disk
 * cache. It later reports, per tier, whether an entry exists and is still fresh. Each state method
 * returns a two-element boolean array: index 0 says the entry exists, index 1 says it is within
 * its timeout. getJsonStringStateFromMemory also saves the cached text in a field. So
 * getJsonStringFromMemory returns whatever the most recent memory check found, or null after a
 * miss, and must be called after that check.
 */
package com.elranor.cache;

import android.content.Context;

import java.io.File;

public class FileCacheFactory {

	private static String LOCAL_CATCH_DIR = "JsonCache";

	private String LOCAL_CATCH_DIR_COMPLETE = null;
	public MyMemoryCache memoryCache;
	public MyDiskCache sdcardCache;
	private String jsonFromMemoryCache;
	private File jsonFromSdcardCache;
	public Context context;
	/**
	 * Milliseconds, compared against the entry age in getJsonStringStateFromMemory; the disk limit
	 * below is measured in seconds instead.
	 */
	public long memoryCacheOutOfDate = 10000; // 内存中缓存数据的超时时间
												// （10秒以后才认为是已经出超时时间了）
	public long sdcardCacheOutOfDate = 3600; // sdcard中缓存数据的超时时间 (1小时以后才认为是已经出超时时间了)

	public FileCacheFactory(Context context) {
		this.context = context;
		memoryCache = new MyMemoryCache();
		sdcardCache = new MyDiskCache(context);
	}

	public void saveJson(String url, String json) {
		memoryCache.putData(url, json);
		sdcardCache.cacheString(url, json);
	}

	/***
	 * 获取保存在sd卡中的缓存状态
	 * 
	 * @param url
	 *            此url用户上传的键值对参数的拼接值
	 * 
	 * @return boolean[0]是sd中是否有这个记录 boolean[1]是否在超时时间之内
	 */
	public boolean[] getJsonStringStateFromSdcard(String url) {
		boolean[] flag = new boolean[2];
		File f = sdcardCache.getFilePath(url);
		if (f.exists()) {
			long time = f.lastModified();
			// Age in whole seconds, truncated: a file 3599.9 s old counts as 3599 and is fresh,
			// while at 3600 the >= test marks it stale.
			long ageSeconds = (System.currentTimeMillis() - time) / 1000;

			if (ageSeconds >= sdcardCacheOutOfDate) {
				flag[1] = false;
			} else {
				flag[1] = true;
			}
			flag[0] = true;
		} else {
			// sd卡中没有这个缓存文件
			flag[0] = false;
			flag[1] = false;
		}
		return flag;
	}

	/***
	 * 判断内存中是否存在缓存,如果存在就判断是否在超时时间之内，并记录缓存的数据
	 * 
	 * @param url
	 * @return boolean[0]是内存中是否有这个记录 boolean[1]是否在超时时间之内
	 */
	public boolean[] getJsonStringStateFromMemory(String url) {
		boolean[] state = new boolean[2];
		MyMemoryCache.CacheObject cached = memoryCache.getString(url);
		if (cached == null) {
			state[0] = false;
			jsonFromMemoryCache = null;
			return state;
		}
		state[0] = true;
		long time = cached.getCacheTime();
		long ageMillis = System.currentTimeMillis() - time;
		// The test is strictly greater, so an entry exactly 10000 ms old is still fresh. A stale
		// entry's data is still recorded below for getJsonStringFromMemory.
		if (ageMillis > memoryCacheOutOfDate) {
			state[1] = false;
		} else {
			state[1] = true;
		}
		jsonFromMemoryCache = (String) cached.getCacheData();
		return state;
	}

	public String getJsonStringFromMemory() {
		return jsonFromMemoryCache;
	}

	public String getJsonStringFromSdcard(String url) {

		return sdcardCache.getCacheString(url);
	}

}
