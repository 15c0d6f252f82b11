package com.hd.poolmr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hd.poolmr.R;

/**
 * Input field with a small title above it. The layout's android:inputType is handed to the inner
 * EditText, so a password layout hides what is typed.
 */
public class MyEditText extends LinearLayout {
    private TextView mTvHintTitle;
    private EditText mEtInput;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_my_edit_text, this, true);
        mTvHintTitle = findViewById(R.id.tv_hint_title);
        mEtInput = findViewById(R.id.et_input);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inputType});
        int inputType = array.getInt(0, InputType.TYPE_CLASS_TEXT);
        array.recycle();
        mEtInput.setInputType(inputType);
    }

    public EditText getEtInput() {
        return mEtInput;
    }

    /**
     * The typed text without surrounding spaces.
     */
    public String getEditTextValue() {
        return mEtInput.getText().toString().trim();
    }

    public void setHintText(String hint) {
        mEtInput.setHint(hint);
    }

    public void setHintTitleText(String title) {
        mTvHintTitle.setText(title);
    }
}
