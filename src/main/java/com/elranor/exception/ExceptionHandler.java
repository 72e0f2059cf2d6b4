/*
 * Builds a crash handler that, for any uncaught non-null throwable, writes the app version, Build
 * fields and the stack trace to a crash log file and then kills the process. It matches
 * CodeTypeHandler's inner handler except that it skips non-static Build fields and prints errors
 * raised on close. The constructor stores nothing, so the public context field stays null.
 */
package com.elranor.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ExceptionHandler {
	public Context context;

	public ExceptionHandler(Context context) {
	}

	/**
	 * Message line plus one line per stack frame; getCause chains are not included.
	 */
	public String getErrorDescException(Throwable excption) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("Exception: " + excption.getMessage() + "\n");
		StackTraceElement[] elements = excption.getStackTrace();
		for (int j = 0; j < elements.length; j++) {
			stringBuffer.append(elements[j].toString() + "\n");
		}
		return stringBuffer.toString();
	}

	public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(Context context) {

		return this.new CrashHandler(context);

	}

	public class CrashHandler implements Thread.UncaughtExceptionHandler {
		public static final String TAG = "CrashHandler";
		private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
		private Context mContext;
		public String savedFilePath = null;
		private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
		public int i = 0;

		private CrashHandler(Context context) {
			init(context);
		}

		public void init(Context context) {
			mContext = context;
			// Captured once here; uncaughtException delegates to it only when handleException
			// returns false, which happens only for a null throwable.
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			if (!handleException(ex) && mDefaultHandler != null) { // 如果自定义的没有处理则让系统默认的异常处理器来处理
				mDefaultHandler.uncaughtException(thread, ex);
			}
			// Reached whether or not the fallback handler ran, so the process ends after the log
			// is written.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1); // 退出程序

		}

		/**
		 * 自定义错误处理,收集错误信息并保存到日志文件
		 * 
		 * @param ex
		 * @return true:如果处理了该异常信息;否则返回false
		 */
		private boolean handleException(Throwable ex) {
			if (ex == null) {
				return false;
			}
			// 收集设备参数信息 保存日志文件

			String error = collectErrorInfo(mContext, ex);
			saveCrashInfo2File(error);

			return true;
		}

		/***
		 * 收集程序崩溃的设备信息
		 */
		public String collectErrorInfo(Context ctx, Throwable throwable) {
			StringBuffer sb = new StringBuffer();
			PackageManager pm = ctx.getPackageManager();
			try {
				// The version lookup and the Build loop share one try, so a NameNotFoundException
				// skips both while the stack trace is still appended below.
				PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null"
							: pi.versionName;
					String versionCode = pi.versionCode + "";
					sb.append("versionName: " + versionName + "\n");
					sb.append("versionCode: " + versionCode + "\n");
				}
				// 使用反射来收集设备信息.在Build类中包含各种设备信息, 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
				Field[] fields = Build.class.getDeclaredFields();
				for (Field field : fields) {
					field.setAccessible(true);
					// Build's fields are static, hence get(null); a host may add instance fields,
					// which are skipped. An access error ends the loop and keeps what was appended.
					if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
					sb.append(field.getName() + ": " + field.get(null).toString()
							+ "\n");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			sb.append(getErrorDescException(throwable));
			return sb.toString();
		}

		/***
		 * 保存错误信息到文件中
		 * 
		 * @param ex
		 */
		private void saveCrashInfo2File(String ex) {
			long timestamp = System.currentTimeMillis();
			// The name only goes down to the minute and the file is opened without append, so a
			// second crash in the same minute replaces the earlier log.
			String fname = "crash-" + formatter.format(timestamp) + ".log";
			String envName = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// When external storage is mounted, the app-specific external directory is chosen
				// over internal storage; the File is joined to the name through its string form.
				envName = mContext.getExternalFilesDir(null) + "/" + fname;
			} else {
				envName = mContext.getFilesDir() + "/" + fname;
			}
			// Recorded before writing; saveFile sets it back to null when writing this path throws
			// an IOException.
			savedFilePath = envName;
			saveFile(envName, ex.getBytes());

		}

		public void saveFile(String sPath, byte[] data) {

			File file = new File(sPath);
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(file);
				outStream.write(data);

				outStream.flush();

			} catch (IOException e) {
				e.printStackTrace();
				if (sPath.equals(savedFilePath)) {
					savedFilePath = null;
				}
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

	}
}
