/*
 * Reads and writes the user's saved login and profile values through SPUtils, using fixed keys and
 * the Context given at construction. It also sends login and user-info requests and opens the
 * login screen. Each getter reads storage on every call, and the phone, loginState and password
 * fields only hold the last value read. requestLogin checks the phone format before sending
 * anything, and saveUserInfo writes the phone, password and photo path together.
 */
package com.selririo.meimei.lichengkongjian.been;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.network.filter.LoginRequestFilter;
import com.selririo.network.filter.UserDetailFilter;
import com.selririo.network.responsebean.LoginResponseBean;
import com.selririo.utils.EditInputUtils;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.XUtils;

public class User {

	/**
	 * These are the storage keys. Each getter casts what SPUtils returns, so the value type saved
	 * under a key must match the type read back, or the cast throws ClassCastException.
	 */
	private static final String USER_LOGIN_STATE = "USER_LOGIN_STATE";
	private static final String USER_PHONE = "USER_PHONE";
	private static final String USER_PASSWORD = "USER_PASSWORD";
	private static final String USER_NICKNAME = "USER_NICKNAME";
	private static final String USER_SEX = "USER_SEX";
	private static final String USER_PHOTOPATH = "USER_PHOTOPATH";

	private String phone;
	private boolean loginState = false;
	private String password;
	
	/**
	 * This context is used by every SPUtils call and to build the login Intent.
	 */
	private Context context;


	public User(Context context) {
		this.context = context;
	}


	public String getPhone() {
		// Stores the read value in the phone field and returns it; when nothing has been saved, it
		// returns the default passed to SPUtils.
		return phone = (String) SPUtils.get(context, USER_PHONE, "");
	}
	public void setPhone(String phone) {
		SPUtils.put(context, USER_PHONE, phone);
	}
	public boolean getLoginState() {
		// The stored value is cast to Boolean and unboxed; it defaults to false before any login
		// state has been saved.
		return loginState = (Boolean) SPUtils.get(context, USER_LOGIN_STATE, false);
	}
	public void setLoginState(boolean loginState) {
		SPUtils.put(context, USER_LOGIN_STATE, loginState);
	}
	public String getPassword() {
		return password = (String) SPUtils.get(context, USER_PASSWORD, "");
	}
	public void setPassword(String password) {
		SPUtils.put(context, USER_PASSWORD, password);
	}
	
	public void removePassword() {
		SPUtils.remove(context, USER_PASSWORD);
	}
	
	/**
	 * 保存个人昵称
	 * @param nickname
	 */
	public void saveNickName(String nickname) {
		SPUtils.put(context, USER_NICKNAME, nickname);
	}
	/**
	 * 获取个人昵称
	 * @return
	 */
	public String getNickName() {
		return (String) SPUtils.get(context, USER_NICKNAME, "");
	}
	
	
	/**
	 * 保存性别
	 * @param sex
	 */
	public void saveSex(int sex) {
		SPUtils.put(context, USER_SEX, sex);
	}
	/**
	 * 获取性别
	 * @return
	 */
	public String getSex() {
		String strSex = "保密";
		// The stored int code maps 1 to 男 and 2 to 女. A code of 0, a missing code, or any other
		// number, such as 5, keeps the initial 保密.
		int sex = (Integer) SPUtils.get(context, USER_SEX, 0);
		if (sex == 0)
			strSex = "保密";
		else if (sex == 1)
			strSex = "男";
		else if (sex == 2)
			strSex = "女";
		return strSex;
	}

	/**
	 * 获取照片路径
	 * @return
	 */
	public String getPhoto() {
		return (String) SPUtils.get(context, USER_PHOTOPATH, "");
	}

	/**
	 * 保存照片路径
	 * @param path
	 */
	public void savePhoto(String path) {
		SPUtils.put(context, USER_PHOTOPATH, path);
	}

	/**
	 * 请求登录
	 * @param mPhone
	 * @param mPassword
	 * @param activity
	 * @param callBack
	 */
	public void requestLogin(String mPhone, String mPassword, BaseParentActivity activity, BaseRequestFilterLayer.AccessResultFromFilter<LoginResponseBean> callBack) {
		// An invalid phone number stops here with a toast, and no request is sent, so callBack is
		// not invoked on this path. The password is not checked.
		if (!EditInputUtils.checkedPhoneNumber(mPhone)) {
			ToastUtils.showToast(activity, "请输入正确的手机号");
			return;
		}

		LoginRequestFilter requestFilter = new LoginRequestFilter(activity);
		// The method string selects the server operation, and the phone and password travel in the
		// same request bean.
		requestFilter.requestBean.method = "login";
		requestFilter.requestBean.phone = mPhone;
		requestFilter.requestBean.password = mPassword;
		requestFilter.setDebug(false);
		requestFilter.sendRequest(callBack);
	}


	public void loadHeaderViewFromNet(final ImageView headView,  String path) {
		// An empty or null path returns without touching the view, and a null view skips the image
		// load.
		if (TextUtils.isEmpty(path)) return;

		if (headView != null) XUtils.image(headView, path);

	}

	/**
	 * 获取用户详细信息
	 * @param activity
	 */
	public void getUserDetail(BaseParentActivity activity) {
		UserDetailFilter mFilter = new UserDetailFilter(activity);
		mFilter.requestBean.method = "getUserInfo";
		mFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<Object>() {
			@Override
			public void onSuccess(Object obj) {

			}

			@Override
			public void onFailed(View failedView, RequestError errorEnum, int requestID) {

			}
		});
	}


	public void jmpToLogin(Activity activity) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * 保存用户相关信息
	 * @param userName
	 * @param userPawd
	 * @param headSrc
	 */
	public void saveUserInfo(String userName,String userPawd,String headSrc) {
		// userName is saved under the phone key, so getPhone returns it afterwards.
		setPhone(userName);
		setPassword(userPawd);
		// A null or empty head path is stored as an empty string instead of null.
		if (TextUtils.isEmpty(headSrc))
			headSrc = "";
		savePhoto(headSrc);
	}

	/**
	 * 保存商家名称
	 * @param shopName
	 */
	public void setShopName(String shopName) {
		// A null shop name is turned into an empty string, so getShopName's String cast meets a
		// String.
		if (shopName == null) {
			shopName = "";
		}
		// Unlike the USER_ constants, this key and the ones below are inline literals. Renaming a
		// literal on only one side stops reads of values saved earlier.
		SPUtils.put(context,"user_shopName",shopName);
	}

	/**
	 * 获取商家名字
	 * @return
	 */
	public String getShopName() {
		return (String) SPUtils.get(context,"user_shopName","");
	}

	/**
	 * 保存身份
	 * @param userType
	 */
	public void setUserType(int userType) {
		SPUtils.put(context, "user_type", userType);
	}

	/**
	 * 获取身份
	 * @return
	 */
	public Integer getUserType() {
		// Returns a boxed Integer, which defaults to 0 before setUserType is called.
		return (Integer) SPUtils.get(context, "user_type", 0);
	}

	/**
	 * 保存id
	 * @param userId
	 */
	public void setUserId(String userId) {
		SPUtils.put(context, "user_id", userId);
	}
	/**
	 * 获取id
	 * @return
	 */
	public String getUserId() {
		return (String) SPUtils.get(context, "user_id", "");
	}

	/**
	 * 是否推单
	 * @param userId
	 */
	public void setIsTuiDan(int userId) {
		// Stores the int argument under is_tuidan; getIsTuiDan reads it back with a default of 0.
		SPUtils.put(context, "is_tuidan", userId);
	}
	/**
	 * 是否推单
	 * @return
	 */
	public Integer getIsTuiDan() {
		return (Integer) SPUtils.get(context, "is_tuidan", 0);
	}

	/**
	 * 是否是店中店
	 * @param isStore
	 */
	public void setIsStore(int isStore) {
		// Stores the int argument under is_store; getIsStore reads it back with a default of 0.
		SPUtils.put(context, "is_store", isStore);
	}

	/**
	 * 获取是否是店中店
	 * @return
	 */
	public Integer getIsStore() {
		return (Integer) SPUtils.get(context, "is_store", 0);
	}
}
