// Stand-in for lzy ImagePicker 0.6 (com.lzy.imagepicker, not served by any registry):
// how the picker's images are loaded into views (the app gives a Glide-based one).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
