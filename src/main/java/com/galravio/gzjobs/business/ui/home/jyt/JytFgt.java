/*
 * Shows a home tab built from a banner carousel, a grid of heading items and a paged article list,
 * each filled by its own request through BeanFactory.getHomeModel(). onCreateView inflates the
 * layout, and initViews starts the grid, list and banner requests through processLogic before it
 * wires up the pull view and the adapters. Pulling the header resets pageNo to 1 and reloads the
 * grid and the list. Pulling the footer advances pageNo and appends the next page. loadData shares
 * pageNo, listMap and flag with these pull callbacks, and its onFinish closes both pull indicators
 * 300 ms later.
 */
package com.galravio.gzjobs.business.ui.home.jyt;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.HomeCycleView;
import com.galravio.gzjobs.business.ui.home.adapter.ArticleListAdapter1;
import com.galravio.gzjobs.business.ui.home.adapter.JytGridAdapter;
import com.galravio.gzjobs.business.ui.home.article.ArticleActivity;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.view.HomeGridView;
import com.galravio.gzjobs.business.ui.home.common.view.HomelistView;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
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

public class JytFgt extends FragmentBase implements PullToRefreshView.OnHeaderRefreshListener,
	PullToRefreshView.OnFooterRefreshListener  {
	/**
	 * Root inflated in onCreateView; initViews and loadLBTdata look up every child view through
	 * it.
	 */
	private View view;
	private PullToRefreshView mPullToRefreshView;
	private HomeCycleView mAdView;
    /**
     * Banner items, replaced as a whole by the "list" entry of the first banner response element.
     */
    List<Map<String, Object>> listLBTMap = new ArrayList<Map<String, Object>>();
    /**
     * Grid items; the grid adapter gets this empty list before any response arrives, and onSuccess
     * later swaps in the "data" list.
     */
    List<Map<String, Object>> threeHeadMap = new ArrayList<Map<String, Object>>();
    /**
     * Article rows shown by mArticleListAdapter. A refresh replaces this reference, so loadData
     * must pass it to the adapter again after every response.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	/**
	 * Bound to the Looper of the thread that constructs the fragment; it only delays the closing
	 * of the pull indicators.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Page sent with the next list request: the footer adds 1, a header pull or error tap resets
	 * it to 1, and a response's "pageNo" overwrites it.
	 */
	private Integer pageNo = 1;

	private HomelistView lv_home_list;
	private ArticleListAdapter1 mArticleListAdapter;
	
	private JytGridAdapter mJytGridAdapter;
	HomeGridView gv_jyt_items;
	
	private ImageView mNull_or_failedimg;
	private View load_layout;
	private TextView txt_neterr;
	
	/**
	 * Set when the banner or list request returns data. loadData's onFinish clears it.
	 */
	private boolean flag;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fgt_home_jyt, container, false);
		initViews();
		return view;
	}
	
    private void initViews() {
    	// The requests start before the views below are looked up, so their callbacks depend on
    	// responses arriving after initViews has assigned the grid adapter, list view and pull
    	// view.
    	processLogic();

    	mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// Seeds the header's last-updated label with the current time, in the same format
		// stopRefresh uses.
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mPullToRefreshView.setLastUpdated(sf.format(date));
		
		gv_jyt_items = (HomeGridView) view.findViewById(R.id.gv_jyt_items);
		mJytGridAdapter = new JytGridAdapter(getActivity());
		mJytGridAdapter.setData(threeHeadMap);
		gv_jyt_items.setAdapter(mJytGridAdapter);
		
		// Every grid cell opens the same ArticleActivity with tag "jyt"; position and id are
		// ignored.
		gv_jyt_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle=new Bundle();
				bundle.putString("tag", "jyt");
				Utils.pushLeftIn(getActivity(), ArticleActivity.class,bundle);
			}
		});
		
		lv_home_list = (HomelistView) view.findViewById(R.id.lv_home_list);
		mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
		load_layout = view.findViewById(R.id.load_layout);
		txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
		
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the error image retries as a refresh (arg 0) from page 1.
				pageNo = 1;
				loadData(0);
			}
		});
		// The adapter reports row clicks through mArticleClickListener, which sends the row's url
		// to changerWebView.
		mArticleListAdapter = new ArticleListAdapter1(getActivity(),mArticleClickListener);
		mArticleListAdapter.setData(listMap);
		lv_home_list.setAdapter(mArticleListAdapter);		
    }

    @Override
    protected void processLogic() {
		initData1();
    	loadData(0);
    	loadLBTdata();
    }
    
	/**
	 * 获取轮播图
	 */
	private void loadLBTdata() {
		// mAdView is first assigned here, so setUserVisibleHint does nothing until this runs, and
		// onDestroy relies on it being set.
		mAdView = (HomeCycleView) view.findViewById(R.id.ad_view);
		initImage(mAdView);
    	Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("page", 1);
        reqParams.put("itemtag", "jytgg");
        TypeToken<List<Map<String, Object>>> datatype = new TypeToken<List<Map<String, Object>>>() {};
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(reqParams, getActivity(),
          new GsonHttpResponseHandler<List<Map<String, Object>>>(datatype) {
        	  
			@Override
            public void onFailure(Throwable throwable) {
				super.onFailure(throwable);

	            MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
            }
			
			@Override
			public void onStart() {
				super.onStart();

	            LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();

	            LoadingDialog.dismiss();
			}
			
            @Override
            public void onSuccess(List<Map<String, Object>> data) {
                super.onSuccess(data);
                
	            if (null != data && data.size() > 0) {
	                flag = true;
	                // Only the first element's "list" is read; any further elements are ignored.
	                List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) data.get(0).get("list");
	                // An empty or missing list keeps the banner that is already shown and leaves
	                // flag true.
	                if (null != listMapTemp && listMapTemp.size() > 0) {
	                    listLBTMap = listMapTemp;
	                    mAdView.setImageResources(listLBTMap, mAdCycleViewListener);
	                }
	                
	            } else {
	            	flag = false;
	                MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
	            }
	            
	            LoadingDialog.dismiss();
            }
        });
	}
	
    private ArticleListAdapter1.ArticleClickListener mArticleClickListener = new ArticleListAdapter1.ArticleClickListener() {

        @Override
        public void onArticleClick(final int position, View imageView, String url) {
        	changerWebView(url);
        }
    };

    /**
     * Shared by article rows and banner images: either click opens ArticleWebActivity with the
     * item's url under key "url".
     */
    public void changerWebView(String url){
		Bundle bundle=new Bundle();
		bundle.putString("url", url);
		Utils.pushLeftIn(getActivity(), ArticleWebActivity.class,bundle);
    }
    
    private HomeCycleView.ImageCycleViewListener mAdCycleViewListener = new HomeCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(final int position, View imageView, String url) {
        	changerWebView(url);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };
	
	/**
	 * Sets the banner height to a quarter of the screen height with integer division, e.g. 1920 px
	 * gives 480 px. The layout params must be RelativeLayout.LayoutParams, or the cast throws.
	 */
	public void initImage(HomeCycleView mIcon) {
		int screenHigth = HomeUtils.getScreenHeight(getActivity());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = (screenHigth * 1) / 4;
        mIcon.setLayoutParams(lp);
	}
	
	/**
	 * Same grid request as initData1, except that an empty response also clears flag.
	 * onHeaderRefresh calls this one.
	 */
	public void initData() {
    	/*获取只有头标题*/
    	Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("page", pageNo);
		reqParams.put("itemtag", "jyt");
		TypeToken<List<Map<String, Object>>> datatype = new TypeToken<List<Map<String, Object>>>() {};
		BeanFactory.getHomeModel().SecondArticleTask(reqParams,
				getActivity(),
				new GsonHttpResponseHandler<List<Map<String, Object>>>(datatype) {
			
					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
	
						MyToast.showToast(getActivity(), throwable.getMessage(),
								Toast.LENGTH_LONG);
					}
	
					@Override
					public void onStart() {
						super.onStart();
	
						LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
					}
	
					@Override
					public void onFinish() {
						super.onFinish();
	
						LoadingDialog.dismiss();
					}
	
					@Override
					public void onSuccess(List<Map<String, Object>> data) {
						super.onSuccess(data);
						
						if (null != data && data.size() > 0) {
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) data.get(0).get("data");
							if (null != listMapTemp && listMapTemp.size() > 0) {
								// A non-empty "data" list replaces the grid items; otherwise the
								// previous items stay.
								threeHeadMap = listMapTemp;
							}
							// Passed again because threeHeadMap may now point at a new list.
							mJytGridAdapter.setData(threeHeadMap);
						} else {
							flag = false;
							MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
						}
	
						LoadingDialog.dismiss();
					}
			});
	}
	@Override
	protected void initView() {
		
	}
	
	/**
	 * Startup grid request called from processLogic. Its mJytGridAdapter is assigned later in
	 * initViews, so this relies on the response coming after that.
	 */
	private void initData1() {
    	/*获取只有头标题*/
    	Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("page", pageNo);
		reqParams.put("itemtag", "jyt");
		TypeToken<List<Map<String, Object>>> datatype = new TypeToken<List<Map<String, Object>>>() {};
		BeanFactory.getHomeModel().SecondArticleTask(reqParams,
				getActivity(),
				new GsonHttpResponseHandler<List<Map<String, Object>>>(datatype) {
			
					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
	
						MyToast.showToast(getActivity(), throwable.getMessage(),
								Toast.LENGTH_LONG);
					}
	
					@Override
					public void onStart() {
						super.onStart();
	
						LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
					}
	
					@Override
					public void onFinish() {
						super.onFinish();
	
						LoadingDialog.dismiss();
					}
	
					@Override
					public void onSuccess(List<Map<String, Object>> data) {
						super.onSuccess(data);
						
						if (null != data && data.size() > 0) {
							List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) data.get(0).get("data");
							if (null != listMapTemp && listMapTemp.size() > 0) {
								threeHeadMap = listMapTemp;
							}
							mJytGridAdapter.setData(threeHeadMap);
						} else {
							MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
						}
	
						LoadingDialog.dismiss();
					}
			});
	}

	/**
	 * arg 0 replaces the list with page pageNo (refresh); arg 1 appends page pageNo to the
	 * existing rows (load more). Each response ends in onFinish, which closes both pull
	 * indicators.
	 */
	private void loadData(final int arg) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("page", pageNo);
        reqParams.put("itemtag", "jyt");
        TypeToken<List<Map<String, Object>>> datatype = new TypeToken<List<Map<String, Object>>>() {};
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(reqParams, getActivity(),
          new GsonHttpResponseHandler<List<Map<String, Object>>>(datatype) {

            @Override
            public void onFailure(Throwable throwable) {
	             super.onFailure(throwable);

	             MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
	             // Undoes the footer's increment so the same page is asked for next time, e.g.
	             // page 3 loaded, footer sets 4, failure sets 3 again.
	             if (arg == 1) {
	                 pageNo -= 1;
	             }
	             // The failure view replaces the list; tapping mNull_or_failedimg retries from
	             // page 1.
	             txt_neterr.setText("请求出错,点击刷新！");
	             lv_home_list.setVisibility(View.GONE);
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

                stopRefresh();
                // The footer is closed after every response, whether or not it set flag.
                flag = false;
                stopLoadMore();

                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> data) {
                super.onSuccess(data);
                
                if (null != data && data.size() > 0) {
                	flag = true;
                	lv_home_list.setVisibility(View.VISIBLE);
                	load_layout.setVisibility(View.GONE);
                	// Only the first element is read; it carries both "list" and "pageNo".
                	Map<String, Object> map = data.get(0);
                	List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
                	if (null == listMapTemp) {
                	    listMapTemp = new ArrayList<Map<String, Object>>();
                	}
                	// Read as Number, since Gson turns JSON numbers inside an untyped Map into
                	// Double; intValue drops any fraction, e.g. 2.0 becomes 2.
                	Number number = (Number) map.get("pageNo");
                    if (null != number) {
                        pageNo = number.intValue();
                    }
                    if (arg == 0) {
                        // A refresh makes listMap the response list itself, and later pages are
                        // appended into it; the toast says when nothing in it is new.
                        if (listMap.size() > 0 && listMap.containsAll(listMapTemp)) {
                            Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                        }
                        listMap = listMapTemp;
                    } else if (arg == 1 && listMapTemp.size() > 0) {
                        listMap.addAll(listMapTemp);
                    } else if(arg == 1 && listMapTemp.size() <=0) {
                        Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                    }
                    // listMap is empty here when a refresh response has no "list" entry. The
                    // flag is cleared as well.
                    if (null == listMap || listMap.size() <= 0) {
                        txt_neterr.setText("暂无数据");
                        lv_home_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                        flag = false;
                    }
                    // Runs for both refresh and append, so the adapter always holds the current
                    // listMap reference.
                    mArticleListAdapter.setData(listMap);
                } else {
                	// A null or empty response shows the "no data" view in place of the list, for
                	// refresh and load-more alike.
                	flag = false;
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
	                lv_home_list.setVisibility(View.GONE);
	                load_layout.setVisibility(View.VISIBLE);
                }
                
                LoadingDialog.dismiss();
            }
        });
    }
	
    private void stopRefresh() {
        // The 300 ms delay runs on mHandler's thread, so the header closes shortly after the
        // response instead of immediately.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // Stamps the new last-updated time, then calls the no-argument completion as well.
                mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 300);
    }
    
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Closes the footer indicator; loadData schedules this after every response,
                // including refreshes.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 300);
    }
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advanced before the request; loadData's failure path subtracts 1 again.
		pageNo += 1;
        loadData(1);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads the grid and the first list page. The banner is not requested again.
		pageNo = 1;
		initData();
		loadData(0);
	}
	
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before loadLBTdata has assigned mAdView, so cycling is skipped until
        // then.
        if (mAdView == null) {
            return;
        }
        if(isVisibleToUser){
            mAdView.startImageCycle();
        }else{
            mAdView.pushImageCycle();
        }

    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Calls pushImageCycle on the banner when the fragment is destroyed; mAdView has been set
		// since onCreateView ran loadLBTdata.
		mAdView.pushImageCycle();
	}

}
