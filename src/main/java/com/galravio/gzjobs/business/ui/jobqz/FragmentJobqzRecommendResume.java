/*
 * Shows a paged, pull-to-refresh list of recommended resumes fetched for the stored USERNAME, and
 * lets a company user collect or uncollect a resume when a JobqzJlscRecommendEvent arrives. A
 * refresh from onResume or from the list listener resets page to 1 and reloads, while load-more
 * requests the current page. The HTTP callbacks share page, total and the sucessful flag:
 * onSuccess advances page and sets the flag, and onFinish reads the flag to end either the refresh
 * or the load-more animation. The fragment stays registered on the default EventBus from onCreate
 * until onDestroy.
 */
package com.galravio.gzjobs.business.ui.jobqz;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.base.LazyLoadFragment;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.adapter.JobqzRecommendResumeAdapter;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.evenbus.JobqzJlscRecommendEvent;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DateUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 名称：求职推荐简历
 */
public class FragmentJobqzRecommendResume extends LazyLoadFragment implements
XListView.IXListViewListener {

	/**
	 * Assigned in intView, so every use of it assumes the view has already been built.
	 */
	private XListView mLv_jobqz_home_list;
	private JobqzRecommendResumeAdapter mJobqzAdapter;
	/**
	 * Main-thread handler that delays autoRefresh and the stop-refresh and stop-load-more calls by
	 * 300 ms.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Set by onSuccess when a non-empty page arrives, then read and cleared by onFinish to tell a
	 * completed load from a failed or empty one.
	 */
	private boolean sucessful;
	/**
	 * Next page to request, starting at 1; onSuccess sets it to requestPage + 1, so after the
	 * first page loads it is 2.
	 */
	private int page = 1;
	// 总数据量
	private int total;

	public static Fragment newInstance() {
		FragmentJobqzRecommendResume mFragmentJobQzThree = new FragmentJobqzRecommendResume();
		return mFragmentJobQzThree;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with unregister in onDestroy; without it onEventMainThread is never called.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 every time the fragment resumes, so the adapter rows are replaced.
		this.onRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		inflateView(R.layout.fragment_common_type, inflater, container,
				savedInstanceState);
		// Starts the list's refresh 300 ms after inflation, by which time intView must have set
		// mLv_jobqz_home_list.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLv_jobqz_home_list.autoRefresh();
			}
		}, 300);

		return laView;
	}

	private void loadDatalist() {

		TypeToken<List<ResultPageEntity<JobqzEntity>>> type = new TypeToken<List<ResultPageEntity<JobqzEntity>>>() {
		};
		String simpleresume = GetPreSetting.getConfig(getActivity(),
				CommonUtil.nullToString("USERNAME"));
		// Captures the page this request is for, because onRefresh or onSuccess may change page
		// before the callbacks run.
		final int requestPage = page;

		BeanFactory.getJobqzModel().getJonqzRecommendResumeTask(getActivity(), page,
				simpleresume,
				new GsonHttpResponseHandler<List<ResultPageEntity<JobqzEntity>>>(
						type) {

					@Override
					public void onFinish() {
						super.onFinish();

						// Depends on onSuccess having set sucessful before onFinish runs.
						if (sucessful) {

							// page is now requestPage + 1, so 2 means page 1 was just loaded. For
							// example, requestPage 1 gives page 2 and stopRefresh, while
							// requestPage 3 gives page 4 and stopLoadMore.
							if (page == 2) {

								isNeedata(false);
								stopRefresh();

							} else {
								stopLoadMore();
							}
							sucessful = false;

						} else {
							// On failure or empty data the requested page decides, so 1 still
							// marks a refresh.
							if (requestPage == 1) {
								isNeedata(false);
								stopRefresh();
							} else {
								stopLoadMore();
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						sucessful = false;
						// Only a failed first-page request resyncs page and shows the error; a
						// failed load-more leaves page unchanged, so the same page is asked for
						// again.
						if (page == 1) {
							if (mJobqzAdapter.getCount() > 0) {
								// Sets page to the page after the 30-row pages already shown,
								// rounded up: 45 rows gives 3, 60 rows gives 3.
								page = (mJobqzAdapter.getCount() % 30 > 0 ? mJobqzAdapter
										.getCount() / 30 + 1 : mJobqzAdapter
										.getCount() / 30) + 1;
							}
							mJobqzAdapter.showToast(error.getMessage(), 0);
						}
					}

					@Override
					public void onSuccess(
							List<ResultPageEntity<JobqzEntity>> data) {
						super.onSuccess(data);

						// Only the first element of the response list is used, and an empty data
						// list counts as no result and leaves page unchanged.
						if (data != null && !data.get(0).getData().isEmpty()) {
							if (requestPage == 1) {
								// total comes only from a first-page response and decides when
								// load-more is marked over.
								total = data.get(0).getTotal();
								// A first page replaces the adapter rows and reopens load-more;
								// later pages are appended.
								mJobqzAdapter.setData(data.get(0).getData());
								mLv_jobqz_home_list.setPullLoadOver(false);
							} else {
								mJobqzAdapter.addData(data.get(0).getData());
							}
							page = requestPage + 1;
							sucessful = true;

						} else {
							sucessful = false;
							if (page == 1) {
								mJobqzAdapter.showToast("暂无数据", 0);
							}
						}
					}
				});

	}

	@Override
	public void onRefresh() {
		page = 1;
		loadDatalist();
		mLv_jobqz_home_list.setRefreshTime(DateUtil.getCurrentDate());
	}

	@Override
	public void onLoadMore() {
		loadDatalist();
	}

	/**
	 * After 300 ms ends the refresh and marks load-more over once the adapter holds at least total
	 * rows; with total 45 and 30 rows it stays open.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLv_jobqz_home_list.stopRefresh();
				if (mJobqzAdapter.getCount() >= total) {
					mLv_jobqz_home_list.setPullLoadOver(true);
				} else {
					mLv_jobqz_home_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	/**
	 * Unlike stopRefresh, this only ever marks load-more over; it is reopened by the next
	 * first-page success.
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLv_jobqz_home_list.stopLoadMore();
				if (mJobqzAdapter.getCount() >= total) {
					mLv_jobqz_home_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	/**
	 * Left empty because loading is driven by onResume, the delayed autoRefresh and the list
	 * listener.
	 */
	@Override
	protected void lazyLoad() {
	}

	/**
	 * Enables pull-down refresh, disables pull-up load-more and makes this fragment the listener
	 * for both.
	 */
	@Override
	protected void intView(View laView) {

		mLv_jobqz_home_list = (XListView) laView.findViewById(R.id.lv_common_type);

		mJobqzAdapter = new JobqzRecommendResumeAdapter(getActivity());

		mLv_jobqz_home_list.setAdapter(mJobqzAdapter);
		mLv_jobqz_home_list.setPullLoadEnable(false);
		mLv_jobqz_home_list.setPullRefreshEnable(true);
		mLv_jobqz_home_list.setXListViewListener(this);

	}

	/**
	 * EventBus calls this on the main thread for each JobqzJlscRecommendEvent. An empty stored
	 * USERNAME opens the login screen, a USERSORT of "1" sends the collect request, and any other
	 * sort shows a toast saying only companies can collect resumes.
	 */
	public void onEventMainThread(JobqzJlscRecommendEvent event) {

		int id = event.getId();
		String mUsername = GetPreSetting.getConfig(getActivity(),
				"USERNAME");
		String sort = GetPreSetting
				.getConfig(getActivity(), "USERSORT");
		if (mUsername.isEmpty()) {
			Utils.pushLeftIn(getActivity(), ActivityLogin.class, null);
		} else {

			if (sort.equals("1")) {

				this.laodDataSc(id);

			} else {

				MyToast.showToast(getActivity(), "只有企业才能收藏简历！", Toast.LENGTH_SHORT);
			}

		}
	}

	private void laodDataSc(int id) {

		TypeToken<List<BaseEntity>> type = new TypeToken<List<BaseEntity>>() {

		};

		String mUsername = GetPreSetting.getConfig(getActivity(),
				"USERNAME");
		String mPassword = GetPreSetting.getConfig(getActivity(),
				"PASSWORD");
		// The stored credentials are joined with a colon, so "u" and "p" give "u:p".
		String mAuthorization = mUsername + ":" + mPassword;

		BeanFactory.getMineModel().getCompanyQxscTypeTask(getActivity(), id, mAuthorization,
				new GsonHttpResponseHandler<List<BaseEntity>>(type) {

					@Override
					public void onStart() {
						super.onStart();
					}

					// Overridden without calling super, so the base finish handling is skipped for
					// this request.
					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onSuccess(List<BaseEntity> data) {
						LoadingDialog.dismiss();
						super.onSuccess(data);

						// Result 4 leads to a status check: 1 shows a collected toast and 0 an
						// uncollected toast, each followed by a list refresh, and any other status
						// shows nothing. Results 1, 2 and 3 show permission, parameter and
						// credential errors, and anything else shows a network error.
						if (data != null && data.get(0).getResult() == 4) {

							if (data != null && data.get(0).getStatus() == 1) {
								MyToast.showToast(getActivity(), "收藏成功！", Toast.LENGTH_SHORT);
								FragmentJobqzRecommendResume.this.onRefresh();
							} else {
								if (data != null && data.get(0).getStatus() == 0) {
									MyToast.showToast(getActivity(), "取消成功！",
											0);
									FragmentJobqzRecommendResume.this
											.onRefresh();
								}
							}

						} else if (data != null && data.get(0).getResult() == 1) {

							MyToast.showToast(getActivity(), "无权限访问！", Toast.LENGTH_SHORT);
						} else if (data != null && data.get(0).getResult() == 2) {

							MyToast.showToast(getActivity(), "请求参数错误！", Toast.LENGTH_SHORT);
						} else if (data != null && data.get(0).getResult() == 3) {

							MyToast.showToast(getActivity(), "用户名或密码错误！", Toast.LENGTH_SHORT);
						} else {

							MyToast.showToast(getActivity(), "请求出错了,请检查网络！",
									0);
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
