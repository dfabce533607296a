/*
 * Fetches pages of records through the jobzp model's NewestRecuitsTask and lists them in an
 * XListView that supports pull-to-refresh and load-more. After onCreateView wires the views in
 * initView, processLogic requests page 1; refresh gestures, taps on the empty/failed image and
 * setData with search filters also restart at page 1, while onLoadMore moves pageNo forward and
 * appends. All requests go through loadData, and its handler works on the fragment's listMap,
 * pageNo and flag: onSuccess rebuilds or extends listMap and raises flag, and onFinish uses flag
 * together with the request mode to keep or undo the page step.
 */
package com.galravio.gzjobs.business.ui.jobzp.fragment;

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
import com.galravio.gzjobs.business.ui.jobzp.adapter.NewestRecruitAdapter;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewestRecruitFgt extends FragmentBase implements
        XListView.IXListViewListener {
    NewestRecruitAdapter mNewestRecruitAdapter;
    /**
     * Rows on screen: replaced by the server's list object on mode 0, extended on mode 1, emptied
     * in place by setData.
     */
    List<Map<String, Object>> listMap = new ArrayList<>();
    private XListView lv_home_recuit_list;
    private View view;
    private ImageView mNull_or_failedimg;//无数据时或加载失败的图片
    private View load_layout;
    /**
     * Raised by onSuccess for a non-empty body that leaves rows to show; onFinish uses it to keep
     * or undo a load-more's page step and then resets it.
     */
    private boolean flag;
    private TextView txt_neterr;
    /**
     * Search filters stored by setData; while null, requests carry only the page.
     */
    private Bundle mBundle;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);

        // initView comes first because the load started by processLogic updates the views and
        // adapter that initView creates.
        initView();

        processLogic();

        return view;
    }

    @Override
    public void onResume() {
        // Only delegates; loading happens in onCreateView, not on resume.
        super.onResume();
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // pageNo moves forward before the request; an unsuccessful or empty result makes onFinish
        // move it back, e.g. 5 to 6 and back to 5.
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
                // A tap on the empty or error picture retries from page 1.
                loadData(0);
            }
        });
        lv_home_recuit_list.setXListViewListener(this);
        //初始化进来就不显示加载更多的视图，只显示下拉刷新的视图，让用户能下拉刷新
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);
        // Created and given listMap before the first request, so the first success has an adapter
        // to fill.
        mNewestRecruitAdapter = new NewestRecruitAdapter(getActivity());
        mNewestRecruitAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mNewestRecruitAdapter);

    }

    @Override
    protected void processLogic() {
        // Initial load of page 1, using the filters in mBundle if any are set.
        loadData(0);
    }

    /**
     * 接收搜索条件
     */
    public void setData(Bundle mBundles) {
        // Clearing in place leaves listMap empty, so the refresh branch's nothing-new toast cannot
        // fire for a new search.
        listMap.removeAll(listMap);
        // These filters apply to every later refresh and load-more until the next setData call.
        mBundle = mBundles;
        loadData(0);
    }

    /**
     * Next page to ask for: 1 after a mode-0 call, incremented by onLoadMore, replaced by the
     * server's pageNo on success, decremented after an unsuccessful load-more.
     */
    private Integer pageNo = 1;
    private Handler mHandler = new Handler();

    /**
     * arg 0 starts over from page 1 and replaces the list; arg 1 fetches the already advanced page
     * and appends it.
     */
    public void loadData(final int  arg) {
        // Replacing (a refresh or a new filter) asks for page 1 again.
        if (arg == 0) {
            pageNo = 1;
        }
        // Each filter is added only when the bundle holds it, so absent keys are not sent at all.
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNo);

        //如果mBundle里面存储的有数据，在网络请求参数里面加上这些数据
        if (mBundle != null) {
            String hylb = mBundle.getString("hylb");
            if (hylb != null) {
                map.put("hylb", hylb);
            }
            String hymc = mBundle.getString("hymc");
            if (hymc != null) {
                map.put("hymc", hymc);
            }
            String zy = mBundle.getString("zy");
            if (zy != null) {
                map.put("zy", zy);
            }
            String xl = mBundle.getString("xl");
            if (xl != null) {
                map.put("xl", xl);
            }
            String xc = mBundle.getString("xc");
            if (xc != null) {
                map.put("xc", xc);
            }
            String gzdd = mBundle.getString("gzdd");
            if (gzdd != null) {
                map.put("gzdd", gzdd);
            }
        }

        // Subclassing TypeToken captures the generic list-of-maps type for Gson.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {

        };

        // The map and activity go with the request; the handler's callbacks update the list and
        // panels.
        BeanFactory.getJobzpModel().NewestRecuitsTask(map, getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

                    @Override
                    public void onFailure(Throwable throwable) {
                        // flag is not raised on failure, so onFinish undoes a load-more's page
                        // step; the error panel's image lets the user retry.
                        super.onFailure(throwable);
                        MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
                        txt_neterr.setText("请求出错,点击刷新！");
                        lv_home_recuit_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Closed again in onFinish and at the end of onSuccess.
                        LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Each finish, good or bad, stamps the current local time as the refresh
                        // time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                        String date = format.format(new Date());
                        lv_home_recuit_list.setRefreshTime(date);
                        // A non-empty success stops the load-more footer and clears the flag for the
                        // next request. A load-more without one also stops it and steps pageNo back.
                        if (flag) {
                            stopLoadMore();
                            flag = false;
                        } else if (arg == 1) {
                            stopLoadMore();
                            pageNo--;
                        }
                        // The header is stopped after every request, in either mode.
                        stopRefresh();
                        LoadingDialog.dismiss();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        super.onSuccess(data);
                        // Only the first element of the body is used; it holds the rows under data
                        // and the page under pageNo.
                        if (data != null && data.size() > 0) {
                            flag = true;
                            lv_home_recuit_list.setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            lv_home_recuit_list.setPullLoadEnable(true);
                            lv_home_recuit_list.setPullRefreshEnable(true);

                            Map<String, Object> jsonData = data.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) jsonData
                                    .get("data");
                            // A body without data acts as an empty page: load-more reports the end
                            // of data, refresh shows the empty state.
                            if (listMapTemp == null) {
                                listMapTemp = new ArrayList<>();
                            }

                            // Gson gives untyped numbers as Double, so the value is read as
                            // Number; 3.0 becomes page 3.
                            Number newPageNo = (Number) jsonData.get("pageNo");
                            if (newPageNo != null) {
                                pageNo = newPageNo.intValue();
                            }
                            if (arg == 0) {
                                //下拉刷新
                                if (listMap.size() > 0 && listMap.containsAll(listMapTemp)) {
                                    Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                                }
                                // listMap now references the server's list, which the adapter
                                // receives below.
                                listMap = listMapTemp;

                            } else if (arg == 1) {
                                //加载更多
                                if (listMapTemp.size() > 0) {
                                    // New rows go after the existing ones in the server's order.
                                    listMap.addAll(listMapTemp);
                                } else if (listMapTemp.size() <= 0) {
                                    Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // With flag cleared, a load-more that ends with no rows has its page
                            // step undone in onFinish.
                            if (listMap == null || listMap.size() <= 0) {//数据为空的时候，显示图片信息
                                txt_neterr.setText("暂无数据");
                                lv_home_recuit_list.setVisibility(View.GONE);
                                load_layout.setVisibility(View.VISIBLE);
                                flag = false;
                            }

                            mNewestRecruitAdapter.setData(listMap);
                        } else {
                            // An empty or null body shows the empty state; flag false lets
                            // onFinish undo a load-more's page step.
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
        // Waits 300 ms, stops the header, then sets pull-load-over according to the adapter's
        // count.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_home_recuit_list.stopRefresh();
                if (mNewestRecruitAdapter.getCount() >= 0) {
                    lv_home_recuit_list.setPullLoadOver(false);
                } else {
                    lv_home_recuit_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    /**
     * 停止加载更多
     */
    private void stopLoadMore() {
        // Waits 300 ms, stops the footer, then clears pull-load-over according to the adapter's
        // count.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_home_recuit_list.stopLoadMore();
                if (mNewestRecruitAdapter.getCount() >= 0) {
                    lv_home_recuit_list.setPullLoadOver(false);
                }
            }
        }, 300);

    }

}
