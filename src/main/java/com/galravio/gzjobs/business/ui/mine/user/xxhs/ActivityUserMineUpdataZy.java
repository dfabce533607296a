/*
 * Shows a pickable list of majors for the code passed in the launching intent, and returns the
 * tapped major to the caller as the activity result. The intent supplies the title, the code
 * ("type") and a result code ("key"). loadData fetches a list of UserChoseZyEntity and hands it
 * directly to the adapter, or shows a placeholder on an empty or failed response. Refresh, load
 * more and tapping the placeholder image all repeat that request, and onFinish stamps the refresh
 * time and schedules the loading indicators to stop.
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
import com.galravio.gzjobs.business.ui.mine.adapter.UserChooseZyAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.UserChoseZyEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户个人信息 选择专业的界面 ActivityUserMineUpdataZy
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ActivityUserMineUpdataZy extends ActivityBase implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	/**
	 * Placeholder shown instead of the list on failure or empty data; txtError holds the reason
	 * and tapping mNull_or_failedimg retries.
	 */
	private View mLoadLayout;
	private TextView txtError;
	private ImageView mNull_or_failedimg;

	private RelativeLayout mMine_common_tjjl;
	private XListView mLv_mine_common_list;
	private UserChooseZyAdapter mUserChooseZyAdapter; // ListView数据适配器

	private Handler mHandler = new Handler();
	private String title;
	/**
	 * Code read from the intent's "type" extra and sent with every request.
	 */
	private String departCode;
	/**
	 * Read from the intent's "key" extra and used as the result code when a row is picked.
	 */
	private int keys;
	/**
	 * Set by onSuccess when rows arrive; cleared by an empty response or by onFinish after a
	 * success.
	 */
	private boolean sucessful;
	private String date = "刚刚";

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_minecompanyfbzp_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);

		// The launching intent must carry an extras bundle, because these reads have no null check
		// on it.
		title = getIntent().getExtras().getString("title");
		departCode = getIntent().getExtras().getString("type");
		keys = getIntent().getExtras().getInt("key");

		setTitle(title);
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
		// Pull to load stays off until a non-empty response turns it on in onSuccess.
		mLv_mine_common_list.setPullLoadEnable(false);
		mLv_mine_common_list.setPullRefreshEnable(true);
		mLv_mine_common_list.setXListViewListener(this);

		mUserChooseZyAdapter = new UserChooseZyAdapter(this);
		mLv_mine_common_list.setAdapter(mUserChooseZyAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	/**
	 * 获取专业信息
	 */
	public void loadData() {
		// The anonymous subclass keeps the generic type List<UserChoseZyEntity> so Gson can parse
		// the response into entities.
		TypeToken<List<UserChoseZyEntity>> typeToken = new TypeToken<List<UserChoseZyEntity>>() {
		};
		BeanFactory.getMineModel().getMineGetZyInfoTask(this, departCode,
				new GsonHttpResponseHandler<List<UserChoseZyEntity>>(typeToken) {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(ActivityUserMineUpdataZy.this, error.getMessage(), Toast.LENGTH_LONG);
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
						// Two-digit month, day, hour and minute; the formatted time becomes the
						// header's refresh time.
						SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
						date = format.format(new Date());
						super.onFinish();
						// Both branches schedule the same stops and set the same time; after a
						// success the flag is also reset for the next request.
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
					public void onSuccess(List<UserChoseZyEntity> datas) {
						LoadingDialog.dismiss();
						super.onSuccess(datas);
						// An empty list goes to the else branch, which hides the list and shows
						// the no-data text.
						if (datas.size() > 0) {
							mLv_mine_common_list.setVisibility(View.VISIBLE);
							mLoadLayout.setVisibility(View.GONE);

							mLv_mine_common_list.setPullLoadEnable(true);
							mLv_mine_common_list.setPullLoadOver(false);
							// Parsed entities go to the adapter as they are, with no per-field
							// conversion.
							mUserChooseZyAdapter.setData(datas);
							sucessful = true;
						} else {
							sucessful = false;
							MyToast.showToast(ActivityUserMineUpdataZy.this, "获取数据失败", Toast.LENGTH_LONG);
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
		// Tapping the failure or empty-state image repeats the request.
		mNull_or_failedimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});

	}

	/**
	 * Pull to refresh and pull to load more both reissue the whole request; no page value is sent.
	 */
	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	/**
	 * After 300 ms, ends the header's refresh state and marks loading as over.
	 */
	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopRefresh();
				if (mUserChooseZyAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				} else {
					mLv_mine_common_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	/**
	 * After 300 ms, ends the footer's loading state and marks loading as over.
	 */
	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_mine_common_list.stopLoadMore();
				if (mUserChooseZyAdapter.getCount() >= 0) {
					mLv_mine_common_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Subtracts one from the list position before reading the adapter, so list position 1
		// reads adapter item 0.
		UserChoseZyEntity mtItem = mUserChooseZyAdapter.getItem(position - 1);

		String Zymc = mtItem.getZymc();
		String Id = mtItem.getId();

		Intent mIntent = new Intent();
		// The major's name goes back as "value" and its id as "key", under the result code taken
		// from the intent.
		mIntent.putExtra("value", Zymc);
		mIntent.putExtra("key", Id);
		setResult(keys, mIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
