/*
 * Screen for a single job posting that hosts one RecruitZpDetailFgt. loadViewLayout sets the
 * layout and title bar, copies the "id" and "orgcode" intent extras into a bundle, and swaps the
 * fragment into fl_zp_main without a back-stack entry. The back button and the back key both
 * finish the activity.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;

/**
 * 招聘岗位
 */
public class RecruitZpDetailActivity extends ActivityBase {

	@Override
	protected void findViewById() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private FragmentManager fm;
	private Bundle mBundle;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_recruit_zpdetail_main);
		initViews();
		fm = getSupportFragmentManager();
		Intent intent = getIntent();
		// A missing id becomes 0. The list screen's bundle carries only "id", so orgcode is null
		// when the screen is opened from there.
		int id = intent.getIntExtra("id", 0);
		String orgcode = intent.getStringExtra("orgcode");
		mBundle = new Bundle();
		mBundle.putInt("id", id);
		mBundle.putString("orgcode", orgcode);
		setChioceItem(0);
	}

	/**
	 * 初始化各种控件
	 */
	private void initViews() {
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mTitle.setText("招聘职位");
		fm = getSupportFragmentManager();
	}

	/**
	 * 初始化各种Fragment
	 * 
	 * @param index
	 */
	private void setChioceItem(int index) {
		// Only index 0 is handled; any other index leaves the container untouched.
		switch (index) {
		case 0:
			RecruitZpDetailFgt mRecruitZpDetailFgt = new RecruitZpDetailFgt();
			mRecruitZpDetailFgt.setArguments(mBundle);
			// Nothing is added to the back stack, which matches onKeyDown finishing the whole
			// activity.
			replaceFragment(mRecruitZpDetailFgt, false);
			break;

		default:
			break;
		}
	}

	/**
	 * 向容器内替换fragment
	 * 
	 * @param mFragment
	 *            : 即将替换的Fragment实例
	 * @param isNeedTag
	 *            : 是否加入到返回栈中
	 */
	public void replaceFragment(Fragment mFragment, boolean isNeedTag) {
		// fm is assigned before the first call, both in initViews and in loadViewLayout.
		FragmentTransaction mFragmentTransaction = fm.beginTransaction();

		// 替换Fragment
		mFragmentTransaction.replace(R.id.fl_zp_main, mFragment);

		/*
		 * 进行判断，是否加入到返回栈中，如果isNeedTag是true ，则将Fragment的改变加入到返回栈中，
		 * 否则，直接改变不加入到返回栈中
		 */
		if (isNeedTag) {
			mFragmentTransaction.addToBackStack(null);
		}
		mFragmentTransaction.commit();
	}

	/**
	 * 按返回键时直接关闭当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key finishes at once, without popping any fragment back stack.
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
