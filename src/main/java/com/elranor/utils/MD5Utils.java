/*
 * Turns any key into 32 lowercase hex digits for use as a cache file name; a null key is hashed as
 * an empty one, so null and empty share a name.
 */
package com.elranor.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，用来把url等任意长度的键变成固定长度的缓存键（32位小写十六进制）
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String keyToMD5(String key) {
        if (key == null) {
            key = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High four bits first, then low; & 0x0f drops the sign bits that b >> 4 copies
                // in, so byte 0xAB gives a then b.
                sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5; fall back to a stable hash all the same
            return String.valueOf(key.hashCode());
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
