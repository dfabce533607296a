/*
 * Sends the job board's HTTP requests for dictionaries, the home page, job and company lists,
 * cities and company details, with one public method per server path. Each method adds the same
 * two headers and then posts to SERVER_PREFIX plus its path, passing the caller's
 * GsonHttpResponseHandler to receive the reply. Five methods send their params map as a JSON body,
 * getAllCitysTask sends no body, and CompanyDetailByIdTask puts its id on the end of the URL.
 */
package com.galravio.gzjobs.business.ui.jobzp.http;

import android.content.Context;

import com.galravio.gzjobs.business.http.BaseAsyncModel;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.entity.StringEntity;

public class JobzpModel extends BaseAsyncModel{
	/**
	   * 服务器地址前缀
	   */
	  private static final String SERVER_PREFIX ="http://jobs.example/client";
	/**
	   * 数据字典
	   */
	  private static final String DICTIONARYTASK ="/app/view/dictionary/list";
	  /**
	   * When params is null, strEn stays null and is passed to the post as is, still with the JSON
	   * content type.
	   */
	  public void DictionaryTask(Map<String, Object> params, Context context,GsonHttpResponseHandler handler){
			StringEntity strEn = null;
			if(params != null){
				strEn = buildJsonEntity(params);
			}
			// Both headers are set before the post call, with the same names and values in every
			// method here.
			addHeaders("X-Who", "1");
			addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
			AHC.post(context, SERVER_PREFIX + DICTIONARYTASK, strEn,
					"application/json;charset=UTF-8", handler);
		}
	  
	    /**
		  * 首页数据字典加载
		  */
		 private static final String dictInforTASK ="/app/view/dictInfor";
		/**
		 * Same steps as DictionaryTask, but posts to the home-page dictionary path.
		 */
		public void dictInforTASK(Map<String, Object> params, Context context,GsonHttpResponseHandler handler){
					StringEntity strEn = null;
						if(params != null){
							strEn = buildJsonEntity(params);
						}
						addHeaders("X-Who", "1");
						addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
						AHC.post(context, SERVER_PREFIX + dictInforTASK, strEn,
								"application/json;charset=UTF-8", handler);
							}
		
	  /**
		  * 最新招聘
		  */
		 private static final String NEWESTRECUITSTASK ="/app/view/jobs/newest";
		/**
		 * Posts the params as JSON to the newest-jobs path.
		 */
		public void NewestRecuitsTask(Map<String, Object> params, Context context,GsonHttpResponseHandler handler){
					StringEntity strEn = null;
						if(params != null){
							strEn = buildJsonEntity(params);
						}
						addHeaders("X-Who", "1");
						addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
						AHC.post(context, SERVER_PREFIX + NEWESTRECUITSTASK, strEn,
								"application/json;charset=UTF-8", handler);
							}
						 /**
						  * 首页 优秀企业翻片
						  */
						 private static final String EXCELLENTENTERPRISEFGTTASK ="/app/view/company/good";
						/**
						 * Posts the params as JSON to the good-company path.
						 */
						public void ExcellentEnterpriseFgtTask(Map<String, Object> params, Context context,GsonHttpResponseHandler handler){
									StringEntity strEn = null;
										if(params != null){
											strEn = buildJsonEntity(params);
										}
										addHeaders("X-Who", "1");
										addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
										AHC.post(context, SERVER_PREFIX + EXCELLENTENTERPRISEFGTTASK, strEn,
												"application/json;charset=UTF-8", handler);
											}
						
						 /**
						  * 首页 本地人才翻片
						  */
						 private static final String LOCALPERSONNELFGTTASK ="/app/view/company/institution";
						/**
						 * Despite the method name, the path it posts to is the company institution
						 * path.
						 */
						public void LocalPersonnelFgtTask(Map<String, Object> params, Context context,GsonHttpResponseHandler handler){
									StringEntity strEn = null;
										if(params != null){
											strEn = buildJsonEntity(params);
										}
										addHeaders("X-Who", "1");
										addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
										AHC.post(context, SERVER_PREFIX + LOCALPERSONNELFGTTASK, strEn,
												"application/json;charset=UTF-8", handler);
											}
						/**
						  * 获取城市列表
						  */
						 private static final String getAllCitysTask ="/app/view/getAllCitys";
						/**
						 * Takes params and context but uses neither, because the two-argument post
						 * sends no request body.
						 */
						public void getAllCitysTask(Map<String, Object> params, Context context,GsonHttpResponseHandler handler){
                                  addHeaders("X-Who", "1");
                                  addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
                                  AHC.post(SERVER_PREFIX + getAllCitysTask, handler);//使用post方法
							}		
						/**
						  * 企业详情分组列表
						  */
				 private static final String COMPANYDETAILBYIDTASK ="/app/view/company/infor/";
						/**
						 * companyorgcode is joined straight onto a path that ends in a slash, so
						 * 42 gives /app/view/company/infor/42, and a null id becomes the text
						 * null.
						 */
						public void CompanyDetailByIdTask(String companyorgcode, Context context,GsonHttpResponseHandler handler){
                                  addHeaders("X-Who", "1");
                                  addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
                                  AHC.post(SERVER_PREFIX + COMPANYDETAILBYIDTASK +companyorgcode, handler);//使用post方法
										}	
}
