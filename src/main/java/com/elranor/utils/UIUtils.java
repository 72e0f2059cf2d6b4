/*
 * Static helpers that start activities as new tasks, copy an object's field values into both a map
 * and request body parameters, and read a saved token from shared preferences. Three of the four
 * helpers use ConfigUtil.context, so it must be set before they are called.
 */
package com.elranor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elranor.ConfigUtil;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UIUtils {

	public static void simpleStartActivity(Context context, Class cls) {
		Intent intent = new Intent(context, cls);
		// The new-task flag lets a non-activity context, such as the application context, start an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void simpleStartActivity(Class cls) {
		simpleStartActivity(ConfigUtil.context, cls);
	}

	public static void startActivityWithParams(Parcelable param, Class aim) {
		Intent intent = new Intent(ConfigUtil.context, aim);
		// The extra's key is the parameter's runtime class name, so the receiver must read it
		// under that name.
		intent.putExtra(param.getClass().getName(), param);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ConfigUtil.context.startActivity(intent);
	}

	public static HashMap<String, Object> objToHash(Object obj,
			RequestParams params) throws IllegalArgumentException,
			IllegalAccessException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Class<?> clz = obj.getClass();
		List<Class<?>> clazz = new ArrayList<Class<?>>();
		// collect the class and all of its superclasses below Object
		do {
			clazz.add(clz);
			clz = clz.getSuperclass();
		} while (!clz.equals(Object.class));
		Field[] fields;
		for (Class<?> c : clazz) {
			fields = c.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				Object obj2 = field.get(obj);
				// Only Integer, String and Float values become text; any other value, including
				// null, is sent as an empty string, while the map keeps the real value.
				String vlu = "";
				if (obj2 instanceof Integer) {
					vlu = "" + (Integer) obj2;
				} else if (obj2 instanceof String) {
					vlu = (String) obj2;
				} else if (obj2 instanceof Float) {
					vlu = "" + (Float) obj2;
				}
				// skip synthetic fields such as $change
				if (!TextUtils.isEmpty(field.getName())
						&& !field.getName().startsWith("$")) {
					params.addBodyParameter(field.getName(), vlu);
					map.put(field.getName(), obj2);
				}
			}
		}
		return map;
	}

	public static String getClientTokenId() {
		SharedPreferences sp = ConfigUtil.context.getSharedPreferences(
				"TokenId_Folder", 0);
		// Gives an empty string if no token was saved.
		String tokenId = sp.getString("TokenId", "");
		return tokenId;
	}
}
