/*
 * Builds a pull-to-refresh screen from three requests: a grid filled from SecondArticleTask's
 * "data" list, a paged article list, and an image carousel, the last two both from
 * JobNewsGgtzFgtTask with different itemtag values. processLogic starts all three without waiting
 * for each other. pageNo is shared by the initial load, the header and footer refreshes and the
 * retry image. listMap is replaced on a refresh (arg 0) and appended to on load-more (arg 1). A
 * click on a list article or a carousel image opens ArticleWebActivity with the item's id; a click
 * on any grid item opens ArticleActivity.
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

public class BngdFgt extends FragmentBase implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Root of the inflated layout; every view lookup, including the carousel lookup in
     * loadLBTdata, goes through it, so it must be set before any lookup.
     */
    private View view;

    HomeGridView gv_jyt_items;
    private HomelistView lv_home_list;
    private PullToRefreshView mPullToRefreshView;
    private JytGridAdapter mJytGridAdapter;

    /**
     * Carousel entries; replaced by the response list only when that list is non-empty, so an
     * empty result keeps the previous images.
     */
    List<Map<String, Object>> listLBTMap = new ArrayList<Map<String, Object>>();
    /**
     * Grid data; the adapter holds this same list until a response replaces it with a new list and
     * setData is called again.
     */
    List<Map<String, Object>> threeHeadMap = new ArrayList<Map<String, Object>>();
    /**
     * Article list; after a refresh it is the response's own list object, so a later load-more
     * appends into that list in place.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

    private Handler mHandler = new Handler();
    /**
     * Next page to request; a "pageNo" in a successful response overrides it. Example: at 1, a
     * footer pull makes it 2; if that request fails it drops back to 1, so the next pull asks for
     * page 2 again.
     */
    private Integer pageNo = 1;
    private ArticleListAdapter1 mArticleListAdapter;
    private boolean flag;
    private ImageView mNull_or_failedimg;
    /**
     * Container shown instead of the list for both the error and the empty state, with txt_neterr
     * carrying the message.
     */
    private View load_layout;
    private TextView txt_neterr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery.
        view = inflater.inflate(R.layout.fgt_home_jyt, container, false);
        initViews();
        return view;

    }

    /**
     * processLogic starts the requests before the views and adapters below are bound, so their
     * callbacks depend on running after this method has returned.
     */
    private void initViews() {

        // 加载网络数据
        processLogic();
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Seeds the header's last-updated label with the current local time, in the same pattern
        // stopRefresh uses.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mPullToRefreshView.setLastUpdated(sf.format(date));
        gv_jyt_items = (HomeGridView) view.findViewById(R.id.gv_jyt_items);


        mJytGridAdapter = new JytGridAdapter(getActivity());
        mJytGridAdapter.setData(threeHeadMap);
        gv_jyt_items.setAdapter(mJytGridAdapter);
        // Every grid item opens the same screen; the position and id of the clicked item are not
        // passed on.
        gv_jyt_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putString("tag", "bngd");
                Utils.pushLeftIn(getActivity(), ArticleActivity.class, b);
            }
        });
        lv_home_list = (HomelistView) view.findViewById(R.id.lv_home_list);
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
        // The image inside load_layout serves as the retry button in both the error and the empty
        // state.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry reloads with arg 0 from page 1.
                pageNo = 1;
                loadData(0);
            }
        });
        // The list adapter receives listMap here, but loadData passes it again after each response
        // because a refresh swaps in a new list.
        mArticleListAdapter = new ArticleListAdapter1(getActivity(), mArticleClickListener);
        mArticleListAdapter.setData(listMap);
        lv_home_list.setAdapter(mArticleListAdapter);
    }


    /**
     * Field initializers run at construction, so this listener is non-null when initViews reads
     * it, even though it is declared below that method.
     */
    private ArticleListAdapter1.ArticleClickListener mArticleClickListener = new ArticleListAdapter1.ArticleClickListener() {

        @Override
        public void onArticleClick(int position, View imageView, String id) {
            changerWebView(id);
        }
    };

    /**
     * Binds and sizes the carousel, then always asks for page 1; only a non-empty "list" in the
     * first element of the response replaces the images.
     */
    private void loadLBTdata() {
        // 图片轮换
        mAdView = (HomeCycleView) view.findViewById(R.id.ad_view);
        initImage(mAdView);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", 1);
        map.put("itemtag", "bngdgg");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        MyToast.showToast(getActivity(), t.getMessage(), Toast.LENGTH_LONG);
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
                    public void onSuccess(List<Map<String, Object>> t) {
                        super.onSuccess(t);
                        if (null != t && t.size() > 0) {
                            flag = true;
                            // Unchecked cast: a "list" value of another type throws
                            // ClassCastException here.
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) t.get(0).get("list");
                            if (null != listMapTemp && listMapTemp.size() > 0) {
                                listLBTMap = listMapTemp;
                                mAdView.setImageResources(listLBTMap, mAdCycleViewListener);
                            }
                        } else {
                            flag = false;
                            // 失败,弹出toast
                            MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                        }
                        LoadingDialog.dismiss();
                    }

                });

    }

    /**
     * Set only in loadLBTdata, so it stays null until the view exists; setUserVisibleHint checks
     * for that.
     */
    private HomeCycleView mAdView;

    /**
     * Callers pass an item id, which is forwarded under the "url" key.
     */
    public void changerWebView(String url) {
        Bundle b = new Bundle();
        b.putString("url", url);
        Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, b);
    }

    /**
     * Carousel callbacks: a click opens the item's id like an article click, and each image URL is
     * drawn with the shared ImageLoader.
     */
    private HomeCycleView.ImageCycleViewListener mAdCycleViewListener = new HomeCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView, String id) {
            changerWebView(id);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }

    };

    /**
     * Height is a quarter of the screen height in integer math, e.g. 1920 gives 480 and 1919 gives
     * 479; the cast requires the view's parent to be a RelativeLayout.
     */
    public void initImage(HomeCycleView mIcon) {
        int screenHigth = HomeUtils.getScreenHeight(getActivity());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = screenHigth * 1 / 4;
        mIcon.setLayoutParams(lp);
    }

    @Override
    protected void initView() {

    }

    /**
     * Run on a header refresh; it sends the same request as initData1, but on an empty response it
     * also clears flag.
     */
    public void initData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
        map.put("itemtag", "bngd");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().SecondArticleTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                MyToast.showToast(getActivity(), t.getMessage(), Toast.LENGTH_LONG);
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
            public void onSuccess(List<Map<String, Object>> t) {
                super.onSuccess(t);
                if (null != t && t.size() > 0) {
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) t.get(0).get("data");
                    if (null != listMapTemp && listMapTemp.size() > 0) {
                        // An empty "data" list keeps the previous grid contents, though setData is
                        // still called.
                        threeHeadMap = listMapTemp;
                    }
                    mJytGridAdapter.setData(threeHeadMap);
                } else {
                    flag = false;
                    // 失败,弹出toast
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                }
                LoadingDialog.dismiss();
            }

        });
    }

    /**
     * The three requests run independently, so the grid, list and carousel can fill in any order.
     */
    @Override
    protected void processLogic() {
        initData1();
        loadData(0);
        loadLBTdata();
    }

    /**
     * Initial grid load, using pageNo as it stands when the view is created.
     */
    private void initData1() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
        map.put("itemtag", "bngd");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().SecondArticleTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                MyToast.showToast(getActivity(), t.getMessage(), Toast.LENGTH_LONG);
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
            public void onSuccess(List<Map<String, Object>> t) {
                super.onSuccess(t);
                if (null != t && t.size() > 0) {
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) t.get(0).get("data");
                    if (null != listMapTemp && listMapTemp.size() > 0) {
                        threeHeadMap = listMapTemp;
                    }
                    mJytGridAdapter.setData(threeHeadMap);
                } else {
                    // 失败,弹出toast
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                }
                LoadingDialog.dismiss();
            }

        });
    }

    /**
     * arg 0 replaces the list with the returned page; arg 1 appends to it and relies on
     * onFooterRefresh having already advanced pageNo.
     */
    private void loadData(final int arg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
        map.put("itemtag", "bngd");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                MyToast.showToast(getActivity(), t.getMessage(), Toast.LENGTH_LONG);
                // Undoes the increment made by onFooterRefresh so that a retry requests the same
                // page.
                if (arg == 1) {
                    pageNo--;
                }
                // The error state hides the list even when earlier pages are already shown.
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
                // flag is true here only after a non-empty success that left items in the list; it
                // is cleared, and the footer is closed whatever the result.
                BngdFgt.this.flag = false;
                stopLoadMore();
                LoadingDialog.dismiss();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(List<Map<String, Object>> t) {
                super.onSuccess(t);
                if (null != t && t.size() > 0) {
                    flag = true;
                    lv_home_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    // Only the first element of the response is read.
                    Map<String, Object> map = t.get(0);
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
                    if (null == listMapTemp) {
                        listMapTemp = new ArrayList<Map<String, Object>>();
                    }
                    // Reading through Number accepts whichever numeric type the parser produces
                    // for the page field.
                    Number number = (Number) map.get("pageNo");
                    if (null != number) {
                        pageNo = number.intValue();
                    }
                    if (arg == 0) {
                        // A refresh shows the returned page; the toast says when nothing in it is
                        // new. containsAll compares the maps with equals, so identical
                        // content from a fresh response counts as a match.
                        if (listMap.size() > 0 && listMap.containsAll(listMapTemp)) {
                            Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                        }
                        // The response list becomes listMap itself; the adapter receives it below.
                        listMap = listMapTemp;
                    } else if (arg == 1) {
                        // An empty page ends loading but leaves pageNo advanced unless the server
                        // returned one. Example: an empty page 3 keeps 3, so the next pull
                        // requests 4.
                        if (listMapTemp.size() > 0) {
                            listMap.addAll(listMapTemp);
                        } else {
                            Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                        }

                    }
                    // An empty list after a refresh switches to the empty state, so a retry is
                    // offered instead of a blank list.
                    if (listMap == null || listMap.size() <= 0) {
                        txt_neterr.setText("暂无数据");
                        lv_home_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                        flag = false;
                    }
                    // Passed again on every success because a refresh has replaced the list
                    // object.
                    mArticleListAdapter.setData(listMap);
                } else {
                    flag = false;
                    // 失败,弹出toast
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
                    lv_home_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                }
                LoadingDialog.dismiss();
            }

        });
    }


    /**
     * Runs on a 300 ms timer started right after the requests, so the header closes without
     * waiting for a response; the first call stamps the label with the current time.
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {

            public void run() {
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 300);
    }

    /**
     * Called from loadData's onFinish, so the footer closes 300 ms after every response, success
     * or failure, for both refresh and load-more.
     */
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {

            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 300);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Incremented before the request; loadData(1) reverts it if the request fails.
        pageNo++;
        loadData(1);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts from page 1 and reloads the grid and the list; the carousel is not requested
        // again.
        pageNo = 1;
        initData();
        loadData(0);
        stopRefresh();
    }

    /**
     * Cycles the carousel only while the fragment is visible; this can be called before
     * onCreateView, when mAdView is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdView == null) {
            return;
        }
        if (isVisibleToUser) {
            mAdView.startImageCycle();
        } else {
            mAdView.pushImageCycle();
        }
    }

    /**
     * Stops the carousel cycle when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdView.pushImageCycle();
    }

}
