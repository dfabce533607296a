/*
 * Shows the list of consultation categories with a header search button, and opens either a chosen
 * category or the search screen. onCreateView inflates the layout, initView wires the header and
 * list, and processLogic fetches the whole list through loadData. Pull-to-refresh, pull-up and
 * tapping the error image all call loadData again. Each response goes through setData with no
 * paging, and onFinish then stops both the refresh header and the load-more footer after 300 ms.
 */
package com.galravio.gzjobs.business.ui.consult;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.consult.adapter.ConsoultHomeAdapter;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.galravio.gzjobs.widget.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentConsult extends FragmentBase implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView mLv_consoult_home_list;
	private ConsoultHomeAdapter mConsoultHomeAdapter;
	private Handler mHandler = new Handler();
	private TextView txtError;
	private ImageView mNull_or_failedimg;
	private String date = "刚刚";
	/**
	 * Set true by a non-empty onSuccess and cleared in onFinish; apart from that reset, onFinish
	 * does the same on success and failure.
	 */
	private boolean sucessful;
	private View mContainer;
	private View mLoadLayout; // 显示加载进度，和加载不成功的布局
	private TextView mainHeaderTitle;
	private ImageView mBackHeader;
	private ImageView mMenuHeader;
	private ImageView mSearchHeader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; initView and every later callback look views up through
		// mContainer, so it must be set before initView runs.
		mContainer = inflater.inflate(R.layout.fragment_consult, container,
				false);
		// initView must run before processLogic, because loadData's callbacks touch the views it
		// assigns.
		initView();
		processLogic();
		return mContainer;
	}

	@Override
	protected void initView() {
		mainHeaderTitle = (TextView) mContainer
				.findViewById(R.id.activity_header_title);
		mBackHeader = (ImageView) mContainer
				.findViewById(R.id.activity_header_back);
		mMenuHeader = (ImageView) mContainer
				.findViewById(R.id.activity_header_menu);
		mSearchHeader = (ImageView) mContainer
				.findViewById(R.id.activity_header_search);
		mainHeaderTitle.setVisibility(View.VISIBLE);
		mBackHeader.setVisibility(View.GONE);
		mMenuHeader.setVisibility(View.GONE);
		mSearchHeader.setVisibility(View.VISIBLE);
		mainHeaderTitle.setText("咨询");
		mSearchHeader.setOnClickListener(this);
		txtError = (TextView) mContainer.findViewById(R.id.txt_neterr);
		mNull_or_failedimg = (ImageView) mContainer
				.findViewById(R.id.null_or_failedimg);
		mLoadLayout = mContainer.findViewById(R.id.load_layout);
		mLv_consoult_home_list = (XListView) mContainer
				.findViewById(R.id.lv_consoult_home_list);
		mNull_or_failedimg.setOnClickListener(this);
		mLv_consoult_home_list.setOnItemClickListener(this);
		mLv_consoult_home_list.setXListViewListener(this);
		// Load-more stays off until a non-empty response turns it on.
		mLv_consoult_home_list.setPullLoadEnable(false);
		mLv_consoult_home_list.setPullRefreshEnable(true);// 开启下拉刷新
		mConsoultHomeAdapter = new ConsoultHomeAdapter(getActivity());
		mLv_consoult_home_list.setAdapter(mConsoultHomeAdapter);
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	/**
	 * 得到咨询列表目录
	 */
	public void loadData() {
		// The anonymous subclass keeps the generic list type at runtime for Gson.
		TypeToken<List<ConsoultHomeEntity>> typeToken = new TypeToken<List<ConsoultHomeEntity>>() {
		};
		// No page or keyword is sent, so every call fetches the full category list.
		BeanFactory.getConsultModel().getConsoultHomeTypeTask(getActivity(),
				new GsonHttpResponseHandler<List<ConsoultHomeEntity>>(typeToken) {

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						MyToast.showToast(getActivity(), e.getMessage(),
								Toast.LENGTH_LONG);
						// The error image's click handler calls loadData again, which is how this
						// message leads to a retry.
						txtError.setText("请求出错,点击刷新！");
						mLv_consoult_home_list.setVisibility(View.GONE);
						mLoadLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@SuppressLint("SimpleDateFormat")
					@Override
					public void onFinish() {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy年MM月dd日  HH:mm");
						date = format.format(new Date());
						super.onFinish();
						// Both branches stop the header and footer and stamp the time; only the
						// success branch also clears the flag for the next request.
						if (sucessful) {
							stopRefresh();
							stopLoadMore();
							mLv_consoult_home_list.setRefreshTime(date);
							sucessful = false;
						} else {
							stopRefresh();
							stopLoadMore();
							mLv_consoult_home_list.setRefreshTime(date);
						}
					}

					@Override
					public void onSuccess(List<ConsoultHomeEntity> t) {
						LoadingDialog.dismiss();
						super.onSuccess(t);
						if (t.size() > 0) {
							mLv_consoult_home_list.setVisibility(View.VISIBLE);
							mLoadLayout.setVisibility(View.GONE);
							// Every response goes through setData, with no appending path, so each
							// load replaces what was shown.
							mConsoultHomeAdapter.setData(t);
							mLv_consoult_home_list.setPullLoadEnable(true);
							// The footer is reopened here, but stopRefresh and stopLoadMore mark
							// it finished again 300 ms after the request ends.
							mLv_consoult_home_list.setPullLoadOver(false);
							sucessful = true;
						} else {
							sucessful = false;
							MyToast.showToast(getActivity(), "获取数据失败",
									Toast.LENGTH_LONG);
							txtError.setText("暂无数据");
							mLv_consoult_home_list.setVisibility(View.GONE);
							mLoadLayout.setVisibility(View.VISIBLE);
						}
					}

				});
	}

	@Override
	public void onRefresh() { // 刷新操作
		loadData();
	}

	@Override
	public void onLoadMore() { // 加载更多操作
		// Pull-up reloads the same full list rather than fetching further items.
		loadData();
	}

	private void stopRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_home_list.stopRefresh();
				// An adapter count is never negative, so this always marks the list as having
				// nothing more to load.
				if (mConsoultHomeAdapter.getCount() >= 0) {
					mLv_consoult_home_list.setPullLoadOver(true);
				} else {
					mLv_consoult_home_list.setPullLoadOver(false);
				}
			}
		}, 300);
	}

	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLv_consoult_home_list.stopLoadMore();
				if (mConsoultHomeAdapter.getCount() >= 0) {
					mLv_consoult_home_list.setPullLoadOver(true);
				}
			}
		}, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// List positions run one higher than adapter indices, so position - 1 picks the tapped
		// category.
		ConsoultHomeEntity mConsoultHomeEntity = mConsoultHomeAdapter
				.getItem(position - 1);
		Bundle bundle = new Bundle();
		// The chosen category is passed to the next screen under the key "entity".
		bundle.putSerializable("entity", mConsoultHomeEntity);
		Utils.pushRightIn(getActivity(), ActivityConsultCommonItem.class,
				bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.null_or_failedimg:
			loadData();
			break;
		case R.id.activity_header_search:
			// No bundle is passed, so the search screen opens with key unset and waits for a typed
			// search.
			Utils.pushLeftIn(getActivity(), ActivityConsultSearch.class, null);
			break;
		default:
			break;
		}
	}
}
