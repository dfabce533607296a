/*
 * Paged list of experience-share entries fetched over HTTP with pull-to-refresh and load-more.
 * pageNo and listMap are shared state: loadData sends pageNo, and its callbacks either replace
 * listMap (mode 0, refresh) or append to it (mode 1, load more), then hand it to the adapter.
 * onLoadMore increments pageNo before requesting and undoes the increment if the request fails. If
 * the request fails or returns nothing, the list is hidden and load_layout is shown with a
 * message. Tapping the image inside load_layout retries from page 1.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.experienceshare;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.goldenidea.experienceshare.adapter.ExperienceShareListAdapter;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//经验分享 展示列表
public class ExperienceShareActivity extends ActivityBase implements XListView.IXListViewListener {
    private boolean flag;
    /**
     * Rows shown by the adapter; a refresh swaps in the response's own list object, which is why
     * setData is called again after every successful load.
     */
    List<Map<String, Object>> listMap = new ArrayList<>();
    private XListView fgt_home_goldenidea_experience_share_list;
    private View load_layout;
    private ImageView mNull_or_failedimg;
    /**
     * One-based page number of the last request. The server's "pageNo" field can overwrite it.
     */
    private Integer pageNo = 1;
    /**
     * Created with the activity, so its delayed runnables run on the main thread, where list views
     * may be touched.
     */
    private Handler mHandler = new Handler();
    private TextView txt_neterr;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fgt_home_goldenidea_experience_share);
        initViews();
    }

    private void initViews() {
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        mTitle.setText("经验分享");

        fgt_home_goldenidea_experience_share_list = (XListView) super.findViewById(R.id.fgt_home_goldenidea_experience_share_list);
        mNull_or_failedimg = (ImageView) super.findViewById(R.id.null_or_failedimg);
        load_layout = super.findViewById(R.id.load_layout);
        txt_neterr = (TextView) super.findViewById(R.id.txt_neterr);
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                loadData(0);
            }
        });
        fgt_home_goldenidea_experience_share_list.setXListViewListener(this);
        // Load-more stays off until the first non-empty response turns it on.
        fgt_home_goldenidea_experience_share_list.setPullLoadEnable(false);
        fgt_home_goldenidea_experience_share_list.setPullRefreshEnable(true);
        mExperienceShareListAdapter = new ExperienceShareListAdapter(this);
        mExperienceShareListAdapter.setData(listMap);
        fgt_home_goldenidea_experience_share_list.setAdapter(mExperienceShareListAdapter);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // Example: with pageNo 2, this requests page 3; if that request fails, onFailure sets
        // pageNo back to 2.
        pageNo = pageNo + 1;
        loadData(1);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void processLogic() {
        loadData(0);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private ExperienceShareListAdapter mExperienceShareListAdapter;

    /**
     * HTTP接口 加载经验分享列表（arg: 0 刷新, 1 加载更多）
     */
    public void loadData(final int arg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
        map.put("itemtag", "jyfx");

        // The anonymous subclass keeps the generic type List<Map<String, Object>> at runtime so
        // Gson can deserialize the response into it.
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        // 联网
        BeanFactory.getHomeModel().SHARE(map, ExperienceShareActivity.this, new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (arg == 1) {
                    // Only load-more advanced the page, so only it is rolled back; a failed
                    // refresh leaves pageNo at 1.
                    pageNo = pageNo - 1;
                }
                MyToast.showToast(ExperienceShareActivity.this, throwable.getMessage(), Toast.LENGTH_LONG);
                txt_neterr.setText("请求出错,点击刷新！");
                fgt_home_goldenidea_experience_share_list.setVisibility(View.GONE);
                load_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.show(ExperienceShareActivity.this, "加载数据中,请稍后...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String date = dateFormat.format(new Date());
                // Stamps the pull header with the current local time in the pattern above.
                fgt_home_goldenidea_experience_share_list.setRefreshTime(date);
                flag = flag ? false : flag;
                // Both stop calls run whatever the request mode was; each one takes effect 300 ms
                // later through mHandler.
                stopRefresh();
                stopLoadMore();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> data) {
                super.onSuccess(data);
                if (data != null && data.size() > 0) {
                    flag = true;
                    fgt_home_goldenidea_experience_share_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    fgt_home_goldenidea_experience_share_list.setPullLoadEnable(true);
                    fgt_home_goldenidea_experience_share_list.setPullRefreshEnable(true);
                    // The response is a wrapper list; only its first map is read, and that map
                    // carries the page rows under "list" and the page number under "pageNo".
                    Map<String, Object> map = data.get(0);
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
                    // Gson parses untyped JSON numbers as Double, so the value is cast to Number
                    // and truncated. Example: 2.0 becomes page 2.
                    Number number = (Number) map.get("pageNo");
                    if (number != null) {
                        pageNo = number.intValue();
                    }
                    if (arg == 0) {
                        // If every returned row already appears in the current list (including an
                        // empty result), the user is told nothing new arrived, but the list is
                        // still replaced.
                        if (listMap.containsAll(listMapTemp)) {
                            Toast.makeText(ExperienceShareActivity.this, "无数据刷新", Toast.LENGTH_SHORT).show();
                        }
                        listMap = listMapTemp;
                    } else if (arg == 1 && listMapTemp.size() > 0) {
                        listMap.addAll(listMapTemp);

                    } else if (arg == 1 && listMapTemp.size() <= 0) {
                        Toast.makeText(ExperienceShareActivity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                    }

                    mExperienceShareListAdapter.setData(listMap);
                } else {
                    flag = false;
                    MyToast.showToast(ExperienceShareActivity.this, "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
                    fgt_home_goldenidea_experience_share_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                }
                LoadingDialog.dismiss();
            }
        });

    }

    /**
     * Ends the refresh animation 300 ms later on mHandler and then updates the list's
     * pull-load-over state.
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fgt_home_goldenidea_experience_share_list.stopRefresh();
                if (mExperienceShareListAdapter.getCount() >= 0) {
                    fgt_home_goldenidea_experience_share_list.setPullLoadOver(false);
                } else {
                    fgt_home_goldenidea_experience_share_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }

    /**
     * Ends the load-more footer 300 ms later on mHandler, then clears the pull-load-over flag.
     */
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fgt_home_goldenidea_experience_share_list.stopLoadMore();
                if (mExperienceShareListAdapter.getCount() >= 0) {
                    fgt_home_goldenidea_experience_share_list.setPullLoadOver(false);
                }
            }
        }, 300);
    }
}
