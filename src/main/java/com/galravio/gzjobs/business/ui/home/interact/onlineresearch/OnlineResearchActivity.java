/*
 * Shows the online survey list. It sets up a pull-to-refresh XListView backed by
 * OnlineResearchListAdapter, fetches survey titles through the home model's ONLINERESEARCHTASK
 * request, and switches between the list and an empty/error layout. loadData drives everything:
 * its response handler fills the shared listMap, hands it to the adapter and toggles visibility.
 * onFinish stamps the refresh time and posts delayed calls that end the list's refresh and
 * load-more states. Pull refresh, pull load-more and a tap on the empty/error image each restart
 * the fetch with arg 0.
 */
package com.galravio.gzjobs.business.ui.home.interact.onlineresearch;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.interact.onlineresearch.adapter.OnlineResearchListAdapter;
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

/**
 * 在线调查
 */
public class OnlineResearchActivity extends ActivityBase implements
        XListView.IXListViewListener {

    private XListView fgt_home_interact_online_inquire_list;
    private TextView txt_neterr;
    private boolean flag;
    private View load_layout;
    private ImageView mNull_or_failedimg;
    /**
     * Rows shown by the adapter. loadData may replace this reference with the response list, so
     * the adapter is given it again after each successful load.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    OnlineResearchListAdapter mOnlineResearchListAdapter;
    /**
     * Created with the activity and used only to post the delayed stop calls for the list.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void loadViewLayout() {
        // The findViewById override is empty, so all view lookup and the first request happen in
        // initViews, right after the layout is set.
        setContentView(R.layout.fgt_home_interact_online_inquire);
        initViews();
    }

    @Override
    protected void findViewById() {

    }

    /**
     * Binds the widgets, connects the adapter to listMap and starts the first load. Pull load-more
     * stays off until a non-empty result switches it on.
     */
    private void initViews() {
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);

        mTitle.setText("在线调查");

        fgt_home_interact_online_inquire_list = (XListView) findViewById(R.id.fgt_home_interact_online_inquire_list);
        mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
        load_layout = findViewById(R.id.load_layout);
        txt_neterr = (TextView) findViewById(R.id.txt_neterr);
        // The empty/error image doubles as a retry button.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData(0);
            }
        });
        fgt_home_interact_online_inquire_list.setXListViewListener(this);
        fgt_home_interact_online_inquire_list.setPullLoadEnable(false);
        fgt_home_interact_online_inquire_list.setPullRefreshEnable(true);
        mOnlineResearchListAdapter = new OnlineResearchListAdapter(this);
        mOnlineResearchListAdapter.setData(listMap);
        fgt_home_interact_online_inquire_list
                .setAdapter(mOnlineResearchListAdapter);
        loadData(0);

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Clearing first makes the containsAll check in loadData compare against an empty list. Any
     * non-empty response then replaces the rows instead of showing the no-new-data toast.
     */
    @Override
    public void onRefresh() {
        listMap.clear();
        loadData(0);
    }

    /**
     * Behaves the same as a refresh: it clears the list and reloads from the start rather than
     * appending.
     */
    @Override
    public void onLoadMore() {
        listMap.clear();
        loadData(0);
    }

    /**
     * arg 0 replaces the list with the response and arg 1 appends to it. The request body only
     * carries reqType 1.
     */
    public void loadData(final int arg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("reqType", 1);
        TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
        };
        BeanFactory.getHomeModel().ONLINERESEARCHTASK(map,
                getApplicationContext(), new GsonHttpResponseHandler<Map<String, Object>>(
                typeToken) {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        super.onSuccess(data);
                        super.onSuccess(data);
                        // The expected response shape is a "result" map whose "researchTitles"
                        // entry is a list of row maps.
                        Map map = (Map) data.get("result");
                        List list = (List) map.get("researchTitles");
                        // A non-empty list shows the list view, hides the empty/error layout and
                        // enables both pull directions.
                        if (list != null && list.size() > 0) {
                            flag = true;
                            fgt_home_interact_online_inquire_list
                                    .setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            fgt_home_interact_online_inquire_list
                                    .setPullLoadEnable(true);
                            fgt_home_interact_online_inquire_list.setPullRefreshEnable(true);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map
                                    .get("researchTitles");
                            if (arg == 0) {
                                // Suppose a retry tap runs without clearing and the same three
                                // titles come back. containsAll is then true, so a toast appears
                                // and the rows stay as they are. Otherwise listMap becomes the
                                // response list object itself.
                                if (listMap.containsAll(listMapTemp)) {
                                    Toast.makeText(OnlineResearchActivity.this,
                                            "无数据刷新", Toast.LENGTH_SHORT).show();
                                } else {
                                    listMap = listMapTemp;
                                }
                            } else if (arg == 1 && listMapTemp.size() > 0) {
                                listMap.addAll(listMapTemp);
                            } else if (arg == 1 && listMapTemp.size() <= 0) {
                                Toast.makeText(OnlineResearchActivity.this, "数据加载完毕",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // The list must be handed over again because listMap may now point to
                            // a different list.
                            mOnlineResearchListAdapter.setData(listMap);
                        } else {
                            // A missing or empty title list shows the empty layout with a "no
                            // data" text and hides the list.
                            flag = false;
                            MyToast.showToast(OnlineResearchActivity.this,
                                    "获取数据失败", Toast.LENGTH_LONG);
                            txt_neterr.setText("暂无数据");
                            fgt_home_interact_online_inquire_list
                                    .setVisibility(View.GONE);
                            load_layout.setVisibility(View.VISIBLE);
                        }
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opens when the request starts and is dismissed again
                        // in both onSuccess and onFinish.
                        LoadingDialog.show(OnlineResearchActivity.this, "加载数据中,请稍后...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Formats the current time as year, month and day with Chinese unit
                        // characters, then two spaces and 24-hour time, for the pull header.
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy年MM月dd日  HH:mm:ss");
                        String date = format.format(new Date());
                        fgt_home_interact_online_inquire_list
                                .setRefreshTime(date);
                        flag = flag ? false : flag;
                        // Both stop calls run 300 ms after the request finishes, on mHandler.
                        stopRefresh();
                        stopLoadMore();
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        MyToast.showToast(OnlineResearchActivity.this,
                                error.getMessage(), Toast.LENGTH_LONG);
                        txt_neterr.setText("请求出错,点击刷新！");
                        fgt_home_interact_online_inquire_list
                                .setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * After 300 ms it ends the refresh header and sets the load-over state from the adapter count.
     * For example, a count of 0 gives setPullLoadOver(true), and 5 rows give false.
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fgt_home_interact_online_inquire_list.stopRefresh();
                if (mOnlineResearchListAdapter.getCount() > 0) {
                    fgt_home_interact_online_inquire_list
                            .setPullLoadOver(false);
                } else {
                    fgt_home_interact_online_inquire_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    /**
     * After 300 ms it ends the load-more footer and clears the load-over state whenever the
     * adapter count is zero or more.
     */
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fgt_home_interact_online_inquire_list.stopLoadMore();
                if (mOnlineResearchListAdapter.getCount() >= 0) {
                    fgt_home_interact_online_inquire_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }
}
