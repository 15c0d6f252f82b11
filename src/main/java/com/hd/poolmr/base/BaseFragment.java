/*
 * Base for the app's fragments: onCreateView inflates the subclass layout, binds its views with
 * ButterKnife and runs three init hooks, and onDestroyView releases the binding. The UI helpers
 * (toasts, waiting dialog, finish, lifecycle queries) forward to the host activity cast to UiView
 * and swallow any exception. A fragment whose host is missing or isn't a UiView therefore does
 * nothing on these calls, and the boolean queries return false.
 */
package com.hd.poolmr.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dlc.commonlibrary.ui.base.mvp.UiView;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, before any view is created, and used by every UiView forwarder.
     */
    protected Activity mActivity;
    private Unbinder mUnBinder;

    @Override
    public void onAttach(Context context) {
        // The cast assumes the context passed to onAttach is an Activity.
        mActivity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // A layout id of 0 skips inflation and binding: the fragment then has no view and
        // mUnBinder stays null, while the init hooks still run.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            mUnBinder = ButterKnife.bind(this, rootView);
        }
        // The hooks run after binding, so @BindView fields are set when they are called, and they
        // run in this order: content, data, events.
        initContentView();
        initViewData();
        initViewEvent();
        return rootView;
    }

    /**
     * 在onDestroyView中解绑之前执行的方法
     */
    protected void onDestroyUnbindView() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbind, so subclasses can still reach their bound views here.
        onDestroyUnbindView();
        // Null when getLayoutId returned 0, in which case there is nothing to release.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    //=======以下是自定义设计============//

    /**
     * 获取布局文件ID
     */
    protected abstract int getLayoutId();

    /**
     * 页面初始化，设置页面数据
     */
    public void initContentView() {

    }

    /**
     * 数据初始化
     */
    public void initViewData() {

    }

    /**
     * 事件处理
     */
    public void initViewEvent() {

    }

    /**
     * 打开另一个activity
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * 请求另一个activity返回结果
     *
     * @param clazz       目标页面
     * @param requestCode 回调标识
     */
    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
    }

    /**
     * 关闭当前activity
     */
    public void finishActivity() {
        try {
            getActivityView().finishActivity();
        } catch (Exception e) {

        }
    }

    /**
     * 显示toast提示
     *
     * @param stringId 资源id
     */
    public void showToast(int stringId) {
        try {
            getActivityView().showToast(stringId);
        } catch (Exception e) {

        }
    }

    /**
     * 显示toast提示
     *
     * @param message 消息内容
     */
    public void showToast(String message) {
        try {
            getActivityView().showToast(message);
        } catch (Exception e) {

        }
    }

    /**
     * 显示单个文本toast提示（防止同时显示并重叠）
     *
     * @param stringId 资源id
     */
    public void showOneToast(int stringId) {
        try {
            getActivityView().showOneToast(stringId);
        } catch (Exception e) {

        }
    }

    /**
     * 显示单个文本toast提示（防止同时显示并重叠）
     *
     * @param message 消息内容
     */
    public void showOneToast(String message) {
        try {
            getActivityView().showOneToast(message);
        } catch (Exception e) {

        }
    }

    /**
     * 显示加载提示框
     *
     * @param message    对话框文字
     * @param isContents 是否可以点击其他地方取消
     */
    public void showWaitingDialog(String message, boolean isContents) {
        try {
            getActivityView().showWaitingDialog(message, isContents);
        } catch (Exception e) {

        }
    }

    /**
     * 显示加载提示框
     *
     * @param contentsId 对话框文字内容Id
     * @param isContents 是否可以点击其他地方取消
     */
    public void showWaitingDialog(int contentsId, boolean isContents) {
        try {
            getActivityView().showWaitingDialog(contentsId, isContents);
        } catch (Exception e) {

        }
    }

    /**
     * 关闭等待框
     */
    public void dismissWaitingDialog() {
        try {
            getActivityView().dismissWaitingDialog();
        } catch (Exception e) {

        }
    }

    /**
     * Fragment依附的Activity是否已经调用onStart方法
     *
     * @return 是否已调用
     */
    public boolean isActivityStarted() {
        try {
            return getActivityView().isActivityStarted();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fragment依附的Activity是否已经调用onResume方法
     *
     * @return 是否已调用
     */
    public boolean isActivityResumed() {
        try {
            return getActivityView().isActivityResumed();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取UI接口activity实例
     *
     * @return 实例
     */
    private UiView getActivityView() {
        // The cast throws ClassCastException for a non-UiView host, and the callers catch it. If
        // mActivity is still null, the cast passes and the caller's method call throws instead.
        return (UiView) mActivity;
    }

}
