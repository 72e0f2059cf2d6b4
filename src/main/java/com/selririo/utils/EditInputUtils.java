/*
 * Checks user input (password, nickname, phone number, verification code) and returns false when
 * it is rejected. The password and nickname checks, and an empty verification code, also show a
 * toast; a bad phone number or a malformed code only returns false.
 */
package com.selririo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工作:判断用户的输入是否合法
 */

public class EditInputUtils {

    /**
     * 验证密码是否合法
     * @return  true if password is Expected
     */
    public static boolean checkPassword(Context context, String password){
        //验证密码
        if (TextUtils.isEmpty(password)){
            ToastUtils.showToast(context,"请输入密码");
            return false;
        }
        // Only null or an empty string is rejected; any other text, even a single space, is
        // accepted.
        return true;
    }

    /**
     * 验证昵称是否合法
     * @return true if nickname is expected
     */
    public static boolean checkName(Context context, String name){
        final String CHINESE = "\\u4e00-\\u9fa5";// 匹配中文：
        if (name == null) {
            ToastUtils.showToast(context, "请输入昵称");
            return false;
        } else if (name.length() > 10) {
            ToastUtils.showToast(context, "昵称长度不能超过10个");
            return false;
        } else if (!Pattern.matches("[\\w"+CHINESE+"]{1,10}", name)) {
            ToastUtils.showToast(context, "昵称只能是字母,数字,_的组合");
            return false;
        }

        return  true;
    }

    /**
     * 验证手机号是否合法
     * @return true if the phone number is expected
     */
    public  static boolean checkedPhoneNumber(String phone){

        boolean flag = false;
        if (phone != null ){
            // After spaces are removed the number must be 11 digits: 1, then 3-9, then nine more;
            // for example "138 0000 0000" becomes "13800000000" and matches.
            String str = "^1[3456789]\\d{9}$";
            Pattern regex = Pattern.compile(str);
            Matcher matcher = regex.matcher(phone.replace(" ", ""));
            flag = matcher.matches();
        }

        return flag;
    }

    /**
     * 验证验证码 是否是正确格式
     * @param editText
     * @return
     */
    public static boolean checkedVcode(EditText editText){
        String phone = editText.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请输入验证码");
            return false;
        }

        boolean flag = false;
        if (phone != null ){
            // Exactly six digits after spaces are removed: "12 34 56" passes, "12345" fails.
            String str = "[0-9]{6}";
            Pattern regex = Pattern.compile(str);
            Matcher matcher = regex.matcher(phone.replace(" ", ""));
            flag = matcher.matches();
        }
        return flag;
    }
}
