/*
 * Fetches pages of article rows tagged "cg" from the home model into a pull-to-refresh XListView,
 * and falls back to an error panel when a request fails or the reply is empty. Mode 0 (refresh)
 * sets pageNo to 1 and replaces listMap. Mode 1 (load more) raises pageNo and appends the new
 * rows. When the reply carries its own pageNo, that value replaces the counter. After each request
 * the callbacks post delayed stops to both list indicators through mHandler. onCreateView calls
 * initView before processLogic because the request callbacks use the bound views.
 */
package com.galravio.gzjobs.business.ui.home.nearby;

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

public class NearByCgFgt extends FragmentBase implements XListView.IXListViewListener{
	private boolean flag;
	private View view;
	private View load_layout;// 网络出现问题的界面
	private TextView txt_neterr;// 网络加载出错的时候text
	private ArticleListAdapter mJobNewsAdapter;
	private ImageView mNull_or_failedimg;
	private XListView lv_home_recuit_list;
	/**
	 * Current rows. A refresh replaces this reference with the reply's list, which is why the
	 * adapter is handed listMap again after each reply.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	/**
	 * Page number sent in the next request. It is reset by refresh, raised by load-more and may be
	 * overwritten by the server.
	 */
	private Integer pageNo = 1;
	/**
	 * Posts the delayed stop calls for the list's refresh header and load-more footer.
	 */
	private Handler mHandler = new Handler();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is not attached here; the fragment framework places it in the container.
		view = inflater
				.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
		initView();
		// The first request starts only after initView, since its callbacks change views bound
		// there.
		processLogic();
		return view;
	}

	@Override
	protected void initView() {
		lv_home_recuit_list = (XListView) view
				.findViewById(R.id.lv_home_recuit_list);
		// 网络出错的时候显示界面
		mNull_or_failedimg = (ImageView) view
				.findViewById(R.id.null_or_failedimg);
		load_layout = view.findViewById(R.id.load_layout);
		txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);

		// 网络出错的时候点击刷新
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The retry image reruns the first load, which resets to page 1 and replaces the
				// rows.
				processLogic();
			}
		});
		lv_home_recuit_list.setXListViewListener(this);
		// Load-more stays disabled until a non-empty reply enables it in onSuccess.
		lv_home_recuit_list.setPullLoadEnable(false);
		lv_home_recuit_list.setPullRefreshEnable(true);
		mJobNewsAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
		// The adapter is bound to the still-empty listMap, so nothing shows until the first reply.
		mJobNewsAdapter.setData(listMap);
		lv_home_recuit_list.setAdapter(mJobNewsAdapter);
	}
    /**
     * 文章点击监听
     */
    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {
        @Override
        public void onArticleClick(int position, View imageView, String url) {
            // The row's URL goes to the web screen in a bundle under "url".
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }
    };

	@Override
	protected void processLogic() {
		pageNo = 1;
		loadData(0);
	}

	public void loadData(final int mode) {

		Map<String, Object> map = new HashMap<>();
		// The parameters are the page number and the fixed tag for this tab. The bank fragment
		// sends "yh" through the same call.
		map.put("page", pageNo);
		map.put("itemtag", "cg");

		// The anonymous subclass carries the generic type that Gson needs to build a list of maps.
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
		};

		BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map,
				getActivity(),
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

					@Override
					public void onFailure(Throwable error) {
						// On failure, the message is shown, the list is hidden and the retry panel
						// is shown.
						super.onFailure(error);
						MyToast.showToast(getActivity(), error
								.getMessage(), Toast.LENGTH_LONG);
						txt_neterr.setText("请求出错,点击刷新！");// 网络请求失败
						lv_home_recuit_list.setVisibility(View.GONE);
						load_layout.setVisibility(View.VISIBLE);
					}

					@Override
					// 请求开始前调用
					public void onStart() {
						super.onStart();
						// 加载数据中
						LoadingDialog.show(getActivity(), "加载数据中,请稍后...");

					}

					@Override
					// 请求完成后调用
					public void onFinish() {
						super.onFinish();
						SimpleDateFormat sDateFormat = new SimpleDateFormat(
								"yyyy年MM月dd日  HH:mm:ss");
						// The refresh header shows the time this request ended.
						String date = sDateFormat.format(new Date());
						lv_home_recuit_list.setRefreshTime(date);
						flag = flag ? false : flag;
						// Both stops are posted, since onFinish cannot tell which gesture started
						// the request.
						stopRefresh();
						stopLoadMore();
						LoadingDialog.dismiss();
					}

					@Override
					// 请求成功
					public void onSuccess(List<Map<String, Object>> data) {
						super.onSuccess(data);
						// Only data.get(0) is used. Its "list" holds the rows and its "pageNo"
						// holds the server's page.
						if (data != null && data.size() > 0) {
							flag = true;
							lv_home_recuit_list.setVisibility(View.VISIBLE);
							load_layout.setVisibility(View.GONE);
							// 开启刷新控件功能
							lv_home_recuit_list.setPullLoadEnable(true);
							lv_home_recuit_list.setPullRefreshEnable(true);

							Map<String, Object> map = data.get(0);
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map
									.get("list");

							// Gson gives untyped numbers as Double, so the value is read as Number
							// and truncated, e.g. 2.0 becomes 2.
							Number number = (Number) map.get("pageNo");
							if (number != null) {
								pageNo = number.intValue();
							}

							// A reply without "list" keeps the rows already shown and only shows a
							// toast.
							if (listMapTemp == null) {
								Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
								
							} else {

								if (mode == 0) {// 刷新
									// Rows are compared with Map.equals. If every fetched row is
									// already shown, which includes an empty page, the toast says
									// nothing is new. Either way the list is replaced whole.
									if (listMap.containsAll(listMapTemp)) {
										Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
									}
									listMap = listMapTemp;
								} else if (mode == 1 && listMapTemp.size() > 0) {// 更多
									// New rows are appended after the ones already in the list.
									listMap.addAll(listMapTemp);
								} else if (mode == 1 && listMapTemp.size() <= 0) {
									// An empty load-more page keeps the list unchanged and reports
									// the end of the data.
									Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
								} 

							}
							mJobNewsAdapter.setData(listMap);
						} else {
							// A null or empty reply swaps the list for the no-data panel, which
							// offers the retry image.
							flag = false;
							MyToast.showToast(getActivity(), "获取数据失败",
									Toast.LENGTH_LONG);
							txt_neterr.setText("暂无数据");// 暂无数据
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
		// Stops the pull-down header after 300 ms.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_home_recuit_list.stopRefresh();
				if (mJobNewsAdapter.getCount() >= 0) {
					lv_home_recuit_list.setPullLoadOver(false);
				} else {
					lv_home_recuit_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	/**
	 * 停止加载
	 */
	private void stopLoadMore() {
		// Stops the load-more footer after the same 300 ms delay.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_home_recuit_list.stopLoadMore();
				if (mJobNewsAdapter.getCount() >= 0) {
					lv_home_recuit_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	@Override
	public void onRefresh() {
		// A pull-down goes back to page 1 in replace mode.
		pageNo = 1;
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		// Raises the page before asking for it in append mode.
		pageNo += 1;
		loadData(1);
	}

}
