/*
 * Loads article entries tagged "jytg" in pages and lists them in a pull-to-refresh XListView;
 * tapping an entry opens its URL in ArticleWebActivity. onCreateView inflates the view and calls
 * initView, which binds views and the adapter, then processLogic, which loads page 1. Refresh,
 * load-more and a tap on the failure image all call loadData, with 0 meaning replace and 1 meaning
 * append. loadData's response callbacks change the shared pageNo and listMap: the server's page
 * number overwrites pageNo, the rows replace or extend listMap, and the adapter is rebound. A
 * failure or an empty reply shows load_layout with a message instead of the list.
 */
package com.galravio.gzjobs.business.ui.home.news;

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
 * Article list for item tag "jytg". Pull-down reloads page 1 and replaces the list;
 * pull-up increments pageNo and appends.
 */
public class JobNewsGgtzFgt extends FragmentBase implements XListView.IXListViewListener {
    private XListView lv_home_recuit_list;
    private ImageView mNull_or_failedimg;
    private View load_layout;
    private View view;
    private TextView txt_neterr;
    /**
     * Rows shown by the adapter. A refresh makes this field point at the response's own list, and
     * later appends then grow that object.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    private boolean flag;//是否加载成功

    private ArticleListAdapter mJobNewsAdapter;
    //检查列表数据请求的页数
    private Integer pageNo = 1;
    /**
     * Tied to the looper of the thread that constructs the fragment; the delayed footer and header
     * updates are posted through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Opens the clicked article by putting its URL in a Bundle under "url" for ArticleWebActivity;
     * position and imageView go unused.
     */
    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {
        @Override
        public void onArticleClick(int position, View imageView, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is returned rather than attached to container. initView needs it inflated
        // first, and processLogic needs initView done, because the request callbacks touch the
        // list, load_layout and the adapter.
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit,
                container, false);
        initView();
        processLogic();
        return view;
    }


    @Override
    public void onRefresh() {
        // pageNo is set before loadData because the request is built from its current value.
        pageNo = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request is sent: with page 2 showing, pull-up asks for
        // page 3 in append mode. A page number in the reply can still overwrite it.
        pageNo += 1;
        loadData(1);
    }


    @Override
    protected void initView() {
        lv_home_recuit_list=(XListView)view.findViewById(R.id.lv_home_recuit_list);
        mNull_or_failedimg=(ImageView)view.findViewById(R.id.null_or_failedimg);
        load_layout=view.findViewById(R.id.load_layout);
        txt_neterr=(TextView)view.findViewById(R.id.txt_neterr);

        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                loadData(0);
            }
        });

        lv_home_recuit_list.setXListViewListener(this);
        // Load-more is off until the first non-empty reply enables it, so a pull-up can only
        // happen once rows exist.
        lv_home_recuit_list.setPullLoadEnable(false);
        lv_home_recuit_list.setPullRefreshEnable(true);
        mJobNewsAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
        // Bound to the still-empty listMap; each usable reply calls setData again.
        mJobNewsAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mJobNewsAdapter);
    }

    @Override
    protected void processLogic() {
        pageNo = 1;
        loadData(0);
    }


    /*
    * 获取文章列表数据
    * */
    public void loadData(final int arg){
        /*
         根据参数arg判断下拉刷新(0)还是上拉加载(1)：刷新时替换列表，加载时addAll()
        * */
        Map<String, Object> map = new HashMap<String, Object>();
        // Only the page number and the category tag are sent.
        map.put("page", pageNo);
        map.put("itemtag","jytg");
        // The anonymous subclass captures List<Map<String, Object>> so the handler can parse the
        // JSON into that generic shape.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map,getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(
                typeToken) {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MyToast.showToast(
                        getActivity(),
                        error.getMessage(), Toast.LENGTH_LONG);
                txt_neterr.setText("请求出错,点击刷新！");  //设置显示信息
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
                // Every finished request, whether it succeeded or failed, stamps the current local
                // time on the list header.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String date = format.format(new Date());
                lv_home_recuit_list.setRefreshTime(date);
                flag = false;
                // Header and footer are both stopped no matter which mode ran, each 300 ms later
                // via mHandler.
                stopRefresh();
                stopLoadMore();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> mapInfoList) {
                super.onSuccess(mapInfoList);
                // Only mapInfoList.get(0) is used; its "list" entry carries the rows and its
                // "pageNo" entry the page actually served.
                if (mapInfoList!=null&&mapInfoList.size()>0){
                    flag=true;
                    lv_home_recuit_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    lv_home_recuit_list.setPullLoadEnable(true);
                    lv_home_recuit_list.setPullRefreshEnable(true);

                    Map<String, Object> map = mapInfoList.get(0);
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");

                    //更新pageNo，就是请求结果的页码
                    Number number = (Number) map.get("pageNo");
                    // The served page wins over the local one. For example, a request with pageNo
                    // 4 answered with pageNo 3 leaves the counter at 3, so the next pull-up asks
                    // for 4 again. If the key is missing, the local value stays. The cast goes
                    // through Number so that any parsed numeric type fits.
                    if (number != null) {
                        pageNo = number.intValue();//获取实际返回的页码
                    }

                    //下拉刷新或上拉刷新做不同的处理
                    if (listMapTemp==null)
                    {
                        Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                    }else if (arg==0) {

                       //下拉刷新获取数据和本地数据比较，判断是否是新数据
                        if (listMap.containsAll(listMapTemp)) {//无新数据
                            Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                        }
                        listMap = listMapTemp;
                    }else if (arg==1&& listMapTemp.size()>0){
                        listMap.addAll(listMapTemp);
                    }else if (arg==1&& listMapTemp.size()<=0){
                        Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every usable reply, so the adapter always reflects the current
                    // listMap reference.
                    mJobNewsAdapter.setData(listMap);

                }else{
                    // A null or empty reply shows load_layout with a no-data text in place of the
                    // list.
                    flag=false;
                    MyToast.showToast(
                            getActivity(),
                            "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");  //设置显示信息
                    lv_home_recuit_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                }
                LoadingDialog.dismiss();
            }
        });
    }



    /**
     * After a 300 ms delay, closes the pull-down header and sets the pull-load-over state from the
     * adapter's row count.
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
     * Closes the load-more footer after the same 300 ms delay; here the pull-load-over state can
     * only be cleared, never set.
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
