/*
 * Lists excellent graduates in a pull-to-refresh list, fetched page by page from the jobs model,
 * and sends a favourite request when a JobqzJlscEvent arrives. onRefresh resets page to 1, while
 * onLoadMore asks again for the current page. The loadDatalist callbacks share page, sucessful and
 * total: a non-empty reply replaces or extends the adapter data and advances page. onFinish then
 * ends either the refresh or the load-more and decides whether more pages remain. The fragment
 * stays registered with the default EventBus from onCreate to onDestroy, and the outcome of each
 * favourite request is shown as a toast.
 */
package com.galravio.gzjobs.business.ui.home.sy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.base.LazyLoadFragment;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.sy.adapter.HomeSyYxbysAdapter;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.evenbus.JobqzJlscEvent;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DateUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 描述: 双优推荐--优秀毕业生
 */
public class HomeSyYxStudentFgt extends LazyLoadFragment implements XListView.IXListViewListener {
    private XListView mLv_jobqz_home_list;
    /**
     * Set by onSuccess when a non-empty page arrived, then read and cleared by onFinish to tell a
     * finished refresh from a finished load-more.
     */
    private boolean sucessful;
    private HomeSyYxbysAdapter mHomeSyYxbysAdapter;
    /**
     * Row count reported with the first page; once the adapter holds at least this many rows, the
     * list is marked as fully loaded.
     */
    private int total;
    private Handler mHandler = new Handler();
    /**
     * Next page to request, counting from 1; it advances only after a non-empty reply, so right
     * after the first page it is 2.
     */
    private int page = 1;

    public static Fragment newInstance() {
        HomeSyYxStudentFgt mFragmentJobQzTwo = new HomeSyYxStudentFgt();
        return mFragmentJobQzTwo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so favourite events reach the fragment
        // for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 300 ms after every resume the list is told to refresh itself.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLv_jobqz_home_list.autoRefresh();
            }
        }, 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fgt_home_sy_yxbys, inflater, container, savedInstanceState);
        return laView;
    }

    /**
     * 加载双优推荐--优秀毕业生的数据
     */
    private void loadDatalist() {
        // The anonymous subclass keeps the full generic type, so Gson can rebuild the nested list
        // from the reply.
        TypeToken<List<ResultPageEntity<JobqzEntity>>> typeToken = new TypeToken<List<ResultPageEntity<JobqzEntity>>>() {
        };
        String username = GetPreSetting.getConfig(getActivity(), CommonUtil.nullToString("USERNAME"));
        BeanFactory.getJobqzModel().getJobqzExcellentStudentTask(getActivity(), page, username, new GsonHttpResponseHandler<List<ResultPageEntity<JobqzEntity>>>(typeToken) {
            @Override
            public void onFinish() {
                super.onFinish();
                // After a good reply page has already been advanced, so page 2 means the first
                // page just loaded and the refresh is ended, and a higher value means a load-more
                // finished. After an empty reply page is unchanged, so page 1 again marks a
                // refresh.
                if (sucessful) {
                    if (page == 2) {
                        isNeedata(false);
                        stopRefresh();
                    } else {
                        stopLoadMore();
                    }
                    sucessful = false;
                } else {
                    if (page == 1) {
                        isNeedata(false);
                        stopRefresh();
                    } else {
                        stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                sucessful = false;
                if (page == 1) {
                    if (mHomeSyYxbysAdapter.getCount() > 0) {
                        // Rebuilds page from the rows already shown at 30 per page, rounding up:
                        // 45 rows give 45 % 30 = 15 > 0, so page = 45 / 30 + 1 = 2; 60 rows also
                        // give exactly 2.
                        page = mHomeSyYxbysAdapter.getCount() % 30 > 0 ? (mHomeSyYxbysAdapter.getCount() / 30 + 1) : (mHomeSyYxbysAdapter.getCount() / 30);
                    }
                    mHomeSyYxbysAdapter.showToast(throwable.getMessage(), 0);
                }
            }

            @Override
            public void onSuccess(List<ResultPageEntity<JobqzEntity>> data) {
                super.onSuccess(data);
                // Only the first element of the reply list is read; it carries both the rows of
                // the page and the total.
                if (data != null && !data.get(0).getData().isEmpty()) {
                    // The first page replaces the adapter data, records total and re-allows
                    // load-more; later pages are appended.
                    if (page == 1) {
                        total = data.get(0).getTotal();
                        mHomeSyYxbysAdapter.setData(data.get(0).getData());
                        mLv_jobqz_home_list.setPullLoadOver(false);
                    } else {
                        mHomeSyYxbysAdapter.addData(data.get(0).getData());
                    }
                    page = page + 1;
                    sucessful = true;
                } else {
                    sucessful = false;
                    // An empty first page shows a "no data yet" toast; an empty later page passes
                    // silently.
                    if (page == 1) {
                        mHomeSyYxbysAdapter.showToast("暂无数据", 0);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, so onSuccess replaces rows instead of appending
        // them.
        page = 1;
        loadDatalist();
        mLv_jobqz_home_list.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onLoadMore() {
        // Requests the page stored by the last good reply; page is not advanced here.
        loadDatalist();
    }

    private void stopRefresh() {
        // 300 ms later ends the refresh animation and sets the load-over flag both ways: with
        // total 45 and 30 rows shown, 30 < 45, so loading more stays possible.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLv_jobqz_home_list.stopRefresh();
                if (mHomeSyYxbysAdapter.getCount() >= total) {
                    mLv_jobqz_home_list.setPullLoadOver(true);
                } else {
                    mLv_jobqz_home_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }

    private void stopLoadMore() {
        // Unlike stopRefresh, this only ever turns the load-over flag on, never back off.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLv_jobqz_home_list.stopLoadMore();
                if (mHomeSyYxbysAdapter.getCount() >= total) {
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
        // Creates the adapter that every loader callback reads and writes, so it must exist before
        // the first reply arrives.
        mLv_jobqz_home_list = (XListView) laView.findViewById(R.id.lv_common_type);
        mLv_jobqz_home_list.setAdapter(mHomeSyYxbysAdapter = new HomeSyYxbysAdapter(getActivity(), new HomeSyYxbysAdapter.JobqzInterface1() {

            @Override
            public void show(int position) {
                JobqzEntity item = mHomeSyYxbysAdapter.getItem(position);
            }
        }));

        // Pull-to-refresh starts enabled and load-more disabled; both callbacks reach this
        // fragment through the listener set below.
        mLv_jobqz_home_list.setPullLoadEnable(false);
        mLv_jobqz_home_list.setPullRefreshEnable(true);

        mLv_jobqz_home_list.setXListViewListener(this);

    }


    /**
     * 接收收藏事件，提交对应ID的收藏请求
     * */
    public void onEventMainThread(JobqzJlscEvent event) {
        // EventBus delivers this on the main thread because of the onEventMainThread name; the
        // event's id is the item sent to the favourite request.
        int  id = event.getId();
        laodDataSc(id);
    }

    /**
     * 加载数据插入到收藏列表
     * @param id 收藏对象的ID
     *
     */
    private void laodDataSc(int id) {
        TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {
        };
        String usernameOrEMail = GetPreSetting.getConfig(getActivity(), "USERNAME");
        String  mPassword = GetPreSetting.getConfig(getActivity(), "PASSWORD");
        // The header value is the stored user name and password joined by a colon.
        String mAuthorization = usernameOrEMail+":"+mPassword;// 拼接头部Authorization
        BeanFactory.getJobqzModel().getJobqzResumeJlscTask(getActivity(), id, mAuthorization, new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {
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
            public void onSuccess(List<BaseEntity> data) {
                // Closes the loading dialog before showing the outcome.
                LoadingDialog.dismiss();
                super.onSuccess(data);
                // Result 4 means the request was handled, and status picks the toast: 1 shows
                // "saved to favourites", 0 shows "cancelled". Results 1, 2 and 3 show
                // no-permission, bad-parameter and wrong-credentials toasts, and anything else,
                // including a null reply, shows a network-error toast.
                if (data != null && data.get(0).getResult() == 4) {
                    if (data != null && data.get(0).getStatus() == 1) {
                        MyToast.showToast(getActivity(), "收藏成功！", Toast.LENGTH_SHORT);
                    } else if (data != null && data.get(0).getStatus() == 0) {
                        MyToast.showToast(getActivity(), "取消成功！", Toast.LENGTH_SHORT);
                    }
                } else if (data != null && data.get(0).getResult() == 1) {
                    MyToast.showToast(getActivity(), "无权限访问！", Toast.LENGTH_SHORT);
                } else if (data != null && data.get(0).getResult() == 2) {
                    MyToast.showToast(getActivity(), "请求参数错误！", Toast.LENGTH_SHORT);
                } else if (data != null && data.get(0).getResult() == 3) {
                    MyToast.showToast(getActivity(), "用户名或密码错误！", Toast.LENGTH_SHORT);
                } else {
                    MyToast.showToast(getActivity(), "请求出错了,请检查网络！", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
