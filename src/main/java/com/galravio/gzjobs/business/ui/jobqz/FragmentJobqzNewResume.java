/*
 * Shows a paged, pull-to-refresh list of newest resume entries fetched for the stored username,
 * and lets a logged-in company user add or remove a resume favourite. onResume and a delayed
 * autoRefresh both go through onRefresh, which resets page to 1, while onLoadMore reuses the
 * current page. The request callbacks share page, sucessful and total with the delayed stop
 * helpers, which end the list animation and decide whether more pages remain. Favourite events
 * arrive through EventBus and are acted on only while this fragment is resumed, and a confirmed
 * change reloads the list from page one.
 */
package com.galravio.gzjobs.business.ui.jobqz;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.base.LazyLoadFragment;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.adapter.JobqzNewResumeAdapter;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.evenbus.JobqzJlscEvent;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DateUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Description: 最新简历
 */
public class FragmentJobqzNewResume extends LazyLoadFragment implements XListView.IXListViewListener {
    /**
     * List widget whose refresh and load-more gestures call back into this fragment; assigned in
     * intView.
     */
    private XListView mLv_jobqz_home_list;
    private JobqzNewResumeAdapter mJobqzAdapter;
    /**
     * Item count reported with the first page; once the adapter reaches it, load-over is set.
     */
    private int total;
    /**
     * Posts autoRefresh and the stop helpers, each 300 ms later.
     */
    private Handler mHandler = new Handler();
    /**
     * Next page to request: onRefresh sets it to 1 and onSuccess sets it to one past the page just
     * loaded.
     */
    private int page = 1;// 第几页
    /**
     * Set by onSuccess on a non-empty page; onFinish reads it, then clears it.
     */
    private boolean sucessful;
    /**
     * Loading area looked up in intView; hidden when a request returns no data.
     */
    private View laodLayout;
    private ImageView nfImg;
    private TextView txtError;

    public static Fragment newInstance() {

        Fragment mFragmentJobQzOne = new FragmentJobqzNewResume();
        return mFragmentJobQzOne;
    }

    /**
     * EventBus is registered here and unregistered in onDestroy, so the event handler spans the
     * fragment's whole lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page one each time the fragment comes back to the foreground.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_common_type, inflater, container, savedInstanceState);
        // Posted through mHandler, so autoRefresh runs only after onCreateView has returned the
        // view.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mLv_jobqz_home_list.autoRefresh();
            }
        }, 300);
        return laView;
    }

    private void loadDatalist() {
        // The anonymous TypeToken subclass keeps the generic list type for Gson parsing of the
        // paged result list.
        TypeToken<List<ResultPageEntity<JobqzEntity>>> typeToken = new TypeToken<List<ResultPageEntity<JobqzEntity>>>() {
        };
        String username = GetPreSetting.getConfig(getActivity(), CommonUtil.nullToString("USERNAME"));
        // Captures the requested page, because page can change before the callbacks run.
        final int reqPage = page;
        BeanFactory.getJobqzModel().getJobqzNewResumeTask(getActivity(), page, username, new GsonHttpResponseHandler<List<ResultPageEntity<JobqzEntity>>>(typeToken) {
            @Override
            public void onFinish() {
                super.onFinish();
                // A successful first page sets page to 2, so page == 2 marks a finished refresh;
                // any other success was a load-more. Example: reqPage 1 → page 2 → stopRefresh.
                if (sucessful) {
                    if (page == 2) {
                        isNeedata(false);
                        stopRefresh();
                    } else {
                        stopLoadMore();
                    }
                    sucessful = false;
                } else {
                    // Without a success page has not moved, so reqPage decides which animation to
                    // stop.
                    if (reqPage == 1) {
                        isNeedata(false);
                        stopRefresh();
                    } else {
                        stopLoadMore();
                    }
                }
                // Sets load-over right away once the count reaches total, on every finish; the
                // delayed helpers check the same condition 300 ms later.
                if (mJobqzAdapter.getCount() >= total) {
                    mLv_jobqz_home_list.setPullLoadOver(true);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                sucessful = false;
                // Only a failed refresh is handled; a failed load-more keeps page, so the next
                // load-more retries that page.
                if (page == 1) {
                    // 刷新出错
                    if (mJobqzAdapter.getCount() > 0) {
                        // Rebuilds the next page from the rows shown, at 30 per page. Example: 45
                        // rows → 45 % 30 = 15 > 0 → 45 / 30 + 1 = 2 pages → page 3; 60 rows → 2
                        // pages → page 3.
                        page = (mJobqzAdapter.getCount() % 30 > 0 ? mJobqzAdapter.getCount() / 30 + 1 : mJobqzAdapter.getCount() / 30) + 1;
                    }
                    mJobqzAdapter.showToast(throwable.getMessage(), 0);
                }

            }

            @Override
            public void onSuccess(List<ResultPageEntity<JobqzEntity>> response) {
                super.onSuccess(response);
                // Success needs a non-null response whose first entry has non-empty data; only
                // that first entry is read.
                if (response != null && !response.get(0).getData().isEmpty()) {
                    // A first page stores total and replaces the adapter data; later pages are
                    // appended.
                    if (reqPage == 1) {
                        total = response.get(0).getTotal();
                        mJobqzAdapter.setData(response.get(0).getData());
                        mLv_jobqz_home_list.setPullLoadOver(false);
                    } else {
                        mJobqzAdapter.addData(response.get(0).getData());
                    }
                    // Derived from reqPage rather than incrementing page, so the next page follows
                    // the one actually loaded even if page changed meanwhile. Example: reqPage 3 →
                    // page 4.
                    page = reqPage + 1;
                    sucessful = true;
                } else {
                    // Any empty or null result hides the loading area and shows the no-data toast,
                    // whatever page was asked for.
                    sucessful = false;
                    laodLayout.setVisibility(View.GONE);
                    mJobqzAdapter.showToast("暂无数据", 0);
                }

            }

        });
    }

    @Override
    public void onRefresh() {
        // Resets paging so the first page is requested and replaces the list.
        page = 1;
        loadDatalist();
        // The refresh time is stamped when the request is sent, not when it returns.
        mLv_jobqz_home_list.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onLoadMore() {
        // Asks for the page left by the last success, or rebuilt by onFailure.
        loadDatalist();
    }

    private void stopRefresh() {
        // Runs 300 ms later: ends the pull-down animation and sets load-over when the count is at
        // least total, clearing it otherwise.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mLv_jobqz_home_list.stopRefresh();
                if (mJobqzAdapter.getCount() >= total) {
                    mLv_jobqz_home_list.setPullLoadOver(true);
                } else {
                    mLv_jobqz_home_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }

    private void stopLoadMore() {
        // Only ever sets load-over (once count reaches total); never clears it.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mLv_jobqz_home_list.stopLoadMore();
                if (mJobqzAdapter.getCount() >= total) {
                    mLv_jobqz_home_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void intView(View laView) {
        mLv_jobqz_home_list = (XListView) laView.findViewById(R.id.lv_common_type);
        mJobqzAdapter = new JobqzNewResumeAdapter(getActivity());
        // Loading area, placeholder image and error text come from the shared fragment_common_type
        // layout.
        laodLayout = laView.findViewById(R.id.load_layout);
        nfImg = (ImageView) laView.findViewById(R.id.null_or_failedimg);
        txtError = (TextView) laView.findViewById(R.id.txt_neterr);
        mLv_jobqz_home_list.setAdapter(mJobqzAdapter);
        mLv_jobqz_home_list.setPullLoadEnable(false);// 是否启用上拉加载更多功能
        mLv_jobqz_home_list.setPullRefreshEnable(true);// 是否启用下拉刷新功能
        // Routes refresh and load-more gestures back to onRefresh and onLoadMore.
        mLv_jobqz_home_list.setXListViewListener(this);
    }

    //EventBus接受收藏请求
    public void onEventMainThread(JobqzJlscEvent event) {
        // 首页优秀毕业生列表也发送此事件，只处理本界面显示时的点击
        if (!isResumed()) {
            // Events posted while this fragment is paused or stopped are dropped, so no login
            // screen or request is started from a hidden page.
            return;
        }
        // An empty stored username opens the login screen; a USERSORT other than "1" gets a toast
        // saying only companies can favourite resumes; otherwise the favourite request for this id
        // is sent.
        int id = event.getId();
        String username = GetPreSetting.getConfig(getActivity(), "USERNAME");
        String sort = GetPreSetting.getConfig(getActivity(), "USERSORT");
        if (username.isEmpty()) {
            Utils.pushLeftIn(getActivity(), ActivityLogin.class, null);
        } else {
            if (!sort.equals("1")) {
                MyToast.showToast(getActivity(), "只有企业才能收藏简历！", Toast.LENGTH_SHORT);
            } else {
                laodDataSc(id);
            }
        }
    }

    private void laodDataSc(int id) {
        TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {
        };
        // Credentials are sent as username:password, built from the stored settings.
        String mAuthorization = GetPreSetting.getConfig(getActivity(), "USERNAME") + ":" + GetPreSetting.getConfig(getActivity(), "PASSWORD");
        BeanFactory.getMineModel().getCompanyQxscTypeTask(getActivity(), id, mAuthorization, new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(List<BaseEntity> response) {
                // Dismisses the loading dialog before the result is examined.
                LoadingDialog.dismiss();
                super.onSuccess(response);
                // Result 4 means the request went through: status 1 reports a new favourite and
                // status 0 a removal, and both reload from page one. Results 1, 2 and 3 show no
                // permission, bad parameters, and wrong username or password; anything else,
                // including null, shows the network error toast.
                if (response != null && response.get(0).getResult() == 4) {
                    if (response != null && response.get(0).getStatus() == 1) {
                        MyToast.showToast(getActivity(), "收藏成功！", Toast.LENGTH_SHORT);
                        onRefresh();
                    } else if (response != null && response.get(0).getStatus() == 0) {
                        MyToast.showToast(getActivity(), "取消成功！", Toast.LENGTH_SHORT);
                        onRefresh();

                    }
                } else if (response != null && response.get(0).getResult() == 1) {
                    MyToast.showToast(getActivity(), "无权限访问！", Toast.LENGTH_SHORT);
                } else if (response != null && response.get(0).getResult() == 2) {
                    MyToast.showToast(getActivity(), "请求参数错误！", Toast.LENGTH_SHORT);
                } else if (response != null && response.get(0).getResult() == 3) {
                    MyToast.showToast(getActivity(), "用户名或密码错误！", Toast.LENGTH_SHORT);
                } else {
                    MyToast.showToast(getActivity(), "请求出错了,请检查网络！", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in onCreate, so events stop reaching a destroyed fragment.
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

}
