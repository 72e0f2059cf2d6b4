/*
 * Keeps three LRU caches in memory: one for bitmaps, one for strings and one for the bytes read
 * from streams. Each entry is wrapped in a CacheObject together with the time it was stored. Each
 * cache is created on the first put of its kind, and until then the matching get returns null.
 * String keys go through MD5Utils.keyToMD5 on both put and get. Bitmap and stream keys are used as
 * given, so a lookup only matches entries stored by the put of the same kind.
 */
package com.elranor.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.elranor.utils.MD5Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyMemoryCache {

	private LruCache<String, CacheObject> bitmapLru = null;
	private int bitmapCacheSize = 0;
	private LruCache<String, CacheObject> stringLru = null;
	private int stringCacheSize = 1024 * 1024;
	private LruCache<String, CacheObject> inputStreamLru = null;
	private int inputStreamCacheSize = 2 * 1024 * 1024;

	public MyMemoryCache() {
	}

	/**
	 * 缓存bitmap
	 * 
	 * @param url
	 * @param bm
	 */
	public void putData(String url, Bitmap bm) {
		if (bitmapLru == null) {
			long maxMemory = Runtime.getRuntime().maxMemory(); // 获取系统的最大内存
			// Capacity is counted in kilobytes, one eighth of the heap limit. For example, a 64 MB
			// heap gives 65536 KB / 8 = 8192 KB, and sizeOf reports each bitmap in KB to match.
			bitmapCacheSize = (int) (maxMemory / 1024);
			bitmapCacheSize /= 8;
			bitmapLru = new LruCache<String, CacheObject>(bitmapCacheSize) {
				@Override
				protected int sizeOf(String key, CacheObject value) {
					return ((Bitmap) value.getCacheData()).getByteCount() / 1024;
				}
			};
		}
		long time = System.currentTimeMillis();
		bitmapLru.put(url, new CacheObject(time, bm));
	}

	/***
	 * 缓存字符串
	 * 
	 * @param url
	 *            网络中的url
	 * @param str
	 *            网络中的数据或本地生成的数据
	 */
	public void putData(String url, String str) {
		if (stringLru == null) {
			// There is no sizeOf override, so LruCache counts each entry as 1. The limit of
			// 1048576 is therefore an entry count, not bytes; the same holds for the stream
			// cache's limit.
			stringLru = new LruCache<String, CacheObject>(stringCacheSize) {
			};
		}
		String key = MD5Utils.keyToMD5(url);
		long time = System.currentTimeMillis();
		stringLru.put(key, new CacheObject(time, str));
	}

	/**
	 * Reads the stream to its end and keeps its bytes, so that each lookup gets a stream of its own.
	 */
	public void putData(String url, InputStream stream) {
		if (inputStreamLru == null) {
			inputStreamLru = new LruCache<String, CacheObject>(
					inputStreamCacheSize) {
			};
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = stream.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		long time = System.currentTimeMillis();
		inputStreamLru.put(url, new CacheObject(time, bytes.toByteArray()));
	}

	public CacheObject getBitmap(String url) {
		if (bitmapLru == null) {
			return null;
		}
		return bitmapLru.get(url);
	}

	public CacheObject getString(String url) {
		if (stringLru == null) {
			return null;
		}
		String key = MD5Utils.keyToMD5(url);
		return stringLru.get(key);
	}

	public CacheObject getInputStream(String url) {
		if (inputStreamLru == null) {
			return null;
		}
		CacheObject cached = inputStreamLru.get(url);
		// A new ByteArrayInputStream over the stored bytes is made on every call, so each caller
		// reads from the start while the original cache time is kept.
		return cached == null ? null : new CacheObject(cached.cacheTime, new ByteArrayInputStream((byte[]) cached.cacheData));
	}

	public class CacheObject {
		public long cacheTime;
		public Object cacheData;

		public CacheObject(long cacheTime, Object cacheData) {
			this.cacheTime = cacheTime;
			this.cacheData = cacheData;
		}

		public long getCacheTime() {
			return cacheTime;
		}

		public void setCacheTime(long cacheTime) {
			this.cacheTime = cacheTime;
		}

		public Object getCacheData() {
			return cacheData;
		}

		public void setCacheData(Object cacheData) {
			this.cacheData = cacheData;
		}
	}

}
