/*
 * Lists articles requested with item tag "qzjq" page by page and opens a tapped article's URL in
 * ArticleWebActivity. After onCreateView binds the views, processLogic sets pageNo to 1 and loads
 * page one. Refresh and the error image also load page 1 with loadData(0), while pull-up
 * increments pageNo and loads with loadData(1). The handler's callbacks share pageNo, listMap and
 * the adapter with those callers. They show either the list or the empty/error layout, adopt the
 * server's page number when the response carries one, and in onFinish set the refresh time and
 * post delayed stops for both spinners.
 */
package com.galravio.gzjobs.business.ui.home.jobguide;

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
import com.galravio.gzjobs.business.ui.home.adapter.ArticleListAdapter;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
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
 * #求职技巧#
 */
public class JobGuideQzjqFgt extends FragmentBase implements XListView.IXListViewListener {

    private View view;
    private com.galravio.gzjobs.widget.XListView lv_home_recuit_list;
    private ArticleListAdapter mJobNewsAdapter;
    /**
     * The rows shown by the adapter. A refresh replaces this reference with the fetched rows, and
     * load-more appends to it.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    private TextView txt_neterr;
    private boolean flag;
    private View load_layout;

    private Handler mHandler = new Handler();
    /**
     * Page number for the next request; it goes up on pull-up and comes back down if that load
     * fails.
     */
    private Integer pageNo = 1;
    private ImageView mNull_or_failedimg;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views and adapter must exist before processLogic starts a request, since every
        // response callback reaches into them.
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
        initView();
        processLogic();
        return view;
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // pageNo每次+1
        this.pageNo++;
        // Passing 1 makes onSuccess append rather than replace; a failed append restores pageNo,
        // so with page 2 shown a pull sends 3 and a failure leaves 2 again.
        loadData(1);
    }

    @Override
    protected void initView() {
        lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
        // The empty/error image acts as a retry button that reloads from page 1 and replaces the
        // list.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                loadData(0);
            }
        });

        lv_home_recuit_list.setXListViewListener(this);
        // Pull-up is disabled until the first response with at least one element turns it on in
        // onSuccess.
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);

        mJobNewsAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
        // setData must be called again whenever listMap changes, because a refresh assigns a new
        // list to the field rather than changing this one.
        mJobNewsAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mJobNewsAdapter);
    }

    @Override
    protected void processLogic() {
        pageNo = 1;
        loadData(0);
    }

    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {
        @Override
        public void onArticleClick(int position, View v, String url) {
            // 跳入文章详情界面
            Bundle bundle = new Bundle();
            // The URL comes from the clicked row through the adapter and is put in the bundle
            // under "url".
            bundle.putString("url", url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }
    };

    /**
     * With arg 0, the fetched rows replace the list (toast if nothing is new). With arg 1, they are
     * appended. Any other value still updates pageNo and visibility but leaves the rows unchanged.
     */
    public void loadData(final int arg) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Request page; it may be overwritten by the server's pageNo after a successful response.
        map.put("page", pageNo);
        map.put("itemtag", "qzjq");

        // The anonymous TypeToken subclass keeps the full generic type for parsing into a list of
        // maps.
        TypeToken<List<Map<String, Object>>> type = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(type) {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
                if (arg == 1) {
                    // Only a failed load-more rolls the page back, cancelling the step made in
                    // onLoadMore; refreshes keep page 1.
                    pageNo--;
                }
                txt_neterr.setText("请求出错,点击刷新！");
                // On error, the list gives way to the layout that shows the message and the retry
                // image.
                lv_home_recuit_list.setVisibility(View.GONE);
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
                // 下拉刷新控件停止动画
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String date = dateformat.format(new Date());
                // The header label shows when this request finished, formatted as year-month-day
                // hour:minute:second.
                lv_home_recuit_list.setRefreshTime(date);
                // Parsed as (flag | flag) ? false : flag, since | binds tighter than ?:, so flag
                // ends up false whether it was true or false.
                flag = flag | flag ? false : flag;
                // Both stops run 300 ms later on mHandler, so header and footer reset no matter
                // which gesture started the load.
                stopRefresh();
                stopLoadMore();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> data) {
                super.onSuccess(data);
                // For a null or empty response the empty layout shows "暂无数据"; the rows and the
                // pull-up setting stay as before.
                if (data == null || data.size() <= 0) {
                    flag = false;
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
                    lv_home_recuit_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                } else {

                    flag = true;
                    lv_home_recuit_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    lv_home_recuit_list.setPullLoadEnable(true);
                    lv_home_recuit_list.setPullRefreshEnable(true);

                    // The response's first element is the whole page: the rows sit under "list"
                    // and the page number under "pageNo".
                    Map<String, Object> maptemp = data.get(0);
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) maptemp.get("list");
                    // Gson turns numbers in untyped maps into Double, hence the Number cast; a
                    // value of 3.0 sets pageNo to 3.
                    Number cp = (Number) maptemp.get("pageNo");
                    if (cp != null) {
                        pageNo = cp.intValue();
                    }
                    if (listMapTemp == null) {
                        Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                    } else {
                        if (arg == 0) {
                            // Maps compare by content, so the toast shows when a refresh's rows are
                            // all already shown.
                            if (listMap.containsAll(listMapTemp)) {//无新数据刷新
                                Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                            }
                            // The fetched page always replaces everything shown, including rows
                            // added by load-more.
                            listMap = listMapTemp;
                        } else if (arg == 1 && listMapTemp.size() > 0) {//加载更多
                            // The rows go into the list that listMap refers to now, which after a
                            // refresh is the parser's own list.
                            listMap.addAll(listMapTemp);
                        } else if (arg == 1 && listMapTemp.size() <= 0) {//加载完毕
                            Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Rebinds the adapter to listMap so that a replaced list appears on screen;
                    // otherwise the adapter would keep the old reference.
                    mJobNewsAdapter.setData(listMap);
                }
                // Dismisses the loading dialog here too, not only in onFinish.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_home_recuit_list.stopRefresh();
                if (mJobNewsAdapter.getCount() >= 0) {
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
        // Runs after every request, refreshes included, so the footer is reset even if no
        // load-more was in progress.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_home_recuit_list.stopLoadMore();
                if (mJobNewsAdapter.getCount() >= 0) {
                    lv_home_recuit_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }
}
