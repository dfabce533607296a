/*
 * Lets the user pick one entry from a key/value dictionary fetched from the server and hands it
 * back to the calling screen. loadViewLayout reads the dictionary code, type, hylb, title and
 * result code from the intent extras. loadData sends the first three with the stored credentials
 * and turns the "data" map of the first response element into Model rows for the adapter. Refresh
 * and load-more both reload the whole list. A row click returns its key and value through
 * setResult, using the keys extra as the result code, and then finishes.
 */
package com.galravio.gzjobs.business.ui.mine.company.fbzp;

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
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.mine.adapter.CompanyFbZpxzAdapter;
import com.galravio.gzjobs.business.ui.mine.common.Model;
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
 * 企业发布招聘选择类型
 */
@SuppressLint("SimpleDateFormat")
public class ActivityCompanyMineFbZpxz extends ActivityBase implements AdapterView.OnItemClickListener, XListView.IXListViewListener{


	/**
	 * handler
	 */
	private Handler mHandler = new Handler();

	/**
	 * 控件
	 */
	private RelativeLayout mMine_common_tjjl; 
	private XListView mLv_mine_common_list;
	private CompanyFbZpxzAdapter mCompanyFbZpxzAdapter;
	/**
	 * 刷新 更多
	 */
	private boolean sucessful;
	private String date = "刚刚";
	private String dictCode;
	private String title;
	private String type;
	private String hylb;
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;
	private int keys;
	public String userName; // 企业用户名
	/**
	 * 加载布局
	 */
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_minecompanyfbzp_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		// Extra "type" fills dictCode and extra "types" fills type; both go to the server with
		// hylb in loadData.
		dictCode = getIntent().getExtras().getString("type");
		title = getIntent().getExtras().getString("title");
		type = getIntent().getExtras().getString("types");
		hylb = getIntent().getExtras().getString("hylb");
		// Not a request key: it is the result code passed to setResult when a row is chosen.
		keys = getIntent().getExtras().getInt("keys");
		setTitle(title);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);//错误页面图片
		mMine_common_tjjl = (RelativeLayout) findViewById(R.id.rlmine_common_tjzp);
		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		// The add-opening row of the shared layout is hidden because this screen only selects.
		mMine_common_tjjl.setVisibility(View.GONE);
		mLv_mine_common_list.setOnItemClickListener(this);
		// Pull-up loading is switched on in onSuccess once rows arrive.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);
		mCompanyFbZpxzAdapter = new CompanyFbZpxzAdapter(this);
		mLv_mine_common_list.setAdapter(mCompanyFbZpxzAdapter);
	}
	
	/**
	 * 获取数据刷新界面
	 */
	@Override
	protected void processLogic() {
		loadData();
	}
	
	/**
	 * 获得listview信息
	 */
	public void loadData(){
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>(){};
		// The stored USERNAME and PASSWORD joined by a colon.
		String mAuthorization = GetPreSetting.getConfig(ActivityCompanyMineFbZpxz.this, "USERNAME") + ":" + GetPreSetting.getConfig(ActivityCompanyMineFbZpxz.this, "PASSWORD");
		BeanFactory.getMineModel().getCompanyZpGwXzTypeTask(this, dictCode, type, hylb, mAuthorization, new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFinish() {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
				date = dateFormat.format(new Date());
				super.onFinish();
				// Both branches stop both animations and update the time; only the successful
				// branch clears the flag.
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
			public void onSuccess(List<Map<String, Object>> entity) {
				LoadingDialog.dismiss();
				super.onSuccess(entity);
				// Any non-empty response counts as success, even when its data map holds no
				// entries, which yields an empty list.
				if (entity.size() > 0) {
					mLv_mine_common_list.setVisibility(View.VISIBLE);
					mLoadLayout.setVisibility(View.GONE);
					mLv_mine_common_list.setPullLoadEnable(true);
					mLv_mine_common_list.setPullLoadOver(false);
					// Each entry of the first element's "data" map becomes a Model in map
					// iteration order; the value is cast to String, so a non-string value would
					// throw ClassCastException.
					Map<String, Object> maptemp=(Map<String, Object>) entity.get(0).get("data");
					List<Model> listmodel=new ArrayList<Model>();
					for (Map.Entry<String, Object> entrys : maptemp.entrySet()) {
						Model model=new Model();
						String key = entrys.getKey();
						model.setKey(key);
						String value = (String) entrys.getValue();
						model.setValue(value);
						listmodel.add(model);						
					}
					// setData replaces the rows every time, so a load-more shows the same full
					// dictionary again instead of appending.
					mCompanyFbZpxzAdapter.setData(listmodel);
					sucessful = true;
				} else {
					sucessful = false;
					//错误页面显示
					MyToast.showToast(ActivityCompanyMineFbZpxz.this, "获取数据失败", Toast.LENGTH_LONG);
					// An empty response swaps the list for the error layout, whose image retries
					// on click.
					txtError.setText("暂无数据");
					mLv_mine_common_list.setVisibility(View.GONE);
					mLoadLayout.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				MyToast.showToast(ActivityCompanyMineFbZpxz.this, error.getMessage(), Toast.LENGTH_LONG);
				//错误页面显示
				txtError.setText("请求出错,点击刷新！");
				mLv_mine_common_list.setVisibility(View.GONE);
				mLoadLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * 监听事件
	 */
	@Override
	protected void setListener() {
		//返回
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//点击刷新
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});	
	}
	
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// A refresh refetches the whole dictionary; nothing here is paged.
		loadData();
	}
	
	/**
	 * 更多
	 */
	@Override
	public void onLoadMore() {
		loadData();
	}
	
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mCompanyFbZpxzAdapter.getCount() >= 0) {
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
				if (mCompanyFbZpxzAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}
	
	/**
	 * listview 点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is shifted down by one to index the adapter, so position 1 maps to
		// item 0.
		Model entity = mCompanyFbZpxzAdapter.getItem(position - 1);
		String value=entity.getValue();
		String key=entity.getKey();
		Intent intent=new Intent();
		intent.putExtra("value",value);
		intent.putExtra("key", key);
		// The caller tells which picker replied by the resultCode it receives, which carries the
		// keys extra, together with the "key" and "value" extras.
		setResult(keys, intent);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
