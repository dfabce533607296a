/*
 * Searches consultation items by a typed keyword and shows the results page by page in a
 * pull-to-refresh list. Tapping the search button stores the trimmed text in key and calls
 * onRefresh, which resets page to 1 and calls loadData; pulling up calls onLoadMore, which calls
 * loadData with the current page. The response handler fills the adapter, replacing on page 1 and
 * appending afterwards, advances page and records the outcome in sucessful. onFinish reads that
 * flag to decide whether to stop the refresh header or the load-more footer. stopRefresh and
 * stopLoadMore act 300 ms later and compare the adapter count with total to mark the list as fully
 * loaded.
 */
package com.galravio.gzjobs.business.ui.consult;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.consult.adapter.ConsultCommonItemAdapter;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultCommonItemEntity;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityConsultSearch extends ActivityBase implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private ClearEditText mSearch_content;
	private Button mBt_search;
	private XListView mLv_consoult_home_list;
	/**
	 * Public, and stays null until onClick assigns the trimmed search text, which is why onRefresh
	 * and onLoadMore pass it through CommonUtil.nullToString.
	 */
	public String key;
	/**
	 * Next page number to request: onRefresh resets it to 1 and each non-empty response increments
	 * it, so after the first page loads it holds 2.
	 */
	private int page = 1;
	/**
	 * Item count reported with the first page; stopRefresh and stopLoadMore compare the adapter
	 * count with it to decide whether anything is left to load.
	 */
	private int total;
	/**
	 * Created with the activity, so the delayed stop runnables run on the main thread's message
	 * queue.
	 */
	private Handler mHandler = new Handler();
	private ConsultCommonItemAdapter mConsultCommonItemAdapter;
	private TextView txtError;
	private ImageView mNull_or_failedimg;
	/**
	 * Refresh-time label, replaced by a formatted timestamp in every onFinish.
	 */
	private String date = "刚刚";
	/**
	 * Set true only by a non-empty onSuccess, then read and reset by onFinish.
	 */
	private boolean sucessful;
	private View mLoadLayout; // 显示加载进度，和加载不成功的布局
	/**
	 * Sent to the detail screen under "entity1"; this class creates it empty and never fills it.
	 */
	private ConsoultHomeEntity mConsoultHomeEntity = new ConsoultHomeEntity();

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_consult_search);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mTitle.setText("咨询搜索");
	}

	@Override
	protected void findViewById() {
		mSearch_content = (ClearEditText) findViewById(R.id.search_content);
		mBt_search = (Button) findViewById(R.id.bt_search);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mLoadLayout = findViewById(R.id.load_layout);
		mLv_consoult_home_list = (XListView) findViewById(R.id.lv_consoult_home_list);
		mNull_or_failedimg.setOnClickListener(this);
		mBt_search.setOnClickListener(this);
		mLv_consoult_home_list.setOnItemClickListener(this);
		mLv_consoult_home_list.setXListViewListener(this);
		// Load-more stays off until a first page arrives; onSuccess turns it on for page 1.
		mLv_consoult_home_list.setPullLoadEnable(false);
		mLv_consoult_home_list.setPullRefreshEnable(true);// 开启下拉刷新
		mConsultCommonItemAdapter = new ConsultCommonItemAdapter(this);
		mLv_consoult_home_list.setAdapter(mConsultCommonItemAdapter);

	}

	/**
	 * Nothing loads when the screen opens; the first request happens only when the search button
	 * is tapped.
	 */
	@Override
	protected void processLogic() {

	}

	/**
	 * 搜索
	 * 
	 * @param key 搜索关键字
	 */
	public void loadData(String key) {
		// The anonymous subclass keeps the generic type at runtime so Gson can parse a list of
		// paged results; only element 0 of that list is used below.
		TypeToken<List<ResultPageEntity<ConsoultCommonItemEntity>>> typeToken = new TypeToken<List<ResultPageEntity<ConsoultCommonItemEntity>>>() {
		};
		BeanFactory.getConsultModel().getMineConsoultSearchTask(this, key, page,
				new GsonHttpResponseHandler<List<ResultPageEntity<ConsoultCommonItemEntity>>>(
						typeToken) {

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						sucessful = false;
						MyToast.showToast(ActivityConsultSearch.this,
								e.getMessage(), Toast.LENGTH_LONG);
						// Failing to refresh sets page back to one past the number of pages
						// already shown, rounded up. For example, 45 items give 45 % 30 = 15 > 0,
						// so page is 45 / 30 + 1 + 1 = 3. 60 items give page 3.
						if (page == 1 && mConsultCommonItemAdapter.getCount() > 0) {
							int count = mConsultCommonItemAdapter.getCount();
							page = (count % 30 > 0 ? count / 30 + 1 : count / 30) + 1;
							stopRefresh();
						}
						if (mConsultCommonItemAdapter.getCount() == 0) {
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
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy年MM月dd日  HH:mm");
						date = format.format(new Date());
						// onSuccess has already incremented page, so page 2 here means page 1 just
						// loaded through a refresh, and any higher page came from load-more.
						if (sucessful) {
							if (page == 2)
								stopRefresh();
							else
								stopLoadMore();
							mLv_consoult_home_list.setRefreshTime(date);
							sucessful = false;
						} else {
							// On failure or an empty result page was not incremented, so page 1
							// still means a refresh was in progress.
							if (page == 1) {
								stopRefresh();
								mLv_consoult_home_list.setRefreshTime(date);
							} else {
								stopLoadMore();
								mLv_consoult_home_list.setRefreshTime(date);
							}
						}
					}

					@Override
					public void onSuccess(
							List<ResultPageEntity<ConsoultCommonItemEntity>> pageEntity) {
						LoadingDialog.dismiss();
						super.onSuccess(pageEntity);
						// A null body or an empty first result counts as no data; page stays
						// unchanged, so a later load-more asks for the same page again.
						if (pageEntity == null
								|| pageEntity.get(0).getList().isEmpty()) {
							sucessful = false;
							MyToast.showToast(ActivityConsultSearch.this,
									"暂无你搜索的数据", Toast.LENGTH_LONG);
							if (page == 1) {
								txtError.setText("暂无你搜索的数据");
								mLv_consoult_home_list.setVisibility(View.GONE);
								mLoadLayout.setVisibility(View.VISIBLE);
							}
						} else {
							if (page == 1) {
								// total is taken only from the first page; later pages are just
								// appended.
								total = pageEntity.get(0).getTotal();
								// A new search or refresh lands here with page 1, so setData
								// replaces the previous results rather than adding to them.
								mConsultCommonItemAdapter.setData(pageEntity
										.get(0).getList());
								mLv_consoult_home_list.setPullLoadEnable(true);
								mLv_consoult_home_list.setPullLoadOver(false);
								mLv_consoult_home_list
										.setVisibility(View.VISIBLE);
								mLoadLayout.setVisibility(View.GONE);
							} else {
								mConsultCommonItemAdapter.addData(pageEntity
										.get(0).getList());
							}
							page++;
							sucessful = true;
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
	public void onRefresh() { // 刷新操作
		this.page = 1;
		loadData(CommonUtil.nullToString(key));
	}

	@Override
	public void onLoadMore() { // 加载更多操作
		// page is not reset, so this requests the page after the last one that loaded.
		loadData(CommonUtil.nullToString(key));
	}

	/**
	 * Acts after 300 ms: with 45 total and 30 items shown load-more stays open, and once 45 or
	 * more are shown the footer is marked finished.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_home_list.stopRefresh();
				if (mConsultCommonItemAdapter.getCount() >= total) {
					mLv_consoult_home_list.setPullLoadOver(true);
				} else {
					mLv_consoult_home_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	/**
	 * Same 300 ms delay, but it only ever marks the list finished and never reopens load-more.
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_home_list.stopLoadMore();
				if (mConsultCommonItemAdapter.getCount() >= total) {
					mLv_consoult_home_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// List positions run one higher than adapter indices, so position - 1 picks the tapped
		// item.
		ConsoultCommonItemEntity mConsoultCommonItemEntity = mConsultCommonItemAdapter
				.getItem(position - 1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", mConsoultCommonItemEntity);
		bundle.putSerializable("entity1", mConsoultHomeEntity);
		Utils.pushRightIn(this, ActivityConsultCommonItemDetails.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_search:
			// Trimmed text; an empty box still starts a search, with an empty key.
			key = mSearch_content.getText().toString().trim();
			onRefresh();
			break;

		default:
			break;
		}
	}
}
