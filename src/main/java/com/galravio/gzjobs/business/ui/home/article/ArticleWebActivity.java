/*
 * Activity counterpart of LBTWebView. It shows the page named by the "url" intent extra in a
 * WebView, under the base activity's header with a fixed title. Both the header back button and
 * the hardware back key finish the activity, so back never steps through pages already visited in
 * the WebView.
 */
package com.galravio.gzjobs.business.ui.home.article;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;

public class ArticleWebActivity extends ActivityBase {
	private WebView wv_lbt_detail;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_lbt_webview);
		initViews();
	}

	private void initViews () {
		
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mTitle.setText("详细");
		
		String url=getIntent().getStringExtra("url");
		wv_lbt_detail = (WebView) findViewById(R.id.wv_lbt_detail);
		wv_lbt_detail.loadUrl(url);
		wv_lbt_detail.setWebViewClient(new WebViewClient() {
		    // As in the fragment, followed links load in this WebView, and returning true marks
		    // them as handled.
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	view.loadUrl(url);
		        return true;
		    }

		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key closes the page
		if(keyCode == 4){
			// Returning true consumes the key event so the base class does not handle it as well.
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void findViewById() {

	}

	@Override
	protected void processLogic() {
		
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
