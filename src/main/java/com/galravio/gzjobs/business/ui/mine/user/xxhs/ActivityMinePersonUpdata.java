/*
 * Edits one text value and hands it back to the caller. The title, starting text and result code
 * come from the extras "title", "datas" and "key". Submit returns the trimmed text under "datass",
 * and back closes the screen without setting a result.
 */
package com.galravio.gzjobs.business.ui.mine.user.xxhs;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.widget.ClearEditText;

public class ActivityMinePersonUpdata extends ActivityBase{
	private Button mBt_submit;
	private ClearEditText mCd_mine_personupdata;
	private String title;
	private String data;
	/**
	 * Result code passed to setResult, so the caller can tell which field was edited.
	 */
	private int key;
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_personupdata);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		title=getIntent().getExtras().getString("title");
		data=getIntent().getExtras().getString("datas");
		// getExtras() is null without extras, so callers must pass "title", "datas" and "key".
		key=getIntent().getExtras().getInt("key");
		mTitle.setText(title);
	}

	@Override
	protected void findViewById() {
		mCd_mine_personupdata=(ClearEditText) findViewById(R.id.cd_mine_personupdata);
		mBt_submit=(Button) findViewById(R.id.bt_submit);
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
				finish();
			}
		});
		/**
		 * 提交修改内容
		 * */
		mBt_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leading and trailing spaces are removed, and blank input comes back as an empty
				// string.
				String content=mCd_mine_personupdata.getText().toString().trim();
				Intent mIntent=new Intent();
				mIntent.putExtra("datass", content);
				setResult(key, mIntent);
				finish();
			}
		});
		
	}
}
