/*
 * Builds a four-tab pager for received resumes: four child fragments, each created from the same
 * CompanyEntity, are held in a list and served by CompanySdjlAdaper. Tapping a radio tab moves the
 * ViewPager to the matching page 0 to 3, and a page change checks the matching radio button, so
 * the two stay in step. A line image a quarter of the screen wide slides under the tabs as the
 * pager scrolls. newInstance must be called before the view is created, because the entity it
 * stores is what initViews passes to the children.
 */
package com.galravio.gzjobs.business.ui.mine.company.sdjl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到简历主页面
 * 
 */
public class FragmentCompanySdjlMain extends Fragment {

	private TextView mainHeaderTitle;// 标题
	private ImageView mBackHeader, mMenuHeader;// 返回 设置

	private List<Fragment> mFragments;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private RadioButton mRadio01, mRadio02,mRadio03,mRadio04;
	private ImageView mTabLine;
	private CompanySdjlAdaper mAdapter;
	private int screenWidth;
	private Bundle mBundle;
	private Context mContext;
	
	private Button bt;
	/**
	 * Static, so the last newInstance call sets the entity seen by every instance of this class.
	 */
	private static CompanyEntity mCompanyEntity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_companysdjl_list,container, false);
		initViews(view);
		initEvent();
		mContext = getActivity();
		return view;
	}
	
	public static Fragment newInstance(CompanyEntity mEntity) {
		mCompanyEntity=mEntity;
		Fragment mFragmentCompanySdjlMain = new FragmentCompanySdjlMain();
		return mFragmentCompanySdjlMain;
	}

	


	private void initViews(View view) {
		mainHeaderTitle = (TextView) view.findViewById(R.id.activity_header_title);
		mBackHeader = (ImageView) view.findViewById(R.id.activity_header_back);
		mMenuHeader = (ImageView) view.findViewById(R.id.activity_header_menu);
		mainHeaderTitle.setVisibility(View.VISIBLE);
		mBackHeader.setVisibility(View.GONE);
		mMenuHeader.setVisibility(View.VISIBLE);
		mainHeaderTitle.setText("收到简历");

		mRadioGroup = (RadioGroup) view.findViewById(R.id.id_radioGroup);
		bt=(Button) view.findViewById(R.id.bt_top_right);
		mRadio01 = (RadioButton) view.findViewById(R.id.id_tab1);
		mRadio02 = (RadioButton) view.findViewById(R.id.id_tab2);
		mRadio03 = (RadioButton) view.findViewById(R.id.id_tab3);
		mRadio04 = (RadioButton) view.findViewById(R.id.id_tab4);
		mTabLine = (ImageView) view.findViewById(R.id.id_tab_line);
		// 获取分辨率宽度，计算bottom的
		DisplayMetrics outMetrics = new DisplayMetrics();
		// The tab line is sized from the window's full pixel width, one quarter per tab; e.g. 1080
		// px gives a 270 px line.
		getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		lp.width = screenWidth / 4;
		mTabLine.setLayoutParams(lp);

		// The order of this list fixes each tab's page index and must match the radio-button
		// mapping in initEvent.
		mFragments = new ArrayList<Fragment>();
		FragmentCompanySdjlAll mFragmentCompanySdjlAll = (FragmentCompanySdjlAll) FragmentCompanySdjlAll
				.newInstance(mCompanyEntity);
		mFragmentCompanySdjlAll.setArguments(mBundle);
		mFragments.add(mFragmentCompanySdjlAll);
		
		FragmentCompanySdjlYtz mFragmentCompanySdjlYtz = (FragmentCompanySdjlYtz) FragmentCompanySdjlYtz
				.newInstance(mCompanyEntity);
		mFragmentCompanySdjlYtz.setArguments(mBundle);
		mFragments.add(mFragmentCompanySdjlYtz);
		
		FragmentCompanySdjlWtz mFragmentCompanySdjlWtz = (FragmentCompanySdjlWtz) FragmentCompanySdjlWtz
				.newInstance(mCompanyEntity);
		mFragmentCompanySdjlWtz.setArguments(mBundle);
		mFragments.add(mFragmentCompanySdjlWtz);
		
		FragmentCompanySdjlSx mFragmentCompanySdjlSx = (FragmentCompanySdjlSx) FragmentCompanySdjlSx
		.newInstance(mCompanyEntity);
		mFragmentCompanySdjlSx.setArguments(mBundle);
		mFragments.add(mFragmentCompanySdjlSx);
		
		mViewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
		// ViewPager raises a limit below 1 to its default of 1, so the pages next to the current
		// one are still created.
		mViewPager.setOffscreenPageLimit(0);
		// Uses the child fragment manager because the pages are nested inside this fragment.
		mAdapter = new CompanySdjlAdaper(getChildFragmentManager(), mFragments);
		mViewPager.setAdapter(mAdapter);
	
		
	}

	private void remind(View v) {
		// 消息提醒
		BadgeView badge1 = new BadgeView(getActivity(), bt);
		badge1.setText("12");
		badge1.setBadgePosition(2);
		badge1.setTextColor(Color.WHITE);
		badge1.setBadgeBackgroundColor(Color.RED);
		badge1.setTextSize(12);
		badge1.setBadgeMargin(5);// 设置间距大小
		badge1.show();
	}

	private void initEvent() {
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Tab ids map in order to pages 0 to 3; any other id leaves the pager where it is.
				switch (checkedId) {
				case R.id.id_tab1:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.id_tab2:
					mViewPager.setCurrentItem(1);
					break;
				case R.id.id_tab3:
					mViewPager.setCurrentItem(2);
					break;
				case R.id.id_tab4:
					mViewPager.setCurrentItem(3);
					break;
				}

			}
		});
		
		mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
	}
	

	public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
			// Offsets the line by the fractional page position times a quarter width; e.g.
			// position 1 with offset 0.5 on a 1080 px screen gives 1.5 * 270 = 405 px.
			lp.leftMargin = (int) ((position + positionOffset) * screenWidth /4.0f);
			mTabLine.setLayoutParams(lp);
		}

		public void onPageSelected(int position) {
			// Checks exactly one button per page and unchecks the other three; positions outside 0
			// to 3 change nothing.
			switch (position) {
			case 0:
				mRadio01.setChecked(true);
				mRadio02.setChecked(false);
				mRadio03.setChecked(false);
				mRadio04.setChecked(false);
				break;
			case 1:
				mRadio01.setChecked(false);
				mRadio02.setChecked(true);
				mRadio03.setChecked(false);
				mRadio04.setChecked(false);
				break;
			case 2:
				mRadio01.setChecked(false);
				mRadio02.setChecked(false);
				mRadio03.setChecked(true);
				mRadio04.setChecked(false);
				break;
			case 3:
				mRadio01.setChecked(false);
				mRadio02.setChecked(false);
				mRadio03.setChecked(false);
				mRadio04.setChecked(true);
				break;
			}
		}

	}

	//ViewPager适配器
	private class CompanySdjlAdaper extends FragmentPagerAdapter {

		private List<Fragment> mFragments;

		public CompanySdjlAdaper(FragmentManager fm, List<Fragment> mFragments) {
			super(fm);
			this.mFragments = mFragments;
		}

		/**
		 * Returns the instance already built in initViews instead of creating one, so the pager
		 * shows those exact fragments.
		 */
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		public int getCount() {
			return mFragments.size();
		}

	}

}
