/*
 * Lists the consult questions of one category page by page in a pull-to-refresh list, and from it
 * the user can open a question or go on to ask one. The category entity from the "entity" extra
 * gives the title and, through getExtend2, the tag sent with every page request. loadData asks for
 * the current page. onSuccess replaces the adapter data on page 1 or appends it otherwise, then
 * advances page. onFailure shows errors. onFinish uses the sucessful and refreshFailed flags
 * together with page to end either a refresh or a load-more. Both end paths compare the adapter
 * count with the server's total to decide whether more pages may be pulled.
 */
package com.galravio.gzjobs.business.ui.consult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.consult.adapter.ConsultCommonItemAdapter;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultCommonItemEntity;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ActivityConsultCommonItem extends ActivityBase implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

	private ConsoultHomeEntity mConsoultHomeEntity;
    private ImageView mNull_or_failedimg;
    private TextView txtError;
	public  String userName;
	/**
	 * Used only to delay the list's stop calls by 300 ms.
	 */
	private Handler mHandler = new Handler();
	private View mLoadLayout;
	private XListView mLv_consoult_common_list;
	private RelativeLayout mRlconsoult_common_wtzx;
	/**
	 * Next page to request, starting at 1; onRefresh resets it to 1 and each non-empty successful
	 * page adds one.
	 */
	private int page = 1;
    /**
     * Item count reported by the server; it is read only from a first-page response and compared
     * with the adapter count to lock load-more.
     */
    private int total;
    /**
     * Set by onSuccess or onFailure and read and cleared in onFinish, so onFinish needs those
     * callbacks to have run first.
     */
    private boolean sucessful;
    /**
     * Marks a failed first-page request whose page was moved past the shown items, so onFinish
     * still treats it as a refresh even though page is no longer 1.
     */
    private boolean refreshFailed;
	private ConsultCommonItemAdapter mConsultCommonItemAdapter;
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_consult_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
        // The same entity is forwarded to ActivityConsult and to the details screen, so those
        // screens see this category.
        mConsoultHomeEntity =  (ConsoultHomeEntity) intent.getExtras().getSerializable("entity");
        setTitle("咨询-"+mConsoultHomeEntity.getValueRemark());
		// Read once when the layout loads; the ask-question click below decides between
		// ActivityConsult and login from this value.
		userName = GetPreSetting.getConfig(this, "USERNAME");


	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mRlconsoult_common_wtzx = (RelativeLayout) findViewById(R.id.rlconsoult_common_wtzx);
		
		mLv_consoult_common_list = (XListView) findViewById(R.id.lv_consoult_common_list);
		mLv_consoult_common_list.setOnItemClickListener(this);
		// Pull-to-load stays off until a non-empty first page arrives, so load-more cannot request
		// page 2 before page 1 has loaded.
		mLv_consoult_common_list.setPullLoadEnable(false);
		mLv_consoult_common_list.setPullRefreshEnable(true);
		mLv_consoult_common_list.setXListViewListener(this);
		mConsultCommonItemAdapter = new ConsultCommonItemAdapter(this);
		mLv_consoult_common_list.setAdapter(mConsultCommonItemAdapter);
	}
	@Override
	protected void processLogic() {
		// Needs the entity from loadViewLayout and the views from findViewById, because loadData
		// uses both.
		loadData();
	}

	private void loadData(){
		TypeToken<List<ResultPageEntity<ConsoultCommonItemEntity>>> typeToken = new TypeToken<List<ResultPageEntity<ConsoultCommonItemEntity>>>() {
        };
        // extend2 of the category is the tag that selects which questions the server returns.
        String mTag = mConsoultHomeEntity.getExtend2();
		//请求网络刷新数据
		BeanFactory.getConsultModel().getConsoultListTypeTask(this,mTag,page,
				new GsonHttpResponseHandler<List<ResultPageEntity<ConsoultCommonItemEntity>>>(typeToken) {
					
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						sucessful = false;
                        MyToast.showToast(ActivityConsultCommonItem.this, error.getMessage(), Toast.LENGTH_LONG);
						if(page==1){
							refreshFailed = true;
							if(mConsultCommonItemAdapter.getCount()>0){
								// After a failed refresh with items already shown, page becomes
								// the page after those the items fill, rounded up. For example,
								// 45 items give 45 / 30 + 1 + 1 = 3, and 60 items give 3.
								page = (mConsultCommonItemAdapter.getCount() % 30 > 0 ? mConsultCommonItemAdapter.getCount() / 30 + 1 : mConsultCommonItemAdapter.getCount() / 30) + 1;
							}
						}

						if (mConsultCommonItemAdapter.getCount() == 0) {
							txtError.setText("请求出错,点击刷新！");
							mLv_consoult_common_list.setVisibility(View.GONE);
							mLoadLayout.setVisibility(View.VISIBLE);
						}
					}
					
					@Override
					public void onStart() {
						super.onStart();
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
					    // This timestamp is shown as the list's last refresh time whichever branch
					    // below runs.
					    SimpleDateFormat format = new   SimpleDateFormat("yyyy年MM月dd日  HH:mm");  
					    date = format.format(new Date());  
						// onSuccess has already incremented page, so page 2 means the first page
						// just loaded. Otherwise page 1, or refreshFailed after page was moved on,
						// marks a failed refresh.
						if (sucessful) {
							if (page == 2) {
								stopRefresh();
								mLv_consoult_common_list.setRefreshTime(date);
							} else {
								stopLoadMore();
								mLv_consoult_common_list.setRefreshTime(date);
							}
							sucessful = false;
						} else {
							if (refreshFailed || page == 1) {
								refreshFailed = false;
								stopRefresh();
								mLv_consoult_common_list.setRefreshTime(date);

							} else {
								stopLoadMore();
								mLv_consoult_common_list.setRefreshTime(date);
							}
						}
					}
					
					@Override
					public void onSuccess(
							List<ResultPageEntity<ConsoultCommonItemEntity>> data) {
                        //请求成功
                        LoadingDialog.dismiss();
						super.onSuccess(data);
						// Only the first element of the response list is read. An empty first page
						// shows "暂无数据" and hides the list; an empty later page keeps it.
						if (data==null||data.get(0).getList().isEmpty()) { 
                            //失败
                            sucessful = false;
                        MyToast.showToast(ActivityConsultCommonItem.this, "暂无数据", Toast.LENGTH_LONG);
                            if (page == 1) {
                                txtError.setText("暂无数据");
                                mLv_consoult_common_list.setVisibility(View.GONE);
                                mLoadLayout.setVisibility(View.VISIBLE);
                            }
						} else {
							//成功
                            if (page == 1) {
                                // Later pages never update total, so it stays as the first page
                                // reported it until the next refresh.
                                total = data.get(0).getTotal();
                                mConsultCommonItemAdapter.setData(data.get(0).getList());
                                // The load-over flag is cleared here so that an end-of-list state
                                // left by an earlier refresh does not block loading the new first
                                // page's followers.
                                mLv_consoult_common_list.setPullLoadEnable(true);
                                mLv_consoult_common_list.setPullLoadOver(false);
                                mLv_consoult_common_list.setVisibility(View.VISIBLE);
                                mLoadLayout.setVisibility(View.GONE);
                            }else{
                                // addData is used for later pages so that earlier pages stay in
                                // the list.
                                mConsultCommonItemAdapter.addData(data.get(0).getList());
                            }
                            // Empty pages skip this, so after an empty later page the next
                            // load-more asks for the same page again.
                            page++;
                            //表示成功
                            sucessful = true;
						}
				}
			});	
	}
	
	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRlconsoult_common_wtzx.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", mConsoultHomeEntity);
                // A non-empty stored USERNAME opens the ask screen with the category. Otherwise
                // the login screen gets the same bundle and this screen closes.
                if (!userName.isEmpty()) {
                    Utils.pushLeftIn(ActivityConsultCommonItem.this, ActivityConsult.class,bundle);
                } else {
                    Utils.pushLeftIn(ActivityConsultCommonItem.this, ActivityLogin.class,bundle);
                    finish();
                }
            }
        });
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with the current page; after a failed first load with nothing shown,
				// page is still 1, so the first page is requested again.
				loadData();
			}
		});
	}


	@Override
	public void onRefresh() {
		// Resetting page makes onSuccess replace the adapter data rather than append to it.
		page=1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Uses page as the last successful response left it, so the next unread page is requested.
		loadData();
	}
	/**
	 * After 300 ms the refresh header is closed and load-more is locked or reopened by count. For
	 * example, with total 45, 30 shown items leave it open and 45 lock it.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_common_list.stopRefresh();
                // 没有数据可以显示
                if (mConsultCommonItemAdapter.getCount() >= total) {
                    //不能上拉加载
                    mLv_consoult_common_list.setPullLoadOver(true);
                } else {
                    //可以上拉加载
                    mLv_consoult_common_list.setPullLoadOver(false);
                }
			}
		}, 300);
	}

	/**
	 * Unlike stopRefresh, this only ever locks load-more and never reopens it; reopening happens
	 * in stopRefresh or on a new first page.
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_common_list.stopLoadMore();
                //没有数据可以显示
                if (mConsultCommonItemAdapter.getCount() >= total) {
                    //不能上拉加载
                    mLv_consoult_common_list.setPullLoadOver(true);
                }
            }
        }, 300);
    }
	/**
	 * Placeholder text; every onFinish overwrites it before it is passed to setRefreshTime.
	 */
	private String date = "刚刚";
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // List positions run one ahead of adapter indexes, so position 1 reads adapter item 0.
	    ConsoultCommonItemEntity entity = mConsultCommonItemAdapter.getItem(position-1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        bundle.putSerializable("entity1", mConsoultHomeEntity);
        
        // The details screen gets both the chosen question and the category, under the keys
        // "entity" and "entity1".
        Utils.pushRightIn(this, ActivityConsultCommonItemDetails.class, bundle);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
