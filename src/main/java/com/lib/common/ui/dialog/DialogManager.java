/*
 * Offers one shared entry point that builds and shows the common popups: a simple confirm, a
 * two-step agreement flow and a bottom selection list. The confirm and agreement variants each
 * create a fresh ConfirmDialog, fill its texts, wire its buttons to the caller's callback and show
 * it at once. Nothing is kept between calls, so each call gives a new dialog. The selection
 * variant builds a plain Dialog around a RecyclerView and reports the checked row only when that
 * dialog is dismissed. Callers receive results only through the nested callback interfaces.
 */
package com.lib.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.ui.adapter.SelectionListDialogAdapter;
import com.lib.common.ui.view.SpaceItemDecoration;
import com.lib.common.util.DensityUtil;
import com.lib.common.util.StringUtil;

import java.util.List;

public class DialogManager {
    /**
     * Returns the one shared instance; the holder class is initialised on the first call, which
     * the JVM performs once even under concurrent access.
     */
    public static DialogManager getInstance() {
        return DialogHelper.instance;
    }

    private static class DialogHelper {
        private static final DialogManager instance = new DialogManager();
    }


    /**
     * A title-only confirm: the empty content string leaves the body untouched.
     */
    public void showDialog(String title, Context context, OnCallback callback){
        showDialog(title,"", context, callback);
    }

    public void showDialog(String title, String content, Context context, OnCallback onCallback){
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        // The body is set only for non-empty text, so null or "" leaves it as the layout defines
        // it.
        if(!TextUtils.isEmpty(content)){
            dialog.setContent(content);
        }
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOKClick() {
                // The callback runs before this dismiss; ConfirmDialog has already requested its
                // own dismiss on OK, since its flag defaults to true.
                onCallback.callback();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        // A back press can close it, and that path reaches neither callback.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 协议首页
     * @param context
     * @param target
     * @param callback
     */
    public void agreementDialog(Context context, Class<?> target, OnBtnCallback callback) {
        // The context is cast to Activity for the link spans below, so this must be called with an
        // Activity context or the cast throws ClassCastException.
        ConfirmDialog dialog = new ConfirmDialog(context);
        // The title is the agreement title text followed directly by the app name, with no
        // separator.
        dialog.setTitle(context.getString(R.string.agreement_title) + context.getString(R.string.app_name));
        String content = context.getString(R.string.agreement_content) + context.getString(R.string.agreement_content_tip1);
        // The two link texts inside content become clickable in the app colour; each span gets
        // target plus its own page title and URL from resources.
        CharSequence charSequence = StringUtil.toSpannableString(content, context.getString(R.string.agreement_user), context.getString(R.string.agreement_privacy), context.getColor(R.color.app_color),
                new StringUtil.MyClickableSpan((Activity) context, target, context.getString(R.string.user_agreement), context.getString(R.string.url_user_agreement_in)),
                new StringUtil.MyClickableSpan((Activity) context, target, context.getString(R.string.privacy_policy), context.getString(R.string.url_privacy_agreement_in)));
        // setContentChar is used so that taps on the spans are delivered.
        dialog.setContentChar(charSequence);
        dialog.setOkBtnText(context.getString(R.string.agreement_ok));
        dialog.setCancelBtnText(context.getString(R.string.agreement_cancel));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOKClick() {
                callback.onOKClick();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                callback.onCancelClick();
                dialog.dismiss();
            }
        });
        // Not cancelable: back press is ignored, so the user must pick one of the two buttons, and
        // one callback always fires.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 协议二次确认
     * @param context
     * @param callback
     */
    public void agreementNextDialog(Context context, OnBtnCallback callback) {
        // This uses the same frame as agreementDialog but with a plain text body; only the texts
        // and the grey cancel colour differ.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.agreement_title) + context.getString(R.string.app_name));
        dialog.setContent(context.getString(R.string.agreement_content_tip2));
        dialog.setOkBtnText(context.getString(R.string.agreement_look));
        dialog.setCancelBtnText(context.getString(R.string.agreement_disagree));
        // The cancel colour is set directly on the exposed button, using an already resolved
        // colour value rather than a resource id.
        dialog.getCancelBtn().setTextColor(context.getColor(R.color.gray));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOKClick() {
                callback.onOKClick();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                callback.onCancelClick();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 选择弹框
     * @param title
     * @param items
     * @param singleOption
     * @param multipleOptions
     * @param context
     * @param onDismissListener
     */
    public void showDialog(String title, List<String> items, int singleOption,boolean multipleOptions,Context context, OnSelectCallback onDismissListener){
        // This uses the bottom dialog style instead of ConfirmDialog; the close icon below only
        // dismisses.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sdk_selection_list_setting, null);
        dialog.setContentView(contentView);

        TextView tvTitle = contentView.findViewById(R.id.tv_level_title);
        tvTitle.setText(title);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        SelectionListDialogAdapter mAdapter = new SelectionListDialogAdapter();

        RecyclerView mRvList = contentView.findViewById(R.id.rv_item_list);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mRvList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context,0)));
        mRvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setData(items);
        mAdapter.setMultipleOptions(multipleOptions);

        ivClose.setOnClickListener(v->{
            dialog.dismiss();

        } );
        // The cast assumes the params attached by setContentView support margins, which the bottom
        // margin below needs.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();

        // The width is the screen width minus 30 dp, and the bottom margin lifts the content 50 dp
        // off the bottom edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context, 30);
        layoutParams.bottomMargin = DensityUtil.dp2px(context, 50);
        contentView.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Runs for every way of closing (close icon, outside touch, back), so the choice is
        // reported on any dismissal. An index of -1 means no row is checked, and then nothing is
        // reported.
        dialog.setOnDismissListener(dialog1 -> {
            int checkIndex = mAdapter.getCheckIndex();
            Log.i("ttt", "initCleanCountDialog: "+checkIndex);
            if (checkIndex == -1) {
                return;
            }
            if (onDismissListener != null) {
                onDismissListener.onSelect(checkIndex);
            }
        });
        dialog.setOnShowListener(dialog1 -> {
            // The initial check is applied only once the dialog is showing.
            mAdapter.setCheck(singleOption);
        });
        dialog.show();

    }




    /**----------------callback---------------**/

    public interface OnCallback {
        /**
         * Invoked on OK of the two simple confirm variants.
         */
        void callback();
    }

    public interface OnBtnCallback {
        /**
         * Each agreement button calls the matching method before its dialog is dismissed.
         */
        void onOKClick();
        void onCancelClick();
    }


    public interface OnSelectCallback {
        /**
         * Receives the adapter's checked index at dismissal, never -1.
         */
        void onSelect(int countUnit);
    }

}
