// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// the contract a screen offers to the fragments and presenters it hosts.
package cn.dlc.commonlibrary.ui.base.mvp;

public interface UiView {

    void finishActivity();

    void showToast(int stringId);

    void showToast(String message);

    void showOneToast(int stringId);

    void showOneToast(String message);

    /**
     * @param cancelable whether a back press or a touch outside closes the dialog
     */
    void showWaitingDialog(String message, boolean cancelable);

    void showWaitingDialog(int contentsId, boolean cancelable);

    void dismissWaitingDialog();

    boolean isActivityStarted();

    boolean isActivityResumed();
}
