/*
 * Shows a tabbed article screen for the "tag" passed in the intent extras. loadViewLayout sets the
 * layout and calls initData, which requests the item list for that tag. On success, the first
 * element's "data" list is stored in listMap, and message 1 is sent to mHandler. The handler then
 * runs initViews and initRadioGroup, which build one RadioButton tab and one ArticleFgt page for
 * each list entry. Each tab's id is its list index, so checking a tab selects the same page,
 * selecting a page checks the same tab, and page scrolling moves mTabLine.
 */
package com.galravio.gzjobs.business.ui.home.article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共文章模块
 */
public class ArticleActivity extends ActivityBase{
	private HorizontalScrollView hs_newstop;// 水平方向滚动控件，当要显示的标题超出所占预设宽度时自动执行滚动效果
	private LinearLayout ll_get_width;// 点击标题，水平方向滚动控件执行滚动的目标View
	/** RadioGroup，横向滑动用于存放标题 **/
	private RadioGroup mRadioGroup;
	/** ViewPager，用于左右滑动切换内容 **/
	private ViewPager mViewPager;
	/** 水平滚动条，当标题滚动时跟随移动 **/
	private ImageView mTabLine;
	/** Fragment 适配器 **/
	private ZphTabAdapter mAdapter;
	/** Fragment列表 **/
	private List<ArticleFgt> mFragments;
	/**
	 * One map per tab, read by its "name" and "tag" keys. It is replaced only when a successful
	 * response carries a non-null "data" list.
	 */
	private List<Map<String,Object>> listMap=new ArrayList<Map<String,Object>>();
	/** 当前选中的RadioButton ID **/
	private int lastValue = -1;
	/** Tab标题栏部分滚动条移动距离 **/
	private int mTabLinestart = 0;
	private int currentIndicatorLeft = 0;
	/** screenWidth：手机屏幕宽度 **/
	private int indicatorWidth,screenWidth;
	FragmentManager fm;
	private Bundle mBundle;
	private Button bt;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_article_main);
		Intent intent = getIntent();
		mBundle = intent.getExtras();
		initData();
	}
	/**
	 * 初始化控件的内容（动态创建）
	 */
	private void initViews() {
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		// Uses the same extra that initData sends as "itemtag". Any value not listed here leaves
		// the title text as it was.
		String tag=mBundle.getString("tag");
		if ("jyxw".equals(tag)) {
			mTitle.setText("就业新闻");
		} else if ("jyzd".equals(tag)) {
			mTitle.setText("就业指导");
		} else if ("hj".equals(tag)) {
			mTitle.setText("附近");
		} else if ("wkt".equals(tag)) {
			mTitle.setText("微课堂");
		} else if ("jyt".equals(tag)) {
			mTitle.setText("精英堂");
		} else if ("bngd".equals(tag)) {
			mTitle.setText("百年贵大");
		}
		// fm is stored here for the ZphTabAdapter built in initRadioGroup. The handler calls
		// initViews first, so fm is set before the adapter needs it.
		fm=getSupportFragmentManager();
	}
	@Override
	protected void findViewById() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Tab widths, the indicator width and the indicator offsets below are all fractions of
		// this pixel width.
		screenWidth =outMetrics.widthPixels;
		mRadioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
		ll_get_width = (LinearLayout) findViewById(R.id.ll_get_width);
		hs_newstop = (HorizontalScrollView) findViewById(R.id.hs_newstop);
		bt=(Button) findViewById(R.id.bt_top_right);
		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
	}
	/**
	 * 在右上角按钮上显示角标提醒
	 */
	private void remind(View view) {
		BadgeView badge1 = new BadgeView(this, bt);
		badge1.setText("3");
		badge1.setBadgePosition(2);
		badge1.setTextColor(Color.WHITE);
		badge1.setBadgeBackgroundColor(Color.RED);
		badge1.setTextSize(12);
		badge1.setBadgeMargin(5);
		badge1.show();
	}
	/**
	 * Message 1 comes from the onSuccess callback in initData. Tabs and pages are built here,
	 * after listMap has been filled.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initViews();
				initRadioGroup();
				break;
			}
		}
	};
	@Override
	protected void processLogic() {
	}
	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArticleActivity.this.finish();
			}
		});
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// checkedId is also the page index, because initRadioGroup gives each tab
						// its list index as its id.
						mViewPager.setCurrentItem(checkedId);
						// Tabs 0 to 2 cause no scroll. Example with tabs 270 px wide: tab 2's left
						// is 540 and tab 5's left is 1350, so the view scrolls to 810 and tab 5
						// lands where tab 2 sat. For id 3, position stays 0, so the target is
						// minus tab 2's left.
						if(checkedId >=3){
							// 当checkId大于等于3时则让标题自动向左边滚动一个位置，否则点击最后一个标题会移动到中间去。
							int position = 0;
							if(checkedId > 3){
								// 获取当前checkedId指向的标题距离左边的距离。
								position = ((RadioButton) mRadioGroup
										.getChildAt(checkedId)).getLeft();
							}
							// 当前屏幕又可以显示3个标题的缘故，需要手动计算。
							// 获取第二个标题距离左边的距离。
							int position2 = ((RadioButton) mRadioGroup
									.getChildAt(2)).getLeft();

							// 让标题水平滚动
							hs_newstop.smoothScrollTo(position - position2, 0);
						}
					}
				});
	}
	/**
	 * Builds the tabs, the pages, the indicator width and the pager adapter from listMap. If
	 * listMap is empty, no tabs or pages are created and the adapter reports zero pages.
	 */
	public void initRadioGroup() {
		mFragments = new ArrayList<ArticleFgt>();
		String name="";
		String tag="";
		if(listMap!=null&&listMap.size()>0){
			for (int i = 0; i < listMap.size(); i++) {
				// A missing name or tag becomes "" rather than the text "null".
				if(listMap.get(i).get("name")==null){
					name="";
				}else{
					name=listMap.get(i).get("name")+"";
				}
				if(listMap.get(i).get("tag")==null){
					tag="";
				}else{
					tag=listMap.get(i).get("tag")+"";
				}
				//动态创建标题（RadioButton） 
				RadioButton mRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.fgt_home_article_radiobutton, null); 
				// The id equals the list index, which setListener and onPageSelected rely on to
				// map between tabs and pages.
				mRadioButton.setId(i);
				mRadioButton.setText(name);
				mRadioButton.setGravity(Gravity.CENTER);
				
				// With more than 3 tabs, each is a quarter of the screen, so four fit and the rest
				// scroll. Otherwise the screen is split evenly, for example 3 tabs on 1080 px
				// gives 360 each.
				if(listMap.size()>3){
					mRadioButton.setWidth(screenWidth/4);
				}else{
					mRadioButton.setWidth(screenWidth/listMap.size());	
				}
				// 添加到RadioGroup中，注意动态创建的组件要指定组件的大小  
				mRadioGroup.addView(mRadioButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
				// The tag reaches the page both through its constructor and through its "tag"
				// argument. mBundle is reassigned here, so afterwards it holds the last page's
				// arguments, not the intent extras.
				ArticleFgt mArticleFgt=new ArticleFgt(tag);
				mBundle=new Bundle();
				mBundle.putString("tag", tag);
				mArticleFgt.setArguments(mBundle);
				mFragments.add(mArticleFgt);
			}
			
		}
		
		mRadioGroup.check(0);
		// 设置scrollBar跟随Title动态移动
		// 获取布局参数，按屏幕宽度设置滚动条宽度
		LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// The indicator is screenWidth/5 with more than 3 tabs, otherwise screenWidth/(n+1). For
		// example, 2 tabs on 1080 px give 360, and an empty list gives the full width.
		if(listMap.size()>3){
			rl.width = screenWidth/5;
		}else{
			rl.width = screenWidth/(listMap.size()+1);
		}
		// 设置滚动条的布局参数
		mTabLine.setLayoutParams(rl);
		// Keeps up to two pages on each side of the current page alive.
		mViewPager.setOffscreenPageLimit(2);
		mAdapter = new ZphTabAdapter(fm, mFragments);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
	}

	/**
	 * 滚动事件监听类
	 */
	public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		/**
		 * Moves the indicator by the fractional page position. With more than 3 tabs, each page
		 * step shifts it by screenWidth/4. For example, 5 tabs on 1080 px give -540 at page 0 and
		 * 0 at page 2. With 4 tabs the value is shifted by screenWidth/8, so page 0 gives -405.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
			// 动态设置TabLine距离左边界的距离(根据RadioButton个数设置标题移动效果)
			if(listMap.size()>3){
				if(listMap.size()%2!=0){
					lp.leftMargin = (int) ((position + positionOffset - listMap.size()/2)* screenWidth /4);	
				}else{
					lp.leftMargin = (int) ((position + positionOffset - listMap.size()/2)* screenWidth /4+screenWidth/8);
				}
			}else{
				// Example with 3 tabs on 1080 px: pages 0, 1 and 2 give -360, 0 and 360. The 2-tab
				// case gives -270 and 270, and the 1-tab case gives 0 at page 0.
				lp.leftMargin = (int) ((position + positionOffset - 1)* screenWidth /listMap.size());
				if(listMap.size()==2){
					lp.leftMargin = (int) ((position + positionOffset - 1)* screenWidth /2+screenWidth/4);
				}else if(listMap.size()==1){
					lp.leftMargin = (int) ((position + positionOffset - 1)* screenWidth+screenWidth);
				}else{
					listMap.size();
				}
			}
			 mTabLine.setLayoutParams(lp);
		}
		@Override
		public void onPageSelected(int position) {
			// The bounds check avoids a null child when there are fewer tabs than pages.
			// check(position) then makes sure the matching tab ends up checked.
			if(mRadioGroup!=null&&mRadioGroup.getChildCount()>position){
				((RadioButton)mRadioGroup.getChildAt(position)).performClick();
			}
			mRadioGroup.check(position);
		}
	}
	/** 自定义Adapter **/
	private class ZphTabAdapter extends FragmentPagerAdapter {
		private List<ArticleFgt> mFragments;
		public ZphTabAdapter(FragmentManager fm,List<ArticleFgt> fragments) {
			super(fm);
			mFragments=fragments;
		}
		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
		@Override
		public int getCount() {
			return mFragments.size();
		}
	}
	/**
	 * Always asks for page 1 for the intent's tag. Results arrive through the handler below.
	 */
	public void initData(){
		String tag=mBundle.getString("tag");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", 1);
		map.put("itemtag", tag);
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
		BeanFactory.getHomeModel().HomeSecondItemsTask(map, this,new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
			}
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				if (data != null && data.size() > 0) {
					// The response is read as a list whose first map holds the tab list under
					// "data".
					List<Map<String,Object>> listMapTemp=(List<Map<String, Object>>) data.get(0).get("data");
					if(listMapTemp!=null){
						listMap=listMapTemp;
					}
					// Sent even when "data" is null, in which case tabs are built from the
					// existing listMap. An empty or null response sends nothing, so no tabs are
					// built.
					mHandler.sendEmptyMessage(1);
				} 
			}
		});
		
	}	
}
