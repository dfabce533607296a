/*
 * Shows the current user's consultations as a paged, pull-to-refresh XListView filled over HTTP
 * through BeanFactory's consult model. loadData sends the stored username, a "username:password"
 * string and the current page. The response callbacks fill or extend the adapter, advance page,
 * and record the outcome in sucessful, which onFinish then reads to choose between ending a
 * refresh and ending a load-more gesture. onRefresh restarts at page 1, onLoadMore asks for the
 * next page, and tapping the error image retries the current page. stopRefresh and stopLoadMore
 * compare the adapter's row count with total to tell the list whether more pages remain.
 */
package com.galravio.gzjobs.business.ui.consult;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.consult.adapter.ConsoultMineAdapter;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultCommonItemEntity;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的咨询分类
 *
 */
public class FragmentConsultMine extends FragmentBase implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    private View mContainer;
    private XListView mLv_common_mine_list;
    private ConsoultMineAdapter mConsoultMineAdapter;
    /**
     * Built with the fragment; both stop helpers post through it to end the list's refresh or
     * load-more animation 300 ms later.
     */
    private Handler mHandler = new Handler();
    private TextView txtError;
    private ImageView mNull_or_failedimg;// 网络连接中断图片
    private View mLoadLayout;

    // 分页参数
    private int page = 1;
    /**
     * Total row count reported with the first page; the stop helpers compare the adapter count
     * against it to decide whether load-more is finished.
     */
    private int total;
    /**
     * Overwritten by onFinish with the current time, formatted for the list's refresh-time label.
     */
    private String date = "刚刚";
    /**
     * Static, so every instance of this class shares the value stored by the most recent
     * newInstance call.
     */
    private static ConsoultHomeEntity HomeEntity;

    // 是否分页成功
    private boolean sucessful;

    /**
     * The entity goes into the static field, not into arguments, so each call replaces the value
     * for all existing instances as well.
     */
    public static Fragment newInstance(ConsoultHomeEntity mEntity) {
        HomeEntity = mEntity;
        FragmentConsultMine mFragmentConsultMine = new FragmentConsultMine();
        return mFragmentConsultMine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = inflater.inflate(R.layout.fragment_common_type, container, false);
        initView();
        processLogic();
        return mContainer;
    }

    @Override
    protected void initView() {
        txtError = (TextView) mContainer.findViewById(R.id.txt_neterr);
        mNull_or_failedimg = (ImageView) mContainer.findViewById(R.id.null_or_failedimg);
        mLoadLayout = mContainer.findViewById(R.id.load_layout);
        mLv_common_mine_list = (XListView) mContainer.findViewById(R.id.lv_common_type);

        mNull_or_failedimg.setOnClickListener(this);

        mLv_common_mine_list.setOnItemClickListener(this);
        mLv_common_mine_list.setXListViewListener(this);
        // Load-more stays off until a first page with rows arrives; onSuccess turns it on.
        mLv_common_mine_list.setPullLoadEnable(false);
        mLv_common_mine_list.setPullRefreshEnable(true);

        mConsoultMineAdapter = new ConsoultMineAdapter(getActivity());

        mLv_common_mine_list.setAdapter(mConsoultMineAdapter);
    }

    @Override
    protected void processLogic() {
        loadData();
    }

    public void loadData() {
        // 传递的参数类型
        TypeToken<List<ResultPageEntity<ConsoultCommonItemEntity>>> typeToken = new TypeToken<List<ResultPageEntity<ConsoultCommonItemEntity>>>() {
        };
        // Username and password from stored settings, joined with a colon and passed to the
        // request as the authorization value.
        String mAuthorization = GetPreSetting.getConfig(getActivity(), "USERNAME") + ":"
                + GetPreSetting.getConfig(getActivity(), "PASSWORD");
        String username = GetPreSetting.getConfig(getActivity(), "USERNAME");
        // page is read when the request is built; the callbacks below move it forward only after
        // rows have been added.
        BeanFactory.getConsultModel().getMineConsoultTypeTask(getActivity(), username, page, mAuthorization,
                new GsonHttpResponseHandler<List<ResultPageEntity<ConsoultCommonItemEntity>>>(typeToken) {

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        sucessful = false;
                        MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
                        // When a refresh fails while rows are already shown, page is rebuilt from
                        // the row count so the next load-more continues after them, assuming 30
                        // rows per page: 45 rows gives 45/30 + 2 = 3, and 60 rows gives 60/30 + 1
                        // = 3.
                        if (page == 1 && mConsoultMineAdapter.getCount() > 0) {
                            stopRefresh();
                            page = mConsoultMineAdapter.getCount() % 30 > 0 ? mConsoultMineAdapter.getCount() / 30 + 2
                                    : mConsoultMineAdapter.getCount() / 30 + 1;
                        }
                        // With nothing on screen, the list is swapped for the error layout, whose
                        // image retries on tap.
                        if (mConsoultMineAdapter.getCount() == 0) {
                            txtError.setText("请求出错,点击刷新！");
                            mLv_common_mine_list.setVisibility(View.GONE);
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
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
                        date = format.format(new Date());
                        // Relies on onSuccess or onFailure having set sucessful before this runs.
                        // A successful first page has already moved page to 2, so page == 2 marks
                        // a finished refresh and any other page a finished load-more.
                        if (sucessful) {
                            if (page == 2) {
                                stopRefresh();
                                mLv_common_mine_list.setRefreshTime(date);
                            } else {
                                stopLoadMore();
                                mLv_common_mine_list.setRefreshTime(date);
                            }

                            // Cleared so a later request that ends without calling onSuccess does
                            // not inherit a true value.
                            sucessful = false;
                        } else {
                            // On failure page has not moved, so page 1 still means the request was
                            // a refresh.
                            if (page == 1) {
                                stopRefresh();
                                mLv_common_mine_list.setRefreshTime(date);
                            } else {
                                stopLoadMore();
                                mLv_common_mine_list.setRefreshTime(date);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ResultPageEntity<ConsoultCommonItemEntity>> data) {
                        LoadingDialog.dismiss();
                        super.onSuccess(data);
                        // Only the first element of the response list is used; a null list, an
                        // empty list or an empty first page all count as "no data".
                        if (data != null && !data.isEmpty() && !data.get(0).getData().isEmpty()) {
                            if (page == 1) {
                                // On page 1 the adapter's rows and total are replaced, not merged,
                                // so a refresh starts the list from scratch.
                                total = data.get(0).getTotal();
                                mConsoultMineAdapter.setData(data.get(0).getData());
                                mLv_common_mine_list.setPullLoadEnable(true);
                                mLv_common_mine_list.setPullLoadOver(false);
                                mLv_common_mine_list.setVisibility(View.VISIBLE);
                                mLoadLayout.setVisibility(View.GONE);
                            } else {
                                mConsoultMineAdapter.addData(data.get(0).getData());
                            }
                            // Advancing only here means an empty or failed response leaves page
                            // unchanged, and the same page is asked for again next time.
                            page++;
                            sucessful = true;
                        } else {
                            sucessful = false;
                            MyToast.showToast(getActivity(), "暂无数据", Toast.LENGTH_LONG);
                            if (page == 1) {
                                txtError.setText("暂无数据");
                                mLv_common_mine_list.setVisibility(View.GONE);
                                mLoadLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onSuccess replace the adapter's rows instead of appending to them.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * 停止刷新的回调
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLv_common_mine_list.stopRefresh();
                // For example, total 45 with 45 rows loaded marks load-more as over; 30 rows
                // re-enables it.
                if (mConsoultMineAdapter.getCount() >= total) {
                    mLv_common_mine_list.setPullLoadOver(true);
                } else {
                    mLv_common_mine_list.setPullLoadOver(false);
                }

            }
        }, 300);
    }

    /**
     * 停止加载更多的回调
     */
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLv_common_mine_list.stopLoadMore();
                // Unlike stopRefresh, this only closes load-more and never reopens it.
                if (mConsoultMineAdapter.getCount() >= total) {
                    mLv_common_mine_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.null_or_failedimg:
            // Retries with whatever page currently holds, so a failed first load asks for page 1
            // again.
            loadData();
            break;
        default:
            break;
        }
    }

}
