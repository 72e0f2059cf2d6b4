/*
 * Bitmap helpers: exact-size scaling, saving as JPEG, in-place compression of image files, and
 * binding images, optionally circular, into an ImageView through xUtils. compressImage builds on
 * zoomBitmap: it first decodes a subsampled bitmap, then scales that to the exact target size
 * before overwriting the file.
 */
package com.selririo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片工具：缩放、保存到存储卡、压缩本地图片文件、加载（圆形）头像
 */
public class ImageTools {

    private ImageTools() {
    }

    /**
     * 把图片缩放到指定宽高（各至少 1 像素），返回新图，原图不变
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Targets below 1 are clamped to 1 px; for example, shrinking 200 px to 100 px gives a
        // factor of 0.5.
        float scaleWidth = (float) Math.max(1, width) / w;
        float scaleHeight = (float) Math.max(1, height) / h;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * 把图片以 JPEG 保存为 path 目录下的 photoName.jpg（目录不存在时创建）
     *
     * @return 保存后文件的绝对路径，失败时为 null
     */
    public static String savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        if (photoBitmap == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(photoName)) {
            return null;
        }
        File dir = new File(path);
        // An existing path is used as is; a missing directory that cannot be created makes the
        // save fail with null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File photoFile = new File(dir, photoName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photoFile);
            // Quality is 100; a false result from compress falls through to the cleanup below.
            if (photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                return photoFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 写入失败时不留下残缺的文件
        photoFile.delete();
        return null;
    }

    /**
     * 压缩本地图片文件：宽高各缩小为 1/scale，以 JPEG 覆盖写回原文件
     *
     * @return 压缩成功返回 true；文件不存在或无法解码时原文件不变，返回 false
     */
    public static boolean compressImage(int scale, String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A scale of zero or less is treated as 1; for example, 1000x750 with scale 4 targets
        // 250x187.
        int targetWidth = Math.max(1, options.outWidth / Math.max(1, scale));
        int targetHeight = Math.max(1, options.outHeight / Math.max(1, scale));
        options.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two, so scale 3 decodes at half size
        // (1000 to 500) and the exact 333 is reached by the resize below.
        options.inSampleSize = Math.max(1, scale);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return false;
        }
        if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
            Bitmap scaled = zoomBitmap(bitmap, targetWidth, targetHeight);
            // createBitmap may hand back the source itself, and recycling it would break the
            // result.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        FileOutputStream out = null;
        try {
            // Opening the stream truncates the original file, so it is rewritten only after a
            // successful decode.
            out = new FileOutputStream(filePath);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is recycled on every path after decoding, including a failed write.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载网络地址或本地路径的图片到 imageView，加载中和失败时显示 defaultResId
     *
     * @param circular 是否裁成圆形
     */
    public static void displayCircle(ImageView imageView, String uri, int defaultResId, boolean circular) {
        if (imageView == null) {
            return;
        }
        // An empty uri shows the default image and starts no load.
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        ImageOptions options = new ImageOptions.Builder()
                .setCircular(circular)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(defaultResId)
                .setFailureDrawableId(defaultResId)
                .build();
        // xUtils loads asynchronously and swaps in the image when ready; center-crop fills the
        // view.
        x.image().bind(imageView, uri, options);
    }
}
