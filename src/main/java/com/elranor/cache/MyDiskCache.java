/*
 * Stores one UTF-8 string per key as a file named by the key's MD5 under a JsonCache folder in the
 * external cache directory, or the internal one when external is unavailable. cacheString writes
 * through a temporary file and a rename; getCacheString reads the whole file back and returns null
 * when it is absent or unreadable.
 */
package com.elranor.cache;

import android.content.Context;

import com.elranor.utils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存：每个键（请求的入口页/url）一个文件，文件名是键的MD5，放在应用缓存目录的JsonCache下。
 * 文件的修改时间就是缓存时间（FileCacheFactory据此判断是否过期）。
 */
public class MyDiskCache {

    private static final String DIR_NAME = "JsonCache";
    private static final String CHARSET = "UTF-8";

    private final File cacheDir;

    public MyDiskCache(Context context) {
        // getExternalCacheDir returns null when external storage cannot be used, hence the
        // fallback.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        cacheDir = new File(base, DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * 缓存文件的位置（文件不一定存在）
     */
    public File getFilePath(String key) {
        return new File(cacheDir, MD5Utils.keyToMD5(key));
    }

    /**
     * 保存字符串，已有的同名缓存被覆盖
     *
     * @return 是否保存成功
     */
    public boolean cacheString(String key, String value) {
        if (value == null) {
            return false;
        }
        // The folder is made again in case it was removed after construction, for example by
        // clearing the app cache.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = getFilePath(key);
        // write to a temp file first so a reader never sees half a file
        File tmp = new File(cacheDir, file.getName() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(value.getBytes(CHARSET));
            out.flush();
            out.close();
            out = null;
            // Between this delete and the rename no cache file exists, so a reader at that moment
            // gets null.
            if (file.exists()) {
                file.delete();
            }
            return tmp.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            // The half-written temp file is removed; any earlier cache file is still in place
            // because it is only deleted after a full write.
            tmp.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 读取缓存的字符串，没有缓存时返回null
     */
    public String getCacheString(String key) {
        File file = getFilePath(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4096-byte chunks and decodes only at the end, so a multibyte character
            // split across chunks stays whole.
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), CHARSET);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
