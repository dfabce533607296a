/*
 * Shows the signed-in user's followed companies in a pull-to-refresh list, fetched page by page
 * from the mine model with an authorization string built from the stored username and password.
 * The base activity's hooks set up the layout, views and listeners, and then processLogic issues
 * the first loadData. A refresh resets page to 1, while a load-more reuses the current page. The
 * page, total and sucessful fields are shared between the response callbacks and the delayed stop
 * helpers. An EventBus subscription receives unfollow events, sends the unfollow request and then
 * refreshes the list.
 */
package com.galravio.gzjobs.business.ui.mine.user.gzqy;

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
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.mine.adapter.AttentionCompanyAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.business.ui.mine.event.bus.QxgzCompanyEvent;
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
 * 描述:关注企业
 */
@SuppressLint("SimpleDateFormat")
public class ActivityUserAttentionCompany extends ActivityBase implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Placeholder panel shown instead of the list when the first page fails or comes back empty;
	 * txtError holds its message, and tapping the image runs loadData again.
	 */
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;

	private XListView mLv_mine_common_list;
	private Handler mHandler = new Handler();
	/**
	 * Next page to request; onSuccess advances it after each non-empty page, so it is 2 once the
	 * first page has loaded, which is how onFinish tells a refresh from a load-more.
	 */
	private int page = 1;
	/**
	 * Refresh-time label; each onFinish replaces it with a formatted timestamp.
	 */
	private String date = "刚刚";
	/**
	 * Total item count reported with the first page; it is compared with the adapter's count to
	 * decide whether more pages remain.
	 */
	private int total;
	/**
	 * Set in onSuccess and read in onFinish, so the finish step knows whether a page was added; it
	 * is cleared again once used.
	 */
	private boolean sucessful;

	private AttentionCompanyAdapter mAttentionCompanyAdapter;
	private CompanyEntity mCompanyEntity;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_list_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		// The subscriber is registered here and unregistered in onDestroy, so unfollow events
		// reach onEventMainThread only while the activity lives.
		setTitle("关注的企业");
		// 注册订阅者
		EventBus.getDefault().register(this);

	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);

		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		mLv_mine_common_list.setOnItemClickListener(this);
		// Load-more stays off until a first page with items arrives in onSuccess.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);

		mAttentionCompanyAdapter = new AttentionCompanyAdapter(this);
		mLv_mine_common_list.setAdapter(mAttentionCompanyAdapter);

	}

	@Override
	protected void processLogic() {
		loadData();
	}

	private void loadData() {
		// The anonymous subclass keeps the generic list type at runtime so Gson can build
		// ResultPageEntity<CompanyEntity> items; only the first element's list and total are used.
		TypeToken<List<ResultPageEntity<CompanyEntity>>> typeToken = new TypeToken<List<ResultPageEntity<CompanyEntity>>>() {
		};
		// The credentials are read from stored preferences and joined with a colon on every call,
		// so each request uses whatever is stored at that moment.
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":"
				+ GetPreSetting.getConfig(this, "PASSWORD");
		BeanFactory.getMineModel().getMineGzqyTypeTask(this, page, mAuthorization,
				new GsonHttpResponseHandler<List<ResultPageEntity<CompanyEntity>>>(typeToken) {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						sucessful = false;
						MyToast.showToast(ActivityUserAttentionCompany.this, error.getMessage(), Toast.LENGTH_LONG);
						// When a refresh fails while items are still shown, page is rebuilt from
						// the item count at 30 per page: 45 items give 45 % 30 = 15, so page = 1 +
						// 2 = 3; 60 items give remainder 0, so page = 2 + 1 = 3.
						if (page == 1 && mAttentionCompanyAdapter.getCount() > 0) {
							int countPage = mAttentionCompanyAdapter.getCount() % 30;
							page = countPage > 0 ? (mAttentionCompanyAdapter.getCount() / 30) + 2
									: (mAttentionCompanyAdapter.getCount() / 30) + 1;
							stopRefresh();
						}
						// With nothing listed, the error panel replaces the list so the user can
						// tap to retry.
						if (mAttentionCompanyAdapter.getCount() == 0) {
							txtError.setText("请求出错,点击刷新！");
							mLv_mine_common_list.setVisibility(View.GONE);
							mLoadLayout.setVisibility(View.VISIBLE);
						}
					}

					public void onStart() {
						super.onStart();

					};

					@Override
					public void onFinish() {
						super.onFinish();
						SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
						date = df.format(new Date());
						// Relies on onSuccess running before onFinish: page == 2 then means the
						// first page has just arrived, so the refresh header is stopped; any other
						// successful page ends a load-more.
						if (sucessful) {
							if (page == 2) {
								stopRefresh();
								mLv_mine_common_list.setRefreshTime(date);
							} else {
								stopLoadMore();
								mLv_mine_common_list.setRefreshTime(date);
							}
							sucessful = false;
						} else if (page == 1) {
							stopRefresh();
							mLv_mine_common_list.setRefreshTime(date);
						} else {
							stopLoadMore();
							mLv_mine_common_list.setRefreshTime(date);
						}
					};

					@Override
					public void onSuccess(List<ResultPageEntity<CompanyEntity>> data) {
						LoadingDialog.dismiss();
						super.onSuccess(data);
						// A response counts as data only if the first entity holds a non-empty
						// list; otherwise the current items stay, and only page 1 shows the empty
						// panel.
						if (data != null && !data.isEmpty() && !data.get(0).getList().isEmpty()) {
							// The first page replaces the adapter's contents and enables
							// load-more; later pages are appended.
							if (page == 1) {
								total = data.get(0).getTotal();
								mAttentionCompanyAdapter.setData(data.get(0)
										.getList());
								mLv_mine_common_list.setPullLoadEnable(true);
								mLv_mine_common_list.setPullLoadOver(false);
								mLv_mine_common_list.setVisibility(View.VISIBLE);
								mLoadLayout.setVisibility(View.GONE);
							} else {
								mAttentionCompanyAdapter.addData(data.get(0).getList());
							}
							page++;
							sucessful = true;
						} else {
							sucessful = false;
							MyToast.showToast(ActivityUserAttentionCompany.this, "暂无数据", Toast.LENGTH_LONG);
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
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUserAttentionCompany.this.finish();
			}
		});

		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting page makes onSuccess replace the adapter's items instead of appending to them.
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Requests the page already advanced by the last successful load.
		loadData();
	}

	private void stopRefresh() {
		// Runs 300 ms later on the main-thread handler; once the adapter holds at least total
		// items, load-more is marked over, otherwise it is reopened.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mAttentionCompanyAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}

			}
		}, 300);
	}

	private void stopLoadMore() {
		// Unlike stopRefresh, this only sets the over flag and never clears it.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if (mAttentionCompanyAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one, so the first list row is not treated as an item;
		// the chosen item's orgcode is passed to the detail screen.
		CompanyEntity entity = mAttentionCompanyAdapter.getItem(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("orgcode", entity.getOrgcode());
		Utils.pushLeftIn(ActivityUserAttentionCompany.this, HomeSyYxqyDetailActivity.class,
				bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * EventBus calls this on the main thread for each QxgzCompanyEvent posted while registered;
	 * the event's id is sent as the company to unfollow.
	 */
	public void onEventMainThread(QxgzCompanyEvent event) {
		String qxgzcompanyEventId = event.getQxgzcompanyEventId();
		laodDataSc(qxgzcompanyEventId);
	}

	private void laodDataSc(String companyId) {

		TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {
		};

		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":"
				+ GetPreSetting.getConfig(this, "PASSWORD");

		BeanFactory.getMineModel().getMineQxgzqyTypeTask(this, companyId, mAuthorization,
				new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(ActivityUserAttentionCompany.this, error.getMessage(), Toast.LENGTH_LONG);
					}

					public void onStart() {
						super.onStart();

					};

					// Left empty without calling super, unlike the list request's handler.
					@Override
					public void onFinish() {
					};

					@Override
					public void onSuccess(List<BaseEntity> data) {
						LoadingDialog.dismiss();
						super.onSuccess(data);
						// Only result 4 reaches the status check, where status 0 means success;
						// either status refreshes the list from page 1. Results 1, 2 and 3 show
						// access-denied, bad-parameter and wrong-credentials messages and leave
						// the list as it is, and any other result shows nothing.
						if (data != null && data.get(0).getResult() == 4) {
							if(data.get(0).getStatus() == 0){
								MyToast.showToast(ActivityUserAttentionCompany.this, "取消关注成功！", Toast.LENGTH_SHORT);
								onRefresh();
							}else{
								MyToast.showToast(ActivityUserAttentionCompany.this, "取消关注失败！", Toast.LENGTH_SHORT);
								onRefresh();
							}
						} else if (data != null && data.get(0).getResult() == 1) {
							MyToast.showToast(ActivityUserAttentionCompany.this, "无权访问！", Toast.LENGTH_SHORT);
						} else if (data != null && data.get(0).getResult() == 2) {
							MyToast.showToast(ActivityUserAttentionCompany.this, "参数错误！", Toast.LENGTH_SHORT);
						} else if (data != null && data.get(0).getResult() == 3) {
							MyToast.showToast(ActivityUserAttentionCompany.this, "用户名密码不对！", Toast.LENGTH_SHORT);
						}
					}
				});
	}
	@Override
	protected void onDestroy() {
		// Removes the subscriber added in loadViewLayout.
		super.onDestroy();
		// 取消注册订阅者
		EventBus.getDefault().unregister(this);
	}
}
