/*
 * Issues the consult feature's HTTP calls through the inherited AHC client, each to the client
 * base path plus one of five endpoint constants. The types request is a plain GET. The list, mine,
 * search and save requests each build a command object, serialize it with buildJsonEntity into a
 * JSON body, add the X-Who and X-Auth headers, and POST it. No method returns a result; each
 * passes its GsonHttpResponseHandler to AHC, which receives the response.
 */
package com.galravio.gzjobs.business.ui.consult.http;

import android.content.Context;

import com.galravio.gzjobs.business.http.BaseAsyncModel;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.consult.common.ConsultListCommand;
import com.galravio.gzjobs.business.ui.consult.common.ConsultMineCommand;
import com.galravio.gzjobs.business.ui.consult.common.ConsultSaveCommand;
import com.galravio.gzjobs.business.ui.consult.common.ConsultSearchCommand;

import org.apache.http.entity.StringEntity;

public class ConsultModel extends BaseAsyncModel {

	private static final String CONSOULTHOMETYPE = "/app/view/advice/types";
	private static final String CONSOULTLISTTYPE = "/app/view/advice/list";
	private static final String MINECONSOULTTYPE = "/app/manage/advice/my";
	private static final String CONSOULTSEARCHTYPE = "/app/view/advice/search";
	private static final String CONSOULTSAVETYPE = "/app/manage/advice/save";

	/**
	 * Takes nothing beyond context and handler, and this method adds no body and no headers before
	 * the GET to the types path.
	 */
	public void getConsoultHomeTypeTask(Context context,
			GsonHttpResponseHandler handler) {
		AHC.get(context, "http://jobs.example/server/client" + CONSOULTHOMETYPE,
				handler);
	}

	public void getConsoultListTypeTask(Context context, String directValue,
			int pageNo, GsonHttpResponseHandler handler) {

		// The page size is fixed at 30 for the list, mine and search requests, and pageNo picks
		// which page of 30 the server returns.
		ConsultListCommand consultListCommand = new ConsultListCommand(
				directValue, pageNo, 30);
		StringEntity strEn = buildJsonEntity(consultListCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		AHC.post(context, "http://jobs.example/server/client" + CONSOULTLISTTYPE,
				strEn, "application/json;charset=UTF-8", handler);
	}

	public void getMineConsoultTypeTask(Context context, String userName,
			int pageNo, String Authorization, GsonHttpResponseHandler handler) {
		ConsultMineCommand mConsultMineCommand = new ConsultMineCommand(
				userName, pageNo, 30);
		StringEntity strEn = buildJsonEntity(mConsultMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Only this request adds an Authorization header, set from the caller's argument on top of
		// the two fixed headers.
		addHeaders("Authorization", Authorization);
		AHC.post(context, "http://jobs.example/server/client" + MINECONSOULTTYPE,
				strEn, "application/json;charset=UTF-8", handler);
	}
	
	public void getMineConsoultSearchTask(Context context, String keyValue,int pageNo, GsonHttpResponseHandler handler) {
		
		ConsultSearchCommand mConsultSearchCommand = new ConsultSearchCommand(keyValue, pageNo, 30);
		StringEntity strEn = buildJsonEntity(mConsultSearchCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		AHC.post(context, "http://jobs.example/server/client" + CONSOULTSEARCHTYPE,
				strEn, "application/json;charset=UTF-8", handler);
	}
	public void getSaveConsoultTypeTask(Context context, String type,
			String title, String content, GsonHttpResponseHandler handler) {
		// Save sends type, title and content with no paging fields, and the server's reply goes to
		// handler.
		ConsultSaveCommand mConsultSaveCommand = new ConsultSaveCommand(type, title, content);
		StringEntity strEn = buildJsonEntity(mConsultSaveCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		AHC.post(context, "http://jobs.example/server/client" + CONSOULTSAVETYPE, strEn, "application/json;charset=UTF-8",
				handler);
	}

}
