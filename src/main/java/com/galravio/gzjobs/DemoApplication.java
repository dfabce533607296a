/*
 * Application start-up: onCreate stores the instance, initialises SharedPreUtils and the global
 * ImageLoader with its default configuration, then registers lifecycle callbacks. Those callbacks
 * add each activity to a list when it is created and remove it when it is destroyed.
 * finishAllActivity works on that list, and setBarColor is a static helper for any activity's
 * status bar.
 */
package com.galravio.gzjobs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import com.galravio.gzjobs.utils.SharedPreUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化图片加载、偏好设置，并记录打开中的界面
 */
public class DemoApplication extends Application {

	/**
	 * Set in onCreate; getInstance returns null until the application has been created.
	 */
	private static DemoApplication instance;

	/** 当前用户昵称 */
	public static String currentUserNick = "";

	private final List<Activity> activities = new ArrayList<>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SharedPreUtils.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	/** 状态栏颜色 */
	public static void setBarColor(Activity activity, int colorRes) {
		Window window = activity.getWindow();
		// colorRes is a color resource id, resolved to a color value before it is set.
		window.setStatusBarColor(activity.getResources().getColor(colorRes));
	}

	/** 关闭所有打开中的界面 */
	public void finishAllActivity() {
		// Iterates over a copy so the list can change while finishing; clear then empties it at
		// once, and the later destroy callbacks find nothing to remove.
		for (Activity activity : new ArrayList<>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
