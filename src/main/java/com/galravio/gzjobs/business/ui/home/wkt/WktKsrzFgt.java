/*
 * Lists articles tagged "ksrz" in a pull-to-refresh XListView, fetching pages through the home
 * model and showing an error panel when a request fails or returns nothing. onCreateView inflates
 * the layout, initView binds the views and the adapter, and processLogic starts the first refresh;
 * after that, onRefresh and onLoadMore set pageNo and call loadData. The loadData callbacks own
 * the list state: a refresh replaces listMap, a load-more appends to it, and each success hands
 * listMap back to the adapter. Tapping an article opens ArticleWebActivity with its URL, and
 * tapping the error image runs a refresh.
 */
package com.galravio.gzjobs.business.ui.home.wkt;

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

/**考试认证：默认加载中，获取数据显示信息列表，获取失败显示刷新提示
 **/
public class WktKsrzFgt extends FragmentBase implements XListView.IXListViewListener {
    /**
     * Root view inflated in onCreateView; initView finds every child through it, so it must be set
     * first.
     */
    private View view;
    /**
     * Rows shown by the adapter; a refresh replaces it with the response's own list, and a
     * load-more grows it in place.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    private  ArticleListAdapter mJobNewsAdapter;
    /**
     * Sent as "page" by both refresh and load-more; a refresh sets it back to 1. A success
     * response carrying "pageNo" overwrites it.
     */
    private Integer pageNo = 1;
    private XListView lv_home_recuit_list;
    private View load_layout;
    private ImageView mNull_or_failedimg;
    private TextView txt_neterr;
    /**
     * Set true by a non-empty success and false by an empty one; onFinish then sets it to false.
     */
    private boolean flag;
    /**
     * Bound to the looper of the thread that creates the fragment; it delays the end of the
     * refresh and load-more animations.
     */
    private Handler mHandler = new Handler();

    @Nullable
    @Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
        // initView must run before processLogic, since the request callbacks write to the views it
        // looks up.
        initView();
        processLogic();
        return view;
	}

	@Override
	protected void initView() {
        lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
        // 失败重新加载数据
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onRefresh resets pageNo to 1 before reloading, so a retry after an error always
                // starts from the first page.
                onRefresh();
            }
        });
        lv_home_recuit_list.setXListViewListener(this);
        // The footer's load-more stays off until the first non-empty success turns it on.
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);
        // mArticleClickListener is assigned by a field initializer, so it is already set when
        // initView runs even though it is declared last.
        mJobNewsAdapter = new ArticleListAdapter(getActivity(),mArticleClickListener);
        mJobNewsAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mJobNewsAdapter);
	}

	@Override
	protected void processLogic() {
        // Starts from the first page each time the view is created.
        pageNo = 1;
        loadData(0);
	}
    // loadType: 0 刷新, 1 加载更多
    public void loadData(final int loadType) {
        // Request parameters: the page to fetch and the category tag that sets this tab apart from
        // the others sharing JobNewsGgtzFgtTask.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo) ;
        map.put("itemtag", "ksrz") ;
        // The anonymous subclass keeps the generic type at runtime, so Gson can build a list of
        // maps from the response.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };

        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

                    // Shows the error text and swaps the list for the load_layout panel, whose
                    // image reruns a refresh on tap.
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        MyToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
                        txt_neterr.setText("请求出错,点击刷新！");
                        lv_home_recuit_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                    }

                    // A loading dialog is shown for every request, whether it is a refresh or a
                    // load-more.
                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
                    }

                    // Stamps the refresh time with the current local time, schedules the end of
                    // both list animations and dismisses the dialog; it does the same for either
                    // load type, so both stop calls are made whichever one was active.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                        String date = dateFormat.format(new Date());
                        lv_home_recuit_list.setRefreshTime(date);
                        flag = flag ? false : flag;
                        stopRefresh();
                        stopLoadMore();
                        LoadingDialog.dismiss();
                    }

                    // Expects a list whose first map holds the page rows under "list" and,
                    // optionally, the server's page number under "pageNo"; any further elements
                    // are ignored.
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        super.onSuccess(data);
                        if (data != null && data.size() > 0) {
                            flag = true;
                            lv_home_recuit_list.setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            // A non-empty payload enables pull-up loading of later pages.
                            lv_home_recuit_list.setPullLoadEnable(true);
                            lv_home_recuit_list.setPullRefreshEnable(true);
                            Map<String, Object> map = data.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
                            Number i = (Number) map.get("pageNo");
                            if (i != null) {
                                // For example, after a load-more from page 1, pageNo is 2; a
                                // response with pageNo 2 keeps it, and a response without pageNo
                                // also leaves it at 2.
                                pageNo = i.intValue();
                            }
                            // 判断数据是否为空
                            if (listMapTemp == null) {
                                // A missing list leaves the rows as they were for either load
                                // type.
                                Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                            } else {
                                if (loadType == 0) {
                                    // A refresh shows the returned page, dropping pages appended by
                                    // load-more. The toast says when it brings no item not already
                                    // shown (maps compared entry by entry; an empty page included).
                                    if (listMap.containsAll(listMapTemp)) {
                                        Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                                    }
                                    listMap = listMapTemp;
                                } else if (loadType == 1 && listMapTemp.size() > 0) {
                                    // Appends in place, so the adapter shows the old rows followed
                                    // by the new page.
                                    listMap.addAll(listMapTemp);
                                } else if (loadType == 1 && listMapTemp.size() <= 0) {
                                    // An empty page only shows this toast; pageNo has already
                                    // advanced, so unless the response set pageNo, a further
                                    // pull-up asks for the next number (3 after an empty page 2).
                                    Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Rebinds the adapter to listMap, which after a refresh is a different
                            // list object.
                            mJobNewsAdapter.setData(listMap);
                        } else {
                            // A null or empty payload is handled like an error: the list is hidden
                            // and the panel reports that there is no data.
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
    @Override
    public void onRefresh() {
        // Every refresh reloads from page 1 and replaces the rows.
        pageNo = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // Advances before the request, so while page 1 is shown, page 2 is requested.
        pageNo++;
        loadData(1);
    }

    private void stopRefresh() {
        // Runs 300 ms later on mHandler; it ends the header refresh and then sets the load-over
        // state from the adapter's count.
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

    private void stopLoadMore() {
        // Same 300 ms delay, this time ending the footer's load-more animation.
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
    /**
     * Opens the tapped article in ArticleWebActivity, passing its URL under the key "url"; the
     * position and image view are not used.
     */
    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {
        @Override
        public void onArticleClick(int position, View imageView, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class,bundle);
        }
    };
}
