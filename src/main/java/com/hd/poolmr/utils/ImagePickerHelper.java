package com.hd.poolmr.utils;

import com.lzy.imagepicker.ImagePicker;

/**
 * Static shortcuts to the app's one ImagePicker instance. The settings apply to the next
 * ImageGridActivity that is started.
 */
public class ImagePickerHelper {

    private ImagePickerHelper() {
    }

    /** true: pick with check boxes (up to the limit); false: a tap on one image picks it. */
    public static void setMultiMode(boolean multiMode) {
        ImagePicker.getInstance().setMultiMode(multiMode);
    }

    /** Most images one pick may return. Values below 1 are taken as 1. */
    public static void setImagePickerLimit(int limit) {
        ImagePicker.getInstance().setSelectLimit(Math.max(1, limit));
    }
}
