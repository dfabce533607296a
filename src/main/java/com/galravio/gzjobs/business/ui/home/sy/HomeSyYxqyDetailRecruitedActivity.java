/*
 * Shows one company's paged job list in a pull-to-refresh XListView, using the "pid" and "orgcode"
 * extras from the starting Intent. Startup, pull-down, pull-up and a tap on the placeholder image
 * all set pageNo and then call loadData. loadData requests a page of ten rows and, on success,
 * either replaces listMap (refresh) or appends to it (load more), then hands it to the adapter.
 * The fields pageNo and listMap carry the paging state from one call to the next. The response
 * handler switches between the list and the load_layout placeholder, shows a loading dialog when a
 * request starts and, when it finishes, stamps the refresh time and schedules the pull headers to
 * close.
 */
package com.galravio.gzjobs.business.ui.home.sy;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.sy.adapter.HomeSyYxqyDetailRecruitedAdapter;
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
 * 招聘岗位
 */
public class HomeSyYxqyDetailRecruitedActivity extends ActivityBase implements
		XListView.IXListViewListener {

	private ImageView mNull_or_failedimg;
	
	private View load_layout;
	private TextView txt_neterr;
	private String orgcode ;

	
	/**
	 * Rows shown by the adapter. A refresh swaps in the server's own list object, so the reference
	 * changes and setData must be called again after every update.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private HomeSyYxqyDetailRecruitedAdapter mHomeSyYxqyDetailRecruitedAdapter;
	private XListView home_sy_yxqydetail_recruited;
	/**当前页码 */
	private Integer pageNo = 1;
	private boolean flag;//辨别加载数据是否成功
	private Handler mHandler = new Handler();
	private String pid;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_home_sy_yxqydetail_recruited);
		
		Intent it=getIntent();
		// pid is sent with every request, while orgcode is only passed to the adapter.
		pid=it.getStringExtra("pid");
		orgcode=it.getStringExtra("orgcode");
		// Views are bound before the first load (ActivityBase's processLogic) because the
		// response callbacks write to them.
		initViews();
	}

	private void initViews() {		
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("招聘岗位");
		
		home_sy_yxqydetail_recruited = (XListView) this.findViewById(R.id.home_sy_yxqydetail_recruited);
		
		mNull_or_failedimg = (ImageView) this.findViewById(R.id.null_or_failedimg);
		load_layout = this.findViewById(R.id.load_layout);
		txt_neterr = (TextView) this.findViewById(R.id.txt_neterr);
		
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the error or empty placeholder retries as a refresh from the first
				// page.
				pageNo = 1;
				loadData(0);
			}
		});

		home_sy_yxqydetail_recruited.setXListViewListener(this);
		// Pull-up stays off until the first non-empty response turns it on, so page 2 cannot be
		// requested before page 1 is shown.
		home_sy_yxqydetail_recruited.setPullLoadEnable(false);// 上拉加载
		home_sy_yxqydetail_recruited.setPullRefreshEnable(true);// 下拉刷新
		mHomeSyYxqyDetailRecruitedAdapter = new HomeSyYxqyDetailRecruitedAdapter(this,orgcode);
		mHomeSyYxqyDetailRecruitedAdapter.setData(listMap);
		home_sy_yxqydetail_recruited.setAdapter(mHomeSyYxqyDetailRecruitedAdapter);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request: with page 2 shown, a pull-up asks for page 3. A reply that
		// carries "pageNo" then overwrites it with the server's value.
		pageNo++;
		loadData(1);
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void processLogic() {
		loadData(0);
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
	
	/**获取优秀企业的招聘岗位信息
	 * @param arg 加载数据的类型 0/刷新，1/加载
	 */
	public void loadData(final int arg){
		// The page size is fixed at 10 rows, and "page" is the 1-based pageNo.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", pageNo);
		param.put("maxResult", 10);
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
		BeanFactory.getHomeModel().YOUXIUQIYEDETAILRECRUITED(pid,param, getApplicationContext(),
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(HomeSyYxqyDetailRecruitedActivity.this, error.getMessage(), Toast.LENGTH_LONG);
						txt_neterr.setText("请求出错,点击刷新！");
						home_sy_yxqydetail_recruited.setVisibility(View.GONE);
						load_layout.setVisibility(View.VISIBLE);
					}
					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(HomeSyYxqyDetailRecruitedActivity.this, "加载数据中,请稍后...");
					}
					@Override
					public void onFinish() {
						super.onFinish();
						// The refresh-time label is taken from the device clock when the request
						// finishes.
						SimpleDateFormat date = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
						String riqi = date.format(new Date());
						home_sy_yxqydetail_recruited.setRefreshTime(riqi);
						
						flag = flag ? false : flag;
						// Both pull headers are closed whichever kind of load ran, each after a
						// 300 ms delay.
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
							home_sy_yxqydetail_recruited.setVisibility(View.VISIBLE);
							load_layout.setVisibility(View.GONE);
							home_sy_yxqydetail_recruited.setPullLoadEnable(true);
							home_sy_yxqydetail_recruited.setPullRefreshEnable(true);
							// Only the first element of the result is read. Its "data" entry is
							// the row list, and its "pageNo" entry, when present, becomes the
							// current page. For example, a load-more that asked for page 3 and
							// gets pageNo 3 back leaves the next pull-up asking for page 4.
							Map<String, Object> map=result.get(0);
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");
							Number cp=(Number) map.get("pageNo");
			
							if(cp!=null) pageNo=cp.intValue();
						
							if(arg==0){
								// A refresh replaces the list, not merged; when its rows are all
								// already shown (an empty page too, since containsAll of an empty
								// list is true) a toast says so.
								if(listMap.containsAll(listMapTemp)){
									Toast.makeText(HomeSyYxqyDetailRecruitedActivity.this, "无数据刷新", Toast.LENGTH_SHORT).show();
								}
								listMap = listMapTemp;
							}else if (arg == 1) {
								// An empty load-more page leaves the list unchanged and only shows
								// a toast. pageNo keeps its advanced value unless the server sent
								// one.
								if(listMapTemp.size()>0){
									listMap.addAll(listMapTemp);
								}else if(listMapTemp.size()<=0){
									Toast.makeText(HomeSyYxqyDetailRecruitedActivity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
								}
							}
							mHomeSyYxqyDetailRecruitedAdapter.setData(listMap);
						}else {
							flag = false;
							MyToast.showToast(HomeSyYxqyDetailRecruitedActivity.this, "获取数据失败", Toast.LENGTH_LONG);
							txt_neterr.setText("暂无数据");
							home_sy_yxqydetail_recruited.setVisibility(View.GONE);
							load_layout.setVisibility(View.VISIBLE);
						}
						LoadingDialog.dismiss();
					}
				});
	}
	
	/**
	 * The close is posted through mHandler, so it runs 300 ms later on the thread that created the
	 * handler, not inside the response callback.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				home_sy_yxqydetail_recruited.stopRefresh();
				if (mHomeSyYxqyDetailRecruitedAdapter.getCount() >= 0) {
					home_sy_yxqydetail_recruited.setPullLoadOver(false);
				} else {
					home_sy_yxqydetail_recruited.setPullLoadOver(true);
				}
			}
		}, 300);
	}
	/**
	 * Same 300 ms delayed close as stopRefresh, here for the footer used by load-more.
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				home_sy_yxqydetail_recruited.stopLoadMore();
				if (mHomeSyYxqyDetailRecruitedAdapter.getCount() >= 0) {
					home_sy_yxqydetail_recruited.setPullLoadOver(false);
				}
			}
		}, 300);
	}

}
