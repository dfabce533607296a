/*
 * Shows resume search results in pages for the criteria passed as the "entity" extra, with the
 * page field as the cursor shared between requests. Pull-to-refresh resets page to 1, and pull-up
 * loading reuses its current value. onSuccess advances page only when data arrives, and onFinish
 * reads page together with the sucessful flag to stop the matching list indicator. A
 * JobqzJlSearchEvent from the EventBus checks login and user sort, then sends a collect toggle
 * request; when that request succeeds, the list reloads from page 1.
 */
package com.galravio.gzjobs.business.ui.jobqz.search;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.adapter.JobqzNewResumeSearchAdapter;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzSearchEntity;
import com.galravio.gzjobs.business.ui.jobqz.evenbus.JobqzJlSearchEvent;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityJobqzResultSearch extends ActivityBase implements
		XListView.IXListViewListener {
	private XListView mLv_consoult_home_list;
	private JobqzNewResumeSearchAdapter mJobqzNewResumeSearchAdapter;
	private Handler mHandler = new Handler();
	private View mLoadLayout;
	private TextView txtError;
	/**
	 * Set by onSuccess or onFailure, then read and reset by onFinish to choose which indicator to
	 * stop.
	 */
	private boolean sucessful;
	/**
	 * Total item count from the first page response; once the adapter holds at least this many
	 * rows, load-more is marked as over.
	 */
	private int total;
	private JobqzSearchEntity mJobqzSearchEntity;
	private String date = "刚刚";
	/**
	 * Next page to request, starting at 1 and raised only after a non-empty response.
	 */
	private int page = 1;
	public String key;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_jobqz_search_result);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mTitle.setText("最新简历");
		mJobqzSearchEntity = (JobqzSearchEntity) getIntent()
				.getSerializableExtra("entity");
		// Registration lets onEventMainThread receive events and is paired with unregister in
		// onDestroy, so the bus stops holding this activity once it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void findViewById() {
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mLoadLayout = findViewById(R.id.load_layout);
		mLv_consoult_home_list = (XListView) findViewById(R.id.lv_consoult_home_list);
		mLv_consoult_home_list.setXListViewListener(this);
		// Load-more stays off until a first page with data arrives and onSuccess turns it on.
		mLv_consoult_home_list.setPullLoadEnable(false);
		mLv_consoult_home_list.setPullRefreshEnable(true);
		mJobqzNewResumeSearchAdapter = new JobqzNewResumeSearchAdapter(this);
		mLv_consoult_home_list.setAdapter(mJobqzNewResumeSearchAdapter);
	}

	@Override
	protected void processLogic() {
		// 加载数据
		loadData();
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// Captured before the request because onSuccess changes page; the failure branch of
		// onFinish uses it to tell whether a refresh or a load-more was running.
		final boolean refreshing = page == 1;
		TypeToken<List<ResultPageEntity<JobqzEntity>>> typeToken = new TypeToken<List<ResultPageEntity<JobqzEntity>>>() {
		};
		// The stored user name alone is sent as the authorization value for this search.
		String mAuthorization = GetPreSetting.getConfig(this,
				CommonUtil.nullToString("USERNAME"));
		BeanFactory
				.getJobqzModel()
				.getJobqzNewResumeSearchTask(
						this,
						page,
						mAuthorization,
						mJobqzSearchEntity,
						new GsonHttpResponseHandler<List<ResultPageEntity<JobqzEntity>>>(
								typeToken) {
							@Override
							public void onFailure(Throwable t) {
								super.onFailure(t);
								sucessful = false;
								MyToast.showToast(ActivityJobqzResultSearch.this,
										t.getMessage(), Toast.LENGTH_LONG);
								// After a failed refresh, page is rebuilt from the rows already
								// shown, assuming 30 rows per page: 60 rows gives 60/30+1 = 3 and
								// 45 rows gives 45/30+2 = 3, so a later load-more continues from
								// page 3 in both cases.
								if (page == 1) {
									if (mJobqzNewResumeSearchAdapter.getCount() > 0) {
										page = mJobqzNewResumeSearchAdapter
												.getCount()
												% 30 == 0 ? mJobqzNewResumeSearchAdapter
												.getCount()
												/ 30 + 1
												: mJobqzNewResumeSearchAdapter
														.getCount()
														/ 30 + 2;
									}
								}
								if (mJobqzNewResumeSearchAdapter.getCount() == 0) {
									txtError.setText("暂无搜索数据！");
									mLv_consoult_home_list.setVisibility(View.GONE);
									mLoadLayout.setVisibility(View.VISIBLE);
								}

							}

							@Override
							public void onStart() {
								super.onStart();
							}

							@SuppressLint("SimpleDateFormat")
							@Override
							public void onFinish() {
								super.onFinish();
								final SimpleDateFormat df = new SimpleDateFormat(
										"yyyy年MM月dd日  HH:mm");
								date = df.format(new Date());
								if (sucessful) {
									// A successful first-page load has already moved page from 1
									// to 2, so 2 here means a refresh just finished, and any
									// larger value means a load-more did.
									if (page == 2) { // 下拉刷新
										stopRefresh();
										mLv_consoult_home_list
												.setRefreshTime(date);
									} else {
										stopLoadMore();
										mLv_consoult_home_list
												.setRefreshTime(date);
									}
									sucessful = false;
								} else {
									if (refreshing) {
										stopRefresh();
										mLv_consoult_home_list
												.setRefreshTime(date);
									} else {
										stopLoadMore();
										mLv_consoult_home_list
												.setRefreshTime(date);
									}
								}
							}

							@Override
							public void onSuccess(
									List<ResultPageEntity<JobqzEntity>> result) {
								LoadingDialog.dismiss();
								super.onSuccess(result);
								// Only the first element of the result list is read, and a
								// non-empty data list in it is what counts as having results.
								if (result != null
										&& !result.get(0).getData().isEmpty()) {// 有数据
										// The first page replaces the adapter contents, records
										// total, turns load-more on and reveals the list; later
										// pages are appended instead.
										if (page == 1) {
											total = result.get(0).getTotal();
											mJobqzNewResumeSearchAdapter
													.setData(result.get(0)
															.getData());
											mLv_consoult_home_list
													.setPullLoadEnable(true);
											mLv_consoult_home_list
													.setPullLoadOver(false);
											mLv_consoult_home_list
													.setVisibility(View.VISIBLE);
											mLoadLayout
													.setVisibility(View.GONE);
										} else {
											mJobqzNewResumeSearchAdapter
													.addData(result.get(0)
															.getData());
										}
										// Raised only here, so a failed or empty load asks for the
										// same page again next time.
										page++;
									sucessful = true;
								} else {
									sucessful = false;
									MyToast.showToast(ActivityJobqzResultSearch.this, "暂无你搜索的数据", Toast.LENGTH_LONG);
									txtError.setText("暂无你搜索的数据");
									mLv_consoult_home_list
											.setVisibility(View.GONE);
									mLoadLayout.setVisibility(View.VISIBLE);
								}
							}
						});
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

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	/**
	 * 刷新
	 */
	private void stopRefresh() {
		// Posted 300 ms later on the main handler; after stopping the refresh header, it marks
		// load-more as over when the adapter already holds total rows and clears that mark
		// otherwise.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_home_list.stopRefresh();
				if (mJobqzNewResumeSearchAdapter.getCount() >= total) {
					mLv_consoult_home_list.setPullLoadOver(true);
				} else {
					mLv_consoult_home_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	/**
	 * 加载更多
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_home_list.stopLoadMore();
				// This only ever sets the over flag; stopRefresh and the first-page branch of
				// onSuccess are what clear it.
				if (mJobqzNewResumeSearchAdapter.getCount() >= total) {
					mLv_consoult_home_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	/**
	 * EventBus calls this on the main thread for each posted JobqzJlSearchEvent. An empty stored
	 * user name opens the login screen, a USERSORT other than "1" only shows a toast, and any
	 * other case sends the event id to laodDataSc.
	 */
	public void onEventMainThread(JobqzJlSearchEvent event) {
		int id = event.getId();
		String userid = GetPreSetting.getConfig(ActivityJobqzResultSearch.this,
				"USERNAME");
		String usersort = GetPreSetting.getConfig(
				ActivityJobqzResultSearch.this, "USERSORT");
		// 点击收藏
		if (userid.isEmpty()) {
			Utils.pushLeftIn(ActivityJobqzResultSearch.this,
					ActivityLogin.class, null);
		} else {
			// 只有企业能收藏
			if (!usersort.equals("1")) {
				MyToast.showToast(ActivityJobqzResultSearch.this,
						"只有企业才能收藏简历！", Toast.LENGTH_SHORT);
			} else {
				laodDataSc(id);
			}
		}
	}

	/**
	 * 收藏或取消收藏简历
	 */
	private void laodDataSc(int id) {
		TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {
		};
		String userName = GetPreSetting.getConfig(
				ActivityJobqzResultSearch.this, "USERNAME");
		String userPassWord = GetPreSetting.getConfig(
				ActivityJobqzResultSearch.this, "PASSWORD");
		// Credentials are joined as user name, colon, password for this request, unlike loadData,
		// which sends only the user name.
		final String mAuthorization = userName + ":" + userPassWord;
		BeanFactory
				.getMineModel()
				.getCompanyQxscTypeTask(
						ActivityJobqzResultSearch.this,
						id,
						mAuthorization,
						new GsonHttpResponseHandler<List<BaseEntity>>(
								typeToken) {
							@Override
							public void onFailure(Throwable t) {
								super.onFailure(t);
								MyToast.showToast(ActivityJobqzResultSearch.this,
										t.getMessage(), Toast.LENGTH_LONG);
							}

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onSuccess(List<BaseEntity> result) {
								LoadingDialog.dismiss();
								super.onSuccess(result);
								// A result code of 4 is handled as done: status 1 and status 0
								// pick which toast shows, and both reload from page 1 through
								// onRefresh so the list shows the new collect state. Codes 1 to 3
								// and any other value only show a toast.
								if (result != null
										&& result.get(0).getResult() == 4) {
									if (result != null
											&& result.get(0).getStatus() == 1) {
										MyToast.showToast(
												ActivityJobqzResultSearch.this,
												"收藏成功！",
												Toast.LENGTH_SHORT);
										onRefresh();
									} else if (result != null
											&& result.get(0).getStatus() == 0) {
										MyToast.showToast(
												ActivityJobqzResultSearch.this,
												"取消成功！",
												Toast.LENGTH_SHORT);
										onRefresh();
									}
								} else if (result != null && result.get(0).getResult() == 1) {
									MyToast.showToast(
											ActivityJobqzResultSearch.this,
											"无权限访问！", Toast.LENGTH_SHORT);
								} else if (result != null && result.get(0).getResult() == 2) {
									MyToast.showToast(
											ActivityJobqzResultSearch.this,
											"请求参数错误！", Toast.LENGTH_SHORT);
								} else if (result != null && result.get(0).getResult() == 3) {
									MyToast.showToast(
											ActivityJobqzResultSearch.this,
											"用户名或密码错误！", Toast.LENGTH_SHORT);
								} else {
									MyToast.showToast(
											ActivityJobqzResultSearch.this,
											"请求出错了,请检查网络！", Toast.LENGTH_SHORT);
								}
							}
						});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
