/*
 * Shows the signed-in user's resumes as a pull-to-refresh, paged list, with entry points to create
 * a resume, edit one and delete one. loadData requests the current page with a name:password
 * authorization string read from preferences; its callbacks fill or extend the adapter, advance
 * page and set sucessful, which onFinish then reads to decide whether to close the refresh or the
 * load-more indicator. Deletion arrives as a TdjlDelEvent over EventBus, triggers a delete
 * request, and on success reloads from page one. The activity registers with EventBus when its
 * layout loads and unregisters in onDestroy.
 */
package com.galravio.gzjobs.business.ui.mine.user.jlgl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.mine.adapter.ResumeListAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.business.ui.mine.event.bus.TdjlDelEvent;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ActivityUserMineResumeList extends ActivityBase implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    private View mLoadLayout;
    private ImageView mNull_or_failedimg;
    private TextView txtError;
    private Handler mHandler = new Handler();
    /**
     * Next page to request, counted from 1; it is bumped only after a non-empty response, so once
     * the first page has loaded it is 2.
     */
    private int page = 1;
    /**
     * Label for the last refresh time, overwritten with a formatted timestamp in every onFinish of
     * loadData.
     */
    private String date = "刚刚";

    private RelativeLayout mMine_common_tjjl;
    private XListView mLv_mine_common_list;
    private ResumeListAdapter mResumeListAdapter;
    private JobqzEntity mJobqzEntity;
    /**
     * Total item count reported with the first page; compared with the adapter size to decide when
     * no more pages remain.
     */
    private int total;

    private XsjbxxEntity mXsjbxxEntity;
    /**
     * Set by onSuccess and onFailure for onFinish to read, and cleared there after a success so
     * the next request starts from false.
     */
    private boolean sucessful;

    public String userName;



    @Override
    protected void loadViewLayout() {
        super.setContentView(R.layout.activity_minejl_common);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        setTitle("简历制作");
        // This basic-info entity is forwarded as it is to the add and edit screens under "data".
        mXsjbxxEntity = (XsjbxxEntity) getIntent().getExtras().getSerializable("data");
        // Pairs with the unregister in onDestroy; while registered, onEventMainThread receives
        // delete events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViewById() {
        mLoadLayout = findViewById(R.id.load_layout);
        txtError = (TextView) findViewById(R.id.txt_neterr);
        mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
        mMine_common_tjjl = (RelativeLayout) this.findViewById(R.id.rlmine_common_xzjl);
        mLv_mine_common_list = (XListView) this.findViewById(R.id.lv_mine_common_list);
        mLv_mine_common_list.setOnItemClickListener(this);
        // Load-more stays off until a first page arrives with data, which turns it on.
        mLv_mine_common_list.setPullLoadEnable(false);
        mLv_mine_common_list.setPullRefreshEnable(true);
        mLv_mine_common_list.setXListViewListener(this);
        mResumeListAdapter = new ResumeListAdapter(this);
        mLv_mine_common_list.setAdapter(mResumeListAdapter);

    }

    @Override
    protected void processLogic() {
        loadData();
    }

    public void loadData() {
        TypeToken<List<ResultPageEntity<JobqzEntity>>> typeToken = new TypeToken<List<ResultPageEntity<JobqzEntity>>>() {
        };
        // Credentials are joined as name:password on every call, so a change in preferences takes
        // effect on the next request.
        String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");
        BeanFactory.getMineModel().getMineJlListTypeTask(this, page, mAuthorization,
                new GsonHttpResponseHandler<List<ResultPageEntity<JobqzEntity>>>(typeToken) {

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        sucessful = false;
                        MyToast.showToast(ActivityUserMineResumeList.this, throwable.getMessage(), Toast.LENGTH_LONG);
                        // A failed refresh while items are still shown keeps the old list and
                        // recomputes page from its size at 30 per page: 45 items gives 45 % 30 =
                        // 15 > 0, so 45 / 30 + 1 = 2 loaded pages, and page becomes 3.
                        if (page == 1 && mResumeListAdapter.getCount() > 0) {
                            page = (((mResumeListAdapter.getCount() % 30) > 0) ? (mResumeListAdapter.getCount() / 30) + 1 : mResumeListAdapter.getCount() / 30) + 1;
                            stopRefresh();
                            return;
                        }
                        // With nothing listed, the error layout replaces the list; tapping its
                        // image calls loadData again.
                        if (mResumeListAdapter.getCount() == 0) {
                            txtError.setText("请求出错,点击刷新！");
                            mLv_mine_common_list.setVisibility(View.GONE);
                            mLoadLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Pattern is year, month and day followed by hour and minute, with the
                        // separators written as literal characters.
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy年MM月dd日  HH:mm");
                        date = format.format(new Date());
                        if (sucessful) {
                            // After a success, page equals 2 only when the first page was just
                            // loaded, so that case ends a refresh and any later page ends a
                            // load-more.
                            if (page == 2) {
                                stopRefresh();
                                mLv_mine_common_list.setRefreshTime(date);
                            } else {
                                stopLoadMore();
                                mLv_mine_common_list.setRefreshTime(date);
                            }
                            sucessful = false;
                        } else if (page == 1) {
                            stopRefresh();
                            mLv_mine_common_list.setRefreshTime(date);
                        } else {

                            stopLoadMore();
                            mLv_mine_common_list.setRefreshTime(date);
                        }

                    }

                    @Override
                    public void onSuccess(List<ResultPageEntity<JobqzEntity>> data) {
                        LoadingDialog.dismiss();
                        super.onSuccess(data);
                        // A response counts as data only if the list and its first entry's item
                        // list are both non-empty; only the first entry is ever read.
                        if (data != null && !data.isEmpty() && !data.get(0).getData().isEmpty()) {
                            if (page == 1) {
                                // total is taken only from page 1, so later pages never change the
                                // end-of-list test.
                                total = data.get(0).getTotal();
                                // On page 1 setData replaces the list, while later pages are
                                // appended with addData.
                                mResumeListAdapter.setData(data.get(0).getData());
                                mLv_mine_common_list.setPullLoadEnable(true);
                                mLv_mine_common_list.setPullLoadOver(false);
                                mLv_mine_common_list.setVisibility(View.VISIBLE);
                                mLoadLayout.setVisibility(View.GONE);
                            } else {
                                mResumeListAdapter.addData(data.get(0).getData());
                            }
                            // Advancing only on real data means an empty or failed page is
                            // requested again on the next load instead of being skipped.
                            page++;
                            sucessful = true;
                        } else {
                            sucessful = false;
                            MyToast.showToast(ActivityUserMineResumeList.this, "暂无数据", Toast.LENGTH_LONG);
                            // An empty first page swaps the list for the no-data layout; an empty
                            // later page only shows the toast.
                            if (page == 1) {
                                txtError.setText("暂无数据");
                                mLv_mine_common_list.setVisibility(View.GONE);
                                mLoadLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mMine_common_tjjl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Bundle bundlexxhs = new Bundle();
                bundlexxhs.putSerializable("data", mXsjbxxEntity);
                Utils.pushLeftIn(ActivityUserMineResumeList.this, ActivityMineAddResume.class, bundlexxhs);
            }
        });
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starting again at 1 makes onSuccess replace the list rather than append to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Uses page as left by the last success, which already points past the loaded pages.
        loadData();
    }

    private void stopRefresh() {
        // After 300 ms the refresh indicator is stopped and the end-of-list state is set from the
        // adapter count against total, turned on or off either way.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLv_mine_common_list.stopRefresh();
                if (mResumeListAdapter.getCount() >= total) {
                    mLv_mine_common_list.setPullLoadOver(true);
                } else {
                    mLv_mine_common_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }

    private void stopLoadMore() {
        // Unlike stopRefresh, this only ever turns the end-of-list state on, never back off.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mLv_mine_common_list.stopLoadMore();
                if (mResumeListAdapter.getCount() >= total) {
                    mLv_mine_common_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to turn the list position into an adapter index, so the first adapter item
        // corresponds to list position 1.
        JobqzEntity entity = mResumeListAdapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        bundle.putSerializable("data", mXsjbxxEntity);
        Utils.pushRightIn(this, ActivityMineUpdataResume.class, bundle);
    }
    /**
     * Called on the main thread by EventBus for each TdjlDelEvent posted while registered; the
     * event's id names the resume to delete.
     */
    public void onEventMainThread(TdjlDelEvent event){
        int id=event.getTdjlDelEventId();
        laodDataSc(id);
    }

    private void laodDataSc(int id) {
        TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {
        };
        String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");
        BeanFactory.getMineModel().getMineJlDelTypeTask(this, id, mAuthorization, new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                MyToast.showToast(ActivityUserMineResumeList.this, throwable.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(List<BaseEntity> data) {
                LoadingDialog.dismiss();
                super.onSuccess(data);
                // Result 1 shows a success toast and reloads from page one through onRefresh; 0
                // shows a failure toast; any other value shows nothing.
                if (data != null && data.get(0).getResult() == 1) {
                    MyToast.showToast(ActivityUserMineResumeList.this, "删除成功！", Toast.LENGTH_SHORT);
                    ActivityUserMineResumeList.this.onRefresh();
                } else if (data != null && data.get(0).getResult() == 0) {
                    MyToast.showToast(ActivityUserMineResumeList.this, "删除失败！", Toast.LENGTH_SHORT);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in loadViewLayout so the bus no longer delivers events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
