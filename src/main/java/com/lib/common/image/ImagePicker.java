/*
 * Starts image and video capture, picking and preview screens from a caller's activity; results
 * return through that activity's onActivityResult under the caller's request code. A lazily
 * created single instance keeps the file the camera is told to write, and getTakeImageFile exposes
 * it after capture returns. Gallery selection, video selection and preview go through
 * PictureSelector with the Glide image engine.
 */
package com.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lib.common.image.selector.GlideEngine;
import com.lib.common.image.selector.IPreviewImg;
import com.lib.common.util.FileUtil;
import com.lib.common.util.LogUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ImagePicker {
    private static final String TAG = "ImagePicker";
    /**
     * Request codes offered to callers; each start method takes its code as a parameter rather
     * than using these directly.
     */
    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final int REQUEST_CODE_PICK = 1003;
    public static final int REQUEST_CODE_VIDEO = 1004;
    private static ImagePicker mInstance;
    //拍照产生图片
    private File takeImageFile;

    private ImagePicker() {
    }

    public static ImagePicker getInstance(){
        // Double-checked creation: the unsynchronized check skips locking once the instance
        // exists.
        if(mInstance == null) {
            synchronized (ImagePicker.class) {
                if(mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    /**
     * 拍照
     */
    public void takePicture(Activity activity,int request) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Target folder is DCIM/camera on external storage when an SD card is present,
            // otherwise the data directory.
            if (FileUtil.existSDCard())
                takeImageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            else
                takeImageFile = Environment.getDataDirectory();
            Uri uri = null;
            takeImageFile = createFile(takeImageFile, "IMG_", ".jpg");
            if (takeImageFile != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(takeImageFile);
                } else {
                    uri = FileProvider.getUriForFile(activity, ProviderUtil.getFileProviderName(activity), takeImageFile);
                    for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                LogUtil.i(TAG,ProviderUtil.getFileProviderName(activity));
                // The camera writes the full image to this file, and takeImageFile keeps it for
                // the result handler.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // Any exception here or earlier is printed and swallowed, so the caller then gets no
            // result for this request.
            activity.startActivityForResult(intent, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the folder if needed but not the file. The name is prefix, then local time as
     * yyyyMMdd_HHmmss, then suffix, so two calls in the same second return the same path.
     */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) folder.mkdirs();
        String filename = prefix+new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()))+suffix;
        return new File(folder, filename);
    }

    /**
     * 从图库选择照片
     */
    public void photoAlbum(Activity activity,int pickReq){
        // System picker limited to images in shared external media.
        Intent pickIntent = new Intent(Intent.ACTION_PICK,null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        activity.startActivityForResult(pickIntent,pickReq);
    }

    /**
     * 从图库选择照片
     */
    public void openImgSelector(Activity activity,int request,int maxNum) {
        // Images only, with at most maxNum selected; chosen items arrive in onActivityResult under
        // request.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxNum)
                .forResult(request);
    }

    public void openVideoSelector(Activity activity,int request,int maxNum) {
        // Works like openImgSelector but for videos, with in-app recording capped at 120 seconds.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxNum)
                .setRecordVideoMaxSecond(120)
                .forResult(request);
    }

    /**
     * Opens a preview at index posi of imgList, and deletions made in the preview are reported to
     * iPreviewImg with their position.
     */
    public void previewImg(Activity act,int posi,ArrayList<LocalMedia> imgList,IPreviewImg iPreviewImg){
        PictureSelector.create(act)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                        iPreviewImg.onPreviewDelete(position);
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(posi, true, imgList);
    }
}
