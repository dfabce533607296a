/*
 * Hosts a three-page recruitment screen and the search filters for its first page. A radio group
 * and a ViewPager keep each other in step through the shared field index, and a line under the
 * tabs follows page scrolls. The header search icon opens a popup whose callback opens one of two
 * dialogs: a list dialog filled from a dictionary request, or a three-wheel province, city and
 * district picker filled from an address request. Each request's success posts a message to
 * dialogHander, which builds and shows the dialog. Picks are written into mBundle and hylb, and
 * the popup's confirm action hands mBundle to the fragment of the current page.
 */
package com.galravio.gzjobs.business.ui.jobzp;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;
import com.galravio.gzjobs.business.ui.jobzp.ZpPopWindow.ZpPopWindowInterface;
import com.galravio.gzjobs.business.ui.jobzp.adapter.RecruitListAdapter;
import com.galravio.gzjobs.business.ui.jobzp.adapter.RecruitListAdapter.RecruitListClickListener;
import com.galravio.gzjobs.business.ui.jobzp.address.model.AdressModel;
import com.galravio.gzjobs.business.ui.jobzp.address.model.CityModel2;
import com.galravio.gzjobs.business.ui.jobzp.address.model.DistrictModel2;
import com.galravio.gzjobs.business.ui.jobzp.address.model.ProvinceModel2;
import com.galravio.gzjobs.business.ui.jobzp.address.wheel.OnWheelChangedListener;
import com.galravio.gzjobs.business.ui.jobzp.address.wheel.WheelView;
import com.galravio.gzjobs.business.ui.jobzp.address.wheel.widget.ArrayWheelAdapter;
import com.galravio.gzjobs.business.ui.jobzp.fragment.ExcellentEnterpriseFgt;
import com.galravio.gzjobs.business.ui.jobzp.fragment.LocalPersonnelFgt;
import com.galravio.gzjobs.business.ui.jobzp.fragment.NewestRecruitFgt;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the header search icon and the address dialog's confirm button,
 * and as the change listener for all three address wheels.
 */
public class FragmentJobZp extends Fragment implements OnClickListener, OnWheelChangedListener {
	private ViewPager mViewPager;
	private RadioButton mRadio01, mRadio02, mRadio03;
	private RadioGroup mRadioGroup;
	private ImageView mMenuHeader, mBackHeader, mSearchHeader;
	private Button bt;
	private TextView mainHeaderTitle;
	private ImageView mTabLine;
	private int screenWidth;
	private List<Fragment> mFragments;
	private ZphTabAdapter mAdapter;
	private NewestRecruitFgt newestRecruitFgt;
	private ExcellentEnterpriseFgt excellentEnterpriseFgt;
	private LocalPersonnelFgt localPersonnelFgt;
	/**
	 * Page currently shown, 0 to 2. Both the radio group and the page-change listener set it, and
	 * it decides whether search opens and which fragment receives the filters.
	 */
	private int index = 0;
	private Context mContext;
	private ZpPopWindow mZpPopWindow;
	private AlertDialog mAlertDialog;
	private TextView dialogTextView;
	private LinearLayout mDialog;
	private AlertDialog.Builder mbuilder;
	private ListView lv_mylist;
	private RecruitListAdapter mHomeListAdapter;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so network callbacks reach
	 * the dialog code through its queue. Both cases expect showDialog or showTreeDialog to have
	 * already set mbuilder and mDialog, plus lv_mylist or the wheels, for the dialog being
	 * requested.
	 */
	private Handler dialogHander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 means listMap holds the items just loaded. A fresh adapter is set on the
			// list before the builder wraps mDialog into a cancelable dialog.
			case 1:
				mHomeListAdapter = new RecruitListAdapter(getActivity(), mRecruitListClickListener);
				mHomeListAdapter.setData(listMap);
				lv_mylist.setAdapter(mHomeListAdapter);
				mbuilder.setView(mDialog);
				mbuilder.setCancelable(true);
				mAlertDialog = mbuilder.create();
				mAlertDialog.show();
				break;
				
			// Message 2 means the address arrays are filled. The province adapter is set first so
			// that updateCities can read the province wheel's position and fill the city and
			// district wheels from the maps.
			case 2:
				 mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), mProvinceDatas));
		         mViewProvince.setVisibleItems(9);
		         mViewCity.setVisibleItems(9);
		         mViewDistrict.setVisibleItems(9);
		         updateCities();
		         updateAreas();
		         mbuilder.setView(mDialog);
				 mbuilder.setCancelable(true);
				 mAlertDialog = mbuilder.create();
				 mAlertDialog.show();
				break;
			default:
				break;
			}
			
		}
		
	};
	/**
	 * Items for the list dialog, rebuilt by each dictionary request. Each map carries a dictCode
	 * entry so the click listener knows which filter it sets.
	 */
	private List<Map<String, Object>> listMap = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fgt_recruit_main, container, false);
		// initViews must run before initEvent, which attaches listeners to the radio group and
		// pager that initViews looks up.
		initViews(view);
		initEvent();
		// mContext is needed later by initImage when the address dialog opens, which is always
		// after this point.
		mContext = getActivity();
		
		return view;
	}

	private void initViews(View view) {
		mainHeaderTitle = (TextView) view.findViewById(R.id.activity_header_title);
		mBackHeader = (ImageView) view.findViewById(R.id.activity_header_back);
		mMenuHeader = (ImageView) view.findViewById(R.id.activity_header_menu);
		mSearchHeader = (ImageView) view.findViewById(R.id.activity_header_search);
		mainHeaderTitle.setVisibility(View.VISIBLE);
		mBackHeader.setVisibility(View.GONE);
		mSearchHeader.setVisibility(View.VISIBLE);
		mMenuHeader.setVisibility(View.GONE);
		mainHeaderTitle.setText("招聘");
		mSearchHeader.setOnClickListener(this);
		
		mRadioGroup = (RadioGroup) view.findViewById(R.id.id_radioGroup);
		//右上角提醒
		bt = (Button) view.findViewById(R.id.bt_top_right);
		mRadio01 = (RadioButton) view.findViewById(R.id.id_tab1);
		mRadio02 = (RadioButton) view.findViewById(R.id.id_tab2);
		mRadio03 = (RadioButton) view.findViewById(R.id.id_tab3);
		mTabLine = (ImageView) view.findViewById(R.id.id_tab_line);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// The tab line is a quarter of the display width; for example, a 1080-pixel-wide display
		// gives a 270-pixel line.
		lp.width = screenWidth / 4;
		mTabLine.setLayoutParams(lp);

		mFragments = new ArrayList<Fragment>();
		// The same Bundle instance is handed as arguments to all three page fragments.
		mBundle = new Bundle();
		// 最新招聘
		newestRecruitFgt = new NewestRecruitFgt();
		newestRecruitFgt.setArguments(mBundle);
		mFragments.add(newestRecruitFgt);
		// 优秀企业
		excellentEnterpriseFgt = new ExcellentEnterpriseFgt();
		excellentEnterpriseFgt.setArguments(mBundle);
		mFragments.add(excellentEnterpriseFgt);
		// 本地人才
		localPersonnelFgt = new LocalPersonnelFgt();
		localPersonnelFgt.setArguments(mBundle);
		mFragments.add(localPersonnelFgt);
		
		

		mViewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
		// With three pages, a limit of 2 keeps every page's fragment alive whichever page is
		// shown.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setPageMargin(50);
		// Uses the child fragment manager because the pages live inside this fragment.
		mAdapter = new ZphTabAdapter(getChildFragmentManager(), mFragments);
		mViewPager.setAdapter(mAdapter);

	}

	/**
	 * Puts a red badge with white text "12" on the top-right button bt.
	 */
	private void remind(View view) {
		BadgeView badge1 = new BadgeView(getActivity(), bt);
		badge1.setText("12");
		badge1.setBadgePosition(2);
		badge1.setTextColor(Color.WHITE);
		badge1.setBadgeBackgroundColor(Color.RED);
		badge1.setTextSize(12);
		badge1.setBadgeMargin(5);
		badge1.show();

	}

	private void initEvent() {
		// A check change moves the pager and records index. Only the first tab shows the search
		// icon, which matches onClick opening search only when index is 0.
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.id_tab1:
					mViewPager.setCurrentItem(0);
					index = 0;
					mSearchHeader.setVisibility(View.VISIBLE);
					break;
				case R.id.id_tab2:
					mViewPager.setCurrentItem(1);
					index = 1;
					mSearchHeader.setVisibility(View.GONE);
					break;
				case R.id.id_tab3:
					mViewPager.setCurrentItem(2);
					index = 2;
					mSearchHeader.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}

		});

		// The page listener checks the matching radio button in return, so swiping and tapping
		// stay in step.
		mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
	}

	/**
	 * Serves the fixed list of fragments created in initViews. Position maps straight to list
	 * index, so the tab order 0, 1, 2 must match the list order.
	 */
	private class ZphTabAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragments;

		public ZphTabAdapter(FragmentManager fm, List<Fragment> mFragments) {
			super(fm);
			this.mFragments = mFragments;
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
	 * Runs from the address dialog's confirm button. Example: province "A", city "B" and district
	 * "" give "AB", both on the tapped text view and under key gzdd.
	 */
	private void showSelectedResult() {
		mAlertDialog.dismiss();
		dialogTextView.setText(mCurrentProviceName+mCurrentCityName+mCurrentDistrictName);
		// mBundle is null after the popup's cancel action, so it is recreated here.
		if(mBundle==null){
			mBundle = new Bundle();
		}
		mBundle.putString("gzdd",mCurrentProviceName+mCurrentCityName+mCurrentDistrictName);
	}
	
	/**
	 * 显示查询窗口
	 */
	private void showResearchWindow() {
		// The popup and its callback are built on first use only; later calls show the same
		// instance again.
		if (mZpPopWindow == null) {
			mZpPopWindow = new ZpPopWindow(getActivity());
			mZpPopWindow.setZpPopWindowInterface(new ZpPopWindowInterface() {

				@Override
				public void addResumeSearch(String type, TextView mTextView) {
					// Each filter type opens its dialog with the text view that will show the
					// pick. xsdy is queried as dictionary code SALARY, and gzdd opens the address
					// wheels instead of a list.
					if(type.equals("BUSTYPE")){
						//行业类别
						showDialog(mTextView,"BUSTYPE");
					}else if(type.equals("BUSNAME")){
						//行业分类
						showDialog(mTextView,"BUSNAME");
					}else if(type.equals("SPEC")){
						//所学专业
						showDialog(mTextView,"SPEC");
					}else if(type.equals("CHAGE")){
						//学历
						showDialog(mTextView,"CHAGE");
					}else if(type.equals("xsdy")){
						//薪资待遇
						showDialog(mTextView,"SALARY");
					}else if(type.equals("gzdd")){
						//工作地点
						showTreeDialog(mTextView,"gzdd");
					}else if(type.equals("ok")){
						//确认
						if(index==0){
							// The ok action hands the gathered filters to whichever page is
							// current.
							newestRecruitFgt.setData(mBundle);
						}else if(index==1){
							excellentEnterpriseFgt.setData(mBundle);
						}else if(index==2){
							localPersonnelFgt.setData(mBundle);
						}
						
					}else if(type.equals("cancel")){
						// The cancel action discards all picks, including hylb, so the BUSNAME
						// dialog again refuses to open until an industry category is chosen.
						mBundle=null;
						hylb = "";
					}
					
				}
                
             
			});
		}
		
		          
		mZpPopWindow.showAtLocation(mViewPager, Gravity.TOP, 0, 215);
	}

	/**
	 * Keeps the tab line and the radio buttons following the pager.
	 */
	public class TabOnPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
			// The margin follows position plus scroll fraction, minus one page, at one third of
			// the screen per page. Example: with screenWidth 1080, position 1 and offset 0.5 give
			// (1.5 - 1) * 360 = 180 pixels, and position 0 at rest gives -360.
			lp.leftMargin = (int) ((position + positionOffset - 1) * screenWidth / 3);
			mTabLine.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int i) {
			// Checking a radio button here also fires the group's listener, which sets the same
			// page and index again.
			switch (i) {
			case 0:
				index=0;
				mSearchHeader.setVisibility(View.VISIBLE);
				// Returning to the first page passes null to newestRecruitFgt.setData.
				newestRecruitFgt.setData(null);
				mRadio01.setChecked(true);
				mRadio02.setChecked(false);
				mRadio03.setChecked(false);
			break;
			case 1:
				index=1;
				mSearchHeader.setVisibility(View.GONE);
				mRadio01.setChecked(false);

				mRadio02.setChecked(true);

				mRadio03.setChecked(false);

				break;
			case 2:
				index=2;
				mSearchHeader.setVisibility(View.GONE);
				mRadio01.setChecked(false);

				mRadio02.setChecked(false);

				mRadio03.setChecked(true);

				break;
			default:
				break;
			}

		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_header_search:
			// The search popup only opens on the first page; on the other pages the icon is
			// hidden.
			if(index==0){
				showResearchWindow();
			}
			
			break;
		// btn_confirm belongs to the address dialog inflated by showTreeDialog, which registers
		// this fragment as its listener.
		case R.id.btn_confirm:
			showSelectedResult();
			break;

		default:
			break;
		}
		
	}
	
  
    /**
     * Province names here and province codes in mProvinceCodes share indices with the province
     * wheel's positions.
     */
    protected String[] mProvinceDatas;//省份数据  
    private WheelView mViewProvince;//省份wheelView  
    private WheelView mViewCity;//地级市wheelView  
    private WheelView mViewDistrict;//区县wheelView  
    private Button mBtnConfirm;//确定  
    /**
     * The current selection. initProvinceDatas seeds it with the first province, city and
     * district, and the wheel callbacks update it from then on.
     */
    protected String mCurrentProviceName;//当前省份名  
    protected String mCurrentCityName;//当前地级市名  
    protected String mCurrentDistrictName = "";//当前区县名  
    protected String mCurrentZipCode = "";//当前邮编  
    protected String[] mProvinceCodes;    
    protected String mCurrentProviceCode;  
    protected String mCurrentCityCode;    

	/**
	 * Flattens the address tree from the first AdressModel into arrays and maps keyed by code:
	 * province code to city names and to city codes, city code to district names, and district
	 * code to district name. Any Throwable leaves mProvinceDatas null, which stops
	 * loadTreeCodeData from opening the wheels.
	 */
	private void initProvinceDatas(List<AdressModel> listMap) {    
        List<ProvinceModel2> provinceList = new ArrayList<ProvinceModel2>();     
        AdressModel mAdressModel = listMap.get(0);
        if(mAdressModel!=null){
        	provinceList  = mAdressModel.getData();
        }
        try {    
            // Seeds the current names and codes from the first province and its first city and
            // district. A level that is empty blanks the city or district fields.
            if ( provinceList!= null && !provinceList.isEmpty()) {    
                mCurrentProviceName = provinceList.get(0).getName();   
                mCurrentProviceCode = provinceList.get(0).getCode();   
                List<CityModel2> cityList = provinceList.get(0).getSub();   
                if (cityList!= null && !cityList.isEmpty()) {    
                    mCurrentCityName = cityList.get(0).getName();    
                    mCurrentCityCode = cityList.get(0).getCode();   
                    List<DistrictModel2> districtList = cityList.get(0).getSub();    
                    if(districtList!=null && districtList.size()>0){
                    	mCurrentDistrictName = districtList.get(0).getName();  
                        mCurrentZipCode = districtList.get(0).getCode();
                    }else{
                    	mCurrentDistrictName = "";  
                        mCurrentZipCode = "";
                    }
                }else{
                	mCurrentCityName = "";    
                    mCurrentCityCode = "";   
                }
            }    
            // Both arrays are sized to the province count so that index i matches wheel position
            // i.
            mProvinceDatas = new String[provinceList.size()];  
            mProvinceCodes =  new String[provinceList.size()];  
            if(provinceList!=null && provinceList.size()>0){
            	 for (int i=0; i< provinceList.size(); i++) {    
                     // 遍历所有省的数据     
                     mProvinceDatas[i] = provinceList.get(i).getName();    
                     mProvinceCodes[i] = provinceList.get(i).getCode();   
                     List<CityModel2> cityList = provinceList.get(i).getSub();    
                     // A null city list yields empty arrays, so that province still gets an entry
                     // in both city maps.
                     String[] cityNames = new String[cityList == null ? 0 : cityList.size()];   
                     String[] cityCodes = new String[cityList == null ? 0 : cityList.size()];  
                     if(cityList!=null && cityList.size()>0){
                    	 for (int j=0; j<cityList.size(); j++) {    
                             // 遍历省下面的所有市的数据    
                             cityNames[j] = cityList.get(j).getName();   
                             cityCodes[j] = cityList.get(j).getCode();  
                             List<DistrictModel2> districtList = cityList.get(j).getSub();    
                             String[] distrinctNameArray = new String[districtList == null ? 0 : districtList.size()];    
                             DistrictModel2[] distrinctArray = new DistrictModel2[districtList == null ? 0 : districtList.size()];    
                             // Cities without districts get no entry in mDistrictDatasMap;
                             // updateAreas then shows a single blank district for them.
                             if(districtList!=null && districtList.size()>0){
                            	 for (int k=0; k<districtList.size(); k++) {    
                                     // 遍历市下面所有区/县的数据    
                                     DistrictModel2 districtModel = new DistrictModel2(districtList.get(k).getName(), districtList.get(k).getCode());    
                                     // 区/县的编码与名称，保存到mZipcodeDatasMap    
                                     mZipcodeDatasMap.put(districtList.get(k).getCode(), districtList.get(k).getName());    
                                     distrinctArray[k] = districtModel;    
                                     distrinctNameArray[k] = districtModel.getName();    
                                 }  
                                 // 市-区/县的数据，保存到mDistrictDatasMap    
                                 mDistrictDatasMap.put(cityCodes[j], distrinctNameArray);   
                             }
                         } 
                     }
                     // 省-市的数据，保存到mCitisDatasMap    
                     mCitisDatasMap.put(provinceList.get(i).getCode(), cityNames);   
                     mCitisCodesMap.put(provinceList.get(i).getCode(), cityCodes); 
                 }
            }    
        } catch (Throwable e) {
			e.printStackTrace();
			mProvinceDatas = null;
            
        }    
    }
	
	/**
	 * Prepares mbuilder, mDialog and lv_mylist for message 1 before the request starts. BUSNAME
	 * depends on the category in hylb: with none chosen only a toast appears, otherwise the
	 * category-scoped request runs. Every other code uses the plain dictionary request.
	 */
	private void showDialog(TextView mTextView,String dictCode){
		dialogTextView = mTextView;
		mbuilder = new AlertDialog.Builder(getActivity());
		mDialog = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fgt_recruit_dialog_list, null);
		lv_mylist = (ListView) mDialog.findViewById(R.id.lv_mylist);
		if("BUSNAME".equals(dictCode)){
			if("".equals(hylb) || hylb==null){
				Toast.makeText(getActivity(), "请先选择行业", Toast.LENGTH_SHORT).show();
				return;
			}else{
				loadDictInforData(dictCode);
			}
		}else{
			loaddictCodeData(dictCode);
		}
	}
	
	/**
	 * Prepares the wheel dialog and its listeners, then starts the address request whose success
	 * posts message 2, so the dialog only shows once the data has arrived.
	 */
	private void showTreeDialog(TextView mTextView,String dictCode){
		 dialogTextView = mTextView;
		 mbuilder = new AlertDialog.Builder(getActivity());
		 mDialog = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fgt_recuit_three_address, null);
		 mViewProvince = (WheelView) mDialog.findViewById(R.id.id_province);
		 initImage(mViewProvince);
		 mViewCity = (WheelView) mDialog.findViewById(R.id.id_city);
		 initImage(mViewCity);
		 mViewDistrict = (WheelView) mDialog.findViewById(R.id.id_district);
		 initImage(mViewDistrict);
		 mBtnConfirm = (Button) mDialog.findViewById(R.id.btn_confirm);
		 
		 mViewProvince.addChangingListener(this);    
	     //地级市    
	     mViewCity.addChangingListener(this);
	     //区县
	     mViewDistrict.addChangingListener(this);
	     
	     //确定
	     mBtnConfirm.setOnClickListener(this);
	     loadTreeCodeData();
	}
	
    
    /**
     * 将滚轮宽度设为屏幕宽度的四分之一
     */
    public void initImage(WheelView mIcon) {
        // Relies on mContext having been set in onCreateView. Example: a 1080-pixel screen gives
        // each wheel 270 pixels.
        int screenWidth= HomeUtils.getScreenWidth(mContext);
        LinearLayout.LayoutParams   lp = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
        lp.width = screenWidth/4;
        lp.height=LayoutParams.WRAP_CONTENT;
        mIcon.setLayoutParams(lp);
    }
    
    /**
     * Sends dictCode to the dictionary request. The first element of the response is a map whose
     * values are themselves item maps; each item is tagged with dictCode and collected into
     * listMap, and then message 1 is posted. A null or empty response shows no dialog.
     */
    public void loaddictCodeData(final String dictCode) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dictCode", dictCode);
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
		BeanFactory
				.getJobzpModel()
				.DictionaryTask(
						map,
						getActivity(),
						new GsonHttpResponseHandler<List<Map<String, Object>>>(
								typeToken) {

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								MyToast.showToast(getActivity(),error.getMessage(), Toast.LENGTH_LONG);
							}
							
							@Override
							public void onStart() {
								super.onStart();
								LoadingDialog.show(getActivity(),"加载数据中,请稍后...");
							}
        					
							@Override
							public void onFinish() {
								super.onFinish();
								LoadingDialog.dismiss();
							}
							
							@Override
							public void onSuccess(List<Map<String, Object>> data) {
								super.onSuccess(data);
								if(data!=null && data.size()>0){
									Map<String, Object> mmap = data.get(0);
									listMap = new ArrayList<Map<String,Object>>();
									for(Map.Entry<String, Object> entry : mmap.entrySet()){
										// Each entry's value is cast to a map and changed in place
										// to carry dictCode.
										Map<String,Object> tempMap = (Map<String, Object>) entry.getValue();
										tempMap.put("dictCode", dictCode);
										listMap.add(tempMap);
									}
									if(listMap!=null && listMap.size()>0){
										dialogHander.sendEmptyMessage(1);
									}
								}
								LoadingDialog.dismiss();
 							}


						});
	}
    
	/**
	 * 加载数据字典数据
	 */
    public void loadDictInforData(final String dictCode) {
		// Category-scoped variant used for BUSNAME. It sends type 1 and the chosen category hylb.
		// The response's first element holds a data map of key to text, and each pair becomes a
		// new item map.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dictCode", dictCode);
		map.put("type", 1);
		map.put("hylb", hylb);
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
		BeanFactory
				.getJobzpModel()
				.dictInforTASK(
						map,
						getActivity(),
						new GsonHttpResponseHandler<List<Map<String, Object>>>(
								typeToken) {

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								MyToast.showToast(getActivity(),error.getMessage(), Toast.LENGTH_LONG);
							}
							
							@Override
							public void onStart() {
								super.onStart();
								LoadingDialog.show(getActivity(),"加载数据中,请稍后...");
							}
							
        					
							@Override
							public void onFinish() {
								super.onFinish();
								LoadingDialog.dismiss();
							}
							
							
							@Override
							public void onSuccess(List<Map<String, Object>> data) {
								super.onSuccess(data);
								if(data!=null && data.size()>0){
									 Map<String, Object>  tempMap1 = (Map<String, Object>) data.get(0).get("data");
									listMap = new ArrayList<Map<String,Object>>();
									for(Map.Entry<String, Object> entry : tempMap1.entrySet()){
										Map<String,Object> tempMap = new HashMap<String,Object>();
										String value = (String) entry.getValue();
										String key = entry.getKey();
										// Example: data {"K1":"Name"} becomes {valueRemark:"Name",
										// key:"K1", dictCode:"BUSNAME"}; the click listener shows
										// valueRemark and stores key.
										tempMap.put("valueRemark", value);
										tempMap.put("key", key);
										tempMap.put("dictCode", dictCode);
										listMap.add(tempMap);
									}
									if(listMap!=null && listMap.size()>0){
										dialogHander.sendEmptyMessage(1);
									}
								}
								LoadingDialog.dismiss();
 							}


						});
	}
	
	/**
	 * 获取省市区三级地址
	 */
    public void loadTreeCodeData() {
		// Requests the whole province, city and district tree with no parameters.
		Map<String, Object> map = new HashMap<String, Object>();
		TypeToken<List<AdressModel>> typeToken = new TypeToken<List<AdressModel>>() {};
		BeanFactory
				.getJobzpModel()
				.getAllCitysTask(
						map,
						getActivity(),
						new GsonHttpResponseHandler<List<AdressModel>>(
								typeToken) {

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								MyToast.showToast(getActivity(),error.getMessage(), Toast.LENGTH_LONG);
							}
							@Override
							public void onStart() {
								super.onStart();
								LoadingDialog.show(getActivity(),"加载数据中,请稍后...");
							}
        				
							@Override
							public void onFinish() {
								super.onFinish();
								LoadingDialog.dismiss();
							}
							@Override	
							public void onSuccess(List<AdressModel> data) {
								super.onSuccess(data);
								if(data!=null && data.size()>0){
									initProvinceDatas(data);
									// Message 2 is posted only when initProvinceDatas produced at
									// least one province name.
									if(mProvinceDatas!=null && mProvinceDatas.length>0){
										dialogHander.sendEmptyMessage(2);
									}
								}
								LoadingDialog.dismiss();
							}

						});
	}
	
	//左右联动  
	   /** 
     * 所有地级市数据，便于切换省份时查询 
     */  
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();    
    /**
     * Maps a province code to that province's city codes, in the same order as the names in
     * mCitisDatasMap under the same key, so one city wheel position indexes both.
     */
    protected Map<String, String[]> mCitisCodesMap = new HashMap<String, String[]>();    
    /** 
     * 所有区/县的数据，便于切换地级市时查询 
     */  
    protected Map<String, String[]> mDistrictDatasMap = new LinkedHashMap<String, String[]>();  
    /** 
     * 所有邮政编码，便于切换地级时查询 
     */  
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();  
    
    /**
     * Code of the chosen industry category, taken from BUSTYPE picks. Empty means none, which
     * blocks the BUSNAME dialog.
     */
    private String hylb = "";
    
    /**
     * Filters gathered so far, under keys hylb, hymc, zy, xl, xc and gzdd. It is null after cancel
     * and is recreated on the next pick.
     */
    private Bundle mBundle;
    
    
	/**
	 * A province change refills cities and districts, and a city change refills districts. A
	 * district change reads the name at the new position under the current city code.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {    
	         updateCities();    
	     }  
	     else if (wheel == mViewCity) {    
	         updateAreas();    
	     }  
	     else if (wheel == mViewDistrict) {    
	         if(mDistrictDatasMap!=null && mDistrictDatasMap.get(mCurrentCityCode)!=null){
	       	  mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityCode)[newValue];  
	         }else{
	       	  mCurrentDistrictName = "";
	       	  
	         }
	         if(mCurrentZipCode!=null){
	       	  mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);  
	         }else{
	       	  mCurrentZipCode = "";
	         }
	     }   
	}
	
	/**
	 * Reads the city wheel position against the current province's code and name arrays. It then
	 * fills the district wheel and resets it to its first entry, which becomes
	 * mCurrentDistrictName. Example: city position 1 in a province with city codes [c0, c1] picks
	 * c1 and its district names; if c1 has no entry, a single blank district is shown.
	 */
	private void updateAreas() {    
        int pCurrent = mViewCity.getCurrentItem();    
        if(mCitisCodesMap!=null && mCitisCodesMap.get(mCurrentProviceCode).length>0){
       	 mCurrentCityCode = mCitisCodesMap.get(mCurrentProviceCode)[pCurrent];
        }else{
       	 mCurrentCityName = "";    
            mCurrentCityCode = "";   
        }
        
        if(mCitisDatasMap!=null && mCitisDatasMap.get(mCurrentProviceCode).length>0){
       	 String[] cities = mCitisDatasMap.get(mCurrentProviceCode);     
            if(cities!=null){
           	 mCurrentCityName = cities[pCurrent];
            }
        }
        String[] areas = null;  
        
        if(mDistrictDatasMap!=null && !"".equals(mCurrentCityCode)){
       	 areas = mDistrictDatasMap.get(mCurrentCityCode);  
        }
        
        if (areas == null) {    
            areas = new String[] { "" };  
            mCurrentDistrictName = "";
        }    
        mCurrentDistrictName = areas[0];
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), areas));    
        mViewDistrict.setCurrentItem(0);    
    }    
    
    /**
     * Reads the province wheel position into the current province code and name, resets the city
     * wheel to position 0, and then refreshes the districts, so all three wheels stay on one
     * consistent path. A province missing from mCitisDatasMap shows one blank city.
     */
    private void updateCities() {    
        int pCurrent = mViewProvince.getCurrentItem();    
        mCurrentProviceCode = mProvinceCodes[pCurrent];   
        mCurrentProviceName =  mProvinceDatas[pCurrent];  
        String[] cities = mCitisDatasMap.get(mCurrentProviceCode);    
        if (cities == null) {    
            cities = new String[] { "" };    
        }    
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), cities));    
        mViewCity.setCurrentItem(0);    
        updateAreas();    
    }  
    
    /**
     * listItem的点击事件
     */
    private RecruitListClickListener mRecruitListClickListener = new RecruitListClickListener() {
		// Turns a tapped list item into a filter value. valueRemark is shown on the text view. The
		// stored value comes from key when present, as in loadDictInforData items, and from
		// dictValue otherwise, as in loaddictCodeData items. The dialog is closed in every case.
		@Override
		public void onRecruitListItemClick(Map<String, Object> map) {
			String dictCode2 ="";
			String incVal = "";
			String remark = "";
			String ext1 ="";
			String ext2 ="";
			String ext3 ="";
			Number id = 0;
			if(map.get("dictCode")==null){
				dictCode2 = "";
			}else {
				dictCode2 = ""+map.get("dictCode");
			}
			
			if(map.get("valueRemark")==null){
				incVal = "";
			}else {
				incVal = ""+map.get("valueRemark");
			}
		
			if(map.get("key")!=null){
				if(map.get("key")==null){
					remark = "";
				}else {
					remark = ""+map.get("key");
				}
			}else{
				if(map.get("dictValue")==null){
					remark = "";
				}else {
					remark = ""+map.get("dictValue");
				}
			}
			
			if(map.get("extend1")!=null){
				ext1 = ""+map.get("extend1");
			}
			
			if(map.get("extend2")!=null){
				ext2 = ""+map.get("extend2");
			}
			
			if(map.get("extend3")!=null){
				ext3 = ""+map.get("extend3");
			}
			
			id = (Number) (map.get("id")==null ? 0 : map.get("id"));
			if(id != null){
				id.intValue();
			}

			// Without a target text view, nothing is stored.
			if(dialogTextView!=null){
				dialogTextView.setText(incVal);
				if(mBundle==null){
					mBundle = new Bundle();
				}
				// Example: picking category K2 after K1 clears hymc and resets the industry-name
				// label, then stores K2 both in the bundle and in the hylb field.
				if("BUSTYPE".equals(dictCode2)){
					// A new category drops the industry name picked for the old one.
					if(!remark.equals(hylb)){
						mBundle.remove("hymc");
						((TextView) dialogTextView.getRootView().findViewById(R.id.tv_jobqz_search_lbmcinfo)).setText("请选择");
					}
					mBundle.putString("hylb", remark);
					hylb = remark;
					
				}
				if("BUSNAME".equals(dictCode2)){
					mBundle.putString("hymc", remark);
					
				}
				if("SPEC".equals(dictCode2)){
					mBundle.putString("zy", remark);
					
				}
				if("CHAGE".equals(dictCode2)){
					// Education stores the shown text valueRemark rather than the key or
					// dictValue.
					mBundle.putString("xl", incVal);
					
				}
				if("SALARY".equals(dictCode2)){
					mBundle.putString("xc",remark);
					
				}
				
			}
			if(mAlertDialog!=null){
				mAlertDialog.dismiss();
			}
			
		}
	}; 
}
