/*
 * Holds the shared singletons. One AsyncHttpClient and one Gson are created when the class loads,
 * and each feature model is created lazily, once. BaseAsyncModel copies the client and Gson into
 * its static fields, so every model sends through the same client with the same headers. Each
 * model getter builds its instance on the first call and returns that same instance afterwards.
 */
package com.galravio.gzjobs.business.http;

import com.galravio.gzjobs.business.ui.consult.http.ConsultModel;
import com.galravio.gzjobs.business.ui.home.http.HomeModel;
import com.galravio.gzjobs.business.ui.jobqz.http.JobqzModel;
import com.galravio.gzjobs.business.ui.jobzp.http.JobzpModel;
import com.galravio.gzjobs.business.ui.login.http.LoginModel;
import com.galravio.gzjobs.business.ui.mine.http.MineModel;
import com.loopj.android.http.AsyncHttpClient;
import com.google.gson.Gson;

public class BeanFactory {
	
	/**设置HTTP属性**/
	private static final AsyncHttpClient AHC = new AsyncHttpClient();
	
	/**设置GSON属性**/
	private static final Gson GSON = new Gson();
	
	/**定义个类属性**/
	private static SplashModel splashModel;
	/**
	 * Cached model instances; each stays null until its getter first runs.
	 */
	private static LoginModel loginModel;
	private static JobqzModel jobqzModel;
	private static JobzpModel jobzpModel;
	private static HomeModel homeModel;
	private static MineModel mineModel;
	private static ConsultModel consultModel;
	
	/**获取HTTP客户端实体**/
	public static AsyncHttpClient getAsyncHttpClient() {
		// Returns the same client every time, so headers added through any model stay on it for
		// all later requests.
		return AHC;
	}

	/**获取实体属性**/
	public static Gson getGson() {
		return GSON;
	}

	/**获取登陆模块类的实体**/
	public static LoginModel getLoginModel() {
		if (loginModel == null) {
			loginModel = new LoginModel();
		}
		return loginModel;
	}
	
	/**获取JobqzModel模块类的实体**/
	public static JobqzModel getJobqzModel() {
		if (jobqzModel == null) {
			jobqzModel = new JobqzModel();
		}
		return jobqzModel;
	}
	
	/**获取JobzpModel模块类的实体**/
	public static JobzpModel getJobzpModel() {
		if (jobzpModel == null) {
			jobzpModel = new JobzpModel();
		}
		return jobzpModel;
	}
	
	/**获取首页模块类的实体**/
	public static HomeModel getHomeModel() {
		if (homeModel == null) {
			homeModel = new HomeModel();
		}
		return homeModel;
	}
	
	/**获取启动页模块类的实体**/
	public static SplashModel getUserModel() {
		// Lazily creates the SplashModel that fetches the launch-page configuration.
		if (splashModel == null) {
			splashModel = new SplashModel();
		}
		return splashModel;
	}
	
	/**获取我的功能模块类的实体**/
	public static MineModel getMineModel() {
		if (mineModel == null) {
			mineModel = new MineModel();
		}
		return mineModel;
	}
	
	/**获取咨询模块类的实体**/
	public static ConsultModel getConsultModel() {
		if (consultModel == null) {
			consultModel = new ConsultModel();
		}
		return consultModel;
	}
}
