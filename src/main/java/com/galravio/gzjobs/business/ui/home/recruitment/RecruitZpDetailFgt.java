/*
 * Shows one job fair's details and its list of job entries, both fetched by the "id" argument
 * through BeanFactory.getHomeModel().zpRecruitItemTask. onCreateView binds the views in initView
 * and then calls processLogic, which reads the id and runs loadQyDetailData to fill jonInfoMap and
 * listMap from the first element of the response. Network callbacks pass UI work to mHandler:
 * message 1 binds listMap to the adapter, and message 2 copies jonInfoMap fields into the header
 * views. Pull-to-refresh gestures and taps on the error image go through loadData, which shares
 * pageNo, listMap and the sucessful flag with its callbacks.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.view.HomelistView;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitZpDetailFgt extends FragmentBase implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{


	private TextView txtError;  
	private ImageView mNull_or_failedimg;
	private View mLoadLayout;
	private View view;
	private HomelistView mLv_home_zp_list;
	private RecruitMentAdapter mRecruitMentAdapter;
	/**
	 * Set by loadData's onSuccess, then read and reset in its onFinish to decide whether a
	 * load-more request gives its page back.
	 */
	private boolean sucessful;
	/**
	 * Rows shown in the list. The loaders replace it or append to it, and it becomes null if a
	 * response has no "jobs" entry, so readers check for null before binding.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private TextView tv_company_name,tv_zpsj,tv_zpdd,tv_zpfs,tv_lxr,tv_lxdh,tv_dwjj,tv_sq;
	private ImageView iv_company_img;
	/**
	 * The "jobsinfor" object of the last detail response; only message 2 reads it.
	 */
	private Map<String, Object> jonInfoMap = null;
	private PullToRefreshView mPullToRefreshView;
	private Integer pageNo = 1;
	private int id;
	private LinearLayout ll_isdisable;
	/**
	 * True while the ll_isdisable section is collapsed; the tv_sq click listener toggles it.
	 */
	private boolean isdisable=false;
	/**
	 * Runs the two UI messages and the delayed stop runnables posted by stopRefresh and
	 * stopLoadMore.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			// Pushes the current listMap into the adapter and attaches the adapter to the list
			// again.
			case 1:
				mRecruitMentAdapter.setData(listMap);
				mLv_home_zp_list.setAdapter(mRecruitMentAdapter);
				break;			
			// Each field shows "" when it is missing, or else its string form, so a numeric value
			// appears as its toString text.
			case 2:
				String content="";
				if(jonInfoMap.get("unitname")==null){
					content="";
				}else{
					content = "" + jonInfoMap.get("unitname");
				} 
				tv_company_name.setText(content);
				if(jonInfoMap.get("jobstime")==null){
					content="";
				}else{
					content = "" + jonInfoMap.get("jobstime");
				} 
				tv_zpsj.setText(content);
				if(jonInfoMap.get("jobsaddress")==null){
					content="";
				}else{
					content = "" + jonInfoMap.get("jobsaddress");
				} 
				tv_zpdd.setText(content);
				if(jonInfoMap.get("jobsway")==null){
					content="";
				}else{
					content = "" + jonInfoMap.get("jobsway");
				} 
				tv_zpfs.setText(content);
				if(jonInfoMap.get("linksman")==null){
					content="";
				}else{
					content = "" + jonInfoMap.get("linksman");
				} 
				tv_lxr.setText(content);
				if(jonInfoMap.get("linkstel")==null){
					content="";
				}else{
					content = "" + jonInfoMap.get("linkstel");
				} 
				tv_lxdh.setText(content);
				if(jonInfoMap.get("pic")==null){
					content="";
				}else{
					content = "" + jonInfoMap.get("pic");
				} 
				// content is always a string by this point. An empty pic hides the image;
				// otherwise the file name is appended to the fixed upload URL and loaded, with
				// R.drawable.a2 passed along.
				if(content==null||"".equals(content)){
					iv_company_img.setVisibility(View.GONE);
				}else{
					iv_company_img.setVisibility(View.VISIBLE);
					DisplayImageUtils.displayNetImage("http://images.example/jobs/uploadfile/"+content, iv_company_img, R.drawable.a2);
				}
				if(jonInfoMap.get("unitremark")==null){
					content="";
				}else{
					content = "" + jonInfoMap.get("unitremark");
				} 
				// Seven leading spaces indent the first line of the company description.
				content="       "+content;
				tv_dwjj.setText(content);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Gives the image a height of a quarter of the screen height with wrap_content width; a 1920
	 * px tall screen gives 480 px. The parent must be a LinearLayout, because the layout params
	 * are cast to that type.
	 */
	public void initImage(ImageView mIcon) {
		HomeUtils.getScreenWidth(getActivity());
		int screenHeight=HomeUtils.getScreenHeight(getActivity());
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIcon
				.getLayoutParams();
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = screenHeight/4;
		mIcon.setLayoutParams(lp);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fgt_home_recruit_zpdetail_fgtmain, container, false);
		// initView must run first, because the load started from processLogic writes into the
		// views it binds.
		initView();
		processLogic();
		return view;
	}

	@Override
	protected void initView()
	{
		txtError = (TextView)view.findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView)view.findViewById(R.id.null_or_failedimg);		
		mLoadLayout = view.findViewById(R.id.load_layout);
		mLv_home_zp_list = (HomelistView) view.findViewById(R.id.lv_zp_home_list);
		
		mNull_or_failedimg.setOnClickListener(this);
		
		tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
		tv_zpsj = (TextView) view.findViewById(R.id.tv_zpsj);
		tv_zpdd = (TextView) view.findViewById(R.id.tv_zpdd);
		tv_zpfs = (TextView) view.findViewById(R.id.tv_zpfs);
		tv_lxr = (TextView) view.findViewById(R.id.tv_lxr);
		tv_lxdh = (TextView) view.findViewById(R.id.tv_lxdh);
		iv_company_img = (ImageView) view.findViewById(R.id.iv_company_img);
		initImage(iv_company_img);
		tv_dwjj = (TextView) view.findViewById(R.id.tv_dwjj);
		ll_isdisable = (LinearLayout) view.findViewById(R.id.ll_isdisable);
		tv_sq = (TextView) view.findViewById(R.id.tv_sq);
		// The first tap collapses the section and changes the label to "展开"; the next tap expands
		// it again and restores "收起".
		tv_sq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isdisable=!isdisable;
				if(isdisable){
					ll_isdisable.setVisibility(View.GONE);
					tv_sq.setText("展开");
				}else{
					tv_sq.setText("收起");
					ll_isdisable.setVisibility(View.VISIBLE);
				}
			}
		});
		mRecruitMentAdapter = new RecruitMentAdapter(getActivity());
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The header starts out showing the current time as its last-updated text.
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mPullToRefreshView.setLastUpdated(sf.format(date));		
	}

	@Override
	protected void processLogic()
	{
		// Bundle.getInt returns 0 when the "id" key is absent.
		id = getArguments().getInt("id");
		loadQyDetailData();
		
	}

	
	/**
	 * Always asks for page 1 and never touches pageNo or sucessful, so the paging state used by
	 * loadData stays as it was.
	 */
	public void loadQyDetailData(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", 1);
		map.put("id", id);
		TypeToken<List<Map<String,Object>>> typeToken=new TypeToken<List<Map<String,Object>>>(){};
		BeanFactory.getHomeModel().zpRecruitItemTask(map, getActivity(),new GsonHttpResponseHandler<List<Map<String,Object>>>(typeToken){

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
				LoadingDialog.dismiss();
			}


			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
			}


			@Override
			public void onFinish() {
				super.onFinish();
			}


			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				// Only the first element of the response is used; an empty or null response leaves
				// both the header and the list unchanged.
				if(data != null && data.size()>0){
					Map<String, Object> maptemp = data.get(0);
					if (maptemp != null) {
						jonInfoMap = (Map<String, Object>) maptemp.get("jobsinfor");
						List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) maptemp.get("jobs");
						// containsAll compares the maps by equals. If the shown rows already
						// include every returned row, the list is kept and a "no new data" toast
						// appears; otherwise the returned list replaces it.
						if (listMap.size()>0&&listMap.containsAll(listMapTemp)) {
							Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
						} else {
							listMap = listMapTemp;
						}
						// Each message is posted only when its data is present, so the handler
						// never binds a null list or reads a null info map.
						if (listMap != null&& listMap.size() > 0) {
							mHandler.sendEmptyMessage(1);
						}
						if(jonInfoMap!=null){
							mHandler.sendEmptyMessage(2);
						}
					}
				}
				// The loading dialog is closed here and in onFailure, because this onFinish does
				// nothing extra.
				LoadingDialog.dismiss();
			}
			
		});
	}
	/**
	 * loadType 1 appends the returned page to listMap, loadType 2 replaces listMap with it. Any other
	 * value leaves listMap as it is and only rebinds it.
	 */
	public void loadData(final int loadType)
	{
		
		Map<String, Object> map = new HashMap<String, Object>();
		// Sends the current pageNo. onFooterRefresh raises it before this call, onHeaderRefresh resets it to 1.
		map.put("page", pageNo);
		map.put("id", id);
		TypeToken<List<Map<String,Object>>> typeToken=new TypeToken<List<Map<String,Object>>>(){};
		BeanFactory.getHomeModel().zpRecruitItemTask(map, getActivity(),new GsonHttpResponseHandler<List<Map<String,Object>>>(typeToken){

			@Override
			public void onFailure(Throwable error) {
				// Swaps the list for the error layout, whose image can be tapped to retry through
				// onClick.
				super.onFailure(error);
				MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
				txtError.setText("暂无数据");
				mLv_home_zp_list.setVisibility(View.GONE);
				mLoadLayout.setVisibility(View.VISIBLE);
			}


			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
			}


			@Override
			public void onFinish() {
				super.onFinish();
				// The footer spinner is always stopped; a load-more that brought nothing back gives
				// its page back. The flag is cleared so the next call starts unset. The header spinner is always stopped.
				stopLoadMore();
				if(!sucessful && loadType==1){
					pageNo = pageNo -1;
				}
				sucessful = false;
				stopRefresh();
				LoadingDialog.dismiss();
			}


			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				LoadingDialog.dismiss();
				super.onSuccess(data);
				// A non-empty response shows the list and hides the error layout before the rows
				// are merged in.
				if(data != null && data.size()>0){
					sucessful = true;
					mLv_home_zp_list.setVisibility(View.VISIBLE);
					mLoadLayout.setVisibility(View.GONE);
					List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) data.get(0).get("jobs");
					// Example: a footer pull raises pageNo from 2 to 3. If page 3 comes back
					// empty, a toast appears and pageNo returns to 2. Because sucessful is set to
					// true below, the check in onFinish does not take a second page off.
					if(loadType==1 && listMapTemp.size() >0){
						listMap.addAll(listMapTemp);
					} 
					else if(loadType==1 && listMapTemp.size() <=0){						
						Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
						pageNo = pageNo -1;
					}
					else if(loadType==2){
						listMap = listMapTemp;
						mHandler.sendEmptyMessage(1);
					}
					if(listMap ==null || listMap.size()<=0){
						sucessful = false;
					}
					mRecruitMentAdapter.setData(listMap);
					sucessful = true;					
				}
				else{	
					sucessful = false;
					MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
					txtError.setText("暂无数据");
					mLv_home_zp_list.setVisibility(View.GONE);
					mLoadLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	
	}
	/**
	 * After 300 ms, completes the header refresh with the current time as its last-updated text,
	 * then calls the no-argument completion.
	 */
	private void stopRefresh(){
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Date date = Calendar.getInstance().getTime();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 300);			
	}
	private void stopLoadMore(){
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 300);
	}
	/**
	 * Moves to the next page and appends it; onFinish undoes the increment if nothing is added.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageNo = pageNo +1;
		loadData(1);
	}
	/**
	 * Starts again from page 1 and replaces the rows.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageNo = 1;
		loadData(2);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.null_or_failedimg:
			// loadType 0 asks for the current pageNo and, on success, only rebinds the existing
			// listMap without merging the returned rows.
			loadData(0);
			break;
		}
	}

	
}
