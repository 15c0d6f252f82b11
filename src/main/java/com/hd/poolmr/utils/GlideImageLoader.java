/*
 * Each picker path becomes a file Uri for Glide, and loading is tied to the calling activity.
 * Thumbnails are resized to the width and height the picker asks for, while previews load at
 * Glide's own size.
 */
package com.hd.poolmr.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hd.poolmr.MyApplication;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Loads the image picker's local pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).override(width, height).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Clears Glide's memory cache through the application, so no activity is needed.
        Glide.get(MyApplication.getApplication()).clearMemory();
    }
}
