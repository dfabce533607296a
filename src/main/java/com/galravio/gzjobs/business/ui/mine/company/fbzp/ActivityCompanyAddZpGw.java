/*
 * Collects the fields of a new job posting and submits them to the server. Each tappable row opens
 * a picker or text-entry screen through Utils.pushLeft_In with a numeric key. onActivityResult
 * then uses the returned result code to copy the chosen value into the shared CompanyFbZpEntity
 * and into that row's label. Industry category and industry name are linked: a name can be picked
 * only after a category, and changing the category clears the name. The submit button sends the
 * built-up entity with a username:password string from stored settings and reacts to the result
 * code of the first returned entity.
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

public class ActivityCompanyAddZpGw extends ActivityBase implements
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
	private TextView mHylbinfo;
	private TextView mHymcinfo;
	private TextView mZpzyinfo;
	private TextView mZpfsinfo;
	private TextView mZpxlinfo;
	private TextView mGwxcinfo;
	private TextView mZptjinfo;
	private TextView mZpgwinfo;
	private TextView mZpddinfo;
	private TextView mZprsinfo;
	private Button mBt_fbzp_submit;
	/**
	 * Created in loadViewLayout and filled one field at a time by onActivityResult. The same
	 * instance is sent on every submit, so earlier choices carry over to a retry.
	 */
	private CompanyFbZpEntity dataInfo;
	/**
	 * Code of the chosen industry category, null until one is picked. It gates the industry-name
	 * row and is compared on each new category pick to decide whether the name must be cleared.
	 */
	private String hylbcode;
	private String hymccode;
	private String hylbvalue;
	private String hymcvalue;
	private String zpfscode;
	private String zpfsvalue;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_company_addzpgw);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("添加招聘");
		dataInfo = new CompanyFbZpEntity();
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
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityCompanyAddZpGw.this.finish();
			}
		});
		// The posting's sort value is read from the stored USERSORT setting once, when the
		// listeners are set, not at submit time.
		dataInfo.setSort(GetPreSetting
				.getConfig(ActivityCompanyAddZpGw.this, "USERSORT"));
		mBt_fbzp_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gson needs a TypeToken subclass to keep the generic List<BaseEntity> type at
				// runtime, so the handler can parse a JSON array.
				TypeToken<List<BaseEntity>> typeList = new TypeToken<List<BaseEntity>>() {
				};
				// Rebuilt on every tap from the stored USERNAME and PASSWORD joined by a colon,
				// and sent alongside the entity.
				String mAuthorization = GetPreSetting.getConfig(
						ActivityCompanyAddZpGw.this, "USERNAME")
						+ ":"
						+ GetPreSetting.getConfig(ActivityCompanyAddZpGw.this,
								"PASSWORD");
				BeanFactory.getMineModel().getCompanySaveGwxxTypeTask(
						ActivityCompanyAddZpGw.this, dataInfo, mAuthorization,
						new GsonHttpResponseHandler<List<BaseEntity>>(
								typeList) {
							@Override
							public void onFailure(Throwable error) {
								// The throwable's message is shown as it is; the loading dialog is
								// closed in onFinish, not here.
								super.onFailure(error);

								MyToast.showToast(ActivityCompanyAddZpGw.this,
										error.getMessage(),
										1);
							}

							@Override
							public void onStart() {
								super.onStart();
								LoadingDialog.show(
										ActivityCompanyAddZpGw.this, "提交中,请稍后...");
							}

							@Override
							public void onFinish() {
								super.onFinish();
								LoadingDialog.dismiss();
							}

							@Override
							public void onSuccess(List<BaseEntity> result) {
								LoadingDialog.dismiss();
								super.onSuccess(result);
								if (result != null) {
									// Only the first entity's result code is read. Code 4 means
									// saved and closes the screen; 1, 2 and 3 show access,
									// parameter and credential messages; any other code shows
									// nothing and keeps the form open.
									if (result.get(0).getResult() == 4) {
										MyToast.showToast(
												ActivityCompanyAddZpGw.this,
												"提交成功",
												0);
										ActivityCompanyAddZpGw.this.finish();
									} else if (result.get(0).getResult() == 1) {
										MyToast.showToast(
												ActivityCompanyAddZpGw.this,
												"无权访问",
												0);
									} else if (result.get(0).getResult() == 2) {
										MyToast.showToast(
												ActivityCompanyAddZpGw.this,
												"参数错误",
												0);
									} else if (result.get(0).getResult() == 3) {
										MyToast.showToast(
												ActivityCompanyAddZpGw.this,
												"用户名或密码不对",
												0);
									}

								}
							}

						});
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each row passes its number under "keys" and also uses it as the request code.
		// onActivityResult switches on the result code, so a launched screen must return that same
		// number as its result code for the value to reach the right field.
		switch (v.getId()) {
		case R.id.rl_fbzp_zpgw:
			MyToast.showToast(this, "招聘岗位", Toast.LENGTH_SHORT);
			Bundle zpgw = new Bundle();
			zpgw.putString("title", "招聘岗位");
			// The label's current text is passed as "data" so the text-entry screen opens with the
			// earlier entry.
			zpgw.putString("data", mZpgwinfo.getText().toString().trim());
			zpgw.putInt("keys", 1);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, zpgw, 1);
			break;
		case R.id.rl_fbzp_gzdd:
			MyToast.showToast(this, "工作地点", Toast.LENGTH_SHORT);
			Bundle gwdd = new Bundle();
			gwdd.putString("title", "工作地点");
			gwdd.putString("data", mZpddinfo.getText().toString().trim());
			gwdd.putInt("keys", 2);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, gwdd, 2);
			break;
		case R.id.rl_fbzp_zprs:
			MyToast.showToast(this, "招聘人数", Toast.LENGTH_SHORT);
			Bundle zprs = new Bundle();
			zprs.putString("title", "招聘人数");
			zprs.putString("data", mZprsinfo.getText().toString().trim());
			zprs.putInt("keys", 3);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, zprs, 3);
			break;
		case R.id.rl_fbzp_hylb:
			MyToast.showToast(this, "行业类别", Toast.LENGTH_SHORT);
			Bundle hylb = new Bundle();
			// Code-list pickers get the dictionary type to list (BUSTYPE here, RECWAY for
			// recruitment mode) and a "hylb" filter, which is empty when no parent category
			// applies.
			hylb.putString("type", "BUSTYPE");
			hylb.putString("title", "行业类别");
			hylb.putString("types", "1");
			hylb.putInt("keys", 4);
			hylb.putString("hylb", "");
			Utils.pushLeft_In(this, ActivityCompanyMineFbZpxz.class, hylb, 4);
			break;
		case R.id.rl_fbzp_hymc:
			MyToast.showToast(this, "行业名称", Toast.LENGTH_SHORT);
			Bundle hymc = new Bundle();
			hymc.putString("type", "BUSTYPE");
			hymc.putString("title", "行业名称");
			hymc.putString("types", "1");
			hymc.putInt("keys", 5);
			// The chosen category code is passed as the filter. With no category (a null or empty
			// code) a toast asks for one and nothing is launched.
			hymc.putString("hylb", CommonUtil.nullToString(hylbcode));
			if (!CommonUtil.nullToString(hylbcode).isEmpty()) {
				Utils.pushLeft_In(this, ActivityCompanyMineFbZpxz.class, hymc, 5);
			} else {
				MyToast.showToast(this, "请重新选择行业类别", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.rl_fbzp_zpzy:
			MyToast.showToast(this, "招聘专业", Toast.LENGTH_SHORT);
			Bundle zpzy = new Bundle();
			zpzy.putString("title", "招聘专业");
			zpzy.putString("data", mZpzyinfo.getText().toString().trim());
			zpzy.putInt("keys", 6);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, zpzy, 6);
			break;
		case R.id.rl_fbzp_zpfs:
			MyToast.showToast(this, "招聘方式", Toast.LENGTH_SHORT);
			Bundle zpfs = new Bundle();
			zpfs.putString("type", "RECWAY");
			zpfs.putString("title", "招聘方式");
			zpfs.putString("types", "1");
			zpfs.putString("hylb", "");
			zpfs.putInt("keys", 7);
			Utils.pushLeft_In(this, ActivityCompanyMineFbZpxz.class, zpfs, 7);
			break;
		case R.id.rl_fbzp_zpxl:
			MyToast.showToast(this, "招聘学历", Toast.LENGTH_SHORT);
			Bundle zpxl = new Bundle();
			// The education and salary pickers get only a type and a key, with no title and no
			// current value.
			zpxl.putString("type", "CHAGE");
			zpxl.putInt("keys", 8);
			Utils.pushLeft_In(this, ActivityJobqzSearchChoseXl.class, zpxl, 8);
			break;
		case R.id.rl_fbzp_gwxc:
			MyToast.showToast(this, "岗位薪酬", Toast.LENGTH_SHORT);
			Bundle gwxc = new Bundle();
			gwxc.putString("type", "SALARY");
			gwxc.putInt("keys", 9);
			Utils.pushLeft_In(this, ActivityJobqzSearchChoseXsdy.class, gwxc, 9);
			break;
		case R.id.rl_fbzp_zptj:
			MyToast.showToast(this, "招聘条件", Toast.LENGTH_SHORT);
			Bundle zptj = new Bundle();
			zptj.putString("title", "招聘条件");
			zptj.putString("data", mZptjinfo.getText().toString().trim());
			zptj.putInt("keys", 10);
			Utils.pushLeft_In(this, ActivityFbzpInfo.class, zptj, 10);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches on resultCode, not requestCode. If a launched screen finishes without setting a
		// result, the code is 0 (RESULT_CANCELED), which matches no case, so data, then null, is
		// never read.
		switch (resultCode) {
		case 1:// 招聘岗位
			String zpgwstr = CommonUtil.nullToString(data
					.getStringExtra("value"));
			// Free-text fields store the entered text itself in the entity.
			dataInfo.setName(zpgwstr);
			mZpgwinfo.setText(zpgwstr);
			break;
		case 2:// 工作地点
			String gzddstr = CommonUtil.nullToString(data
					.getStringExtra("value"));
			dataInfo.setGzdd(gzddstr);
			mZpddinfo.setText(gzddstr);
			break;
		case 3:// 招聘人数
			String zprsstr = CommonUtil.nullToString(data
					.getStringExtra("value"));
			dataInfo.setZprs(zprsstr);
			mZprsinfo.setText(zprsstr);
			break;
		case 4:// 行业类别
			String hylb = CommonUtil.nullToString(data
					.getStringExtra("value"));
			String hylbnew = CommonUtil.nullToString(data.getStringExtra("key"));
			// Picking a different category invalidates the industry name, so its code and label
			// are cleared. For example, switching from code A to B empties the name, while picking
			// A again keeps it. The first pick also clears, unless the returned key is empty,
			// because the stored code starts as null and is read as empty.
			if (!hylbnew.equals(CommonUtil.nullToString(hylbcode))) {
				hymccode = null;
				dataInfo.setHymc(hymccode);
				mHymcinfo.setText("");
			}
			hylbcode = hylbnew;
			dataInfo.setHylb(hylbcode);
			mHylbinfo.setText(hylb);
			break;
		case 5:// 行业名称
			String hymc = CommonUtil.nullToString(data
					.getStringExtra("value"));
			// Only the code goes into the entity; the display name goes to the label.
			hymccode = CommonUtil.nullToString(data.getStringExtra("key"));
			dataInfo.setHymc(hymccode);
			mHymcinfo.setText(hymc);
			break;
		case 6:// 招聘专业
			String zpzy = CommonUtil.nullToString(data
					.getStringExtra("value"));
			dataInfo.setZy(zpzy);
			mZpzyinfo.setText(zpzy);
			break;
		case 7:// 招聘方式
			String zpfsvalue = CommonUtil.nullToString(data
					.getStringExtra("value"));
			String zpfscode = CommonUtil.nullToString(data.getStringExtra("key"));
			// These locals shadow the fields of the same names. The mode code goes to the entity
			// and its display text to the label.
			dataInfo.setZpfs(zpfscode);
			mZpfsinfo.setText(zpfsvalue);
			break;
		case 8:// 招聘学历
			String xlstr = CommonUtil.nullToString(data
					.getStringExtra("value"));
			String codexl = CommonUtil.nullToString(data.getStringExtra("key"));
			// Education stores the display text in the entity, not the key, unlike category, name
			// and mode.
			dataInfo.setXl(xlstr);
			mZpxlinfo.setText(xlstr);
			break;
		case 9:// 岗位薪酬
			String yearRemark = CommonUtil.nullToString(data
					.getStringExtra("value"));
			String yearCode = CommonUtil.nullToString(data
					.getStringExtra("key"));
			// Salary likewise stores the displayed description in the entity.
			dataInfo.setXc(yearRemark);
			mGwxcinfo.setText(yearRemark);
			break;
		case 10:// 招聘条件
			String zptj = CommonUtil.nullToString(data
					.getStringExtra("value"));
			dataInfo.setZptj(zptj);
			mZptjinfo.setText(zptj);
			break;
		}
	}
}
