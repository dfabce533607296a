/*
 * Shows a short summary of one job seeker's resume and opens detail screens from its rows.
 * loadViewLayout reads the id and name from the JobqzEntity in the Intent. findViewById binds the
 * views and registers this activity as click listener on the rows. processLogic fetches the resume
 * and shows a loading dialog while the request runs. initData fills the summary from the first
 * returned record and stores the list in datas, which onClick reads to build the Bundle for the
 * next screen; until a non-empty response arrives, row clicks do nothing.
 */
package com.galravio.gzjobs.business.ui.jobqz;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.CircleImageView;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 名称: 简历详情
 */
public class JobqzResumeDetails extends ActivityBase implements View.OnClickListener {

	/**
	 * Supplies the request id and the title; the values on screen come from datas.
	 */
	private JobqzEntity mJobqzEntity;
	/**
	 * Set only by initData, so it stays null until a request has returned a resume.
	 */
	public List<JobqzEntity> datas;
	private int id;
	private TextView mTv_user_name;// 姓名
	private TextView mTv_user_phone;// 手机
	private TextView mTv_user_xueli;// 学历
	private TextView mTv_user_byxx;// 毕业学校
	private TextView mTv_user_bytime;// 毕业时间
	private TextView mTv_user_zy;// 专业
	private TextView tv_person_workjl;// 工作经历
	private TextView mtv_person_zwpj;// 职务评价
	private TextView mtv_person_jnms;// 技能描述
	
	private RelativeLayout mLl_person_info; // 个人基本信息
	private RelativeLayout mll_user_xueli; // 学历
	private RelativeLayout mll_user_byxx; // 毕业院校
	private RelativeLayout mll_user_bytime; // 毕业时间
	private RelativeLayout mll_user_zy; // 专业
	private RelativeLayout mll_person_workjl; // 工作经历
	private RelativeLayout mll_person_zwpj; // 职务评价
	private RelativeLayout mll_person_jnms; // 技能描述
	private RelativeLayout mll_person_cgzs; // 成果展示
	private RelativeLayout mRljobqz_common_mshh; // 求职简历屏
	
	private CircleImageView mImg_usre_head;// 头像
	
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_jobqz_resumedetails);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mJobqzEntity = new JobqzEntity();
		// The starting Intent must carry a JobqzEntity under "entity"; without it the cast yields
		// null and getId on the next line throws.
		mJobqzEntity = (JobqzEntity) getIntent().getSerializableExtra("entity");
		id = mJobqzEntity.getId();
		// String concatenation turns a null name into the text null, so the title would then read
		// null-简历.
		setTitle(mJobqzEntity.getXm() + "-简历");
	}

	@Override
	protected void findViewById() {
		mTv_user_name = (TextView) findViewById(R.id.tv_user_name);// 名字
		mTv_user_phone = (TextView) findViewById(R.id.tv_user_phone);// 手机
		mTv_user_xueli = (TextView) findViewById(R.id.tv_jobqz_xl);// 学历
		mTv_user_byxx = (TextView) findViewById(R.id.tv_jobqz_byxx);// 毕业学校
		mTv_user_bytime = (TextView) findViewById(R.id.tv_jobqz_bysj);// 毕业时间
		mTv_user_zy = (TextView) findViewById(R.id.tv_jobqz_zy);// 专业
		tv_person_workjl = (TextView) findViewById(R.id.tv_jobqz_gzjl);// 工作经历
		mtv_person_zwpj = (TextView) findViewById(R.id.tv_jobqz_zwpj);// 职务评价
		mtv_person_jnms = (TextView) findViewById(R.id.tv_jobqz_jnms);// 技能描述
		mImg_usre_head = (CircleImageView) findViewById(R.id.img_usre_head);// 头像
		mRljobqz_common_mshh = (RelativeLayout) findViewById(R.id.rljobqz_common_wtzx);// 求职简历屏
		mLl_person_info = (RelativeLayout) findViewById(R.id.rl_person_info);
		mll_user_xueli = (RelativeLayout) findViewById(R.id.rl_jobqz_xl);
		mll_user_byxx = (RelativeLayout) findViewById(R.id.rl_jobqz_byxx);
		mll_user_bytime = (RelativeLayout) findViewById(R.id.rl_jobqz_bysj);
		mll_user_zy = (RelativeLayout) findViewById(R.id.rl_jobqz_zy);
		mll_person_workjl = (RelativeLayout) findViewById(R.id.rl_jobqz_gzjl);
		mll_person_zwpj = (RelativeLayout) findViewById(R.id.rl_jobqz_zwpj);
		mll_person_jnms = (RelativeLayout) findViewById(R.id.rl_jobqz_jnms);
		mll_person_cgzs = (RelativeLayout) findViewById(R.id.rl_jobqz_cgzs);

		// setOnClickListener
		mLl_person_info.setOnClickListener(this);
		mll_user_xueli.setOnClickListener(this);
		mll_user_byxx.setOnClickListener(this);
		mll_user_bytime.setOnClickListener(this);
		mll_user_zy.setOnClickListener(this);
		mll_person_workjl.setOnClickListener(this);
		mll_person_zwpj.setOnClickListener(this);
		mll_person_jnms.setOnClickListener(this);
		mll_person_cgzs.setOnClickListener(this);
		// If setListener runs after this method, its own listener for this view replaces this one,
		// because a view holds a single click listener.
		mRljobqz_common_mshh.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		laoddata();
	}

	/**
	 * 初始化数据
	 */
	private void initData(List<JobqzEntity> data) {
		// An empty response returns before datas is set, so datas stays null and onClick keeps
		// ignoring clicks.
		if (data.isEmpty()) {
			return;
		}
		datas = data;
		// Only the first record is used.
		mTv_user_name.setText(CommonUtil.nullToString(data.get(0).getXm()));// 名字
		mTv_user_phone.setText(CommonUtil.nullToString(data.get(0).getLxdh()));// 手机
		mTv_user_xueli.setText(CommonUtil.nullToString(data.get(0).getXl()));// 学历
		mTv_user_byxx.setText(CommonUtil.nullToString(data.get(0).getXymc()));// 毕业学校
		mTv_user_bytime.setText("");// 毕业时间
		mTv_user_zy.setText(CommonUtil.nullToString(data.get(0).getZymc()));// 专业
		tv_person_workjl.setText(CommonUtil.nullToString(data.get(0).getJyjl()));// 工作经历
		mtv_person_zwpj.setText(CommonUtil.nullToString(data.get(0).getZwpj()));// 职务评价
		// The skill description row is filled from getHymc, and onClick forwards the same value
		// for the jnms row.
		mtv_person_jnms.setText(CommonUtil.nullToString(data.get(0).getHymc()));// 技能描述
		DisplayImageUtils.displayNetImage("http://jobs.example/uploadfile/"+ CommonUtil.nullToString(data.get(0).getPhoto()),mImg_usre_head, R.drawable.mine_user_infoheader);
	}

	/**
	 * Uses the same detail request and parsing as the personal resume screen, keyed by the id from
	 * the Intent.
	 */
	public void laoddata() {
		@SuppressWarnings("serial")
		TypeToken<List<JobqzEntity>> typeToken = new TypeToken<List<JobqzEntity>>() {
		};
		BeanFactory.getJobqzModel().getJobqzResumeDetailsTask(this,
				id, new GsonHttpResponseHandler<List<JobqzEntity>>(typeToken) {

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						MyToast.showToast(JobqzResumeDetails.this, t.getMessage(),
								Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						// The dialog stays up until onFinish or onSuccess dismisses it.
						LoadingDialog.show(JobqzResumeDetails.this, "数据加载中,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<JobqzEntity> data) {
						// Dismissed here as well as in onFinish, so the dialog is gone before the
						// views are filled.
						LoadingDialog.dismiss();
						super.onSuccess(data);
						initData(data);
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
		// Replaces the listener set in findViewById, so this row shows a notice instead of
		// reaching onClick.
		mRljobqz_common_mshh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.showToast(JobqzResumeDetails.this, "此功能未开放", Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// datas is null until initData has stored a non-empty list.
		if (datas == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.rl_person_info:// 基本信息
			// bundle is declared in this case but stays in scope for the later cases, and each of
			// them assigns a fresh Bundle before using it.
			Bundle bundle = new Bundle();
			// The personal data screen receives the whole first record under the key data.
			bundle.putSerializable("data", datas.get(0));
			Utils.pushRightIn(this, JobqzPersonalData.class, bundle);
			break;
		case R.id.rl_jobqz_gzjl:
			bundle = new Bundle();
			// Each detail launch pairs a num value with one string key: 2 with gzjl, 3 with zwpj
			// and 4 with jnms.
			bundle.putInt("num", 2);
			bundle.putString("gzjl", datas.get(0).getJyjl());
			Utils.pushRightIn(this, JobqzPersonalDataDetails.class, bundle);
			break;
		case R.id.rl_jobqz_zwpj:
			bundle = new Bundle();
			bundle.putInt("num", 3);
			bundle.putString("zwpj", datas.get(0).getZwpj());
			Utils.pushRightIn(this, JobqzPersonalDataDetails.class, bundle);
			break;
		case R.id.rl_jobqz_jnms:
			bundle = new Bundle();
			bundle.putInt("num", 4);
			bundle.putString("jnms", datas.get(0).getHymc());
			Utils.pushRightIn(this, JobqzPersonalDataDetails.class, bundle);
			break;
		}
	}
}
