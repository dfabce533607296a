/*
 * Shows one survey's details. It reads the id, subtitle and pic extras sent by the list adapter
 * and shows the subtitle and the picture from the upload folder. It then opens the survey page in
 * a JavaScript-enabled WebView, at an address built from the client base path,
 * HomeModel.ONLINERESEARCHTASKDETAIL and the id.
 */
package com.galravio.gzjobs.business.ui.home.interact.onlineresearch;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.home.http.HomeModel;
import com.galravio.gzjobs.utils.DisplayImageUtils;

/**
 * 在线调查详情
 */
public class OnlineResearchDetailActivity extends ActivityBase {

	private TextView subtitle;
	private WebView webVieweee;
	private ImageView tv_pic;
	private String subtitlea;
	private String pic;
	private String id;
	private String url;
	private boolean flag;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_interact_online_inquire_detail);
		Intent intent = getIntent();
		// All three extras are read as strings because the list adapter converts each value with +
		// "" before sending it.
		id = intent.getStringExtra("id");
		subtitlea = intent.getStringExtra("subtitle");
		pic = intent.getStringExtra("pic");
		Log.d("id", "id>>>>>>>>>>>>>>><" + id);
		Log.d("id", "subtitlea>>>>>>>>>>>>>>><" + subtitlea);
		Log.d("id", "pic>>>>>>>>>>>>>>><" + pic);
		initViews();

	}

	@Override
	protected void findViewById() {

	}

	private void initViews() {
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("在线调查详情");
		tv_pic = (ImageView) findViewById(R.id.tv_pic);
		subtitle = (TextView) findViewById(R.id.subtitle);
		webVieweee = (WebView) findViewById(R.id.webVieweee);
		subtitle.setText(subtitlea);
		DisplayImageUtils.displayNetImage("http://files.example/gzujobs/uploadfile/" + pic, tv_pic,
				R.drawable.a1);
		// JavaScript is enabled before any load so the survey page's scripts can run.
		webVieweee.getSettings().setJavaScriptEnabled(true);
		url = "http://files.example/gzujobs/client" + HomeModel.ONLINERESEARCHTASKDETAIL
				+ id;
		Log.d("url", "url>>>>>>>>>>>>>>>>>>>><" + url);
		webVieweee.loadUrl(url);
		// With this client set, links inside the survey page open in the same WebView.
		webVieweee.setWebViewClient(new webViewClient());
		webVieweee.loadUrl(url);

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

	@Override
	protected void processLogic() {

	}

	/**
	 * Loads each requested URL into the same WebView and returns true, which keeps navigation
	 * inside this activity instead of handing it to an external browser.
	 */
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
