/*
 * Phone-number field limited to phone input and at most 13 characters, with a PhoneTextWatcher
 * attached for the grouping.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selririo.widget.PhoneTextWatcher;

/**
 * 手机号输入框：输入时自动按 3-4-4 分组显示（如 138 1234 5678），
 * getInputText() 取出去掉空格后的号码
 */
public class PhoneEditText extends EditText {
    /**
     * 11 位号码加两个分隔空格
     */
    private static final int MAX_LENGTH = 13;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // This replaces any filters set from XML, and the limit counts the spaces as well as the
        // digits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addTextChangedListener(new PhoneTextWatcher(this));
    }

    /**
     * 输入的号码，不含分隔空格
     */
    public String getInputText() {
        // Every space is removed, so "138 1234 5678" gives "13812345678", and an empty field gives
        // an empty string.
        return getText().toString().replace(" ", "");
    }
}
