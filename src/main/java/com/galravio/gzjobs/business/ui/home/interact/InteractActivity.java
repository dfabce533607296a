/*
 * Shows four interaction rows under a titled header; a tap on the online research row opens
 * OnlineResearchActivity, and a tap on any of the other three shows a not-yet-open toast. Setup
 * runs through ActivityBase's hooks: layout and header in loadViewLayout, the rows in findViewById
 * and the listeners in setListener.
 */
package com.galravio.gzjobs.business.ui.home.interact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.home.interact.onlineresearch.OnlineResearchActivity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;

/**
 * 首页互动：在线调查、即时抢、答题、投稿
 */
public class InteractActivity extends ActivityBase implements View.OnClickListener {

	private LinearLayout lin_online_research, lin_timely_grab, lin_answer, lin_contribute;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_interact);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("互动");
	}

	@Override
	protected void findViewById() {
		lin_online_research = (LinearLayout) findViewById(R.id.lin_online_research);
		lin_timely_grab = (LinearLayout) findViewById(R.id.lin_timely_grab);
		lin_answer = (LinearLayout) findViewById(R.id.lin_answer);
		lin_contribute = (LinearLayout) findViewById(R.id.lin_contribute);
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
		// The rows come from findViewById, which must have run before this, or these calls
		// dereference null.
		lin_online_research.setOnClickListener(this);
		lin_timely_grab.setOnClickListener(this);
		lin_answer.setOnClickListener(this);
		lin_contribute.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The activity handles all four rows itself; the else branch covers the timely grab,
		// answer and contribute rows.
		if (v.getId() == R.id.lin_online_research) {
			Utils.pushLeftIn(this, OnlineResearchActivity.class, null);
		} else {
			MyToast.showToast(this, "此功能未开放", Toast.LENGTH_SHORT);
		}
	}
}
