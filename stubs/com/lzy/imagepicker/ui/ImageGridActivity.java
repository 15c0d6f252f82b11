// Stand-in for lzy ImagePicker 0.6 (com.lzy.imagepicker, not served by any registry): the picker
// screen, kept small. It shows no grid of its own: it hands over to the system's picker
// (ACTION_GET_CONTENT, with the camera offered beside it when ImagePicker.isShowCamera()) or,
// with the boolean extra "TAKE", straight to the camera. Each picked image is copied into the
// app's cache folder (single mode with crop on: centre-cropped to the focus frame's shape and
// scaled to the output size) and returned, result code ImagePicker.RESULT_CODE_ITEMS, extra
// "extra_result_items" = ArrayList<ImageItem>. Cancelled: RESULT_CANCELED and no data.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    private static final String TAG = "ImageGridActivity";
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    private static final String STATE_CAMERA_URI = "camera_uri";

    /** Where the camera writes its photo (a new MediaStore entry), or null. */
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString(STATE_CAMERA_URI);
            mCameraUri = uri != null ? Uri.parse(uri) : null;
            return;
        }
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE, false)) {
            startCamera();
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraUri != null) {
            outState.putString(STATE_CAMERA_URI, mCameraUri.toString());
        }
    }

    private void startCamera() {
        try {
            startActivityForResult(cameraIntent(), REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no camera app", e);
            cancel();
        }
    }

    private void startAlbum() {
        ImagePicker picker = ImagePicker.getInstance();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (picker.isMultiMode() && picker.getSelectLimit() > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, "Select picture");
        if (picker.isShowCamera()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
        }
        try {
            startActivityForResult(chooser, REQUEST_ALBUM);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no picture picker", e);
            cancel();
        }
    }

    private Intent cameraIntent() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (mCameraUri == null) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                Log.w(TAG, "no MediaStore entry for the photo; the camera's thumbnail is used", e);
                mCameraUri = null;
            }
        }
        if (mCameraUri != null) {
            camera.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return camera;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        if (resultCode != RESULT_OK) {
            deleteCameraEntry();
            cancel();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> items = collect(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deliver(items);
                    }
                });
            }
        }, "ImagePicker").start();
    }

    /** Copies what was picked or shot into image files of our own. */
    private ArrayList<ImageItem> collect(Intent data) {
        ImagePicker picker = ImagePicker.getInstance();
        int limit = picker.isMultiMode() ? Math.max(1, picker.getSelectLimit()) : 1;
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The real picker's own grid stops the user once the select limit is reached. The
                // system picker used here cannot be limited, so images past the limit are dropped
                // without notice, and the first ones in ClipData order are kept.
                for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        boolean fromCamera = false;
        if (uris.isEmpty() && mCameraUri != null) {
            uris.add(mCameraUri);
            fromCamera = true;
        }
        if (!fromCamera) {
            deleteCameraEntry();
        }

        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        ArrayList<ImageItem> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < uris.size(); i++) {
            // In the real picker, ImageItem.path is the image's own file on the device. Here each
            // result points at a new copy in the app's cache folder, named from one shared
            // timestamp and its index, for example IMG_<now>_0.jpg and IMG_<now>_1.jpg.
            File file = new File(dir, "IMG_" + now + "_" + i + ".jpg");
            if (copy(uris.get(i), file)) {
                items.add(toItem(file, now));
            }
        }
        if (items.isEmpty() && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // A camera that got no output place returns a small preview only.
            File file = new File(dir, "IMG_" + now + ".jpg");
            if (writeJpeg((Bitmap) data.getExtras().get("data"), file)) {
                items.add(toItem(file, now));
            }
        }
        // The real picker opens a crop screen where the user moves and sizes the focus frame. Here
        // the frame is always placed at the centre with no screen shown, so the user has no say in
        // what part of the image is kept.
        if (!picker.isMultiMode() && picker.isCrop()) {
            for (ImageItem item : items) {
                crop(item, picker);
            }
        }
        return items;
    }

    private void deliver(ArrayList<ImageItem> items) {
        if (items.isEmpty()) {
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void deleteCameraEntry() {
        if (mCameraUri != null) {
            try {
                getContentResolver().delete(mCameraUri, null, null);
            } catch (RuntimeException ignored) {
                // Nothing was written there; leaving the entry is harmless.
            }
            mCameraUri = null;
        }
    }

    private boolean copy(Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.length() > 0;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "could not copy " + uri, e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Centre crop to the focus frame's shape, scaled to outPutX x outPutY, written over the file. */
    private void crop(ImageItem item, ImagePicker picker) {
        Bitmap source = decode(new File(item.path), null);
        if (source == null || picker.getOutPutX() <= 0 || picker.getOutPutY() <= 0
                || picker.getFocusWidth() <= 0 || picker.getFocusHeight() <= 0) {
            return;
        }
        float frameRatio = picker.getFocusWidth() / (float) picker.getFocusHeight();
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = Math.round(w / frameRatio);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * frameRatio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, picker.getOutPutX(), picker.getOutPutY(), true);
        File file = new File(item.path);
        if (writeJpeg(scaled, file)) {
            item.size = file.length();
            item.width = scaled.getWidth();
            item.height = scaled.getHeight();
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static ImageItem toItem(File file, long time) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(file, bounds);
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        item.size = file.length();
        item.width = bounds.outWidth;
        item.height = bounds.outHeight;
        item.mimeType = bounds.outMimeType != null ? bounds.outMimeType : "image/jpeg";
        item.addTime = time;
        return item;
    }

    /** BitmapFactory.decodeFile, reading the file through a stream of our own. */
    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing is best effort
            }
        }
    }
}
