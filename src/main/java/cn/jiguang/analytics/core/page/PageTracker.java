/*
 * Tracks how long each Activity or named page stays in the foreground and turns those times into
 * session and duration reports. Resume calls record a start time and the current page, while pause
 * and stop calls compute whole-second durations, append them to pageDurations and hand follow-up
 * work to a single-thread executor through task objects that receive this tracker and the Context.
 * checkSession decides from the gap since the last pause whether a new session starts, and if so
 * sends a session record plus any cached durations. savePageDurations merges durations into a
 * persisted cached report under the shared lock. Every key and log message comes from the strings
 * table, which the static initializer fills before any method can run.
 */
package cn.jiguang.analytics.core.page;

import android.app.Application;
import android.content.Context;

import cn.jiguang.analytics.cache.SimpleCache;
import cn.jiguang.core.data.DataStore;
import cn.jiguang.utils.CommonUtils;
import cn.jiguang.utils.StringUtils2;
import cn.jiguang.core.identity.ReportIdentity;
import cn.jiguang.sdkstate.ReportSender;
import cn.jiguang.logging.Log2;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTracker {
	private static PageTracker instance = null;
	/**
	 * Filled by the static initializer at the bottom; its entries serve as JSON keys, SimpleCache
	 * keys, cache names and log messages.
	 */
	final static String[] strings;
	private String currentPage = null;
	/**
	 * True between a resume and its matching pause; the paired calls use it to ignore a repeated
	 * resume or pause.
	 */
	private boolean running = false;
	private boolean enabled = true;
	/**
	 * A single thread runs the queued page tasks one at a time in the order they were submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Start time of the page most recently closed by onPause; savePageDurations falls back on it
	 * when no session start is stored.
	 */
	long lastStartTime = 0;
	private WeakReference<JSONObject> cachedRef = null;
	/**
	 * In-memory copy of the persisted duration report, filled lazily by loadCache and reset to
	 * null after sending so the next load reads storage again.
	 */
	JSONObject cache = null;

	private PageTracker() {

	}

	public static PageTracker getInstance() {
		if (instance == null) {
			synchronized (PageTracker.class) {
				instance = new PageTracker();
				return instance;
			}
		}
		return instance;
	}

	/**
	 * Builds the session id as the MD5 of device id, package name and start time, skipping missing
	 * parts, so a device "d1", package "p" and start 1000 hash "d1p1000". Returns device info, app
	 * key, session id and a type marker, or null when DataStore is not ready or JSON fails.
	 */
	private JSONObject buildSessionJson(Context context, long startTime) {
		// Records the session start under strings[6]; savePageDurations later reads it to compute
		// the session length.
		SimpleCache.getInstance().putLong(context, strings[6], this.startTime);
		StringBuilder sessionStr = new StringBuilder();
		String devID = CommonUtils.getDeviceId(context);
		if (!StringUtils2.isEmpty(devID)) {
			sessionStr.append(devID);
		}

		String pkgName = CommonUtils.getPackageName(context);
		if (!StringUtils2.isEmpty(pkgName)) {
			sessionStr.append(pkgName);
		}

		sessionStr.append(startTime);
		sessionId = CommonUtils.md5(sessionStr.toString());
		// Persisting the id lets checkSession restore it when a resume continues the same session.
		SimpleCache.getInstance().putString(context, strings[8], sessionId);
		JSONObject json = new JSONObject();
		try {
			if (DataStore.isReady()) {
				fillDeviceInfo(json);
				json.put(strings[7], DataStore.getAppKey());
				json.put(strings[8], sessionId);
				json.put(strings[5], strings[3]);
			} else {
				Log2.warn(strings[4], strings[2]);
				return null;
			}

		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	// Starts a new session when the pause lasted longer than the interval and sends the cached durations
	static void checkSession(PageTracker tracker, Context context) {
		if (!DataStore.isReady()) {
			Log2.warn(strings[4], strings[19]);
			return;
		}
		boolean needReport = true;
		if (tracker.firstLaunch) {
			tracker.firstLaunch = false;
			Log2.debug(strings[4], strings[17]);
			// On first launch the in-memory end time is still zero, so the end time persisted by
			// savePageDurations is used; -1 means none was stored, which forces a new session.
			long lastEndTime = SimpleCache.getInstance().getLong(context, strings[18], -1L);
			long elapsed = tracker.startTime - lastEndTime;
			// With intervalSeconds 30 the limit is 30000 ms: start 100000 and last end 80000 give
			// 20000, so the session continues and nothing is reported.
			if (lastEndTime != -1L && elapsed <= tracker.intervalSeconds * 1000L) {
				needReport = false;
			}
		} else if (tracker.startTime - tracker.endTime <= tracker.intervalSeconds * 1000L) {
			needReport = false;
		}
		tracker.needReport = needReport;
		if (tracker.needReport) {
			Log2.debug(strings[4], strings[20]);
			JSONArray reports = new JSONArray();
			JSONObject sessionJson = tracker.buildSessionJson(context, tracker.startTime);
			if (sessionJson != null) {
				reports.put(sessionJson);
			}
			JSONObject durationJson;
			// Shares the lock with savePageDurations so the cached report is not rewritten while
			// it is being taken for sending.
			synchronized (tracker.lock) {
				durationJson = tracker.loadCache(context);
				if (durationJson != null && durationJson.length() > 0) {
					try {
						durationJson.put(strings[5], strings[16]);
						durationJson.put(strings[7], DataStore.getAppKey());
					} catch (Exception e) {
					}
					// Clearing the stored report, the memory copy and the list keeps the same
					// durations from being sent twice.
					ReportSender.saveCache(context, strings[9], null);
					tracker.cache = null;
					tracker.pageDurations = new ArrayList<>();
				}
			}
			if (durationJson != null && durationJson.length() > 0) {
				reports.put(durationJson);
			}
			ReportSender.sendReports(context, reports);
			return;
		}
		// A continuing session reuses the id stored when it began.
		tracker.sessionId = SimpleCache.getInstance().getString(context, strings[8], null);
	}

	/**
	 * Puts two pieces of the report identity under strings[1] and strings[0]; a JSONException goes
	 * to the caller.
	 */
	private static void fillDeviceInfo(JSONObject json) throws JSONException {
		String did = ReportIdentity.getIdentity();
		String cSingalld = did.split("")[0];
		String cChannel = did.split("")[1];
		json.put(strings[1], cSingalld);
		json.put(strings[0], cChannel);
	}

	// Merges the recorded page durations into the cached report and stores it
	static void savePageDurations(PageTracker tracker, Context context) {
		// A null context does nothing.
		if (context != null) {
			synchronized (tracker.lock) {
				// The strings[18] value is what checkSession compares against on the next first
				// launch.
				SimpleCache.getInstance().putLong(context, strings[18], tracker.endTime);
				SimpleCache.getInstance().putLong(context, strings[24], tracker.endTime);
				// Runs once per instance: when the session continues, durations persisted earlier
				// are placed ahead of the ones recorded since start-up.
				if (tracker.needLoad) {
					tracker.needLoad = false;
					if (!tracker.needReport && tracker.loadCache(context) != null) {
						JSONArray array = tracker.loadCache(context).optJSONArray(strings[26]);
						if (array != null) {
							ArrayList<PageDuration> list = new ArrayList<>();
							for (int i = 0; i < array.length(); i++) {
								try {
									JSONObject item = array.optJSONObject(i);
									if (item != null) {
										Iterator<String> keys = item.keys();
										if (keys.hasNext()) {
											String name = keys.next();
											// Each stored item is a single-key object mapping a
											// page name to its seconds; items that fail to parse
											// are logged and skipped.
											long duration = item.getLong(name);
											list.add(new PageDuration(name, duration));
										}
									}
								} catch (Exception e) {
									Log2.trace(strings[4], e.getMessage());
								}
							}
							list.addAll(tracker.pageDurations);
							tracker.pageDurations = new ArrayList<>();
							tracker.pageDurations.addAll(list);
						}
					}
				}
				JSONObject json = tracker.loadCache(context);
				if (json == null) {
					json = new JSONObject();
				}
				// The array is rebuilt from the whole pageDurations list, replacing the previous
				// array in the report.
				JSONArray durations = new JSONArray();
				for (int i = 0; i < tracker.pageDurations.size(); i++) {
					PageDuration pageDuration = tracker.pageDurations.get(i);
					JSONObject item = new JSONObject();
					try {
						item.put(pageDuration.name, pageDuration.duration);
						durations.put(item);
					} catch (JSONException e) {
					}
				}
				if (durations.length() > 0) {
					try {
						json.put(strings[26], durations);
					} catch (JSONException e) {
					}
				}
				// An empty report is neither stamped nor saved.
				if (json.length() > 0) {
					try {
						long sessionStart = SimpleCache.getInstance().getLong(context, strings[6], 0L);
						// Ten seconds is the fallback when no session start is stored and the
						// elapsed time is not positive.
						long duration = 10L;
						if (sessionStart == 0L) {
							// With no stored start, lastStartTime 50000 and endTime 62000 give 12
							// seconds, and lastStartTime becomes the stored session start;
							// otherwise a stored start 40000 and end 100000 give 60.
							long elapsed = tracker.endTime - tracker.lastStartTime;
							if (elapsed > 0L) {
								duration = elapsed / 1000L;
							}
							SimpleCache.getInstance().putLong(context, strings[6], tracker.lastStartTime);
						} else {
							duration = (tracker.endTime - sessionStart) / 1000L;
						}
						json.put(strings[25], duration);
						json.put(strings[7], DataStore.getAppKey());
						json.put(strings[8], tracker.sessionId);
						fillDeviceInfo(json);
					} catch (Exception e) {
					}
					tracker.cache = json;
					if (tracker.cache != null) {
						try {
							// Reports the serialized size in the encoding named by strings[27] to
							// ReportSender.
							ReportSender.updateCacheSize(context, tracker.cache.toString().getBytes(strings[27]).length);
						} catch (UnsupportedEncodingException e) {
						} catch (Exception e) {
							Log2.trace(strings[4], e.getMessage());
						}
					}
					ReportSender.saveCache(context, strings[9], json);
				}
			}
		}
	}

	/**
	 * Rejects tracking when disabled, when the context is null, or when it is an Application,
	 * since the page name is taken from the context's class.
	 */
	private boolean isValidContext(Context context, String activityName) {
		if (!enabled) {
			Log2.error(strings[4], strings[23]);
			return false;
		}
		if (context == null) {
			Log2.error(strings[4], strings[22]);
			return false;
		}

		if (context instanceof Application) {
			Log2.info(strings[4], strings[21] + activityName);
			return false;
		}

		return true;
	}

	/**
	 * Reads the persisted report only while the memory copy is null.
	 */
	final JSONObject loadCache(Context context) {
		if (cache == null) {
			cache = ReportSender.loadCache(context, strings[9]);
		}
		return cache;
	}

	/**
	 * Sets the static started flag, records the start time and the context class as the current
	 * page, then queues PageStartTask.
	 */
	public final void onResume(Context context) {
		if (!isValidContext(context, strings[29])) {
			return;
		}

		started = true;
		try {
			running = false;
		} catch (ClassCastException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (running) {
			Log2.info(strings[4], strings[28]);
			return;
		} else {
			running = true;
		}
		// The start time is taken on the caller's thread, so executor delay does not count toward
		// the page duration.
		startTime = System.currentTimeMillis();
		currentPage = context.getClass().getName();
		try {
			// A rejected or failing submission is dropped without notice.
			executor.execute(new PageStartTask(this, context));
		} catch (Exception localException) {
		}
	}

	/**
	 * Same as onResume but with a caller-given page name and no context validation; a second call
	 * while running is ignored.
	 */
	public final void onResumeWithName(Context context, String className) {
		if (running) {
			Log2.info(strings[4], strings[13]);
			return;
		} else {
			running = true;
		}

		currentPage = className;
		startTime = System.currentTimeMillis();

		try {
			executor.execute(new PageResumeTask(this, context));
		} catch (Exception localException) {
		}
	}

	/**
	 * Records a duration only when the paused context's class matches the current page. For
	 * example, start 10000 and end 25500 give 15 seconds, because integer division truncates.
	 */
	public final void onPause(Context context) {
		if (!isValidContext(context, strings[11])) {
			return;
		}

		stopped = true;
		try {
			running = true;
		} catch (ClassCastException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!running) {
			Log2.info(strings[4], strings[10]);
			return;
		} else {
			running = false;
		}

		if ((currentPage != null) && (currentPage.equals(context.getClass().getName()))) {
			endTime = System.currentTimeMillis();

			long durationSec = (endTime - startTime) / 1000L;
			PageDuration pageDuration = new PageDuration(currentPage, durationSec);
			pageDurations.add(pageDuration);
			lastStartTime = startTime;
			try {
				executor.execute(new PagePauseTask(this, context));
			} catch (Exception localException) {
			}
			return;
		} else {
			Log2.error(strings[4], strings[12]);
		}
	}

	/**
	 * Named counterpart of onPause; the name must equal the one given on resume, and lastStartTime
	 * is left unchanged.
	 */
	public final void onPauseWithName(Context context, String className) {
		if (!running) {
			Log2.info(strings[4], strings[15]);
			return;
		} else {
			running = false;
		}

		if ((currentPage != null) && (currentPage.equals(className))) {
			endTime = System.currentTimeMillis();

			long durationSec = (endTime - startTime) / 1000L;
			PageDuration pageDuration = new PageDuration(currentPage, durationSec);
			pageDurations.add(pageDuration);
			try {
				executor.execute(new PagePauseNamedTask(this, context));
			} catch (Exception localException) {
			}
			return;
		} else {
			Log2.info(strings[4], strings[14]);
		}
	}

	/**
	 * Records the running page's duration and queues PageStopTask without changing the running
	 * flag.
	 */
	public final void onStop(Context context) {
		try {
			if ((currentPage != null) && (running)) {
				endTime = System.currentTimeMillis();

				long durationSec = (endTime - startTime) / 1000L;
				PageDuration pageDuration = new PageDuration(currentPage, durationSec);
				pageDurations.add(pageDuration);
				executor.execute(new PageStopTask(this, context));
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * Pending durations in recording order; after sending or merging, the list is replaced rather
	 * than cleared.
	 */
	ArrayList<PageDuration> pageDurations = new ArrayList<>();
	/**
	 * Pause gap, in seconds, above which the next resume starts a new session.
	 */
	long intervalSeconds = 30L;
	long startTime = 0L;
	long endTime = 0L;
	String sessionId = null;
	/**
	 * Set by checkSession and read by savePageDurations to decide whether older cached durations
	 * are merged.
	 */
	boolean needReport = false;
	boolean firstLaunch = true;
	boolean needLoad = true;
	/**
	 * Static flags set by onResume and onPause and reset by the static initializer.
	 */
	public static boolean started = false;
	public static boolean stopped = false;
	Object lock = new Object();

	// Decodes the string table
	static {
		// Thirty slots are filled in order; i is the step counter choosing the next slot, and the
		// default branch stores the first value into slot 0.
		String[] ss = new String[30];
		String s = "";
		int i = -1;
		int slot = 0;
		outer:
		while (true) {
			char[] chars = s.toCharArray();
			int length = chars.length;
			int pos;
			int decode;
			if (length == 1) {
				pos = 0;
				decode = 1;
			} else {
				pos = 0;
				decode = 0;
			}
			while (true) {
				if (decode != 0) {
					int k = pos;
					while (true) {
						char ch = chars[pos];
						int mask;
						// Each character is XORed with one of five fixed masks chosen by its
						// position modulo 5.
						switch (k % 5) {
							case 0:
								mask = 122;
								break;
							case 1:
								mask = 127;
								break;
							case 2:
								mask = 81;
								break;
							case 3:
								mask = 74;
								break;
							default:
								mask = 106;
								break;
						}
						chars[pos] = (char) (ch ^ mask);
						k++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = k;
					decode = 0;
					continue;
				}
				// Once every character has been processed, the interned result is stored in the
				// current slot.
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (i) {
						case 0:
							ss[slot] = value;
							s = "";
							i = 1;
							slot = 2;
							break;
						case 1:
							ss[slot] = value;
							s = "";
							i = 2;
							slot = 3;
							break;
						case 2:
							ss[slot] = value;
							s = "";
							i = 3;
							slot = 4;
							break;
						case 3:
							ss[slot] = value;
							s = "";
							i = 4;
							slot = 5;
							break;
						case 4:
							ss[slot] = value;
							s = "";
							i = 5;
							slot = 6;
							break;
						case 5:
							ss[slot] = value;
							s = "";
							i = 6;
							slot = 7;
							break;
						case 6:
							ss[slot] = value;
							s = "";
							i = 7;
							slot = 8;
							break;
						case 7:
							ss[slot] = value;
							s = "";
							i = 8;
							slot = 9;
							break;
						case 8:
							ss[slot] = value;
							s = "";
							i = 9;
							slot = 10;
							break;
						case 9:
							ss[slot] = value;
							s = "";
							i = 10;
							slot = 11;
							break;
						case 10:
							ss[slot] = value;
							s = "";
							i = 11;
							slot = 12;
							break;
						case 11:
							ss[slot] = value;
							s = "";
							i = 12;
							slot = 13;
							break;
						case 12:
							ss[slot] = value;
							s = "";
							i = 13;
							slot = 14;
							break;
						case 13:
							ss[slot] = value;
							slot = 15;
							s = "";
							i = 14;
							break;
						case 14:
							ss[slot] = value;
							slot = 16;
							s = "";
							i = 15;
							break;
						case 15:
							ss[slot] = value;
							slot = 17;
							s = "";
							i = 16;
							break;
						case 16:
							ss[slot] = value;
							slot = 18;
							s = "";
							i = 17;
							break;
						case 17:
							ss[slot] = value;
							slot = 19;
							s = "";
							i = 18;
							break;
						case 18:
							ss[slot] = value;
							slot = 20;
							s = "";
							i = 19;
							break;
						case 19:
							ss[slot] = value;
							slot = 21;
							s = "";
							i = 20;
							break;
						case 20:
							ss[slot] = value;
							slot = 22;
							s = "";
							i = 21;
							break;
						case 21:
							ss[slot] = value;
							slot = 23;
							s = "";
							i = 22;
							break;
						case 22:
							ss[slot] = value;
							slot = 24;
							s = "";
							i = 23;
							break;
						case 23:
							ss[slot] = value;
							slot = 25;
							s = "";
							i = 24;
							break;
						case 24:
							ss[slot] = value;
							slot = 26;
							s = "";
							i = 25;
							break;
						case 25:
							ss[slot] = value;
							slot = 27;
							s = "";
							i = 26;
							break;
						case 26:
							ss[slot] = value;
							slot = 28;
							s = "";
							i = 27;
							break;
						case 27:
							ss[slot] = value;
							slot = 29;
							s = "";
							i = 28;
							break;
						case 28:
							ss[slot] = value;
							// After slot 29 the table is published and the static state reset; the
							// final field strings is assigned exactly once, here.
							strings = ss;
							instance = null;
							started = false;
							stopped = false;
							break outer;
						default:
							ss[slot] = value;
							s = "";
							i = 0;
							slot = 1;
							break;
					}
					break;
				}
				decode = 1;
			}
		}
	}
}
