/*
 * Fragment that displays a web page whose address arrives in the "url" argument. A header shows a
 * fixed title and a back button that pops the fragment back stack. onCreateView inflates the
 * layout, and initViews wires the header, reads the argument and starts loading. The base class's
 * initView and processLogic hooks are left empty.
 */
package com.galravio.gzjobs.business.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;

public class LBTWebView extends FragmentBase {
	private TextView mainHeaderTitle;
	private ImageView mBackHeader;
	private ImageView mMenuHeader;
	private WebView wv_lbt_detail;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fgt_home_lbt_webview, container,
				false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mainHeaderTitle = (TextView) view
				.findViewById(R.id.activity_header_title);
		mBackHeader = (ImageView) view.findViewById(R.id.activity_header_back);
		mMenuHeader = (ImageView) view.findViewById(R.id.activity_header_menu);
		mainHeaderTitle.setVisibility(View.VISIBLE);
		mBackHeader.setVisibility(View.VISIBLE);
		mMenuHeader.setVisibility(View.GONE);
		mainHeaderTitle.setText("详细");
		mBackHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LBTWebView.this.getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		// If the url argument is absent, url stays the empty string. A non-null value of any type
		// is turned into text by string concatenation.
		Bundle bundle = getArguments();
		String url ="";
		if(bundle.get("url")!=null){
			url=bundle.get("url")+"";
		}
		wv_lbt_detail = (WebView) view.findViewById(R.id.wv_lbt_detail);
		wv_lbt_detail.loadUrl(url);
		// Each followed link is loaded into this same WebView, and returning true marks the
		// request as already handled.
		wv_lbt_detail.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	view.loadUrl(url);
		        return true;
		    }

		});
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void processLogic() {
		
	}

}
