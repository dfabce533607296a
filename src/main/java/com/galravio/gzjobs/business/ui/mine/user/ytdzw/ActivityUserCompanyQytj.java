/*
 * Shows the signed-in user's list in a pull-to-refresh XListView, fetched page by page from the
 * mine model with a credential string built from the stored USERNAME and PASSWORD settings.
 * loadData is the single fetch path: processLogic, onRefresh (after resetting page to 1),
 * onLoadMore and a tap on the error image all call it. The response callbacks share the page,
 * sucessful and total fields. onSuccess fills or extends the adapter and advances page, onFailure
 * may rebuild page from the adapter size, and onFinish reads sucessful to decide whether to end a
 * refresh or a load-more. Tapping a row opens the company detail screen by orgcode.
 */
package com.galravio.gzjobs.business.ui.mine.user.ytdzw;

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
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.mine.adapter.QytjCompanyAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.MineUserQytjEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 已投递企业
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ActivityUserCompanyQytj extends ActivityBase implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;
	private MineUserQytjEntity mMineUserQytjEntity;
	private XListView mLv_mine_common_list;
	private Handler mHandler = new Handler();
	private QytjCompanyAdapter mQytjCompanyAdapter;
	/**
	 * Next page to request. It starts at 1, is set back to 1 by onRefresh, and goes up by one
	 * after each non-empty response, so once the first page has loaded it holds 2.
	 */
	private int page = 1; // 记录是第几页
	private String date = "刚刚"; //时间
	/**
	 * Written by onSuccess and onFailure, then read and cleared by onFinish. This relies on
	 * onFinish running after the result callback of the same request.
	 */
	private boolean sucessful; // 记录本次加载是否成功
	/**
	 * Set only from a page-1 response; the delayed stop runnables compare the adapter size against
	 * it to mark the list as fully loaded.
	 */
	private int total;  //记录数据总条数

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_list_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		setTitle("已投递职位");
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		mLv_mine_common_list.setOnItemClickListener(this);
		// Pull-up loading stays off until a first non-empty page arrives, and onSuccess switches
		// it on.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mQytjCompanyAdapter = new QytjCompanyAdapter(this);
		mLv_mine_common_list.setAdapter(mQytjCompanyAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		TypeToken<List<ResultPageEntity<MineUserQytjEntity>>> type = new TypeToken<List<ResultPageEntity<MineUserQytjEntity>>>(){};
		String mAuthorization= GetPreSetting.getConfig(this, "USERNAME")+":"+GetPreSetting.getConfig(this, "PASSWORD");
		// Captured before the request because onFailure may rewrite page, and onFinish still needs
		// to know whether this call was a refresh.
		final boolean refreshing = page == 1;
		BeanFactory.getMineModel().getMineQytjTypeTask(this,page,mAuthorization, new GsonHttpResponseHandler<List<ResultPageEntity<MineUserQytjEntity>>> (type) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				sucessful = false;
				MyToast.showToast(ActivityUserCompanyQytj.this, error.getMessage(), Toast.LENGTH_LONG);
				// 刷新失败时按已有条数恢复页码（每页30条）
				if(page == 1 && mQytjCompanyAdapter.getCount()>0){
					// Rounds the item count up to whole 30-item pages and adds one. For example,
					// 45 items gives 45/30+2 = 3 and 60 items gives 60/30+1 = 3, so the next
					// load-more asks for page 3 rather than page 1.
					page = ((mQytjCompanyAdapter.getCount()%30) > 0) ?  (mQytjCompanyAdapter.getCount()/30 + 2) : (mQytjCompanyAdapter.getCount()/30 + 1);
				}
				// The error panel replaces the list only when no rows are shown yet; with rows
				// present, only the toast appears.
				if (mQytjCompanyAdapter.getCount() == 0) {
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
				SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
				date = df.format(new Date());
				if (sucessful) {
					// onSuccess has already incremented page, so page 2 here means the first page
					// has just loaded and the refresh header is the indicator to close.
					if(page==2){
						stopRefresh();
						mLv_mine_common_list.setRefreshTime(date);					
					}else{
						stopLoadMore();
						mLv_mine_common_list.setRefreshTime(date);
					}
					sucessful = false;
				} else {
					// On failure page may have been rewritten, so the refreshing flag taken at the
					// start of the call decides which indicator to stop.
					if(refreshing){
						stopRefresh();
						mLv_mine_common_list.setRefreshTime(date);
					}else{
						stopLoadMore();
						mLv_mine_common_list.setRefreshTime(date);
					}
				}
			}
			@Override
			public void onSuccess(List<ResultPageEntity<MineUserQytjEntity>> result) {
				LoadingDialog.dismiss();
				super.onSuccess(result);
				// Only the first ResultPageEntity in the list is used. A null or empty list, or an
				// empty data list, goes to the no-data branch and leaves page unchanged.
				if (result != null && !result.isEmpty() && !result.get(0).getData().isEmpty()) {
					// A page-1 response replaces the adapter contents and records total, while
					// later pages are appended.
					if (page == 1) {
						total=result.get(0).getTotal();
						mQytjCompanyAdapter.setData(result.get(0).getData());
						mLv_mine_common_list.setPullLoadEnable(true);
						mLv_mine_common_list.setPullLoadOver(false);
						mLv_mine_common_list.setVisibility(View.VISIBLE);
						mLoadLayout.setVisibility(View.GONE);
					} else {
						mQytjCompanyAdapter.addData(result.get(0).getData());
					}
					page++;
					sucessful = true;
				} else {
					sucessful = false;
					MyToast.showToast(ActivityUserCompanyQytj.this, "暂无数据",Toast.LENGTH_LONG);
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
				finish();
			}
		});
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}
	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		loadData();
	}
	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				// Runs 300 ms later on the handler's thread. When the adapter holds at least total
				// items (for example 30 of 30), pull-up loading is marked over; otherwise the mark
				// is cleared.
				if(mQytjCompanyAdapter.getCount()>=total){
					mLv_mine_common_list.setPullLoadOver(true);
				}else{
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}
	/**
	 * 停止加载
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
		        mLv_mine_common_list.stopLoadMore();
		        // Unlike stopRefresh, this only ever sets the load-over mark and never clears it.
		        if(mQytjCompanyAdapter.getCount()>=total){
			   	    mLv_mine_common_list.setPullLoadOver(true);
			    }
			}
		}, 300);
	}

	/**
	 * 列表选择，跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The code treats list position 1 as adapter item 0.
		MineUserQytjEntity mMineUserQytjEntity=mQytjCompanyAdapter.getItem(position-1);
		Bundle bundle = new Bundle();
		bundle.putString("orgcode", mMineUserQytjEntity.getOrgcode());
		Utils.pushLeftIn(ActivityUserCompanyQytj.this, HomeSyYxqyDetailActivity.class, bundle);// 意向收藏企业
	}

	@Override
	protected void onResume() {
		super.onResume();
 
	}
}
