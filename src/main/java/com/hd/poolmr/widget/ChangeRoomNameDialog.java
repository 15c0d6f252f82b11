package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.ParseUtils;

import java.nio.charset.StandardCharsets;

/**
 * A room name typed by the user. The field starts with the room's present name, given as the hex
 * of its UTF-8 bytes (trailing zero bytes of the robot's fixed-width name field dropped). Confirm
 * hands the text to the listener and leaves the dialog open, so the caller can refuse a name;
 * cancel closes it.
 */
public class ChangeRoomNameDialog extends Dialog {

    public ChangeRoomNameDialog(Context context, @StringRes int title, String hexName, OnSelectListener listener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_change_room_name);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        EditText input = findViewById(R.id.et_name);
        input.setText(nameOf(hexName));
        input.setSelection(input.getText().length());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.confirm(input.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private static String nameOf(String hexName) {
        if (hexName == null) {
            return "";
        }
        try {
            byte[] bytes = ParseUtils.hex2byte(hexName);
            int end = bytes.length;
            while (end > 0 && bytes[end - 1] == 0) {
                end--;
            }
            return new String(bytes, 0, end, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return hexName;
        }
    }

    public interface OnSelectListener {
        void confirm(String roomName);
    }
}
