/*
 * Base for request models: every subclass shares the single HTTP client and Gson instance held by
 * BeanFactory. Headers added through addHeaders therefore apply to all later requests from any
 * model, and cancel stops requests tied to a context no matter which model started them.
 * buildJsonEntity serializes an object into a UTF-8 JSON request body.
 */
package com.galravio.gzjobs.business.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class BaseAsyncModel {
	protected static final AsyncHttpClient AHC = BeanFactory
			.getAsyncHttpClient();
	protected static final Gson gson = BeanFactory.getGson();
	
	/***
	 * 在请求头中添加属性
	 * 
	 * */
	public void addHeaders(String key, String value) {
		AHC.addHeader(key, value);
	}

	/***
	 * 基础参数实体集合
	 * 
	 * 
	 * */
	protected RequestParams basicParams() {
		RequestParams params = new RequestParams();
		return params;
	}

	/***
	 * 将对象转换成json格式的数据返回
	 * 
	 * 
	 * */
	protected StringEntity buildJsonEntity(Object obj) {
		StringEntity entity = null;
		String json = gson.toJson(obj);
		if (HttpConfig.REQUEST_LOGOUT) {
			Log.i(HttpConfig.HTTP_TAG, "request json entity:" + json);
		}
		try {
			entity = new StringEntity(json, "UTF-8");
			entity.setContentType("application/json;charset=UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is reported unsupported, the method returns null, so callers must handle a
			// null entity.
			entity = null;
		}
		return entity;
	}
	
	/***
	 * 
	 * 
	 * @param context
	 * 
	 * 取消与该context关联的请求
	 * 
	 * */
	public void cancel(Context context) {
		AHC.cancelRequests(context, true);
	}
}
