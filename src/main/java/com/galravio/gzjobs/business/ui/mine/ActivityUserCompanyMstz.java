/*
 * Shows the signed-in user's interview notices in a pull-to-refresh XListView and fetches them a
 * page at a time from the mine model. loadData sends every request: the first load,
 * pull-to-refresh (after page is reset to 1), load-more and a tap on the error image all call it.
 * The callbacks share page, total and sucessful. onSuccess replaces or appends rows and advances
 * page, and onFailure and onFinish use page and sucessful to choose whether to end a refresh or a
 * load-more. The delayed stop helpers compare the row count with total to close further loading.
 */
package com.galravio.gzjobs.business.ui.mine;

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
import com.galravio.gzjobs.business.ui.mine.adapter.MstzCompanyAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.MineUserMstzEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 面试通知
 */
@SuppressLint("SimpleDateFormat")
public class ActivityUserCompanyMstz extends ActivityBase implements AdapterView.OnItemClickListener,XListView.IXListViewListener{

	private XListView mLv_mine_common_list;
	private MstzCompanyAdapter mMstzCompanyAdapter;
	private Handler mHandler = new Handler();
	/**
	 * 1-based index of the next page to request; onSuccess increments it after each page with
	 * rows, so a first-page load leaves it at 2.
	 */
	private int page = 1;
	/**
	 * Row count reported with the first page; stays 0 until one arrives, and the stop helpers
	 * close load-more once the adapter holds at least this many rows.
	 */
	private int total;
	private String date = "刚刚";
	/**
	 * Set by onSuccess when a page had rows, then read and cleared by onFinish to pick which list
	 * animation to stop.
	 */
	private boolean sucessful;
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;
	private MineUserMstzEntity mMineUserMstzEntity;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_list_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		
		setTitle("面试通知");
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mLv_mine_common_list = (XListView)findViewById(R.id.lv_mine_common_list);
		mLv_mine_common_list.setOnItemClickListener(this);
		// Load-more stays off until a first page with rows arrives in onSuccess.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mMstzCompanyAdapter = new MstzCompanyAdapter(this);
		mLv_mine_common_list.setAdapter(mMstzCompanyAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	private void loadData() {
		TypeToken<List<ResultPageEntity<MineUserMstzEntity>>> typeToken = new TypeToken<List<ResultPageEntity<MineUserMstzEntity>>>(){};
		// Stored credentials are joined as USERNAME:PASSWORD and passed as the request's
		// authorization value.
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME")+":"+GetPreSetting.getConfig(this, "PASSWORD");
		BeanFactory.getMineModel().getMineMstzTypeTask(this,page, mAuthorization, new GsonHttpResponseHandler<List<ResultPageEntity<MineUserMstzEntity>>>(typeToken) {
					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						sucessful = false;
						MyToast.showToast(ActivityUserCompanyMstz.this, throwable.getMessage(), Toast.LENGTH_LONG);
						// Move the page index to the page after the rows already shown
						if (page == 1 && mMstzCompanyAdapter.getCount() > 0) {
							stopRefresh();
							// Treats pages as 30 rows. With 45 rows shown, 45%30 is 15, so 45/30+1
							// gives 2 pages held and page becomes 3; with 60 rows, 60/30 gives 2
							// and page becomes 3.
							page = (mMstzCompanyAdapter.getCount()%30 > 0 ? mMstzCompanyAdapter.getCount()/30+1 : mMstzCompanyAdapter.getCount()/30) + 1;
						}
						// With nothing on screen, the list is swapped for the error layout, whose
						// image reloads when tapped.
						if (mMstzCompanyAdapter.getCount() == 0) {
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
						SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
						date = format.format(new Date());
						// A successful first-page load has already moved page from 1 to 2, so page
						// 2 means a refresh just ended and higher values mean a load-more.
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
							// An empty or failed result leaves page unchanged, so page 1 still
							// marks a refresh.
							if (page == 1) {
								stopRefresh();
								mLv_mine_common_list.setRefreshTime(date);
							} else {
								stopLoadMore();
								mLv_mine_common_list.setRefreshTime(date);
							}
						}
					}

					@Override
					public void onSuccess(List<ResultPageEntity<MineUserMstzEntity>> data) {
						LoadingDialog.dismiss();
						super.onSuccess(data);
						// A response counts as data only when the list and its first entry's rows
						// are both non-empty.
						if (data != null && !data.isEmpty() && !data.get(0).getData().isEmpty()) {
							if (page == 1) {
								total = data.get(0).getTotal();
								mMstzCompanyAdapter.setData(data.get(0).getData());
								mLv_mine_common_list.setPullLoadEnable(true);
								mLv_mine_common_list.setPullLoadOver(false);
								mLv_mine_common_list.setVisibility(View.VISIBLE);
								mLoadLayout.setVisibility(View.GONE);
							} else {
								mMstzCompanyAdapter.addData(data.get(0).getData());
							}
							page++;
							sucessful = true;
						} else {
							sucessful = false;
							MyToast.showToast(ActivityUserCompanyMstz.this,"暂无数据", Toast.LENGTH_LONG);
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
				ActivityUserCompanyMstz.this.finish();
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
		// Resetting page makes onSuccess replace the rows with setData instead of appending them.
		page = 1;
		loadData();
	}


	@Override
	public void onLoadMore() {
		loadData();
	}

	private void stopRefresh() {
		// Runs 300 ms later on the handler. Load-more is marked over when the adapter holds total
		// or more rows and reopened otherwise.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mMstzCompanyAdapter.getCount() >= total) {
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
				// Unlike stopRefresh, this branch only closes load-more and never reopens it.
				if (mMstzCompanyAdapter.getCount() >= total) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one to skip the list's header row.
		MineUserMstzEntity entity = mMstzCompanyAdapter.getItem(position-1);
		Bundle bundle = new Bundle(); 
		bundle.putSerializable("entity", entity);
		bundle.putSerializable("entity1", mMineUserMstzEntity);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
