/*
 * Sets up a title bar with a back exit, then puts a MessageFragment into the content container and
 * hands it an empty message list under the "list" argument.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.Message;
import com.hd.poolmr.fragment.MessageFragment;

import java.util.ArrayList;

/**
 * The account's messages, listed by MessageFragment. Nothing in the app or the cloud sends
 * messages yet, so the list starts empty.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setTitle(getString(R.string.message_center));
        Bundle arguments = new Bundle();
        // ArrayList is Serializable, which putSerializable requires; a plain List type would not
        // be accepted.
        arguments.putSerializable("list", new ArrayList<Message>());
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        // replace removes any fragment already in layout_content, so when onCreate runs again
        // after recreation the container still holds a single list.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }
}
