/*
 * An Android screen that shows a banner carousel, a grid of header items and a paged article list,
 * each filled by an asynchronous request tagged "jyt". findViewById starts the header and carousel
 * requests and binds the adapters, and processLogic starts another header request and the first
 * list page. Pulling down resets pageNo to 1 and reloads the header and list; pulling up raises
 * pageNo and appends the next page. Every request shows LoadingDialog when it starts, and when it
 * finishes it dismisses the dialog and ends both pull indicators after a short delay. Clicking a
 * banner image or an article opens an LBTWebView fragment with that item's url.
 */
package com.galravio.gzjobs.business.ui.home.jyt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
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
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView.OnFooterRefreshListener;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView.OnHeaderRefreshListener;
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
 * 精英堂
 * 
 */
@SuppressLint("SimpleDateFormat")
public class HomeJytActivity2 extends ActivityBase implements OnHeaderRefreshListener , OnFooterRefreshListener {

	/**
	 * Set true by a non-empty response and false by an empty one, then set back to false when each
	 * request finishes.
	 */
	private boolean flag;
	/**
	 * Fragment manager that receives the LBTWebView pushed when a banner image or an article is
	 * clicked.
	 */
	FragmentManager fm;
	/*************** 轮播图 *************/
	/* 轮播图数据 */
	List<Map<String,Object>> listLBTMap = new ArrayList<Map<String,Object>>();
	/**
	 * Banner carousel, looked up in loadLBTdata; onResume starts its cycling and onPause and
	 * onDestroy stop it.
	 */
	private HomeCycleView mAdView;
	/*************** 轮播图 *************/
	
    @Override
	protected void loadViewLayout() {
		// The layout must be set before any findViewById lookup, or those lookups find nothing.
		setContentView(R.layout.fgt_home_jyt);
		fm = getSupportFragmentManager();
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("精英堂");
	}
    
    /*************** 精英堂  *************/
    List<Map<String,Object>> threeHeadMap = new ArrayList<Map<String,Object>>();
	/**
	 * Grid of header items, fed from threeHeadMap.
	 */
	private HomeGridView gv_jyt_items;
	private JytGridAdapter mJytGridAdapter;
	/*************** 精英堂  *************/
	
	/*************** 新闻列表部分 *************/
	List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();
	/**
	 * Posts the delayed ends of the pull indicators on the thread that created this activity.
	 */
	private Handler mHandler = new Handler();
	private PullToRefreshView mPullToRefreshView;
	private HomelistView lv_home_list;
	private ArticleListAdapter1 mArticleListAdapter;//adapter
	/**
	 * Page number sent by loadData. It is set to 1 by a pull-down or a retry, raised by one before
	 * a load-more, and lowered again if that load-more fails. A successful response overwrites it
	 * with the server's "pageNo": at page 2, a pull-up asks for 3, and a failure puts it back to
	 * 2.
	 */
	private Integer pageNo = 1;//页码
	/**
	 * Error or empty panel, shown in place of the article list when a request fails or returns
	 * nothing.
	 */
	private View load_layout;
	private TextView txt_neterr;
	private ImageView mNull_or_failedimg;
	/*************** 新闻列表部分 *************/
	@Override
	protected void findViewById() {
		/* 轮播图 */
		initData();
		// Sizes the carousel and requests its images.
		loadLBTdata();
		
	   /*************** 新闻列表部分--pull *************/
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// This activity handles both pull directions: onHeaderRefresh reloads and onFooterRefresh
		// loads more.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seeds the header's last-updated text with the time the screen was built.
		mPullToRefreshView.setLastUpdated(sf.format(date));
		/*************** 新闻列表部分--pull *************/
		
		/*************** 精英堂  *************/
		gv_jyt_items = (HomeGridView) findViewById(R.id.gv_jyt_items);
		mJytGridAdapter = new JytGridAdapter(this);
		// Binds the grid to the list as it is now; the responses later pass a replacement list
		// through setData.
		mJytGridAdapter.setData(threeHeadMap);
		gv_jyt_items.setAdapter(mJytGridAdapter);
		/*************** 精英堂  *************/
		
		/*************** 新闻列表部分 *************/
		lv_home_list = (HomelistView) findViewById(R.id.lv_home_list);
		/*网络加载错误，显示的联网图片  */
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		load_layout = findViewById(R.id.load_layout);
		txt_neterr = (TextView) findViewById(R.id.txt_neterr);
		// Tapping the failure image reloads the list from page 1 as a pull-down, so the list is
		// replaced rather than appended.
		mNull_or_failedimg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//重新加载数据
				pageNo = 1;
				loadData(0);
				
			}
		});
		/*************** 新闻列表部分 *************/
		
		/*************** 新闻列表部分--adapter *************/
		// 列表条目与轮播图一样在本界面打开文章页
		mArticleListAdapter = new ArticleListAdapter1(this, new ArticleListAdapter1.ArticleClickListener() {
			@Override
			public void onArticleClick(int position, View imageView, String url) {
				// Articles reuse the carousel click handler, so both open the same web view
				// fragment.
				mAdCycleViewListener.onImageClick(position, imageView, url);
			}
		});
		// loadData reassigns listMap on a pull-down, so every response calls setData again instead
		// of relying on this first list.
		mArticleListAdapter.setData(listMap);
		lv_home_list.setAdapter(mArticleListAdapter);
		/*************** 新闻列表部分--adapter *************/
	}

	
	
	/**
	 * 轮播图加载数据
	 */
	
	private void loadLBTdata(){
        // Resizes the carousel, then asks for page 1 of the "jyt" items and fills the carousel
        // from the "list" key of the first response element.
        mAdView = (HomeCycleView)findViewById(R.id.ad_view);
        
        initImage(mAdView);
        
    	// Always requests page 1, whatever pageNo holds.
    	Map<String,Object> map = new HashMap<String,Object>();
		map.put("page", 1);
		map.put("itemtag", "jyt");// 精英堂
		
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
		BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, this,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// 获取失败
				MyToast.showToast(HomeJytActivity2.this, e.getMessage(), Toast.LENGTH_LONG);
			}

			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(HomeJytActivity2.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				flag = flag?false:flag;
				stopRefresh();// 停止刷新
				stopLoadMore();// 停止加载
				LoadingDialog.dismiss();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				if (null != data && data.size() > 0) {
					flag =true;
					// The first element of the response must hold the image list under "list"; the
					// cast is unchecked.
					List<Map<String, Object>> listMapTemp =(List<Map<String, Object>>) data.get(0).get("list");
					// A missing or empty list leaves the carousel showing what it had.
					if(null != listMapTemp&& listMapTemp.size() > 0) {
						// 数据不为空且大小大于0，就去解析
						listLBTMap =listMapTemp;
						
						// The carousel gets the same click listener that the article list uses.
						mAdView.setImageResources(listLBTMap, mAdCycleViewListener);
					}
				} else {
					flag =false;
					// 获取失败
					MyToast.showToast(HomeJytActivity2.this, "获取数据失败", Toast.LENGTH_LONG);
				}
				LoadingDialog.dismiss();
			}

		});
	
	}
    /**
     * 轮播图 设置 它的宽高
     *	
     *	@param mIcon
     */
    public void initImage(HomeCycleView mIcon) {
        // 获取它的高
        int screenHigth= HomeUtils.getScreenHeight(this);
        
        // The cast requires the carousel's parent to be a RelativeLayout; any other parent makes
        // it throw ClassCastException.
        LayoutParams lp = (LayoutParams) mIcon.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        // The height is a quarter of the screen height, so a 1920-pixel screen gives 480.
        lp.height = screenHigth * 1 / 4;
        mIcon.setLayoutParams(lp);
    }

    /**
     * Shared by the carousel and the article list: a click opens the url, and images are loaded
     * through ImageLoader.
     */
    private HomeCycleView.ImageCycleViewListener mAdCycleViewListener = new HomeCycleView.ImageCycleViewListener() {


        @Override
        public void onImageClick(int position, View imageView, String url) {
        	Bundle bundle = new Bundle();
        	// The web view fragment reads the page address from its arguments under the key "url".
        	bundle.putString("url", url);
        	LBTWebView mLBTWebView = new LBTWebView();
        	mLBTWebView.setArguments(bundle);
			FragmentUtil.addFragment(mLBTWebView , true, fm);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Universal Image Loader's singleton must already be initialised, or displayImage
            // throws IllegalStateException.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };
	

	/**
	 * 精英堂--加载头部数据
	 */
	public void initData(){
		
		// The header request sends the current pageNo, which onHeaderRefresh resets to 1 before
		// calling this.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("page", pageNo);
		map.put("itemtag", "jyt");
		
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
		BeanFactory.getHomeModel().SecondArticleTask(map, this,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// 获取失败
				MyToast.showToast(HomeJytActivity2.this, e.getMessage(), Toast.LENGTH_LONG);

		        /*网络加载错误，显示的联网图片  */
				txt_neterr.setText("请求出错,点击刷新！");
				lv_home_list.setVisibility(View.GONE);
				load_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(HomeJytActivity2.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
				sf.format(new Date());
				flag = flag?false:flag;
				stopRefresh();// 停止刷新
				stopLoadMore();// 停止加载
				LoadingDialog.dismiss();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				if (null != data && data.size() > 0) {
					flag =true;
					lv_home_list.setVisibility(View.VISIBLE);
					load_layout.setVisibility(View.GONE);
					// Header items come under the "data" key, not "list" as in the carousel and
					// article responses.
					List<Map<String, Object>> listMapTemp =(List<Map<String, Object>>) data.get(0).get("data");
					if(null != listMapTemp&& listMapTemp.size() > 0) {
						// 数据不为空且大小大于0，就去解析
						threeHeadMap = listMapTemp;
					}
					// When the fetched list is empty, the adapter is refreshed with the grid items
					// it already had.
					mJytGridAdapter.setData(threeHeadMap);
				} else {
					flag =false;
					// 获取失败
					MyToast.showToast(HomeJytActivity2.this, "获取数据失败", Toast.LENGTH_LONG);
					txt_neterr.setText("暂无数据");
					// An empty header response also hides the article list, because the two
					// sections share one error panel.
					lv_home_list.setVisibility(View.GONE);
					load_layout.setVisibility(View.VISIBLE);
				}
				LoadingDialog.dismiss();
			}
		});

	}
	@Override
	protected void setListener() {
		//返回
		mBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeJytActivity2.this.finish();
				
			}
		});
		
	}
	@Override
	protected void processLogic() {
		// Requests the header grid with change detection, then the first page of articles as a
		// pull-down.
		initData1();
		loadData(0);
	}
	//创建一个刷新数据的方法
	private void initData1(){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("page", pageNo);
		map.put("itemtag", "jyt");
		
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
		BeanFactory.getHomeModel().SecondArticleTask(map, this,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// 获取失败
				MyToast.showToast(HomeJytActivity2.this, e.getMessage(), Toast.LENGTH_LONG);

		        /*网络加载错误，显示的联网图片  */
				txt_neterr.setText("请求出错,点击刷新！");
				lv_home_list.setVisibility(View.GONE);
				load_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(HomeJytActivity2.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
				simpleDate.format(new Date());
				
				flag = flag?false:flag;
				stopRefresh();// 停止刷新
				stopLoadMore();// 停止加载
				LoadingDialog.dismiss();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				if (null != data && data.size() > 0) {
					flag =true;
					lv_home_list.setVisibility(View.VISIBLE);
					load_layout.setVisibility(View.GONE);
					List<Map<String, Object>> listMapTemp =(List<Map<String, Object>>) data.get(0).get("data");
					
					
					
					if(null != listMapTemp&& listMapTemp.size() > 0) {
						// 数据不为空且大小大于0，就去解析
						
						if (threeHeadMap.size()>0&&threeHeadMap.containsAll(listMapTemp)) {//数据未变化
													
							Toast.makeText(HomeJytActivity2.this, "暂无数据", Toast.LENGTH_SHORT).show();
							
							}						
				
						else{
							threeHeadMap = listMapTemp;
														
							}

						}
					
					
					mJytGridAdapter.setData(threeHeadMap);
				} else {
					flag =false;
					// 获取失败
					MyToast.showToast(HomeJytActivity2.this, "获取数据失败", Toast.LENGTH_LONG);
					txt_neterr.setText("暂无数据");
					lv_home_list.setVisibility(View.GONE);
					load_layout.setVisibility(View.VISIBLE);
				}
				LoadingDialog.dismiss();
			}
		});
		
	}
	
	
	/***********************
	 * 新闻列表部分 获取列表数据  start
	 * 
	 ***************************/
    /**
     * 获取列表新闻
     *	
     *	@param arg 0 下拉刷新, 1 上拉加载更多
     */
	private void loadData(final int arg) {
		
		// arg decides how a successful page is merged: 0 replaces listMap, 1 appends to it.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("page", pageNo);
		map.put("itemtag", "jyt");
		
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
		BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, this,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				if (arg == 1) {
					// Undoes the increment made in onFooterRefresh, so the next pull-up asks for
					// the same page again.
					pageNo -= 1;
				}
				// 获取失败
				MyToast.showToast(HomeJytActivity2.this, e.getMessage(), Toast.LENGTH_LONG);

		        /*网络加载错误，显示的联网图片  */
				txt_neterr.setText("请求出错,点击刷新！");
				lv_home_list.setVisibility(View.GONE);
				load_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(HomeJytActivity2.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
				simpleDate.format(new Date());
				flag = flag?false:flag;
				stopRefresh();// 停止刷新
				stopLoadMore();// 停止加载
				LoadingDialog.dismiss();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				if (null != data && data.size() > 0) {
					flag =true;
					lv_home_list.setVisibility(View.VISIBLE);
					load_layout.setVisibility(View.GONE);
					Map<String, Object> map = data.get(0);
					List<Map<String, Object>> listMapTemp =(List<Map<String, Object>>) map.get("list");
					if (null == listMapTemp) {
						// A missing list counts as empty, so a pull-up then reports that all data
						// is loaded.
						listMapTemp = new ArrayList<Map<String, Object>>();
					}
					// Gson reads untyped JSON numbers as Double, so the value is read as a Number
					// and truncated by intValue: 2.0 becomes 2.
					Number number=(Number) data.get(0).get("pageNo");
					if (number!=null) {
						pageNo=number.intValue();
					}
					
					
					if(arg==0){//这是下拉刷新			
							
								// A pull-down replaces the list, including pages appended
								// earlier, with the fetched page; the toast says when nothing
								// in it is new.
								if (listMap.containsAll(listMapTemp)) {
									Toast.makeText(HomeJytActivity2.this, "无数据刷新", Toast.LENGTH_SHORT).show();
								}
								listMap = listMapTemp;						
							}
							
						else if (arg==1){//这是上拉加载更多						
							// Appends the fetched page, so 10 shown items plus 10 fetched gives
							// 20; an empty page only shows a toast.
							if(listMapTemp.size()>0){						
								//列表不是空的
								 listMap.addAll(listMapTemp);//加入新的数据
							}else if (listMapTemp.size()<=0) {
								Toast.makeText(HomeJytActivity2.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
							}							
						}
						// Passes the current listMap reference, because a pull-down may have
						// replaced the list object.
						mArticleListAdapter.setData(listMap);

					
				} else {
					flag =false;
					// 获取失败
					MyToast.showToast(HomeJytActivity2.this, "获取数据失败", Toast.LENGTH_LONG);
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
	 * 停止下拉刷新 header
	 */
	private void stopRefresh() {

		// The header indicator ends 300 ms after the request finishes, and its last-updated text
		// is set to the current time.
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
	 * 停止加载更多
	 */
	private void stopLoadMore() {

		// Ends the footer indicator after the same 300 ms delay.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 300);

	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// pageNo is raised before the request, so loadData asks for the next page.
		pageNo +=1;
		loadData(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 and the header grid are reloaded together, and the list is replaced rather than
		// appended.
		pageNo = 1;
		initData();//刷新头部
		loadData(0);
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requires loadLBTdata to have looked up mAdView before the activity resumes.
		mAdView.startImageCycle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the carousel cycling while the screen is not in the foreground.
		mAdView.pushImageCycle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the carousel cycling when the activity is destroyed.
		mAdView.pushImageCycle();
	}	
/***************************
 * 新闻列表部分 获取列表数据   end
 * 
 ***************************/
	
}
