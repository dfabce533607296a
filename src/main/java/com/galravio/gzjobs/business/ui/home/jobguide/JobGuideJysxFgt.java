/*
 * Shows a paged list of articles tagged "jysx", fetched through BeanFactory's home model, with
 * pull-to-refresh, pull-to-load-more and tap-to-retry. Every load goes through loadData, whose
 * argument picks the mode: 0 replaces the list and is always preceded by resetting pageNo to 1,
 * and 1 appends the next page. The caller sets pageNo before each request. The response handler
 * then steps pageNo back when a load-more fails, or overwrites it with the server's pageNo when
 * one comes back. Tapping an article opens ArticleWebActivity with that article's url.
 */
package com.galravio.gzjobs.business.ui.home.jobguide;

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

public class JobGuideJysxFgt extends FragmentBase implements XListView.IXListViewListener {
	private ImageView mNull_or_failedimg;
	private View view;
	private XListView lv_home_recuit_list;
	private ArticleListAdapter mJobNewsAdapter;
	private View load_layout;
	private TextView txt_neterr;
	/**
	 * Rows shown by the adapter: a refresh replaces this reference, a load-more appends to it, and
	 * it is passed to the adapter again after each successful response.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	/**
	 * Page number sent with the next request; it is an Integer, so ++ and -- unbox and rebox the
	 * value.
	 */
	private Integer pageNo = 1;
	private Handler mHandler = new Handler();
	private boolean flag;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and its container adds it.
		view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container,
				false);
		// initView must run before processLogic, because the response callbacks use the views it
		// looks up.
		initView();
		processLogic();
		return view;
	}

	/**
	 * 下拉刷新
	 *
	 */
	@Override
	public void onRefresh() {
		pageNo = 1;
		loadData(0);
	}

	/**
	 * 上拉加载
	 *
	 */
	@Override
	public void onLoadMore() {
		// The counter advances before the request is sent and is stepped back if the request
		// fails.
		pageNo++;
		loadData(1);
	}
	@Override
	protected void initView() {
		lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
		mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
		load_layout = view.findViewById(R.id.load_layout);
		txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
		// Tapping the error or empty image starts again from page 1.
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
		mJobNewsAdapter = new ArticleListAdapter(getActivity(),mArticleClickListener);
		
		mJobNewsAdapter.setData(listMap);
		lv_home_recuit_list.setAdapter(mJobNewsAdapter);

	}

	@Override
	protected void processLogic() {
		pageNo = 1;
		loadData(0);
	}
	/**
	 * arg 0 replaces the list and arg 1 appends to it; the value also decides whether onFailure
	 * steps pageNo back.
	 */
	public void loadData(final int arg) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", pageNo);
		map.put("itemtag", "jysx");

		// The anonymous subclass records the full generic type, so Gson can parse the body as a
		// list of maps.
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(),new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						// Only a load-more is rolled back, so the next pull asks for the same page
						// again. Example: pageNo goes from 2 to 3 on the pull, the request fails,
						// and pageNo returns to 2.
						if (arg == 1) {
							pageNo--;
						}
						MyToast.showToast(getActivity(),throwable.getMessage(), Toast.LENGTH_LONG);

						txt_neterr.setText("请求出错,点击刷新！");
						lv_home_recuit_list.setVisibility(View.GONE);
						load_layout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog shown here is dismissed in onFinish.
						LoadingDialog.show(getActivity(),"加载数据中,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
						String date = sdf.format(new Date());
						lv_home_recuit_list.setRefreshTime(date);
						flag = flag ? false : flag;
						// Both calls post their work 300 ms later instead of stopping the list at
						// once.
						stopRefresh();
						stopLoadMore();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<Map<String, Object>> data) {
						super.onSuccess(data);
						// The body is expected as a list whose first map holds the rows under
						// "list" and the page number under "pageNo".
						if (data != null && data.size() > 0) {
							flag = true;
							lv_home_recuit_list.setVisibility(View.VISIBLE);
							load_layout.setVisibility(View.GONE);
							lv_home_recuit_list.setPullLoadEnable(true);
							lv_home_recuit_list.setPullRefreshEnable(true);
							Map<String, Object> map = data.get(0);
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
							// Gson reads untyped JSON numbers as Double, so the value is taken as
							// a Number and converted with intValue.
							Number number = (Number)map.get("pageNo");
							if(number!=null){
								pageNo = number.intValue();
							}
							
							// A missing "list" key leaves listMap unchanged and only shows the
							// toast.
							if (listMapTemp == null) {
								Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
							}else if(arg==0){
								// A refresh shows the returned page; the toast says when nothing in it
								// is new. The whole list is replaced, not merged.
								if (listMap
										.containsAll(listMapTemp)) {
									Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
								}
								listMap = listMapTemp;
							}else if(arg==1 && listMapTemp.size()>0){
								listMap.addAll(listMapTemp);
							}else if(arg==1 && listMapTemp.size()<=0){
								Toast.makeText(getActivity(), "数据加载完毕",Toast.LENGTH_SHORT).show();
							}

							// The adapter is handed the list again because a refresh replaced the
							// listMap reference.
							mJobNewsAdapter.setData(listMap);
						} else {
							// Null or empty data swaps the list for the "暂无数据" panel, whichever
							// mode made the request.
							flag = false;
							MyToast.showToast(getActivity(),"获取数据失败", Toast.LENGTH_LONG);
							txt_neterr.setText("暂无数据");
							lv_home_recuit_list.setVisibility(View.GONE);
							load_layout.setVisibility(View.VISIBLE);
						}

						LoadingDialog.dismiss();

					}

				});
	}

	private ArticleListAdapter.ArticleClickListener mArticleClickListener=new ArticleListAdapter.ArticleClickListener() {
		
		@Override
		public void onArticleClick(int position, View imageView, String url) {
			Bundle bundle = new Bundle();
			// The article address travels to ArticleWebActivity under the key "url".
			bundle.putString("url", url);
			Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
		}
	};
	/**
	 * Posts the list's stopRefresh through mHandler 300 ms later, then sets pull-load-over
	 * according to the adapter count.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv_home_recuit_list.stopRefresh();
				if (mJobNewsAdapter.getCount() >= 0) {
					lv_home_recuit_list.setPullLoadOver(false);
				}else {
					lv_home_recuit_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	/**
	 * Same delayed pattern as stopRefresh, but it ends the load-more animation.
	 */
	private void stopLoadMore() {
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
}
