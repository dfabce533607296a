/*
 * Shows a pickable list of dictionary entries for the code passed in the launching intent, and
 * returns the tapped entry to the caller as the activity result. The intent supplies the title,
 * the dictionary code ("type") and a result code ("key"). loadData fetches the dictionary as a
 * list of maps and turns the first map's entries into adapter rows, or shows a placeholder on an
 * empty or failed response. Pull to refresh, pull to load more and tapping the placeholder image
 * all repeat that same request. onFinish then stamps the header's refresh time and schedules the
 * list's loading indicators to stop.
 */
package com.galravio.gzjobs.business.ui.mine.user.xxhs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.mine.adapter.UserChooseSexAdapter;
import com.galravio.gzjobs.business.ui.mine.common.ChoseXlModel;
import com.galravio.gzjobs.business.ui.mine.entity.MineUserChosexllEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用户个人信息 选择常用的界面 ActivityUserMineUpdataSex
 *
 */
@SuppressLint("SimpleDateFormat")
public class ActivityUserMineUpdataSex extends ActivityBase implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    /**
     * Placeholder shown instead of the list when the request fails or returns nothing; txtError
     * holds the reason and tapping mNull_or_failedimg retries.
     */
    private View mLoadLayout;
    private TextView txtError;
    private ImageView mNull_or_failedimg;

    private RelativeLayout mMine_common_tjjl;
    private XListView mLv_mine_common_list;
    private UserChooseSexAdapter mUserChooseSexAdapter; 	//ListView数据适配器

    /**
     * Bound to the looper of the thread that creates the activity, so the delayed stop tasks below
     * run there.
     */
    private Handler mHandler = new Handler();
    private String title;
    /**
     * Dictionary code read from the intent's "type" extra and sent with every request.
     */
    private String dictCode;
    /**
     * Read from the intent's "key" extra and used as the result code when a row is picked.
     */
    private int keys;
    /**
     * Set by onSuccess when rows arrive; cleared by an empty response or by onFinish after a
     * success.
     */
    private boolean sucessful;
    /**
     * Refresh time shown in the list header, replaced by a formatted timestamp each time a request
     * finishes.
     */
    private String date = "刚刚";

    @Override
    protected void loadViewLayout() {
        super.setContentView(R.layout.activity_minecompanyfbzp_common);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        //获取传值的数据
        title = getIntent().getExtras().getString("title");
        dictCode = getIntent().getExtras().getString("type");
        keys = getIntent().getExtras().getInt("key");
        setTitle(title);
    }

    @Override
    protected void findViewById() {
        // Relies on the layout set in loadViewLayout; lookups made before the content view exists
        // would return null.
        mLoadLayout = findViewById(R.id.load_layout);
        txtError = (TextView) findViewById(R.id.txt_neterr);
        mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
        mMine_common_tjjl = (RelativeLayout) findViewById(R.id.rlmine_common_tjzp);
        mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
        mMine_common_tjjl.setVisibility(View.GONE);
        mLv_mine_common_list.setOnItemClickListener(this);
        // Pull to load stays off until a non-empty response turns it on in onSuccess.
        mLv_mine_common_list.setPullLoadEnable(false);
        mLv_mine_common_list.setPullRefreshEnable(true);
        mLv_mine_common_list.setXListViewListener(this);
        mUserChooseSexAdapter = new UserChooseSexAdapter(this);
        mLv_mine_common_list.setAdapter(mUserChooseSexAdapter);
    }

    @Override
    protected void processLogic() {
        loadData();
    }

    /**
     * 获取性质字典
     */
    public void loadData() {
        // The anonymous subclass keeps the full generic type List<Map<String, Object>> so Gson can
        // parse the response into it.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        // Every load, whether first, refresh, load more or retry, goes through this one request,
        // and its callbacks update the same list and placeholder views.
        BeanFactory.getMineModel().getMineGetDictCodeTask(this, dictCode,
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        MyToast.showToast(ActivityUserMineUpdataSex.this, error.getMessage(),
                                Toast.LENGTH_LONG);
                        txtError.setText("请求出错,点击刷新！");
                        mLv_mine_common_list.setVisibility(View.GONE);
                        mLoadLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onFinish() {
                        // Formats the finish time with two-digit month, day, hour and minute; the
                        // result becomes the header's refresh time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
                        date = format.format(new Date());
                        super.onFinish();
                        // Both branches schedule the same stops and set the same time; after a
                        // success the flag is also reset so the next request starts from false.
                        if (sucessful) {
                            stopRefresh();
                            stopLoadMore();
                            mLv_mine_common_list.setRefreshTime(date);
                            sucessful = false;
                        } else {
                            stopRefresh();
                            stopLoadMore();
                            mLv_mine_common_list.setRefreshTime(date);
                        }
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> datas) {
                        LoadingDialog.dismiss();
                        super.onSuccess(datas);
                        // An empty list goes to the else branch, which hides the list and shows
                        // the no-data text.
                        if (datas.size() > 0) {
                            mLv_mine_common_list.setVisibility(View.VISIBLE);
                            mLoadLayout.setVisibility(View.GONE);

                            // Turns on pull to load, which findViewById left off; the delayed stop
                            // tasks later mark loading as over.
                            mLv_mine_common_list.setPullLoadEnable(true);
                            mLv_mine_common_list.setPullLoadOver(false);
                            // Only the first map is read; each of its entries becomes one row, so
                            // a map with two entries yields two rows in the map's iteration order.
                            Map<String, Object> map = datas.get(0);

                            List<ChoseXlModel> listmodel = new ArrayList<ChoseXlModel>();

                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                ChoseXlModel model = new ChoseXlModel();

                                MineUserChosexllEntity mMineUserChosexllEntity = new MineUserChosexllEntity();

                                String key = entry.getKey();
                                model.setKey(key);

                                // 获取数据
                                Map<String, Object> value = (Map<String, Object>) entry.getValue();

                                // A missing field becomes an empty string; a present one is turned
                                // into text by string concatenation.
                                mMineUserChosexllEntity.setDictValue(value.get("dictValue") == null ? "" : value
                                        .get("dictValue") + "");
                                mMineUserChosexllEntity.setExtend1(value.get("extend1") == null ? "" : value
                                        .get("extend1") + "");
                                mMineUserChosexllEntity.setExtend2(value.get("extend2") == null ? "" : value
                                        .get("extend2") + "");
                                mMineUserChosexllEntity.setExtend3(value.get("extend3") == null ? "" : value
                                        .get("extend3") + "");
                                // id 以整数形式保存
                                Number idNum = (Number) (value.get("id") == null ? Integer.valueOf(0) : value.get("id"));
                                mMineUserChosexllEntity.setId(String.valueOf(idNum.intValue()));
                                mMineUserChosexllEntity.setValueRemark(value.get("valueRemark") == null ? "" : value
                                        .get("valueRemark") + "");

                                model.setValue(mMineUserChosexllEntity);
                                listmodel.add(model);
                            }
                            mUserChooseSexAdapter.setData(listmodel);
                            sucessful = true;
                        } else {
                            sucessful = false;
                            MyToast.showToast(ActivityUserMineUpdataSex.this, "获取数据失败",
                                    Toast.LENGTH_LONG);
                            txtError.setText("暂无数据");
                            mLv_mine_common_list.setVisibility(View.GONE);
                            mLoadLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the failure or empty-state image repeats the request.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }

        });

    }

    /**
     * Pull to refresh and pull to load more both reissue the whole request; no page value is sent.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * After 300 ms, ends the header's refresh state and marks loading as over.
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLv_mine_common_list.stopRefresh();
                if (mUserChooseSexAdapter.getCount() >= 0) {
                    mLv_mine_common_list.setPullLoadOver(true);
                } else {
                    mLv_mine_common_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }

    /**
     * After 300 ms, ends the footer's loading state and marks loading as over.
     */
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLv_mine_common_list.stopLoadMore();
                if (mUserChooseSexAdapter.getCount() >= 0) {
                    mLv_mine_common_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Subtracts one from the list position before reading the adapter, so the row at list
        // position 1 reads adapter item 0.
        ChoseXlModel mtItem = mUserChooseSexAdapter.getItem(position - 1);

        String ValueRemark = mtItem.getValue().getValueRemark();
        String DictValue = mtItem.getValue().getDictValue();

        Intent mIntent = new Intent();
        mIntent.putExtra("value", ValueRemark);
        mIntent.putExtra("key", DictValue);
        // The intent's "key" extra becomes the result code; the row's remark goes back as "value"
        // and its dictValue as "key".
        setResult(keys, mIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
