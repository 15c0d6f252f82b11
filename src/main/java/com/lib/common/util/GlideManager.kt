/*
 * Loads images into ImageViews with Glide, either with caller-supplied RequestOptions or with
 * defaults that show the launcher icon while loading, on failure and for a null model.
 */
package com.lib.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lib.common.R

class GlideManager {
    companion object {
        @JvmStatic
        fun setOptions(): RequestOptions {
            // error, fallback and placeholder all use the launcher icon; the options object is
            // changed in place and returned.
            val options = RequestOptions()
            options.error(R.mipmap.ic_launcher)
            options.error(R.mipmap.ic_launcher)
                .fallback(R.mipmap.ic_launcher)//url为空时显示的图片
                .placeholder(R.mipmap.ic_launcher)//图片加载出来前，显示的图片
            return options
        }

        @JvmStatic
        fun loadImg(context: Context, uri: Uri, requestOptions: RequestOptions, imgView: ImageView) {
            Glide.with(context).load(uri).apply(requestOptions).into(imgView)
        }

        @JvmStatic
        fun loadImg(context: Context, uri: String, imgView: ImageView) {
            Glide.with(context).load(uri).apply(setOptions()).into(imgView)
        }

        //加载失败显示
        @JvmStatic
        fun loadImg(context: Context, url: String, errorId: Int, drawable: Drawable, imgView: ImageView) {
            // Passes errorId again as the placeholder resource, so the error image also serves as
            // the loading image.
            loadImg(context, url, errorId, drawable, errorId, imgView)
        }

        //正在加载显示
        @JvmStatic
        fun loadImg(context: Context, url: String, errorId: Int, drawable: Drawable, placeholderId: Int, imgView: ImageView) {
            // The load starts with Glide.with(context), so the request follows that context's
            // lifecycle.
            Glide.with(context).load(url).error(errorId).placeholder(drawable).placeholder(placeholderId).into(imgView)
        }
    }
}
