// Stand-in for the IoT platform SDK (not served by any registry): the feedback of the signed-in account,
// kept by the local cloud, and the topics it can be about.
package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

final class FeedbackStore {
    static final String EXTRA_TYPE = "feedback_type";
    static final String EXTRA_TITLE = "feedback_title";
    static final String ACTIVITY_PACKAGE = "com.calverex.smart.feedback.base.activity.";
    static final String TYPE_APP = "app";
    static final String TYPE_OTHER = "other";

    private FeedbackStore() {
    }

    static ArrayList<FeedbackTypeViewBean> types() {
        ArrayList<FeedbackTypeViewBean> list = new ArrayList<>();
        list.add(type(TYPE_APP, "App"));
        if (LocalCloud.isInitialized()) {
            for (DeviceBean d : LocalCloud.get().deviceBeans()) {
                list.add(type("dev:" + d.devId, d.name));
            }
        }
        list.add(type(TYPE_OTHER, "Other"));
        return list;
    }

    private static FeedbackTypeViewBean type(String type, String title) {
        FeedbackTypeViewBean b = new FeedbackTypeViewBean();
        b.setType(type);
        b.setTitle(title);
        return b;
    }

    static String titleOf(String type) {
        for (FeedbackTypeViewBean b : types()) {
            if (b.getType().equals(type)) {
                return b.getTitle();
            }
        }
        return type != null && type.startsWith("dev:") ? "Removed device" : "Other";
    }

    /** The messages of type (all when null), oldest first. */
    static ArrayList<FeedbackMsgBean> messages(String type) {
        ArrayList<FeedbackMsgBean> list = new ArrayList<>();
        if (!LocalCloud.isInitialized()) {
            return list;
        }
        List<JSONObject> all = LocalCloud.get().feedback();
        for (JSONObject o : all) {
            if (type == null || type.equals(o.getString("type"))) {
                FeedbackMsgBean b = new FeedbackMsgBean();
                b.setId(o.getLongValue("id"));
                b.setType(o.getString("type"));
                b.setContent(o.getString("content"));
                b.setContact(o.getString("contact"));
                b.setTime(o.getLongValue("time"));
                list.add(b);
            }
        }
        return list;
    }

    static Intent intent(Context context, String activity, String type, String title) {
        Intent i = new Intent();
        i.setClassName(context, ACTIVITY_PACKAGE + activity);
        if (type != null) {
            i.putExtra(EXTRA_TYPE, type);
            i.putExtra(EXTRA_TITLE, title);
        }
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }

    static String extra(Context context, String key) {
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            return ((Activity) context).getIntent().getStringExtra(key);
        }
        return null;
    }
}
