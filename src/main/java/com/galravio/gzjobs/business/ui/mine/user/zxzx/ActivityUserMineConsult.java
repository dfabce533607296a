/*
 * Lists consultation entries in a pull-to-refresh XListView, loading the whole list in one request
 * from the consult model with no paging. processLogic, onRefresh, onLoadMore and a tap on the
 * error image all call loadData, and each call replaces the adapter contents. onSuccess stores the
 * first entry in mConsoultHomeEntity, which the question-entry row later passes to the consult
 * screen, and it sets sucessful for onFinish to read and clear. The search button opens the search
 * screen, and tapping a row opens that entry's detail screen with the entity in the bundle.
 */
package com.galravio.gzjobs.business.ui.mine.user.zxzx;

import android.annotation.SuppressLint;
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
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.consult.ActivityConsult;
import com.galravio.gzjobs.business.ui.consult.ActivityConsultCommonItem;
import com.galravio.gzjobs.business.ui.consult.ActivityConsultSearch;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.business.ui.mine.adapter.MineConsoultAdapter;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 个人在线咨询列表
 */
@android.annotation.SuppressLint("SimpleDateFormat")
public class ActivityUserMineConsult extends ActivityBase implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private View mLoadLayout;
	private TextView txtError;
	/**
	 * Holds the first entry of the latest non-empty response. It stays null until such a response
	 * arrives, and the question-entry click passes it on as it is.
	 */
	private ConsoultHomeEntity mConsoultHomeEntity;
	private ImageView mNull_or_failedimg;
	private RelativeLayout mRlconsoult_common_wtzx;			//问题咨询入口
	private MineConsoultAdapter mMineConsoultAdapter;
	private XListView mLv_consoult_common_list;
	private Handler mHandler = new Handler();
	private int page = 1; // 记录是第几页
	/**
	 * Starts as a placeholder label and is replaced by the formatted finish time each time a
	 * request completes.
	 */
	private String date = "刚刚";
	private boolean sucessful; // 记录本次加载是否成功
	private int total;  //记录数据总条数
	public String userName;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_consult_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mSearch.setVisibility(View.VISIBLE);
		setTitle("在线咨询");
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mRlconsoult_common_wtzx=(RelativeLayout) findViewById(R.id.rlconsoult_common_wtzx);
		mLv_consoult_common_list = (XListView) findViewById(R.id.lv_consoult_common_list);
		mLv_consoult_common_list.setOnItemClickListener(this);
		// Pull-up loading starts off, and the first non-empty response switches it on.
		mLv_consoult_common_list.setPullLoadEnable(false);
		mLv_consoult_common_list.setPullRefreshEnable(true);
		mLv_consoult_common_list.setXListViewListener(this);
		mMineConsoultAdapter = new MineConsoultAdapter(this);
		mLv_consoult_common_list.setAdapter(mMineConsoultAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	} 
	public void loadData() {
		TypeToken<List<ConsoultHomeEntity>> type = new TypeToken<List<ConsoultHomeEntity>>() {	};
		// No page number or credential is sent, so refresh and load-more both fetch the same full
		// list.
		BeanFactory.getConsultModel().getConsoultHomeTypeTask(this, new GsonHttpResponseHandler<List<ConsoultHomeEntity>>(type) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				MyToast.showToast(ActivityUserMineConsult.this, error.getMessage(), Toast.LENGTH_LONG);
				// Any failure hides the list and shows the error panel, even when rows were
				// already on screen.
				txtError.setText("请求出错,点击刷新！");
				mLv_consoult_common_list.setVisibility(View.GONE);
				mLoadLayout.setVisibility(View.VISIBLE);
			}
			@Override
			public void onStart() {
				super.onStart();
			}
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onFinish() {
				SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
				date = df.format(new Date());
				super.onFinish();
				// Both branches stop the refresh header and the load-more footer together, because
				// this callback does not track which gesture started the request. Only the success
				// branch clears the flag.
				if (sucessful) {
					stopRefresh();
					stopLoadMore();
					mLv_consoult_common_list.setRefreshTime(date);
					sucessful = false;
				} else {
					stopRefresh();
					stopLoadMore();
					mLv_consoult_common_list.setRefreshTime(date);
				}
			}
			@Override
			public void onSuccess(List<ConsoultHomeEntity> result) {
				LoadingDialog.dismiss();
				super.onSuccess(result);
				// A non-empty result replaces everything in the adapter, and an empty one shows
				// the no-data panel.
				if (result.size() > 0) {
					mConsoultHomeEntity=result.get(0);	
					mLv_consoult_common_list.setVisibility(View.VISIBLE);
					mLoadLayout.setVisibility(View.GONE);
					mMineConsoultAdapter.setData(result);
					mLv_consoult_common_list.setPullLoadEnable(true);
					mLv_consoult_common_list.setPullLoadOver(false);
					sucessful = true;
				} else {
					sucessful = false;
					MyToast.showToast(ActivityUserMineConsult.this, "获取数据失败",Toast.LENGTH_LONG);
					txtError.setText("暂无数据");
					mLv_consoult_common_list.setVisibility(View.GONE);
					mLoadLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/** 加载事件 */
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
			public void onClick(View arg0) {
			     Bundle bundle = new Bundle();
			     // Bundled under the key entity, the same key the row click uses for the detail
			     // screen.
			     bundle.putSerializable("entity", mConsoultHomeEntity);
			     Utils.pushLeftIn(ActivityUserMineConsult.this, ActivityConsult.class, bundle);
			}
		});
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // No bundle is passed, so the search screen opens with no extras.
				 Utils.pushLeftIn(ActivityUserMineConsult.this,ActivityConsultSearch.class,null);
			}
		});
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		loadData();
	}
	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		loadData();
	}
	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		// Posted with a 300 ms delay on mHandler, which is created along with the activity, so the
		// list is stopped on that handler's thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_common_list.stopRefresh();
				if(mMineConsoultAdapter.getCount()>=0){
					mLv_consoult_common_list.setPullLoadOver(true);
				}else{
					mLv_consoult_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}
	/**
	 * 停止加载
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
		        mLv_consoult_common_list.stopLoadMore();
		        if(mMineConsoultAdapter.getCount()>=0){
			   	    mLv_consoult_common_list.setPullLoadOver(true);
			    }
			}
		}, 300);
	}

	/**
	 * 列表选择，跳转到详情
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The code treats list position 1 as adapter item 0. The chosen entity goes to the detail
		// screen under the key entity.
		ConsoultHomeEntity mConsoultHomeEntity=mMineConsoultAdapter.getItem(position-1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", mConsoultHomeEntity);
		Utils.pushRightIn(ActivityUserMineConsult.this, ActivityConsultCommonItem.class, bundle);
	}
}
