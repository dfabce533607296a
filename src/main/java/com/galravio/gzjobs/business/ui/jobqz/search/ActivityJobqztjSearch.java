/*
 * Job-search form whose rows open picker activities and collect their answers into a
 * JobqzSearchEntity. onClick launches each picker with a request code and a "keys" extra of the
 * same number, 1 to 5. onActivityResult switches on the result code, so each picker has to return
 * its "keys" value as that code. It then stores the returned key and shows the returned text. The
 * search button copies the stored keys into the entity and opens ActivityJobqzResultSearch with
 * it. Fields the user never picked are left null.
 */
package com.galravio.gzjobs.business.ui.jobqz.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzSearchEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;

public class ActivityJobqztjSearch extends ActivityBase implements OnClickListener {    

	private RelativeLayout mRl_hy;
	private RelativeLayout mRl_lbmc;
	private RelativeLayout mRl_zy;
	private RelativeLayout mRl_xl;
	private RelativeLayout mRl_xsdy;
	private RelativeLayout mRl_gzdd;
	private Button mBt_search;
	/**
	 * Education key from picker 3, sent as the entity's Xl field.
	 */
	private String XldictValue;
	/**
	 * Salary dictValue from picker 4, sent as the entity's Yqxc field.
	 */
	private String XsdydictValue;
	private TextView mTv_hy;
	private TextView mTv_lbmc;
	private TextView mTv_zy;
	private TextView mTv_xl;
	private TextView mTv_xsdy;
	private TextView mTv_gzdd;
	/**
	 * Work location typed in picker 5; the same text is shown in the row and sent as the search
	 * value.
	 */
	private String valueGzdd;
	/**
	 * hylbkey1 is the industry category key from picker 1. hylbkey2 is the industry name key from
	 * picker 2, which is only valid for the current category.
	 */
	private String hylbkey1;
	private String hylbkey2;

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.activity_jobqz_search);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mTitle.setText("求职搜索");
	}

	@Override
	protected void findViewById() {
		mRl_hy = (RelativeLayout) findViewById(R.id.rl_jobqz_search_hy);
		mRl_lbmc = (RelativeLayout) findViewById(R.id.rl_jobqz_search_lbmc);
		mRl_zy = (RelativeLayout) findViewById(R.id.rl_jobqz_search_zy);
		mRl_xl = (RelativeLayout) findViewById(R.id.rl_jobqz_search_xl);
		mRl_xsdy = (RelativeLayout) findViewById(R.id.rl_jobqz_search_xsdy);
		mRl_gzdd = (RelativeLayout) findViewById(R.id.rl_jobqz_search_gzdd);
		mBt_search = (Button) findViewById(R.id.bt_search);

		mRl_hy.setOnClickListener(this);
		mRl_lbmc.setOnClickListener(this);
		mRl_zy.setOnClickListener(this);
		mRl_xl.setOnClickListener(this);
		mRl_xsdy.setOnClickListener(this);
		mRl_gzdd.setOnClickListener(this);
		
		mTv_hy = (TextView) findViewById(R.id.tv_jobqz_search_hyinfo);
		mTv_lbmc = (TextView) findViewById(R.id.tv_jobqz_search_lbmcinfo);
		mTv_zy = (TextView) findViewById(R.id.tv_jobqz_search_zyinfo);
		mTv_xl = (TextView) findViewById(R.id.tv_jobqz_search_xlinfo);
		mTv_xsdy = (TextView) findViewById(R.id.tv_jobqz_search_xsdyinfo);
		mTv_gzdd = (TextView) findViewById(R.id.tv_jobqz_search_gzddinfo);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBt_search.setOnClickListener(new OnClickListener() {

			@Override   
			public void onClick(View v) {
				// Built fresh on each tap from the current fields; nothing picked so far stays
				// null in the entity.
				JobqzSearchEntity mJobqzSearchEntity = new JobqzSearchEntity();
				mJobqzSearchEntity.setHylb(hylbkey1);
				mJobqzSearchEntity.setHymc(hylbkey2);
				mJobqzSearchEntity.setXl(XldictValue);
				mJobqzSearchEntity.setGzdq(valueGzdd);
				mJobqzSearchEntity.setYqxc(XsdydictValue);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("entity", mJobqzSearchEntity);
				Utils.pushLeftIn(ActivityJobqztjSearch.this, ActivityJobqzResultSearch.class, mBundle);
			}
		});
	}
  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_jobqz_search_hy:
			Bundle mBundle_hy = new Bundle();
			mBundle_hy.putString("type", "BUSTYPE");
			mBundle_hy.putString("title", "行业类别");
			mBundle_hy.putString("types", "1");
			mBundle_hy.putInt("keys", 1);
			mBundle_hy.putString("hylb", "");
			// The request code equals the "keys" value; picker 1 gets an empty "hylb" because it
			// lists top-level categories.
			Utils.pushLeft_In(this, ActivityJobqzHy.class, mBundle_hy, 1);
			break;  
		case R.id.rl_jobqz_search_lbmc:
			// The name picker only opens once a category key is stored; before that a toast asks
			// the user to choose an industry first.
			if (!CommonUtil.nullToString(hylbkey1).isEmpty()) {
				Bundle mBundle_lbmc = new Bundle();
				mBundle_lbmc.putString("type", "BUSTYPE");
				mBundle_lbmc.putString("title", "行业名称");
				mBundle_lbmc.putString("types", "1");
				mBundle_lbmc.putInt("keys", 2);
				// Passes the chosen category so the name picker can list names under it.
				mBundle_lbmc.putString("hylb", CommonUtil.nullToString(hylbkey1));
				Utils.pushLeft_In(this, ActivityJobqzHy.class, mBundle_lbmc, 2);
			} else {
				MyToast.showToast(this, "请选择行业", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.rl_jobqz_search_xl:
			Bundle mBundle_xl = new Bundle();
			mBundle_xl.putString("type", "CHAGE");
			mBundle_xl.putInt("keys", 3);
			Utils.pushLeft_In(this, ActivityJobqzSearchChoseXl.class, mBundle_xl, 3);

			break;
		case R.id.rl_jobqz_search_xsdy:
			Bundle mBundle_Xsdy = new Bundle();
			mBundle_Xsdy.putString("type", "SALARY");
			mBundle_Xsdy.putInt("keys", 4);
			Utils.pushLeft_In(this, ActivityJobqzSearchChoseXsdy.class, mBundle_Xsdy, 4);
			break;
		case R.id.rl_jobqz_search_gzdd:
			Bundle mBundle_gzdd = new Bundle();
			mBundle_gzdd.putInt("keys", 5);
			// This picker gets only "keys" and no dictionary code, because it takes free text.
			Utils.pushLeft_In(this, ActivityJobqzSearchGzdd.class, mBundle_gzdd, 5);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A picker closed with back returns RESULT_CANCELED (0). No case matches 0, so data, which
		// may then be null, is never read.
		switch (resultCode) {
		case 1: 
			String hyvalue = CommonUtil.nullToString(data.getStringExtra("value"));
			String newHylbkey1 = CommonUtil.nullToString(data.getStringExtra("key"));
			// Changing the category clears the stored name and its text. For example, going from
			// key "A" to "B" drops the old name; picking "A" again keeps it.
			if (!newHylbkey1.equals(hylbkey1)) {
				hylbkey2 = null;
				mTv_lbmc.setText("");
			}
			hylbkey1 = newHylbkey1;
			mTv_hy.setText(hyvalue);
			break;
		case 2: 
			String lbmcvalue = CommonUtil.nullToString(data.getStringExtra("value"));
			// Only the key is kept for the search; the value is only displayed.
			hylbkey2 = CommonUtil.nullToString(data.getStringExtra("key"));
			mTv_lbmc.setText(lbmcvalue);
			break;
		case 3: 
			String value3 = CommonUtil.nullToString(data.getStringExtra("value"));
			XldictValue = CommonUtil.nullToString(data.getStringExtra("key"));
			mTv_xl.setText(value3);
			break;
		case 4: 
			String Xsdyvalue = CommonUtil.nullToString(data.getStringExtra("value"));
			XsdydictValue = CommonUtil.nullToString(data.getStringExtra("key"));
			mTv_xsdy.setText(Xsdyvalue);
			break;
		case 5: 
			// No key is returned for location, so the typed text is both shown and searched.
			valueGzdd = CommonUtil.nullToString(data.getStringExtra("value"));
			mTv_gzdd.setText(valueGzdd);
			break;
		}
	}
}
