/*
 * Shows a paged list of job records in a pull-to-refresh XListView and loads it through the mine
 * model's company list task. Each request sends credentials built from stored settings, and the
 * Gson handler's callbacks update the adapter, the error view and the paging state. The field page
 * is shared by all callbacks: refresh sets it to 1, each non-empty success advances it, and
 * onFinish reads it to decide whether to end a refresh or a load-more. Ending either one is
 * delayed 300 ms, and load-more is closed once the adapter holds at least the server's total.
 */
package com.galravio.gzjobs.business.ui.mine.company.sdjl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.mine.adapter.CompanySdjlYtzAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentCompanySdjlYtz extends FragmentBase implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{

	private View mContainer;
	private XListView mLv_common_mine_list;
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;
	private CompanySdjlYtzAdapter mCompanySdjlYtzAdapter;
	/**
	 * Total record count taken from the first page only; stopRefresh and stopLoadMore compare the
	 * adapter count with it to close load-more.
	 */
	private int total;
	private Handler mHandler = new Handler();

	/**
	 * The next page to request. It starts at 1 and is incremented only after a non-empty success,
	 * so load-more always asks for the page after the last one shown.
	 */
	private int page = 1;
	/**
	 * Refresh-time label used until the first onFinish replaces it with a formatted timestamp.
	 */
	private String date="刚刚";
	/**
	 * Set true only by a non-empty onSuccess; onFinish reads it to choose the branch and then
	 * clears it.
	 */
	private boolean sucessful;
	/**
	 * Static, so every instance shares it and the latest newInstance call sets it for all of them.
	 */
	private static CompanyEntity mCompanyEntity;

	public static Fragment newInstance(CompanyEntity mEntity){
		mCompanyEntity = mEntity;
		FragmentCompanySdjlYtz mFragmentCompanySdjlYtz = new FragmentCompanySdjlYtz();
		return mFragmentCompanySdjlYtz;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContainer = inflater.inflate(R.layout.fragment_common_type, container,false);
		// Resets paging when the view is recreated, so the first load replaces the list instead of
		// appending to it.
		page = 1;
		
		initView();
		processLogic();
		
		return mContainer;

	}
	
	@Override
	protected void initView() {
		txtError = (TextView) mContainer.findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) mContainer.findViewById(R.id.null_or_failedimg);
		mLoadLayout = mContainer.findViewById(R.id.load_layout);
		mLv_common_mine_list = (XListView) mContainer.findViewById(R.id.lv_common_type);

		mNull_or_failedimg.setOnClickListener(this);
		mLv_common_mine_list.setOnItemClickListener(this);
		mLv_common_mine_list.setXListViewListener(this);
		// Load-more stays off until the first non-empty page arrives, which enables it in
		// onSuccess.
		mLv_common_mine_list.setPullLoadEnable(false);
		mLv_common_mine_list.setPullRefreshEnable(true);
		mCompanySdjlYtzAdapter = new CompanySdjlYtzAdapter(getActivity());
		mLv_common_mine_list.setAdapter(mCompanySdjlYtzAdapter);
		
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	public void loadData(){
		TypeToken<List<ResultPageEntity<JobqzEntity>>> typeToken = new TypeToken<List<ResultPageEntity<JobqzEntity>>>() {};
		// Credentials are sent as "username:password", joined from the two stored config values.
		String mAuthorization = GetPreSetting.getConfig(getActivity(), "USERNAME")+":"+GetPreSetting.getConfig(getActivity(), "PASSWORD");

		BeanFactory.getMineModel().getCompanySdjlListTypeTask(getActivity(), page, mAuthorization, new GsonHttpResponseHandler<List<ResultPageEntity<JobqzEntity>>>(typeToken) {

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				sucessful=false;
				MyToast.showToast(getActivity(),  error.getMessage(), Toast.LENGTH_LONG);
				// A failed refresh that still has rows keeps them and recomputes the next page
				// from the row count at 30 per page. With 45 rows, 45 % 30 > 0 gives 45 / 30 + 1 =
				// 2 pages, so page becomes 3. With 60 rows, it becomes 60 / 30 + 1 = 3.
				if (page == 1){
					if(mCompanySdjlYtzAdapter.getCount()>0){
						page = (mCompanySdjlYtzAdapter.getCount() % 30 > 0 ?mCompanySdjlYtzAdapter.getCount() / 30 + 1: mCompanySdjlYtzAdapter.getCount() / 30) + 1;
						stopRefresh();
						mLv_common_mine_list.setRefreshTime(date);
					}
				}
				// The error layout replaces the list only when nothing is shown; with rows present
				// only the toast appears.
				if(mCompanySdjlYtzAdapter.getCount()==0){
					txtError.setText("请求出错,点击刷新！");
					mLv_common_mine_list.setVisibility(View.GONE);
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
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
				date=format.format(new Date());
				if(sucessful){
					// After a success page has already been incremented, so 2 means the first page
					// has just loaded and this ends a refresh. Any other value ends a load-more.
					if(page==2){ 
						stopRefresh();
						mLv_common_mine_list.setRefreshTime(date);
					}else{
						stopLoadMore();
						mLv_common_mine_list.setRefreshTime(date);
					}
					sucessful=false;
				}else{
					// On failure or an empty result page was not advanced, so 1 still means the
					// request was a refresh.
					if (page == 1){
						stopRefresh();
						mLv_common_mine_list.setRefreshTime(date);
					}
					else{
						stopLoadMore();
						mLv_common_mine_list.setRefreshTime(date);
					}
				}
			}

			@Override
			public void onSuccess(List<ResultPageEntity<JobqzEntity>> data) {
				LoadingDialog.dismiss();
				super.onSuccess(data);
				// The result counts as empty if the list is null or empty, or if the first element
				// holds no data. Only the first element of the list is ever read.
				if(data==null || data.isEmpty() || data.get(0).getData().isEmpty()){
					sucessful = false;
					MyToast.showToast(getActivity(),  "暂无数据", Toast.LENGTH_LONG);
					// An empty later page leaves the shown rows in place and page unchanged, so
					// the next load-more requests the same page again.
					if(page == 1){
						txtError.setText("暂无数据");
						mLv_common_mine_list.setVisibility(View.GONE);
						mLoadLayout.setVisibility(View.VISIBLE);
					}
				}else{
					// The first page replaces the adapter contents and records the total; later
					// pages are appended.
					if(page == 1){
						total = data.get(0).getTotal();
						mCompanySdjlYtzAdapter.setData(data.get(0).getData());
						mLv_common_mine_list.setPullLoadEnable(true);
						mLv_common_mine_list.setPullLoadOver(false);
						mLv_common_mine_list.setVisibility(View.VISIBLE);
						mLoadLayout.setVisibility(View.GONE);
					}
					else{
						mCompanySdjlYtzAdapter.addData(data.get(0).getData());
					}
					page++;
					sucessful = true;
				}
			}

		});
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	public void onRefresh() {
		// Refresh restarts from page 1, so onSuccess replaces the list rather than adding to it.
		page=1;
		loadData();
	}

	public void onLoadMore() {
		loadData();
	}
	private void stopRefresh(){
		// The 300 ms delay defers the header reset. Load-over is then set both ways, so a refresh
		// can reopen load-more when the count falls below total.
		mHandler.postDelayed(new Runnable()
		{ 
			public void run() { 
				mLv_common_mine_list.stopRefresh();
				if(mCompanySdjlYtzAdapter.getCount()>=total){
					mLv_common_mine_list.setPullLoadOver(true);
				}else{
					mLv_common_mine_list.setPullLoadOver(false);
				}
			} 
		}, 300);
	}


	private void stopLoadMore(){
		mHandler.postDelayed(new Runnable(){
			public void run() {
				mLv_common_mine_list.stopLoadMore();
				// Unlike stopRefresh, this only closes load-more and never reopens it.
				if(mCompanySdjlYtzAdapter.getCount()>=total){
					mLv_common_mine_list.setPullLoadOver(true);
				}

			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.null_or_failedimg://刷新页面
			// Retries with the current page value, which is 1 unless a success or a failed refresh
			// with rows has changed it.
			loadData();
			break;
		}
	}
}
