/*
 * Shows the signed-in user's ideas in a pull-to-refresh list, fetched ten per page. loadData(0)
 * replaces the shown rows, and loadData(1) appends the next page. onRefresh and onLoadMore set
 * pageNo before calling loadData, and a failed load-more rolls that change back. listMap is the
 * list handed to the adapter through setData, and it is reassigned or extended in the response
 * callbacks. When a request fails with nothing shown, or a reply comes back empty, the list is
 * hidden and a retry panel is shown in its place.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.myidea;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.goldenidea.myidea.adapter.MyideaAdapter;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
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

/**
 * Receives the list's pull-to-refresh and load-more callbacks.
 */
public class MyideaActivity extends ActivityBase implements XListView.IXListViewListener {
    private XListView fgt_home_goldenidea_myidea_list;
    private MyideaAdapter mMyideaAdapter;
    /**
     * Rows currently given to the adapter: a refresh replaces this reference, and a load-more
     * appends to it.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    /**
     * Page sent as "page"; a "pageNo" field in the server reply overwrites it.
     */
    private Integer pageNo = 1;
    /**
     * Posts the delayed stop calls that end the list's refresh and load-more indicators.
     */
    private Handler mHandler = new Handler();
    private RelativeLayout rlconsoult_idea_wtzx;
    private ImageView mNull_or_failedimg;
    /**
     * Panel shown in place of the list on error or empty data, together with txt_neterr's message.
     */
    private View load_layout;
    private TextView txt_neterr;
    private boolean flag;

    @Override
    protected void loadViewLayout() {
        super.setContentView(R.layout.fgt_home_goldenidea_myidea);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        setTitle("我的想法");
    }

    @Override
    protected void findViewById() {
        fgt_home_goldenidea_myidea_list = (XListView) findViewById(R.id.fgt_home_goldenidea_myidea_list);
        rlconsoult_idea_wtzx = (RelativeLayout) findViewById(R.id.rlconsoult_idea_wtzx);
        mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
        load_layout = findViewById(R.id.load_layout);
        txt_neterr = (TextView) findViewById(R.id.txt_neterr);
        // Tapping the empty/error image retries as a refresh, using whatever pageNo currently
        // holds.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData(0);
            }
        });
        fgt_home_goldenidea_myidea_list.setXListViewListener(this);
        // Load-more stays off until the first non-empty reply turns it on in onSuccess.
        fgt_home_goldenidea_myidea_list.setPullLoadEnable(false);
        fgt_home_goldenidea_myidea_list.setPullRefreshEnable(true);
        mMyideaAdapter = new MyideaAdapter(this);
        mMyideaAdapter.setData(listMap);
        fgt_home_goldenidea_myidea_list.setAdapter(mMyideaAdapter);

    }

    @Override
    protected void processLogic() {
        loadData(0);
    }

    /**
     * loadType 0 means refresh, replacing the rows; 1 means load-more, appending. The caller must
     * set pageNo first, and the callbacks use views assigned in findViewById.
     */
    public void loadData(final int loadType) {
        final String userName = GetPreSetting.getConfig(this,
                "USERNAME");
        // An empty stored username sends the user to login instead of requesting data.
        if (!userName.isEmpty()) {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", pageNo);
            // Page size; each load-more asks for the next ten rows.
            map.put("maxResult", 10);

            TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
            };
            // Credentials are the stored username and password joined by a colon.
            final String mAuthorization = GetPreSetting.getConfig(this,
                    "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");
            BeanFactory.getHomeModel().MYIDEA(map, this, mAuthorization, new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    // Undoes onLoadMore's increment so a retry asks for the same page: page 2 goes
                    // to 3, the request fails, and pageNo returns to 2.
                    if (loadType == 1) {
                        pageNo = pageNo - 1;
                    }
                    MyToast.showToast(MyideaActivity.this, error.getMessage(), Toast.LENGTH_LONG);
                    // Rows already shown stay visible; the error panel appears only when nothing
                    // is loaded.
                    if (listMap.isEmpty()) {
                        txt_neterr.setText("请求出错,点击刷新！");
                        fgt_home_goldenidea_myidea_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    LoadingDialog.show(MyideaActivity.this, "加载数据中,请稍后...");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stamps the refresh header with the finish time, whether the request
                    // succeeded or failed.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                    String date = sdf.format(new java.util.Date());
                    fgt_home_goldenidea_myidea_list.setRefreshTime(date);
                    if (flag) {
                        flag = false;
                    }
                    // Both indicators are stopped whatever the loadType, each 300 ms later through
                    // mHandler.
                    stopRefresh();
                    stopLoadMore();
                    LoadingDialog.dismiss();
                }

                @Override
                public void onSuccess(List<Map<String, Object>> data) {
                    super.onSuccess(data);
                    if (data != null && data.size() > 0) {
                        flag = true;
                        fgt_home_goldenidea_myidea_list.setVisibility(View.VISIBLE);
                        load_layout.setVisibility(View.GONE);
                        fgt_home_goldenidea_myidea_list.setPullLoadEnable(true);
                        fgt_home_goldenidea_myidea_list.setPullRefreshEnable(true);
                        // The reply is expected as one map holding the page's rows under "data"
                        // and the page number under "pageNo".
                        Map<String, Object> map = data.get(0);
                        List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");
                        // Cast to Number so the value is accepted whether it was parsed as an
                        // integer or a floating type.
                        Number pageNo_ = (Number) map.get("pageNo");
                        if (pageNo_ != null) {
                            pageNo = pageNo_.intValue();
                        }

                        if (loadType == 0) {
                            // Map equality decides this: if every fetched row is already shown, a
                            // "no new data" toast appears, and the list is still replaced.
                            if (listMap.containsAll(listMapTemp)) {
                                Toast.makeText(MyideaActivity.this, "无数据刷新", Toast.LENGTH_SHORT).show();
                            }
                            // The field now points at the new list, and setData below hands that
                            // same reference to the adapter.
                            listMap = listMapTemp;
                        } else if (loadType == 1 && listMapTemp.size() > 0) {
                            listMap.addAll(listMapTemp);
                        } else if (loadType == 1 && listMapTemp.size() <= 0) {
                            // An empty page on load-more only shows a "loading finished" toast and
                            // adds nothing.
                            Toast.makeText(MyideaActivity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                        }
                        mMyideaAdapter.setData(listMap);
                    } else {
                        flag = false;
                        MyToast.showToast(MyideaActivity.this, "获取数据失败", Toast.LENGTH_LONG);
                        txt_neterr.setText("暂无数据");
                        fgt_home_goldenidea_myidea_list.setVisibility(View.GONE);
                        load_layout.setVisibility(View.VISIBLE);
                    }
                    LoadingDialog.dismiss();

                }
            });
        } else {
            // Opened from loadData when no username is stored, as with every call path into it.
            Intent intent = new Intent(this,ActivityLogin.class);
            startActivity(intent);
        }
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the screen for writing a new idea and finishes this one.
        rlconsoult_idea_wtzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pushLeftIn(MyideaActivity.this, MyideaSaveActivity.class, null);
                finish();
            }
        });

    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from the first page.
        pageNo = 1;
        loadData(0);

    }

    @Override
    public void onLoadMore() {
        // Increments before the request; onFailure subtracts one again if it fails.
        pageNo = pageNo + 1;
        loadData(1);

    }

    /**
     * After 300 ms ends the refresh header and, for a non-negative adapter count, marks paging as
     * not over.
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fgt_home_goldenidea_myidea_list.stopRefresh();
                if (mMyideaAdapter.getCount() >= 0) {
                    fgt_home_goldenidea_myidea_list.setPullLoadOver(false);
                } else {
                    fgt_home_goldenidea_myidea_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    /**
     * After 300 ms ends the load-more footer and clears the load-over state for a non-negative
     * adapter count.
     */
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fgt_home_goldenidea_myidea_list.stopLoadMore();
                if (mMyideaAdapter.getCount() >= 0) {
                    fgt_home_goldenidea_myidea_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the key; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
