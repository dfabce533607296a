/*
 * Shows one editable text field, prefilled from the "datas" extra and titled from the "title"
 * extra. On submit it returns the trimmed text under "datass" to the launching activity, using the
 * integer "key" extra as the result code; back closes the screen without setting a result.
 */
package com.galravio.gzjobs.business.ui.mine.company.dwmp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.widget.ClearEditText;

public class ActivityMineCompanyUpdata extends ActivityBase {

	private Button mBt_submit;
	private ClearEditText mCd_mine_personupdata;
	private String title;
	private int key;
	private String data;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_personupdata);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		data = getIntent().getExtras().getString("datas");
		title = getIntent().getExtras().getString("title");
		key = getIntent().getExtras().getInt("key");
		mTitle.setText(title);
	}

	@Override
	protected void findViewById() {
		mCd_mine_personupdata = (ClearEditText) this
				.findViewById(R.id.cd_mine_personupdata);
		mBt_submit = (Button) this.findViewById(R.id.bt_submit);
		mCd_mine_personupdata.setText(data);
	}

	@Override
	protected void processLogic() {
		mCd_mine_personupdata.setText(data);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityMineCompanyUpdata.this.finish();
			}
		});

		mBt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String dataStr = mCd_mine_personupdata.getText().toString()
						.trim();
				Intent intent = new Intent();
				intent.putExtra("datass", dataStr);
				// The caller's key is used as the result code instead of a fixed OK code, so the
				// launching activity must tell fields apart by resultCode. An empty field still
				// returns an empty string.
				setResult(key, intent);
				ActivityMineCompanyUpdata.this.finish();
			}
		});

	}
}
