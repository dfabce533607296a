/*
 * Lets the user pick one education entry from a server dictionary chosen by the "type" extra and
 * hands the choice back to the caller. loadData fetches the dictionary, turns each entry of the
 * first returned map into a ChoseXlModel and fills the adapter. Refresh, load-more and a tap on
 * the error image all rerun the same full load. Tapping a row puts valueRemark under "value" and
 * dictValue under "key", uses the "keys" extra as the result code and closes the activity.
 */
package com.galravio.gzjobs.business.ui.jobqz.search;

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
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.search.adapter.JobqzSearchChoseXlAdapter;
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

@SuppressLint("SimpleDateFormat")
public class ActivityJobqzSearchChoseXl extends ActivityBase implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView mLv_mine_common_list;
	private JobqzSearchChoseXlAdapter mJobqzSearchChoseXlAdapter;
	private Handler mHandler = new Handler();
	private ImageView mNull_or_failedimg;
	private View mLoadLayout;
	private TextView txtError;
	/**
	 * Set in onSuccess and reset in onFinish; both branches of onFinish stop the same indicators.
	 */
	private boolean sucessful;
	private RelativeLayout mMine_common_tjjl;
	/**
	 * Dictionary code from the "type" extra, sent with each load to choose which dictionary comes
	 * back.
	 */
	private String dictCode;
	/**
	 * Result code from the "keys" extra, passed to setResult so the caller can tell which picker
	 * answered.
	 */
	private int keys;
	private String date = "刚刚";

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_jobqz_search_common_list);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		Bundle bundle = getIntent().getExtras();
		dictCode = bundle.getString("type");
		keys = bundle.getInt("keys");
		this.setTitle("学历");
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mMine_common_tjjl = (RelativeLayout) findViewById(R.id.rlmine_common_tjzp);
		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		mMine_common_tjjl.setVisibility(View.GONE);
		mLv_mine_common_list.setOnItemClickListener(this);
		// Load-more starts off and is turned on only after a non-empty load.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mJobqzSearchChoseXlAdapter = new JobqzSearchChoseXlAdapter(this);
		mLv_mine_common_list.setAdapter(mJobqzSearchChoseXlAdapter);
	}

	@Override
	protected void processLogic() {
		// 加载数据
		loadData();
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		BeanFactory.getMineModel().getMineGetDictCodeTask(
				ActivityJobqzSearchChoseXl.this,
				dictCode,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(
						typeToken) {
					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						MyToast.showToast(ActivityJobqzSearchChoseXl.this,
								t.getMessage(), Toast.LENGTH_LONG);
						// On failure the list is hidden and the error layout shown, and tapping
						// its image reruns loadData.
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
						// The finish time is formatted as the list's last-refresh label, replacing
						// the initial date text.
						final SimpleDateFormat df = new SimpleDateFormat(
								"yyyy年MM月dd日  HH:mm");
						date = df.format(new Date());
						super.onFinish();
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
					public void onSuccess(List<Map<String, Object>> result) {
						LoadingDialog.dismiss();
						super.onSuccess(result);
						// Only result.get(0) is used; its entries, not the list size, become the
						// rows.
						if (result.size() > 0) {// 有数据
							mLv_mine_common_list.setVisibility(View.VISIBLE);
							mLoadLayout.setVisibility(View.GONE);
							mLv_mine_common_list.setPullLoadEnable(true);
							mLv_mine_common_list.setPullLoadOver(false);
							Map<String, Object> keySet = result.get(0);
							// 加载到集合
							List<ChoseXlModel> listmodel = new ArrayList<ChoseXlModel>();
							// Each entry's key becomes the model key, and its value is cast to a
							// nested map holding the fields read below; any missing string field
							// becomes an empty string.
							for (Map.Entry<String, Object> entry : keySet.entrySet()) {
								ChoseXlModel model = new ChoseXlModel();
								MineUserChosexllEntity mMineUserChosexllEntity = new MineUserChosexllEntity();
								String key = entry.getKey();
								model.setKey(key);
								@SuppressWarnings("unchecked")
								Map<String, Object> map = (Map<String, Object>) entry
										.getValue();
								mMineUserChosexllEntity.setDictValue(map.get(
										"dictValue") == null ? "" : map.get(
										"dictValue") + "");
								mMineUserChosexllEntity.setExtend1(map
										.get("extend1") == null ? "" : map
										.get("extend1") + "");
								mMineUserChosexllEntity.setExtend2(map
										.get("extend2") == null ? "" : map
										.get("extend2") + "");
								mMineUserChosexllEntity.setExtend3(map
										.get("extend3") == null ? "" : map
										.get("extend3") + "");
								// Gson parses untyped JSON numbers as Double, so the value is read
								// as a Number and truncated: 7.0 becomes "7", and a missing id
								// becomes "0".
								Number id = (Number) (map.get("id") == null ? 0
										: map.get("id"));
								mMineUserChosexllEntity.setId(id.intValue() + "");
								mMineUserChosexllEntity.setValueRemark(map
										.get("valueRemark") == null ? ""
										: map.get("valueRemark") + "");
								model.setValue(mMineUserChosexllEntity);
								listmodel.add(model);
							}
							mJobqzSearchChoseXlAdapter.setData(listmodel);
							sucessful = true;
						} else { // 没数据
							sucessful = false;
							MyToast.showToast(ActivityJobqzSearchChoseXl.this,
									"获取数据失败", Toast.LENGTH_LONG);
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
		// Tapping the error image retries the load.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	/**
	 * 刷新
	 */
	private void stopRefresh() {
		// Posted with a 300 ms delay on the main handler; it then stops the refresh header and
		// sets the load-more over flag from the adapter count check.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mJobqzSearchChoseXlAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	/**
	 * 加载更多
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if (mJobqzSearchChoseXlAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is shifted down by one before indexing the adapter, so position 1
		// maps to item 0.
		ChoseXlModel entity = mJobqzSearchChoseXlAdapter.getItem(position - 1);
		String valueRemark = entity.getValue().getValueRemark();
		String dictValue = entity.getValue().getDictValue();
		Intent mIntent = new Intent();
		mIntent.putExtra("value", valueRemark);
		mIntent.putExtra("key", dictValue);
		setResult(keys, mIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
