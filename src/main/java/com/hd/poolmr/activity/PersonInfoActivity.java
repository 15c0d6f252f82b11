/*
 * Shows the signed-in user's profile and handles its actions. Each time the screen resumes, it
 * reads the account, display name, area and avatar from the ThingHomeSdk user. Taps on the bound
 * rows open the rename or reset-password screens, sign out, delete the account, or change the
 * avatar. A picked avatar comes back in onActivityResult, is compressed by Luban into the app's
 * files directory, then uploaded through the SDK and drawn as a circle with Glide. Sign-out and
 * successful deletion both end in exitLogin, which clears saved session values and the shared
 * Constant fields, then restarts at the login screen.
 */
package com.hd.poolmr.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;
import cn.dlc.commonlibrary.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;
import com.hd.poolmr.login.LoginActivity;
import com.hd.poolmr.utils.ImagePickerHelper;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.widget.CommonDialog;
import com.hd.poolmr.widget.TakePhotoDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The bound views, mTitlebar first of all, are used right after super.onCreate returns, so
 * BaseActivity must have set the layout and bound them by then.
 */
public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_name_short)
    TextView mTvHead;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    /**
     * Created on the first avatar tap and reused for later taps, so its listener is built only
     * once.
     */
    private TakePhotoDialog dialog;


    public static final int IMAGE_PICKER = 1000;

    //相机请求码
    private static final int REQUEST_CODE_TAKEPHOTO = 10001;
    //相册
    private static final int REQUEST_CODE_ALBUM = 10002;
    /**
     * Target folder for compressed avatars, set in onCreate to the app's private files directory
     * before any upload can start.
     */
    private String downPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitlebar.leftExit(this);
        downPath = this.getFilesDir().getPath();
        // Asks for media and camera access when the screen opens, before the avatar row can be
        // tapped.
        checkPermission();
    }


    @OnClick({R.id.layout_head, R.id.layout_nickname, R.id.layout_delete_account, R.id.layout_modify_pwd, R.id.btn_logout})
    public void onViewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layout_delete_account: // 注销账号
                cancelAccount();
                break;
            case R.id.btn_logout: // 退出登录
                CommonDialog commonDialog = new CommonDialog(this, getString(R.string.logout), new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Both callbacks go to exitLogin, so local sign-out still happens when the
                        // SDK logout reports an error.
                        showWaitingDialog(R.string.logouting, true);
                        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                            @Override
                            public void onSuccess() {
                                exitLogin();
                            }

                            @Override
                            public void onError(String code, String error) {
                                exitLogin();
                            }
                        });

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                commonDialog.show();
                break;
            case R.id.layout_modify_pwd: // 重置密码
                startActivity(ResetPwdActivity.class);
                break;
            case R.id.layout_nickname: // 修改昵称
                intent = new Intent(this, ModifyNameActivity.class);
                // Hands the name shown now to the rename screen under the key "name"; a change
                // made there shows up here on return because onResume calls initUser again.
                intent.putExtra("name", mTvName.getText().toString());
                startActivity(intent);
                break;
            case R.id.layout_head: // 修改头像
                if (dialog == null) {
                    dialog = new TakePhotoDialog(this, new TakePhotoDialog.OnSelectListener() {
                        @Override
                        public void clickSelectTakePhoto() {
                            takePhoto();
                        }

                        @Override
                        public void clickSelectLocal() {
                            openAlbum();
                        }
                    });
                }
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shared end point of sign-out and account deletion: it saves homeId 0 and empty Session and
     * CountryCode values, and resets the static Constant fields that other screens read.
     */
    private void exitLogin() {
        dismissWaitingDialog();
        SubmitEquipmentRequest.getInstance().removeDeviceIdList(this);
        PrefUtil.getDefault().saveLong("homeId", 0l);
        PrefUtil.getDefault().saveString("Session", "");
        PrefUtil.getDefault().saveString("CountryCode", "");
        Constant.homeId = -1;
        Constant.countryName = "";
        Constant.countryCode = "";
        Intent intent = new Intent(PersonInfoActivity.this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the login
        // screen cannot return to this profile.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishActivity();
    }

    /*** 注销弹窗 */
    private void cancelAccount() {
        // Deletion starts only after the user confirms; on failure the SDK's error text is shown
        // as a toast and the user stays on this screen.
        CommonDialog commonDialogOne = new CommonDialog(this, String.format(getResources().getString(R.string.logout_tip)), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                showWaitingDialog(R.string.logouting, true);
                ThingHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.show(mContext, error);
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onSuccess() {
                        exitLogin();
                        dismissWaitingDialog();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialogOne.showDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so edits made on the rename screen appear without recreating
        // this activity.
        initUser();
    }


    /**
     * 初始化当前用户信息
     */
    private void initUser() {
        // Each field is read again from the SDK user object; if the user instance or user is null,
        // the views keep what the layout or an earlier call put there.
        if (ThingHomeSdk.getUserInstance() != null) {
            if (ThingHomeSdk.getUserInstance().getUser() != null) {
                LogUtil.e("getUser", new Gson().toJson(ThingHomeSdk.getUserInstance().getUser()));
                // The account line shows the email, or the mobile number when the email is empty.
                if (TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getEmail())) {
                    mTvAccount.setText(ThingHomeSdk.getUserInstance().getUser().getMobile());
                } else {
                    mTvAccount.setText(ThingHomeSdk.getUserInstance().getUser().getEmail());
                }
                // Name falls back from nickname to email to mobile: with nickname "" and email "",
                // the mobile number is shown.
                if (TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getNickName())) {
                    if (TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getEmail())) {
                        mTvName.setText(ThingHomeSdk.getUserInstance().getUser().getMobile());
                    } else {
                        mTvName.setText(ThingHomeSdk.getUserInstance().getUser().getEmail());
                    }
                } else {
                    mTvName.setText(ThingHomeSdk.getUserInstance().getUser().getNickName());
                }
                // Only when a head picture URL exists is the image view shown and the text
                // placeholder hidden; otherwise both keep their current visibility.
                if (!TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getHeadPic())) {
                    Glide.with(this).load(ThingHomeSdk.getUserInstance().getUser().getHeadPic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvHead);
                    mIvHead.setVisibility(View.VISIBLE);
                    mTvHead.setVisibility(View.GONE);
                }
                tvArea.setText(ThingHomeSdk.getUserInstance().getUser().getTimezoneId());
            }
        }
    }

    // 打开相册
    private void openAlbum() {
        // Selection is capped at one image, which matches onActivityResult uploading only the
        // first result.
        ImagePickerHelper.setMultiMode(true);
        ImagePickerHelper.setImagePickerLimit(1);
        Intent intent2 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent2, REQUEST_CODE_ALBUM);
    }

    //调用相机拍照
    private void takePhoto() {
        Intent takeintent = new Intent(this, ImageGridActivity.class);
        // Opens the same image grid screen with the TAKE flag set; its result goes through the
        // same onActivityResult path as the album.
        takeintent.putExtra("TAKE", true);
        startActivityForResult(takeintent, REQUEST_CODE_TAKEPHOTO);
    }

    /**
     * Checks only READ_MEDIA_IMAGES, but when that is missing it requests images, audio, video and
     * camera together under code 105, the code onRequestPermissionsResult switches on.
     */
    private void checkPermission() {

        // 检查该权限是否已经获取
        int i = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        // 权限是否已经 授权
        if (i != PackageManager.PERMISSION_GRANTED) {
            Log.i("Robin", "");
            // 如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA}, 105);
        } else {
            Log.i("Robin", "");
        }

    }

    /**
     * On API 30 and above, all-files access decides the result, and when it is missing the system
     * settings page for it is opened. Below 30, read and write storage must both be granted, or
     * else four permissions are requested with code 3. Returns true when access was missing and a
     * request was started, and false when access was already there.
     */
    public static boolean verifyPermissions(Activity context) {
        boolean permission = false;
        if (Build.VERSION.SDK_INT >= 30) {
            permission = Environment.isExternalStorageManager();
        } else {
            int storage_permission1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int storage_permission2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storage_permission1 == PackageManager.PERMISSION_GRANTED && storage_permission2 == PackageManager.PERMISSION_GRANTED) {
                permission = true;
            } else {
                permission = false;
            }
        }
        if (!permission) {
            if (Build.VERSION.SDK_INT >= 30) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                context.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(
                        context,
                        new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);
            }
        }
        return !permission;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 检查请求结果
        switch (requestCode) {
            // 媒体与相机权限
            case 105: {
                // 如果请求被取消了，那么结果数组就是空的
                if (grantResults.length > 0) {
                    int audio = grantResults[0];
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is treated as an avatar pick, whatever request code started it; the
        // list under extra_result_items is read and its first item's path is uploaded.
        if (data != null) {
            ArrayList<ImageItem> results = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // The waiting dialog shown here is closed by uploadHead's compression-failure or
            // upload callbacks.
            showWaitingDialog(R.string.uploading, true);
            uploadHead(results.get(0).path);
        }
    }

    /***
     * 上传头像
     * @param path path
     */
    private void uploadHead(String path) {
        File file = new File(path);
        // Luban leaves files of 100 KB or less uncompressed (ignoreBy is in KB) and writes
        // compressed copies of larger files into downPath; either way, onSuccess receives the file
        // to upload.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(downPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File newFile) {
                        Log.i("Robin", "压缩成功");
                        // The upload starts only after compression succeeds; on success, the local
                        // compressed file is drawn in the avatar view, not a URL from the server.
                        ThingHomeSdk.getUserInstance().uploadUserAvatar(newFile, new IBooleanCallback() {
                            @Override
                            public void onSuccess() {
                                dismissWaitingDialog();
                                Log.i("Robin", "上传成功");
                                Glide.with(PersonInfoActivity.this).load(newFile.getAbsoluteFile()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvHead);
                            }

                            @Override
                            public void onError(String s, String s1) {
                                dismissWaitingDialog();
                                // An upload failure is only logged, so the previous avatar stays
                                // on screen with no message to the user.
                                Log.i("Robin", "上传失败" + s + s1);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Robin", "压缩失败" + e.getMessage());
                        dismissWaitingDialog();
                        // Compression failure is the one avatar error the user sees, as a toast
                        // with the exception message.
                        showOneToast("压缩失败" + e.getMessage());
                    }
                }).launch();

    }


    @Override
    protected int getLayoutID() {
        // Layout that BaseActivity inflates; it must contain every id bound in
        // PersonInfoActivity_ViewBinding.
        return R.layout.activity_person_info;
    }
}
