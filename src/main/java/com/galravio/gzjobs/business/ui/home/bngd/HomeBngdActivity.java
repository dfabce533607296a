/*
 * Runs a screen that fills three views from server requests tagged "bngd": an image carousel, a
 * grid fed by SecondArticleTask, and a paged article list inside a pull-to-refresh view. The
 * base-class hooks set the layout and title, look up the views and start the carousel and grid
 * requests, and wire the back button, while processLogic loads page one of the list. Each
 * request's callbacks share the loading dialog, the error panel (load_layout with txt_neterr) and
 * the flag and pageNo fields. Each request ends by closing both refresh indicators after a short
 * delay. Tapping a carousel image or a list row opens its URL in an LBTWebView fragment added
 * through fm.
 */
package com.galravio.gzjobs.business.ui.home.bngd;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.HomeCycleView;
import com.galravio.gzjobs.business.ui.home.LBTWebView;
import com.galravio.gzjobs.business.ui.home.adapter.ArticleListAdapter1;
import com.galravio.gzjobs.business.ui.home.adapter.JytGridAdapter;
import com.galravio.gzjobs.business.ui.home.common.FragmentUtil;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.view.HomeGridView;
import com.galravio.gzjobs.business.ui.home.common.view.HomelistView;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：百年贵大主界面<br>
 */

public class HomeBngdActivity extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Set in loadViewLayout. The click listener below uses it to add the web-view fragment, so it
	 * must be set before any image or row is tapped.
	 */
	FragmentManager fm;

	/**
	 * Carousel items. They are replaced only when a response brings a non-empty "list".
	 */
	List<Map<String, Object>> listLBTMap = new ArrayList<Map<String, Object>>();
	/**
	 * Grid items from initData. An empty or missing "data" keeps the previous contents.
	 */
	List<Map<String, Object>> threeHeadMap = new ArrayList<Map<String, Object>>();
	/**
	 * Article rows. A refresh replaces this reference with the response list, and a load-more
	 * appends to whichever list it then holds. Each change is passed to the adapter with setData.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private ImageView mNull_or_failedimg;
	private View load_layout;
	private HomeCycleView mAdView;
	private PullToRefreshView mPullToRefreshView;
	private HomeGridView gv_jyt_items;
	private JytGridAdapter mJytGridAdapter;
	private ArticleListAdapter1 mArticleListAdapter;
	private HomelistView lv_home_list;
	private TextView txt_neterr;
	/**
	 * Built while the activity is constructed, so it posts to the main looper. It is used for the
	 * delayed refresh-complete calls.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Page of the article list to request. Footer pulls raise it, header pulls and the retry image
	 * reset it to 1, and a successful response may overwrite it with the server's "pageNo".
	 */
	private Integer pageNo = 1;
	/**
	 * Set true on a non-empty response and false on an empty one, then set false again by every
	 * onFinish.
	 */
	private boolean flag;

	/**
	 * Shared by the carousel and the article list, so both open a URL the same way: the url goes
	 * into the fragment's arguments under the key "url".
	 */
	private HomeCycleView.ImageCycleViewListener mAdCycleViewListener = new HomeCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView, String url) {
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			LBTWebView mLBTWebView = new LBTWebView();
			mLBTWebView.setArguments(bundle);
			FragmentUtil.addFragment(mLBTWebView, true, HomeBngdActivity.this.fm);
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_jyt);
		fm = getSupportFragmentManager();
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("百年贵大");
	}

	@Override
	protected void findViewById() {
		// Starts the grid request before the views below are looked up. Its callbacks use
		// lv_home_list, load_layout and txt_neterr, which this method assigns further down.
		initData();
		// 轮播数据
		loadLBTdata();

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// 上拉加载更多监听
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// 最后更新时间
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Shows the screen-open time as the last update until a refresh finishes and stamps a new
		// one.
		mPullToRefreshView.setLastUpdated(sf.format(date));

		gv_jyt_items = (HomeGridView) findViewById(R.id.gv_jyt_items);
		mJytGridAdapter = new JytGridAdapter(this);
		mJytGridAdapter.setData(threeHeadMap);
		gv_jyt_items.setAdapter(mJytGridAdapter);

		lv_home_list = (HomelistView) findViewById(R.id.lv_home_list);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		load_layout = findViewById(R.id.load_layout);
		txt_neterr = (TextView) findViewById(R.id.txt_neterr);
		// The error image doubles as a retry button: it reloads page one of the list only, not the
		// grid or the carousel.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNo = 1;
				loadData(0);
			}
		});

		// 列表条目与轮播图一样在本界面打开文章页
		mArticleListAdapter = new ArticleListAdapter1(this, new ArticleListAdapter1.ArticleClickListener() {
			@Override
			public void onArticleClick(int position, View imageView, String url) {
				mAdCycleViewListener.onImageClick(position, imageView, url);
			}
		});
		mArticleListAdapter.setData(listMap);
		lv_home_list.setAdapter(mArticleListAdapter);

	}

	/**
	 * Asks for page 1 with the same task and parameters that loadData uses for page 1, and feeds
	 * the "list" of the first response element to the carousel. A failure or an empty answer only
	 * shows a toast; the list and the error panel are left alone.
	 */
	private void loadLBTdata() {
		mAdView = (HomeCycleView) findViewById(R.id.ad_view);
		initImage(mAdView);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", 1);
		map.put("itemtag", "bngd");
		TypeToken<List<Map<String, Object>>> mTypeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, this,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(mTypeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(HomeBngdActivity.this, error.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(HomeBngdActivity.this, "加载数据中,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The expression yields false whether flag was true or false, so flag is
						// false once any request finishes.
						flag = flag ? false : flag;
						stopRefresh();
						stopLoadMore();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<Map<String, Object>> msg) {
						super.onSuccess(msg);
						if (msg != null && msg.size() > 0) {
							flag = true;
							Map<String, Object> map = msg.get(0);
							// Gson reads untyped JSON into maps and lists, so the nested array
							// arrives as a list of maps and is cast here.
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
							if (listMapTemp != null && listMapTemp.size() > 0) {
								listLBTMap = listMapTemp;
								mAdView.setImageResources(listLBTMap, mAdCycleViewListener);
							}
						} else {
							flag = false;
							MyToast.showToast(HomeBngdActivity.this, "获取数据失败", Toast.LENGTH_LONG);
						}
						LoadingDialog.dismiss();
					}
				});

	}

	/**
	 * 类描述：轮播图设置<br>
	 */
	public void initImage(HomeCycleView mIcon) {
		// Sizes the carousel to a quarter of the screen height, e.g. 1920 px gives 1920 * 1 / 4 =
		// 480. The cast needs the view's parent to be a RelativeLayout.
		int screenHigth = HomeUtils.getScreenHeight(this);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = screenHigth * 1 / 4;
		mIcon.setLayoutParams(lp);
	}

	/**
	 * Loads the grid for the current pageNo, which a header refresh sets to 1 first, and reads the
	 * "data" key of the first response element.
	 */
	public void initData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", pageNo);
		map.put("itemtag", "bngd");
		TypeToken<List<Map<String, Object>>> mTypeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory.getHomeModel().SecondArticleTask(map, this,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(mTypeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(HomeBngdActivity.this, error.getMessage(), Toast.LENGTH_LONG);
						// A grid failure also hides the article list and shows the error panel.
						txt_neterr.setText("请求出错,点击刷新！");
						lv_home_list.setVisibility(View.GONE);
						load_layout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(HomeBngdActivity.this, "加载数据中,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
						sf.format(new Date());
						flag = flag ? false : flag;
						stopRefresh();
						stopLoadMore();

						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<Map<String, Object>> msg) {
						super.onSuccess(msg);
						if (msg != null && msg.size() > 0) {
							flag = true;
							lv_home_list.setVisibility(View.VISIBLE);
							load_layout.setVisibility(View.GONE);
							Map<String, Object> map = msg.get(0);
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");

							if (listMapTemp != null && listMapTemp.size() > 0) {
								// Only a non-empty list replaces the grid data, so an empty "data"
								// keeps what was shown, while setData below still runs.
								threeHeadMap = listMapTemp;
							}
							mJytGridAdapter.setData(threeHeadMap);
						} else {
							flag = false;
							MyToast.showToast(HomeBngdActivity.this, "获取数据失败", Toast.LENGTH_LONG);
							txt_neterr.setText("暂无数据");
							lv_home_list.setVisibility(View.GONE);
							load_layout.setVisibility(View.VISIBLE);
						}
						LoadingDialog.dismiss();
					}
				});

	}

	@Override
	protected void setListener() {

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeBngdActivity.this.finish();
			}
		});

	}

	@Override
	protected void processLogic() {
		// First list load, in mode 0 with pageNo still 1.
		loadData(0);
	}

	/**
	 * Mode 0 replaces the article list and mode 1 appends to it. Any other value changes nothing
	 * but still resets the adapter. The request uses itemtag "bngd", as the grid and carousel do.
	 */
	private void loadData(int mode) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", pageNo);
		map.put("itemtag", "bngd");
		TypeToken<List<Map<String, Object>>> mTypeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, this,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(mTypeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (mode == 1) {
							pageNo = pageNo - 1;
						}
						MyToast.showToast(HomeBngdActivity.this, error.getMessage(), Toast.LENGTH_LONG);
						txt_neterr.setText("请求出错,点击刷新！");
						// Any failure, even of a load-more, hides the whole list and shows the
						// error panel, whose image retries from page 1.
						lv_home_list.setVisibility(View.GONE);
						load_layout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(HomeBngdActivity.this, "加载数据中,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
						sf.format(new Date());
						flag = flag ? false : flag;
						stopRefresh();
						stopLoadMore();

						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<Map<String, Object>> msg) {
						super.onSuccess(msg);
						if (msg != null && msg.size() > 0) {
							flag = true;
							lv_home_list.setVisibility(View.VISIBLE);
							load_layout.setVisibility(View.GONE);
							Map<String, Object> map = msg.get(0);

							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
							// Gson stores JSON numbers in a map as Double, so the value is read
							// through Number; e.g. 2.0 becomes page 2. When the key is absent,
							// pageNo keeps the value the request used.
							Number number = (Number) map.get("pageNo");

							if (number != null) {
								pageNo = number.intValue();
							}

							if (mode == 0) {
								// Map equality compares entries, so this tests content. If every
								// new item is already shown, a toast says so.
								if (listMap.containsAll(listMapTemp)) {
									Toast.makeText(HomeBngdActivity.this, "无数据刷新", Toast.LENGTH_SHORT).show();
								}
								// After the check, the list reference becomes the response list.
								// An empty response therefore empties the list, and since
								// containsAll of an empty list is true, the toast shows too.
								listMap = listMapTemp;
							} else if (mode == 1) {
								// An empty page leaves the rows as they are and shows the
								// end-of-data toast.
								if (listMapTemp.size() > 0) {
									listMap.addAll(listMapTemp);
								} else if (listMapTemp.size() <= 0) {
									Toast.makeText(HomeBngdActivity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
								}
							}

							// Runs for both modes, so the adapter always receives the current
							// listMap reference, which mode 0 has just replaced.
							mArticleListAdapter.setData(listMap);
						} else {
							flag = false;
							MyToast.showToast(HomeBngdActivity.this, "获取数据失败", Toast.LENGTH_LONG);
							txt_neterr.setText("暂无数据");
							lv_home_list.setVisibility(View.GONE);
							load_layout.setVisibility(View.VISIBLE);
						}
						LoadingDialog.dismiss();
					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 停止下拉刷新
	 */
	private void stopRefresh() {
		// Waits 300 ms before closing the header indicator and stamping it with the current time.
		// It runs after every request, whichever gesture started it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Date date = Calendar.getInstance().getTime();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 300);
	}

	/**
	 * 停止上拉加载更多
	 */
	private void stopLoadMore() {
		// Like stopRefresh, this is posted 300 ms later and called on every finish, so the footer
		// indicator is also closed after a header refresh's requests.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 300);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is advanced before the request, so loadData(1) asks for the next page. A failed
		// request lowers it again, and a header refresh starts from page 1.
		pageNo = pageNo + 1;
		loadData(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads the grid and page one of the list. The carousel is loaded only
		// once, from findViewById.
		pageNo = 1;
		initData();
		loadData(0);
	}

	@Override
	protected void onResume() {
		// mAdView is assigned in loadLBTdata, which findViewById runs, so the carousel calls in
		// these lifecycle methods rely on that having happened first.
		super.onResume();
		// 开始轮播
		mAdView.startImageCycle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停止轮播
		mAdView.pushImageCycle();
	}

	@Override
	protected void onDestroy() {
		// The carousel gets the same stop call here as in onPause.
		super.onDestroy();
		// 结束轮播
		mAdView.pushImageCycle();
	}

}
