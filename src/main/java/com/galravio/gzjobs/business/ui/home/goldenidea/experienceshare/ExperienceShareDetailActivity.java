/*
 * Shows one experience-share entry as a web page. loadViewLayout reads the "id" string extra from
 * the launching intent. findViewById then enables JavaScript and loads a fixed base address with
 * that id appended directly, with no separator. Because findViewById reads id, loadViewLayout must
 * run first. A missing extra leaves id null, and string concatenation turns it into the text
 * "null" in the address.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.experienceshare;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;

//经验分享 详情
public class ExperienceShareDetailActivity extends ActivityBase {
    private WebView webView;
    private String id;

    @Override
    protected void loadViewLayout() {
        super.setContentView(R.layout.fgt_home_goldenidea_experience_share_html);
        id = getIntent().getStringExtra("id");
        Log.d("id", "id>>>>>>>>>>>>>>><" + id);
        initViews();
    }

    private void initViews() {
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        mTitle.setText("详情");
    }

    @Override
    protected void findViewById() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        Log.d("id", "id>>>>>>>>>>>>>>><http://jobs.example/jobs/client" + id);
        Log.d("id", "id>>>>>>>>>>>>>>><http://jobs.example/jobs" + id);
        // Only this address is loaded; the two log lines above just print candidate addresses
        // built from the same id.
        webView.loadUrl("http://jobs.example/jobs" + id);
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
}
