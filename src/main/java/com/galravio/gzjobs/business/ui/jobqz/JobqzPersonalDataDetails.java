/*
 * Shows one text block under the title "详情", picked by the "num" extra from the gzjl, zwpj and
 * jnms strings passed in the starting Intent, with a back button that closes the screen.
 */
package com.galravio.gzjobs.business.ui.jobqz;

import android.view.View;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.CommonUtil;

public class JobqzPersonalDataDetails extends ActivityBase {

	private JobqzEntity mJobqzEntity;
	private TextView mtv_user_content;
	private String mGzjl;
	private String mZwpj;
	private String mJnms;
	private int mNum;

	@Override
	protected void loadViewLayout() {

		super.setContentView(R.layout.activity_jobqz_personaldatadetails);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mJobqzEntity = (JobqzEntity) getIntent().getExtras().getSerializable(
				"entity");
		// getInt returns 0 when "num" is absent, which falls to the default case.
		mNum = getIntent().getExtras().getInt("num");
		// getString returns null for a missing key, and the chosen value is passed through
		// CommonUtil.nullToString before display.
		mZwpj = getIntent().getExtras().getString("zwpj");
		mGzjl = getIntent().getExtras().getString("gzjl");
		mJnms = getIntent().getExtras().getString("jnms");
		mTitle.setText("详情");
	}

	@Override
	protected void findViewById() {
		mtv_user_content = (TextView) findViewById(R.id.tv_user_content);
	}

	@Override
	protected void processLogic() {

		// 2 shows gzjl, 3 shows zwpj and 4 shows jnms; any other num, including 0, leaves the
		// TextView with its layout text.
		switch (mNum) {
		case 2:

			mtv_user_content.setText(CommonUtil.nullToString(mGzjl));

			break;
		case 3:

			mtv_user_content.setText(CommonUtil.nullToString(mZwpj));

			break;
		case 4:

			mtv_user_content.setText(CommonUtil.nullToString(mJnms));

			break;
		default:
			break;
		}

	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
