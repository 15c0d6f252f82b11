/*
 * Hosts the two main tabs in a ViewPager2: index 0 holds HomeFragment and index 1 holds
 * MeFragment, in the order the fragments list is built. Swiping is turned off, so the radio group
 * is the only way to change pages. Each checked radio button jumps straight to its page without a
 * scroll animation.
 */
package com.hd.poolmr.activity;

import android.os.Handler;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.hd.poolmr.R;
import com.hd.poolmr.adapter.HomePagerAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.fragment.HomeFragment;
import com.hd.poolmr.fragment.MeFragment;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.rb_group)
    RadioGroup rbGroup;
    private long clickTime = 0L;
    private Handler mHandler = new Handler();
    public ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MeFragment());
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setUserInputEnabled(false);
        // The limit of 4 exceeds the two pages, so both pages stay retained while the other is
        // shown.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        rbGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_home:
                    // These indices must match the order of the fragments list built in
                    // initContentView.
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.rb_me:
                    viewPager.setCurrentItem(1, false);
                    break;
            }
        });
    }

}
