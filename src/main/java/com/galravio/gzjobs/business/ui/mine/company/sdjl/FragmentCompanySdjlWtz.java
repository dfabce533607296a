/*
 * Lists JobqzEntity pages in an XListView backed by CompanySdjlWtzAdapter, with pull-to-refresh
 * and, once a first page arrives, pull-to-load-more, using credentials from stored settings. Each
 * loadData call requests the current page. onSuccess fills or extends the adapter and advances
 * page, onFailure may recompute page from the items shown, and onFinish then ends the refresh or
 * the load-more animation. The callbacks and the delayed stopRefresh and stopLoadMore runnables
 * share page, sucessful and total, and total decides whether more pages remain. onRefresh starts
 * again from page 1, while onLoadMore and a tap on the error image keep the current page.
 */
package com.galravio.gzjobs.business.ui.mine.company.sdjl;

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
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.mine.adapter.CompanySdjlWtzAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentCompanySdjlWtz extends FragmentBase implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private CompanySdjlWtzAdapter mCompanySdjlWtzAdapter;
    private View mContainer;
    private View mLoadLayout;
    private ImageView mNull_or_failedimg;
    private TextView txtError;
    /**
     * Created with the fragment, so its delayed runnables run on the looper of the thread that
     * built it.
     */
    private Handler mHandler = new Handler();
    private XListView mLv_common_mine_list;
    /**
     * Page the next loadData asks for. It goes up by one only after a page with items and returns
     * to 1 in onCreateView and onRefresh.
     */
    private int page = 1;
    // 是否请求成功
    private boolean sucessful;
    // 返回总数
    private int total;
    /**
     * Overwritten with the current time in each onFinish before it is shown as the refresh time.
     */
    private String date = "刚刚";
    /**
     * Static, so a later newInstance call replaces the entity for every existing instance too.
     */
    private static CompanyEntity mCompanyEntity;


    public static Fragment newInstance(CompanyEntity mEntity) {
        mCompanyEntity = mEntity;
        FragmentCompanySdjlWtz mFragmentCompanySdjlWtz = new FragmentCompanySdjlWtz();
        return mFragmentCompanySdjlWtz;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = inflater.inflate(R.layout.fragment_common_type, container, false);
        // Starts each new view from the first page regardless of earlier paging.
        page = 1;
        // The views and adapter set up here must exist before the request callbacks started by
        // processLogic touch them.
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
        // onSuccess enables load-more only once a first page with items has arrived.
        mLv_common_mine_list.setPullLoadEnable(false); // 暂不启用加载
        mLv_common_mine_list.setPullRefreshEnable(true); // 启用刷新
        mCompanySdjlWtzAdapter = new CompanySdjlWtzAdapter(getActivity());
        mLv_common_mine_list.setAdapter(mCompanySdjlWtzAdapter);
    }


    @Override
    protected void processLogic() {
        loadData();
    }

    /**
     * Issues one request for page. Its callbacks change the shared paging fields and views, so a
     * second call before the first finishes works on the same state.
     */
    public void loadData() {
        // Subclassing keeps the nested generic type available at runtime for parsing the reply.
        TypeToken<List<ResultPageEntity<JobqzEntity>>> typeToken = new TypeToken<List<ResultPageEntity<JobqzEntity>>>() {
        };
        // Built fresh on each call from the stored user name and password, joined by a colon.
        String mAuthorization = GetPreSetting.getConfig(getActivity(), "USERNAME") + ":" + GetPreSetting.getConfig(getActivity(), "PASSWORD");
        // True only when this request asks for page 1; on failure onFinish reads this instead of
        // page, which onFailure may have moved.
        final boolean refresh = page == 1;
        BeanFactory.getMineModel().getCompanySdjlListTypeTask(getActivity(), page, mAuthorization, new GsonHttpResponseHandler<List<ResultPageEntity<JobqzEntity>>>(typeToken) {
            public void onStart() {
                super.onStart();
            }

            ;

            @Override
            @SuppressLint("SimpleDateFormat")
            public void onFinish() {
                super.onFinish();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
                date = sdf.format(new Date());
                // On success page has already been advanced, so 2 means the first page has just
                // loaded and ends the refresh. Any other value ends a load-more, as when page goes
                // from 3 to 4.
                if (sucessful) {
                    if (page == 2) {
                        stopRefresh();
                        mLv_common_mine_list.setRefreshTime(date);
                    } else {
                        stopLoadMore();
                        mLv_common_mine_list.setRefreshTime(date);
                    }
                    // Reset so a later failing request is not taken for a success.
                    sucessful = false;
                } else {
                    // The page captured before the request identifies a refresh.
                    if (refresh) {
                        stopRefresh();
                        mLv_common_mine_list.setRefreshTime(date);
                    } else {
                        stopLoadMore();
                        mLv_common_mine_list.setRefreshTime(date);
                    }
                }
            }

            ;

            @Override
            public void onSuccess(List<ResultPageEntity<JobqzEntity>> data) {
                LoadingDialog.dismiss();
                super.onSuccess(data);

                // A null response, an empty list or an empty first entry counts as no data. Page
                // stays put and, for the first page, the message replaces the list.
                if (data != null && !data.isEmpty() && !data.get(0).getData().isEmpty()) {

                    // The first page sets total, replaces the adapter data and turns load-more on
                    // with the over flag cleared.
                    if (page == 1) {
                        total = data.get(0).getTotal();
                        mCompanySdjlWtzAdapter.setData(data.get(0).getData());
                        mLv_common_mine_list.setPullLoadEnable(true);
                        mLv_common_mine_list.setPullLoadOver(false);
                        mLv_common_mine_list.setVisibility(View.VISIBLE);
                        mLoadLayout.setVisibility(View.GONE);
                    } else {
                        // Later pages only append; the list is already visible from the first
                        // page, so the views are left as they are.
                        mCompanySdjlWtzAdapter.addData(data.get(0).getData());
                    }
                    // Only a page with items moves page on, so an empty reply is requested again
                    // at the same page.
                    page++;
                    sucessful = true;
                } else {
                    sucessful = false;
                    MyToast.showToast(getActivity(), "暂无数据", Toast.LENGTH_LONG);
                    // Past the first page nothing on screen changes, and the toast is the only
                    // sign that no items came back.
                    if (page == 1) {
                        txtError.setText("暂无数据");
                        mLv_common_mine_list.setVisibility(View.GONE);
                        mLoadLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            ;

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                sucessful = false;

                MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
                // Only a failure at page 1 with items still shown moves page past those items, so
                // the next load-more continues after them.
                if (page == 1) {
                    if (mCompanySdjlWtzAdapter.getCount() > 0) {
                        // Recomputes the next page from the shown items at 30 per page. For example,
                        // 45 items give 45 / 30 + 1 + 1 = 3 and 60 items give 60 / 30 + 1 = 3.
                        page = ((mCompanySdjlWtzAdapter.getCount() % 30) > 0 ? (mCompanySdjlWtzAdapter.getCount() / 30 + 1) : (mCompanySdjlWtzAdapter
                                .getCount() / 30)) + 1;
                    }
                }
                // When the adapter is empty, the error message and its tappable image replace the
                // list.
                if (mCompanySdjlWtzAdapter.getCount() == 0) {
                    txtError.setText("请求出错,点击刷新！");
                    mLv_common_mine_list.setVisibility(View.GONE);
                    mLoadLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // With page back at 1, onSuccess replaces the list and resets total.
        page = 1;
        loadData();


    }

    @Override
    public void onLoadMore() {
        // Requests whatever page the last success or failure left in place.
        loadData();
    }

    /**
     * After 300 ms, stops the refresh indicator and sets the over flag from the count: with total
     * 45, 30 items clear it and 45 set it.
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mLv_common_mine_list.stopRefresh();
                // 判断是否全部加载完
                if (mCompanySdjlWtzAdapter.getCount() >= total) {
                    mLv_common_mine_list.setPullLoadOver(true);
                } else {
                    mLv_common_mine_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }

    /**
     * Sets the over flag once the adapter reaches total but never clears it; stopRefresh and a
     * first-page success do that.
     */
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mLv_common_mine_list.stopLoadMore();
                // 判断是否全部加载完
                if (mCompanySdjlWtzAdapter.getCount() >= total) {
                    mLv_common_mine_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retries the current page, which is still 1 if the first load never succeeded.
            case R.id.null_or_failedimg:
                loadData();
                break;
            default:
                break;
        }
    }
}
