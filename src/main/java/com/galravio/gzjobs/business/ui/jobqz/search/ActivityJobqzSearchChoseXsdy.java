/*
 * Lets the user pick a salary range from a server-supplied dictionary and hands the choice back to
 * the screen that opened it. loadData requests the entries for the "type" extra. onSuccess turns
 * the first map of the response into ChoseXlModel rows for the adapter, and onFinish stops the
 * list's refresh and load-more indicators. Pull-to-refresh, load-more and a tap on the failure
 * image all re-run loadData. A tapped row returns its valueRemark as "value" and its dictValue as
 * "key", using the "keys" extra as the result code.
 */
package com.galravio.gzjobs.business.ui.jobqz.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.search.adapter.JobqzSearchChoseXsdyAdapter;
import com.galravio.gzjobs.business.ui.mine.common.ChoseXlModel;
import com.galravio.gzjobs.business.ui.mine.entity.MineUserChosexllEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.galravio.gzjobs.widget.XListView.IXListViewListener;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@SuppressLint("SimpleDateFormat")
public class ActivityJobqzSearchChoseXsdy extends ActivityBase  implements OnItemClickListener ,IXListViewListener{

	/**
	 * Built while the activity is constructed, so it posts onto the main thread's looper, where
	 * the delayed list-indicator updates have to run.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Text for the list's last-refresh time, overwritten with a formatted timestamp when each
	 * request finishes.
	 */
	private String date = "刚刚";
	private View mLoadLayout;
	private TextView txtError;
	private XListView mLv_mine_common_list;   
	private JobqzSearchChoseXsdyAdapter mJobqzSearchChoseXsdyAdapter;
	private String dictCode;
	private ImageView mNull_or_failedimg;
	private boolean sucessful;
	private int keys;
	private RelativeLayout mMine_common_tjjl;

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.activity_jobqz_search_common_list);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		// getExtras() must be non-null, so the caller has to send a bundle. "type" is the
		// dictionary code sent to the server; ActivityJobqztjSearch passes "SALARY".
		dictCode = getIntent().getExtras().getString("type");
		// Sent back as the result code in onItemClick; ActivityJobqztjSearch sends 4 and switches
		// on that code in onActivityResult.
		keys = getIntent().getExtras().getInt("keys");
		setTitle("薪资待遇");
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
		// Pull-to-load stays off until a non-empty response turns it on in onSuccess.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mJobqzSearchChoseXsdyAdapter = new JobqzSearchChoseXsdyAdapter(this);
		mLv_mine_common_list.setAdapter(mJobqzSearchChoseXsdyAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	public void loadData() {
		// The anonymous subclass keeps the generic type at runtime, so Gson can decode the body as
		// a list of maps instead of raw objects.
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
		BeanFactory.getMineModel().getMineGetDictCodeTask(this, dictCode, new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
			@Override
            public void onFailure(Throwable e) {
	            super.onFailure(e);
	            MyToast.showToast(ActivityJobqzSearchChoseXsdy.this, e.getMessage(), Toast.LENGTH_LONG);
	            txtError.setText("请求出错,点击刷新！");
	            mLv_mine_common_list.setVisibility(View.GONE);
	            mLoadLayout.setVisibility(View.VISIBLE);
            }

			@Override
            public void onStart() {
	            super.onStart();
            }

			@Override
			public void onFinish() {
				SimpleDateFormat dateformat  = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
				date = dateformat.format(new Date());
				super.onFinish();
				// Both branches stop the indicators and stamp the time; the success branch also
				// clears the flag so the next request starts from false.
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
			public void onSuccess(List<Map<String, Object>> map) {
				LoadingDialog.dismiss();
				super.onSuccess(map);

				// An empty list counts as a failure: the list is hidden and the load layout shows
				// the no-data message in place of the network-error one.
				if (map.size() > 0) {
					mLv_mine_common_list.setVisibility(View.VISIBLE);
					mLoadLayout.setVisibility(View.GONE);
					mLv_mine_common_list.setPullLoadEnable(true);
					mLv_mine_common_list.setPullLoadOver(false);
					// Only the first element is read. Each of its entries becomes one row, with
					// the entry's key as the row key and its value as a nested map of fields.
					Map<String, Object> maps = map.get(0);
				    List<ChoseXlModel> listmodel = new ArrayList<ChoseXlModel>();
					Set<Entry<String, Object>> entrySet = maps.entrySet();
	                for (java.util.Map.Entry<String, Object> entry : entrySet) {
	                	ChoseXlModel model = new ChoseXlModel();
	                	MineUserChosexllEntity mMineUserChosexllEntity = new MineUserChosexllEntity();
		                String key = entry.getKey();
		                model.setKey(key);
		                // Unchecked cast: an entry whose value is not a JSON object throws
		                // ClassCastException here and aborts the whole list.
		                Map<String, Object> value = (Map<String, Object>) entry.getValue();
		                String dictValue;
		                // Missing fields become empty strings. Other values are concatenated into
		                // strings; Gson decodes untyped JSON numbers as Double, so a number 3
		                // would be stored as "3.0".
		                if (value.get("dictValue") == null) {
		                	dictValue = "";
		                } else {
		                	dictValue = "" + value.get("dictValue");
		                }
		                mMineUserChosexllEntity.setDictValue(dictValue);
		                String extend1;
		                if (value.get("extend1") == null) {
		                	extend1 = "";
		                } else {
		                	extend1 = "" + value.get("extend1");
		                }
		                mMineUserChosexllEntity.setExtend1(extend1);
		                String extend2;
		                if (value.get("extend2") == null) {
		                	extend2 = "";
		                } else {
		                	extend2 = "" + value.get("extend2");
		                }
		                mMineUserChosexllEntity.setExtend2(extend2);
		                String extend3;
		                if (value.get("extend3") == null) {
		                	extend3 = "";
		                } else {
		                	extend3 = "" + value.get("extend3");
		                }
		                mMineUserChosexllEntity.setExtend3(extend3);
		                // Missing id becomes 0. intValue drops the fraction Gson adds, so 12.0 is
		                // stored as "12".
		                Number id = value.get("id") == null ? 0 : (Number)value.get("id");
		                mMineUserChosexllEntity.setId(id.intValue() + "");
		                mMineUserChosexllEntity.setValueRemark(value.get("valueRemark") == null ? "" : "" + value.get("valueRemark"));
		                model.setValue(mMineUserChosexllEntity);
		                listmodel.add(model);
	                }
	                mJobqzSearchChoseXsdyAdapter.setData(listmodel);
	                // Read by onFinish, which runs after this handler.
	                sucessful = true;
               } else {
            	sucessful = false;
               	MyToast.showToast(ActivityJobqzSearchChoseXsdy.this, "获取数据失败", Toast.LENGTH_LONG);
				txtError.setText("暂无数据");
				mLv_mine_common_list.setVisibility(View.GONE);
				mLoadLayout.setVisibility(View.VISIBLE);
               }
			}
		});
	}


	@Override
	protected void setListener() {
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mNull_or_failedimg.setOnClickListener(new OnClickListener() {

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
	 * Runs 300 ms later on the main thread, so the header finishes its animation after the adapter
	 * has new data.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();

				if (mJobqzSearchChoseXsdyAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if (mJobqzSearchChoseXsdyAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list's first position is taken by its header
		ChoseXlModel entity = mJobqzSearchChoseXsdyAdapter.getItem(position - 1);
		// valueRemark is the text the caller shows in its salary row; dictValue is the key it
		// stores for the search.
		String value = entity.getValue().getValueRemark();
		String key = entity.getValue().getDictValue();
		Intent mIntent = new Intent();
		mIntent.putExtra("value", value);
		mIntent.putExtra("key", key);
		// The caller's onActivityResult switches on the result code, so this must be the "keys"
		// value, not RESULT_OK.
		setResult(keys, mIntent);  
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
