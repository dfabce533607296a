/*
 * Starts activities with paired enter and exit animations, and converts dp and sp to pixels from
 * the display metrics. Each launcher builds an explicit Intent for the target class and copies the
 * bundle as extras only when it is non-null. It then starts the activity and calls
 * overridePendingTransition, which has to follow the start call to apply to that transition. The
 * fade variant uses startActivityForResult with the given request code.
 */
package com.galravio.gzjobs.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.galravio.gzjobs.R;

public class Utils {
	
	//相应activity所在界面的动画效果
	
	//新界面从右侧滑入
	public static void pushLeftIn(Activity context,	Class<?> target, Bundle bundle) {

			Intent mIntent = new Intent(context, target);
			if (bundle != null) {
				mIntent.putExtras(bundle);
			}
			context.startActivity(mIntent);
			context.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
		
	}
	//当前界面向右滑出
	public static void pushRightIn(Activity context,Class<?> target, Bundle bundle) {
			Intent mIntent = new Intent(context, target);
			if (bundle != null) {
				mIntent.putExtras(bundle);
			}
			context.startActivity(mIntent);
			context.overridePendingTransition(R.anim.base_slide_left_right_remain,R.anim.base_slide_right_out);
	}
	//上往下出   
	public static void pushTopIn(Activity context,Class<?> target, Bundle bundle) {
		Intent mIntent = new Intent(context, target);
		if (bundle != null) {
			mIntent.putExtras(bundle);
		}
		context.startActivity(mIntent);
		context.overridePendingTransition(R.anim.push_top_in,R.anim.push_top_out);
	
}
	//下往上出
	public static void pushDownIn(Activity context,	Class<?> target, Bundle bundle) {
		
		Intent mIntent = new Intent(context, target);
		if (bundle != null) {
			mIntent.putExtras(bundle);
		}
		context.startActivity(mIntent);
		context.overridePendingTransition(R.anim.base_slide_bottom_in,R.anim.base_slide_up_down_remain);
		
	}
	
	//淡入淡出
	public static void pushLeft_In(Activity context, Class<?> target, Bundle bundle, int result) {
		Intent mIntent = new Intent(context, target);
		if (bundle != null) {
			mIntent.putExtras(bundle);
		}
		// result is the request code, and the calling activity's onActivityResult receives it
		// back.
		context.startActivityForResult(mIntent, result);
		context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

	}
	
	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		// The 0.5 is added for rounding when the caller truncates to int, but the returned float
		// still carries it; for example, 10dp at density 2.0 gives 20.5.
		return dp * scale + 0.5f;
	}

	public static float sp2px(Resources resources, float sp) {
		final float scale = resources.getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font scale, and no rounding offset is added here; for
		// example, 14sp at scaledDensity 3.0 gives 42.0.
		return sp * scale;
	}
	


}
