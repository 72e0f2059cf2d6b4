/*
 * A placeholder view declared in a layout, whose attributes tell MypreDrawListener which region
 * each hint type covers. The constructor reads up to four string attributes, one per code type. It
 * splits each non-empty one into start and end id names and stores them in idHashMap under that
 * code type.
 */
package com.elranor.exception;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elranor.R;

import java.util.HashMap;

public class OverideLayout extends View {
	public static final String No_Start = "0";
	public static final String No_End = "0";
	public HashMap<Integer, IdMap> idHashMap = new HashMap<Integer, IdMap>();

	public OverideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.test);
		String connectFailed = typedArray
				.getString(R.styleable.test_ConnectFailed);
		if (!TextUtils.isEmpty(connectFailed)) {
			saveId(connectFailed, CodeTypeObject.connectFailed);
		}
		String requestNetLoadding = typedArray
				.getString(R.styleable.test_requestNetLoadding);
		if (!TextUtils.isEmpty(requestNetLoadding)) {
			saveId(requestNetLoadding, CodeTypeObject.loadding);
		}
		String notNet = typedArray.getString(R.styleable.test_NoNet);
		if (!TextUtils.isEmpty(notNet)) {
			saveId(notNet, CodeTypeObject.noNet);
		}
		String noData = typedArray.getString(R.styleable.test_NoData);
		if (!TextUtils.isEmpty(noData)) {
			saveId(noData, CodeTypeObject.noData);
		}
		typedArray.recycle();
	}

	// 属性值格式为 "起始id-结束id"
	public void saveId(String value, int codeType) {
		// Splits at the first hyphen: for example, "title-footer" gives start "title" and end
		// "footer", and "title-0" gives end "0", which stretches the hint to the root's bottom.
		int index = value.indexOf("-");
		String ids = value.substring(0, index);
		String ide = value.substring(index + 1);
		IdMap map = new IdMap();
		map.startId = ids;
		map.endId = ide;
		idHashMap.put(codeType, map);
	}

	public class IdMap {
		public String startId;
		public String endId;
	}
}
