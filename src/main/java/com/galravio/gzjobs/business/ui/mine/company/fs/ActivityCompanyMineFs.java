/*
 * Shows a paged list of the signed-in account's followers, with pull-to-refresh and
 * pull-to-load-more. Each request is signed with the stored user name and password. loadData
 * fetches the current page. onSuccess replaces the list for page 1 or appends to it for later
 * pages, then advances page. onFailure leaves the shown items in place. onFinish then stops the
 * matching list indicator by reading the sucessful flag, so it relies on onSuccess or onFailure
 * running first. Tapping a row opens a resume screen for that follower.
 */
package com.galravio.gzjobs.business.ui.mine.company.fs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.JobqzPerssonResume;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.mine.adapter.CompanyFsListAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ActivityCompanyMineFs extends ActivityBase implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Holds the error or empty message and the retry image, and is shown in place of the list when
	 * there is nothing to display.
	 */
	private View mLoadLayout;
	private ImageView mNull_or_failedimg;
	private TextView txtError;

	private XListView mLv_mine_common_list;
	private CompanyFsListAdapter mCompanyFsListAdapter;

	/**
	 * Set true only by onSuccess when data arrived. onFinish reads it to pick the indicator to
	 * stop, then clears it.
	 */
	private boolean sucessful;
	private Handler mHandler = new Handler();
	private XsjbxxEntity mXsjbxxEntity;
	/**
	 * Next page to request, starting at 1. onRefresh resets it to 1, and each non-empty response
	 * increments it.
	 */
	private int page = 1;
	/**
	 * Item count reported with the first page. The stop methods compare the adapter size against
	 * it to decide that everything is loaded.
	 */
	private int total;
	private String date = "刚刚";

	public String userName;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_companyfs);

		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		setTitle("粉丝列表");
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);

		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		mLv_mine_common_list.setOnItemClickListener(this);
		// Load-more stays off until a first page with data arrives, when onSuccess enables it.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mCompanyFsListAdapter = new CompanyFsListAdapter(
				ActivityCompanyMineFs.this);
		mLv_mine_common_list.setAdapter(mCompanyFsListAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	public void loadData() {

		TypeToken<List<ResultPageEntity<XsjbxxEntity>>> token = new TypeToken<List<ResultPageEntity<XsjbxxEntity>>>() {
		};
		String phone = GetPreSetting.getConfig(this, "USERNAME");
		String psw = GetPreSetting.getConfig(this, "PASSWORD");
		// The credential sent with the request is "user:password", built from the two stored
		// config values.
		String mAuthorization = phone + ":" + psw;
		// Captured before the request because onSuccess and onFailure can both change page.
		// onFinish needs the value as it was when the request was sent.
		final int requestedPage = page;
		BeanFactory.getMineModel().getCompanyFsTypeTask(this, page,
				mAuthorization,
				new GsonHttpResponseHandler<List<ResultPageEntity<XsjbxxEntity>>>(
						token) {

					@Override
					public void onFailure(Throwable throwable) {

						super.onFailure(throwable);
						sucessful = false;
						MyToast.showToast(ActivityCompanyMineFs.this,
								throwable.getMessage(), Toast.LENGTH_LONG);
						// Recompute the next page from what is already loaded (30 items per page)
						if (page == 1 && mCompanyFsListAdapter.getCount() > 0) {
							// Picks the page after the last loaded page. For example, 45
							// items give 45 / 30 + 2 = 3, and 60 items give 60 / 30 + 1 = 3.
							page = mCompanyFsListAdapter.getCount() % 30 > 0 ? mCompanyFsListAdapter
									.getCount() / 30 + 2
									: mCompanyFsListAdapter.getCount() / 30 + 1;
						}

						// The error layout replaces the list only when nothing is loaded. With
						// items already shown, the toast alone reports the failure.
						if (mCompanyFsListAdapter.getCount() == 0) {
							txtError.setText("请求出错,点击刷新！");
							mLv_mine_common_list.setVisibility(View.GONE);

							mLoadLayout.setVisibility(View.VISIBLE);
						}

					}

					public void onStart() {
						super.onStart();

					};

					@SuppressLint("SimpleDateFormat")
					public void onFinish() {
						super.onFinish();

						// The formatted time becomes the list's "last refreshed" label, for
						// success and failure alike.
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy年MM月dd日  HH:mm");
						date = format.format(new Date());
						// A successful first page has already moved page to 2, so 2 here means a
						// refresh just ended. After a failed or empty response, a requested page of
						// 1 means the same.
						if (sucessful) {
							if (page == 2) {
								stopRefresh();
								mLv_mine_common_list.setRefreshTime(date);
							} else {
								stopLoadMore();
								mLv_mine_common_list.setRefreshTime(date);
							}
							sucessful = false;
						} else {
							if (requestedPage == 1) {

								stopRefresh();
								mLv_mine_common_list.setRefreshTime(date);
							} else {

								stopLoadMore();

								mLv_mine_common_list.setRefreshTime(date);
							}
						}

					};

					public void onSuccess(
							List<ResultPageEntity<XsjbxxEntity>> result) {
						LoadingDialog.dismiss();
						super.onSuccess(result);
						// Only the first element of the response is read. An empty data list shows
						// "no data" (on page 1 in place of the list) and leaves page where it was.
						if (result != null && !result.isEmpty() && !result.get(0).getData().isEmpty()) {
							if (page == 1) {
								total = result.get(0).getTotal();
								mCompanyFsListAdapter
										.setData(result.get(0).getData());
								// Turns load-more on and clears any "all loaded" state left over
								// from an earlier refresh.
								mLv_mine_common_list.setPullLoadEnable(true);
								mLv_mine_common_list.setPullLoadOver(false);
								mLv_mine_common_list.setVisibility(View.VISIBLE);
								mLoadLayout.setVisibility(View.GONE);
							} else {
								mCompanyFsListAdapter.addData(result.get(0)
										.getData());
								mLv_mine_common_list.setVisibility(View.VISIBLE);
								mLoadLayout.setVisibility(View.GONE);
							}
							// Advances only after items were accepted. A first page therefore
							// leaves page at 2, which onFinish checks.
							page++;
							sucessful = true;
						} else {
							sucessful = false;
							MyToast.showToast(ActivityCompanyMineFs.this, "暂无数据",
									Toast.LENGTH_LONG);
							// An empty later page keeps the already loaded list visible and only
							// shows the toast.
							if (page == 1) {
								txtError.setText("暂无数据");
								mLv_mine_common_list.setVisibility(View.GONE);
								mLoadLayout.setVisibility(View.VISIBLE);
							}
						}

					};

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
		// Retries with the current page value, which is 1 unless items were loaded before.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});

	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes onSuccess replace the adapter data rather than append to it.
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// page already points past the last loaded page, so no adjustment is needed here.
		loadData();
	}

	private void stopRefresh() {
		// After 300 ms, stops the refresh header and marks the list fully loaded when the count
		// reaches total. For example, with total 45, 30 items leave load-more open, while 45 close
		// it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mCompanyFsListAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	private void stopLoadMore() {
		// Unlike stopRefresh, this only ever sets the "all loaded" state and never clears it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if (mCompanyFsListAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				}

			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is offset by one for the list header
		XsjbxxEntity entity = mCompanyFsListAdapter.getItem(position - 1);
		Bundle bundle = new Bundle();
		// JobqzPerssonResume reads a JobqzEntity; a follower's id names their resume.
		JobqzEntity resume = new JobqzEntity();
		resume.setId(entity.getId());
		resume.setXm(entity.getXm());
		bundle.putSerializable("entity", resume);
		Utils.pushLeftIn(ActivityCompanyMineFs.this, JobqzPerssonResume.class,
				bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
