/*
 * Shows a read-only profile of the JobqzEntity passed under "data" in the starting Intent's
 * extras, with one TextView per field and a back button that closes the screen.
 */
package com.galravio.gzjobs.business.ui.jobqz;

import android.view.View;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.CommonUtil;

public class JobqzPersonalData extends ActivityBase {

	private JobqzEntity mJobqzEntity;
	private TextView mtv_user_name;
	private TextView mtv_user_sex;
	private TextView mtv_user_minzu;
	private TextView mtv_user_csny;
	private TextView mtv_user_jtzz;
	private TextView mtv_user_lxdh;
	private TextView mtv_person_xl;
	private TextView mtv_person_byxx;
	private TextView mtv_person_bysj;
	private TextView mtv_person_zy;

	@Override
	protected void loadViewLayout() {

		super.setContentView(R.layout.activity_jobqz_personaldata);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		// The starting Intent must carry extras with a JobqzEntity under "data", because
		// getExtras() returns null when there are none.
		mJobqzEntity = (JobqzEntity) getIntent().getExtras().getSerializable(
				"data");
		mTitle.setText("个人资料");
	}

	@Override
	protected void findViewById() {
		mtv_user_name = (TextView) findViewById(R.id.tv_jobqz_xm);
		mtv_user_sex = (TextView) findViewById(R.id.tv_jobqz_xb);
		mtv_user_minzu = (TextView) findViewById(R.id.tv_jobqz_mz);
		mtv_user_csny = (TextView) findViewById(R.id.tv_jobqz_csny);
		mtv_user_jtzz = (TextView) findViewById(R.id.tv_jobqz_jtzc);
		mtv_user_lxdh = (TextView) findViewById(R.id.tv_jobqz_lxdh);
		mtv_person_xl = (TextView) findViewById(R.id.tv_jobqz_xl);
		mtv_person_byxx = (TextView) findViewById(R.id.tv_jobqz_byxx);
		mtv_person_bysj = (TextView) findViewById(R.id.tv_jobqz_bysj);
		mtv_person_zy = (TextView) findViewById(R.id.tv_jobqz_zy);
	}

	/**
	 * Needs the entity from loadViewLayout and the views from findViewById to be ready. The minzu
	 * and bysj views are always set to an empty string, and sex goes through CommonUtil.JudgeSex
	 * instead of nullToString.
	 */
	@Override
	protected void processLogic() {
		mtv_user_name.setText(CommonUtil.nullToString(mJobqzEntity.getXm()));
		mtv_user_sex.setText(CommonUtil.JudgeSex(mJobqzEntity.getSex()));
		mtv_user_minzu.setText("");
		mtv_user_csny.setText(CommonUtil.nullToString(mJobqzEntity.getCsrq()));
		mtv_user_jtzz.setText(CommonUtil
				.nullToString(mJobqzEntity.getAddress()));
		mtv_user_lxdh.setText(CommonUtil.nullToString(mJobqzEntity.getLxdh()));
		mtv_person_xl.setText(CommonUtil.nullToString(mJobqzEntity.getXl()));
		mtv_person_byxx
				.setText(CommonUtil.nullToString(mJobqzEntity.getXymc()));
		mtv_person_bysj.setText("");
		mtv_person_zy.setText(CommonUtil.nullToString(mJobqzEntity.getZymc()));
	}

	@Override
	protected void setListener() {
		// Back only finishes this activity, and no result is returned to the caller.
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
