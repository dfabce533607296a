/*
 * Builds the home tab: a header, a text ticker, an image carousel, two grids of entry points and a
 * paged list whose contents depend on the stored USERSORT value. Every view update goes through
 * the handler's what codes 1 to 6. The network loaders and the fallback builders replace the
 * shared list fields and then post the matching code. USERSORT "2" or "3" selects the recruitment
 * list (loadZpxxData, code 5), and any other value selects the resume list (loadData, code 6).
 * Both list loaders share pageNo: onResume and header refresh reset it to 1, a footer refresh
 * increments it, and a response's own pageNo overwrites it.
 */
package com.galravio.gzjobs.business.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.adapter.HomeGridAdapter1;
import com.galravio.gzjobs.business.ui.home.adapter.HomeGridAdapter3;
import com.galravio.gzjobs.business.ui.home.adapter.HomeListAdapter;
import com.galravio.gzjobs.business.ui.home.article.ArticleActivity;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.view.HomelistView;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.business.ui.home.discover.DiscoveryActivity;
import com.galravio.gzjobs.business.ui.home.entity.HomeMap;
import com.galravio.gzjobs.business.ui.home.goldenidea.GoldenIdeaActivity;
import com.galravio.gzjobs.business.ui.home.interact.InteractActivity;
import com.galravio.gzjobs.business.ui.home.jyt.HomeJytActivity;
import com.galravio.gzjobs.business.ui.home.recruitment.RecruitAdapter;
import com.galravio.gzjobs.business.ui.home.recruitment.RecruitZpDetailActivity;
import com.galravio.gzjobs.business.ui.home.recruitment.RecruitmentActivity;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyActivity;
import com.galravio.gzjobs.business.ui.jobqz.JobqzPerssonResume;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.NetConnectionUtils;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：主界面首页
 * --[fgt_home_main.xml]
 */
public class FragmentHome extends FragmentBase implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Root inflated in onCreateView; initView finds every child view through it, so initView must
     * run after inflation.
     */
    private View view;
    FragmentManager fm;
    private Context mContext;
    private TextView mainHeaderTitle;
    private ImageView mBackHeader;
    private ImageView mMenuHeader;

    /**
     * Sized in initView from the screen width rather than from the layout file.
     */
    private ImageView iv_xingwentg;

    /**
     * Tapping this image retries loadData(0), the resume list, whatever USERSORT holds.
     */
    private ImageView mNull_or_failedimg;
    /**
     * Shown in place of the list when a list request returns no rows, with txt_neterr carrying the
     * message.
     */
    private View load_layout;
    private TextView txt_neterr;

    private TextSwitcher ts_switcher_text;
    /**
     * Position in poemMaplist of the title on screen; code 1 increments it before reading, so with
     * three titles the order shown is 1, 2, 0, 1 and so on.
     */
    private int index;//词语数组索引
    /**
     * Set true by non-empty carousel or list responses and reset to false in those requests'
     * onFinish, so it is false once each of them has finished.
     */
    private boolean flag;//取数据状态

    /**
     * Carousel entries, filled from the fragment arguments, by loadLBTdata, or with a single
     * placeholder by failLoadListLbt; code 2 hands this list to mAdView.
     */
    List<Map<String, Object>> listLBTMap = new ArrayList<Map<String, Object>>();
    /**
     * Rows of the resume list shown by code 6; a first-page load replaces it and a load-more
     * appends to it.
     */
    List<Map<String, Object>> listMap = new ArrayList<>();
    private HomelistView lv_home_list;
    private HomeListAdapter mHomeListAdapter;
    private PullToRefreshView mPullToRefreshView;
    private ScrollView mMyScrollView;//最外层容器
    /**
     * Page requested by the next list call; onFooterRefresh increments it before the request reads
     * it, and a failed load-more decrements it again.
     */
    private Integer pageNo = 1;
    /**
     * Used only to delay stopping the pull-to-refresh indicators; view updates go through handler
     * instead.
     */
    private Handler mHandler = new Handler();
    /**
     * Rows of the recruitment list shown by code 5, replaced or appended the same way as listMap.
     */
    List<Map<String, Object>> listAllZpxxMap = new ArrayList<>();

    private HomeCycleView mAdView;
    private GridView mGd_items1;
    private GridView mGd_items2;
    /**
     * Entries of the first grid; each map's "ext1" drives mHomeGridAdapter1ClickListener and
     * "intpic" holds a drawable id. It stays null until the arguments, initData or
     * failLoadListMap1 set it.
     */
    List<Map<String, Object>> listMap1 = null;
    /**
     * Entries of the second grid; its clicks are dispatched by position only, so the order of
     * these four entries decides which screen each one opens.
     */
    List<Map<String, Object>> listMap2 = null;
    private HomeGridAdapter1 mItemsAdapter1;
    private HomeGridAdapter3 mItemsAdapter3;

    /**
     * Consulted in processLogic so that initData is requested only while a connection is reported.
     */
    private NetConnectionUtils mNetConnectionUtils;
    private RecruitAdapter mRecruitAdapter;

    /**
     * 获取当前用户的类型
     * 1-学生，2-老师，3-用人单位,4-一般用户
     */
    String USERSORT = "";

    /**
     * initView runs first so that views, adapters and the list choice exist before any handler
     * message is handled; the messages posted here run on the main looper after this method
     * returns. Each section with non-empty argument data posts its code, and an empty section
     * falls back to built-in entries, which post the same code themselves. The ticker starts here
     * only when the arguments carry titles; otherwise it starts once loadNewsData is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fgt_home_main, container, false);
        fm = getActivity().getSupportFragmentManager();
        mContext = getActivity();
        mNetConnectionUtils = NetConnectionUtils.getInstance(getActivity());
        initView();
        //初始化轮播图
        Bundle mBundle = getArguments();
        // Without arguments or a "mHomeMap" entry the fields keep their defaults: an empty
        // carousel list, null grid lists and no titles, so all three fallbacks run.
        if (mBundle != null) {
            HomeMap mHomeMap = (HomeMap) mBundle.getSerializable("mHomeMap");
            if (mHomeMap != null) {
                listLBTMap = mHomeMap.getListLBTMap();
                listMap1 = mHomeMap.getListMap1();
                listMap2 = mHomeMap.getListMap2();
                poemMaplist = mHomeMap.getPoemMaplist();
            }
        }
        if (listLBTMap != null && listLBTMap.size() > 0) {
            handler.sendEmptyMessage(2);
        } else {
            failLoadListLbt();
        }
        if (listMap1 != null && listMap1.size() > 0) {
            handler.sendEmptyMessage(3);
        } else {
            failLoadListMap1();
        }
        if (listMap2 != null && listMap2.size() > 0) {
            handler.sendEmptyMessage(4);
        } else {
            failLoadListMap2();
        }
        //开启下一波
        if (poemMaplist != null && poemMaplist.size() > 0) {
            // Starts the ticker loop; code 1 reposts itself, so a single send keeps it running
            // until onDestroy removes pending messages.
            handler.sendEmptyMessage(1);
        }
        return view;
    }

    /**
     * Wires up the header, ticker, grids, carousel size, list adapters and refresh listeners. It
     * also picks the list adapter from the stored USERSORT before any list data has arrived.
     */
    @Override
    protected void initView() {
        mainHeaderTitle = (TextView) view.findViewById(R.id.activity_header_title);
        mBackHeader = (ImageView) view.findViewById(R.id.activity_header_back);
        mMenuHeader = (ImageView) view.findViewById(R.id.activity_header_menu);
        mainHeaderTitle.setVisibility(View.VISIBLE);
        mBackHeader.setVisibility(View.GONE);
        mMenuHeader.setVisibility(View.VISIBLE);
        mainHeaderTitle.setText("蓝湖求职");
        //设置各种初始状态
        ts_switcher_text = (TextSwitcher) view.findViewById(R.id.ts_switcher_text);
        // The TextSwitcher calls this factory for each child TextView it needs, so every ticker
        // line is drawn in 14 sp black text.
        ts_switcher_text.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getActivity());
                tv.setTextSize(14);
                tv.setTextColor(Color.BLACK);
                return tv;
            }
        });
        iv_xingwentg = (ImageView) view.findViewById(R.id.iv_xingwentg);
        // Integer arithmetic multiplies before dividing; for a width of 1080 px the image gets
        // width 240 px and a maximum height of 10800 / 9 = 1200 px.
        int screenWidth = HomeUtils.getScreenWidth(getActivity());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_xingwentg.getLayoutParams();
        lp.width = screenWidth * 2 / 9;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        iv_xingwentg.setLayoutParams(lp);
        iv_xingwentg.setMaxWidth(screenWidth * 2 / 9);
        iv_xingwentg.setMaxHeight(screenWidth * 5 * 2 / 9);
        mGd_items1 = (GridView) view.findViewById(R.id.gd_items1);
        mGd_items2 = (GridView) view.findViewById(R.id.gd_items2);
        //给GridView设置事件
        mGd_items2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Bundle bundle = null;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        bundle = new Bundle();
                        bundle.putInt("index", 0);
                        Utils.pushLeftIn(getActivity(), HomeJytActivity.class, bundle);
                        break;
                    case 1:
                        bundle = new Bundle();
                        bundle.putInt("index", 1);
                        Utils.pushLeftIn(getActivity(), HomeJytActivity.class, bundle);
                        break;
                    case 2:
                        bundle = new Bundle();
                        bundle.putInt("index", 1);
                        Utils.pushLeftIn(getActivity(), HomeSyActivity.class, bundle);
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putInt("index", 2);
                        Utils.pushLeftIn(getActivity(), HomeSyActivity.class, bundle);
                        break;
                }
            }
        });
        // initImage sets the carousel height to a quarter of the screen height before any images
        // arrive.
        mAdView = (HomeCycleView) view.findViewById(R.id.ad_view);
        initImage(mAdView);
        //选项的适配器
        mItemsAdapter1 = new HomeGridAdapter1(getActivity(), mHomeGridAdapter1ClickListener);
        mItemsAdapter3 = new HomeGridAdapter3(getActivity());
        // 列表
        lv_home_list = (HomelistView) view.findViewById(R.id.lv_home_list);
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(0);
            }
        });
        //获取当前用户的类型
        USERSORT = GetPreSetting.getConfig(getActivity(), "USERSORT");
        mHomeListAdapter = new HomeListAdapter(getActivity(), mOnStudentClickListener);
        mRecruitAdapter = new RecruitAdapter(getActivity(), mZpDetailOnClickListener);
        // Attaches the chosen adapter at once with the rows held now, which are still the initial
        // empty lists, so the list view has an adapter before the first response.
        if (USERSORT != null && ("2".equals(USERSORT) || "3".equals(USERSORT))) {
            //如果当前是老师或者用人单位
            handler.sendEmptyMessage(5);
        } else {
            handler.sendEmptyMessage(6);
        }
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        //设置刷新监听器
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        //设置上拉加载监听器
        mPullToRefreshView.setOnFooterRefreshListener(this);
        //设置刷新状态的显示时间
        Date date = Calendar.getInstance().getTime();
        // Seeds the refresh header's last-updated label with the current local time in the same
        // format stopRefresh uses.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mPullToRefreshView.setLastUpdated(sf.format(date));
        mMyScrollView = (ScrollView) view.findViewById(R.id.msl_scroll_view);
    }


    /**
     * 设置首页数据
     */
    private List<Map<String, Object>> poemMaplist = new ArrayList<>();

    /**
     * Runs on the thread that created the fragment and applies every view update: 1 advances the
     * ticker, 2 fills the carousel, 3 and 4 attach the grids, 5 shows the recruitment list and 6
     * shows the resume list. Codes 2 to 6 read the current list fields when handled, so a loader
     * must assign its field before posting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The wrap happens before the list is read, so an index left past the end by a
                    // shorter replacement list goes back to 0 instead of failing.
                    index = index + 1;
                    if (poemMaplist == null || index >= poemMaplist.size()) {
                        index = 0;
                    }
                    if (poemMaplist != null && poemMaplist.size() > 0) {
                        String title = poemMaplist.get(index).get("title") == null ? "" : poemMaplist.get(index).get("title") + "";
                        ts_switcher_text.setText(title);
                    }
                    // The listener reads index when tapped, so it opens the title shown at that
                    // moment; a missing "detailurl" leaves only the fixed base address in "url".
                    ts_switcher_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (poemMaplist != null && poemMaplist.size() > 0) {
                                String detailurl = poemMaplist.get(index).get("detailurl") == null ? "" : poemMaplist.get(index).get("detailurl") + "";
                                Bundle bundle = new Bundle();
                                bundle.putString("url", "http://portal.example/app" + detailurl);
                                Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
                            }
                        }
                    });
                    //设置切换动画
                    ts_switcher_text.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top));
                    ts_switcher_text.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out));
                    //每隔2秒刷新数据
                    handler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 2:
                    //开启轮播设置
                    mAdView.setImageResources(listLBTMap, mAdCycleViewListener);
                    break;
                case 3:
                    mItemsAdapter1.setData(listMap1);
                    mGd_items1.setAdapter(mItemsAdapter1);
                    break;
                case 4:
                    mItemsAdapter3.setData(listMap2);
                    mGd_items2.setAdapter(mItemsAdapter3);
                    break;
                case 5:
                    // The adapters receive the list reference; because loaders assign a new list
                    // object on first-page loads, they post these codes again to show it.
                    mRecruitAdapter.setData(listAllZpxxMap);
                    lv_home_list.setAdapter(mRecruitAdapter);
                    break;
                case 6:
                    mHomeListAdapter.setData(listMap);
                    lv_home_list.setAdapter(mHomeListAdapter);
                    break;
            }
        }
    };

    /**
     * Dispatches on the entry's "ext1" value. "jyxw", "jyzd", "hj" and "wkt" open ArticleActivity
     * with that value under "tag", while "zph", "hd", "fx" and "jdz" open their own screens with
     * no bundle. A missing or unknown value does nothing.
     */
    private HomeGridAdapter1.HomeGridAdapter1ClickListener mHomeGridAdapter1ClickListener = new HomeGridAdapter1.HomeGridAdapter1ClickListener() {

        @Override
        public void onHomeGridAdapter1Click(int position, Map<String, Object> map) {
            String mString = map.get("ext1") == null ? "" : map.get("ext1") + "";
            Bundle bundle = new Bundle();
            bundle.putString("tag", mString);
            if ("zph".equals(mString)) {
                Utils.pushLeftIn(getActivity(), RecruitmentActivity.class, null);
            } else if ("jyxw".equals(mString)) {
                Utils.pushLeftIn(getActivity(), ArticleActivity.class, bundle);
            } else if ("jyzd".equals(mString)) {
                Utils.pushLeftIn(getActivity(), ArticleActivity.class, bundle);
            } else if ("hj".equals(mString)) {
                Utils.pushLeftIn(getActivity(), ArticleActivity.class, bundle);
            } else if ("hd".equals(mString)) {
                Utils.pushLeftIn(getActivity(), InteractActivity.class, null);
            } else if ("fx".equals(mString)) {
                Utils.pushLeftIn(getActivity(), DiscoveryActivity.class, null);
            } else if ("jdz".equals(mString)) {
                Utils.pushLeftIn(getActivity(), GoldenIdeaActivity.class, null);
            } else if ("wkt".equals(mString)) {
                Utils.pushLeftIn(getActivity(), ArticleActivity.class, bundle);
            }
        }
    };

    /**
     * Gson parses untyped JSON numbers as Double, so "id" is read as a Number and truncated by
     * intValue; without an "id" the detail screen opens with an empty bundle.
     */
    private RecruitAdapter.ZpDetailOnClickListener mZpDetailOnClickListener = new RecruitAdapter.ZpDetailOnClickListener() {
        @Override
        public void onZpDetailClick(int position, View imageView, Map<String, Object> map) {
            Bundle bundle = new Bundle();
            Number number = (Number) map.get("id");
            if (number != null) {
                bundle.putInt("id", number.intValue());
            }
            Utils.pushLeftIn(getActivity(), RecruitZpDetailActivity.class, bundle);
        }
    };

    /**
     * The resume row passes its entity to JobqzPerssonResume under the extra "entity".
     */
    private HomeListAdapter.OnStudentClickListener mOnStudentClickListener = new HomeListAdapter.OnStudentClickListener() {
        @Override
        public void onStudentClick(JobqzEntity mJobqzEntity) {
            Intent intent = new Intent(getActivity(), JobqzPerssonResume.class);
            intent.putExtra("entity", mJobqzEntity);
            getActivity().startActivity(intent);
        }
    };
    /**
     * A carousel tap opens ArticleWebActivity with the url the cycle view supplies for that image,
     * and image loading goes to the Universal Image Loader singleton.
     */
    private HomeCycleView.ImageCycleViewListener mAdCycleViewListener = new HomeCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };
    //加载滚动显示的新闻标题
    public void loadNewsData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", 1);
        map.put("itemtag", "jykx");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> m) {
                super.onSuccess(m);
                if (m != null && m.size() > 0) {
                    // The response is expected as a list whose first map carries the items under
                    // "list".
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) m.get(0).get("list");
                    if (listMapTemp != null && listMapTemp.size() > 0) {
                        poemMaplist = listMapTemp;
                    }
                }
            }
        });
        // Removing pending code 1 before posting keeps exactly one ticker loop; without it each
        // call would add another loop and speed up the rotation.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * 设置轮播消息显示
     */
    public void loadLBTdata() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", 1);
        map.put("itemtag", "sygg");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                failLoadListLbt();
                MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String lastUpdated = df.format(new Date());
                if (flag) {
                    flag = false;
                }
                stopRefresh();
                stopLoadMore();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> m) {
                super.onSuccess(m);
                if (m != null && m.size() > 0) {
                    flag = true;
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) m.get(0).get("list");
                    if (listMapTemp != null && listMapTemp.size() > 0) {
                        listLBTMap = listMapTemp;
                        handler.sendEmptyMessage(2);
                    } else {
                        failLoadListLbt();
                    }
                } else {
                    flag = false;
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Sets the carousel height to a quarter of the screen height, for example 1920 / 4 = 480 px.
     * The cast requires the view's parent to be a RelativeLayout.
     */
    public void initImage(HomeCycleView mIcon) {
        int screenHigth = HomeUtils.getScreenHeight(getActivity());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
        // Changes the height and width to the specified *pixels*
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = screenHigth * 1 / 4;
        mIcon.setLayoutParams(lp);
    }

    @Override
    protected void processLogic() {
        if (mNetConnectionUtils.isConnecting()) {
            initData();
        }
        if (USERSORT != null && ("2".equals(USERSORT) || "3".equals(USERSORT))) {
            //如果是老师或者用人单位，则默认为是找员工
            loadZpxxData(0);
        } else {
            //如果是学生
            loadData(0);
        }
    }

    //数据
    public void initData() {
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().HomeItemsTask(getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                failLoadListMap1();
                failLoadListMap2();
                MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.show(getActivity(), "加载数据中,请稍后...");

            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> listMap) {
                super.onSuccess(listMap);
                if (listMap == null || listMap.size() <= 0) {
                    return;
                }
                Map<String, Object> map = listMap.get(0);
                listMap1 = (List<Map<String, Object>>) map.get("funs");
                // Drawables are assigned to the first eight entries in order and the grid is
                // refreshed only when at least eight arrived; with fewer, listMap1 still holds the
                // fetched list but code 3 is not posted, so the grid keeps its previous entries.
                if (listMap1 != null && listMap1.size() >= 8) {
                    listMap1.get(0).put("intpic", R.drawable.nav_bit01);
                    listMap1.get(1).put("intpic", R.drawable.nav_bit02);
                    listMap1.get(2).put("intpic", R.drawable.nav_bit03);
                    listMap1.get(3).put("intpic", R.drawable.nav_bit04);
                    listMap1.get(4).put("intpic", R.drawable.nav_bit05);
                    listMap1.get(5).put("intpic", R.drawable.nav_bit06);
                    listMap1.get(6).put("intpic", R.drawable.nav_bit07);
                    listMap1.get(7).put("intpic", R.drawable.nav_bit08);
                    handler.sendEmptyMessage(3);
                }
                listMap2 = (List<Map<String, Object>>) map.get("info");
                // The same rule with four entries applies to the second grid, whose click handling
                // relies on exactly these positions.
                if (listMap2 != null && listMap2.size() >= 4) {
                    listMap2.get(0).put("intpic", R.drawable.home_item1);
                    listMap2.get(1).put("intpic", R.drawable.home_item2);
                    listMap2.get(2).put("intpic", R.drawable.home_item3);
                    listMap2.get(3).put("intpic", R.drawable.home_item4);
                    handler.sendEmptyMessage(4);
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 加载图文信息
     * 加载失败是加载的内容
     */
    private void failLoadListMap1() {
        List<Map<String, Object>> zxWmapList = new ArrayList<>();
        Map<String, Object> zxWmap = new HashMap<>();
        zxWmap.put("title", "招聘会");
        zxWmap.put("ext1", "zph");
        zxWmap.put("intpic", R.drawable.nav_bit01);
        zxWmapList.add(zxWmap);
        Map<String, Object> zxWmap1 = new HashMap<>();
        zxWmap1.put("title", "就业新闻");
        zxWmap1.put("ext1", "jyxw");
        zxWmap1.put("intpic", R.drawable.nav_bit02);
        zxWmapList.add(zxWmap1);
        Map<String, Object> zxWmap2 = new HashMap<>();
        zxWmap2.put("title", "就业指导");
        zxWmap2.put("ext1", "jyzd");
        zxWmap2.put("intpic", R.drawable.nav_bit03);
        zxWmapList.add(zxWmap2);
        Map<String, Object> zxWmap3 = new HashMap<>();
        zxWmap3.put("title", "附近");
        zxWmap3.put("ext1", "hj");
        zxWmap3.put("intpic", R.drawable.nav_bit04);
        zxWmapList.add(zxWmap3);
        Map<String, Object> zxWmap4 = new HashMap<>();
        zxWmap4.put("title", "互动");
        zxWmap4.put("ext1", "hd");
        zxWmap4.put("intpic", R.drawable.nav_bit05);
        zxWmapList.add(zxWmap4);
        Map<String, Object> zxWmap5 = new HashMap<>();
        zxWmap5.put("title", "发现");
        zxWmap5.put("ext1", "fx");
        zxWmap5.put("intpic", R.drawable.nav_bit06);
        zxWmapList.add(zxWmap5);
        Map<String, Object> zxWmap6 = new HashMap<>();
        zxWmap6.put("title", "金点子");
        zxWmap6.put("ext1", "jdz");
        zxWmap6.put("intpic", R.drawable.nav_bit07);
        zxWmapList.add(zxWmap6);
        Map<String, Object> zxWmap7 = new HashMap<>();
        zxWmap7.put("title", "微课堂");
        zxWmap7.put("ext1", "wkt");
        zxWmap7.put("intpic", R.drawable.nav_bit08);
        zxWmapList.add(zxWmap7);
        listMap1 = zxWmapList;
        handler.sendEmptyMessage(3);
    }

    //用替换数据代替
    private void failLoadListMap2() {
        List<Map<String, Object>> zxWmapList3 = new ArrayList<>();
        Map<String, Object> zxWmap = new HashMap<>();
        zxWmap.put("intpic", R.drawable.home_item1);
        zxWmapList3.add(zxWmap);
        Map<String, Object> zxWmap1 = new HashMap<>();
        zxWmap1.put("intpic", R.drawable.home_item2);
        zxWmapList3.add(zxWmap1);
        Map<String, Object> zxWmap2 = new HashMap<>();
        zxWmap2.put("intpic", R.drawable.home_item3);
        zxWmapList3.add(zxWmap2);
        Map<String, Object> zxWmap3 = new HashMap<>();
        zxWmap3.put("intpic", R.drawable.home_item4);
        zxWmapList3.add(zxWmap3);
        listMap2 = zxWmapList3;
        handler.sendEmptyMessage(4);
    }

    /**
     * Keeps the current carousel list rather than replacing it, and adds the placeholder only when
     * that list is empty. Like the grid entries, this entry stores its image under intpic.
     */
    private void failLoadListLbt() {
        // Needed because a HomeMap from the arguments can assign null to listLBTMap.
        if (listLBTMap == null) {
            listLBTMap = new ArrayList<Map<String, Object>>();
        }
        Map<String, Object> mapPic = new HashMap<String, Object>();
        mapPic.put("intpic", R.drawable.home_lbt_bngd);
        mapPic.put("title", "百年蓝湖");
        if (listLBTMap.isEmpty()) {
            listLBTMap.add(mapPic);
        }
        mAdView.setImageResources(listLBTMap, mAdCycleViewListener);
        handler.sendEmptyMessage(2);
    }

    /**
     * arg 0 replaces listMap with the returned page and arg 1 appends it, using the page number
     * held in pageNo when the call is made. For example, a footer refresh on page 1 requests page
     * 2; on failure pageNo returns to 1, and on success it takes the "pageNo" the server returns.
     */
    public void loadData(final int arg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().NewestResumesTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (arg == 1) {
                    pageNo--;
                }
                MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The footer and header indicators are always stopped.
                flag = false;
                stopLoadMore();
                stopRefresh();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> m) {
                super.onSuccess(m);
                if (m != null && m.size() > 0) {
                    flag = true;
                    lv_home_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    Map<String, Object> map = m.get(0);
                    // Rows come from "data" of the first element and the current page from its
                    // "pageNo"; a missing "pageNo" keeps the local value.
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");
                    Number number = (Number) map.get("pageNo");
                    if (number != null) {
                        pageNo = number.intValue();
                    }
                    if (arg == 0) {//初次加载数据
                        // The page replaces the list, so the list and the page count agree.
                        listMap = listMapTemp;
                    } else if (arg == 1) {//加载更多的
                        // On a load-more, an empty page leaves listMap as it was and only shows
                        // the end-of-data toast.
                        if (listMapTemp.size() > 0) {
                            listMap.addAll(listMapTemp);
                        } else if (listMapTemp.size() <= 0) {
                            Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (listMap == null || listMap.size() <= 0) {
                        // An empty list after merging clears flag.
                        flag = false;
                    }
                    handler.sendEmptyMessage(6);
                } else {
                    flag = false;
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
                    lv_home_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Works like loadData for the recruitment list with code 5, adds "jobsway" set to 1 to the
     * request, and shows no loading dialog.
     */
    public void loadZpxxData(final int arg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNo);//页码
        map.put("jobsway", 1);//是否显示网络招聘会
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().LiveRecruitFgtTask(map, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (arg == 1) {
                    pageNo--;
                }
                MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                flag = false;
                stopLoadMore();
                stopRefresh();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> m) {
                super.onSuccess(m);
                if (m != null && m.size() > 0) {
                    flag = true;
                    lv_home_list.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.GONE);
                    Map<String, Object> map = m.get(0);
                    List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");
                    Number number = (Number) map.get("pageNo");
                    if (number != null) {
                        pageNo = number.intValue();
                    }
                    if (arg == 0) {//初次加载数据
                        listAllZpxxMap = listMapTemp;
                    } else if (arg == 1) {//加载更多的
                        if (listMapTemp.size() > 0) {
                            listAllZpxxMap.addAll(listMapTemp);
                        } else if (listMapTemp.size() <= 0) {
                            Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (listAllZpxxMap == null || listAllZpxxMap.size() <= 0) {
                        flag = false;
                    }
                    handler.sendEmptyMessage(5);
                } else {
                    flag = false;
                    MyToast.showToast(getActivity(), "获取数据失败", Toast.LENGTH_LONG);
                    txt_neterr.setText("暂无数据");
                    lv_home_list.setVisibility(View.GONE);
                    load_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * After 300 ms it ends the header refresh, first passing the current time as the label and
     * then calling the no-argument form.
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 300);
    }

    private void stopLoadMore() {
        //延迟300毫秒执行
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 300);
    }

    /**
     * pageNo is incremented before the loader reads it, and the loader's failure path decrements
     * it back.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pageNo++;
        if (USERSORT != null && ("2".equals(USERSORT) || "3".equals(USERSORT))) {
            //如果是老师或者用人单位，则默认为是找员工
            loadZpxxData(1);
        } else {
            //如果是学生
            loadData(1);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header refresh reloads the ticker titles, the carousel and the first page of the list for
        // the current user type.
        pageNo = 1;
        loadNewsData();
        loadLBTdata();
        if (USERSORT != null && ("2".equals(USERSORT) || "3".equals(USERSORT))) {
            //如果是老师或者用人单位，则默认为是找员工
            loadZpxxData(0);
        } else {
            //如果是学生
            loadData(0);
        }
    }

    /**
     * 设置该Fragment的可见不可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mAdView.startImageCycle();
        } else {
            mAdView.pushImageCycle();
        }
    }

    /**
     * Does nothing; the clickable views in this screen use their own listeners set in initView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // USERSORT is re-read on every resume, so a changed user type picks its list request here;
        // the list starts again at its first page.
        USERSORT = GetPreSetting.getConfig(getActivity(), "USERSORT");
        // Resetting pageNo here makes the first-page load below request page 1 even after earlier
        // load-more calls.
        pageNo = 1;
        if (USERSORT != null && ("2".equals(USERSORT) || "3".equals(USERSORT))) {
            //如果是老师或者用人单位，则默认为是找员工
            loadZpxxData(0);
        } else {
            //如果是学生
            loadData(0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdView.pushImageCycle();
        handler.removeCallbacksAndMessages(null);
    }
}
