/*
 * Shows a second splash screen during a one-second fade, then opens ActivityMain, passing along
 * whatever extras started this activity, such as the "mHomeMap" bundle from ActivityStart. Tapping
 * tv_tg skips the wait and opens ActivityMain at once.
 */
package com.galravio.gzjobs.business.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.chatuidemo.ui.BaseActivity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.LogUtils;
import com.galravio.gzjobs.utils.Utils;

public class ActivityStart1 extends BaseActivity {
	private static final String TAG = "ActivityStart";
	
	private View view;
	private RelativeLayout mBGStart;
	private TextView mTv_tg;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.d(TAG, "ActivityStart--------" + "已经进入启动页");
		//获取Intent中的Bundle对象
		Intent mIntent = getIntent();
		// getExtras returns null when no extras were attached, and that value is forwarded
		// unchanged to ActivityMain.
		mBundle = mIntent.getExtras();
		view = getLayoutInflater().inflate(R.layout.activity_start1, null);
		mBGStart = (RelativeLayout) view.findViewById(R.id.bg_start);
		mTv_tg = (TextView) view.findViewById(R.id.tv_tg);
		final AlphaAnimation animation = new AlphaAnimation(0.5f, 3.0f);
		animation.setDuration(1000);//设置动画持续时间
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Utils.pushLeftIn(ActivityStart1.this, ActivityMain.class, mBundle);
				ActivityStart1.this.finish();
			}
		});
		// 跳过：不等动画结束，直接进入主界面
		mTv_tg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the listener first keeps onAnimationEnd from opening ActivityMain a
				// second time after the skip.
				animation.setAnimationListener(null);
				Utils.pushLeftIn(ActivityStart1.this, ActivityMain.class, mBundle);
				ActivityStart1.this.finish();
			}
		});
		view.setAnimation(animation);
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mBGStart is looked up in onCreate, so it is set by the time the background is handed to
		// recycleBackground here.
		CommonUtil.recycleBackground(mBGStart);
	}

}
