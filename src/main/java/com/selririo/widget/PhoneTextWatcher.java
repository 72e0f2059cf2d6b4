/*
 * Reformats an EditText's content on every change into groups of three, four and four characters
 * separated by spaces, as in a phone number.
 */
package com.selririo.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 带分隔符的电话号码输入
 */

public class PhoneTextWatcher implements TextWatcher {

    private EditText _text;

    public PhoneTextWatcher(EditText editText) {
        this._text = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s == null || s.length() == 0) return;

        StringBuilder sb = new StringBuilder();
        // Spaces are dropped except at indices 3 and 8, and a space is inserted before any
        // character that brings the built length to 4 or 9; for example 13812345678 becomes 138
        // 1234 5678.
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9)) {
                    char c = sb.charAt(sb.length() - 1);
                    if (c != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }

        // Only differing text is written back; setText fires this watcher again, and the rebuilt
        // text then matches, which stops the loop.
        if (!sb.toString().equals(s.toString())) {
            int index = 0;
            if (sb.length() > start) {
                index = sb.charAt(start);
            }
            _text.setText(sb.toString());
            if (_text.length() > 0) {
                //只要输入文字，光标就移动到最后
                _text.setSelection(_text.length());
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
