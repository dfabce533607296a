/*
 * Hosts the company screens as fragments that are swapped into a single container, starting with
 * CompanyFgt. onCreate reads a SerializableMap from the launching intent's "map" extra. It packs
 * that map, the company org code and the company id into one Bundle, which each fragment receives
 * as its arguments. CompanyFgt reports taps through OnCompanyClickListener, and indexes 1 and 2 go
 * to setChioceItem, which shows CompanyQympFgt or RecruitZpDetailFgt on the back stack. The header
 * back button and the hardware back key follow one rule: pop a back-stack entry if there is one,
 * otherwise finish.
 */
package com.galravio.gzjobs.business.ui.jobzp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.home.recruitment.RecruitZpDetailFgt;
import com.galravio.gzjobs.business.ui.jobzp.common.SerializableMap;

import java.util.Map;

/***
 * @功能：用人单位相关信息
 *
 */
public class CompanyDetailActivity extends FragmentActivity {
    private TextView mainHeaderTitle;//主页上面标题
    private ImageView mBackHeader;//左边的返回按钮
    private ImageView mMenuHeader;//右边菜单按钮

    private FragmentManager fm;// 碎片
    /**
     * One shared Bundle: every fragment built in setChioceItem gets this same instance as its
     * arguments.
     */
    private Bundle mBundle;
    private Map<String, Object> mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fgt_home_recruit_zpdetail_main);
        initViews();
        fm = getSupportFragmentManager();
        // The launching intent must carry a SerializableMap under "map"; the same object is put
        // back into mBundle for the fragments.
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("map");
        mMap = serializableMap.getMap();
        mBundle = new Bundle();
        mBundle.putSerializable("map", serializableMap);
        // A missing org code becomes "", and any other value is turned to text by concatenation,
        // e.g. an Integer 12 gives "12".
        mBundle.putString("companyorgcode", mMap.get("companyorgcode") == null ? "" : "" + mMap.get("companyorgcode"));
        // Casting to Number accepts any numeric type, e.g. a Double 42.0 gives int 42; if the id
        // is absent, "id" is left out of the bundle rather than set to 0.
        Number number = (Number) mMap.get("companyid");
        if (number != null) {
            mBundle.putInt("id", number.intValue());
        }


        // Index 0 adds no back-stack entry, so CompanyFgt is the screen that a back press finishes
        // from.
        setChioceItem(0);
    }

    private void initViews() {
        mainHeaderTitle = (TextView) findViewById(R.id.activity_header_title);
        mBackHeader = (ImageView) findViewById(R.id.activity_header_back);
        mMenuHeader = (ImageView) findViewById(R.id.activity_header_menu);
        mainHeaderTitle.setVisibility(View.VISIBLE);
        mBackHeader.setVisibility(View.VISIBLE);
        mMenuHeader.setVisibility(View.GONE);
        mainHeaderTitle.setText("企业详细");
        mBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = fm.getBackStackEntryCount();
                if (num > 0) {
                    fm.popBackStack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Indexes other than 0, 1 and 2 match no case and change nothing.
     */
    private void setChioceItem(int index) {
        switch (index) {
            // 企业详细界面
            case 0:
                // Only CompanyFgt receives the listener, through its two-argument constructor;
                // this is how its card and position taps reach this method.
                CompanyFgt mCompanyFgt = new CompanyFgt(CompanyDetailActivity.this, mOnCompanyClickListener);
                mCompanyFgt.setArguments(mBundle);
                replaceFragment(mCompanyFgt, false);
                break;
            // 企业名片界面
            case 1:
                CompanyQympFgt mCompanyQympFgt = new CompanyQympFgt();
                mCompanyQympFgt.setArguments(mBundle);
                replaceFragment(mCompanyQympFgt, true);
                break;
            case 2:
                RecruitZpDetailFgt mRecruitZpDetailFgt = new RecruitZpDetailFgt();
                mRecruitZpDetailFgt.setArguments(mBundle);
                replaceFragment(mRecruitZpDetailFgt, true);
                break;

        }
    }

    private CompanyFgt.OnCompanyClickListener mOnCompanyClickListener = new CompanyFgt.OnCompanyClickListener() {
        @Override
        public void onCompanyClick(int index) {
            setChioceItem(index);
        }
    };


    /**
     * Replaces whatever R.id.fl_zp_main holds; with addToBack true, popBackStack brings the
     * replaced fragment back.
     */
    public void replaceFragment(Fragment mFgt, boolean addToBack) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_zp_main, mFgt);
        if (addToBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed with true, so super's default handling never runs for
        // it.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int num = fm.getBackStackEntryCount();
            if (num > 0) {
                fm.popBackStack();
            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
