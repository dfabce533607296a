/*
 * Lets the user pick a department (the screen title says 选择学院) from a list fetched by an int
 * category passed in the launching intent. The chosen department's code and name are returned to
 * the caller. Every refresh, pull-up or retry tap reloads the full list with one unpaged request
 * and replaces the adapter contents. onSuccess sets the sucessful flag, which onFinish reads and
 * clears. Tapping a row sets the result, using the caller-supplied key as the result code, and
 * closes the screen.
 */
package com.galravio.gzjobs.business.ui.mine.user.xxhs;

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
import com.galravio.gzjobs.business.ui.mine.adapter.CompanyChoseSchoolAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyChoseSchoolEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.galravio.gzjobs.widget.XListView.IXListViewListener;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 选择学校
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ActivityCompanyMineChoseSchool extends ActivityBase implements
		OnItemClickListener, IXListViewListener {

	private XListView mLv_mine_common_list;
	private RelativeLayout mMine_common_tjjl;
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;
	/**
	 * Caller-supplied value used as the result code in setResult when a department is picked.
	 */
	private int keys;

	private CompanyChoseSchoolAdapter mCompanyChoseSchoolAdapter;
	private Handler mHandler = new Handler();
	private String date = "刚刚";
	private boolean sucessful;
	/**
	 * Category sent to the school-info request. The local TypeToken variable in loadData has the
	 * same name, hence this.type there.
	 */
	private int type;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_minecompanyfbzp_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		// getExtras() must be non-null, so the launching intent has to carry extras. A missing
		// "type" or "key" entry reads as 0.
		type = this.getIntent().getExtras().getInt("type");
		keys = this.getIntent().getExtras().getInt("key");
		setTitle("选择学院");
	}

	@Override
	protected void findViewById() {
		mLoadLayout = findViewById(R.id.load_layout);
		txtError = (TextView) findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) findViewById(R.id.null_or_failedimg);
		mMine_common_tjjl = (RelativeLayout) findViewById(R.id.rlmine_common_tjzp);
		mLv_mine_common_list = (XListView) findViewById(R.id.lv_mine_common_list);
		
		// 不显示
		mMine_common_tjjl.setVisibility(View.GONE);
		
		mLv_mine_common_list.setOnItemClickListener(this);
		// Pull-up loading is enabled only after a non-empty response arrives.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);

		mCompanyChoseSchoolAdapter = new CompanyChoseSchoolAdapter(this);
		mLv_mine_common_list.setAdapter(mCompanyChoseSchoolAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	public void loadData() {
		TypeToken<List<CompanyChoseSchoolEntity>> type = new TypeToken<List<CompanyChoseSchoolEntity>>() {
		};
		// The request takes no page number, so every call fetches and shows the whole list.
		BeanFactory.getMineModel().getMineGetSchoolInfoTask(this, this.type,new GsonHttpResponseHandler<List<CompanyChoseSchoolEntity>>(type) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(ActivityCompanyMineChoseSchool.this, error.getMessage(), Toast.LENGTH_LONG);
						txtError.setText("请求出错,点击刷新！");
						mLv_mine_common_list.setVisibility(View.GONE);
						mLoadLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					@SuppressLint("SimpleDateFormat")
					public void onFinish() {
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
						date = formatter.format(new Date());
						super.onFinish();
						// Both branches stop both indicators and set the time label, so the only
						// difference is that sucessful gets reset.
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
					public void onSuccess(List<CompanyChoseSchoolEntity> results) {
						LoadingDialog.dismiss();
						super.onSuccess(results);
						// Any non-empty result replaces the adapter data; an empty list swaps the
						// list for the "暂无数据" layout.
						if (results.size() > 0) {
							mLv_mine_common_list.setVisibility(View.VISIBLE);
							mLoadLayout.setVisibility(View.GONE);
							mLv_mine_common_list.setPullLoadEnable(true);
							mLv_mine_common_list.setPullLoadOver(false);
							mCompanyChoseSchoolAdapter.setData(results);
							sucessful = true;
						} else {
							sucessful = false;
							MyToast.showToast(ActivityCompanyMineChoseSchool.this,"获取数据失败", Toast.LENGTH_LONG);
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
		// Refresh and load-more both repeat the same full request rather than paging.
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				// getCount() is never below zero, so this condition always holds and loading is
				// always marked over after the 300 ms delay.
				if (mCompanyChoseSchoolAdapter.getCount() >= 0) {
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
				if (mCompanyChoseSchoolAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	/**
	 * 点击学校
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is position minus one: list position 1 maps to adapter item 0.
		CompanyChoseSchoolEntity mCompanyChoseSchoolEntity = mCompanyChoseSchoolAdapter.getItem(position - 1);
		String departCode = mCompanyChoseSchoolEntity.getDepartCode();
		String departName = mCompanyChoseSchoolEntity.getDepartName();
		Intent intent = new Intent();
		intent.putExtra("departCode", departCode);
		intent.putExtra("departName", departName);
		// The caller receives departCode and departName as string extras, with keys as the result
		// code.
		this.setResult(keys, intent);
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
