/*
 * Shows a paged list of companies in a pull-to-refresh XListView inside a fragment. onCreateView
 * inflates the layout, binds the views in initView and only then starts page 1 through
 * processLogic, so the views exist before any response callback writes to them. Pull-down, pull-up
 * and a tap on the placeholder image set pageNo and call loadData. loadData asks for five rows and
 * either replaces listMap or appends to it before passing it to the adapter. The handler switches
 * between the list and load_layout, shows a loading dialog per request and, when done, stamps the
 * refresh time and closes the pull headers after a delay.
 */
package com.galravio.gzjobs.business.ui.home.sy;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.sy.adapter.HomeSyYxqyAdapter;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 首页-->优秀企业列表结果
 */
public class HomeSyYxqyFgt extends FragmentBase implements XListView.IXListViewListener{
	
	private View view;
	private ImageView mNull_or_failedimg;
	
	private View load_layout;
	private TextView txt_neterr;
	
	/**
	 * Replaced by the server's list on refresh, so the adapter is given the current reference
	 * again after each update.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private HomeSyYxqyAdapter mHomeSyYxqyAdapter;
	private XListView lv_home_sy_yxqy_list;
	/**当前页码 */
	private Integer pageNo = 1;
	private boolean flag;//辨别加载数据是否成功
	
	private Handler mHandler = new Handler();
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fgt_home_sy_yxqy, container, false);
		initView();
		processLogic();
		return view;
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request: from page 1, a pull-up requests page 2. A reply carrying
		// "pageNo" then overwrites it with the server's value.
		pageNo++;
		loadData(1);
	}

	@Override
	protected void initView() {
		lv_home_sy_yxqy_list = (XListView) view.findViewById(R.id.lv_home_sy_yxqy_list);
		
		mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
		load_layout = view.findViewById(R.id.load_layout);
		txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
		
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The placeholder image retries as a refresh, starting again from the first page.
				pageNo = 1;
				loadData(0);
			}
		});

		lv_home_sy_yxqy_list.setXListViewListener(this);
		// Pull-up is only switched on by a non-empty response in onSuccess.
		lv_home_sy_yxqy_list.setPullLoadEnable(false);// 上拉加载
		lv_home_sy_yxqy_list.setPullRefreshEnable(true);// 下拉刷新
		mHomeSyYxqyAdapter = new HomeSyYxqyAdapter(getActivity());
		mHomeSyYxqyAdapter.setData(listMap);
		lv_home_sy_yxqy_list.setAdapter(mHomeSyYxqyAdapter);
	}

	@Override
	protected void processLogic() {
		// Reset here so the first load always asks for page 1.
		pageNo = 1;
		loadData(0);
	}
	
	/**获取优秀企业列表
	 * @param arg 加载数据的类型 0/刷新，1/加载
	 */
	public void loadData(final int arg){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", pageNo);
		// The page size is five rows, and "page" is the 1-based pageNo.
		param.put("maxResult", 5);
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
		BeanFactory.getHomeModel().YOUXIUQIYE(param, getActivity(),
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
						txt_neterr.setText("请求出错,点击刷新！");
						lv_home_sy_yxqy_list.setVisibility(View.GONE);
						load_layout.setVisibility(View.VISIBLE);
					}
					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
					}
					@Override
					public void onFinish() {
						super.onFinish();
						// The refresh-time label uses the device clock at the moment the request
						// finishes.
						SimpleDateFormat date = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
						String riqi = date.format(new Date());
						lv_home_sy_yxqy_list.setRefreshTime(riqi);
						
						flag = flag ? false : flag;
						// Both the header and the footer are closed after each load, whichever of
						// the two was pulled.
						stopRefresh();
						stopLoadMore();
						LoadingDialog.dismiss();
					}
					@Override
					@SuppressWarnings("unchecked")
					public void onSuccess(List<Map<String, Object>> result) {
						super.onSuccess(result);
						if(result!=null && result.size()>0){
							flag = true;
							lv_home_sy_yxqy_list.setVisibility(View.VISIBLE);
							load_layout.setVisibility(View.GONE);
							lv_home_sy_yxqy_list.setPullLoadEnable(true);
							lv_home_sy_yxqy_list.setPullRefreshEnable(true);
							// Only the first element of the result is used. Its "data" entry is
							// the row list, and its optional "pageNo" entry replaces the local
							// page counter.
							Map<String, Object> map=result.get(0);
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");
							Number cp=(Number) map.get("pageNo");
			
							if(cp!=null) pageNo=cp.intValue();
						
							if(arg==0){
								// The page replaces the whole list; if every returned row was
								// already listed (an empty page too, as containsAll of an empty
								// list is true), a toast says so.
								if(listMap.containsAll(listMapTemp)){
									Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
								}
								listMap = listMapTemp;
							}else if (arg == 1) {
								// A load-more that returns no rows keeps the current list and only
								// shows a toast.
								if(listMapTemp.size()>0){
									listMap.addAll(listMapTemp);
								}else if(listMapTemp.size()<=0){
									Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
								}
							}
							mHomeSyYxqyAdapter.setData(listMap);
						}else {
							flag = false;
							MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
							txt_neterr.setText("暂无数据");
							lv_home_sy_yxqy_list.setVisibility(View.GONE);
							load_layout.setVisibility(View.VISIBLE);
						}
						LoadingDialog.dismiss();
					}
				});
	}
	
	/**
	 * Posted with a 300 ms delay through mHandler rather than closing the header immediately
	 * inside the callback.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv_home_sy_yxqy_list.stopRefresh();
				if (mHomeSyYxqyAdapter.getCount() >= 0) {
					lv_home_sy_yxqy_list.setPullLoadOver(false);
				} else {
					lv_home_sy_yxqy_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv_home_sy_yxqy_list.stopLoadMore();
				if (mHomeSyYxqyAdapter.getCount() >= 0) {
					lv_home_sy_yxqy_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}
}
