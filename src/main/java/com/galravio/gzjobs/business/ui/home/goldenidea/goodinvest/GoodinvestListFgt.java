/*
 * Shows a paged list of investment entries, fetched five at a time, in a pull-to-refresh XListView
 * backed by GoodinvestListAdapter. onCreateView inflates the layout, then initView binds the views
 * and wires the listeners, then processLogic starts the first load. initView must run first
 * because loadData's callbacks touch the views it assigns. A refresh (a pull, or a tap on the
 * empty/error image) resets pageNo to 1 and calls loadData(0); a load-more increments pageNo and
 * calls loadData(1). The response handler shares listMap and pageNo with these entry points: it
 * swaps in or appends rows and switches between the list and the error layout.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest;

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
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.adapter.GoodinvestListAdapter;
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

public class GoodinvestListFgt extends FragmentBase implements
        XListView.IXListViewListener {
    private XListView fgt_home_goldenidea_goldenidea_list;
    private boolean flag;
    private View load_layout;
    private TextView txt_neterr;
    private View view;
    private GoodinvestListAdapter mGoodinvestListAdapter;
    private ImageView mNull_or_failedimg;//网络连接异常或数据为空
    /**
     * Rows the adapter shows; a refresh replaces this reference with the response's own list, so
     * later appends add into that list object.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    /**
     * Page requested next; a successful response that carries pageNo overwrites it, and a failed
     * load-more steps it back.
     */
    private Integer pageNo = 1;
    private Handler mHandler = new Handler();//刷新计时器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fgt_home_goldenidea_goldenidea_list, container,
                false);
        initView();
        processLogic();
        return view;
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so a refresh starts the list over rather than continuing from
        // the last loaded page.
        pageNo = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        loadData(1);
    }

    @Override
    protected void initView() {
        fgt_home_goldenidea_goldenidea_list = (XListView) view.findViewById(R.id.fgt_home_goldenidea_goldenidea_list);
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
        fgt_home_goldenidea_goldenidea_list.setXListViewListener(this);
        // Load-more stays off until a response with rows arrives; onSuccess turns it on then.
        fgt_home_goldenidea_goldenidea_list.setPullLoadEnable(false);
        fgt_home_goldenidea_goldenidea_list.setPullRefreshEnable(true);
        mGoodinvestListAdapter = new GoodinvestListAdapter(
                getActivity());
        mGoodinvestListAdapter.setData(listMap);
        fgt_home_goldenidea_goldenidea_list.setAdapter(mGoodinvestListAdapter);
    }

    @Override
    protected void processLogic() {
        // 第一次加载默认为刷新型
        loadData(0);
    }

    /**
     * arg selects the mode: 0 replaces the rows (refresh) and 1 appends them (load more); the
     * request asks for page pageNo with maxResult 5.
     */
    public void loadData(final int arg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
        map.put("maxResult", 5);

        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
        BeanFactory.getHomeModel().GOODINVESTLIST(map, getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

                    @Override
                    public void onFailure(Throwable t) {

                        super.onFailure(t);
                        // Undoes the increment from onLoadMore so the same page is requested
                        // again, e.g. page 3 shown, load-more sets 4, the failure returns it to 3.
                        if (arg == 1) {
                            pageNo--;
                        }

                        // On failure the error text is shown and the list is swapped for the error
                        // layout, where tapping the image retries from page 1.
                        MyToast.showToast(getActivity(), t.getMessage(),
                                Toast.LENGTH_LONG);
                        txt_neterr.setText("请求出错,点击刷新！");
                        fgt_home_goldenidea_goldenidea_list.setVisibility(View.GONE);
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
                        // The refresh time is stamped with the current time when any request ends,
                        // success or failure, in a year-month-day pattern with Chinese unit
                        // characters followed by the time.
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy年MM月dd日  HH:mm:ss");
                        String date = format.format(new Date());
                        fgt_home_goldenidea_goldenidea_list.setRefreshTime(date);
                        // Whatever flag held before, this leaves it false.
                        flag = flag ? !flag : flag;
                        // Both the header and the footer are stopped after each request, whichever
                        // mode started it.
                        stopRefresh();
                        stopLoadMore();
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> resultMap) {
                        super.onSuccess(resultMap);

                        if (resultMap != null && resultMap.size() > 0) {
                            flag = true;
                            fgt_home_goldenidea_goldenidea_list.setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            fgt_home_goldenidea_goldenidea_list.setPullLoadEnable(true);
                            fgt_home_goldenidea_goldenidea_list.setPullRefreshEnable(true);
                            // The first element wraps the payload: its "data" entry holds the rows
                            // and its optional "pageNo" holds the server's page number.
                            Map<String, Object> map = resultMap.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map
                                    .get("data");
                            Number nu = (Number) map.get("pageNo");
                            if (nu != null) {
                                pageNo = nu.intValue();
                            }
                            if (arg == 0) {
                                //判断List中是否已包含全部数据(只决定提示),刷新总是替换原有数据
                                if (listMap.containsAll(listMapTemp))
                                    Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                                listMap = listMapTemp;
                            } else if (arg == 1 && listMapTemp.size() > 0) {
                                // Load-more appends in place, so the adapter's list grows; an
                                // empty page instead leaves the rows as they are and shows the
                                // all-loaded toast.
                                listMap.addAll(listMapTemp);
                            } else if (arg == 1 && listMapTemp.size() <= 0) {
                                Toast.makeText(getActivity(), "数据加载完毕",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Passing listMap again matters after a refresh because the reference
                            // changed; after an append it hands over the same list.
                            mGoodinvestListAdapter.setData(listMap);
                        } else {
                            // A missing or empty response hides the list behind the error layout
                            // with a no-data message in either mode; tapping the image there
                            // refreshes from page 1.
                            flag = false;
                            MyToast.showToast(getActivity(), "获取数据失败",
                                    Toast.LENGTH_LONG);
                            txt_neterr.setText("暂无数据");
                            fgt_home_goldenidea_goldenidea_list.setVisibility(View.GONE);
                            load_layout.setVisibility(View.VISIBLE);
                        }
                        LoadingDialog.dismiss();
                    }
                });
    }

    // 停止加载（刷新）
    private void stopRefresh() {
        // Runs 300 ms later on this fragment's Handler, so the header stops after that delay and
        // not inside the response callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                fgt_home_goldenidea_goldenidea_list.stopRefresh();

                // With zero or more rows this resets the pull-load-over state, so the footer can
                // load again.
                if (mGoodinvestListAdapter.getCount() >= 0) {
                    fgt_home_goldenidea_goldenidea_list.setPullLoadOver(false);
                } else {
                    fgt_home_goldenidea_goldenidea_list.setPullLoadOver(true);
                }

            }
        }, 300);
    }

    private void stopLoadMore() {
        // Stops the footer after the same 300 ms delay; unlike stopRefresh, this method has no
        // branch that sets the over state.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                fgt_home_goldenidea_goldenidea_list.stopLoadMore();
                if (mGoodinvestListAdapter.getCount() >= 0) {
                    fgt_home_goldenidea_goldenidea_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }
}
