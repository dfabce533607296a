/*
 * Collects a free-text work location and returns it to the caller. The entered text goes back
 * trimmed as the "value" extra, with the caller's "keys" extra as the result code. Back closes
 * without a result.
 */
package com.galravio.gzjobs.business.ui.jobqz.search;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.widget.ClearEditText;

public class ActivityJobqzSearchGzdd extends ActivityBase {

	private Button mBt_submit;
	private String data;
	private ClearEditText mCd_mine_personupdata;
	private int keys;

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.activity_jobqz_search_gzdd);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		// Echoed as the result code; ActivityJobqztjSearch sends 5 and matches case 5 on return.
		keys = getIntent().getExtras().getInt("keys");
		mTitle.setText("工作地点");
		
	}

	@Override
	protected void findViewById() {
		mCd_mine_personupdata = (ClearEditText) findViewById(R.id.cd_mine_personupdata);
		mBt_submit = (Button) findViewById(R.id.bt_submit);
		mCd_mine_personupdata.setText(data);
		
	}

	@Override
	protected void processLogic() {
		mCd_mine_personupdata.setText(data);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBt_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed, so "  Beijing " comes back as "Beijing"; an empty field is still
				// returned as an empty string.
				String toString = mCd_mine_personupdata.getText().toString().trim();
				Intent mIntent = new Intent();
				mIntent.putExtra("value", toString);
				// The caller dispatches on this result code rather than on its request code.
				setResult(keys, mIntent);  
				finish();
			}
		});
	}
}
