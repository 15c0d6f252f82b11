/*
 * View contract with no-op defaults, so implementers override only what they need.
 */
package com.hd.poolmr.base;

/**
 * View层的基类，提供一些展示UI的默认方法
 */

public interface IBaseView{

    default  void showDialog(){}

    default  void hideDialog(){}

    default  void startRefresh(){}

    default  void finishRefresh(){}

}
