/*
 * Lets the user pan and pinch-zoom an image under a fixed crop frame, then saves the framed area
 * as a new image file. The bitmap comes from an "image_uri" or "image_path" extra. Once views are
 * measured, it is scaled to cover the frame and centered. Touches edit the ImageView's matrix in
 * place. Save snapshots the layout, cuts out the frame, compresses it to a file and returns the
 * path as "image_path" with RESULT_OK.
 */
package com.lib.common.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.common.R;
import com.lib.common.ui.base.BaseActivity;
import com.lib.common.util.BitmapUtil;
import com.lib.common.util.DensityUtil;
import com.lib.common.util.FileUtil;
import com.lib.common.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CorpImgActivity extends BaseActivity implements View.OnTouchListener {

    private static final String TAG = "CorpImgActivity";
    //图片展示控件
    private ImageView mCorpImg;
    //待截取 图片
    private Bitmap mCropBitmap;
    //图片截取容器
    private RelativeLayout mCropLayout;
    //要展示的截取框
    private View mCropView;
    //放大 系数
    private float oldSpacing = 1.0f;
    //触控点
    private PointF mid = new PointF();
    //放大状态
    private boolean isPointer;
    //拖动状态
    private boolean isMain;
    /**
     * Last touch position; each drag step moves by the difference from it and then updates it, so
     * every move adds only the distance since the previous event.
     */
    private float downY;
    private float downX;
    /**
     * DRAG or ZOOM; it starts at 0, which is DRAG, so a single finger drags from the first touch.
     */
    private int state;
    private final int ZOOM = 1;
    private final int DRAG= 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(getString(R.string.crop_img));
        setRightTopMenuShow(true);
        setRightTopTitle(getString(R.string.save));
        initView();
        initData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_corp_img;
    }

    private void initView(){
        mCropView = findViewById(R.id.crop_handler_select);
        mCorpImg = (ImageView) findViewById(R.id.crop_handler_img);
        mCropLayout = (RelativeLayout) findViewById(R.id.crop_handler_layout);
        mCorpImg.setOnTouchListener(this);
    }

    /**
     * Both extras are read in turn; if both are present, the file path is decoded last and its
     * bitmap is the one kept.
     */
    private void initData(){
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("image_uri")) {
            Uri imageUri = (Uri)extras.get("image_uri");
            if(imageUri != null){
                try {
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    mCropBitmap = BitmapFactory.decodeStream(in);
                    closeQuietly(in);
                    mCorpImg.setImageBitmap(mCropBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if (extras != null && extras.containsKey("image_path")) {
            String imgPath = (String) extras.get("image_path");
            if (imgPath != null) {
                try {
                    FileInputStream fis = new FileInputStream(imgPath);
                    mCropBitmap = BitmapFactory.decodeStream(fis);
                    closeQuietly(fis);
                    // Only the file path route corrects orientation: a nonzero degree from
                    // BitmapUtil rotates the bitmap before it is shown.
                    int degree = BitmapUtil.getBitmapDegree(imgPath);
                    LogUtil.i(TAG,"degree "+degree);
                    if(degree!=0){
                        mCropBitmap = BitmapUtil.rotateBitmapByDegree(mCropBitmap,degree);
                    }
                    mCorpImg.setImageBitmap(mCropBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & event.getActionMasked()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            //松开 抬起
            case MotionEvent.ACTION_UP:
                isMain = true;//拖拉模式

                // After a two-finger gesture, the first lifted finger sets isPointer in
                // ACTION_POINTER_UP, which stops zooming; the final lift sees it here and resets
                // to drag with spacing 1.
                if (isPointer) {
                    isPointer = false;
                    isMain = false;
                    state = DRAG;
                    oldSpacing = 1f;

                }
                break;
            //多点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                oldSpacing = spacing(event);
                // Fingers closer than 10 px do not start a zoom, so ACTION_MOVE never divides by
                // such a small spacing.
                if (oldSpacing > 10f) {
                    isPointer = false;//判断为放大模式
                    isMain = false;
                    state = ZOOM;
                    // Zoom pivots on the midpoint captured here, not on where the fingers are
                    // during the move.
                    midPoint(mid, event);
                }
                break;
            //多点松开
            case MotionEvent.ACTION_POINTER_UP:
                isPointer = true;
                if (isMain) {
                    isPointer = false;
                    isMain = false;
                    state = DRAG;
                    oldSpacing = 1f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Edits the ImageView's own matrix in place; the invalidate() after the switch
                // redraws with it.
                Matrix matrix = mCorpImg.getImageMatrix() ;
                if (state == DRAG) {
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    downX = event.getX();
                    downY = event.getY();

                }else if (state == ZOOM&&!isPointer&&!isMain) {
                    float newSpacing = spacing(event);
                    // Incremental scale: spacing 200 then 220 gives 1.1, and storing 220 makes the
                    // next move scale from there.
                    float scale = newSpacing / oldSpacing;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                    oldSpacing = newSpacing;
                }
                break;
        }
        mCorpImg.invalidate();
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event){
        float x=event.getX(0)+event.getX(1);
        float y=event.getY(0)+event.getY(1);
        point.set(x/2, y/2);
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Top-left of the crop frame inside mCropLayout, recomputed by getBitmap.
     */
    private int left,top;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read here because views have real width and height only after layout; this
        // runs on every focus gain, so it resets any pan or zoom.
        if(hasFocus && mCropBitmap != null){
            int bW = mCropLayout.getWidth();
            int bH = mCropLayout.getHeight();
            int w = mCropBitmap.getWidth();
            int h = mCropBitmap.getHeight();
            int cropW = mCropView.getWidth();
            int cropH = mCropView.getHeight();
            float scale = 0.0f;
            //以不变形 缩放图片
            if(w<h){
                scale = cropW*1.0f/(w*1.0f);
                w = cropW;
                h *= scale;
            }else{
                scale = cropH*1.0f/(h*1.0f);
                h = cropH;
                w *= scale;
            }
            //设置位置矩阵 和缩放矩阵
            Matrix matrix  = new Matrix() ;
            matrix.postScale(scale, scale);
            matrix.postTranslate((bW-w)/2, (bH-h)/2);
            // MATRIX scale type is needed for setImageMatrix and the touch edits to take effect.
            mCorpImg.setScaleType(ImageView.ScaleType.MATRIX);
            mCorpImg.setImageMatrix(matrix);
            mCorpImg.setImageBitmap(mCropBitmap);
        }
    }

    @Override
    public void onRightTopMenuClick() {
        super.onRightTopMenuClick();
        // The crop is taken and compressed before the bitmap is recycled, and the view drops its
        // reference first so it never draws a recycled bitmap.
        File outputImgFile = BitmapUtil.compressImage(getBitmap(),FileUtil.createImageFile());
        mCorpImg.setImageBitmap(null);
        mCropBitmap.recycle();
        mCropBitmap = null;
        if (outputImgFile == null) {
            // Nothing was saved, so no path is handed back (the result stays cancelled).
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("image_path",outputImgFile.getPath());
        setResult(RESULT_OK,intent);
        finish();
    }

    private Bitmap getBitmap() {
        mCropLayout.setDrawingCacheEnabled(true);
        mCropLayout.buildDrawingCache();
        // Assumes the crop frame is centered in the layout.
        left = (mCropLayout.getWidth()-mCropView.getWidth())/2;
        top = (mCropLayout.getHeight()-mCropView.getHeight())/2;
        int dp2px = DensityUtil.dp2px(getContext(), 2.5f);
        Bitmap bitmap = mCropLayout.getDrawingCache();
        // Cuts the frame area inset by 2.5 dp per side: with a 1080-wide layout, a 600-wide frame
        // and 5 px for 2.5 dp, x starts at 245 and the width is 590.
        bitmap = Bitmap.createBitmap(bitmap, left + dp2px, top + dp2px, mCropView.getWidth() - (dp2px * 2), mCropView.getHeight() - (dp2px * 2));
        mCropLayout.destroyDrawingCache();
        return bitmap;
    }
}
