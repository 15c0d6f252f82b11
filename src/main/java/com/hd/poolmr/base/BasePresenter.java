/*
 * Base for presenters: it holds the Context and a weak reference to its view, so the presenter
 * doesn't keep a closed screen alive, plus an integer operation flag where -1 means none. Bind a
 * view first, then use isBindingView or getPresenterView; they return false or null once
 * unbundlingView has run or the view has been collected.
 */
package com.hd.poolmr.base;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<BV extends IBaseView> {
    protected Context mContext;
    //被绑定的view
    protected Reference<BV> mPresenterView;
    protected int           operationType = -1;

    /**
     * 绑定view
     */
    public void bindingView(Context mContext,BV bv) {
        this.mContext = mContext;
        // Replaces any earlier view reference.
        mPresenterView = new WeakReference<>(bv);
    }

    public void bindingView(BV bv) {
        this.mContext = mContext;
        mPresenterView = new WeakReference<>(bv);
    }

    /**
     * Sets only the context; any bound view is left as it was.
     */
    public void bindingView(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * 注册eventbus事件
     */
    protected void registerEventBus() {
        // Must be balanced by unregisterEventBus; the same instance can't be registered twice.
        EventBus.getDefault().register(this);
    }

    /**
     * 注销eventbus事件
     */
    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 解绑view
     */
    public void unbundlingView() {
        if (mPresenterView != null) {
            mPresenterView.clear();
            mPresenterView = null;
        }
        mContext = null;
    }

    /**
     * 是否绑定了view
     */
    public boolean isBindingView() {
        boolean isSuccess = false;
        if (mPresenterView != null && mPresenterView.get() != null) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 设置操作标识
     */
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * 获取操作标识
     */
    public int getOperationType() {
        return operationType;
    }

    /**
     * 是否执行操作
     */
    public boolean isOperation() {
        // True after any setOperationType call with a value other than -1, until resetOperation.
        return operationType != -1;
    }

    /**
     * 重置操作标识
     */
    public void resetOperation() {
        operationType = -1;
    }

    public BV getPresenterView() {
        if (isBindingView()) {
            return mPresenterView.get();
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }
}
