/*
 * Shows a paged, pull-to-refresh list of articles requested with the item tag "zjrs", opening a
 * tapped one in ArticleWebActivity. onCreateView inflates the layout, initView binds views and the
 * adapter, and processLogic issues the first request. Pull-to-refresh and the retry image set
 * pageNo to 1 and call loadData(0); load-more increments pageNo and calls loadData(1). Successful
 * responses replace or extend listMap, pass it to the adapter, and can overwrite pageNo with the
 * page number the response carries.
 */
package com.galravio.gzjobs.business.ui.home.jyt.jytmore;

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

public class JytMoreZjrsFgt extends FragmentBase implements XListView.IXListViewListener {

    /**
     * Backing rows for ArticleListAdapter, one map per row. Refresh replaces this reference with
     * the fetched list object, and load-more appends into whatever list it currently points to.
     */
    List<Map<String, Object>> listMap = new ArrayList<>();
    private TextView txt_neterr;
    private ImageView mNull_or_failedimg;
    private XListView lv_home_recuit_list;
    private ArticleListAdapter mJobNewsAdapter;
    private View view;
    /**
     * Value of the page request parameter: 1 after refresh or retry, one higher after each
     * load-more, and replaced by the pageNo in a non-empty response.
     */
    private Integer pageNo = 1;
    /**
     * Bound to the looper of the thread that constructs the fragment; it is used only to delay
     * stopping the list's header and footer by 300 ms.
     */
    private Handler mHandler = new Handler();
    private boolean flag;//网络请求是否成功标志
    private View load_layout;

    // 新闻点击监听器
    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {

        @Override
        public void onArticleClick(int p, View v, String articeId) {
            Bundle bundle1 = new Bundle();
            // The article id string travels under the key url; position and view are not used.
            bundle1.putString("url", articeId);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle1);
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView looks up each child through view, so view is assigned first; processLogic comes
        // after initView because the request callbacks touch the list and adapter it creates.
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
        /*
        页码 +1 ,进行刷新
         */
        pageNo++;
        loadData(1);
    }

    @Override
    protected void initView() {

        lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);

        // Tapping the empty/error image reloads from page 1, the same as a pull-to-refresh.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                loadData(0);
            }
        });

        // 初始化
        lv_home_recuit_list.setXListViewListener(this);
        //设置初始不可加载
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);
        // 设置适配器
        mJobNewsAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
        // The adapter starts on the object listMap holds; because refresh later reassigns listMap,
        // onSuccess calls setData again each time.
        mJobNewsAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mJobNewsAdapter);
    }

    @Override
    protected void processLogic() {
        //开始加载
        loadData(0);
    }

    /**
     * arg chooses the merge: 0 replaces the shown rows, 1 appends the fetched page. The current
     * pageNo is sent, so callers update it first.
     */
    public void loadData(final int arg) {

        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNo);
        params.put("itemtag","zjrs");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
        // The body is parsed by Gson into a list of maps, of which onSuccess reads only the first.
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(params, getActivity(),new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Shows the exception message and replaces the list with the error layout; rows
                // already in listMap are kept.
                MyToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
                txt_neterr.setText("请求出错,点击刷新！");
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
                // Marks the list with the current local time in a year-month-day
                // hour:minute:second pattern.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String str = sdf.format(new Date());
                lv_home_recuit_list.setRefreshTime(str);
                flag = flag ? false : flag;
                // Header and footer are both stopped regardless of arg, since onFinish cannot tell
                // whether a refresh or a load-more started the request.
                stopRefresh();
                stopLoadMore();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> data) {
                super.onSuccess(data);
                // A null or empty outer list, for refresh and load-more alike, hides the list and
                // shows the no-data layout.
                if (data != null && data.size() > 0){
                    flag = true;
                    lv_home_recuit_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    //开启加载更多
                    lv_home_recuit_list.setPullLoadEnable(true);
                    lv_home_recuit_list.setPullRefreshEnable(true);
                    // The first element holds the page's rows under list and the page number under
                    // pageNo.
                    Map<String, Object> map = data.get(0);
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
                    // Gson stores JSON numbers in Object fields as Double, so the value is cast to
                    // Number: a pageNo of 2 arrives as 2.0 and intValue yields 2.
                    Number number = (Number) map.get("pageNo");
                    if(number != null){
                        pageNo = number.intValue();
                    }

                    // With no "list", listMap is unchanged, but setData still runs. On refresh,
                    // listMap becomes the fetched list object itself, so later pages are appended
                    // into that object. containsAll compares maps by equals: shown [A,B,C] and
                    // fetched [B,C] still replaces the list, but also shows the toast.
                    if (listMapTemp == null) {
                        Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                    } else {
                        /*
                        arg = 0 刷新操作   arg = 1 加载更多
                          */
                        if (arg == 0) {
                            // 如果请求到的数据和原数据一样
                            if (listMap.containsAll(listMapTemp)) {
                                // 无刷新数据
                                Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                            }
                            //覆盖刷新
                            listMap = listMapTemp;

                        } else if (arg == 1 && listMapTemp.size() > 0) {
                            // 加载更多
                            listMap.addAll(listMapTemp);
                        } else if (arg == 1 && listMapTemp.size() <= 0) {
                            // 如果加载更多时候数据为空
                            Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // 刷新列表
                    mJobNewsAdapter.setData(listMap);

                } else {
                    flag = false;
                    MyToast.showToast(getActivity(),"获取数据失败",Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
                    lv_home_recuit_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Stops the refresh header through mHandler 300 ms after being called.
     */
    private void stopRefresh() {
        // 停止刷新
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
     * Delayed stop for the load-more footer, also run after refreshes.
     */
    private void stopLoadMore() {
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
