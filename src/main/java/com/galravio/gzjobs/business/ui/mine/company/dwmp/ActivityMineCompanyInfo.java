/*
 * Shows the signed-in company's profile, lets the user edit each field on a separate screen, and
 * sends the edited form back to the server. processLogic starts the first load, and a pull on the
 * refresh view reloads it. getCompanyInfoData puts the server record in mCompanyEntity and fills
 * the text views. onClick opens an editor for one field, passing a numeric key. onActivityResult
 * writes the returned value into the matching text view. A tap on mLl_minelayout collects the
 * visible texts into a new CompanyEntity and hands it to submitData.
 */
package com.galravio.gzjobs.business.ui.mine.company.dwmp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.bigkoo.pickerview.TimePopupWindow;
import com.galravio.gzjobs.bigkoo.pickerview.TimePopupWindow.OnTimeSelectListener;
import com.galravio.gzjobs.bigkoo.pickerview.TimePopupWindow.Type;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView.OnFooterRefreshListener;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView.OnHeaderRefreshListener;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailInfoHtmlActivity;
import com.galravio.gzjobs.business.ui.mine.entity.BaseMineEntity;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityUserMineUpdataSex;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DateUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description : 单位名片
 */

public class ActivityMineCompanyInfo extends ActivityBase implements OnClickListener ,OnTimeSelectListener,OnHeaderRefreshListener,OnFooterRefreshListener{
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Last record loaded from the server; it stays null until a load returns non-null data, and
	 * onClick uses it to seed each editor.
	 */
	private CompanyEntity mCompanyEntity;
	private TextView mtv_company_dwmc, mtv_company_lxdz, mtv_company_lxr, mtv_company_lxdh, mtv_company_dwyb, mtv_company_zzjgdm, mtv_company_dwxz, mtv_company_dwgm, mtv_company_dwjb, mtv_company_clrq, mtv_company_czhm;
	/**
	 * Starts as the creation time and is replaced by each date picked in onTimeSelect.
	 */
	private Date mDate = new Date();
	private RelativeLayout mRl_company_dwjj;
	/**
	 * Codes chosen on the two list pickers (keys 6 and 8). They stay null until a pick returns, so
	 * submit leaves xz and dwjb unset on the new entity unless the user picked again.
	 */
	private String ChooseDwxzCode, ChooseDwjbCode;
	/**
	 * Created lazily on the first showTimePopupWindow call and reused after that.
	 */
	private TimePopupWindow pvTime;
	private View mLl_minelayout;
	/**
	 * Created on the thread that builds the activity; the delayed refresh-completion runnables run
	 * there.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_companyinfo);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("企业名片");

	}

	@Override
	protected void findViewById() {
		mtv_company_dwmc = (TextView) findViewById(R.id.tv_company_dwmc);
		mtv_company_lxdz = (TextView) findViewById(R.id.tv_company_lxdz);
		mtv_company_lxr = (TextView) findViewById(R.id.tv_company_lxr);
		mtv_company_lxdh = (TextView) findViewById(R.id.tv_company_lxdh);
		mtv_company_dwyb = (TextView) findViewById(R.id.tv_company_dwyb);
		mtv_company_zzjgdm = (TextView)findViewById(R.id.tv_company_zzjgdm);
		mtv_company_dwxz = (TextView) findViewById(R.id.tv_company_dwxz);
		mtv_company_dwgm = (TextView) findViewById(R.id.tv_company_dwgm);
		mtv_company_dwjb = (TextView) findViewById(R.id.tv_company_dwjb);
		mtv_company_clrq = (TextView) findViewById(R.id.tv_company_clrq);
		mtv_company_czhm = (TextView) findViewById(R.id.tv_company_czhm);
		mRl_company_dwjj = (RelativeLayout) findViewById(R.id.rl_company_dwjj);
		mLl_minelayout = findViewById(R.id.ll_minelayout);

		mtv_company_dwmc.setOnClickListener(this);
		mtv_company_lxdz.setOnClickListener(this);
		mtv_company_lxr.setOnClickListener(this);
		mtv_company_lxdh.setOnClickListener(this);
		mtv_company_dwyb.setOnClickListener(this);
		mtv_company_dwxz.setOnClickListener(this);
		mtv_company_dwgm.setOnClickListener(this);
		mtv_company_zzjgdm.setOnClickListener(this);
		mtv_company_dwjb.setOnClickListener(this);
		mtv_company_clrq.setOnClickListener(this);
		mtv_company_czhm.setOnClickListener(this);
		mRl_company_dwjj.setOnClickListener(this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Seeds the pull view's "last updated" label with the current local time.
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mPullToRefreshView.setLastUpdated(sf.format(date));
	}

	@Override
	protected void processLogic() {
		getCompanyInfoData();
	}

	private void getCompanyInfoData() {
		// Credentials come from stored preferences as "USERNAME:PASSWORD"; submitData builds the
		// same string.
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":"
				+ GetPreSetting.getConfig(this, "PASSWORD");// 获取登录用户对象
		// The anonymous subclass keeps the generic list type at runtime so the Gson handler can
		// parse the response array.
		TypeToken<List<BaseMineEntity<CompanyEntity>>> typeToken = new TypeToken<List<BaseMineEntity<CompanyEntity>>>() {
		};
		// 得到单位信息
		BeanFactory.getMineModel().getCompanyInfoTask(this, mAuthorization, new GsonHttpResponseHandler<List<BaseMineEntity<CompanyEntity>>>(typeToken) {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(ActivityMineCompanyInfo.this, "正在获取数据,请稍后...");
					}

					@Override
					public void onSuccess(List<BaseMineEntity<CompanyEntity>> data) {
						// The dialog is dismissed here and again in onFinish, so it closes on the
						// success path before the fields are filled.
						LoadingDialog.dismiss();
						super.onSuccess(data);
						// Only the first list element is read. If its data is null, mCompanyEntity
						// becomes null and the views keep their old texts, so most taps are then
						// ignored by onClick.
						mCompanyEntity=data.get(0).getData();
						if (data.get(0).getData() != null) {
							mtv_company_dwmc.setText(CommonUtil.nullToString(mCompanyEntity.getName()));
							mtv_company_lxdz.setText(CommonUtil.nullToString(mCompanyEntity.getAddress()));
							mtv_company_lxr.setText(CommonUtil.nullToString(mCompanyEntity.getLxr()));
							mtv_company_lxdh.setText(CommonUtil.nullToString(mCompanyEntity.getMobile()));
							mtv_company_dwyb.setText(CommonUtil.nullToString(mCompanyEntity.getPostcode()));
							mtv_company_dwxz.setText(CommonUtil.nullToString(mCompanyEntity.getXzValue()));  //单位性质
							mtv_company_dwgm.setText(CommonUtil.nullToString(mCompanyEntity.getGm()));
							mtv_company_dwjb.setText(CommonUtil.nullToString(mCompanyEntity.getDwjbValue()));  //单位级别
							mtv_company_clrq.setText(CommonUtil.nullToString(mCompanyEntity.getClrq()));
							mtv_company_czhm.setText(CommonUtil.nullToString(mCompanyEntity.getFax()));
							mtv_company_zzjgdm.setText(CommonUtil.nullToString(mCompanyEntity.getOrgcode()));
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Also closes the dialog when onSuccess was not reached, for example on
						// failure.
						LoadingDialog.dismiss();
					}

					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						// Shows the exception message from a transport or parse failure as a long
						// toast.
						MyToast.showToast(ActivityMineCompanyInfo.this, throwable.getMessage(), Toast.LENGTH_LONG);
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
		mLl_minelayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the entity from the displayed texts rather than from mCompanyEntity, so
				// values returned by the editors are what gets submitted.
				CompanyEntity NewCompanyEntity = new CompanyEntity();
				NewCompanyEntity.setName(CommonUtil.nullToString(mtv_company_dwmc.getText().toString().trim()));
				NewCompanyEntity.setAddress(CommonUtil.nullToString(mtv_company_lxdz.getText().toString().trim()));
				NewCompanyEntity.setLxr(CommonUtil.nullToString(mtv_company_lxr.getText().toString().trim()));
				NewCompanyEntity.setMobile(CommonUtil.nullToString(mtv_company_lxdh.getText().toString().trim()));
				NewCompanyEntity.setPostcode(CommonUtil.nullToString(mtv_company_dwyb.getText().toString().trim()));
				NewCompanyEntity.setOrgcode(CommonUtil.nullToString(mtv_company_zzjgdm.getText().toString().trim()));
				// Only a non-empty code picked in this session is sent. The displayed nature and
				// level labels are never copied back.
				if (!CommonUtil.nullToString(ChooseDwxzCode).isEmpty()) {
					NewCompanyEntity.setXz(CommonUtil.nullToString(ChooseDwxzCode));
				}
				NewCompanyEntity.setGm(CommonUtil.nullToString(mtv_company_dwgm.getText().toString().trim()));
				if (!CommonUtil.nullToString(ChooseDwjbCode).isEmpty()) {
					NewCompanyEntity.setDwjb(CommonUtil.nullToString(ChooseDwjbCode));
				}
				NewCompanyEntity.setClrq(CommonUtil.nullToString(mtv_company_clrq.getText().toString().trim()));
				NewCompanyEntity.setFax(CommonUtil.nullToString(mtv_company_czhm.getText().toString().trim()));
				// The posted entity carries no id. mCompanyEntity's id is not copied.
				submitData(NewCompanyEntity);
			}
		});
	}

	public void submitData(CompanyEntity NewCompanyEntity) {
		// The save reply is parsed as a list of BaseEntity, and only its first element is checked.
		TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {
		};
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":"
				+ GetPreSetting.getConfig(this, "PASSWORD");
		BeanFactory.getMineModel().getCompanySaveInfoTypeTask(this, NewCompanyEntity, mAuthorization, new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(ActivityMineCompanyInfo.this, "提交中,请稍后...");
					}

					@Override
					public void onSuccess(List<BaseEntity> data) {
						LoadingDialog.dismiss();
						super.onSuccess(data);
						if (data.get(0) != null) {
							// Only result 4 closes the screen. Codes 1, 2, 3, 5 and 6 show their
							// own messages, and any other code shows nothing and leaves the screen
							// open.
							if (data.get(0).getResult() == 4) {
								MyToast.showToast(ActivityMineCompanyInfo.this, "提交成功", Toast.LENGTH_LONG);
								finish();
								// 4 –成功 3 –用户密码或者密码不对 2–请求参数错误 1–
								// 无权限访问 6-公司名称和组织机构代码必须填写
								// 5-无参数
							} else if (data.get(0).getResult() == 3) {
								MyToast.showToast(ActivityMineCompanyInfo.this, "用户密码或密码不对", Toast.LENGTH_LONG);
							} else if (data.get(0).getResult() == 2) {
								MyToast.showToast(ActivityMineCompanyInfo.this, "请求参数错误", Toast.LENGTH_LONG);
							} else if (data.get(0).getResult() == 1) {
								MyToast.showToast(ActivityMineCompanyInfo.this, "无权限访问", Toast.LENGTH_LONG);
							}else if (data.get(0).getResult() == 6) {
								MyToast.showToast(ActivityMineCompanyInfo.this, "公司名称和组织机构代码必须填写", Toast.LENGTH_LONG);
							}else if (data.get(0).getResult() == 5) {
								MyToast.showToast(ActivityMineCompanyInfo.this, "无参数", Toast.LENGTH_LONG);
							}
						} else {
							// A null first element is reported as a generic submit failure.
							MyToast.showToast(ActivityMineCompanyInfo.this, "提交失败", Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LoadingDialog.dismiss();
					}

					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						MyToast.showToast(ActivityMineCompanyInfo.this, throwable.getMessage(), Toast.LENGTH_LONG);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Key is both the request code and the "key" extra. It matches the resultCode case in
		// onActivityResult for the same field.
		Bundle bundle = new Bundle();
		int Key;
		// Nature and level open list pickers and read nothing from mCompanyEntity, so they work
		// before a load succeeds. Every other case dereferences the entity and returns early while
		// it is null.
		if (mCompanyEntity == null && v.getId() != R.id.tv_company_dwxz && v.getId() != R.id.tv_company_dwjb) {
			return;
		}
		switch (v.getId()) {
		// Text fields open ActivityMineCompanyUpdata with the current server value as "datas" and
		// a heading as "title".
		case R.id.tv_company_dwmc:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getName()));
			bundle.putString("title", "企业名称");
			Key = 1;
			bundle.putInt("key", 1);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		case R.id.tv_company_lxdz:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getAddress()));
			bundle.putString("title", "联系地址");
			Key = 2;
			bundle.putInt("key", 2);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		case R.id.tv_company_lxr:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getLxr()));
			bundle.putString("title", "联系人");
			Key = 3;
			bundle.putInt("key", 3);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		case R.id.tv_company_lxdh:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getMobile()));
			bundle.putString("title", "联系电话");
			Key = 4;
			bundle.putInt("key", 4);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		case R.id.tv_company_dwyb:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getPostcode()));
			bundle.putString("title", "单位邮编");
			Key = 5;
			bundle.putInt("key", 5);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		case R.id.tv_company_zzjgdm:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getOrgcode()));
			bundle.putString("title", "组织机构代码");
			Key = 12;
			bundle.putInt("key", 12);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		// Nature and level pass a dictionary "type" (UNITTYPE / UNITLEVEL) to the list picker
		// instead of a current value.
		case R.id.tv_company_dwxz:
			bundle.putString("title", "单位性质");
			bundle.putString("type", "UNITTYPE");
			Key = 6;
			bundle.putInt("key", 6);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityUserMineUpdataSex.class, bundle, Key);
			break;
		case R.id.tv_company_dwgm:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getGm()));
			bundle.putString("title", "单位规模");
			Key = 7;
			bundle.putInt("key", 7);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		case R.id.tv_company_dwjb:
			bundle.putString("title", "单位级别");
			bundle.putString("type", "UNITLEVEL");
			Key = 8;
			bundle.putInt("key", 8);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityUserMineUpdataSex.class, bundle, Key);
			break;
		case R.id.tv_company_clrq:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getClrq()));
			bundle.putString("title", "成立日期");
			Key = 9;
			bundle.putInt("key", 9);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		case R.id.tv_company_czhm:
			bundle.putString("datas", CommonUtil.nullToString(mCompanyEntity.getFax()));
			bundle.putString("title", "传真号码");
			Key = 10;
			bundle.putInt("key", 10);
			Utils.pushLeft_In(ActivityMineCompanyInfo.this, ActivityMineCompanyUpdata.class, bundle, Key);
			break;
		case R.id.rl_company_dwjj:
			// Opens the profile page by the company's id as a string. No result is expected, so
			// onActivityResult is not involved.
			bundle.putString("id",""+mCompanyEntity.getId());
			Utils.pushLeftIn(ActivityMineCompanyInfo.this, HomeSyYxqyDetailInfoHtmlActivity.class, bundle);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch matches resultCode, not requestCode, so the editor must return the field's
		// key as its result code. RESULT_CANCELED (0) and RESULT_OK (-1) match no case, so those
		// returns change nothing.
		switch (resultCode) {
		case 1:
			String Data1 = CommonUtil.nullToString(data.getStringExtra("datass")); // 企业名称
			mtv_company_dwmc.setText(Data1);
			break;
		case 2:
			String Data2 = CommonUtil.nullToString(data.getStringExtra("datass")); // 联系地址
			mtv_company_lxdz.setText(Data2);
			break;
		case 3:
			String Data3 = CommonUtil.nullToString(data.getStringExtra("datass"));// 联系人
			mtv_company_lxr.setText(Data3);
			break;
		case 4:
			String Data4 = CommonUtil.nullToString(data.getStringExtra("datass"));// 联系电话
			mtv_company_lxdh.setText(Data4);
			break;
		case 5:
			String Data5 = CommonUtil.nullToString(data.getStringExtra("datass")); // 单位邮编
			mtv_company_dwyb.setText(Data5);
			break;
		case 6:
			// Picker results carry a display "value" and a code under "key". The label goes to the
			// view, and the code is kept for submitData. Case 8 works the same way for the level.
			String Data6 = CommonUtil.nullToString(data.getStringExtra("value")); // 单位性质
			ChooseDwxzCode = CommonUtil.nullToString(data.getStringExtra("key"));
			mtv_company_dwxz.setText(Data6);
			break;
		case 7:
			String Data7 = CommonUtil.nullToString(data.getStringExtra("datass")); // 单位规模
			mtv_company_dwgm.setText(Data7);
			break;
		case 8:
			String Data8 = CommonUtil.nullToString(data.getStringExtra("value")); // 单位级别
			ChooseDwjbCode = CommonUtil.nullToString(data.getStringExtra("key"));
			mtv_company_dwjb.setText(Data8);
			break;
		case 9:
			String Data9 = CommonUtil.nullToString(data.getStringExtra("datass"));// 成立日期
			mtv_company_clrq.setText(Data9);
			break;
		case 10:
			String Data10 = CommonUtil.nullToString(data.getStringExtra("datass"));// 传真号码
			mtv_company_czhm.setText(Data10);
			break;
		case 12:
			String Data12 = CommonUtil.nullToString(data.getStringExtra("datass"));// 组织机构代码
			mtv_company_zzjgdm.setText(Data12);
			break;
		}
	}

	/**
	 * 成立日期
	 */
	@SuppressWarnings("deprecation")
	private void showTimePopupWindow() {
		// Reusing the window keeps the wheel state between openings.
		if (pvTime == null) {
			pvTime = new TimePopupWindow(this, Type.ALL);
		}
		// The listener is set after showing, so it is in place before the user can pick.
		pvTime.setCyclic(true);
		pvTime.showAtLocation(mLl_minelayout, Gravity.TOP, 0, 0);
		pvTime.setOnTimeSelectListener(this);
	}
	
	@Override
	public void onTimeSelect(Date date) {
		// Formats the pick as yyyy-MM-dd, so 2015-03-09 14:20 is shown as "2015-03-09".
		mDate = date;
		mtv_company_clrq.setText(DateUtil.dateToStr("yyyy-MM-dd", mDate));
	}

	private void stopRefresh() {
		// The 300 ms delay is not tied to the request, so the header can close before the reload
		// returns.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Date date = Calendar.getInstance().getTime();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
				// Passes the new timestamp to the label, then calls the no-argument variant to
				// finish the header animation.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 300);
	}

	private void stopLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Closes the footer after 300 ms, however the reload is going.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 300);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pulling up does the same full reload as pulling down; there is no paging.
		getCompanyInfoData();
		stopLoadMore();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Each pull starts a new request with its own loading dialog, even if an earlier one is
		// still running.
		getCompanyInfoData();
		stopRefresh();
	}
}
