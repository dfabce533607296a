/*
 * Shows one paged, pull-to-refresh list of articles for a single tag. onCreateView resolves the
 * tag, initView wires the XListView and its adapter, and processLogic loads page 1. loadData(0)
 * replaces the list and loadData(1) appends to it. pageNo is shared between the two: it is raised
 * before a load-more request, lowered again if that request fails, and overwritten by the server's
 * "pageNo" whenever one is returned. A failed or empty result shows load_layout with a message,
 * and tapping its image reloads page 1.
 */
package com.galravio.gzjobs.business.ui.home.article;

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
import com.galravio.gzjobs.business.ui.home.adapter.ArticleListAdapter;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleFgt extends FragmentBase implements XListView.IXListViewListener {
	private String tag;	
	private View load_layout;
	List<Map<String,Object>> listMap=new ArrayList<Map<String,Object>>();
	private TextView txt_neterr;
	private Bundle mBundle;
	private XListView lv_home_recuit_list;
	private ArticleListAdapter mJobNewsAdapter;
	/**
	 * The page number sent with the next request.
	 */
	private Integer pageNo=1;
	private View view;
	private ImageView mNull_or_failedimg;
	private Handler mHandler=new Handler();
	private boolean flag;
	public ArticleFgt() {}
	/**
	 * tag is set here. The no-arg constructor leaves it null, and onCreateView then reads the
	 * "tag" argument; loadData sends this field.
	 */
	public ArticleFgt(String tag) {
		this.tag=tag;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container,
				false);
		mBundle = getArguments();
		// A tag given to the constructor wins over the "tag" argument.
		if (tag == null && mBundle != null) {
			tag = mBundle.getString("tag");
		}
		initView();
		processLogic();
		return view;
	}
	/**
     * 下拉刷新
     */
	@Override
	public void onRefresh() {
		pageNo = 1;
		loadData(0);	
	}
	
	/**
     * 上拉加载更多
     */
	@Override
	public void onLoadMore() {
		// Incremented before the request so that it asks for the next page. For example, with page
		// 2 shown, this requests page 3, and a failure sets it back to 2.
		pageNo++;
		loadData(1);
		
	}
	@Override
	protected void initView() {
		lv_home_recuit_list=(XListView) view.findViewById(R.id.lv_home_recuit_list);
		mNull_or_failedimg=(ImageView) view.findViewById(R.id.null_or_failedimg);
		load_layout=view.findViewById(R.id.load_layout);
		txt_neterr=(TextView) view.findViewById(R.id.txt_neterr);
		
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageNo = 1;
				loadData(0);
			}
		});
		
		lv_home_recuit_list.setXListViewListener(this);
		// Loading more stays off until a non-empty response enables it in onSuccess.
		lv_home_recuit_list.setPullLoadEnable(false);
		lv_home_recuit_list.setPullRefreshEnable(true);
		mJobNewsAdapter=new ArticleListAdapter(getActivity(),mArticleClickListener);
		// Refreshes reassign listMap to a new list, so onSuccess passes it to the adapter again.
		mJobNewsAdapter.setData(listMap);
		lv_home_recuit_list.setAdapter(mJobNewsAdapter);
	}
	private ArticleListAdapter.ArticleClickListener mArticleClickListener=new  ArticleListAdapter.ArticleClickListener() {
		
		@Override
		public void onArticleClick(int position, View imageView, String url) {
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			// Opens ArticleWebActivity with the clicked article's "url".
			Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
		}
	};
	@Override
	protected void processLogic() {
		pageNo = 1;
		loadData(0);
	}
	/**
	 * arg 0 replaces the list with the returned page, and arg 1 appends to it. Only arg 1 rolls
	 * back pageNo on failure.
	 */
	public void loadData(final int arg){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", pageNo);
		map.put("itemtag", tag);
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
		BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(),new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				if (arg == 1) {
					pageNo--;
				}
				MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
				txt_neterr.setText("请求出错,点击刷新！");
				lv_home_recuit_list.setVisibility(View.GONE);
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
				// 定义SimpleDateFormat类
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
				// 获取当前系统时间
				String time = format.format(new Date());
				lv_home_recuit_list.setRefreshTime(time);
				flag=flag?false:flag;
				/** 停止下拉刷新 **/
				stopRefresh();
				/** 停止上拉加载 **/
				stopLoadMore();
				LoadingDialog.dismiss();
				
			}
			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				if (data != null && data.size() > 0) {
					flag=true;
					lv_home_recuit_list.setVisibility(View.VISIBLE);
					load_layout.setVisibility(View.GONE);
					lv_home_recuit_list.setPullLoadEnable(true);
					lv_home_recuit_list.setPullRefreshEnable(true);
					Map<String,Object> map=data.get(0);
					List<Map<String,Object>> listMapTemp=(List<Map<String, Object>>) map.get("list");
					// When the server returns "pageNo", it replaces the local counter.
					Number number=(Number) map.get("pageNo");
					if(number!=null){
						pageNo=number.intValue();
					}
					if(listMapTemp!=null){
						//加载刷新
						if(arg==0){
							// A refresh shows the returned page; the toast says when the list is
							// non-empty and nothing in the page is new. An empty page leads to
							// the "暂无数据" state.
							if(listMap.size()>0&&listMap.containsAll(listMapTemp)){
								Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
							}
							listMap=listMapTemp;
							//上拉添加数据
						}else if(arg==1&&listMapTemp.size()>0){
							// Load-more appends a non-empty page. An empty page only shows the
							// toast and leaves the list as it was.
							listMap.addAll(listMapTemp);
						}else if(arg==1&&listMapTemp.size()<=0){
							Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();						
						}
					} 
					// Checked after the merge, so both an empty refresh and an empty first load
					// show "暂无数据".
					if(listMap==null||listMap.size()<=0){
						txt_neterr.setText("暂无数据");
						lv_home_recuit_list.setVisibility(View.GONE);
						load_layout.setVisibility(View.VISIBLE);
					}
					mJobNewsAdapter.setData(listMap);
				} else {	
					flag=false;
					MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
					txt_neterr.setText("暂无数据");
					lv_home_recuit_list.setVisibility(View.GONE);
					load_layout.setVisibility(View.VISIBLE);
				}
				LoadingDialog.dismiss();
			}
		});
	}
	/**
     * 停止下拉刷新的操作
     */
	private void stopRefresh() {
		// The list is stopped 300 ms later on mHandler's thread, not inside the callback.
		mHandler.postDelayed(new Runnable()   
        {   
            @Override   
            public void run()   
            {   
            	lv_home_recuit_list.stopRefresh();   
                //每次停止后设置此变量，可以在每次更新数据时给用户提示是否有新数据  
                if(mJobNewsAdapter.getCount() >= 0){
                	lv_home_recuit_list.setPullLoadOver(false);     
                }else{
                	lv_home_recuit_list.setPullLoadOver(true); 
                }
            }   
        }, 300);
		
	}

	/**
     * 停止上拉加载的操作
     */
	private void stopLoadMore() {
		// Delayed by the same 300 ms as stopRefresh.
		mHandler.postDelayed(new Runnable()   
        {   
            @Override   
            public void run()   
            {   
            	lv_home_recuit_list.stopLoadMore();   
                //每次停止后设置此变量，可以在每次更新数据时给用户提示是否有新数据  
                if(mJobNewsAdapter.getCount() >= 0)               
                	lv_home_recuit_list.setPullLoadOver(false);              
            }   
        }, 300);
		
	}
	
}
