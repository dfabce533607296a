/*
 * Shows a paged list of articles requested with item tag "zkxx" and opens a tapped article's URL
 * in ArticleWebActivity. onCreateView inflates the layout, initView binds the list, the
 * placeholder views and the adapter, and processLogic resets to page 1 and loads. Refresh, the
 * first load and tapping the placeholder use loadData(0), which replaces listMap. Pull-up uses
 * loadData(1), which appends to it. The response handler rebinds the adapter after each success
 * and then closes the refresh and load-more indicators after a 300 ms delay.
 */
package com.galravio.gzjobs.business.ui.home.news;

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
import com.galravio.gzjobs.business.ui.home.adapter.ArticleListAdapter;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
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

public class JobNewsZkxxFgt extends FragmentBase implements XListView.IXListViewListener {

	private View view;
	private XListView lv_home_recuit_list;
	private ImageView mNull_or_failedimg;
	private View load_layout;
	private TextView txt_neterr;

	private boolean flag;

	private ArticleListAdapter mJobNewsAdapter;
	/**
	 * The adapter's rows. A refresh swaps this reference for the response list, and that is why
	 * setData follows every success.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

	/**
	 * Sent as "page". A "pageNo" value in a successful response replaces it.
	 */
	private Integer pageNo = 1;//默认为第一页
	private Handler mHandler = new Handler();
	
	/**
	 * Forwards the article URL under key "url" to ArticleWebActivity.
	 */
	private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {
		@Override
		public void onArticleClick(int position, View imageView, String url) {
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);

		// The views and adapter must exist before processLogic starts a request whose callbacks
		// touch them.
		initView();
		processLogic();

		return view;
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		// Incremented before loadData(1), so the next page is requested; for example, 3 after page
		// 2.
		pageNo++;
		loadData(1);
	}

	@Override
	protected void initView() {
		// 列表
		lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
		mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
		load_layout = view.findViewById(R.id.load_layout);
		txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);

		// The placeholder image is a retry control that reloads from page 1.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNo = 1;
				loadData(0);
			}
		});

		lv_home_recuit_list.setXListViewListener(this);
		// Load-more is enabled only after a non-empty response.
		lv_home_recuit_list.setPullLoadEnable(false);
		lv_home_recuit_list.setPullRefreshEnable(true);

		// 设置数据适配器
		mJobNewsAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
		mJobNewsAdapter.setData(listMap);
		lv_home_recuit_list.setAdapter(mJobNewsAdapter);
	}

	@Override
	protected void processLogic() {
		// Resetting here means the initial load always asks for page 1.
		pageNo = 1;
		loadData(0);
	}

	/**
	 * 加载数据
	 * @param arg 0 刷新，1 加载更多
	 */
	public void loadData(final int arg) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", pageNo);
		// This item tag is the only parameter that differs from the sibling fragment's request.
		map.put("itemtag", "zkxx");

		// The subclass keeps the generic type, so Gson returns a list of maps.
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
				// A failed request keeps listMap and swaps the list for the retry placeholder.
				txt_neterr.setText("请求出错,点击刷新！");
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
				// 刷新时，设置刷新时间
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
				String date = format.format(new Date());
				lv_home_recuit_list.setRefreshTime(date);
				flag = flag ? false : flag;
				// Both indicators are closed regardless of which action started the request.
				stopRefresh();
				stopLoadMore();

				LoadingDialog.dismiss();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				// The rows and page number are read only from the first element of the response.
				if (data != null && data.size() > 0) {
					flag = true;
					lv_home_recuit_list.setVisibility(View.VISIBLE);
					load_layout.setVisibility(View.GONE);
					lv_home_recuit_list.setPullLoadEnable(true);
					lv_home_recuit_list.setPullRefreshEnable(true);
					Map<String, Object> map = data.get(0);
					List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
					// Cast to Number because Gson parses JSON numbers in Object maps as Double;
					// intValue turns 3.0 into 3.
					Number number = (Number) map.get("pageNo");
					if (number != null) {
						pageNo = number.intValue();
					}
					// When "list" is missing, the current rows stay and only a toast is shown.
					if (listMapTemp == null) {
						Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
					} else // 刷新操作
					if (arg == 0) {
						// Refresh swaps the whole list for the returned page; the toast says
						// when nothing in it is new.
						if (listMap.containsAll(listMapTemp)) {
							Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
						}
						// From here listMap is the response's own list, and later load-more pages
						// append into it.
						listMap = listMapTemp;
					} else
					// 加载更多操作
					if (arg == 1 && listMapTemp.size() > 0) {
						// For example, 10 rows plus a 10-row page gives 20 rows.
						listMap.addAll(listMapTemp);
					} else if (arg == 1 && listMapTemp.size() <= 0) {
						// An empty page during load-more means no more data. pageNo stays
						// incremented unless the server sent one.
						Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
					}

					mJobNewsAdapter.setData(listMap);
				} else {
					// A null or empty response shows "暂无数据" and leaves the rows unchanged.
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
	 * 停止刷新
	 */
	private void stopRefresh() {
		// Delayed 300 ms on the handler's thread, after the adapter has been updated in onSuccess.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_home_recuit_list.stopRefresh();
				// listView中是否还有数据
				if (mJobNewsAdapter.getCount() >= 0) {
					lv_home_recuit_list.setPullLoadOver(false);
				} else {
					lv_home_recuit_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	/**
	 * 加载更多关闭
	 */
	private void stopLoadMore() {
		// Closes the load-more footer on the same 300 ms delay as stopRefresh.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_home_recuit_list.stopLoadMore();
				// listView中是否还有数据
				if (mJobNewsAdapter.getCount() >= 0) {
					lv_home_recuit_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}
}
