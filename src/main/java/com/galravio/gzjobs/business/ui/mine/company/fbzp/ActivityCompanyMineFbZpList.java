/*
 * Shows a company's posted job openings as a pull-to-refresh, paged list and deletes an opening
 * when a deletion event arrives. loadData fetches the page held in page, replaces the adapter rows
 * for page 1 or appends them otherwise, and advances page on success. Its onFinish uses page, the
 * sucessful flag and the page captured at request time to pick which list animation to stop.
 * stopRefresh and stopLoadMore compare the adapter count with total to tell the list whether more
 * pages remain. While registered with EventBus, onEventMainThread runs laodDataSc, which calls
 * onRefresh after a successful delete to reload from page 1.
 */
package com.galravio.gzjobs.business.ui.mine.company.fbzp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.mine.adapter.CompanyFbZpListAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyFbZpEntity;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.business.ui.mine.event.bus.ZpgwDelEvent;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 企业发布招聘
 */
@SuppressLint("SimpleDateFormat")
public class ActivityCompanyMineFbZpList extends ActivityBase implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * handler
	 */
	private Handler mHandler = new Handler();

	/**
	 * 控件
	 */
	private RelativeLayout mMine_common_tjjl; // 添加招聘岗位
	private XListView mLv_mine_common_list;
	private CompanyFbZpListAdapter mCompanyFbZpListAdapter;
	private CompanyFbZpEntity mCompanyFbZpEntity; // 招聘岗位实体
	private XsjbxxEntity mXsjbxxEntity;
	/**
	 * 刷新 更多
	 */
	private int page = 1;
	/**
	 * Refresh time text shown by the list; replaced with the current time each time a list request
	 * finishes.
	 */
	private String date = "刚刚";
	/**
	 * Set true by onSuccess only when rows arrived; onFinish reads it to choose the animation to
	 * stop and resets it afterwards.
	 */
	private boolean sucessful;
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;
	/**
	 * Row count reported with the first page; the stop methods mark the list fully loaded once the
	 * adapter holds at least this many rows.
	 */
	private int total;
	private int mpid; // 企业pid
	public String userName; // 企业用户名
	/**
	 * 加载布局
	 */
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_minecompanyfbzp_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		setTitle("发布招聘");
		mpid = getIntent().getExtras().getInt("pid");
		// Pairs with the unregister in onDestroy; between the two, onEventMainThread receives
		// deletion events.
		EventBus.getDefault().register(this);
		
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);//错误页面图片
		mMine_common_tjjl = (RelativeLayout) findViewById(R.id.rlmine_common_tjzp);
		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		mLv_mine_common_list.setOnItemClickListener(this);
		// Pull-up loading stays off until onSuccess receives a first page with rows.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mCompanyFbZpListAdapter = new CompanyFbZpListAdapter(this);
		mLv_mine_common_list.setAdapter(mCompanyFbZpListAdapter);
	}
	/**
	 * 获取数据刷新界面
	 */
	@Override
	protected void processLogic() {
		loadData();
	}
	/**
	 * 企业发布招聘岗位列表
	 */
	public void loadData(){
		TypeToken<List<ResultPageEntity<CompanyFbZpEntity>>> typeToken = new TypeToken<List<ResultPageEntity<CompanyFbZpEntity>>>(){};
		// Captured before the request so onFinish can still tell a first-page request apart when
		// page was not advanced or was rewritten by onFinish's sibling onFailure.
		final int requestedPage = page;
		BeanFactory.getMineModel().getCompanyZpGwListTypeTask(this, page, new GsonHttpResponseHandler<List<ResultPageEntity<CompanyFbZpEntity>>>(typeToken){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
				date = dateFormat.format(new Date());
				if (sucessful == true) {
					// After a successful first-page load, page has already moved from 1 to 2, so
					// page == 2 means this request was a refresh and any other value means a
					// load-more.
					if (page == 2) {
						stopRefresh();
						mLv_mine_common_list.setRefreshTime(date);
					} else {
						stopLoadMore();
						mLv_mine_common_list.setRefreshTime(date);
					}
					sucessful = false;
				} else {
					// On an empty or failed response page was not advanced, so the page captured
					// at request time decides between the two stop calls.
					if (requestedPage == 1) {
						stopRefresh();
						mLv_mine_common_list.setRefreshTime(date);
					} else {
						stopLoadMore();
						mLv_mine_common_list.setRefreshTime(date);
					}
				}
			}
			@Override
			public void onSuccess(List<ResultPageEntity<CompanyFbZpEntity>> entity) {
				LoadingDialog.dismiss();
				super.onSuccess(entity);
				// Rows are used only when the first result wrapper holds a non-empty data list;
				// anything else takes the no-data branch.
				if (entity != null&&!entity.isEmpty()&&!entity.get(0).getData().isEmpty()) {
					// The first page replaces the adapter contents, records total and turns on
					// pull-up loading now that one page exists.
					if (page == 1) {
						total = entity.get(0).getTotal();
						mCompanyFbZpListAdapter.setData(entity.get(0).getData());
						mLv_mine_common_list.setPullLoadEnable(true);
						mLv_mine_common_list.setPullLoadOver(false);
						mLv_mine_common_list.setVisibility(View.VISIBLE);
						mLoadLayout.setVisibility(View.GONE);
					} else {
						mCompanyFbZpListAdapter.addData(entity.get(0).getData());
					}
					// Advances only on a non-empty page, so the next load-more asks for the
					// following page: after pages 1 and 2 load, page is 3.
					page++;
					sucessful = true;
				} else {
					sucessful = false;
					MyToast.showToast(ActivityCompanyMineFbZpList.this,"暂无数据", Toast.LENGTH_LONG); 
					//错误页面显示
					if (page == 1) {
						// The error layout appears only when the first page is empty; an empty
						// later page keeps the rows already listed.
						txtError.setText("暂无数据");
						mLv_mine_common_list.setVisibility(View.GONE);
						mLoadLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				sucessful = false;
				MyToast.showToast(ActivityCompanyMineFbZpList.this,error.getMessage(), Toast.LENGTH_LONG); 
				if (page == 1) {
					if (mCompanyFbZpListAdapter.getCount() > 0) {
						// Recomputes page from the rows shown: with 45 rows, 45 % 30 is 15, so
						// page becomes 45 / 30 + 2 = 3; with 60 rows the remainder is 0, so page
						// becomes 60 / 30 + 1 = 3.
						page = mCompanyFbZpListAdapter.getCount() % 30 > 0 ? mCompanyFbZpListAdapter.getCount() / 30 + 2 : mCompanyFbZpListAdapter.getCount() / 30 + 1;
					}
				}
				//错误页面显示
				if (mCompanyFbZpListAdapter.getCount() == 0) {
					// The error layout, whose image reloads on click, replaces the list only when
					// no rows are shown.
					txtError.setText("请求出错,点击刷新！");
					mLv_mine_common_list.setVisibility(View.GONE);
					mLoadLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/**
	 * 监听事件
	 */
	@Override
	protected void setListener() {
		//返回
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//添加招聘岗位
		mMine_common_tjjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundlexxhs = new Bundle();
				bundlexxhs.putSerializable("data", mXsjbxxEntity);
				Utils.pushLeftIn(ActivityCompanyMineFbZpList.this,ActivityCompanyAddZpGw.class,null);
				
			}
		});
		//点击刷新
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with whatever value page currently holds.
				loadData();
			}
		});
	}
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Resetting page first makes the response replace the list instead of appending to it.
		page = 1;
		loadData();
	}
	/**
	 * 更多
	 */
	@Override
	public void onLoadMore() {
		// Requests the page that the last successful load advanced page to.
		loadData();
	}
	private void stopRefresh() {
		// After a 300 ms delay the header stops, and the load-over state is set true when the
		// adapter count has reached total and false otherwise.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mCompanyFbZpListAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}
	
	private void stopLoadMore() {
		// Unlike stopRefresh, this only ever sets the load-over state to true and never clears it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if (mCompanyFbZpListAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}
	/**
	 * listview 点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one to index the adapter, so position 1 maps to
		// item 0.
		CompanyFbZpEntity entity = mCompanyFbZpListAdapter.getItem(position - 1);
		Bundle bundle = new Bundle();
		// The chosen opening goes to the edit screen as a serializable extra under "entity".
		bundle.putSerializable("entity", entity);
		Utils.pushRightIn(this, ActivityMineCompanyFbZpListUpdata.class, bundle);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * EventBus calls this on the main thread because of the onEventMainThread name; the event id
	 * is used as the pid of the opening to delete.
	 */
	public void onEventMainThread(ZpgwDelEvent event){
		String pid = event.getZpgzDelEventId(); //获取标识符
		laodDataSc(pid); //加载招聘岗位删除
	}
	/**
	 * 招聘岗位删除
	 */
	private void laodDataSc(String pid){
		TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>(){};
		// Sends the stored USERNAME and PASSWORD joined by a colon.
		String mAuthorization = GetPreSetting.getConfig(ActivityCompanyMineFbZpList.this, "USERNAME") + ":" + GetPreSetting.getConfig(ActivityCompanyMineFbZpList.this, "PASSWORD");
		BeanFactory.getMineModel().getCompanyDelZpGwTypeTask(this, pid, mAuthorization, new GsonHttpResponseHandler<List<BaseEntity>>(typeToken){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onSuccess(List<BaseEntity> entity) {
				LoadingDialog.dismiss();
				super.onSuccess(entity);
				// Only the first element's result code is read: 4 means deleted and reloads from
				// page 1 through onRefresh; 1, 2 and 3 report permission, parameter and credential
				// errors; any other code or a null list reports a network error.
				if (entity != null && entity.get(0).getResult() == 4) {
					MyToast.showToast(ActivityCompanyMineFbZpList.this,"删除成功！", Toast.LENGTH_SHORT); 
					onRefresh();
				}else if (entity != null && entity.get(0).getResult() == 1) {
					MyToast.showToast(ActivityCompanyMineFbZpList.this,"无权限访问！", Toast.LENGTH_SHORT);
				}else if (entity != null && entity.get(0).getResult() == 2) {
					MyToast.showToast(ActivityCompanyMineFbZpList.this,"请求参数错误！", Toast.LENGTH_SHORT);
				}else if (entity != null && entity.get(0).getResult() == 3) {
					MyToast.showToast(ActivityCompanyMineFbZpList.this,"用户名或密码错误！", Toast.LENGTH_SHORT);
				}else{
					MyToast.showToast(ActivityCompanyMineFbZpList.this,"请求出错了,请检查网络！", Toast.LENGTH_SHORT);
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				MyToast.showToast(ActivityCompanyMineFbZpList.this, error.getMessage(), Toast.LENGTH_LONG);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the bus from delivering events to this activity once it is destroyed.
		EventBus.getDefault().unregister(this);
	}
	
}
