/*
 * Shows a pull-to-refresh list of key/value options fetched from the server and returns the row
 * the user taps to the calling activity. The intent extras read in loadViewLayout give the request
 * parameters, title and result code. findViewById wires the list and adapter that loadData and its
 * callbacks depend on. loadData turns the "data" map of the first response element into Model
 * rows. onItemClick sends the chosen key and value back with setResult and closes the screen.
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
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.search.adapter.JobqzSearchHyAdapter;
import com.galravio.gzjobs.business.ui.mine.common.Model;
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

/***
*  @declare    行业列表
*/
@SuppressLint("SimpleDateFormat")
public class ActivityJobqzHy extends ActivityBase implements
		OnItemClickListener, IXListViewListener {

	private JobqzSearchHyAdapter mJobqzSearchHyAdapter;
	private ImageView mNull_or_failedimg;
	private View mLoadLayout;
	private TextView txtError;
	/**
	 * Created with the activity, so the delayed stop runnables run on that thread's looper.
	 */
	private Handler mHandler = new Handler();//Handler消息
	private XListView mLv_mine_common_list;//显示列表控件
	/**
	 * Shown as the list's refresh time, and overwritten with the formatted current time on every
	 * finish.
	 */
	private String date = "刚刚";
	/**
	 * Set true in onSuccess when rows arrive and reset in onFinish.
	 */
	private boolean sucessful;
	private RelativeLayout mMine_common_tjjl;//没有收藏记录提示
	private String dictCode,hylb,type;
	private String title;//设置标题
	public String userName ;//用户登录名
	/**
	 * Used as the result code in setResult.
	 */
	private int keys;
	
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_jobqz_search_common_list);
		
		mTitle.setVisibility(View.VISIBLE);//设置标题
		mBack.setVisibility(View.VISIBLE);//设置返回
		mMenu.setVisibility(View.VISIBLE);//设置设置
		
		// getExtras() must be non-null or this throws. Note the extra "type" fills dictCode while
		// "types" fills type.
		dictCode=getIntent().getExtras().getString("type");
		title=getIntent().getExtras().getString("title");
		type=getIntent().getExtras().getString("types");
		hylb=getIntent().getExtras().getString("hylb");
		keys=getIntent().getExtras().getInt("keys");
		setTitle(title);
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mMine_common_tjjl = (RelativeLayout) findViewById(R.id.rlmine_common_tjzp);
		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);

		mMine_common_tjjl.setVisibility(View.GONE);//返回没有收藏记录提示
		mLv_mine_common_list.setOnItemClickListener(this);
		// Load-more stays off until onSuccess turns it on after the first non-empty response.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);

		mJobqzSearchHyAdapter = new JobqzSearchHyAdapter(ActivityJobqzHy.this);
		mLv_mine_common_list.setAdapter(mJobqzSearchHyAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}
	
	
	public void loadData(){
		// The anonymous subclass keeps the generic List<Map<String, Object>> type so the handler
		// can parse into it.
		final TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map< String, Object>>>() {
		};
		// The authorization value is "USERNAME:PASSWORD" from stored config, and a null value
		// becomes the text null in either part.
		StringBuilder str1 = new StringBuilder(String.valueOf(GetPreSetting.getConfig(ActivityJobqzHy.this, "USERNAME")));
		str1.append(":").append(GetPreSetting.getConfig(ActivityJobqzHy.this, "PASSWORD"));
		final String mAuthorization = str1.toString();
		BeanFactory.getMineModel().getCompanyZpGwXzTypeTask(ActivityJobqzHy.this, dictCode,type,hylb, mAuthorization, 
				new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				// On failure the list is hidden and the load layout is shown with an error text,
				// and the image click set in setListener calls loadData again.
				MyToast.showToast(ActivityJobqzHy.this, throwable.getMessage(), Toast.LENGTH_LONG);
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
				// The time is formatted to the minute with Chinese year, month and day markers.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy年MM月dd日  HH:mm");
				date = format.format(new Date());
				super.onFinish();
				// Both branches stop refresh and load-more and set the time, so the only
				// difference is that the success flag is cleared.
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

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				LoadingDialog.dismiss();
				super.onSuccess(data);
				// Only the first element of the response is read, and an empty list shows "暂无数据"
				// instead.
				if(data.size()>0){//有请求到数据
						mLv_mine_common_list.setVisibility(View.VISIBLE);
						mLoadLayout.setVisibility(View.GONE);
						mLv_mine_common_list.setPullLoadEnable(true);
						mLv_mine_common_list.setPullLoadOver(false);
						
						// Expects data.get(0).get("data") to be a map from code to display text,
						// and each value is cast to String. For example, {"01":"A","02":"B"} gives
						// two Model rows, keys 01 and 02, in the map's iteration order. A
						// non-string value throws ClassCastException.
						Map<String, Object> mapTemp = (Map<String, Object>) data.get(0).get("data");
						List<Model> listmodel = new ArrayList<Model>();
						for (Map.Entry<String, Object> entry : mapTemp.entrySet()) {
							Model model = new Model();
							String key = entry.getKey();
							model.setKey(key);
							String value = (String) entry.getValue();
							model.setValue(value);
							listmodel.add(model);
						}
						// Replaces the adapter's rows with the freshly built list.
						mJobqzSearchHyAdapter.setData(listmodel);
						sucessful = true;
					}else{
						sucessful = false;
						MyToast.showToast(ActivityJobqzHy.this, "获取数据失败", Toast.LENGTH_LONG);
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
				ActivityJobqzHy.this.finish();
			}
		});
		
		mNull_or_failedimg.setOnClickListener( new OnClickListener() {
			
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
		// Load-more sends the same request as refresh and replaces the whole list.
		loadData();
	}

	// 停止刷新
	private void stopRefresh() {
		// Waits 300 ms before stopping the list's refresh state and setting pull-load-over.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();//停止加载
				if ( mJobqzSearchHyAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
					
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	// 停止加载更多
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if (mJobqzSearchHyAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				} 
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up the adapter item at position minus one, so the row at position 1 maps to item
		// 0.
		Model entity = mJobqzSearchHyAdapter.getItem(position-1);
		String value = entity.getValue();
		String key = entity.getKey();
		Intent intent = new Intent();
		intent.putExtra("value", value);
		intent.putExtra("key", key);
		// The "keys" extra is the result code, and the chosen key and value go back as the extras
		// "key" and "value".
		setResult(keys, intent);
		finish();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
