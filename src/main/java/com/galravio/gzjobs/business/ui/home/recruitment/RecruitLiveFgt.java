/*
 * Shows a paged list of live recruitment postings with pull-to-refresh and pull-to-load-more,
 * fetching each page from the home model with jobsway 1. onCreateView inflates the layout,
 * initView wires up the list, adapter and error placeholder, and processLogic loads page 1. Every
 * load path (first display, refresh, load more, tapping the placeholder) sets pageNo and then
 * calls loadData. The loadData callbacks replace or extend listMap and push it into the adapter.
 * pageNo is shared state: it is bumped before a load-more request, rolled back when that request
 * fails, and overwritten by the server's pageNo on success.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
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

public class RecruitLiveFgt extends FragmentBase implements XListView.IXListViewListener {
	private XListView lv_home_recuit_list;
	private RecruitAdapter mRecruitAdapter;
	private View view,load_layout;
	private ImageView mNull_or_failedimg;
	private TextView txt_neterr;
	/**
	 * Set to true on a non-empty response and to false on an empty one; onFinish then sets it to
	 * false in both cases.
	 */
	private boolean flag;

	/**
	 * Rows backing the adapter. A refresh swaps in the server's list object and a load-more
	 * appends to it, so setData must follow every change.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

	/**
	 * One-based page number sent as "page" with every request.
	 */
	private Integer pageNo = 1;// 默认页码

	/**
	 * Delays ending the list's refresh and load-more animations by 300 ms.
	 */
	private Handler mHandler = new Handler();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
		initView();
		processLogic();

		return view;
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 with loadType 0, so the response replaces the list
		// instead of extending it.
		pageNo = 1;
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent; if a load-more from page 3 fails,
		// onFailure sets pageNo back to 3.
		pageNo = pageNo + 1;
		loadData(1);
	}

	@Override
	protected void initView() {
		lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
		mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
		load_layout = view.findViewById(R.id.load_layout);
		txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
		// The error image also works as a retry button that reloads page 1.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNo = 1;
				loadData(0);
			}
		});
		lv_home_recuit_list.setXListViewListener(this);
		// Load-more stays off until a non-empty response turns it on in onSuccess, so paging
		// cannot start on an empty list.
		lv_home_recuit_list.setPullLoadEnable(false);
		lv_home_recuit_list.setPullRefreshEnable(true);
		mRecruitAdapter = new RecruitAdapter(getActivity(), mZpDetailOnClickListener);
		mRecruitAdapter.setData(listMap);
		lv_home_recuit_list.setAdapter(mRecruitAdapter);
	}

	@Override
	protected void processLogic() {
		pageNo = 1;
		loadData(0);
	}

	/**
	 * @param loadType
	 *            加载类型 0 刷新 1 追加加载
	 */
	public void loadData(final int loadType) {
		Map<String, Object> map = new HashMap<>();
		map.put("page", pageNo);
		map.put("jobsway", 1);
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory.getHomeModel().LiveRecruitFgtTask(map, getActivity(),
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (loadType == 1) {
							pageNo = pageNo - 1;
						}
						MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
						txt_neterr.setText("请求出错,点击刷新！");
						// Hides the list and shows load_layout with a "request failed, tap to
						// refresh" message.
						lv_home_recuit_list.setVisibility(View.GONE);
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
						SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
						String date = format.format(new Date());
						lv_home_recuit_list.setRefreshTime(date);
						flag = flag ? false : flag;
						stopRefresh();
						stopLoadMore();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<Map<String, Object>> model) {
						super.onSuccess(model);
						if (model != null && model.size() > 0) {
							flag = true;
							lv_home_recuit_list.setVisibility(View.VISIBLE);
							load_layout.setVisibility(View.GONE);
							lv_home_recuit_list.setPullLoadEnable(true);
							lv_home_recuit_list.setPullRefreshEnable(true);
							// Only the first element of the response is read; any other elements
							// are ignored.
							Map<String, Object> map = model.get(0);
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");
							Number pageNoTemp = (Number) map.get("pageNo");
							if (pageNoTemp != null) {
								// The server's page number replaces the local counter, so the next
								// load-more continues from the page the server reports.
								pageNo = pageNoTemp.intValue();
							}
							if (loadType == 0) {// 刷新
								// Maps are compared with equals, so the "no new data" toast
								// appears when every refreshed row already matches an existing row
								// by keys and values. The list is replaced either way.
								if (listMap.containsAll(listMapTemp)) {
									Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
								}
								listMap = listMapTemp;

							} else if ((loadType == 1) && (listMapTemp.size() > 0)) {// 追加加载
								listMap.addAll(listMapTemp);
							} else if ((loadType == 1) && (listMapTemp.size() <= 0)) {
								Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
							}

							mRecruitAdapter.setData(listMap);
						}else {
							flag = false;
							MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
							txt_neterr.setText("暂无数据");
							lv_home_recuit_list.setVisibility(View.GONE);
							load_layout.setVisibility(View.VISIBLE);
						}

						LoadingDialog.dismiss();
					}
				});
	}

	/**
	 * Runs after every request whatever its type, together with stopLoadMore, so the list's
	 * refresh and load-more headers both close 300 ms later.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_home_recuit_list.stopRefresh();
				if (mRecruitAdapter.getCount() >= 0) {
					lv_home_recuit_list.setPullLoadOver(false);
				} else {
					lv_home_recuit_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_home_recuit_list.stopLoadMore();
				if (mRecruitAdapter.getCount() >= 0) {
					lv_home_recuit_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}
	
	/**
	 * zp条目点击回调函数
	 */
	private RecruitAdapter.ZpDetailOnClickListener mZpDetailOnClickListener = new RecruitAdapter.ZpDetailOnClickListener() {
		@Override
		public void onZpDetailClick(int position, View v, Map<String, Object> bean) {
			Bundle bundle = new Bundle();
			// The id is put in the bundle only when the row has one. The detail activity then
			// opens through Utils.pushLeftIn.
			Number id = (Number) bean.get("id");
			if (id != null) {
				bundle.putInt("id", id.intValue());
			}
			Utils.pushLeftIn(getActivity(), RecruitZpDetailActivity.class, bundle);
		}
	};

}
