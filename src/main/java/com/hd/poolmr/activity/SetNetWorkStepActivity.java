/*
 * Builds the network-setup screen as a row of tabs over a ViewPager, one fragment per setup
 * method. It reads the device model from the "ModelData" intent extra, and the model's series
 * string decides which tabs to show. The titles and fragments lists are filled in the same order,
 * so index i in one always matches index i in the other. The pager adapter and the TabLayout then
 * read both lists by position.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.google.android.material.tabs.TabLayout;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AddDeviceBean;
import com.hd.poolmr.fragment.SetNetWorkBluetoothFragment;
import com.hd.poolmr.fragment.SetNetWorkStep1ApFragment;
import com.hd.poolmr.fragment.SetNetWorkStep1Fragment;

import java.util.ArrayList;
import java.util.List;

public class SetNetWorkStepActivity extends BaseActivity
{
	/**
	 * These three views are bound by the view binding during super.onCreate, before initData uses
	 * them.
	 */
	@BindView(R.id.titlebar) TitleBar mTitleBar;
	@BindView(R.id.tabLayout) TabLayout mTabLayout;
	@BindView(R.id.viewPager) ViewPager mViewPager;

	/**
	 * 标题集合
	 */
	private List<String> listTitles;

	/**
	 * 页面集合
	 */
	private List<Fragment> fragments;

	@Override protected int getLayoutID()
	{
		return R.layout.activity_set_network;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mTitleBar.leftExit(this);
		// initData must come after super.onCreate, because it reads the bound TabLayout and
		// ViewPager.
		initData();
	}

	private void initData()
	{
		listTitles = new ArrayList<>();
		fragments = new ArrayList<>();
        // The device model arrives as a Serializable extra under "ModelData", and it may be
        // absent.
        AddDeviceBean addDeviceBean= (AddDeviceBean) getIntent().getSerializableExtra("ModelData");
		// With no model, both lists stay empty. The adapter then reports 0 pages and no tabs are
		// added.
		if (addDeviceBean!=null) {
			// Series is compared with equals on getSeries(), so a model with a null series throws
			// a NullPointerException here. Every series in this first group gets a single
			// Bluetooth tab, titled connect_bluetooth at index 0.
			if (addDeviceBean.getSeries().equals("XD-KQZG01")) {
				listTitles.add(getString(R.string.connect_bluetooth));
                SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("SWIM_S3_SERIES")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("CL03")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("CL06")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("XD-KQZG44")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("C8")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("WL04")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("WL07")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("W03")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("SWIM_POOL")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("C02")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("C03")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("THEADMILL")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("C04")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("S16")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("GECAO")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				fragments.add(bluetoothFragment);
			}else if (addDeviceBean.getSeries().equals("G4")) {
				listTitles.add(getString(R.string.ez_mode));
				listTitles.add(getString(R.string.compatibility_mode));
				SetNetWorkStep1Fragment mFragment1 = SetNetWorkStep1Fragment.newInstance(listTitles.get(0), addDeviceBean);
				SetNetWorkStep1ApFragment apFragment = SetNetWorkStep1ApFragment.newInstance(listTitles.get(1), addDeviceBean);
				fragments.add(mFragment1);
				fragments.add(apFragment);
			}else if (addDeviceBean.getSeries().equals("airSeries")) {
				listTitles.add(getString(R.string.connect_bluetooth));
				listTitles.add(getString(R.string.compatibility_mode));
				SetNetWorkBluetoothFragment mFragment1 = SetNetWorkBluetoothFragment.newInstance(listTitles.get(0), addDeviceBean);
				SetNetWorkStep1ApFragment apFragment = SetNetWorkStep1ApFragment.newInstance(listTitles.get(1), addDeviceBean);
				fragments.add(mFragment1);
				fragments.add(apFragment);
			}else {
				listTitles.add(getString(R.string.ez_mode));//一键配网
				listTitles.add(getString(R.string.connect_bluetooth));//蓝牙配网
				listTitles.add(getString(R.string.compatibility_mode));//兼容配网
				// Each fragment is built with the title at the same index it will take in the
				// fragments list. This keeps tab labels and pages aligned.
				SetNetWorkStep1Fragment mFragment1 = SetNetWorkStep1Fragment.newInstance(listTitles.get(0), addDeviceBean);
				SetNetWorkBluetoothFragment bluetoothFragment = SetNetWorkBluetoothFragment.newInstance(listTitles.get(1), addDeviceBean);
				SetNetWorkStep1ApFragment apFragment = SetNetWorkStep1ApFragment.newInstance(listTitles.get(2), addDeviceBean);
				fragments.add(mFragment1);
				fragments.add(bluetoothFragment);
				fragments.add(apFragment);
			}
		}

		// Tabs are added here by hand from listTitles. setupWithViewPager below rebuilds the tab
		// row from the adapter's getPageTitle, which reads the same list.
		for (int i = 0; i < listTitles.size(); i++)
		{
			mTabLayout.addTab(mTabLayout.newTab().setText(listTitles.get(i)));
		}
		// The adapter does not create fragments. It hands back the prebuilt ones by position, so
		// fragments and listTitles must have the same size.
		FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override public Fragment getItem(int position)
			{
				return fragments.get(position);
			}

			@Override public int getCount()
			{
				return fragments.size();
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return listTitles.get(position);
			}
		};

		mViewPager.setAdapter(pagerAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		// This call fills the tab row from the adapter's page titles once more. Because the titles
		// come from listTitles, the labels stay the same.
		mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
		// The null check must come first. Without it, getSeries would be called on a missing
		// model.
		if (addDeviceBean != null && addDeviceBean.getSeries().equals("airSeries")) {
			mViewPager.setCurrentItem(0);
			// getTabAt(0) is not null in this case, because airSeries always has two tabs.
			mTabLayout.getTabAt(0).select();
		}
	}
}
