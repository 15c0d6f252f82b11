package com.lib.common.http.util;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart pieces of the upload calls.
 */
public class OkHttpUtil {

    public static RequestBody createTextRequestBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), text == null ? "" : text);
    }

    /**
     * A form part of the picture file, typed by its extension (jpg, jpeg, png, gif, webp, bmp;
     * any other is image/*).
     */
    public static MultipartBody.Part createPartWithAllImageFormats(String name, File file) {
        String fileName = file.getName();
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String type;
        switch (ext) {
            case "jpg":
            case "jpeg":
                type = "image/jpeg";
                break;
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                type = "image/" + ext;
                break;
            default:
                type = "image/*";
        }
        return MultipartBody.Part.createFormData(name, fileName, RequestBody.create(MediaType.parse(type), file));
    }
}
