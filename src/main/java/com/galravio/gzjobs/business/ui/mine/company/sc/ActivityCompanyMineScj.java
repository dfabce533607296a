/*
 * Shows the company's paged favourites list, with pull-to-refresh and load-more, and handles
 * requests to remove a favourite. Loading works as in the follower list: loadData requests the
 * current page, onSuccess replaces or appends items and advances page, and onFinish stops the list
 * indicator using the sucessful flag. The activity registers with EventBus while its layout is set
 * up and unregisters in onDestroy. While registered, each CompanyqxscEvent triggers a removal
 * request through laodDataSc. A handled removal response reloads the list from page 1.
 */
package com.galravio.gzjobs.business.ui.mine.company.sc;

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
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.JobqzPerssonResume;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.mine.adapter.CompanyScjListAdapter;
import com.galravio.gzjobs.business.ui.mine.event.bus.CompanyqxscEvent;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ActivityCompanyMineScj extends ActivityBase implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private View mLoadLayout;
	private ImageView mNull_or_failedimg;
	private TextView txtError;

	private XListView mLv_mine_common_list;
	private CompanyScjListAdapter mCompanyScjListAdapter;

	private boolean sucessful;
	private Handler mHandler = new Handler();
	private JobqzEntity mJobqzEntity;
	private int page = 1;
	private int total;
	private String date = "刚刚";

	public String userName;

	@Override
	protected void loadViewLayout() {
		// Reuses the follower-list layout, so the same view ids are looked up below.
		super.setContentView(R.layout.activity_mine_companyfs);

		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		setTitle("收藏夹");
		// Registering here lets onEventMainThread receive CompanyqxscEvent on the main thread.
		// onDestroy undoes it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);

		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		mLv_mine_common_list.setOnItemClickListener(this);
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mCompanyScjListAdapter = new CompanyScjListAdapter(
				ActivityCompanyMineScj.this);
		mLv_mine_common_list.setAdapter(mCompanyScjListAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	public void loadData() {

		TypeToken<List<ResultPageEntity<JobqzEntity>>> token = new TypeToken<List<ResultPageEntity<JobqzEntity>>>() {
		};
		String phone = GetPreSetting.getConfig(this, "USERNAME");
		String psw = GetPreSetting.getConfig(this, "PASSWORD");
		String mAuthorization = phone + ":" + psw;
		// Fixed before the request because onSuccess increments page and onFailure may recompute
		// it. onFinish uses this flag whenever no data arrived.
		final boolean refreshing = page == 1;
		BeanFactory.getMineModel().getCompanyScjTypeTask(this, page,
				mAuthorization,
				new GsonHttpResponseHandler<List<ResultPageEntity<JobqzEntity>>>(
						token) {

					@Override
					public void onFailure(Throwable throwable) {

						super.onFailure(throwable);
						sucessful = false;
						MyToast.showToast(ActivityCompanyMineScj.this,
								throwable.getMessage(), Toast.LENGTH_LONG);
						// Recompute the next page from what is already loaded (30 items per page)
						if (page == 1 && mCompanyScjListAdapter.getCount() > 0) {
							// Moves past the pages already loaded. For example, 45 items
							// give 45 / 30 + 2 = 3, and 60 items give 60 / 30 + 1 = 3.
							page = mCompanyScjListAdapter.getCount() % 30 > 0 ? mCompanyScjListAdapter
									.getCount() / 30 + 2
									: mCompanyScjListAdapter.getCount() / 30 + 1;
						}

						// The error layout is shown only when the list is empty. Loaded favourites
						// stay visible after a failed request.
						if (mCompanyScjListAdapter.getCount() == 0) {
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

						// The current time becomes the list's refresh label whether the request
						// succeeded or not.
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy年MM月dd日  HH:mm");
						date = format.format(new Date());
						// After a successful first page, page has already become 2, so 2 marks the
						// end of a refresh. On failure, a request made for page 1 marks it
						// instead.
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
							if (refreshing) {

								stopRefresh();
								mLv_mine_common_list.setRefreshTime(date);
							} else {

								stopLoadMore();

								mLv_mine_common_list.setRefreshTime(date);
							}
						}

					};

					public void onSuccess(
							List<ResultPageEntity<JobqzEntity>> result) {
						LoadingDialog.dismiss();
						super.onSuccess(result);
						// Only the first element of the response is read. An empty data list shows
						// "no data" (on page 1 in place of the list) without advancing page.
						if (result != null && !result.isEmpty() && !result.get(0).getData().isEmpty()) {
							if (page == 1) {
								// total comes only from a first page. Later pages are appended
								// without updating it.
								total = result.get(0).getTotal();
								mCompanyScjListAdapter.setData(result.get(0)
										.getData());
								// Enables load-more and resets the "all loaded" state that a
								// previous refresh may have set.
								mLv_mine_common_list.setPullLoadEnable(true);
								mLv_mine_common_list.setPullLoadOver(false);
								mLv_mine_common_list.setVisibility(View.VISIBLE);
								mLoadLayout.setVisibility(View.GONE);
							} else {
								mCompanyScjListAdapter.addData(result.get(0)
										.getData());
								mLv_mine_common_list.setVisibility(View.VISIBLE);
								mLoadLayout.setVisibility(View.GONE);
							}
							// Advanced only after non-empty data. After page 1 this gives 2, which
							// onFinish reads as a finished refresh.
							page++;
							sucessful = true;
						} else {
							sucessful = false;
							MyToast.showToast(ActivityCompanyMineScj.this, "暂无数据",
									Toast.LENGTH_LONG);
							// An empty later page leaves the list as it is, with only the toast.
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
		// Tapping the error or empty image retries with the current page value.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});

	}

	@Override
	public void onRefresh() {
		// Starting again at 1 makes onSuccess replace the adapter contents. Removal responses also
		// use this path.
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	private void stopRefresh() {
		// Delayed 300 ms. It then sets the "all loaded" state on or off depending on whether the
		// adapter count has reached total.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mCompanyScjListAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	private void stopLoadMore() {
		// Only sets the "all loaded" state. It never turns it back off.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if (mCompanyScjListAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				}

			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is offset by one for the list header
		JobqzEntity entity = mCompanyScjListAdapter.getItem(position - 1);
		Bundle bundle = new Bundle();
		// The tapped favourite is passed on as it is, since the adapter already holds JobqzEntity
		// items.
		bundle.putSerializable("entity", entity);
		Utils.pushLeftIn(ActivityCompanyMineScj.this, JobqzPerssonResume.class, bundle);
	}

	// Cancel-favourite event: remove the favourite on the server
	public void onEventMainThread(CompanyqxscEvent event) {

		// The event's id is sent unchanged as the id of the favourite to remove.
		int id = event.getCompanyqxscEventId();
		laodDataSc(id);

	}

	/**
	 * Sends the removal request with the same stored credentials as loadData. Only the response's
	 * first entry is examined. The app reacts only when its result equals 4: status 0 shows a
	 * success toast and any other status shows a failure toast. Both outcomes reload the list from
	 * page 1 so the display follows the server. Any other result shows nothing.
	 */
	private void laodDataSc(int id) {
		TypeToken<List<BaseEntity>> token = new TypeToken<List<BaseEntity>>() {
		};
		String phone = GetPreSetting.getConfig(this, "USERNAME");
		String psw = GetPreSetting.getConfig(this, "PASSWORD");
		String mAuthorization = phone + ":" + psw;
		BeanFactory.getMineModel().getCompanyQxscTypeTask(this, id,
				mAuthorization,
				new GsonHttpResponseHandler<List<BaseEntity>>(token) {

					@Override
					public void onFailure(Throwable throwable) {

						super.onFailure(throwable);
						MyToast.showToast(ActivityCompanyMineScj.this,
								throwable.getMessage(), Toast.LENGTH_LONG);

					}

					public void onStart() {
						super.onStart();

					};

					// Does nothing for this request, since no list indicator was started for it.
					public void onFinish() {

					};

					public void onSuccess(List<BaseEntity> result) {
						LoadingDialog.dismiss();
						super.onSuccess(result);
						if (result != null && result.get(0).getResult() == 4) {
							if (result.get(0).getStatus() == 0) {
								MyToast.showToast(ActivityCompanyMineScj.this,
										"取消收藏成功！", Toast.LENGTH_SHORT);
								ActivityCompanyMineScj.this.onRefresh();

							} else {
								MyToast.showToast(ActivityCompanyMineScj.this,
										"取消收藏失败！", Toast.LENGTH_SHORT);
								ActivityCompanyMineScj.this.onRefresh();

							}

						}

					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the destroyed activity no longer receives removal events. This matches
		// the register call in loadViewLayout.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
