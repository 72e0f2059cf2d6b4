// Stand-in for the lidroid xUtils 2 library (not served by any registry): loads an image (http(s)
// URL over HttpURLConnection, or a local file path) on a background thread, keeps it in a small
// memory cache and sets it on the view on the main thread (ImageView: the image; other views: the
// background). When loading fails the view gets a plain grey placeholder.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The last URL asked for each view, so a late answer for an older URL is dropped. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public <T extends View> void display(final T view, final String url) {
        if (view == null) return;
        Bitmap cached = url == null ? null : CACHE.get(url);
        synchronized (PENDING) {
            PENDING.put(view, url);
        }
        if (cached != null) {
            show(view, url, cached);
            return;
        }
        if (url == null || url.length() == 0) {
            show(view, url, null);
            return;
        }
        HttpUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = load(url);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (IOException | RuntimeException ignored) {
                }
                if (bitmap != null) CACHE.put(url, bitmap);
                final Bitmap result = bitmap;
                HttpUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, url, result);
                    }
                });
            }
        });
    }

    private byte[] load(String url) throws IOException {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return HttpUtils.readAll(new FileInputStream(url.startsWith("file://") ? url.substring(7) : url));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) throw new IOException("HTTP " + status);
            return HttpUtils.readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private void show(View view, String url, Bitmap bitmap) {
        synchronized (PENDING) {
            String latest = PENDING.get(view);
            if (latest == null ? url != null : !latest.equals(url)) return;
            PENDING.remove(view);
        }
        Drawable drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap)
                : new ColorDrawable(Color.LTGRAY);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
