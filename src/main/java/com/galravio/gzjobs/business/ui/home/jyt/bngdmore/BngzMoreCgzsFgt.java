/*
 * Shows one paged list of articles fetched from the home model with the item tag cgzs, and opens a
 * tapped article in ArticleWebActivity. loadData is the single fetch path: the first load from
 * onCreateView, pull-to-refresh and a tap on the failure image all request page 1 and replace the
 * list, while pull-up load-more requests the next page and appends to it. The response handler
 * drives the UI: it shows the loading dialog on start, fills or hides the list on success or
 * failure, and on finish stamps the refresh time and stops the list's indicators. listMap and
 * pageNo are shared by these paths and rewritten by each response.
 */
package com.galravio.gzjobs.business.ui.home.jyt.bngdmore;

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

public class BngzMoreCgzsFgt extends FragmentBase implements XListView.IXListViewListener{
    private View view;
    private ArticleListAdapter mJobNewsAdapter;
    private Handler mHandler = new Handler();
    private XListView lv_home_recuit_list;
    /**
     * Rows the adapter shows; a refresh swaps this reference for the response's list, load-more
     * appends to it, and each success hands the current reference back to the adapter.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    /**
     * Page number sent as the page parameter; a successful non-empty response overwrites it with
     * its own pageNo.
     */
    private Integer pageNo = 1;
    private ImageView mNull_or_failedimg;
    private View load_layout;
    private TextView txt_neterr;
    private boolean flag = false; //数据加载是否成功的标志

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before processLogic, because the first load's callbacks use the views
        // bound there.
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
        initView();
        processLogic();
        return view;
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the reload replaces the list instead of extending it.
        pageNo = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, e.g. from 1 to 2 after the first page; the response's
        // pageNo may then replace it.
        pageNo++;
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
        // Load-more stays off until a non-empty response turns it on, so pulling up cannot ask for
        // a next page before the first page has arrived.
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);
        mJobNewsAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
        mJobNewsAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mJobNewsAdapter);
    }

    @Override
    protected void processLogic() {
        loadData(0);
    }

    /**
     * arg picks how the result is merged, 0 replacing listMap with the returned page and 1
     * appending to it; the request itself depends only on pageNo and the fixed tag.
     */
    public void loadData(final int arg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
        map.put("itemtag", "cgzs");
        // The anonymous subclass keeps the generic list-of-maps type at runtime so the Gson
        // handler can parse the response into it.
        TypeToken<List<Map<String, Object>>> at = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map,getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(at) {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        MyToast.showToast(
                                getActivity(),
                                error.getMessage(), Toast.LENGTH_LONG);
                        // The list is hidden and the error layout shown; tapping its image reloads
                        // page 1.
                        txt_neterr.setText("请求出错,点击刷新！");
                        lv_home_recuit_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadingDialog.show(getActivity(),"加载数据中,请稍后...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                        String time = sdf.format(new Date());
                        // Stamps the list header with the current local time in the year, month,
                        // day and time pattern above.
                        lv_home_recuit_list.setRefreshTime(time);
                        flag = flag ? false : flag;
                        // Both stops are posted on the fragment's handler with a 300 ms delay, so
                        // the indicators close shortly after the data is set.
                        stopRefresh();
                        stopLoadMore();
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> result) {
                        super.onSuccess(result);
                        // A null or empty outer result counts as no data and shows the error
                        // layout instead of the list.
                        if (result != null && result.size() > 0) {
                            flag = true;
                            lv_home_recuit_list.setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            lv_home_recuit_list.setPullLoadEnable(true);
                            lv_home_recuit_list.setPullRefreshEnable(true);
                            // Only the first element is read: it carries the page's rows under
                            // list and the page number under pageNo.
                            Map<String, Object> map = result.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
                            Number pageNum = (Number) map.get("pageNo");
                            if (pageNum != null) {
                                pageNo = pageNum.intValue();
                            }
                            // A missing list leaves listMap unchanged, but the adapter is still
                            // given it again below.
                            if (listMapTemp == null) {
                                Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                            } else {
                                if (arg == 0) {
                                    // A refresh shows the returned page; the toast says when
                                    // nothing in it is new. An empty listMapTemp also passes
                                    // containsAll, so it gets the toast too.
                                    if (listMap.containsAll(listMapTemp)) {
                                        Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                                    }
                                    listMap = listMapTemp;
                                } else if (arg == 1 && listMapTemp.size() > 0) {
                                    listMap.addAll(listMapTemp);
                                } else if (arg == 1 && listMapTemp.size() <= 0) {
                                    Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            }
                            mJobNewsAdapter.setData(listMap);
                        } else {
                            flag = false;
                            MyToast.showToast(getActivity(),"获取数据失败",Toast.LENGTH_LONG);
                            txt_neterr.setText("暂无数据");
                            lv_home_recuit_list.setVisibility(View.GONE);
                            load_layout.setVisibility(View.VISIBLE);
                        }
                        LoadingDialog.dismiss();
                    }

                });
    }

    private void stopRefresh() {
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

    //点击事件的监听
    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {
        @Override
        public void onArticleClick(int position, View view, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }
    };

}
