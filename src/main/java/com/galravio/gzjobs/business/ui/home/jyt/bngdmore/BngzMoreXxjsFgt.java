/*
 * Shows one paged list of articles fetched with itemtag "xxjs", with pull-to-refresh, pull-up
 * paging and a tap-to-retry panel. onCreateView finds the views and wires the adapter, then asks
 * for page 1. Every request goes through loadData, whose callback either replaces the shared
 * listMap (arg 0) or appends to it (arg 1) and hands it back to the adapter. pageNo is shared by
 * all triggers: refresh and retry reset it to 1, load-more bumps it first, and a "pageNo" in the
 * response overwrites it.
 */
package com.galravio.gzjobs.business.ui.home.jyt.bngdmore;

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
 * 文章列表页面（itemtag: xxjs）
 */
public class BngzMoreXxjsFgt extends FragmentBase implements XListView.IXListViewListener{

    private View view;
    private XListView lv_home_recuit_list;
    private ArticleListAdapter mJobNewsAdapter;
    private boolean flag;
    private ImageView mNull_or_failedimg;
    private View load_layout;
    private TextView txt_neterr;
    /**
     * Rows shown by the list. The adapter gets this same reference; a refresh swaps in the
     * response's list, so later appends go into that list.
     */
    List<Map<String, Object>> listMap = new ArrayList<>();
    /**
     * Page sent by the next loadData call, which reads it directly, so each caller sets it first.
     */
    private Integer pageNo = 1;
    /**
     * Created with the fragment, so its delayed tasks run on the constructing thread's looper,
     * normally the UI thread.
     */
    private Handler mHandler = new Handler();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view must be assigned before initView, which finds every child through it. initView must
        // also run before processLogic, because the request callbacks use the list and error
        // views.
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
        initView();
        processLogic();
        return view;
    }

    /**
     * 点击下拉刷新的时候的执行事件
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        loadData(0);
    }

    /**
     * 点击上拉加载的时候执行的事件
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request, so from page 1 a pull-up asks for page 2. A failure
        // leaves it at 2, so the next pull-up asks for page 3.
        pageNo++;
        loadData(1);
    }

    @Override
    protected void initView() {
        lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
        //无数据时
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
        // Tapping the empty/error image reloads from page 1 as a refresh, replacing any rows.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                loadData(0);
            }
        });
        lv_home_recuit_list.setXListViewListener(this);
        //设置不能上拉加载
        lv_home_recuit_list.setPullLoadEnable(false);
        //设置可以下拉刷新
        lv_home_recuit_list.setPullRefreshEnable(true);
        // The click listener field is already set here, since field initializers run at
        // construction, before onCreateView.
        mJobNewsAdapter=new ArticleListAdapter(getActivity(),mArticleClickListener);
        mJobNewsAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mJobNewsAdapter);

    }

    /**
     * 点击查看最新资讯具体资讯时调用
     */
    private ArticleListAdapter.ArticleClickListener mArticleClickListener=new ArticleListAdapter.ArticleClickListener() {
        @Override
        public void onArticleClick(int position, View imageView, String url) {
            // Only the url is passed on; the position and image view are ignored.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }
    };

    @Override
    protected void processLogic() {
        pageNo = 1;
        loadData(0);
    }
    /** 数据请求 */
    public void loadData(final int arg) {
        // The request carries the page number and the category tag. arg selects what onSuccess
        // does with the page: 0 replaces the list and 1 appends to it.
        Map<String, Object> map = new HashMap<>();
        map.put("page",pageNo);
        map.put("itemtag","xxjs");
        // The anonymous subclass keeps the generic type, so the handler can parse a JSON array of
        // objects into List<Map<String, Object>>.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the list is hidden and load_layout shows a retry message; pageNo is
                // left as it was.
                super.onFailure(throwable);
                MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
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
                // Timestamp for the refresh header: year年month月day日, two spaces, then 24-hour
                // time.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String date = format.format(new Date());
                lv_home_recuit_list.setRefreshTime(date);
                flag = !flag ?  flag: false;
                // Both stops are posted whichever gesture started the request, so the header and
                // the footer each close 300 ms later.
                stopRefresh();
                stopLoadMore();
                // This also closes the dialog after a failure, where onSuccess never runs.
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> data) {
                super.onSuccess(data);
                List<Map<String, Object>> listMapTemp;
                // A null or empty outer array goes to the "暂无数据" branch; otherwise only the first
                // element is read.
                if (data != null && data.size() > 0) {
                    flag = true;
                    lv_home_recuit_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    // Pull-up paging stays off from initView until the first non-empty response
                    // arrives.
                    lv_home_recuit_list.setPullLoadEnable(true);
                    lv_home_recuit_list.setPullRefreshEnable(true);
                    Map<String, Object> map = data.get(0);
                    // The first element holds the rows under "list" and the current page under
                    // "pageNo"; a "list" that is not a JSON array fails this cast.
                    listMapTemp =  (List<Map<String, Object>>)map.get("list");
                    // Gson parses numbers inside Object maps as Double, hence the Number cast;
                    // intValue turns 3.0 into 3.
                    Number pageNum = (Number) map.get("pageNo");
                    if(pageNum!=null){
                        pageNo = pageNum.intValue();
                    }
                    // A missing "list" leaves listMap untouched but still shows the toast.
                    if(listMapTemp == null){
                        Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                    }else if(arg==0){
                        // A refresh shows the returned page; the toast says when nothing in it is
                        // new. An empty page is contained in any list, so it also gets the toast.
                        if (listMap.containsAll(listMapTemp)) {
                            Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                        }
                        // containsAll compares rows with Map.equals, so a row counts as already
                        // shown only if every key and value match.
                        listMap = listMapTemp;
                    }else if(arg==1&&listMapTemp.size()>0){
                        // Load-more appends the new page after the existing rows, in server order.
                        listMap.addAll(listMapTemp);
                    }else if(arg==1&&listMapTemp.size()<=0){
                        // An empty page on load-more means nothing further; pageNo stays at the
                        // requested page unless the response set it.
                        Toast.makeText(getActivity(),"数据加载完毕",Toast.LENGTH_SHORT).show();
                    }
                    // This runs after every branch above, which matters after a refresh because
                    // the list reference has just changed.
                    mJobNewsAdapter.setData(listMap);
                } else {
                    // An empty outer array counts as no data, so the list is hidden and
                    // load_layout is shown.
                    flag = false;
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
                    lv_home_recuit_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                }
                //加载完毕
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 下拉刷新停止刷新
     */
    private void stopRefresh() {
        // The stop runs 300 ms later on mHandler. The count check passes for any adapter size,
        // including zero, so the load-over state is reset each time.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 停止刷新
                lv_home_recuit_list.stopRefresh();
                //设置可以加载
                if(mJobNewsAdapter.getCount()>=0)
                    lv_home_recuit_list.setPullLoadOver(false);
                else
                    lv_home_recuit_list.setPullLoadOver(true);
            }
        }, 300);
    }

    /**
     * 上拉加载停止加载
     */
    private void stopLoadMore() {
        // After the same 300 ms delay, this closes the footer and resets the load-over state for
        // any count.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 停止加载更多
                lv_home_recuit_list.stopLoadMore();
                //设置可以加载
                if(mJobNewsAdapter.getCount()>=0)
                    lv_home_recuit_list.setPullLoadOver(false);
            }
        }, 300);
    }
}
