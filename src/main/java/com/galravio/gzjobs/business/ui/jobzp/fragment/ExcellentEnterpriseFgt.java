/*
 * Shows a paged list of companies with pull-to-refresh and pull-to-load-more, filtered by optional
 * keys from a Bundle. loadData builds the request, where arg 0 replaces the list from page 1 and
 * arg 1 appends the next page. The response handler then updates the shared listMap, pageNo and
 * flag, and switches between the list and the empty or error panel. onFinish settles paging after
 * every request. The callbacks touch views set up in initView, so loadData needs onCreateView to
 * have run first.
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

public class ExcellentEnterpriseFgt extends FragmentBase implements XListView.IXListViewListener {

    NewestRecruitAdapter mNewestRecruitAdapter;

    private XListView lv_home_recuit_list;
    /**
     * Handed to the adapter. A refresh replaces this reference with the returned list, and
     * onSuccess hands the new list to the adapter again.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    /**
     * Created with the fragment on the main thread; it delays stopping the header and footer
     * animations.
     */
    private Handler mHandler = new Handler();

    private View view;
    private ImageView mNull_or_failedimg;
    /**
     * Panel holding the image and message shown instead of the list when a request fails or
     * returns nothing; tapping the image reloads page 1.
     */
    private View load_layout;
    private TextView txt_neterr;
    /**
     * Set to true after a non-empty response. When it is false after a load-more, onFinish also
     * stops the footer and steps pageNo back.
     */
    private boolean flag;

    /**
     * Page to request. onLoadMore raises it before the request, the server's pageNo overwrites it
     * on success, and onFinish lowers it again when a load-more brings no non-empty response.
     */
    private Integer pageNo = 1;

    /**
     * Optional filter keys for the request; null means no filters.
     */
    private Bundle mBundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
        initView();
        processLogic();
        return view;
    }

    /**
     * Empties the list, stores the new filters and reloads page 1 in replace mode.
     */
    public void setData(Bundle mBundle) {
        // Clears in place the list the adapter currently holds before the new filters are loaded.
        listMap.removeAll(listMap);
        this.mBundle = mBundle;
        loadData(0);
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
                loadData(0);
            }
        });
        lv_home_recuit_list.setXListViewListener(this);
        // Load-more stays off until the first non-empty response turns it on in onSuccess.
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);
        mNewestRecruitAdapter = new NewestRecruitAdapter(getActivity());
        mNewestRecruitAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mNewestRecruitAdapter);
    }

    @Override
    protected void processLogic() {
        loadData(0);
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // Example: at page 2 this requests page 3; if the request fails or returns no pages,
        // onFinish puts pageNo back to 2.
        pageNo++;
        loadData(1);
    }

    public void loadData(final int arg) {
        // Replacing (a refresh or a new filter) asks for page 1 again.
        if (arg == 0) {
            pageNo = 1;
        }
        // Only filters present in the Bundle are sent; a null value leaves its key out of the
        // request.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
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
        // The response is parsed as a list of maps, and only its first element is read.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getJobzpModel().ExcellentEnterpriseFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {


            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On failure flag is not set, so a load-more also steps pageNo back in onFinish;
                // the list is hidden behind the retry panel.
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
                // Stamps the header with the time this request finished.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String date = format.format(new Date());
                lv_home_recuit_list.setRefreshTime(date);
                // When the response was non-empty, only the footer is stopped. When a load-more
                // got a failure or an empty response, the footer is stopped and the page increment
                // from onLoadMore is undone.
                if (flag == true) {
                    stopLoadMore();
                    flag = false;
                } else if (arg == 1) {
                    stopLoadMore();
                    pageNo--;
                }
                // Runs after every request, including load-more, so the header never stays in its
                // refreshing state.
                stopRefresh();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> datas) {
                super.onSuccess(datas);
                if (datas != null && datas.size() > 0) {
                    flag = true;
                    lv_home_recuit_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    lv_home_recuit_list.setPullLoadEnable(true);
                    lv_home_recuit_list.setPullRefreshEnable(true);
                    // The first element wraps the page: its "data" key holds the rows and its
                    // "pageNo" key holds the page the server returned.
                    Map<String, Object> listBean = datas.get(0);
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) listBean.get("data");
                    if (listMapTemp == null) {
                        listMapTemp = new ArrayList<Map<String, Object>>();
                    }
                    Number number = (Number) listBean.get("pageNo");
                    if (number != null) {
                        pageNo = number.intValue();
                    }
                    if (arg == 0) {
                        // A refresh shows the returned rows; the toast says when none of them is
                        // new. An empty result also counts as contained, so it shows the toast.
                        if (listMap.containsAll(listMapTemp)) {
                            Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                        }
                        // The adapter is pointed at this new list below, at
                        // mNewestRecruitAdapter.setData.
                        listMap = listMapTemp;
                    } else if (arg == 1 && listMapTemp.size() > 0) {
                        listMap.addAll(listMapTemp);
                    } else if (arg == 1 && listMapTemp.size() <= 0) {
                        // An empty page on load-more means the end of the data; the list is kept
                        // and only this toast is shown.
                        Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                    }
                    // Covers the case of a refresh that returns nothing.
                    if (listMap == null || listMap.size() <= 0) {
                        txt_neterr.setText("暂无数据");
                        lv_home_recuit_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                        flag = false;
                    }
                    // Gives the adapter the current list, which after a refresh is a different
                    // object from before.
                    mNewestRecruitAdapter.setData(listMap);
                } else {
                    // A null or empty response clears flag, so a load-more steps pageNo back in
                    // onFinish.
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
     * After 300 ms on the main thread, ends the header's refreshing state and sets the footer's
     * load-over mark from the adapter count.
     */
    private void stopRefresh() {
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
     * After 300 ms on the main thread, ends the footer's loading state and sets its load-over mark
     * from the adapter count.
     */
    private void stopLoadMore() {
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
