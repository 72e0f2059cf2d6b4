/*
 * Turns a code type number into the hint object supplied by a BaseProcessCodeType implementation,
 * and builds a crash handler. That handler writes app version, Build fields and the stack trace to
 * a log file, then ends the process. The implementation is instantiated by reflection from
 * ConfigUtil.processCodeTypeClass. If that fails, the error is printed and processCodeType stays
 * null. CrashHandler is an inner class made only through getUncaughtExceptionHandler. It captures
 * the default uncaught-exception handler present at the moment it is constructed.
 */
package com.elranor.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.elranor.ConfigUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class CodeTypeHandler {
	public Context context;
	public BaseProcessCodeType processCodeType;

	public CodeTypeHandler(Context context) {
		try {
			processCodeType = ConfigUtil.processCodeTypeClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/***
	 * 处理codeType相关的方法
	 * 
	 * @param codeType
	 * @return <br/>
	 *         如果返回null就使用默认的errorView该返回CodeType<br/>
	 *         codeType:<br/>
	 *         ConnectFailed(1):连接出错时的显示的内容<br/>
	 *         loadding(2):loadding消息<br/>
	 *         noNet(30000):无网络连接时的提示信息 <br/> noData(30003):请求的服务器返回内容为空时的提示信息<br/>
	 *         CodeTypeObject中如果view为null，则采用默认错误提示界面<br/>
	 */
	public CodeTypeObject processCodeType(int codeType) {
		CodeTypeObject codeObject = null;
		// Only codes 1, 2, 30000 and 30003 reach an implementation method; any other code falls to
		// default and returns null, as does an implementation that returns null.
		switch (codeType) {
		case CodeTypeObject.connectFailed:
			codeObject = processCodeType.processConnectFailed();
			break;
		case CodeTypeObject.loadding:
			codeObject = processCodeType.processRequestNetLoadding();
			break;
		case CodeTypeObject.noNet:
			codeObject = processCodeType.processNoNet();
			break;
		case CodeTypeObject.noData:
			codeObject = processCodeType.processNoData();
			break;
		default:
			break;
		}
		return codeObject;
	}

	/**
	 * One message line followed by one line per stack frame of this throwable; its causes are not
	 * walked.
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
			// Captured once at construction; uncaughtException falls back to it only when
			// handleException returns false.
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// handleException returns true for any non-null throwable, so the earlier handler runs
			// only for a null one; the process is killed in both cases.
			if (!handleException(ex) && mDefaultHandler != null) { // 如果自定义的没有处理则让系统默认的异常处理器来处理
				mDefaultHandler.uncaughtException(thread, ex);
			}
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

		/**
		 * 收集程序崩溃的设备信息
		 */
		public String collectErrorInfo(Context ctx, Throwable throwable) {
			StringBuffer sb = new StringBuffer();
			PackageManager pm = ctx.getPackageManager();
			try {
				// The package lookup and the Build loop share one try, so a NameNotFoundException
				// skips both, yet the stack trace is still appended after the try.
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
					// Every declared Build field is read with get(null) as a static value and
					// written as one "name: value" line.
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

		/**
		 * 保存错误信息到文件中
		 * 
		 * @param ex
		 */
		private void saveCrashInfo2File(String ex) {
			long timestamp = System.currentTimeMillis();
			// The name only goes down to the minute, and FileOutputStream is opened without
			// append, so a second crash in the same minute overwrites the earlier log.
			String fname = "crash-" + formatter.format(timestamp) + ".log";
			String envName = null;
			// Uses the app's external files directory when external storage is mounted, otherwise
			// its internal files directory.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				envName = mContext.getExternalFilesDir(null) + "/" + fname;
			} else {
				envName = mContext.getFilesDir() + "/" + fname;
			}
			// Set before the write; saveFile resets it to null when the write for this same path
			// throws, so after a failed write it reads null.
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
					}
				}
			}

		}

	}
}
