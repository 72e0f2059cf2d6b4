/*
 * Empties a cache location: delete removes a single file outright, or clears every entry inside a
 * directory while keeping the directory itself, with deleteAll removing each entry depth-first.
 */
package com.selririo.utils;

import java.io.File;

/**
 * 文件管理：清除缓存时清空缓存目录
 */
public class FileManager {

    private FileManager() {
    }

    /**
     * 删除 path：是文件就删除该文件；是目录就删除其中的全部内容，目录本身保留
     * （WebView 等仍指向这个缓存目录）。path 为空时什么也不做。
     *
     * @return 删除完成（目录已空或文件已不存在）时返回 true
     */
    public static boolean delete(String path) {
        // A null or empty path is refused with false rather than treated as nothing to delete.
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        // A path that is already gone counts as a successful delete.
        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return file.delete();
        }
        boolean ok = true;
        File[] children = file.listFiles();
        // listFiles returns null when the directory cannot be read, so nothing is removed and the
        // result stays true.
        if (children != null) {
            for (File child : children) {
                ok &= deleteAll(child);
            }
        }
        return ok;
    }

    private static boolean deleteAll(File file) {
        // Children go first because a directory can only be deleted once it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
        }
        // Reports success when the entry no longer exists, even if this particular delete call
        // returned false.
        return file.delete() || !file.exists();
    }
}
