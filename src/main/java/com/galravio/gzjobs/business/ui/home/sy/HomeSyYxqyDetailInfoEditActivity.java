/*
 * Displays a single value handed over by the company info screen. loadViewLayout reads the "type"
 * and "textViews" extras, and findViewById puts textViews into the screen's one text view. Nothing
 * here edits the value or returns it to the caller.
 */
package com.galravio.gzjobs.business.ui.home.sy;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;

/**
 * 优秀企业_详情_企业详情_名片编辑页面
 */
public class HomeSyYxqyDetailInfoEditActivity extends ActivityBase 
{
	private TextView textView;
	/**
	 * Both values come from intent extras set by the info screen; only textViews is shown.
	 */
	private String type,textViews;

	@Override
	protected void loadViewLayout() 
	{
		super.setContentView(R.layout.activity_home_sy_yxqydetail_edit);

		// 获得前一页面传来的参数
		Intent intent = this.getIntent();
		type = intent.getStringExtra("type");
		textViews = intent.getStringExtra("textViews");

		Log.d("textViews", "textViews>>>>>>>>>>>>>>><"+textViews);
		initViews();
	}

	private void initViews() 
	{
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);

		mTitle.setText("编辑");
	}

	@Override
	protected void findViewById() 
	{
		textView = (TextView) findViewById(R.id.textView);

		// Shows the trimmed row text that the info screen passed in; if no such extra was sent,
		// this is null.
		textView.setText(textViews);
	}

	@Override
	protected void processLogic() 
	{
	}

	@Override
	protected void setListener() 
	{
		mBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
}
