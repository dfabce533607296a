/*
 * Acts as the splash screen. When the network is reachable, it runs three home-page requests one
 * after another, keeps pieces of each reply in fields, then packs them into a HomeMap and opens
 * the next screen with it. Each request's onFinish posts a numbered message to mHandler. The
 * handler starts the next request (1 leads to loadLBTdata, 2 to loadNewsData) or, on 3, builds the
 * bundle and navigates. Offline, a one-second fade runs instead and the next screen opens with no
 * bundle; in both cases the STATES setting picks ActivityGuide or ActivityStart1, and this
 * activity then finishes.
 */
package com.galravio.gzjobs.business.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.entity.HomeMap;
import com.galravio.gzjobs.chatuidemo.ui.BaseActivity;
import com.galravio.gzjobs.utils.LogUtils;
import com.galravio.gzjobs.utils.NetConnectionUtils;
import com.galravio.gzjobs.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityStart extends BaseActivity {
    private static final String TAG = "ActivityStart";
    private static final int sleepTime = 2000;

    private View view;
    private NetConnectionUtils mNetConnectionUtils;
    /**
     * 首页数据
     */
    private List<Map<String, Object>> listLBTMap = null;
    /**
     * Filled from the "funs" entry of the first home item; stays null when the reply has no usable
     * value there.
     */
    private List<Map<String, Object>> listMap1 = null;
    /**
     * Filled from the "info" entry of the first home item, under the same rule as listMap1.
     */
    private List<Map<String, Object>> listMap2 = null;
    /**
     * Filled by loadNewsData. All four lists stay null if their request yields nothing, and are
     * then passed on as null inside the HomeMap.
     */
    private List<Map<String, Object>> poemMaplist = null;


    private RelativeLayout mBGStart;
    private Bundle mBundle = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetConnectionUtils = NetConnectionUtils.getInstance(this);
        LogUtils.d(TAG, "ActivityStart--------" + "\u5df2\u7ecf\u8fdb\u5165\u542f\u52a8\u9875");
        view = getLayoutInflater().inflate(R.layout.activity_start, null);
        // isConnecting decides the whole path: only the online branch starts the request chain,
        // and only the offline branch attaches the fade animation.
        if (mNetConnectionUtils.isConnecting()) {
            initData();
        } else {
            AlphaAnimation animation = new AlphaAnimation(0.5f, 3.0f);
            animation.setDuration(1000);//设置动画持续时间
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Any STATES value other than "states" leads to ActivityGuide. The bundle here
                    // is null, so the next screen gets no preloaded home data on this path.
                    if (!GetPreSetting.getConfig(ActivityStart.this, "STATES").equals("states")) {
                        Utils.pushLeftIn(ActivityStart.this, ActivityGuide.class, null);
                        ActivityStart.this.finish();
                    } else {
                        Utils.pushLeftIn(ActivityStart.this, ActivityStart1.class, null);
                        ActivityStart.this.finish();
                    }
                }
            });
            view.setAnimation(animation);
        }
        setContentView(view);
    }

    /**
     * First link of the chain: fetches the home items, and its onFinish posts message 1 so that
     * mHandler calls loadLBTdata.
     */
    public void initData() {
        TypeToken<List<Map<String, Object>>> token = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().HomeItemsTask(this,
                new GsonHttpResponseHandler<List<Map<String, Object>>>(token) {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The chain advances from here rather than from onSuccess, so an early
                        // return in onSuccess does not by itself stop the later requests.
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> listMap) {
                        super.onSuccess(listMap);
                        if (listMap == null || listMap.isEmpty()) {
                            return;
                        }
                        // Only the first element of the reply is read; it is expected to carry
                        // both the "funs" and the "info" lists.
                        Map<String, Object> mObject = listMap.get(0);
                        listMap1 = (List<Map<String, Object>>) mObject.get("funs");
                        // Tags up to the first eight "funs" entries with nav_bit01 to nav_bit08 by
                        // position, each guarded by a size check. For example, a five-entry list
                        // gets nav_bit01 to nav_bit05, and a ninth entry would get no "intpic"
                        // key.
                        if (listMap1 != null && listMap1.size() > 0) {
                            listMap1.get(0).put("intpic", R.drawable.nav_bit01);
                            if (listMap1.size() > 1) listMap1.get(1).put("intpic", R.drawable.nav_bit02);
                            if (listMap1.size() > 2) listMap1.get(2).put("intpic", R.drawable.nav_bit03);
                            if (listMap1.size() > 3) listMap1.get(3).put("intpic", R.drawable.nav_bit04);
                            if (listMap1.size() > 4) listMap1.get(4).put("intpic", R.drawable.nav_bit05);
                            if (listMap1.size() > 5) listMap1.get(5).put("intpic", R.drawable.nav_bit06);
                            if (listMap1.size() > 6) listMap1.get(6).put("intpic", R.drawable.nav_bit07);
                            if (listMap1.size() > 7) listMap1.get(7).put("intpic", R.drawable.nav_bit08);

                        }
                        listMap2 = (List<Map<String, Object>>) mObject.get("info");
                        // Same positional tagging for "info" with four icons: entries 0 to 3 get
                        // home_item1 to home_item4, and later entries are left without "intpic".
                        if (listMap2 != null && listMap2.size() > 0) {
                            listMap2.get(0).put("intpic", R.drawable.home_item1);
                            if (listMap2.size() > 1) listMap2.get(1).put("intpic", R.drawable.home_item2);
                            if (listMap2.size() > 2) listMap2.get(2).put("intpic", R.drawable.home_item3);
                            if (listMap2.size() > 3) listMap2.get(3).put("intpic", R.drawable.home_item4);

                        }
                    }
                });
    }

    /**
     * Second link: asks JobNewsGgtzFgtTask for page 1 with itemtag "sygg" and keeps the "list" of
     * the reply's first element in listLBTMap.
     */
    public void loadLBTdata() {
        Map<String, Object> params =new HashMap<String, Object>();
        params.put("page",1);
        params.put("itemtag","sygg");
        TypeToken<List<Map<String, Object>>> token = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(params, this,
                new GsonHttpResponseHandler<List<Map<String, Object>>>(token) {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Message 2 makes mHandler start loadNewsData.
                        mHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> listMap) {
                        super.onSuccess(listMap);
                        if (listMap != null && listMap.size() > 0) {
                            Map<String, Object> mObject = listMap.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) mObject.get("list");
                            // listLBTMap is replaced only by a non-empty list, so a missing or
                            // empty "list" leaves it null.
                            if (listMapTemp != null && listMapTemp.size() > 0) {
                                listLBTMap = listMapTemp;

                            }
                        }
                    }
                });
    }

    /**
     * Third link: sends the same request with itemtag "jykx" and keeps its "list" in poemMaplist
     * under the same non-empty rule; onFinish then posts message 3.
     */
    public void loadNewsData() {
        Map<String, Object> params =new HashMap<String, Object>();
        params.put("page",1);
        params.put("itemtag","jykx");
        TypeToken<List<Map<String, Object>>> token = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(params, this,
                new GsonHttpResponseHandler<List<Map<String, Object>>>(token) {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> listMap) {
                        super.onSuccess(listMap);
                        if (listMap != null && listMap.size() > 0) {
                            Map<String, Object> mObject = listMap.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) mObject.get("list");
                            if (listMapTemp != null && listMapTemp.size() > 0) {
                                poemMaplist = listMapTemp;

                            }
                        }
                    }
                });
    }

    /**
     * Created during activity construction with no Looper argument, so it is bound to the main
     * thread's looper. Each step of the chain, including the field reads in case 3, therefore runs
     * there after the network callbacks have posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadLBTdata();
                    break;
                case 2:
                    loadNewsData();
                    break;
                case 3:
                    // Last step: the four lists, any of which may still be null, are wrapped in a
                    // HomeMap stored as a Serializable under "mHomeMap". The same STATES check as
                    // the offline path then picks the target, this time passing the bundle.
                    mBundle = new Bundle();
                    HomeMap mHomeMap = new HomeMap();
                    mHomeMap.setListLBTMap(listLBTMap);
                    mHomeMap.setListMap1(listMap1);
                    mHomeMap.setListMap2(listMap2);
                    mHomeMap.setPoemMaplist(poemMaplist);
                    mBundle.putSerializable("mHomeMap", mHomeMap);
                    if (!GetPreSetting.getConfig(ActivityStart.this, "STATES").equals("states")) {
                        Utils.pushLeftIn(ActivityStart.this, ActivityGuide.class, mBundle);
                        ActivityStart.this.finish();
                    } else {
                        Utils.pushLeftIn(ActivityStart.this, ActivityStart1.class, mBundle);
                        ActivityStart.this.finish();
                    }

                    break;
            }
        }
    };
}
