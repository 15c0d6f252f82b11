/*
 * Shows the signed-in user's profile summary and routes taps on the message, profile, settings,
 * help, more-service, website and feedback entries. Each onResume reloads the name, contact and
 * avatar from ThingHomeSdk's current user. onViewClick branches on the tapped view's id to start
 * an activity, open the web page, or query business domains before opening the help-center route.
 */
package com.hd.poolmr.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.HelpCenterActivity;
import com.hd.poolmr.activity.MessageActivity;
import com.hd.poolmr.activity.MoreHelpActivity;
import com.hd.poolmr.activity.PersonInfoActivity;
import com.hd.poolmr.activity.SettingActivity;
import com.hd.poolmr.activity.WebViewActivity;
import com.hd.poolmr.base.BaseFragment;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class MeFragment extends BaseFragment {

    /**
     * Avatar, filled circle-cropped only when the user has a head-picture URL.
     */
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_user_name)
    RegularTextView tvUserName;
    /**
     * Shows the account identifier: the email, or the mobile number when the email is empty.
     */
    @BindView(R.id.tv_name_short)
    RegularTextView tvNameShort;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume keeps the header current each time the fragment returns to the
        // foreground.
        initUser();
    }

    private void initUser() {

        //判断当前有无登录用户
        if (ThingHomeSdk.getUserInstance() != null && ThingHomeSdk.getUserInstance().getUser() != null) {
            // Reached only when the SDK has both a user instance and a user. Otherwise all three
            // views keep their previous contents.
            if (TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getEmail())) {
                tvNameShort.setText(ThingHomeSdk.getUserInstance().getUser().getMobile());
            } else {
                tvNameShort.setText(ThingHomeSdk.getUserInstance().getUser().getEmail());
            }

            // The main name prefers the nickname, then the email, then the mobile number. For
            // example, an empty nickname with an email set shows the email in both text views, and
            // if the email is also empty both show the mobile number.
            if (TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getNickName())) {
                if (TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getEmail())) {
                    tvUserName.setText(ThingHomeSdk.getUserInstance().getUser().getMobile());
                } else {
                    tvUserName.setText(ThingHomeSdk.getUserInstance().getUser().getEmail());
                }
            } else {
                tvUserName.setText(ThingHomeSdk.getUserInstance().getUser().getNickName());
            }

            // Glide loads the URL asynchronously and follows this fragment's lifecycle through
            // with(this). With an empty URL the previous image stays.
            if (!TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getHeadPic())) {
                Glide.with(this).load(ThingHomeSdk.getUserInstance().getUser().getHeadPic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
            }

        }

    }

    @OnClick({R.id.layout_msg, R.id.layout_person_info, R.id.tv_setting, R.id.tv_help, R.id.tv_more_service, R.id.tv_web, R.id.tv_feedback})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.layout_msg:
                startActivity(MessageActivity.class);
                break;
            case R.id.layout_person_info:
                startActivity(PersonInfoActivity.class);
                break;
            case R.id.tv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_help:
                startActivity(HelpCenterActivity.class);
                break;
            case R.id.tv_more_service:
                startActivity(MoreHelpActivity.class);
                break;
            case R.id.tv_web:
                // Passes the page address, mode 0, the app name as title and the tap time in
                // milliseconds as extras. SetNetWorkBluetoothFragment uses the same four keys.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("param_url", "http://www.brand.example");
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.app_name));
                intent.putExtra("clickTime", System.currentTimeMillis());  //点击的时间戳
                startActivityForResult(intent, -1);
                break;
            case R.id.tv_feedback:
                //点击进入反馈
                ThingHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The help-center route opens only after the domain query succeeds, and
                        // its result string is not used. On error nothing happens, so the tap
                        // shows no effect.
                        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "helpCenter"));
                    }

                    @Override
                    public void onError(String s, String s1) {
                        //错误回调
                    }
                });
                break;
        }

    }
}
