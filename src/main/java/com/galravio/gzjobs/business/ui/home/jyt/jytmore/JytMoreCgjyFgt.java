/*
 * Shows a paged, pull-to-refresh list of articles tagged cgjy, fetched through the home model, and
 * opens a tapped article's url in a web screen. Pull-down, first load and a tap on the error image
 * all request page 1 and replace the shown rows; pull-up adds one to pageNo first and appends the
 * returned rows. Each request shows a loading dialog, and its finish stamps the refresh time and
 * posts delayed stops for both list gestures. A failure or an empty response hides the list and
 * shows the error layout instead, whose image retries from page 1.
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

public class JytMoreCgjyFgt extends FragmentBase implements XListView.IXListViewListener {
    private View view;
    private XListView lv_home_recuit_list;
    private ArticleListAdapter mJobNewsAdapter;
    /**
     * Rows shown by the adapter; a refresh replaces this reference with the server's list, a
     * load-more appends to it, and each non-empty response hands it back to the adapter through
     * setData.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    /**
     * Page to request next; refresh and the error image reset it to 1, load-more adds one before
     * requesting, and a pageNo in the response overwrites it.
     */
    private Integer pageNo = 1;
    private Handler mHandler = new Handler();
    private ImageView mNull_or_failedimg;
    private View load_layout;
    private TextView txt_neterr;
    /**
     * Set true on a non-empty response and false on an empty one; onFinish leaves it false either
     * way.
     */
    private boolean flag;

    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {

        @Override
        public void onArticleClick(int position, View imageView, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // Passes the tapped article's url under the key url to ArticleWebActivity, opened
            // through Utils.pushLeftIn.
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fgt_recruit_newest_recruit, container, false);
        // initView must run first, because loadData's callbacks write to the list, text and layout
        // views it looks up.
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
        // Increments before loading, so from page 1 the request asks for page 2; a failed request
        // does not roll the counter back, and only a refresh or a server pageNo changes it again.
        pageNo++;
        loadData(1);
    }

    @Override
    protected void initView() {
        lv_home_recuit_list = (XListView) view.findViewById(R.id.lv_home_recuit_list);
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
        // Tapping the failure or empty image retries from page 1 exactly as a pull-down does.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                loadData(0);
            }
        });
        lv_home_recuit_list.setXListViewListener(this);
        // Pull-up stays off until the first non-empty response turns it on in onSuccess.
        lv_home_recuit_list.setPullLoadEnable(false);//禁止上拉加载
        lv_home_recuit_list.setPullRefreshEnable(true);//下啦刷新
        mJobNewsAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
        mJobNewsAdapter.setData(listMap);
        lv_home_recuit_list.setAdapter(mJobNewsAdapter);
    }

    @Override
    protected void processLogic() {
        pageNo = 1;
        loadData(0);
    }

    //arg:0下拉，1上拉
    public void loadData(final int arg) {
        // Request parameters: the page number and the fixed item tag cgjy that selects this tab's
        // articles.
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNo);
        map.put("itemtag", "cgjy");

        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        // The response is parsed as a list of maps; only its first map is read, expected to hold
        // the rows under list and the current page under pageNo.
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                MyToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
                txt_neterr.setText("请求出错,点击刷新！");
                lv_home_recuit_list.setVisibility(View.GONE);
                load_layout.setVisibility(View.VISIBLE);
            }

            public void onStart() {
                super.onStart();
                LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
            }

            public void onFinish() {
                super.onFinish();
                // Stamps the pull header with the finish time as year年month月day日 followed by
                // hours, minutes and seconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String date = format.format(new Date());
                lv_home_recuit_list.setRefreshTime(date);
                // Whether flag was true or false before, this leaves it false.
                flag = flag ? false : flag;
                // Both stops are posted whichever gesture started the request; each runs 300 ms
                // later.
                stopRefresh();
                stopLoadMore();
                LoadingDialog.dismiss();
            }

            public void onSuccess(List<Map<String, Object>> data) {
                super.onSuccess(data);
                // A null or empty response counts as no data: the list is hidden and the error
                // layout shows 暂无数据.
                if (data != null && data.size() > 0) {
                    flag = true;
                    lv_home_recuit_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    lv_home_recuit_list.setPullLoadEnable(true);//开启上拉加载
                    lv_home_recuit_list.setPullRefreshEnable(true);//下啦刷新

                    Map<String, Object> map = data.get(0);
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
                    // Read as any Number because Gson parses JSON numbers inside an Object map as
                    // Double; 2.0 becomes page 2.
                    Number pageNumber = (Number) map.get("pageNo");
                    if (pageNumber != null) {
                        pageNo = pageNumber.intValue();
                    }

                    // When the first map lacks list, listMap is left as it was and only the
                    // no-new-data toast appears.
                    if (listMapTemp == null) {
                        Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                    } else {
                        if (arg == 0) {//下拉
                            // A refresh shows the returned page; the toast says when nothing in
                            // it is new.
                            if (listMap.containsAll(listMapTemp)) {
                                Toast.makeText(getActivity(), "无数据刷新", Toast.LENGTH_SHORT).show();
                            }
                            listMap = listMapTemp;
                        } else if (arg == 1 && listMapTemp.size() > 0) {//上拉
                            listMap.addAll(listMapTemp);
                        } else if (arg == 1 && listMapTemp.size() <= 0) {
                            Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs on every non-empty response, which is what makes the new reference from
                    // a refresh reach the adapter.
                    mJobNewsAdapter.setData(listMap);
                } else {
                    flag = false;
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
                    lv_home_recuit_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                }
                LoadingDialog.dismiss();
            }
        });
    }

    private void stopRefresh() {
        // After 300 ms, stops the header's refresh animation and, when the adapter count is zero
        // or more, sets the load-over state to false.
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

    private void stopLoadMore() {
        // After 300 ms, stops the footer's load animation and, under the same count check, sets
        // the load-over state to false.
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
