/*
 * Shows a pull-to-refresh list under an expandable month/week calendar. On creation it fetches the
 * first page of "jytg" articles into an article adapter. Tapping a day fetches that day's entries
 * and switches the list to a second adapter. Reaching a month fetches which of its days have data
 * and marks them through a handler message. The pull-down and pull-up callbacks choose the feed by
 * whether a day has been tapped, each feed with its own page counter, where mode 0 replaces the
 * list and mode 1 appends to it.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.adapter.ArticleListAdapter;
import com.galravio.gzjobs.business.ui.home.adapter.HomeListAdapter;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
import com.galravio.gzjobs.business.ui.home.common.clander.CellConfig;
import com.galravio.gzjobs.business.ui.home.common.clander.listeners.OnDateClickListener;
import com.galravio.gzjobs.business.ui.home.common.clander.listeners.OnMonthScrollListener;
import com.galravio.gzjobs.business.ui.home.common.clander.utils.CurrentCalendar;
import com.galravio.gzjobs.business.ui.home.common.clander.views.DefaultCellView;
import com.galravio.gzjobs.business.ui.home.common.clander.views.ExpCalendarView;
import com.galravio.gzjobs.business.ui.home.common.clander.vo.DateData;
import com.galravio.gzjobs.business.ui.home.common.view.HomelistView;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself in initView as the listener for both the pull-down and the pull-up gesture of
 * mPullToRefreshView.
 */
public class RecruitCalendarFgt extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private View view;

    /**
     * Adapter for the article feed; it stays on the list until a day's entries arrive and
     * loadZpjlData swaps in mRecruitAdapter.
     */
    ArticleListAdapter mArticleListAdapter;

    private ExpCalendarView expCalendarView;

    /**
     * Starts as today so that, when the first chosen cell is replaced, the check in onDateClick
     * can tell whether to restore it to the today style or the normal style.
     */
    private DateData lastClickedDate = CurrentCalendar
            .getCurrentDateData();

    /**
     * Cell currently drawn as chosen; null until the first tap on a DefaultCellView.
     */
    private View lastClickedView;

    /**
     * Day whose entries are listed; null until the first date tap and only assigned in the
     * date-click listener, so once set, both pull gestures serve the day feed.
     */
    private DateData zpjlDate;

    /**
     * Header text, set to year + "年" + month + "月" at start and on every month change.
     */
    private TextView YearMonthTv;

    /**
     * Articles shown by mArticleListAdapter; a refresh replaces the reference with the fetched
     * list, a load-more appends to it.
     */
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

    /**
     * Page of the article feed; the next request sends it, and a successful response may overwrite
     * it with the server's "pageNo".
     */
    private Integer pageNo = 1;

    /**
     * Page of the selected day's entries, reset to 1 on each date tap and each pull-down while a
     * day is selected.
     */
    private Integer pageJylbNo = 1;
    private ImageView iv_xingwentg;
    private HomelistView lv_home_list;
    private PullToRefreshView mPullToRefreshView;
    private Handler mHandler = new Handler();
    private HomeListAdapter mHomeListAdapter;
    /**
     * Set to true when a response carries data and to false when it does not or when a request
     * finishes.
     */
    private boolean flag;
    private View load_layout;
    private TextView txt_neterr;
    private ImageView mNull_or_failedimg;
    private RecruitAdapter mRecruitAdapter;

    /***
     * 日历数据集
     */
    private List<Map<String, Object>> clanderMapList = new ArrayList<>();
    /**
     * Entries for zpjlDate shown through mRecruitAdapter, replaced in mode 0 and extended in mode
     * 1.
     */
    List<Map<String, Object>> listZpjlMap = new ArrayList<>();


    /**
     * Marking is posted here as message 1 rather than done in the response callback, so
     * markDateList runs on this handler's looper with the whole accumulated clanderMapList.
     */
    final Handler msghandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    /**
                     * 标记动作
                     */
                    expCalendarView.markDateList(clanderMapList);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgt_home_recruit_ment_calendar, container, false);
        // initView must run first: the request callbacks below use the list, the placeholder views
        // and both adapters that it creates.
        initView(view);
        loadJytgData(0);
        return view;
    }

    private RecruitAdapter.ZpDetailOnClickListener mZpDetailOnClickListener = new RecruitAdapter.ZpDetailOnClickListener() {
        @Override
        public void onZpDetailClick(int position, View imageView, Map<String, Object> map) {
            Bundle bundle = new Bundle();
            // The value is cast to Number rather than Integer because Gson parses JSON numbers
            // inside a Map<String, Object> as Double; with no "id" the bundle is sent without one.
            Number id = (Number) map.get("id");
            if (id != null) {
                bundle.putInt("id", id.intValue());
            }
            Utils.pushLeftIn(getActivity(), RecruitZpDetailActivity.class, bundle);
        }
    };
    private ArticleListAdapter.ArticleClickListener mArticleClickListener = new ArticleListAdapter.ArticleClickListener() {
        @Override
        public void onArticleClick(int position, View imageView, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Utils.pushLeftIn(getActivity(), ArticleWebActivity.class, bundle);
        }
    };

    private void initView(View view) {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
//        下拉刷新
        Date d = Calendar.getInstance().getTime();
        final SimpleDateFormat sf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Seeds the header's last-updated text with the current time, in the same format that
        // stopRefresh writes after each request.
        mPullToRefreshView.setLastUpdated(sf.format(d));
        lv_home_list = (HomelistView) view.findViewById(R.id.lv_home_list);
        mNull_or_failedimg = (ImageView) view.findViewById(R.id.null_or_failedimg);
        load_layout = view.findViewById(R.id.load_layout);
        txt_neterr = (TextView) view.findViewById(R.id.txt_neterr);
        // Tapping the placeholder image reloads the list as a pull-down does.
        mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(mPullToRefreshView);
            }
        });

        mArticleListAdapter = new ArticleListAdapter(getActivity(), mArticleClickListener);
        mArticleListAdapter.setData(listMap);
        lv_home_list.setAdapter(mArticleListAdapter);
        // Created here but only attached to the list once a day's entries load successfully.
        mRecruitAdapter = new RecruitAdapter(getActivity(), mZpDetailOnClickListener);
        //calendar
        expCalendarView = (ExpCalendarView) view
                .findViewById(R.id.calendar_exp);
        YearMonthTv = (TextView) view.findViewById(R.id.main_YYMM_Tv);
        // Calendar.MONTH counts from 0, so 1 is added; onMonthChange below prints its month
        // argument unchanged.
        YearMonthTv.setText(Calendar.getInstance().get(Calendar.YEAR) + "年"
                + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
        expCalendarView.setOffscreenPageLimit(0);
        expCalendarView.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {

                // The request goes out on every tap, before the check below, so tapping the
                // already chosen cell still reloads that day's entries, from their first page.
                pageJylbNo = 1;
                zpjlDate = date;
                loadZpjlData(0, date.getYear(), date.getMonth(), date.getDay());
                // Only DefaultCellView cells get styling; any other view still triggers the
                // request above but leaves lastClickedView unchanged.
                if (view instanceof DefaultCellView) {
                    if (lastClickedView != null) {
                        if (lastClickedView.equals(view))
                            return;
                        // The replaced cell gets back the today style if it shows the current
                        // date, otherwise the normal style.
                        if (lastClickedDate.equals(CurrentCalendar
                                .getCurrentDateData())) {
                            ((DefaultCellView) lastClickedView).setDateToday();
                        } else {
                            ((DefaultCellView) lastClickedView).setDateNormal();
                        }
                    }
                    ((DefaultCellView) view).setDateChoose();
                    lastClickedView = view;
                    lastClickedDate = date;
                }
            }
        }).setOnMonthScrollListener(new OnMonthScrollListener() {
            @Override
            public void onMonthScroll(float positionOffset) {
            }

            @Override
            public void onMonthChange(int year, int month, int postion) {
                // Static CellConfig fields are set to the first day of the new month and its page
                // position, so the values are shared beyond this fragment instance.
                DateData date = new DateData(year, month, 1);
                CellConfig.w2mPointDate = CellConfig.m2wPointDate = date;
                CellConfig.Month2WeekPos = CellConfig.Week2MonthPos = postion;
                CellConfig.ifMonth = true;
                YearMonthTv.setText(String.format("%d年%d月", year, month));
                /****
                 * 加载日历数据
                 */
                LoadClanderData(year, month, postion);
            }
        });
        imageInit(view);
    }

    /***
     * 日历数据
     */
    private void LoadClanderData(final int year, final int month, final int postion) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("year", year);
        params.put("month", month);
        TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
        };
        BeanFactory.getHomeModel().ZphClanderTASK(params, getActivity(), new GsonHttpResponseHandler<Map<String, Object>>(typeToken) {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog and the pull-gesture endings in onFinish are shared with the
                // two list requests.
                LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopRefresh();
                stopLoadMore();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Map<String, Object> listmap) {
                super.onSuccess(listmap);
                if (listmap != null) {
                    // each key is a day of the month that has data
                    for (Map.Entry<String, Object> entry : listmap.entrySet()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("year", year);
                        map.put("month", month);
                        String day = entry.getKey();
                        // Each key must parse as an integer, otherwise new Integer throws
                        // NumberFormatException. For example, keys "5" and "12" add maps with day
                        // 5 and day 12 and send two messages, each re-marking the full list.
                        Integer day1 = new Integer(day);
                        map.put("day", day1);
                        map.put("postion", postion);
                        // clanderMapList is not cleared between months, so entries accumulate;
                        // each keeps its own year and month.
                        clanderMapList.add(map);
                        Message message = new Message();
                        message.what = 1;
                        msghandler.sendMessage(message);
                    }
                }
                LoadingDialog.dismiss();
            }
        });
    }


    /**
     * True while the calendar shows a full month; the arrow toggles it after each shrink or
     * expand.
     */
    private boolean ifExpand = true;

    private void imageInit(View view) {
        final ImageView expandIV = (ImageView) view.findViewById(R.id.main_expandIV);
        expandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifExpand) {
                    // Before shrinking to one week, the month-to-week position is pinned to
                    // CellConfig.middlePosition and ifMonth is cleared; expanding does the mirror
                    // step on Week2MonthPos.
                    CellConfig.Month2WeekPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = false;
                    expandIV.setImageResource(R.drawable.icon_arrow_down);
                    expCalendarView.shrink();
                } else {
                    CellConfig.Week2MonthPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();
                }
                ifExpand = !ifExpand;
            }
        });
    }

    /**
     * Loads the "jytg" feed at pageNo; arg 0 replaces listMap, arg 1 appends to it.
     */
    public void loadJytgData(final int arg) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", pageNo);
        params.put("itemtag", "jytg");
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().JobNewsGgtzFgtTask(params, getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (arg == 1) {
                            // Undoes the increment made by onFooterRefresh, so a failed load-more
                            // on page 3 leaves pageNo at 2 and the next pull-up asks for page 3
                            // again.
                            pageNo = pageNo - 1;
                        }
                        MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
                        // Hides the list and shows the placeholder with "request error, tap to
                        // refresh"; the tap handler from initView reruns onHeaderRefresh.
                        txt_neterr.setText("请求出错,点击刷新！");
                        lv_home_list.setVisibility(View.GONE);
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
                        SimpleDateFormat sf = new SimpleDateFormat(
                                "yyyy年MM月dd日  HH:mm:ss");
                        String date = sf.format(new Date());
                        if (flag) {
                            flag = false;
                        }
                        stopRefresh();
                        stopLoadMore();
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> listmap) {
                        super.onSuccess(listmap);
                        if (listmap != null && listmap.size() > 0) {
                            flag = true;
                            lv_home_list.setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            // Only the first element of the response matters: its "list" holds the
                            // items and its "pageNo" the server's page.
                            Map<String, Object> map = listmap.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("list");
                            Number pageNo = (Number) map.get("pageNo");
                            if (pageNo != null) {
                                // The local pageNo shadows the field, hence the qualified
                                // assignment.
                                RecruitCalendarFgt.this.pageNo = pageNo.intValue();
                            }
                            //数据刷新
                            if (listMapTemp == null) {
                                Toast.makeText(getActivity(), "无数据刷新",
                                        Toast.LENGTH_SHORT).show();
                            } else if (arg == 0) {
                                // Map equality compares contents, so when every fetched item is
                                // already shown, a toast says that nothing is new.
                                if (listMap.containsAll(listMapTemp)) {
                                    Toast.makeText(getActivity(), "无数据刷新",
                                            Toast.LENGTH_SHORT).show();
                                }
                                // An empty fetched list counts as already contained, so refreshing
                                // with zero items shows the "no new data" toast and then empties
                                // listMap.
                                listMap = listMapTemp;
                            } else if (arg == 1 && listMapTemp.size() > 0) { //数据加载
                                listMap.addAll(listMapTemp);
                            } else if (arg == 1 && listMapTemp.size() <= 0) {
                                Toast.makeText(getActivity(), "数据加载完毕",
                                        Toast.LENGTH_SHORT).show();
                            }
                            mArticleListAdapter.setData(listMap);
                        } else {
                            flag = false;
                            // A null or empty response counts as "failed to get data" and shows
                            // the placeholder with "no data yet".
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
     * Loads page pageJylbNo of entries for one day, using the same replace (arg 0) or append (arg
     * 1) modes as loadJytgData, but reading items from "data".
     */
    public void loadZpjlData(final int arg, int year, int month, int day) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", pageJylbNo);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        BeanFactory.getHomeModel().ZphJylbTASK(params, getActivity(),
                new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (arg == 1) {
                            // Same rollback as in loadJytgData, applied to the day feed's counter.
                            pageJylbNo = pageJylbNo - 1;
                        }
                        MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
                        txt_neterr.setText("请求出错,点击刷新！");
                        lv_home_list.setVisibility(View.GONE);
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
                        SimpleDateFormat sf = new SimpleDateFormat(
                                "yyyy年MM月dd日  HH:mm:ss");
                        String date = sf.format(new Date());
                        if (flag) {
                            flag = false;
                        }
                        stopRefresh();
                        stopLoadMore();
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<Map<String, Object>> listmap) {
                        super.onSuccess(listmap);
                        if (listmap != null && listmap.size() > 0) {
                            flag = true;
                            lv_home_list.setVisibility(View.VISIBLE);
                            load_layout.setVisibility(View.GONE);
                            Map<String, Object> map = listmap.get(0);
                            List<Map<String, Object>> listMapTemp = (List<Map<String, Object>>) map.get("data");
                            Number pageNo = (Number) map.get("pageNo");
                            if (pageNo != null) {
                                // As in loadJytgData, the local pageNo shadows the field, so the
                                // server page is written to pageJylbNo through the qualified name.
                                RecruitCalendarFgt.this.pageJylbNo = pageNo.intValue();
                            }
                            if (listMapTemp == null) {
                                if (arg == 0) {
                                    // A refresh with no "data" clears the list, so entries from a
                                    // previously chosen day do not stay on screen.
                                    listZpjlMap = new ArrayList<Map<String, Object>>();
                                }
                                Toast.makeText(getActivity(), "无数据刷新",
                                        Toast.LENGTH_SHORT).show();
                            } else if (arg == 0) {
                                listZpjlMap = listMapTemp;

                            } else if (arg == 1 && listMapTemp.size() > 0) {
                                listZpjlMap.addAll(listMapTemp);
                            } else if (arg == 1 && listMapTemp.size() <= 0) {
                                Toast.makeText(getActivity(), "数据加载完毕",
                                        Toast.LENGTH_SHORT).show();
                            }
                            mRecruitAdapter.setData(listZpjlMap);
                            // Setting the adapter on every success switches the list from articles
                            // to day entries; the article adapter is not reattached in this file.
                            lv_home_list.setAdapter(mRecruitAdapter);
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
     * Posts after 300 ms on mHandler, which is bound to the looper of the thread that created the
     * fragment, and stamps the header with the finish time before closing it.
     */
    private void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Date d = Calendar.getInstance().getTime();
                final SimpleDateFormat sf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                mPullToRefreshView.onHeaderRefreshComplete(sf.format(d));
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 300);
    }

    /**
     * Ends a pull-up the same 300 ms later; called after every request, whichever gesture started
     * it.
     */
    private void stopLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 300);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both page counters advance on every pull-up; the list requested is the one shown.
        pageNo = pageNo + 1;
        pageJylbNo = pageJylbNo + 1;
        if (zpjlDate != null) {
            // zpjlDate is the day whose entries are shown, so appending uses its year, month and
            // day with mode 1.
            loadZpjlData(1, zpjlDate.getYear(), zpjlDate.getMonth(), zpjlDate.getDay());
        } else {
            loadJytgData(1);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down reloads the list shown in replace mode from its first page.
        if (zpjlDate != null) {
            pageJylbNo = 1;
            // Only the counter of the feed shown is reset; the other keeps whatever page it last
            // reached.
            loadZpjlData(0, zpjlDate.getYear(), zpjlDate.getMonth(), zpjlDate.getDay());
        } else {
            pageNo = 1;
            loadJytgData(0);
        }
    }
}
