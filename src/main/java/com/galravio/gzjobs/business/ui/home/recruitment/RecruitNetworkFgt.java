/*
 * Shows a paged list of recruitment postings fetched from the server, supporting pull-to-refresh
 * and pull-up load-more. onCreateView inflates the layout, initView wires the list, adapter and
 * retry image, and processLogic requests the first page. loadData sends the shared pageNo counter
 * and, in its callback, either replaces the list (refresh, arg 0) or appends to it (load more, arg
 * 1), taking the server's pageNo as the new counter. onFinish stamps the refresh time and stops
 * the list's indicators after a 300 ms Handler delay. Tapping a row opens RecruitZpDetailActivity
 * with the posting's id.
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

public class RecruitNetworkFgt extends FragmentBase implements XListView.IXListViewListener {
	private View view;
	private XListView lv_home_recuit_list;
	private ImageView mNull_or_failedimg;
	/**
	 * Backing list shared with the adapter; a refresh replaces the object, so the adapter must be
	 * re-pointed with setData after every change.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private RecruitAdapter mRecruitAdapter;
	private View load_layout;
	private TextView txt_neterr;// 加载失败点击刷新
	private boolean flag;// 加载数据的结果flag, 如果没有数据则为false

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container,
				false);

		initView();
		processLogic();

		return view;
	}

	@Override
	public void onRefresh() {// 方法只有实现了 XListViewListener 接口才会触发刷新及加载更多方法
		// Restarting at page 1 with arg 0 makes the response replace the list instead of appending
		// to it.
		pageNo = 1;
		loadData(0);// 0 :参数为0表示下拉刷新
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, but onSuccess may overwrite it with the server's
		// "pageNo" value.
		pageNo++;
		loadData(1);// 1 :参数为1表示上拉加载更多
	}

	@Override
	protected void initView() {
		lv_home_recuit_list = (XListView) view
				.findViewById(R.id.lv_home_recuit_list);
		mNull_or_failedimg = (ImageView) view
				.findViewById(R.id.null_or_failedimg);
		load_layout = view.findViewById(R.id.load_layout);
		txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);// 加载失败点击刷新
		// Tapping the empty or error image retries the way a pull-down refresh does, from page 1.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNo = 1;
				loadData(0);
			}
		});

		lv_home_recuit_list.setXListViewListener(this);
		// Load-more stays off until a non-empty response turns it on in onSuccess.
		lv_home_recuit_list.setPullLoadEnable(false);
		lv_home_recuit_list.setPullRefreshEnable(true);
		// 加载招聘列表适配器
		mRecruitAdapter = new RecruitAdapter(getActivity(),
				mZpDetailOnClickListener);
		mRecruitAdapter.setData(listMap);
		lv_home_recuit_list.setAdapter(mRecruitAdapter);

	}

	private RecruitAdapter.ZpDetailOnClickListener mZpDetailOnClickListener = new RecruitAdapter.ZpDetailOnClickListener() {
		@Override
		public void onZpDetailClick(int position, View imageView,
				Map<String, Object> map) {
			Bundle bundle = new Bundle();
			// Gson puts JSON numbers into untyped maps as Number, so intValue is needed; with no
			// id, nothing is put and the detail screen falls back to its default of 0.
			Number number = (Number) map.get("id");
			if (number != null) {
				bundle.putInt("id", number.intValue());
			}
			Utils.pushLeftIn(getActivity(), RecruitZpDetailActivity.class,
					bundle);

		}
	};

	@Override
	protected void processLogic() {
		loadData(0);

	}

	/**
	 * arg 0 replaces the list and arg 1 appends. Each request asks for pageNo with maxResult 5 and
	 * jobsway 2.
	 */
	public void loadData(final int arg) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", pageNo);
		map.put("maxResult", 5);
		map.put("jobsway", 2);

		// The anonymous subclass keeps the generic type so Gson can parse the body into a list of
		// maps.
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory.getHomeModel().LiveRecruitFgtTask(map, getActivity(),
				new GsonHttpResponseHandler<List<Map<String, Object>>>(
						typeToken) {
					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						MyToast.showToast(getActivity(), t.getMessage(), Toast.LENGTH_LONG);
						// On failure the current rows are kept in listMap, but the list is hidden
						// behind the retry layout.
						txt_neterr.setText("请求出错," + "点击刷新！");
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
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy年MM月dd日  HH:mm:ss");
						String startTime = format.format(new Date());
						lv_home_recuit_list.setRefreshTime(startTime);
						flag = flag ? false : flag;
						// Both indicators are stopped whichever gesture started the load; each
						// stop runs later on mHandler.
						stopRefresh();
						stopLoadMore();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<Map<String, Object>> objects) {
						super.onSuccess(objects);
						// The response holds one wrapper map: its "data" key has the page rows and
						// its "pageNo" key has the page number.
						if (objects != null && objects.size() > 0) {
							flag = true;
							lv_home_recuit_list.setVisibility(View.VISIBLE);
							load_layout.setVisibility(View.GONE);
							lv_home_recuit_list.setPullLoadEnable(true);
							lv_home_recuit_list.setPullRefreshEnable(true);
							Map<String, Object> m = objects.get(0);
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) m
									.get("data");
							Number number = (Number) m.get("pageNo");

							if (number != null) {
								// The next onLoadMore increments from the server's value, not the
								// local one.
								pageNo = number.intValue();
							}

							if (arg == 0) {
								// containsAll compares the maps entry by entry, so the toast
								// appears when every fetched row is already shown. The list is
								// still replaced afterwards.
								if (listMap.containsAll(listMapTemp)) {// 判断listMap这个集合中是否已包含listMapTemp的全部数据对象
									Toast.makeText(getActivity(), "无数据刷新",
											Toast.LENGTH_SHORT).show();
								}
								// Replacing drops any pages added earlier. For example, after two
								// load-mores (15 rows), a refresh leaves 5.
								listMap = listMapTemp;
							} else if (arg == 1 && listMapTemp.size() > 0) {
								listMap.addAll(listMapTemp);
							} else if (arg == 1 && listMapTemp.size() <= 0) {
								Toast.makeText(getActivity(), "数据加载完毕",
										Toast.LENGTH_SHORT).show();
							}
							mRecruitAdapter.setData(listMap);
						} else {
							// A null or empty response swaps the list for the "no data" layout.
							flag = false;
							MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
							txt_neterr.setText("暂无数据");
							lv_home_recuit_list.setVisibility(View.GONE);
							load_layout.setVisibility(View.VISIBLE);
						}
						// The dialog is dismissed here as well as in onFinish.
						LoadingDialog.dismiss();
					}
				});
	}

	private void stopRefresh() {
		// Posted on the main-thread mHandler 300 ms later, after the adapter has been updated.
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
	 * Page numbers start at 1; onRefresh and the retry click reset to this.
	 */
	private Integer pageNo = 1;
	private Handler mHandler = new Handler();
}
