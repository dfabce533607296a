/*
 * Shows a three-tab screen of job-guidance articles: each tab is a fragment paged by a ViewPager,
 * and three radio buttons act as the tab strip above it. The two controls are kept in step in both
 * directions. Tapping a radio button moves the pager to the matching page, and swiping a page
 * checks the matching radio button in onPageSelected. While a swipe is under way, onPageScrolled
 * moves an indicator image by changing its left margin, using the screen width measured when the
 * views are found. The fragment manager is set in initViews and the adapter is built from it in
 * findViewById, so layout loading has to run before view lookup.
 */
package com.galravio.gzjobs.business.ui.home.jobguide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class JobGuideActivity extends ActivityBase {

	private RadioGroup mRadioGroup;
	private RadioButton mRadio01,mRadio02,mRadio03;
	
	private ImageView mTabLine;
	/**
	 * Screen width in pixels, measured once in findViewById and read on every scroll callback to
	 * place the indicator.
	 */
	private int screenWidth;
	
	private List<Fragment> mFragments;
	private ZphTabAdapter mAdapter;
	private ViewPager mViewPager;
	private Button bt;
	
	private Bundle mBundle;
	/**
	 * Assigned in initViews, which runs from loadViewLayout; findViewById passes it to the
	 * adapter, so it must be set before that method runs.
	 */
	FragmentManager fm;
	
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_recruit_ment);
		
		initViews();
	}
	/**
	 * Sets up the title-bar views that come from ActivityBase: the title and back button are
	 * shown, the menu is hidden, and the title text is set.
	 */
	private void initViews(){
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mTitle.setText("就业指导");
		fm=getSupportFragmentManager();
	}
	@Override
	protected void findViewById() {
		mRadioGroup=(RadioGroup)findViewById(R.id.id_radioGroup);
		bt=(Button)findViewById(R.id.bt_top_right);
		mRadio01=(RadioButton)findViewById(R.id.id_tab1);
		mRadio01.setText("求职技巧");
	    mRadio02=(RadioButton)findViewById(R.id.id_tab2);
	    mRadio02.setText("就业政策");
		mRadio03=(RadioButton)findViewById(R.id.id_tab3);
		mRadio03.setText("就业手续");
		
		mTabLine=(ImageView)findViewById(R.id.id_tab_line);
		mViewPager=(ViewPager)findViewById(R.id.id_viewpager);
        //获得屏幕的宽
		DisplayMetrics outMetrics=new DisplayMetrics();
		// The display is measured through the window manager so that the indicator can be sized in
		// pixels before the first layout pass.
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth=outMetrics.widthPixels;
		//动态获得控件属性，设置imageview的宽
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// Example: on a screen 1080 px wide the indicator is 270 px wide.
		lp.width=screenWidth/4;
		mTabLine.setLayoutParams(lp);
		
		mFragments=new ArrayList<Fragment>();
		
		// The order in which fragments are added fixes their page indexes 0, 1 and 2, which both
		// switch statements map to id_tab1, id_tab2 and id_tab3; reordering this list means
		// changing both switches.
		JobGuideQzjqFgt jobGuideQzjqFgt=new JobGuideQzjqFgt();
		jobGuideQzjqFgt.setArguments(mBundle);
		mFragments.add(jobGuideQzjqFgt);
		JobGuideJyzcFgt jobGuideJyzcFgt=new JobGuideJyzcFgt();
		jobGuideJyzcFgt.setArguments(mBundle);
		mFragments.add(jobGuideJyzcFgt);
		JobGuideJysxFgt jobGuideJysxFgt=new JobGuideJysxFgt();
		jobGuideJysxFgt.setArguments(mBundle);
		mFragments.add(jobGuideJysxFgt);
		

		
		mViewPager.setOffscreenPageLimit(0);//缓存页面的数量
		mAdapter=new ZphTabAdapter(fm,mFragments);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());	
	}
	
	private void remind(View v){
		BadgeView badge1=new BadgeView(this, bt);//添加提醒，小红点
        badge1.setText("3");//图标上显示的数字
       
        badge1.setBadgePosition(2);//右上角
        badge1.setTextColor(Color.WHITE);//图标上文字颜色
        badge1.setBadgeBackgroundColor(Color.RED);//图标背景颜色
        badge1.setTextSize(12);
         //设置间距
        badge1.setBadgeMargin(5);
        badge1.show();//显示
	}
	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		// Back closes this activity and returns to whatever screen started it.
		mBack.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			finish();	
			}
		});
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Calling setChecked from onPageSelected also fires this listener, which then asks
				// for the page that is already showing.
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
				// Any other checked id leaves the pager where it is.
				default:
					break;
				}
			}
		});
	}
   

    /**
     * Public inner class, so each instance holds the activity and reads its tab views and screen
     * width directly.
     */
    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener{
    	@Override
		public void onPageScrollStateChanged(int state) {
		}
    	//position代表页面索引，positionOffset代表页面偏移的百分比，positionOffsetPixels代表页面偏移的像素数量
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			//获得要移动的图形的相应属性
			LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mTabLine.getLayoutParams();
			// Position plus offset gives the fractional page being shown. Example with screenWidth
			// 1080, position 1 and offset 0.5: (1.5 - 1) * 1080 / 3 = 180 px. At position 0 with
			// offset 0 the result is -360 px. The int cast truncates toward zero after the float
			// arithmetic.
			lp.leftMargin=(int)((position+positionOffset-1)*screenWidth/3);
			mTabLine.setLayoutParams(lp);
		}
		@Override
		public void onPageSelected(int position) {
			// Each case sets all three buttons so the checked state follows the swiped page;
			// positions outside 0 to 2 leave the buttons unchanged.
			switch (position) {
			case 0:
				mRadio01.setChecked(true);
				mRadio02.setChecked(false);
				mRadio03.setChecked(false);
				break;
			case 1:
				mRadio01.setChecked(false);
				mRadio02.setChecked(true);
				mRadio03.setChecked(false);
				break;
			case 2:
				mRadio01.setChecked(false);
				mRadio02.setChecked(false);
				mRadio03.setChecked(true);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Serves fragments from the list passed in, which is the same list object the activity fills;
	 * getCount follows that list's size.
	 */
	private class ZphTabAdapter extends FragmentPagerAdapter{
		private List<Fragment> mFragments;
		public ZphTabAdapter(FragmentManager fm,List<Fragment> mFragments) {
			super(fm);
			this.mFragments=mFragments;
		}

		@Override
		public Fragment getItem(int position) {
			// ViewPager asks only for positions from 0 to getCount() - 1, so the index stays
			// within the list.
			return mFragments.get(position);
		}
		@Override
		public int getCount() {
			return mFragments.size();
		}
		
	}
		

}
