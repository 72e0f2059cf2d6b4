/*
 * Runs one HTTP request for an Android screen: it builds the request parameters, including a
 * stored token and the app version code, and picks between cached data and the network. It shows
 * loading, no-network or failure overlay views and hands the result to a generic callback.
 * sendRequest records the callback and the name of its type argument, then willRequest passes a
 * RequestExcuter to ConfigUtil according to the base-URL fetch state. The executor either answers
 * from the memory, database or sdcard cache, or hands the parameters to NetProcessFactory with a
 * MyNetFactoryAccessResult, which parses the JSON, checks its code, caches the raw bytes and
 * converts the body to the callback's type by reflection. Shared fields such as completeClassName,
 * genericsString, requestError and failedType carry state between these steps, so sendRequest must
 * run before any result path reads them.
 */
package com.elranor.httputil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elranor.BaseParentActivity;
import com.elranor.ConfigUtil;
import com.elranor.cache.FileCacheFactory;
import com.elranor.exception.CodeTypeObject;
import com.elranor.requestbean.BaseRequestBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.utils.AppUtils;
import com.elranor.utils.CustomToast;
import com.elranor.utils.LogUtils;
import com.elranor.utils.UIUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的请求过滤层，统一继承自这个类
 * 在这个类中进行请求参数的配置：Context、请求参数、请求`属性`
 * 处理请求结果的缓存逻辑（内存、数据库、sdcard各级缓存及相关配置）
 * 同时将请求来的结果进行解析：JavaBean、String
 */

public abstract class BaseRequestFilterLayer {

	/**
	 * Executor handed to ConfigUtil so that a request can start after the base URL is ready; the
	 * OK argument is not read, and the branch is chosen by reading netScanner.canConnectedNet at
	 * run time.
	 */
	class RequestExcuter implements ConfigUtil.FirstRequest {

		@Override
		public void run(boolean OK) {
			if (ConfigUtil.netScanner.canConnectedNet) {
				if(haveNetFromCache) {
					// A cache hit has already delivered onSuccess, so returning here skips both
					// the loading overlay and the network call.
					if (getDataFromCache(haveNet_HaveOutOfDate)) {
						return;
					}
				}
				// The loading overlay added here is removed again in accessResultSuccess or
				// accessResultFailed.
				if(isNeedLoaddingLayout) {
					addOverideLayoutToBaseActivity(getLoaddingCodeType());
				}
				// codeType here is the field (default 1), not the loading code above.
				netProcessFactory.setRequestObject(makeRequestParams,
						new MyNetFactoryAccessResult(errorRootView, codeType, BaseRequestFilterLayer.this));
			} else {
				// noNet() returns null unless overridden, so without an override this path falls
				// through to the no-network overlay and onFailed.
				if (noNetFromCache) {
					String jsonString = noNet();
					if (jsonString != null) {
						// The string is turned into bytes with the platform charset and decoded
						// again with charsetString inside bytesToJavaBeanObject.
						callUIOnsuccessMethod(bytesToJavaBeanObject(
								jsonString.getBytes(), completeClassName));
						return;
					}
				}
				if(isNeedNoNetLayout){
					addOverideLayoutToBaseActivity(getNoNetCodeType());
				}
				// 设置请求错误
				setRequestError(null, "-1", "当前没有网络信号");
				// failedType is set to no_net_failed on this path.
				failedType = no_net_failed;
				// onFailed gets a null view, a requestError whose errCode is "-1", and errorType
				// 1.
				accessResultFromFilter.onFailed(null, requestError, failedType);
			}
		}

	}

	/**
	 * 设置一个请求参数
	 */
	public MakeRequestParams makeRequestParams;

	/**
	 * 进行请求的执行器
	 */
	RequestExcuter excuter;

	/**
	 * 请求失败的类型
	 */
	public int failedType;

	/**
	 * 请求参数列表
	 */
	public RequestParams requestParams;

	/**
	 * 是否显示加载页面
	 */
	public boolean isNeedLoaddingLayout = true;

	/**
	 * 是否显示请求失败页面
	 */
	public boolean isNeedRequestFailedLayout = true;

	/**
	 * 是否显示无网页面
	 */
	public boolean isNeedNoNetLayout = true;

	/**
	 * 是否显示暂无数据页面
	 */
	public boolean isNeedNoDataLayout = true;

	/**
	 * 这次用于判断是否重复请求
	 */
	public boolean isRepeat = false;

	/**
	 * 判断是否走缓存
	 */
	public boolean haveNetFromCache = false;
	/**
	 * Passed to getDataFromCache as haveOutOfDate: when true, memory and sdcard entries the cache
	 * reports as expired are skipped.
	 */
	public boolean haveNet_HaveOutOfDate = true;

	/**
	 * 是否允许无网时获取缓存数据
	 */
	public boolean noNetFromCache = true;
	public boolean noNet_NoOutOfDate = true;

	/**
	 * Seconds; getDataFromCache multiplies by 1000, so the default 60 becomes 60000 ms in
	 * fileCacheFactory.
	 */
	public int memoryCacheOutOfDate = 60;

	public boolean openDataBaseCache = false;
	/**
	 * Seconds; compared as dataBaseCacheTime * 1000L against the age of the stored timestamp, so
	 * 10 * 60 allows entries up to 600000 ms old.
	 */
	public int dataBaseCacheTime = 10 * 60;

	/**
	 * Name of the SharedPreferences file holding one save timestamp per entryPageName, written by
	 * saveToDB and read by getCacheDataFromDataBase.
	 */
	public final String DATABASECACHEKEY = "dataBaseCacheKey";

	/**
	 * Copied into sdcardCacheOutOfDate as is, without the seconds-to-milliseconds conversion used
	 * for the memory cache.
	 */
	public int sdcardCacheTime = 10 * 60;

	public boolean isResponseError;

	/**
	 * 缓存的编码格式
	 */
	public String charsetString = "UTF-8";

	/**
	 * 加入之后调用数据缓存技术
	 */
	public boolean openRequestDataCache = false;

	/**
	 * 是否允许从缓存拿数据
	 */
	public boolean getFromCache = false;

	/**
	 * 数据库记录对应缓存的时间
	 */
	public final String DB_CACHETIME = "cacheTime";

	/**
	 * 默认超时
	 */
	public boolean haveOutOfdate = true;

	public boolean needMerge = false;

	/**
	 * 标志是否需要在sdcard中缓存
	 */
	public boolean needSdcardCache = true;

	public boolean realTimePage = false;

	/**
	 * 数据库记录ID
	 */
	public int dbLatestID = -1;

	/**
	 * 上一次是否请求成功了 <br />
	 * true 请求成功 <br />
	 * false 请求不成功
	 */
	public boolean requestOk = false;

	/**
	 * 显示在哪个contentview中
	 */
	public ViewGroup errorRootView;

	/**
	 * 提示类型
	 */
	public int codeType = 1;

	/**
	 * 标志设置本请求显示的提示view是否充满父布局
	 */
	public boolean overideLayoutMatchParent = false;

	/**
	 * 提示的layout是否是透明的
	 */
	public boolean isTransparence = false;

	/// 以下是加密测试修改部分（使用默认的值进行测试）
	public boolean isNeedEncrypt = false;

	public int requestEncryptMethod = AES;
	public int responseDecryptMethod = AES;

	// 0: AES ; 1:RSA
	public static final int AES = 0;
	public static final int RSA = 1;
	public static String tokenId = null;

	/**
	 * App version code from AppUtils; upLoaddingJson writes it into BaseRequestBean.version as a
	 * decimal string.
	 */
	int version = 0;

	/**
	 * 是否已经请求成功了：之前不是成功
	 */
	public boolean requestDone;

	/**
	 * 当显示失败提示View的时候，传递此值，有时候失败的原因可能不一样，所以需要传递此值显示
	 */
	public RequestError requestError;

	public Context context;
	public Dialog dialog;

	/**
	 * 提示消息time
	 */
	public int toastShowTime = 3000;

	/**
	 * 来自缓存的数据
	 */
	public String noOutOfDateCacheData;

	/**
	 * 进行请求结果的处理
	 */
	private NetProcessFactory netProcessFactory;

	/**
	 * makeRequestParams is built first because the next lines read its activity for the token
	 * preferences and the toast; netProcessFactory is created last and must exist before
	 * setRequestParams, setDebug or a request uses it.
	 */
	public BaseRequestFilterLayer(BaseParentActivity context) {
		this.makeRequestParams = new MakeRequestParams();
		this.makeRequestParams.setContext(context);
		this.requestParams = new RequestParams();
		this.settings = this.makeRequestParams.activity.getSharedPreferences("TokenId_Folder", Context.MODE_PRIVATE);
		this.localEditor = settings.edit();
		this.version   = AppUtils.getVersionCode(context);
		this.customToast  = new CustomToast(this.makeRequestParams.activity);
		netProcessFactory = new NetProcessFactory();
	}

	/**
	 * 
	 * @param <T>
	 *            泛型种类,泛型中的java类
	 * @param accessResultFromFilter
	 *            接口回调对象
	 */
	public <T> void sendRequest(AccessResultFromFilter<T> accessResultFromFilter) {
		// 设置访问结果回调接口
		this.accessResultFromFilter = accessResultFromFilter;
		// Only when parameters were supplied are the token and version added and the object copied
		// into requestParams.
		if(makeRequestParams.haveRequestParams){
			upLoaddingJson(makeRequestParams.obj);
		}
		// For a callback typed AccessResultFromFilter<com.a.Bean>, names becomes {"com.a.Bean",
		// "Bean"}.
		String[] names = getGenericsName(accessResultFromFilter);
		completeClassName = names[0];
		genericsString = names[1];
		// Called last because the executor and the result paths read completeClassName and
		// genericsString set just above.
		willRequest();
	}

	/** 请求结果必须的数据 **/
	/**
	 * 请求到的结果在回调的时候，携带这两个对象
	 */
	public AccessResultFromFilter<?> accessResultFromFilter;
	/**
	 * Fully qualified type argument of the callback, used by Class.forName for parsing and for
	 * finding onSuccess.
	 */
	private String completeClassName;
	/**
	 * Simple name of the type argument; the value "String" makes bytesToJavaBeanObject skip JSON
	 * parsing.
	 */
	private String genericsString;
	private int returnType;

	/**
	 * 依次从内存、数据库、sdcard缓存中获取数据并回调
	 *
	 * @param haveOutOfDate
	 *            是否检测缓存是否过期
	 * @return 取到缓存数据返回true，否则返回false
	 */
	private boolean getDataFromCache(boolean haveOutOfDate) {
		// Also stores the global factory in the field that getCacheNoExpireTime and
		// queryDataFromMemoryCache read, so those depend on this having run first.
		fileCacheFactory = ConfigUtil.fileCacheFactory;

		Object object = null;

		// 1、设置内存缓存时间
		fileCacheFactory.memoryCacheOutOfDate = memoryCacheOutOfDate * 1000L;

		// 2、获取内存中的有没有数据
		boolean[] state = fileCacheFactory.getJsonStringStateFromMemory(makeRequestParams.entryPageName);

		// state[0] reports that an entry exists; state[1] true is treated as still fresh, as the
		// sdcard branch below uses it.
		if (state[0]) {
			// 3、内存数据存在，是否允许过期
			if (haveOutOfDate == false) {
				object = bytesToJavaBeanObject(
						fileCacheFactory.getJsonStringFromMemory().getBytes(),
						completeClassName);
				callUIOnsuccessMethod(object);
				return true;
			}

			// 4、如果允许，检测一下是不是超时了
			else {
				// An expired memory entry does not return false; it falls through to the database
				// and sdcard checks.
				if (state[1]) {
					object = bytesToJavaBeanObject(
							fileCacheFactory.getJsonStringFromMemory()
									.getBytes(), completeClassName);
					callUIOnsuccessMethod(object);
					return true;
				}
			}
		}
		// 5、判断数据库是否有缓存数据可以使用
		if (getCacheDataFromDataBase(haveOutOfDate) == true) {
			return true;
		}

		// 6.如果内存超时，尝试从Sdcard取数据
		// 6.1、设置SDCard中过期的时间
		fileCacheFactory.sdcardCacheOutOfDate = sdcardCacheTime;

		// 6.2、得到缓存的信息
		state = fileCacheFactory.getJsonStringStateFromSdcard(makeRequestParams.entryPageName);

		// 6.3、SDCard中可以取到数据
		if (state[0]) {
			// 6.31、如果判断要超时的数据
			if (haveOutOfDate == true) {
				// 6.32、没有过期, 返回缓存的数据，并返回true,即不进行网络请求
				if (state[1] == true) {
					object = bytesToJavaBeanObject(
							fileCacheFactory.getJsonStringFromSdcard(
									makeRequestParams.entryPageName).getBytes(),
							completeClassName);
					callUIOnsuccessMethod(object);
					return true;
				}
				// 6.33、已经过期了，返回false，让程序直接请求网络得到新的数据
				else {
					// An expired sdcard entry returns false at once, so the caller goes to the
					// network.
					return false;
				}
			}
			// 6.4、 不检测，直接返回SDCard中的数据
			else {
				object = bytesToJavaBeanObject(
						fileCacheFactory.getJsonStringFromSdcard(
								makeRequestParams.entryPageName).getBytes(),
						completeClassName);
				callUIOnsuccessMethod(object);
				return true;
			}
		}
		return false;
	}

	/**
	 * 从缓存中获取已有的数据，并忽略数据过期时间，没有网络的时候返回 <br />
	 * 获取得到的数据中不用判断请求错误和服务器错误 <br />
	 * 从各级缓存中获得数据：
	 */
	private boolean getCacheNoExpireTime() {

		// 1、获取Memory中的数据
		if (queryDataFromMemoryCache(makeRequestParams.entryPageName)) {
			return true;
		}

		// 2.获取DB中的数据
		if (getCacheDataFromDataBase(false)) {
			return true;
		}

		// 3、得到sdcard缓存信息
		boolean[] state = fileCacheFactory
				.getJsonStringStateFromSdcard(makeRequestParams.entryPageName);

		if (state[0]) {
			noOutOfDateCacheData = fileCacheFactory
					.getJsonStringFromSdcard(makeRequestParams.entryPageName);
			return true;
		}
		return false;
	}

	/**
	 * 从数据库中获取数据
	 * 
	 * @param needCheckCacheTime
	 *            是否检测缓存时间
	 * @return 取到数据返回true
	 */
	private boolean getCacheDataFromDataBase(boolean needCheckCacheTime) {
		Object object = null;
		if (openDataBaseCache) {
			SharedPreferences sp = makeRequestParams.activity
					.getSharedPreferences(DATABASECACHEKEY,
							makeRequestParams.activity.MODE_PRIVATE);
			// 保存缓存时间
			long cacheTime = sp.getLong(makeRequestParams.entryPageName, 0);
			// 判断延时策略
			if (needCheckCacheTime == false) {
				// 没有保存数据
				if (cacheTime <= 0) {
					return false;
				} else {
					// readFromDataBase returns null unless overridden, so a hit then delivers
					// onSuccess(null).
					object = readFromDataBase();
					callExternalFunction(object, completeClassName,
							accessResultFromFilter);
					return true;
				}
			} else {
				// 没有超时
				if ((System.currentTimeMillis() - cacheTime) <= dataBaseCacheTime * 1000L) {
					object = readFromDataBase();
					callExternalFunction(object, completeClassName,
							accessResultFromFilter);
					return true;
				}
			}
		}
		return false;
	}

	public FileCacheFactory fileCacheFactory;

	/**
	 * 将请求结果封装到成俗的对象中调用回调方法
	 * 
	 * @param object
	 */
	public void callUIOnsuccessMethod(Object object) {
		if (object != null) {
			try {
				if (object instanceof RequestError) {
					callExternalFunction(null, completeClassName,
							accessResultFromFilter);
					return;
				}
				isRepeat = false;
				callExternalFunction(object, completeClassName,
						accessResultFromFilter);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else {
			callExternalFunction(null, completeClassName, accessResultFromFilter);
		}
	}

	/**
	 * 返回泛型中的名称 <br />
	 * 数组：<br />
	 * 0： 全名 <br />
	 * 1： 泛型简单名
	 * 
	 * @param obj
	 * @return
	 */
	public String[] getGenericsName(Object obj) {
		String[] strings = new String[2];
		Type type = obj.getClass().getGenericInterfaces()[0];
		String completeName = type.toString();
		strings[0] = completeName.substring(completeName.indexOf('<') + 1,completeName.length() - 1);
		int lastDot = completeName.lastIndexOf(".");
		strings[1] = completeName.substring(lastDot+1,completeName.length()-1);
		return strings;
	}

	/**
	 * 通过回调的方式将请求的结果通过泛型回调
	 * <p/>
	 * 针对采用的不同的请求方式进行调用泛型中的方法
	 * 
	 * @param data
	 *            请求的结果对象
	 * @param classNameString
	 *            泛型java包名的全名
	 * @param accessResultFromFilter
	 *            泛型所在的类对象
	 */
	public void callExternalFunction(Object data, String classNameString,
			AccessResultFromFilter<?> accessResultFromFilter) {
		try {
			// getDeclaredMethod only finds an onSuccess declared on the callback's own class with
			// exactly this parameter type; every failure here is printed and swallowed, so the
			// callback is then not called at all.
			Class cls = Class.forName(classNameString);
			Method m = accessResultFromFilter.getClass().getDeclaredMethod(
					"onSuccess", cls);
			// callbacks are usually anonymous (non-public) classes of other packages: ART lets a
			// public method be invoked anyway, a JVM host needs the access check switched off
			m.setAccessible(true);
			m.invoke(accessResultFromFilter, data);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将错误信息封装到RequestError对象中
	 * 
	 * @param isError
	 *            特别的错误提示
	 * @param code
	 *            错误代码
	 * @param message
	 *            错误提示消息
	 */
	public void setRequestError(String isError, String code, String message) {
		// One RequestError instance is reused and overwritten, so an object passed earlier to
		// onFailed changes with the next error.
		if (requestError == null) {
			requestError = new RequestError();
		}
		requestError.isError = isError;
		requestError.errCode = code;
		requestError.mess = message;
	}

	/**
	 * 对请求得到的错误编码进行处理
	 * 
	 * @param dataJSON
	 * @return 一旦得到要得到的错误编码，就直接处理 <strong>不继续在继续了</strong>
	 */
	protected boolean processCode(JSONObject dataJSON) {
		if (dataJSON == null){
			return false;
        }
		// optInt gives 0 when the code is missing or cannot be read as an int. Step 4 of
		// accessResultSuccess runs this before any other code check.
		int code = dataJSON.optInt("code");
		LogUtils.e("codeabc", code);
		// 300：登录过期
		if (code != 300) {
			return false;
		}
		setRequestError(null, String.valueOf(dataJSON.optInt("code")), dataJSON.optString("message"));
		// The failure is reported with errorType -1 before the login screen is opened.
		accessResultFromFilter.onFailed(null, requestError, -1);
		try {
			// The login activity is looked up by name; if the class is missing, only the stack
			// trace is printed and true is still returned.
			Intent intent = new Intent(makeRequestParams.activity, Class.forName("com.selririo.meimei.lichengkongjian.mine.LoginActivity"))
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			makeRequestParams.activity.startActivity(intent);
			Toast.makeText(makeRequestParams.activity, "登录过期，请重新登录", Toast.LENGTH_LONG).show();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// true tells accessResultSuccess to stop, so the response is neither cached nor parsed.
		return true;
	}


	/**
	 * 在内存缓存中去数据
	 * 
	 * @param entryClassName
	 */
	public boolean queryDataFromMemoryCache(String entryClassName) {
		boolean[] state = fileCacheFactory
				.getJsonStringStateFromMemory(makeRequestParams.entryPageName);

		if (state[0]) {
			noOutOfDateCacheData = fileCacheFactory.getJsonStringFromMemory();
			return true;
		}
		return false;
	}

	public String noNet() {
		return null;
	}

	/**
	 * 读取数据库中的cache
	 * 
	 * @return
	 */
	public Object readFromDataBase() {
		return null;
	}

	public CustomToast customToast;

	/**
	 * Dismisses the dialog from a new thread after sleeping 2000 ms; an interrupt skips the
	 * dismiss.
	 */
	public void closeShowCenterInParentLayout(final Dialog dialog) {
		Thread showDesLineThread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2 * 1000);// 展示文案2秒之后移除
					dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		showDesLineThread.start();
	}

	public String rsaEncrypt(String publicKey, byte[] content) {
		String encryptedContent = null;
		return encryptedContent;
	}

	public String tempTestDescrypt(String content) {
		return content;
	}

	public String rsaDecrypt(String privateKey, String content) {
		return content;
	}

	public boolean isChildProcess(byte[] responseC) {
		return false;
	}

	/**
	 * Receives the response text decoded with charsetString from saveToDB; does nothing unless
	 * overridden.
	 */
	public void saveToDataBase(String jsonString){
		
	}

	/**
	 * Decodes the bytes with charsetString, undoes escapes with unescapeUnicode, then either
	 * returns the text or parses it with fastjson into the class named genericsName.
	 * getResultSuccess sees the text and the bean, which is null for String. Any exception,
	 * including a malformed escape or genericsString still being null before sendRequest, yields
	 * null.
	 */
	public Object bytesToJavaBeanObject(byte[] jsonDataBytes, String genericsName) {
		try {
			// json串值
			String jsonData = unescapeUnicode(new String(jsonDataBytes, charsetString));

			// 如果是返回的String
			if(genericsString.equals("String")){
                getResultSuccess(jsonData,null);
				return jsonData;
			}

			Class clazz = Class.forName(genericsName);

			Object object = JSON.parseObject(jsonData, clazz);

            getResultSuccess(jsonData,object);
            
			return object;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public void getResultSuccess(String data,Object bean){

	}

	/**
	 * accessResultFailed ignores the value returned here.
	 */
	public int getResultFailed(HttpException e,String errorMessage){

		return 1;
	}
    
    /**
     * 解码\\uXXXX转义，其它转义字符还原，\\\\和\\"保留转义形式
     */
    public String unescapeUnicode(String string) {
        StringBuffer sb = new StringBuffer(string.length());
        final int length = string.length();
        for (int i = 0; i < length;) {
            char curChar = string.charAt(i++);
            if (curChar == '\\') {
                curChar = string.charAt(i++);
                if (curChar == 'u') {
                    // Unicode escape sequence, 4 hex digits
                    int value = 0;
                    for (int k = 0; k < 4; ++k) {
                        curChar = string.charAt(i++);
                        value <<= 4;
                        switch (curChar) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            value += (curChar - '0');
                            break;
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            value += 10 + (curChar - 'a');
                            break;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            value += 10 + (curChar - 'A');
                            break;
                        default:
                            throw new IllegalArgumentException(
                                    "Malformed      encoding.");
                        }
                    }
                    sb.append((char) value);
                } else {
                    // \\ and \" keep their backslash, \n, \f, \r and \t become the control
                    // characters, and any other escaped character, such as \/, is kept with its
                    // backslash dropped.
                    switch (curChar) {
                    case '\\':
                        curChar = '\\';
                        sb.append('\\');
                        break;
                    case 'n':
                        curChar = '\n';
                        break;
                    case 'f':
                        curChar = '\f';
                        break;
                    case 'r':
                        curChar = '\r';
                        break;
                    case 't':
                        curChar = '\t';
                        break;
                    case '\"':
                        curChar = '\"';
                        sb.append('\\');
                        break;
                    }
                    sb.append(curChar);
                }
            } else {
                sb.append(curChar);
            }
        }
        return sb.toString();
    }

	/**
	 * Shows the hint view as a CustomToast stretched horizontally, for the given time,
	 * toastShowTime by default.
	 */
	public void directShowView(View view, int time) {
		// Toast View
		CustomToast toast = new CustomToast(makeRequestParams.activity);
		toast.setView(view);
		toast.setDuration(time);
		toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
		toast.show();
	}

	/**
	 * 设置显示加载、请求失败、无网等提示view的布局（errorRootView）；
	 * 该布局中须有id为ol_overideLayout的OverideLayout，标明提示view覆盖的区域
	 *
	 * @param rootView
	 */
	public void offerErrorParams(ViewGroup rootView) {
		// The executor reads errorRootView when it runs, so this must be called before sendRequest
		// for overlays to land in this view.
		this.errorRootView = rootView;
	}

	/**
	 * 设置请求参数
	 * 
	 * @param requestParams
	 */
	public void setRequestParams(RequestParams requestParams) {
		// Goes straight to netProcessFactory, apart from the requestParams field that
		// upLoaddingJson fills and hands to makeRequestParams.
		netProcessFactory.setRequestParams(requestParams);
	}

	/**
	 * 添加提示view到BaseActivity中去
	 */
	public void addOverideLayoutToBaseActivity(int codeType) {
		// codeTypeHandler maps the code to a view; isDerectShow shows it as a toast, otherwise the
		// activity attaches it to errorRootView, tied to this filter so it can be removed later.
		CodeTypeObject codeTypeObject = ConfigUtil.codeTypeHandler.processCodeType(codeType);
		if (codeTypeObject.isDerectShow)
			directShowView(codeTypeObject.view, toastShowTime);
		else
			makeRequestParams.activity.addOverideLayout(errorRootView, isTransparence,codeTypeObject, this);
	}

	/**
	 * 添加提示view到BaseActivity中去
	 * @param codeType
	 * @param text
	 * @param id  该view的id
	 */
	public void addOverideLayoutToBaseActivity(int codeType,String text, String id) {
		CodeTypeObject codeTypeObject = ConfigUtil.codeTypeHandler.processCodeType(codeType);
		if (text != null) {
	        // The id is resolved by its resource name, so id must name an id resource in the app
	        // package; with a null text no lookup is done.
	        int resId = makeRequestParams.activity.getResources().getIdentifier(id, "id", makeRequestParams.activity.getPackageName());
	        TextView textView=(TextView) codeTypeObject.view.findViewById(resId);
	        textView.setText(text);
		}
		if (codeTypeObject.isDerectShow)
			directShowView(codeTypeObject.view, toastShowTime);
		else {
			makeRequestParams.activity.addOverideLayout(errorRootView, isTransparence,codeTypeObject, this);
		}
	}

	/**
	 * errorType values used in onFailed: 1 for no network, 2 for a connection failure and 3 for a
	 * non-JSON response; server codes pass the code itself, and code 300 passes -1.
	 */
	public static final int request_connect_failed = 2;
	public static final int serverOther_response_failed = 3;
	public static final int server2002_response_failed = 4;

	public static final int no_net_failed = 1;

	public class ReturnType {
		/**
		 * 将json字符串转换为JavaBean
		 */
		public static final int JavaBean = 10001;
		/**
		 * 将json字符串原封不动
		 */
		public static final int Json = 10000;
		/**
		 * 将json字符串转换为byte数组（通过回调强转为byte[]）
		 */
		public static final int ByteArray = 10002;
		/**
		 * 字符串
		 */
		public static final int CommonString = 10003;

	}

	/**
	 * A BaseRequestBean gets the saved token, null if none was saved, and the version string
	 * before UIUtils.objToHash copies obj into requestParams.
	 */
	public void upLoaddingJson(Object obj) {
		if (obj instanceof BaseRequestBean) {
			String tokenId = getTokenId();
			((BaseRequestBean) obj).token = tokenId;
			((BaseRequestBean) obj).version = version + "";
			LogUtils.w("objJson", obj.toString());
		}
		try {
			UIUtils.objToHash(obj, requestParams);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		makeRequestParams.setRequestParams(requestParams);
	}

	/**
	 * 是否进入请求结果调试模式
	 * @param isTrue
	 */
	public void setDebug(boolean isTrue){
		netProcessFactory.debug = isTrue;
	}

	public static boolean fetchOk = false;

	SharedPreferences.Editor localEditor;
	SharedPreferences settings;

	/**
	 * commit writes synchronously to the same preferences file that getTokenId reads.
	 */
	public void saveTokenId(String tokenId){
		localEditor.putString("TokenId",tokenId);
		localEditor.commit();
	}

	public String getTokenId(){
		return settings.getString("TokenId",null);
	}

	/**
	 * Static so it can run without a filter; it clears every key in the token preferences file,
	 * not just TokenId.
	 */
	public static boolean deleteTokenId(Context context){
		SharedPreferences settings = context.getSharedPreferences("TokenId_Folder", Context.MODE_PRIVATE);
		return settings.edit().clear().commit();
	}

	public String getRequestURL() {
		return netProcessFactory.requestURL;
	}

	/**
	 * Result handler given to NetProcessFactory; it works through the outer filter's fields, so
	 * each result updates requestDone, failedType and requestError on that filter.
	 */
	public class MyNetFactoryAccessResult implements
			NetProcessFactory.NetFactoryAccessResult {

		int errorType;
		ViewGroup rootView;
		BaseRequestFilterLayer filter;

		public MyNetFactoryAccessResult(ViewGroup rootView, int errorType,
				BaseRequestFilterLayer filter) {
			this.rootView = rootView;
			this.errorType = errorType;
			this.filter = filter;
		}

		@Override
		public void accessResultSuccess(byte[] data) {
			Log.e("Test","基本请求过滤层：请求网络连接成功");

			// 1.变量记录:
			// 是否正出错,-- 否
			isResponseError = false;
			// 是否已经请求成功 -- 是
			requestDone = true;

			// 2、移除可能存在的ErrorLayout，LoddingLayout
			makeRequestParams.activity.removeErrorLayout(filter);
			makeRequestParams.activity.removeLoadingLayout(filter);

			// 3.markResult:服务器响应正确-- true
			isResponseError = false;

			JSONObject dataJSON = null;
			try {
				// Uses the platform charset here, while bytesToJavaBeanObject decodes with
				// charsetString.
				String dataStr = new String(data);
				Log.e("TestBaseRequestFilter",BaseRequestFilterLayer.this.toString()+"--data-----"+dataStr);
				dataJSON = new JSONObject(dataStr);
			} catch (JSONException e) {
				e.printStackTrace();
				// 响应不是JSON，按服务器响应失败处理
				failedType = serverOther_response_failed;
				requestDone = false;
				setRequestError(null, String.valueOf(serverOther_response_failed), e.getMessage());
				if(isNeedRequestFailedLayout){
					addOverideLayoutToBaseActivity(getRequestFailedCodeType());
				}
				accessResultFromFilter.onFailed(null, requestError, failedType);
				return;
			}

			// 4、判断code是否正常：可能是登录过期
			if (processCode(dataJSON) == true) {
				return;
			} else {
				// 5、进行请求缓存
				if (openRequestDataCache) {
					cacheResponseData(data);
				}

				// 6.根据code解析jsonData
				int code = dataJSON.optInt("code");
				// Codes 0 and 10000 go to onSuccess. Example: {"code":500,"message":"x"} sets
				// errCode "500" and calls onFailed(null, requestError, 500).
				switch (code) {
				case 0:
					callUIOnsuccessMethod(bytesToJavaBeanObject(data,
							completeClassName));
					break;
				case 10000:///请求成功
					callUIOnsuccessMethod(bytesToJavaBeanObject(data,
							completeClassName));
					break;
				default:
					setRequestError(null, String.valueOf(dataJSON.optInt("code")),dataJSON.optString("message"));
					requestDone = false;
					// 显示请求失败提示
					if(isNeedRequestFailedLayout){
						addOverideLayoutToBaseActivity(getRequestFailedCodeType());
					}
					accessResultFromFilter.onFailed(null, requestError, code);
					break;
				}
			}
		}

		/**
		 * The sdcard copy is stored as a platform-charset string under entryPageName in the global
		 * cache factory, and the database copy goes through saveToDB.
		 */
		private void cacheResponseData(byte[] data) {
			if (needSdcardCache) {
				// 缓存json到sdcard
				ConfigUtil.fileCacheFactory.saveJson(
						makeRequestParams.entryPageName, new String(data));
			}

			if (openDataBaseCache) {
				// 保存到数据库
				saveToDB(data);
			}
		}

		/**
		 * 将请求得到的数据存入数据库中
		 * 
		 * @param data
		 *            请求得到的字节数据
		 */
		private void saveToDB(byte[] data) {
			// 存入时间和最后的一数据
			SharedPreferences sp = makeRequestParams.activity
					.getSharedPreferences(DATABASECACHEKEY,
							BaseParentActivity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Milliseconds, matching the currentTimeMillis age check in getCacheDataFromDataBase;
			// the timestamp is committed before decoding, so an unsupported charset leaves a
			// timestamp with no data handed to saveToDataBase.
			long time = System.currentTimeMillis();
			editor.putLong(makeRequestParams.entryPageName, time);
			editor.commit();


			String jsonData;
			try {
				jsonData = new String(data, charsetString);
                //数据库存储json串
				saveToDataBase(jsonData);
			} catch (UnsupportedEncodingException e) {
			}
		}

		@Override
		public void accessResultFailed(HttpException error, String msg) {
			Log.e("TestBaseRequestFilter",BaseRequestFilterLayer.this.toString()+"基本请求过滤层：请求网络连接失败");
			// 1.记录错误类型:网络出错
			failedType = request_connect_failed;
			// 2.结束请求
			requestDone = false;
			// 3、设置请求失败的UI界面
			if(isNeedRequestFailedLayout){
				addOverideLayoutToBaseActivity(getRequestFailedCodeType());
			}

			getResultFailed(error,msg);

			// 4.记录错误
			setRequestError(null, String.valueOf(error.getExceptionCode()), msg);
			accessResultFromFilter.onFailed(null, requestError, failedType);

			makeRequestParams.activity.removeLoadingLayout(filter);

		}

	}

	/**
	 * Overlays are registered in the activity under hashCode plus class name; only when one exists
	 * is the request sent again through the stored filter with the same callback, marked by
	 * isRepeat.
	 */
	public void errorRefresh() {
		BaseParentActivity.OverideParams overideParams = makeRequestParams.activity.filterRootView_errorView
				.get(this.hashCode() + this.getClass().getName());
		if (overideParams != null) {
			this.isRepeat = true;
			
			overideParams.filter.sendRequest(accessResultFromFilter);
		}
	}

	public void setFirstRequestListener(FirstRequest firstRequest){
		this.firstRequest = firstRequest;
	}

	/**
	 * With a network, fetchState -1 and 2 both defer the executor to ConfigUtil, and 2 also starts
	 * fetchBaseUrlFromServer; 1 runs it now and any other value starts nothing. Without a network
	 * it runs at once and takes the no-network branch.
	 */
	public void willRequest() {
		excuter = new RequestExcuter();

		// 根据baseUrl的拉取状态决定立即执行请求还是等待拉取完成后执行
		if (ConfigUtil.netScanner.canConnectedNet) {
			if (ConfigUtil.fetchState == -1) {
				ConfigUtil.configUtil.setFirstRequestListener(excuter);
			} else if (ConfigUtil.fetchState == 1) {
				excuter.run(true);
			} else if (ConfigUtil.fetchState == 2) {
				ConfigUtil.configUtil.setFirstRequestListener(excuter);
				ConfigUtil.configUtil.fetchBaseUrlFromServer();
			}
		} else {
			excuter.run(false);
		}
	}

	/**
	 * 返回需要显示的异常提示类型的Code编码 <br />
	 * 对ErrorLayoutType1，Layout2进行匹配 <br />
	 * 请求失败提示
	 * 
	 */
	public int getRequestFailedCodeType() {
		// Subclasses can override these three getters to choose which overlay code the executor
		// and result handler show.
		return CodeTypeObject.connectFailed;
	}

	/**
	 * 返回需要显示loadding提示类型的Code编码 <br />
	 * 对ErrorLayoutType1，Layout2进行匹配 <br />
	 * 数据加载动画提示
	 * 
	 */
	public int getLoaddingCodeType() {
		return CodeTypeObject.loadding;
	}

	/**
	 * 返回需要显示的异常提示类型的Code编码 <br />
	 * 对ErrorLayoutType1，Layout2进行匹配 <br />
	 * 无网络警告输入提示UI
	 * 
	 */
	public int getNoNetCodeType() {
		return CodeTypeObject.noNet;
	}

	/**
	 * 显示没有数据的UI
	 * 
	 */
	public void AddNoDataUI() {
		// 设置状态：请求未完成
		requestDone = false;

		// Also sets requestDone to false even when the no-data overlay is turned off.
		if (isNeedNoDataLayout) {
			addOverideLayoutToBaseActivity(CodeTypeObject.noData);
		}
	}

	private boolean haveNetRun() {
		return true;
	}

	public interface AccessResultFromFilter<T> {
		public void onSuccess(T t);

		/**
		 * In every call shown here errorView is null; errorType carries the values listed at the
		 * failure constants.
		 */
		public void onFailed(View errorView, RequestError requestError,
				int errorType);
	}

	public interface FirstRequest{
		public void run(boolean state);
	}

	public FirstRequest firstRequest;

    public static final String GB2312   = "GB2312";
    public static final String GBK      = "GBK";
    public static final String UTF_16BE = "UTF-16BE";
    public static final String UTF_16LE = "UTF-16LE";
    public static final String UTF_16   = "UTF-16";
    public static final String US_ASCII = "US-ASCII";
    public static final String UTF_8    = "UTF-8";
    public static final String ISO_8859_1 = "ISO-8859-1";

}
