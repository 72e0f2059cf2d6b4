/*
 * Wraps Glide image requests. Every load overload fills in defaults and delegates to the
 * eleven-argument load, where a resource id of 0 means not set. loadLocal bypasses it and loads a
 * drawable resource with Glide's own defaults.
 */
package com.selririo.utils;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideUtils {
    public static void loadLocal(RequestManager context, int img, ImageView toView) {
        context.load(img).into(toView);
    }

    public static void load(RequestManager context, String url, ImageView toImg){
        load( context, url, toImg, 0,  0, false,  false);
    }

    public static void load(RequestManager context, String url, ImageView toImg, int placeholderRes, int errorRes){
        load( context, url, toImg, placeholderRes,  errorRes, false,  false);
    }

    public static void load(RequestManager context, String url, ImageView toImg, boolean withCros, boolean withFitCn){
        load( context, url, toImg, 0,  0, withCros,  withFitCn);
    }

    public static void load(RequestManager context, String url, ImageView toImg, int placeholderRes, int errorRes, boolean withCros, boolean withFitCn){
        // Overloads that reach this one get the default disk cache strategy, no fallback or
        // animation resource, and cross-fade turned on.
        load( context, url, toImg, null, placeholderRes, 0,  errorRes, 0, true,  withCros,  withFitCn);
    }

    public static void load(RequestManager context, String url, ImageView toImg, DiskCacheStrategy diskCacheStrategy, int placeholderRes, int fallbackRes, int errorRes, int animateRes, boolean animate, boolean withCros, boolean withFitCn){
        // A null strategy falls back to DiskCacheStrategy.ALL.
        if (diskCacheStrategy == null) diskCacheStrategy = DiskCacheStrategy.ALL;
        DrawableRequestBuilder<String> loader = context.load(url).diskCacheStrategy(diskCacheStrategy);
        if (placeholderRes != 0) loader = loader.placeholder(placeholderRes);
        if (fallbackRes != 0) loader = loader.fallback(fallbackRes);
        if (errorRes != 0) loader = loader.error(errorRes);
        if (animateRes != 0) loader = loader.animate(animateRes);
        if (animate) loader = loader.crossFade();
        // centerCrop wins when both flags are true; with neither, no transformation is applied
        // here.
        if (withCros) {
            loader = loader.centerCrop();
        } else if (withFitCn){
            loader = loader.fitCenter();
        }
        loader.into(toImg);
    }


}
