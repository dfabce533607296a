/*
 * Turns the HTTP library's text callbacks into typed callbacks. A successful body is parsed with
 * Gson into T, using the TypeToken if one was given and otherwise the Class. Failures are sorted
 * into a timeout, specific HTTP status codes or a connection error. The matching hook runs first,
 * then onFailure(Throwable) gets a Throwable carrying a user-facing message. Subclasses override
 * only the hooks they need, since all of them do nothing by default.
 */
package com.galravio.gzjobs.business.http;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/** 响应实体**/
public class GsonHttpResponseHandler<T> extends TextHttpResponseHandler {
	private static final String SC_NOT_FOUND = "客户端请求地址不存在";
	private static final String SC_BAD_REQUEST = "客户端请求参数出错" ;
	private static final String SC_INTERNAL_SERVER_ERROR = "服务器响应出错";
	private static final String SC_CONFLICT = "连接冲突";
	private static final String SC_METHOD_NOT_ALLOWED = "客户端请求方法出错";
	private static final String NET_ERROR = "网络连接错误";
	private static final String TIME_OUT = "请求连接超时";
	private static final String FAIL = "请求失败" ;
	
	private static final Gson gson = new Gson();
	
	/**
	 * Set by the matching constructor. If neither is set, the body is not parsed and onSuccess(T)
	 * receives null.
	 */
	private Class<T> clazz;
	private TypeToken<T> tk;
	
	private static final String TAG = "GsonHttpResponseHandler";
	
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onFinish() {
	}
	public GsonHttpResponseHandler() {
		super();
	}
	public GsonHttpResponseHandler(TypeToken<T> tk) {
		this();
		this.tk = tk;
	}
	public GsonHttpResponseHandler(Class<T> clazz) {
		this();
		this.clazz = clazz;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String rawJsonData, Throwable throwable) {
		
		Throwable t = null;
		if (throwable instanceof SocketTimeoutException) {
			onTimeout(rawJsonData);
			t = new Throwable(TIME_OUT);
		} else if (throwable instanceof HttpResponseException) {
			// Only 400, 404, 405, 409 and 500 have their own hook; another status such as 403
			// skips every hook and reports the generic failure message.
			switch (statusCode) {
			case 400:// 客户端请求参数出错
				onBadRequest(rawJsonData);
				t = new Throwable(SC_BAD_REQUEST);
				break;
			case 404:// 客户端请求地址不存在
				onNotFound();
				t = new Throwable(SC_NOT_FOUND);
				break;
			case 405:// 客户端请求方法出错
				onMethodNotAllowed();
				t = new Throwable(SC_METHOD_NOT_ALLOWED);
				break;
			case 409:// 连接冲突
				onConflict(rawJsonData);
				t = new Throwable(SC_CONFLICT);
				break;
			case 500:// 服务器响应出错
				onInternalError(rawJsonData);
				t = new Throwable(SC_INTERNAL_SERVER_ERROR);
				break;
			default:
				t = new Throwable(FAIL);
				break;
			}
		} else {
			// Any other throwable, including null, is treated as a connection error.
			onConnetError(rawJsonData);
			t = new Throwable(NET_ERROR);//网络连接错误
		}
		
		// Runs after the specific hook for every failure, so subclasses can handle all errors in
		// one place.
		onFailure(t);
	}
	
	// 异常返回
	public void onFailure(Throwable e) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse) {
		// The raw body is delivered first, even when it is empty or cannot be parsed.
		onSuccess(rawJsonResponse);
		if (TextUtils.isEmpty(rawJsonResponse)) {
			// A null or empty body calls the no-argument onSuccess instead of the typed one.
			onSuccess();
		} else {
			T jsonResult = null;
			if (tk != null) {
				Log.d(TAG, "tk != null  ");
				try {
					jsonResult = gson.fromJson(rawJsonResponse, tk.getType());
				} catch (Exception e) {
					// On a parse error, onFailure(Throwable) reports it and the method returns, so
					// onSuccess(T) is skipped even though onSuccess(String) already ran.
					onFailure(new Throwable("数据解析出错"));
					return;
				}
			} else if (clazz != null) {
				Log.d(TAG, "tk == null  ");
				try {
					jsonResult = gson.fromJson(rawJsonResponse, clazz);
					
				} catch (Exception e) {
					onFailure(new Throwable("数据解析出错"));
					return;
				}
			}
			onSuccess(jsonResult);
		}
	}

	/**
	 * 返回为空的情况
	 */
	public void onSuccess() {}

	/**
	 * 这里获得原始Json数据
	 * 
	 * @param rawJsonResponse
	 */
	public void onSuccess(String rawJsonResponse) {}

	/**
	 * 返回的Json数据不为空，这里获得已经被解析的基于{T}的Gson实体类对象
	 * 
	 * @param jsonResult
	 */
	public void onSuccess(T jsonResult) {}
	
	/**
	 * 请求连接超时
	 */
	public void onTimeout(String rawJsonData) {}
	/**
	 * 客户端请求参数出错
	 */
	public void onBadRequest(String rawJsonData) {}
	/**
	 * 客户端请求地址不存在
	 */
	public void onNotFound() {}
	/**
	 * 客户端请求方法出错
	 */
	public void onMethodNotAllowed() {}
	/**
	 * 连接冲突 
	 */
	public void onConflict(String rawJsonData) {}
	/**
	 * 服务器响应出错
	 */
	public void onInternalError(String rawJsonData) {}
	
	/**
	 *网络连接失败
	 */
	public void onConnetError(String rawJsonData) {}
}
