// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// the placeholder shown where a list has no rows (see utils.rv_tool.EmptyRecyclerView). A centred
// grey text, "No data" unless the layout gives android:text.
package cn.dlc.commonlibrary.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class EmptyView extends TextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(getText())) {
            setText("No data");
            setTextColor(0xFF999999);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
}
