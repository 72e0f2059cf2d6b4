/*
 * Saves a remote or local file into a public storage folder chosen by its extension, then asks the
 * media scanner to index it and tells the user the path. Remote URLs go through xUtils'
 * asynchronous GET, which writes straight into the target file. Any other string is treated as a
 * local path and copied on the calling thread. Only the application context is kept, so a pending
 * download does not hold an activity.
 */
package com.selririo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载文件到公共下载目录（图片保存到相册目录），完成后提示保存位置并通知媒体库
 */
public class DownloadUtils {
    private final Context context;

    public DownloadUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 把 url 指向的文件下载保存为 fileName；图片（jpg/png/gif/webp）存入 Pictures 目录，
     * 其他文件（如 apk）存入 Download 目录。url 为本地路径时直接复制。
     */
    public void downloadAPK(String url, String fileName) {
        // An empty url or file name shows a toast and returns before any storage access.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            Toast.makeText(context, "下载地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(isImage(fileName)
                ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS);
        // A missing folder is created; if mkdirs fails, nothing is saved.
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(context, "无法写入存储卡", Toast.LENGTH_SHORT).show();
            return;
        }
        final File target = new File(dir, fileName);

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String localPath = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
            // The copy opens the target with FileOutputStream, which replaces an existing file of
            // the same name.
            if (copy(new File(localPath), target)) {
                onSaved(target);
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        RequestParams params = new RequestParams(url);
        // The response body is written to the target path; autoRename false keeps the file name
        // chosen here.
        params.setSaveFilePath(target.getAbsolutePath());
        params.setAutoRename(false);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // If the callback gives no file, the planned target is reported instead.
                onSaved(result != null ? result : target);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Error and cancel both delete the partly written target; only an error shows a
                // toast.
                target.delete();
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                target.delete();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void onSaved(File file) {
        // 让相册等应用能立即看到新文件
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(scan);
        Toast.makeText(context, "已保存到 " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }

    private static boolean isImage(String fileName) {
        // The extension check ignores case, so "A.PNG" goes to Pictures; anything else, such as
        // .apk, goes to Download.
        String name = fileName.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp");
    }

    private static boolean copy(File from, File to) {
        // A source that is missing or is not a regular file fails the copy.
        if (!from.isFile()) {
            return false;
        }
        try {
            // Opening the output would truncate a file that is also the input, so a source equal
            // to the target counts as already saved.
            if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            // Copies in 8 KB chunks, writing the n bytes of each read until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the partial copy is deleted, so no truncated file is left behind.
            to.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
