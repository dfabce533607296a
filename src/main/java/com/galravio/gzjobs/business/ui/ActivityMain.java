/*
 * Main screen with five bottom tabs. TAB_IDS, TAB_TEXT_IDS and mFragments are parallel arrays
 * indexed by tab. selectTab hides the fragment on show, then shows the chosen one or creates it
 * under the tag "tab" plus its index, and marks the chosen tab's button and text color. The
 * activity listens on EventBus for VersionEvent from onCreate to onDestroy, and onResume refreshes
 * the Mine tab.
 */
package com.galravio.gzjobs.business.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.consult.FragmentConsult;
import com.galravio.gzjobs.business.ui.home.FragmentHome;
import com.galravio.gzjobs.business.ui.jobqz.FragmentJobQz;
import com.galravio.gzjobs.business.ui.jobzp.FragmentJobZp;
import com.galravio.gzjobs.business.ui.mine.FragmentMine;
import com.galravio.gzjobs.business.ui.mine.event.bus.VersionEvent;
import com.galravio.gzjobs.business.ui.version.DownVersionService;
import com.galravio.gzjobs.chatuidemo.ui.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 主界面：底部五个标签（首页、招聘、求职、咨询、我的），在 tab_container 中显示各标签的 Fragment。
 */
public class ActivityMain extends BaseActivity implements View.OnClickListener {

	private static final int[] TAB_IDS = {R.id.menu_home, R.id.menu_jobzp, R.id.menu_jobqz, R.id.menu_consult, R.id.menu_mine};
	private static final int[] TAB_TEXT_IDS = {R.id.menu_home_txt, R.id.menu_jobzp_txt, R.id.menu_jobqz_txt, R.id.menu_consult_txt, R.id.menu_mine_txt};
	private static final String TAB_TAG = "tab";

	private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
	/**
	 * -1 means no tab is shown yet, so the first selectTab never returns early.
	 */
	private int mCurrent = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		// After recreation the FragmentManager brings back the earlier tab fragments. They are
		// found again by tag and hidden so they do not overlap, then tab 0 is selected whichever
		// tab was shown before.
		if (savedInstanceState != null) {
			FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < TAB_IDS.length; i++) {
				mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
				if (mFragments[i] != null) {
					restored.hide(mFragments[i]);
				}
			}
			restored.commit();
		}
		selectTab(0);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshMine();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** 版本更新对话框：用户选择更新时开始下载新版本 */
	public void onEventMainThread(VersionEvent event) {
		// When isUpdate is true, DownVersionService starts with the event's URL as the DOWNURL
		// extra; otherwise the event is ignored.
		if (event.isUpdate()) {
			startService(new Intent(this, DownVersionService.class).putExtra(DownVersionService.DOWNURL, event.getUrl()));
		}
	}

	/** 我的标签的未读消息数跟随聊天服务 */
	private void refreshMine() {
		// Refreshes only once FragmentMine exists and its view is created; before that the call is
		// skipped.
		if (mFragments[4] != null && mFragments[4].getView() != null) {
			((FragmentMine) mFragments[4]).refresh();
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				selectTab(i);
			}
		}
	}

	/** 显示第 index 个标签，其余隐藏；Fragment 首次显示时才创建 */
	private void selectTab(int index) {
		if (index == mCurrent) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Read before any creation: true only for a fragment that was already added, which then
		// gets the onResume call below.
		boolean shownAgain = mFragments[index] != null;
		if (mCurrent >= 0 && mFragments[mCurrent] != null) {
			transaction.hide(mFragments[mCurrent]);
		}
		if (mFragments[index] == null) {
			mFragments[index] = newTabFragment(index);
			if (mFragments[index] != null) {
				transaction.add(R.id.tab_container, mFragments[index], TAB_TAG + index);
			}
		} else {
			transaction.show(mFragments[index]);
		}
		transaction.commit();
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
			((TextView) findViewById(TAB_TEXT_IDS[i])).setTextColor(getResources().getColor(
					i == index ? R.color.menu_text_pressed : R.color.menu_text_normal));
		}
		mCurrent = index;
		if (shownAgain) {
			// The tabs refresh through onResume: a tab shown again refreshes as when it resumes.
			getSupportFragmentManager().executePendingTransactions();
			mFragments[index].onResume();
		}
		if (index == 4) {
			// Runs the add at once so that a newly created FragmentMine already has its view and
			// refreshMine does not skip it.
			getSupportFragmentManager().executePendingTransactions();
			refreshMine();
		}
	}

	/** 各标签的 Fragment，由各自的模块接入 */
	private Fragment newTabFragment(int index) {
		switch (index) {
			case 0:
				Fragment home = new FragmentHome();
				// Only the home tab gets arguments: this activity's intent extras.
				home.setArguments(getIntent().getExtras());
				return home;
			case 1:
				return new FragmentJobZp();
			case 2:
				return new FragmentJobQz();
			case 3:
				return new FragmentConsult();
			case 4:
				return new FragmentMine();
			default:
				// Not reached for the five tab indexes; a null here would mean nothing is added.
				return null;
		}
	}
}
