/*
 * Shows the signed-in user's own entries as a paged pull-to-refresh list of five rows per page,
 * fetched with the home model's list-mine request. onCreateView inflates the layout, initView
 * wires the list, adapter and buttons, and processLogic then fetches page one. Refresh and the
 * retry image reset pageNo to 1 and call loadData(0); load-more raises pageNo and calls
 * loadData(1). The response handler replaces or appends rows, adopts the server's page number and
 * switches between the list and the empty/error layout. When the request ends, the handler stamps
 * the refresh time and stops both list animations after a short delay.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.adapter.GoodinvestMyListAdapter;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodinvestMyListFgt extends FragmentBase  implements XListView.IXListViewListener {

	private View view;
	private RelativeLayout rlconsoult_goodinvest_wtzx;

	private XListView fgt_home_goldenidea_goldenidea_my_list;
	private ImageView mNull_or_failedimg;
	private View load_layout;
	private TextView txt_neterr;
	private boolean flag;

	/**
	 * Rows backing the adapter. A refresh swaps in the received list object instead of editing
	 * this one, so the adapter must be given listMap again after every change, as loadData does.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	/**
	 * Page to request next, counted from 1. It is boxed, so ++ and -- unbox and rebox it.
	 */
	private Integer pageNo = 1;
	private GoodinvestMyListAdapter mGoodinvestMyListAdapter;

	/**
	 * Created with the fragment and used only to post the delayed stop calls.
	 */
	private Handler mHandler = new Handler();





	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fgt_home_goldenidea_goldenidea_my_list, container, false);
		initView();
		processLogic();
		return view;
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadData(0);
	}

	/**
	 * Raises the page before the request. onFailure lowers it again for load-more, so a failed
	 * load from page 2 asks for 3 and falls back to 2.
	 */
	@Override
	public void onLoadMore() {
		pageNo++;
		loadData(1);
	}


	@Override
	protected void initView() {
		rlconsoult_goodinvest_wtzx= (RelativeLayout)view.findViewById(R.id.rlconsoult_goodinvest_wtzx);
		fgt_home_goldenidea_goldenidea_my_list=(XListView)view.findViewById(R.id.fgt_home_goldenidea_goldenidea_my_list);
		mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
		load_layout = view.findViewById(R.id.load_layout);
		txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
		// The empty/error image works as a retry and behaves like a pull-to-refresh.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNo = 1;
				loadData(0);
			}
		});
		fgt_home_goldenidea_goldenidea_my_list.setXListViewListener(this);
		// Load-more stays off until a non-empty response arrives, so paging cannot start before
		// the first page has loaded.
		fgt_home_goldenidea_goldenidea_my_list.setPullLoadEnable(false);
		fgt_home_goldenidea_goldenidea_my_list.setPullRefreshEnable(true);

		mGoodinvestMyListAdapter=new GoodinvestMyListAdapter(getActivity());
		mGoodinvestMyListAdapter.setData(listMap);
		fgt_home_goldenidea_goldenidea_my_list.setAdapter(mGoodinvestMyListAdapter);



		rlconsoult_goodinvest_wtzx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.pushLeftIn(getActivity(), GoodinvestSaveActivity.class, null);
			}
		});


	}

	@Override
	protected void processLogic() {

		loadData(0);
	}



	/**
	 * loadType  0 刷新  1加载更多
	 */

	public void loadData(final int loadType){

		// An empty stored user name sends the user to the login screen, and no request is made.
		String userName = GetPreSetting.getConfig(getActivity(), "USERNAME");
		if (!userName.isEmpty()){
			Map<String, Object> map = new HashMap<String, Object>();
			// Request body: the 1-based page index and a page size of 5.
			map.put("page", pageNo);
			map.put("maxResult",5);
			TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
			// Credentials are the stored user name and password joined by a colon.
			String mAuthorization = GetPreSetting.getConfig(getActivity(), "USERNAME")+":" + GetPreSetting.getConfig(getActivity(), "PASSWORD");
			BeanFactory.getHomeModel().GOODINVESTLISTMY(map, getActivity(), mAuthorization, new GsonHttpResponseHandler<List<Map<String,Object>>>(typeToken) {

				@SuppressWarnings({ "unchecked", "static-access" })
				@Override
				public void onSuccess(List<Map<String,Object>> data){
					super.onSuccess(data);
					if (data != null && data.size() > 0) {
						flag=true;
						fgt_home_goldenidea_goldenidea_my_list.setVisibility(View.VISIBLE);
						load_layout.setVisibility(View.GONE);
						fgt_home_goldenidea_goldenidea_my_list.setPullLoadEnable(true);
						fgt_home_goldenidea_goldenidea_my_list.setPullRefreshEnable(true);
						// Only the first element of the response is read. It carries the page rows
						// under "data" and, optionally, the current page under "pageNo".
						Map<String, Object> map = data.get(0);
						List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");
						Number number = (Number) map.get("pageNo");
						if(number != null){
							// The server's page number overrides the local counter, so the next
							// load-more counts up from what the server reports.
							pageNo = number.intValue();
						}
						// 刷新时替换原有数据,加载更多时追加
						if (loadType == 0) {
							// containsAll compares rows by map equality. If every fresh row is
							// already shown, a no-new-data toast appears, but the list is still
							// replaced.
							if (listMap.containsAll(listMapTemp)) {
								Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
							}
							listMap =listMapTemp;
						} else if (loadType == 1 && listMapTemp.size() > 0) {
							listMap.addAll(listMapTemp);
						} else if (loadType == 1 && listMapTemp.size() <= 0) {
							Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
						}

						// Hands the list over again because a refresh changed the listMap
						// reference.
						mGoodinvestMyListAdapter.setData(listMap);
					} else {
						// A null or empty response hides the list and shows load_layout with the
						// no-data text.
						flag=false;
						MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
						txt_neterr.setText("暂无数据");
						fgt_home_goldenidea_goldenidea_my_list.setVisibility(View.GONE);
						load_layout.setVisibility(View.VISIBLE);
					}

					LoadingDialog.dismiss();
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					// Undoes the increment from onLoadMore so that a retry asks for the same page.
					// After a refresh, pageNo is already 1.
					if (loadType == 1) {
						pageNo--;
					}
					MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
					txt_neterr.setText("请求出错,点击刷新！");
					fgt_home_goldenidea_goldenidea_my_list.setVisibility(View.GONE);
					load_layout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onStart() {
					super.onStart();
					LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Runs after both success and failure, and sets the time shown in the list
					// header.
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
					String date = format.format(new Date());
					fgt_home_goldenidea_goldenidea_my_list.setRefreshTime(date);
					flag=flag==true?false:flag;
					// Both stops are called on every request because the handler is not told which
					// gesture started it. Each stop is posted to run 300 ms later.
					stopRefresh();
					stopLoadMore();
					LoadingDialog.dismiss();
				}


			});
		}else {
			Intent intent = new Intent(getActivity(), ActivityLogin.class);
			startActivity(intent);
		}

	}



	/**
	 * Posts a task to mHandler that runs 300 ms later, ends the header animation and sets the
	 * load-over state from the adapter count.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				fgt_home_goldenidea_goldenidea_my_list.stopRefresh();
				if(mGoodinvestMyListAdapter.getCount() >= 0){
					fgt_home_goldenidea_goldenidea_my_list.setPullLoadOver(false);
				}else {
					fgt_home_goldenidea_goldenidea_my_list.setPullLoadOver(true);
				}

			}
		}, 300);
	}

	/**
	 * Ends the footer animation in the same delayed way as stopRefresh.
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				fgt_home_goldenidea_goldenidea_my_list.stopLoadMore();
				if(mGoodinvestMyListAdapter.getCount() >= 0){
					fgt_home_goldenidea_goldenidea_my_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

}
