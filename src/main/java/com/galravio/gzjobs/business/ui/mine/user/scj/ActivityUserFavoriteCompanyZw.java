/*
 * Shows the signed-in user's saved job postings as a paged list, with pull-to-refresh and pull-up
 * loading; tapping a row opens the detail screen of that posting's company. loadData sends the
 * page number held in page together with a username:password string read from stored config. The
 * response handler updates a shared set of fields (page, total, sucessful, refreshing). onFinish
 * reads those fields to choose whether to stop the refresh indicator or the load-more indicator. A
 * refresh resets page to 1, and each non-empty response moves page on by one.
 */
package com.galravio.gzjobs.business.ui.mine.user.scj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.mine.adapter.FavoriteCompanyZwAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.MineFavoriteZwEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.galravio.gzjobs.widget.XListView.IXListViewListener;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description 个人收藏--收藏职位
 */
@SuppressLint("SimpleDateFormat")
public class ActivityUserFavoriteCompanyZw extends ActivityBase implements
		OnItemClickListener, IXListViewListener {
	
	private XListView mLv_mine_common_list;// 职位数据列表
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;

	// 收藏的职位
	private FavoriteCompanyZwAdapter mFavoriteCompanyZwAdapter;
	private MineFavoriteZwEntity mMineFavoriteZwEntity;//收藏职位的实体类
	private Handler mHandler = new Handler();
	/**
	 * Next page to request. It starts at 1 and goes up by one after each non-empty response, so
	 * once the first page has loaded it is 2.
	 */
	private int page = 1;// 获取数据接口的页数
	/**
	 * Total item count, taken only from the first page's response. The stop* methods compare it
	 * with the adapter count to decide whether any pages remain.
	 */
	private int total;//返回数据的总共个数
	/**
	 * Set by onSuccess or onFailure, then read and cleared in onFinish to pick which list
	 * indicator to stop.
	 */
	private boolean sucessful;// 标识
	/**
	 * True from onRefresh until onFinish clears it, so a failed refresh still stops the refresh
	 * indicator even after onFailure has moved page past 1.
	 */
	private boolean refreshing;// 标识下拉刷新
	private String date = "刚刚";

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_list_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		setTitle("收藏的职位");
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);

		mLv_mine_common_list.setOnItemClickListener(this);
		// Pull-up loading stays off until onSuccess receives a non-empty first page.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);

		mFavoriteCompanyZwAdapter = new FavoriteCompanyZwAdapter(this);
		mLv_mine_common_list.setAdapter(mFavoriteCompanyZwAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	private void loadData() {
		TypeToken<List<ResultPageEntity<MineFavoriteZwEntity>>> mType = new TypeToken<List<ResultPageEntity<MineFavoriteZwEntity>>>() {
		};
		// The credentials are joined as "username:password" from stored config values and passed
		// to the request as its authorization string.
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME")
				+ ":" + GetPreSetting.getConfig(this, "PASSWORD");
		BeanFactory
				.getMineModel()
				.getMineSczwTypeTask(
						ActivityUserFavoriteCompanyZw.this,
						page,
						mAuthorization,
						new GsonHttpResponseHandler<List<ResultPageEntity<MineFavoriteZwEntity>>>(
								mType) {
							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								sucessful = false;
								MyToast.showToast(
										ActivityUserFavoriteCompanyZw.this,
										error.getMessage(), Toast.LENGTH_LONG);
								// A failed request with page 1 and rows already shown means a
								// refresh failed. page is then rebuilt from the row count,
								// assuming 30 rows per page: 45 rows gives 45/30+2 = 3, and 60
								// rows gives 60/30+1 = 3.
								if (page == 1
										&& mFavoriteCompanyZwAdapter
												.getCount() > 0) {
									page = mFavoriteCompanyZwAdapter.getCount()
											% 30 > 0 ? (mFavoriteCompanyZwAdapter
											.getCount()
											/ 30 + 2)
											: (mFavoriteCompanyZwAdapter
													.getCount() / 30 + 1);
								}
								// The error layout replaces the list only when there is nothing to
								// show; existing rows stay visible after a failed load.
								if (mFavoriteCompanyZwAdapter.getCount() == 0) {
									txtError.setText("请求出错,点击刷新！");
									mLv_mine_common_list.setVisibility(View.GONE);
									mLoadLayout.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFinish() {
								super.onFinish();
								SimpleDateFormat formatter = new SimpleDateFormat(
										"yyyy年MM月dd日  HH:mm");
								date = formatter.format(new Date());
								// After a success, page has already been incremented, so page 2
								// means the first page just loaded and the refresh indicator is
								// the one to stop.
								if (sucessful) {
									if (page == 2) {
										stopRefresh();
										mLv_mine_common_list
												.setRefreshTime(date);
									} else {
										stopLoadMore();
										mLv_mine_common_list
												.setRefreshTime(date);
									}
									sucessful = false;
								} else {
									// After a failure, page 1 or an active refresh means the
									// refresh indicator is running; otherwise a load-more was in
									// progress.
									if (page == 1 || refreshing) {
										stopRefresh();
										mLv_mine_common_list
												.setRefreshTime(date);
									} else {
										stopLoadMore();
										mLv_mine_common_list
												.setRefreshTime(date);
									}
								}
								refreshing = false;
							}

							@Override
							public void onSuccess(
									List<ResultPageEntity<MineFavoriteZwEntity>> results) {
								LoadingDialog.dismiss();
								super.onSuccess(results);
								// A null response, an empty list, or an empty data list in the
								// first element all count as "no data".
								if (results != null && !results.isEmpty()
										&& !results.get(0).getData().isEmpty()) {
									// The first page replaces the adapter contents and re-enables
									// pull-up loading; later pages are appended.
									if (page == 1) {
										total = results.get(0).getTotal();
										mFavoriteCompanyZwAdapter
												.setData(results.get(0)
														.getData());
										mLv_mine_common_list
												.setPullLoadEnable(true);
										mLv_mine_common_list
												.setPullLoadOver(false);
										mLv_mine_common_list
												.setVisibility(View.VISIBLE);
										mLoadLayout.setVisibility(View.GONE);
									} else {
										mFavoriteCompanyZwAdapter
												.addData(results.get(0)
														.getData());
										mLv_mine_common_list
												.setVisibility(View.VISIBLE);
										mLoadLayout.setVisibility(View.GONE);
									}
									// page only advances on non-empty data, so a failed or empty
									// load-more retries the same page.
									page++;
									sucessful = true;
								} else {
									sucessful = false;
									MyToast.showToast(
											ActivityUserFavoriteCompanyZw.this,
											"暂无数据", Toast.LENGTH_LONG);
									// The empty-state layout is shown only when the first page is
									// empty, so an empty later page keeps the existing rows.
									if (page == 1) {
										txtError.setText("暂无数据");
										mLv_mine_common_list.setVisibility(View.GONE);
										mLoadLayout.setVisibility(View.VISIBLE);
									}
								}
							}
						});
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mNull_or_failedimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	public void onRefresh() {
		// A refresh sets page back to 1, so the next successful response replaces the list and
		// re-reads total.
		refreshing = true;
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	private void stopRefresh() {
		// The indicator is stopped after a 300 ms delay on the main-thread Handler. Loading is
		// marked as over once the adapter holds at least total rows.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mFavoriteCompanyZwAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				// Unlike stopRefresh, this only sets load-over and never clears it.
				if (mFavoriteCompanyZwAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	/**
	 * @Description列表的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is position minus one: tapping list position 1 opens adapter item 0.
		// Only the company's org code is passed on.
		MineFavoriteZwEntity mMineFavoriteZwItem = mFavoriteCompanyZwAdapter
				.getItem(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("orgcode", mMineFavoriteZwItem.getCompanyorgcode());
		Utils.pushLeftIn(this, HomeSyYxqyDetailActivity.class, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
