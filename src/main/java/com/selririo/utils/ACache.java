/*
 * Keeps one file per key in a single cache directory, and get returns one shared instance per
 * directory path, so that instance's synchronized read and write serialize access to those files.
 * Strings go in as UTF-8 bytes and objects as Java-serialized bytes, both through write and read,
 * which each handle one whole file at a time. Failures are printed and swallowed: a failed put is
 * not reported, and a failed get returns null.
 */
package com.selririo.utils;

import android.content.Context;

import com.elranor.utils.MD5Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个键一个文件，放在应用缓存目录的ACache下。字符串按UTF-8存，对象按Java序列化存。
 * 例如MainActivity把基础提示数据存在"BaseTips"下，MyScoreActivity再取出来。
 */
public class ACache {

    /**
     * Filled only under the synchronized static get, so one directory path never gets two
     * instances with two separate locks.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // write checks again, in case the directory is removed after this.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return get(new File(context.getCacheDir(), "ACache"));
    }

    private static synchronized ACache get(File dir) {
        String key = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    /**
     * 保存字符串，value为null时删除这个键
     */
    public void put(String key, String value) {
        // A String argument picks this overload; a String passed as Serializable is stored
        // serialized, and getAsString would then not return the same text.
        if (value == null) {
            remove(key);
            return;
        }
        try {
            write(key, value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 保存可序列化对象，value为null时删除这个键
     */
    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.flush();
            write(key, bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(oos);
        }
    }

    /**
     * 取出对象；没有缓存或读不出时返回null
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(ois);
        }
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key or when it could not be deleted.
        return newFile(key).delete();
    }

    private File newFile(String key) {
        // The file name is MD5Utils.keyToMD5(key), not the key itself.
        return new File(cacheDir, MD5Utils.keyToMD5(key));
    }

    private synchronized void write(String key, byte[] data) throws IOException {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Opening the stream empties an existing file, so each put replaces the whole entry;
        // entries have no age limit here and stay until they are removed or the directory is
        // cleared.
        FileOutputStream out = new FileOutputStream(newFile(key));
        try {
            out.write(data);
            out.flush();
        } finally {
            out.close();
        }
    }

    private synchronized byte[] read(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The whole file is read into memory in 4096-byte chunks before it is decoded.
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
