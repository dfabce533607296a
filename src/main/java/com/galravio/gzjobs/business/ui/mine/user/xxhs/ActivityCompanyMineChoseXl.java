/*
 * Shows a pull-to-refresh list of dictionary entries requested for the dictCode carried by the
 * launching intent, and returns the tapped entry to the caller. loadViewLayout reads the intent
 * extras, and loadData uses dictCode from there. The response handler turns the first map of the
 * returned list into ChoseXlModel items for the adapter. onFinish then schedules stopRefresh and
 * stopLoadMore, which end the list animations 300 ms later. onItemClick sends back valueRemark and
 * dictValue with the caller's "key" extra as the result code.
 */
package com.galravio.gzjobs.business.ui.mine.user.xxhs;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.galravio.gzjobs.business.ui.mine.adapter.MineUserChoseXlAdapter;
import com.galravio.gzjobs.business.ui.mine.common.ChoseXlModel;
import com.galravio.gzjobs.business.ui.mine.entity.MineUserChosexllEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @function 个人中心选择学历页面
 */
@SuppressLint("SimpleDateFormat")
public class ActivityCompanyMineChoseXl extends ActivityBase implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * Header row from the shared layout; it is hidden because this screen only picks an entry.
	 */
	private RelativeLayout mMine_common_tjjl;
	private XListView mLv_mine_common_list;
	private MineUserChoseXlAdapter mMineUserChoseXlAdapter;
	
	/**
	 * Error panel shown in place of the list when the request fails or returns an empty list.
	 */
	private View mLoadLayout;
	private TextView txtError;
	/**
	 * Tapping this image re-runs loadData, so it serves as the retry control on the error panel.
	 */
	private ImageView mNull_or_failedimg;
	
	private Handler mHandler = new Handler();
	/**
	 * Set by onSuccess when data arrived and cleared again in onFinish.
	 */
	private boolean sucessful;
	/**
	 * Refresh time shown by the list header; onFinish overwrites it with the current time after
	 * each request.
	 */
	private String date = "刚刚";
	
	private String dictCode;
	/**
	 * Result code handed back through setResult, taken from the "key" extra.
	 */
	private int keys;
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_minecompanyfbzp_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		// getExtras() is null when the intent has no extras, so callers must always supply
		// "dictCode" and "key".
		dictCode=getIntent().getExtras().getString("dictCode");
		keys=getIntent().getExtras().getInt("key");
		setTitle("选择学历");
	}

	@Override
	protected void findViewById() {
		mLoadLayout=findViewById(R.id.load_layout);
		txtError=(TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg=(ImageView) findViewById(R.id.null_or_failedimg);
		mMine_common_tjjl = (RelativeLayout) findViewById(R.id.rlmine_common_tjzp);
		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		
		mMine_common_tjjl.setVisibility(View.GONE);
		
		mLv_mine_common_list.setOnItemClickListener(this);
		// 不显示加载更多
		mLv_mine_common_list.setPullLoadEnable(false);
		// 显示刷新
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mMineUserChoseXlAdapter = new MineUserChoseXlAdapter(this);
		mLv_mine_common_list.setAdapter(mMineUserChoseXlAdapter);
		
	}

	@Override
	protected void processLogic() {
		loadData();
	}
	public void loadData() {
		// The anonymous subclass keeps the generic type at runtime so Gson can parse the body as a
		// list of maps.
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory
				.getMineModel()
				.getMineGetDictCodeTask(
						ActivityCompanyMineChoseXl.this,
						dictCode,
						new GsonHttpResponseHandler<List<Map<String, Object>>>(
								typeToken) {

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								// Failure path: toast the error message, then swap the list for
								// the error panel with a tap-to-refresh hint.
								MyToast.showToast(
										ActivityCompanyMineChoseXl.this,
										error.getMessage(),
										Toast.LENGTH_LONG);
								txtError.setText("请求出错,点击刷新！");
								mLv_mine_common_list.setVisibility(View.GONE);
								mLoadLayout.setVisibility(View.VISIBLE);
							}

							@Override
							public void onStart() {
								super.onStart();
							}

							@SuppressLint("SimpleDateFormat")
							@Override
							public void onFinish() {
								// Produces a stamp such as "2024年03月05日  14:07" for the
								// refresh-time label.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
								date = sdf.format(new Date());
								super.onFinish();
								// Both branches stop the animations and set the time; the only
								// difference is that a successful run clears the flag for the next
								// request.
								if (sucessful) {
									stopRefresh();
									stopLoadMore();
									mLv_mine_common_list.setRefreshTime(date);
									sucessful = false;
								} else {
									stopRefresh();
									stopLoadMore();
									mLv_mine_common_list.setRefreshTime(date);
								}
							}

							@Override
							public void onSuccess(
									List<Map<String, Object>> data) {
								LoadingDialog.dismiss();
								super.onSuccess(data);
								// An empty list shows the no-data text on the error panel instead
								// of the list.
								if (data.size() > 0) {
									mLv_mine_common_list.setVisibility(View.VISIBLE);
									mLoadLayout.setVisibility(View.GONE);
									mLv_mine_common_list
											.setPullLoadEnable(true);
									mLv_mine_common_list.setPullLoadOver(false);
									// Only the first element is read; each entry of that map
									// becomes one list item, with the map key as the item key and
									// the nested map as its fields.
									Map<String, Object> maps = data.get(0);
									List<ChoseXlModel> listmodel = new ArrayList<ChoseXlModel>();
									for (Map.Entry<String, Object> item : maps
											.entrySet()) {
										ChoseXlModel model = new ChoseXlModel();
										MineUserChosexllEntity mMineUserChosexllEntity = new MineUserChosexllEntity();
										String key = item.getKey();
										model.setKey(key);
										Map<String, Object> values = (Map<String, Object>) item
												.getValue();
										//获取信息
										if (values.get("dictValue") == null) {
											mMineUserChosexllEntity.setDictValue("");
										} else {
											mMineUserChosexllEntity
													.setDictValue(""
															+ values.get("dictValue"));
										}
										if (values.get("extend1") == null) {
											mMineUserChosexllEntity.setExtend1("");
										} else {
											mMineUserChosexllEntity.setExtend1(""
													+ values.get("extend1"));
										}
										if (values.get("extend2") == null) {
											mMineUserChosexllEntity.setExtend2("");
										} else {
											mMineUserChosexllEntity.setExtend2(""
													+ values.get("extend2"));
										}
										if (values.get("extend3") == null) {
											mMineUserChosexllEntity.setExtend3("");
										} else {
											mMineUserChosexllEntity.setExtend3(""
													+ values.get("extend3"));
										}
										// Gson parses numbers inside Map<String, Object> as
										// Double, so an id of 3.0 becomes "3"; a missing id
										// becomes "0".
										Number itd = (Number) (values.get("id") == null ? 0
												: values.get("id"));
										mMineUserChosexllEntity
												.setId(itd.intValue() + "");
										mMineUserChosexllEntity
												.setValueRemark((values
														.get("valueRemark") == null ? ""
														: "" + values.get("valueRemark")));
										model.setValue(mMineUserChosexllEntity);
										listmodel.add(model);

									}
									// Replaces the adapter contents with the freshly built items
									// on each successful load.
									mMineUserChoseXlAdapter.setData(listmodel);									
									sucessful = true;
								} else {
									sucessful = false;
									MyToast.showToast(
											ActivityCompanyMineChoseXl.this,
											"获取数据失败",
											Toast.LENGTH_LONG);
									txtError.setText("暂无数据");
									mLv_mine_common_list.setVisibility(View.GONE);
									mLoadLayout.setVisibility(View.VISIBLE);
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
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh re-requests the whole list.
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Load-more fetches the same full list again, since the request has no paging.
		loadData();
	}

	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		// Waits 300 ms on the main-thread handler before ending the refresh animation.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mMineUserChoseXlAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}

			}
		}, 300);
	}

	/**
	 * 停止加载更多
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if(mMineUserChoseXlAdapter.getCount()>=0){
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one from the list position, so tapping position 1 reads adapter item 0.
		ChoseXlModel entity = mMineUserChoseXlAdapter.getItem(position - 1);
		String valueRemark = entity.getValue().getValueRemark();
		String dictValue = entity.getValue().getDictValue();
		Intent mIntent = new Intent();
		// The entry's valueRemark goes back under "value" and its dictValue under "key".
		mIntent.putExtra("value", valueRemark);
		mIntent.putExtra("key", dictValue);
		// The caller tells results apart by the code it passed in "key", not by RESULT_OK.
		setResult(keys, mIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
