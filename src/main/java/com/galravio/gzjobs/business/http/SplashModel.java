/*
 * Sends a GET for the launch-page configuration through the shared client, tied to the context so
 * cancel(context) can stop it.
 */
package com.galravio.gzjobs.business.http;

import android.content.Context;

public class SplashModel extends BaseAsyncModel {
	private static final String SPLASHINFOTASK = "/app/view/appconfig";

	/***
	 * 获取启动页配置
	 * 
	 */
	public void getSplashTypeTask(Context context,
			GsonHttpResponseHandler handler) {
		AHC.get(context, "http://jobs.example/jobs/client/app/view/appconfig", handler);
	}
}
