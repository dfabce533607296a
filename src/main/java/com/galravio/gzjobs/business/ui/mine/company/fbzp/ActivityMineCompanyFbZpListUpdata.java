/*
 * Edits one existing job posting. The serialized entity passed in supplies pid and id, and a
 * request made on start fills each row's text from the server. Tapping a row opens an editor or
 * picker whose result is written into both the row text and the entity, chosen by result code.
 * Each row launches with a "keys" value equal to its request code, and ActivityFbzpInfo echoes
 * that key back as its result code. Submit sends the edited entity with a user:password string
 * built from stored preferences, and closes the screen only on result 4.
 */
package com.galravio.gzjobs.business.ui.mine.company.fbzp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.business.common.ResultEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzSearchChoseXl;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzSearchChoseXsdy;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyFbZpEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Desc 修改招聘列表
 */
public class ActivityMineCompanyFbZpListUpdata extends ActivityBase implements
		View.OnClickListener {
	private RelativeLayout mZpgw;
	private RelativeLayout mZpdd;
	private RelativeLayout mZprs;
	private RelativeLayout mHylb;
	private RelativeLayout mHymc;
	private RelativeLayout mZpzy;
	private RelativeLayout mZpfs;
	private RelativeLayout mZpxl;
	private RelativeLayout mGwxc;
	private RelativeLayout mZptj;
	private Button mBt_fbzp_submit;
	private TextView mZpgwinfo;
	private TextView mZpddinfo;
	private TextView mZprsinfo;
	private TextView mHylbinfo;
	private TextView mHymcinfo;
	private TextView mZpzyinfo;
	private TextView mZpfsinfo;
	private TextView mZpxlinfo;
	private TextView mGwxcinfo;
	private TextView mZptjinfo;
	/**
	 * Copied from the entity on load, sent with the fetch request, and written back into the
	 * entity just before submit.
	 */
	private String pid;
	private String id;
	private String zpfscode;
	private String zpfsvalue;
	private String hymcvalue;
	/**
	 * Set only by a picker result (case 5); case 4 blanks it when the category text changes.
	 */
	private String hymccode;
	private String hylbvalue;
	/**
	 * Null until a category comes back from the picker in case 4, so after a fresh load the name
	 * row refuses to open until a category is picked here.
	 */
	private String hylbcode;
	/**
	 * The object that is submitted; the server fetch only fills the text views, so this keeps the
	 * caller's values except where onActivityResult has overwritten them.
	 */
	private CompanyFbZpEntity dataInfo;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_company_addzpgw);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("修改资料");
		// The caller must put a CompanyFbZpEntity under "entity"; pid and id are read from it
		// straight away.
		this.dataInfo = (CompanyFbZpEntity) getIntent().getExtras()
				.getSerializable("entity");
		this.pid = dataInfo.getPid();
		this.id = dataInfo.getId();
	}

	@Override
	protected void findViewById() {
		mBt_fbzp_submit = (Button) this.findViewById(R.id.bt_fbzp_submit);
		mZpgw = (RelativeLayout) this.findViewById(R.id.rl_fbzp_zpgw);
		mZpdd = (RelativeLayout) this.findViewById(R.id.rl_fbzp_gzdd);
		mZprs = (RelativeLayout) this.findViewById(R.id.rl_fbzp_zprs);
		mHylb = (RelativeLayout) this.findViewById(R.id.rl_fbzp_hylb);
		mHymc = (RelativeLayout) this.findViewById(R.id.rl_fbzp_hymc);
		mZpzy = (RelativeLayout) this.findViewById(R.id.rl_fbzp_zpzy);
		mZpfs = (RelativeLayout) this.findViewById(R.id.rl_fbzp_zpfs);
		mZpxl = (RelativeLayout) this.findViewById(R.id.rl_fbzp_zpxl);
		mGwxc = (RelativeLayout) this.findViewById(R.id.rl_fbzp_gwxc);
		mZptj = (RelativeLayout) this.findViewById(R.id.rl_fbzp_zptj);
		mZpgwinfo = (TextView) this.findViewById(R.id.tv_fbzp_zpgwinfo);
		mZpddinfo = (TextView) this.findViewById(R.id.tv_fbzp_gzddinfo);
		mZprsinfo = (TextView) this.findViewById(R.id.tv_fbzp_zprsinfo);
		mHylbinfo = (TextView) this.findViewById(R.id.tv_fbzp_hylbinfo);
		mHymcinfo = (TextView) this.findViewById(R.id.tv_fbzp_hymcinfo);
		mZpzyinfo = (TextView) this.findViewById(R.id.tv_fbzp_zpzyinfo);
		mZpfsinfo = (TextView) this.findViewById(R.id.tv_fbzp_zpfsinfo);
		mZpxlinfo = (TextView) this.findViewById(R.id.tv_fbzp_zpxlinfo);
		mGwxcinfo = (TextView) this.findViewById(R.id.tv_fbzp_gwxcinfo);
		mZptjinfo = (TextView) this.findViewById(R.id.tv_fbzp_zptjinfo);

		// All ten rows share this activity's onClick, which dispatches on the view id.
		mZpgw.setOnClickListener(this);
		mZpdd.setOnClickListener(this);
		mZprs.setOnClickListener(this);
		mHylb.setOnClickListener(this);
		mHymc.setOnClickListener(this);
		mZpzy.setOnClickListener(this);
		mZpfs.setOnClickListener(this);
		mZpxl.setOnClickListener(this);
		mGwxc.setOnClickListener(this);
		mZptj.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		updata();
	}

	/**
	 * 
	 * @Title: updata
	 * @Description: 获取数据：根据ID获取单个招聘岗位信息
	 * @return void 返回类型
	 */
	private void updata() {
		// An anonymous TypeToken subclass keeps the generic list type at runtime so Gson can build
		// ResultEntity objects.
		TypeToken<List<ResultEntity<String, String>>> token = new TypeToken<List<ResultEntity<String, String>>>() {
		};
		// Built as the "USERNAME" preference, a colon, then the "PASSWORD" preference, e.g. "u"
		// and "p" give "u:p"; submit builds the same string.
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":"
				+ GetPreSetting.getConfig(this, "PASSWORD");
		BeanFactory.getMineModel().getCompanySaveGwxgTypeTask(this, pid, id,
				mAuthorization,
				new GsonHttpResponseHandler<List<ResultEntity<String, String>>>(
						token) {

					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						MyToast.showToast(ActivityMineCompanyFbZpListUpdata.this, throwable.getMessage(),
								Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(
								ActivityMineCompanyFbZpListUpdata.this, "数据加载中,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(
							List<ResultEntity<String, String>> data) {
						// The dialog is dismissed here and again in onFinish, so it closes on
						// success whichever callback runs first.
						LoadingDialog.dismiss();
						super.onSuccess(data);
						if (data != null) {
							// Only the first list element is read; result 4 fills the rows, 1, 2
							// and 3 show a message each, and any other code changes nothing.
							if (data.get(0).getResult() == 4) {
								MyToast.showToast(
										ActivityMineCompanyFbZpListUpdata.this, "获取数据成功",
										Toast.LENGTH_SHORT);
								// StringBuilder.append turns a missing map entry into the literal
								// text "null", so nullToString receives that text rather than a
								// null reference.
								mZpgwinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("name")).toString()));
								mZptjinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("zptj")).toString()));
								mZpzyinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("zy")).toString()));
								mZpxlinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("xl")).toString()));
								mZpddinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("gzdd")).toString()));
								mZprsinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("zprs")).toString()));
								mHylbinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("hylb")).toString()));
								mHymcinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("hymc")).toString()));
								mZpfsinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("zpfs")).toString()));
								mGwxcinfo.setText(CommonUtil.nullToString(new StringBuilder().append(data.get(0).getData().get("xc")).toString()));
							} else if (data.get(0).getResult() == 1) {
								MyToast.showToast(
										ActivityMineCompanyFbZpListUpdata.this,
										"无权访问", Toast.LENGTH_SHORT);
							} else if (data.get(0).getResult() == 2) {
								MyToast.showToast(
										ActivityMineCompanyFbZpListUpdata.this,
										"参数错误", Toast.LENGTH_SHORT);
							} else if (data.get(0).getResult() == 3) {
								MyToast.showToast(
										ActivityMineCompanyFbZpListUpdata.this,
										"用户名或密码不对", Toast.LENGTH_SHORT);
							}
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
		mBt_fbzp_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pid and id are written back and the sort comes from the "USERSORT" preference,
				// so these go out with the request whatever the entity held.
				dataInfo.setPid(CommonUtil.nullToString(pid));
				dataInfo.setId(CommonUtil.nullToString(id));
				dataInfo.setSort(GetPreSetting.getConfig(
						ActivityMineCompanyFbZpListUpdata.this, "USERSORT"));
				TypeToken<List<BaseEntity>> token = new TypeToken<List<BaseEntity>>() {
				};
				String mAuthorization = GetPreSetting.getConfig(
						ActivityMineCompanyFbZpListUpdata.this, "USERNAME")
						+ ":"
						+ GetPreSetting.getConfig(
								ActivityMineCompanyFbZpListUpdata.this, "PASSWORD");
				// Sends the whole entity, including every field changed through onActivityResult
				// since the screen opened.
				BeanFactory.getMineModel().getCompanySaveGwxxTypeTask(ActivityMineCompanyFbZpListUpdata.this,dataInfo,mAuthorization,
								new GsonHttpResponseHandler<List<BaseEntity>>(
										token) {

									@Override
									public void onFailure(Throwable throwable) {
										super.onFailure(throwable);
										MyToast.showToast(
												ActivityMineCompanyFbZpListUpdata.this,
												throwable.getMessage(),
												Toast.LENGTH_LONG);
									}

									@Override
									public void onStart() {
										super.onStart();
										LoadingDialog.show(
												ActivityMineCompanyFbZpListUpdata.this,
												"提交中,请稍后...");
									}

									@Override
									public void onFinish() {
										super.onFinish();
										LoadingDialog.dismiss();
									}

									@Override
									public void onSuccess(
											List<BaseEntity> data) {
										LoadingDialog.dismiss();
										super.onSuccess(data);
										if (data != null) {
											// Only result 4 closes the screen; the other codes
											// leave it open with the edits intact so submit can be
											// pressed again.
											if (data.get(0).getResult() == 4) {
												MyToast.showToast(
														ActivityMineCompanyFbZpListUpdata.this,
														"提交成功",
														Toast.LENGTH_SHORT);
												ActivityMineCompanyFbZpListUpdata.this.finish();
											} else if (data.get(0).getResult() == 1) {
												MyToast.showToast(
														ActivityMineCompanyFbZpListUpdata.this,
														"无权访问", Toast.LENGTH_SHORT);
											} else if (data.get(0).getResult() == 2) {
												MyToast.showToast(
														ActivityMineCompanyFbZpListUpdata.this,
														"参数错误",
														Toast.LENGTH_SHORT);
											} else if (data.get(0).getResult() == 3) {
												MyToast.showToast(
														ActivityMineCompanyFbZpListUpdata.this,
														"用户名或密码不对",
														Toast.LENGTH_SHORT);
											}
										}
									}
								});
			}
		});
	}

	/**
	 * 
	 * @Title: onClick
	 * @Description: 点击事件
	 * @param v
	 * @return void 返回类型
	 */
	@Override
	public void onClick(View v) {
		// Every case opens a screen with request code and "keys" both set to the same number, 1
		// through 10, which onActivityResult relies on.
		switch (v.getId()) {
		case R.id.rl_fbzp_zpgw:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "招聘岗位",
					Toast.LENGTH_SHORT);
			Bundle bundle1 = new Bundle();
			bundle1.putString("title", "招聘岗位");
			// The current row text goes in as "data", so the editor opens prefilled with it.
			bundle1.putString("data", mZpgwinfo.getText().toString().trim());
			bundle1.putInt("keys", 1);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, bundle1, 1);
			break;
		case R.id.rl_fbzp_gzdd:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "工作地点",
					Toast.LENGTH_SHORT);
			Bundle bundle2 = new Bundle();
			bundle2.putString("title", "工作地点");
			bundle2.putString("data", mZpddinfo.getText().toString().trim());
			bundle2.putInt("keys", 2);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, bundle2, 2);
			break;
		case R.id.rl_fbzp_zprs:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "招聘人数",
					Toast.LENGTH_SHORT);
			Bundle bundle3 = new Bundle();
			bundle3.putString("title", "招聘人数");
			bundle3.putString("data", mZprsinfo.getText().toString().trim());
			bundle3.putInt("keys", 3);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, bundle3, 3);
			break;
		case R.id.rl_fbzp_hylb:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "行业类别",
					Toast.LENGTH_SHORT);
			Bundle bundle4 = new Bundle();
			// The picker is given a "BUSTYPE" type and an empty "hylb" filter, unlike the name
			// row, which passes the chosen category code.
			bundle4.putString("type", "BUSTYPE");
			bundle4.putString("title", "行业类别");
			bundle4.putString("types", "1");
			bundle4.putInt("keys", 4);
			bundle4.putString("hylb", "");
			Utils.pushLeft_In(this, ActivityCompanyMineFbZpxz.class, bundle4, 4);
			break;
		case R.id.rl_fbzp_hymc:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "行业名称",
					Toast.LENGTH_SHORT);
			Bundle bundle5 = new Bundle();
			bundle5.putString("type", "BUSTYPE");
			bundle5.putString("title", "行业名称");
			bundle5.putString("types", "1");
			bundle5.putInt("keys", 5);
			// The category code picked earlier filters the name list; if it is still empty, e.g.
			// right after load, the picker is not opened and the user is asked to pick a category
			// first.
			bundle5.putString("hylb", CommonUtil.nullToString(hylbcode));
			if (!CommonUtil.nullToString(hylbcode).isEmpty()) {
				Utils.pushLeft_In(this, ActivityCompanyMineFbZpxz.class,
						bundle5, 5);
			} else {
				MyToast.showToast(ActivityMineCompanyFbZpListUpdata.this,
						"请重新选择行业类别", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.rl_fbzp_zpzy:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "招聘专业",
					Toast.LENGTH_SHORT);
			Bundle bundle6 = new Bundle();
			bundle6.putString("title", "招聘专业");
			bundle6.putString("data", mZpzyinfo.getText().toString().trim());
			bundle6.putInt("keys", 6);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, bundle6, 6);
			break;
		case R.id.rl_fbzp_zpfs:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "招聘方式",
					Toast.LENGTH_SHORT);
			Bundle bundle7 = new Bundle();
			// Same picker as the category row, with a "RECWAY" type and an empty "hylb" filter.
			bundle7.putString("type", "RECWAY");
			bundle7.putString("title", "招聘方式");
			bundle7.putString("types", "1");
			bundle7.putString("hylb", "");
			bundle7.putInt("keys", 7);
			Utils.pushLeft_In(this, ActivityCompanyMineFbZpxz.class, bundle7, 7);
			break;
		case R.id.rl_fbzp_zpxl:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "招聘学历",
					Toast.LENGTH_SHORT);
			Bundle bundle8 = new Bundle();
			// This picker gets only a type and keys; it is not given the current row text.
			bundle8.putString("type", "CHAGE");
			bundle8.putInt("keys", 8);
			Utils.pushLeft_In(this, ActivityJobqzSearchChoseXl.class, bundle8,
					8);
			break;
		case R.id.rl_fbzp_gwxc:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "岗位薪酬",
					Toast.LENGTH_SHORT);
			Bundle bundle9 = new Bundle();
			bundle9.putString("type", "SALARY");
			bundle9.putInt("keys", 9);
			Utils.pushLeft_In(this, ActivityJobqzSearchChoseXsdy.class,
					bundle9, 9);
			break;
		case R.id.rl_fbzp_zptj:
			MyToast.showToast(
					ActivityMineCompanyFbZpListUpdata.this, "招聘条件",
					Toast.LENGTH_SHORT);
			Bundle bundle = new Bundle();
			bundle.putString("title", "招聘条件");
			bundle.putString("data", mZptjinfo.getText().toString().trim());
			bundle.putInt("keys", 10);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, bundle, 10);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Switches on resultCode, on the assumption that each child returns the keys value as its
		// result code; any other code, such as a child closed without setting a result, hits
		// default and changes nothing.
		switch (resultCode) {
		case 1:
			// An absent "value" extra is run through nullToString before it is stored in the
			// entity and shown.
			String valuegw = CommonUtil.nullToString(data
					.getStringExtra("value"));
			this.dataInfo.setName(valuegw);
			mZpgwinfo.setText(valuegw);
			break;
		case 2:
			String valuegzdd = CommonUtil.nullToString(data
					.getStringExtra("value"));
			this.dataInfo.setGzdd(valuegzdd);
			mZpddinfo.setText(valuegzdd);
			break;
		case 3:
			String valuezprs = CommonUtil.nullToString(data
					.getStringExtra("value"));
			this.dataInfo.setZprs(valuezprs);
			mZprsinfo.setText(valuezprs);
			break;
		case 4:
			String valuehylb = CommonUtil.nullToString(data
					.getStringExtra("value"));
			// The name belongs to the old category, so it is blanked whenever the returned text
			// differs from the text shown: shown A, picked B clears it; picking A again keeps it.
			if (!valuehylb.equals(mHylbinfo.getText().toString())) {
				this.hymccode = "";
				this.dataInfo.setHymc(hymccode);
				mHymcinfo.setText("");
			}
			// The "key" extra, not the shown text, is stored as the category code; a non-empty
			// code is what lets the name row open.
			this.hylbcode = CommonUtil.nullToString(data
					.getStringExtra("key"));
			this.dataInfo.setHylb(hylbcode);
			mHylbinfo.setText(valuehylb);
			break;
		case 5:
			String valuehymc = CommonUtil.nullToString(data
					.getStringExtra("value"));
			// Like the category, the name is stored in the entity by its "key" code, while the row
			// shows the "value" text.
			this.hymccode = CommonUtil.nullToString(data
					.getStringExtra("key"));
			this.dataInfo.setHymc(hymccode);
			mHymcinfo.setText(valuehymc);
			break;
		case 6:
			String valuezpzy = CommonUtil.nullToString(data
					.getStringExtra("value"));
			this.dataInfo.setZy(valuezpzy);
			mZpzyinfo.setText(valuezpzy);
			break;
		case 7:
			String zpfsvalue = CommonUtil.nullToString(data
					.getStringExtra("value"));
			String zpfscode = CommonUtil.nullToString(data
					.getStringExtra("key"));
			// Stores the code from "key" in the entity and shows the "value" text in the row.
			this.dataInfo.setZpfs(zpfscode);
			mZpfsinfo.setText(zpfsvalue);
			break;
		case 8:
			String valuezpxl = CommonUtil.nullToString(data
					.getStringExtra("value"));
			CommonUtil.nullToString(data
					.getStringExtra("key"));
			// Here the entity gets the shown text itself; the "key" extra is read but not stored.
			this.dataInfo.setXl(valuezpxl);
			mZpxlinfo.setText(valuezpxl);
			break;
		case 9:
			String valuegwxc = CommonUtil.nullToString(data
					.getStringExtra("value"));
			CommonUtil.nullToString(data
					.getStringExtra("key"));
			// As with case 8, the entity keeps the displayed text, not the "key" extra.
			this.dataInfo.setXc(valuegwxc);
			mGwxcinfo.setText(valuegwxc);
			break;
		case 10:
			String valuezptj = CommonUtil.nullToString(data
					.getStringExtra("value"));
			// Free text from ActivityFbzpInfo is stored unchanged in both the entity and the row.
			this.dataInfo.setZptj(valuezptj);
			mZptjinfo.setText(valuezptj);
			break;
		default:
			break;
		}

	}
}
