/*
 * Shows one of two fragments in fl_jyt_main, chosen by the intent's "index" extra: 0 gives JytFgt
 * and 1 gives BngdFgt, each with its own title. Any other index leaves the title unset and the
 * container empty.
 */
package com.galravio.gzjobs.business.ui.home.jyt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;

public class HomeJytActivity extends ActivityBase {
    private FragmentManager fm;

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
                HomeJytActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fgt_home_jyt_main);
        initViews();
    }

    private void initViews() {
        fm = getSupportFragmentManager();
        // Defaults to 0, so an intent without the extra opens JytFgt.
        int index = getIntent().getIntExtra("index", 0);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.GONE);
        if (index == 0) {
            mTitle.setText("精英堂");
        } else if (index == 1) {
            mTitle.setText("百年贵大");
        }

        setChioceItem(index);

    }

    private void setChioceItem(int index) {

        switch (index) {
            case 0:
                replaceFragment(new JytFgt(), true);
                break;
            case 1:
                replaceFragment(new BngdFgt(), true);
                break;
            default:
                break;
        }
    }


    /**
     * The transaction commits asynchronously, so the fragment is attached after this returns.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_jyt_main, fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity outright, so the back-stack entry added in
        // replaceFragment is never popped one step at a time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
