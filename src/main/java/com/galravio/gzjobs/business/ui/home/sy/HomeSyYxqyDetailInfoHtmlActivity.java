/*
 * Shows a company introduction as a web page. loadViewLayout reads the "id" extra set by the info
 * screen, and findViewById loads a WebView with JavaScript enabled. The page address is a fixed
 * base address, followed by HomeModel.YOUXIUQIYEDETAILJJ, followed by the id.
 */
package com.galravio.gzjobs.business.ui.home.sy;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.home.http.HomeModel;

/**
 * 优秀企业_详情_企业详情_H5
 */
public class HomeSyYxqyDetailInfoHtmlActivity extends ActivityBase
{

	private WebView webView;
	/**
	 * Kept as the raw text received; it may be "0" or "null" when the info screen had no id.
	 */
	private String id;

	@Override
	protected void loadViewLayout() 
	{
		super.setContentView(R.layout.activity_home_sy_yxqydetail_info_html);

		// 获得前一页面传来的参数
		Intent intent = this.getIntent();
		id = intent.getStringExtra("id");

		Log.d("id", "id>>>>>>>>>>>>>>><"+id);
		initViews();
	}

	private void initViews() 
	{
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);

		mTitle.setText("企业简介");
	}

	@Override
	protected void findViewById() 
	{
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// The id is appended without encoding, e.g. "12" gives the base address plus the path
		// constant plus "12"; the value "null" is appended just the same.
		webView.loadUrl("http://jobs.example/portal/client"+HomeModel.YOUXIUQIYEDETAILJJ+id);   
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
