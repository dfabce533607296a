/*
 * Shows one editable text field, prefilled from the "data" extra under the "title" extra, and on
 * submit returns the trimmed text to the launching screen as the "value" extra. The integer "keys"
 * extra is echoed back as the result code so the caller can tell which field was edited; the back
 * button closes without setting a result.
 */
package com.galravio.gzjobs.business.ui.mine.company.fbzp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.widget.ClearEditText;

/**
 * @Desc 修改招聘信息
 */
public class ActivityFbzpInfo extends ActivityBase{
	private ClearEditText mCd_mine_personupdata;
	private Button mBt_submit;
	private String data;
	private String title;
	private int keys;
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_fbzp_info);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		// The launching screen must pass a bundle with "keys", "title" and "data"; "keys" is kept
		// only to be echoed back on submit.
		this.keys = getIntent().getExtras().getInt("keys");
		this.title = getIntent().getExtras().getString("title");
		this.data = getIntent().getExtras().getString("data");
		mTitle.setText(title);
	}
	@Override
	protected void findViewById() {
		mCd_mine_personupdata = (ClearEditText) this.findViewById(R.id.cd_mine_personupdata);
		mBt_submit= (Button) this.findViewById(R.id.bt_submit);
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
				finish();
			}
		});
		mBt_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed, so text made only of spaces comes back as an empty string.
				String value=mCd_mine_personupdata.getText().toString().trim();
				Intent intent =new Intent();
				intent.putExtra("value", value);
				// The key doubles as the result code, so the caller switches on resultCode rather
				// than requestCode to find the edited field.
				ActivityFbzpInfo.this.setResult(keys, intent);
				finish();
			}
		});
		
	}
}
