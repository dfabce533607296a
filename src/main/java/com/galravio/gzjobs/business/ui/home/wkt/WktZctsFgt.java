/*
 * Shows one paged list of articles requested with the item tag "zcts" and opens a tapped article
 * in ArticleWebActivity. onCreateView inflates the layout, initView binds the list, the retry
 * image and the adapter, then processLogic fetches page 1. Pull-to-refresh and the retry image
 * reset pageNo to 1 and reload in replace mode (arg 0), while pull-to-load-more advances pageNo
 * and reloads in append mode (arg 1). The loadData callbacks switch between the list and the error
 * layout, update listMap, and push it to the adapter. They also stop the list's refresh and
 * load-more indicators 300 ms after each request ends.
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

public class WktZctsFgt extends FragmentBase implements XListView.IXListViewListener {
    private View view;
    private XListView lv_home_recuit_list;
    private ImageView mNull_or_failedimg;
    private View load_layout;
    private TextView txt_neterr;

    /**
     * Rows shown by the adapter. A refresh replaces this reference with the fetched batch and a
     * load-more appends to it, so setData is called again after each change.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    private ArticleListAdapter mJobNewsAdapter;
    /**
     * Set true on a non-empty response and false on an empty one, and onFinish then leaves it
     * false whatever it held.
     */
    private boolean flag;

    /**
     * Page sent with the next request. A response carrying "pageNo" overwrites it, so the server's
     * number takes precedence over the local count.
     */
    private Integer pageNo = 1;// 初始请求页数
    private Handler mHandler = new Handler();

    // 跳转

    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {

        // 进入文章详情
        @Override
        public void onArticleClick(int position, View imageView, String url) {

            // The article address reaches ArticleWebActivity under the key "url"; position and
            // imageView are not used here.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
        initView();
        processLogic();
        return view;
    }

    // 刷新
    @Override
    public void onRefresh() {
        pageNo = 1;
        loadData(0);
    }

    // 分页加载
    @Override
    public void onLoadMore() {
        // Incremented before the request so loadData sends the next page; arg 1 tells the
        // callbacks to append rather than replace.
        pageNo += 1;
        loadData(1);
    }

    @Override
    protected void initView() {
        lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pageNo = 1;
                loadData(0);

            }
        });
        lv_home_recuit_list.setXListViewListener(this);
        // Load-more stays off until a non-empty response arrives, so it cannot fire before the
        // first page is shown.
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);
        mJobNewsAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
        // The adapter gets the list object that is still empty here, and rows appear only after a
        // successful load calls setData again.
        mJobNewsAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mJobNewsAdapter);
    }

    @Override
    protected void processLogic() {
        pageNo = 1;
        loadData(0);
    }

    // 加载数据
    public void loadData(final int arg) {

        // Request parameters are the current page number and the fixed item tag "zcts".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
        map.put("itemtag", "zcts");

        // The anonymous subclass keeps the generic type at runtime, so Gson can parse the body as
        // a list of maps.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };

        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request hides the list and shows the error layout, and tapping
                        // the image there retries from page 1.
                        super.onFailure(e);
                        MyToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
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
                        // Runs after success and failure alike, so the refresh time, both
                        // indicators and the loading dialog are reset however the request ended.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                        String data = format.format(new Date());
                        lv_home_recuit_list.setRefreshTime(data);
                        flag = flag ? false : flag;
                        // Both stops are scheduled for every request, whether it came from a
                        // refresh or a load-more.
                        stopRefresh();
                        stopLoadMore();
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> mapList) {
                        super.onSuccess(mapList);
                        // A null or empty top-level list counts as no data and switches to the
                        // error layout with the "暂无数据" text.
                        if (mapList != null && mapList.size() > 0) {
                            flag = true;
                            lv_home_recuit_list.setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            lv_home_recuit_list.setPullLoadEnable(true);
                            lv_home_recuit_list.setPullRefreshEnable(true);
                            // The payload sits in the first element. Its "list" entry holds the
                            // rows and its optional "pageNo" holds the page the server used; any
                            // further elements are ignored.
                            Map<String, Object> mapType = mapList.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) mapType.get("list");
                            // Read as Number because Gson turns untyped JSON numbers inside maps
                            // into Double; for example 3.0 becomes pageNo 3.
                            Number number = (Number) mapType.get("pageNo");
                            if (number != null) {
                                pageNo = number.intValue();
                            }
                            if (listMapTemp == null) {
                                Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                            } else {
                                // 刷新判断
                                if (arg == 0) {
                                    // Map equality compares entries, so the toast shows when a
                                    // refresh brings nothing new. An empty batch also counts as
                                    // contained. Either way the batch replaces the list.
                                    if (listMap.containsAll(listMapTemp)) {
                                        Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                                    }
                                    // Replacing the reference drops all earlier pages, so a
                                    // refresh restarts the list with this batch alone.
                                    listMap = listMapTemp;

                                } else if (arg == 1 && listMapTemp.size() > 0) {
                                    // 加载判断
                                    listMap.addAll(listMapTemp);
                                } else if (arg == 1 && listMapTemp.size() <= 0) {
                                    // Load-more returned an empty batch, so nothing is appended
                                    // and listMap keeps its rows.
                                    Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                                }

                            }
                            // Runs for every non-empty response, including a missing "list" entry,
                            // so the adapter holds the current listMap reference.
                            mJobNewsAdapter.setData(listMap);
                        } else {
                            flag = false;
                            MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                            txt_neterr.setText("暂无数据");
                            lv_home_recuit_list.setVisibility(View.GONE);
                            load_layout.setVisibility(View.VISIBLE);
                        }
                        // The dialog is dismissed again in onFinish.
                        LoadingDialog.dismiss();
                    }
                });

    }

    private void stopRefresh() {
        // Posted with a 300 ms delay through mHandler, so the indicator stops on the main thread
        // after the callbacks have updated the list.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                lv_home_recuit_list.stopRefresh();
                // getCount is never negative, so this clears the load-over state each time it
                // runs.
                if (mJobNewsAdapter.getCount() >= 0) {
                    lv_home_recuit_list.setPullLoadOver(false);
                } else {
                    lv_home_recuit_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    /**
     * load 停止
     */
    private void stopLoadMore() {
        // Uses the same 300 ms delay as stopRefresh. Both are posted from onFinish, refresh first,
        // so they run in that order.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                lv_home_recuit_list.stopLoadMore();
                if (mJobNewsAdapter.getCount() >= 0) {
                    lv_home_recuit_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }

}
