/*
 * Builds and sends the login-area HTTP requests to a fixed client base URL through the AHC client
 * inherited from BaseAsyncModel. Each POST task wraps its arguments in a LoginCommand or
 * RegisterCommand and turns it into a JSON body with buildJsonEntity. It then sets the X-Who and
 * X-Auth headers and posts with a UTF-8 JSON content type. The verification-code request is a
 * plain GET instead. Results reach the caller only through the GsonHttpResponseHandler it passes
 * in.
 */
package com.galravio.gzjobs.business.ui.login.http;

import android.content.Context;

import com.galravio.gzjobs.business.http.BaseAsyncModel;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.common.LoginCommand;
import com.galravio.gzjobs.business.ui.login.common.RegisterCommand;

import org.apache.http.entity.StringEntity;

public class LoginModel extends BaseAsyncModel {

	private static final String LOGINTASK = "/app/view/user/login";
	private static final String REGISTERTASK = "/app/view/reg";
	/**
	 * This ends with a slash because the phone number is appended directly, so phone 123 gives the
	 * path /app/view/MoblieCode/123.
	 */
	private static final String REGISTEGETYZCODERTASK = "/app/view/MoblieCode/";
	private static final String UPDATAPASSWORDTASK = "/app/view/user/updatepass";
	private static final String BINDINGPHONETASK = "/app/manage/user/setphone";
	private static final String UPDATANICKNAMETASK = "/app/manage/user/nickname/save";

	public void loginTask(Context context, String phone, String passWord,
			GsonHttpResponseHandler handler) {

		LoginCommand command = new LoginCommand(phone, passWord);
		StringEntity en = buildJsonEntity(command);

		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		AHC.post(context, "http://api.example/jobs/client" + LOGINTASK, en,
				"application/json;charset=UTF-8", handler);
	}

	public void registerTask(Context context, String phone, String passWord,
			String code, int sort, GsonHttpResponseHandler handler) {
		RegisterCommand command = new RegisterCommand(phone, passWord, code, sort);
		StringEntity en = buildJsonEntity(command);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		AHC.post(context, "http://api.example/jobs/client" + REGISTERTASK, en,
				"application/json;charset=UTF-8", handler);
	}

	/**
	 * Unlike the POST tasks, this method adds no headers before the GET.
	 */
	public void getYzCodeTask(Context context, String phone,
			GsonHttpResponseHandler handler) {

		AHC.get(context, "http://api.example/jobs/client" + REGISTEGETYZCODERTASK
				+ phone, handler);

	}

	/**
	 * This reuses RegisterCommand with three arguments, and the caller passes the password already
	 * hashed with md5S32.
	 */
	public void UpdataPassWordTask(Context context, String phone,
			String passWord, String code, GsonHttpResponseHandler handler) {
		RegisterCommand command = new RegisterCommand(phone, passWord, code);
		StringEntity en = buildJsonEntity(command);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		AHC.post(context, "http://api.example/jobs/client" + UPDATAPASSWORDTASK, en,
				"application/json;charset=UTF-8", handler);
	}

	/**
	 * The header argument is sent as the Authorization value alongside X-Who and X-Auth, while the
	 * body carries only the phone and code.
	 */
	public void BindingPhoneTask(Context context, String phone, String code,
			String header, GsonHttpResponseHandler handler) {
		RegisterCommand command = new RegisterCommand(phone, code);
		StringEntity en = buildJsonEntity(command);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", header);
		AHC.post(context, "http://api.example/jobs/client" + BINDINGPHONETASK, en,
				"application/json;charset=UTF-8", handler);

	}

	/**
	 * Only the nickname goes in the body, and the account is identified through the Authorization
	 * header.
	 */
	public void UdataNickNameTask(Context context, String nicknames,
			String header, GsonHttpResponseHandler handler) {
		RegisterCommand command = new RegisterCommand(nicknames);
		StringEntity en = buildJsonEntity(command);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", header);
		AHC.post(context, "http://api.example/jobs/client" + UPDATANICKNAMETASK, en,
				"application/json;charset=UTF-8", handler);

	}
}
