/*
 * Loads a paged list of records through the jobzp model's LocalPersonnelFgtTask and shows them in
 * an XListView with pull-to-refresh and load-more. onCreateView binds the views in initView and
 * then calls processLogic for the first page. A pull, a tap on the empty/failed image, or setData
 * with new filters reloads page 1, while onLoadMore advances pageNo and appends. Every path runs
 * through loadData, whose response handler shares listMap, pageNo and flag with the fragment:
 * onSuccess replaces or extends listMap and sets flag, and onFinish reads flag and the request
 * mode to decide whether to step pageNo back.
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

public class LocalPersonnelFgt extends FragmentBase implements XListView.IXListViewListener{
    NewestRecruitAdapter mNewestRecruitAdapter;
    /**
     * Rows currently shown; a mode-0 load swaps in the server's list object, a mode-1 load appends
     * to it, and setData empties it in place.
     */
    List<Map<String, Object>> listMap = new ArrayList<>();
    private XListView lv_home_recuit_list;
    private View view;
    private ImageView mNull_or_failedimg;//无数据时或加载失败的图片
    private View load_layout;
    /**
     * Set in onSuccess when the response is non-empty and rows remain afterwards; onFinish reads
     * it to tell a good load-more from an unsuccessful one, then clears it.
     */
    private boolean flag;
    private TextView txt_neterr;
    /**
     * Filter values from setData; null until setData runs, so earlier loads send only the page
     * number.
     */
    private Bundle mBundle;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);

        // initView must run before processLogic, since the load's callbacks use the views and the
        // adapter that it sets up.
        initView();

        processLogic();
        return view;
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; if the load fails or comes back empty, onFinish
        // steps it back, so page 3 goes to 4 and returns to 3.
        pageNo++;
        loadData(1);
    }

    public void setData(Bundle mBundles) {
        // Emptying the list in place also makes the refresh branch skip its nothing-new toast,
        // since that check needs a non-empty list.
        listMap.removeAll(listMap);
        // The stored filters stay in effect for every later refresh and load-more until setData is
        // called again.
        mBundle = mBundles;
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
        //初始化进来就不显示加载更多的视图，只显示下拉刷新的视图，让用户能下拉刷新
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);
        // The adapter is bound to listMap before any load, so the first success has a list to draw
        // into.
        mNewestRecruitAdapter = new NewestRecruitAdapter(getActivity());
        mNewestRecruitAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mNewestRecruitAdapter);

    }

    @Override
    protected void processLogic() {
        // First load, page 1, with whatever filters mBundle already holds.
        loadData(0);
    }

    /**
     * Page to request: reset to 1 in mode 0, raised by onLoadMore, overwritten by the server's
     * pageNo on success, and lowered in onFinish after an unsuccessful load-more.
     */
    private Integer pageNo = 1;
    private Handler mHandler = new Handler();

    /**
     * arg 0 replaces the list from page 1; arg 1 appends the page that onLoadMore already advanced
     * to.
     */
    public void loadData(final int  arg) {
        // Replacing (a refresh or a new filter) asks for page 1 again.
        if (arg == 0) {
            pageNo = 1;
        }
        // Only filters present in the bundle are sent; a missing key is left out rather than sent
        // as null.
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
        // The anonymous subclass keeps the full generic type so Gson can parse the body as a list
        // of maps.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };

        BeanFactory.getJobzpModel().LocalPersonnelFgtTask(map, getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

                    @Override
                    public void onFailure(Throwable throwable) {
                        // flag is not set on failure, so onFinish rolls back a load-more's page
                        // step; the error panel shown here retries when its image is tapped.
                        super.onFailure(throwable);
                        MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
                        txt_neterr.setText("请求出错,点击刷新！");
                        lv_home_recuit_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is dismissed in onFinish and again at the end of onSuccess.
                        LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The refresh time is stamped on every finish, success or failure, in
                        // local time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                        String date = format.format(new Date());
                        lv_home_recuit_list.setRefreshTime(date);
                        // The load-more footer is stopped after a non-empty success, and the flag
                        // is reset so the next call starts clear. A load-more without one also
                        // stops it and steps pageNo back.
                        if (flag) {
                            stopLoadMore();
                            flag = false;
                        } else if (arg == 1) {
                            stopLoadMore();
                            pageNo--;
                        }
                        // The header is stopped on every finish, whichever mode ran.
                        stopRefresh();
                        LoadingDialog.dismiss();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        super.onSuccess(data);
                        // The body is a list whose first element carries the rows under data and
                        // the current page under pageNo; later elements are not read.
                        if (data != null && data.size() > 0) {
                            flag = true;
                            lv_home_recuit_list.setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            lv_home_recuit_list.setPullLoadEnable(true);
                            lv_home_recuit_list.setPullRefreshEnable(true);

                            Map<String, Object> jsonData = data.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) jsonData
                                    .get("data");
                            // A missing data entry counts as an empty page: a load-more then shows
                            // the end-of-data toast, and a refresh ends in the empty state.
                            if (listMapTemp == null) {
                                listMapTemp = new ArrayList<>();
                            }

                            // Read as Number because Gson parses untyped JSON numbers as Double;
                            // 2.0 becomes page 2.
                            Number newPageNo = (Number) jsonData.get("pageNo");
                            if (newPageNo != null) {
                                pageNo = newPageNo.intValue();
                            }
                            if (arg == 0) {
                                //下拉刷新
                                if (listMap.size() > 0 && listMap.containsAll(listMapTemp)) {
                                    Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                                }
                                // The field now points at the server's list; the adapter receives
                                // it in setData below.
                                listMap = listMapTemp;

                            } else if (arg == 1) {
                                //加载更多
                                if (listMapTemp.size() > 0) {
                                    listMap.addAll(listMapTemp);
                                } else if (listMapTemp.size() <= 0) {
                                    Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Clearing flag here makes a load-more that leaves no rows step pageNo
                            // back in onFinish.
                            if (listMap == null || listMap.size() <= 0) {//数据为空的时候，显示图片信息
                                txt_neterr.setText("暂无数据");
                                lv_home_recuit_list.setVisibility(View.GONE);
                                load_layout.setVisibility(View.VISIBLE);
                                flag = false;
                            }

                            mNewestRecruitAdapter.setData(listMap);
                        } else {
                            // A null or empty body gives the empty state, and with flag false
                            // onFinish undoes a load-more's page step.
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
        // After 300 ms the header is stopped and pull-load-over is set according to the adapter's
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
        // After 300 ms the footer is stopped and pull-load-over is cleared according to the
        // adapter's count.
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
