/*
 * Sends the resume-list, resume-detail and jlsc requests through the inherited AHC client, always
 * as POST with a JSON content type. Each method appends one path constant to the same base URL.
 * The results come back asynchronously through the given GsonHttpResponseHandler rather than as
 * return values. Three list methods build the same page body and differ only in path. The search
 * method reuses the newest-list path with filters added to the body.
 */
package com.galravio.gzjobs.business.ui.jobqz.http;

import android.content.Context;

import com.galravio.gzjobs.business.http.BaseAsyncModel;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.common.JobqzListCommand;
import com.galravio.gzjobs.business.ui.jobqz.common.ResumeDetailsCommand;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzSearchEntity;

import org.apache.http.entity.StringEntity;

public class JobqzModel extends BaseAsyncModel {

	/**
	 * Each path is appended to the base URL in the post calls, so a leading slash is needed.
	 */
	private static final String JOBQZNEWRESUMETYPE = "/app/view/atudentvita/newest";

	private static final String JOBQZEXCELLENTSTUDENTTYPE = "/app/view/atudentvita/good";

	private static final String JOBQZRECOMMENDRESUMETYPE = "/app/view/atudentvita/recommend";
	
	private static final String JOBQZRESUMEDETAILSETYPE = "/app/view/atudentvita/entity";
	
	/**
	 * Ends with a slash because the id is appended directly after it.
	 */
	private static final String JOBQZRESUMEJLSCTYPE = "/app/manage/company/jlscSave/";
	
	/**
	 * Page size is fixed at 30, so the page argument alone picks which slice is returned.
	 */
	public void getJobqzNewResumeTask(Context context,int page,String username,GsonHttpResponseHandler gsonHttpResponseHandler){
		JobqzListCommand mJobqzListCommand = new JobqzListCommand( page, 30 ,username);
		StringEntity strEn=buildJsonEntity(mJobqzListCommand);
		AHC.post(context, "http://jobs.example/jobs/client" + JOBQZNEWRESUMETYPE, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}
	
	/**
	 * The body is identical to the newest-list request and only the endpoint differs.
	 */
	public void getJobqzExcellentStudentTask(Context context,int page,String username,GsonHttpResponseHandler gsonHttpResponseHandler){
		JobqzListCommand mJobqzListCommand = new JobqzListCommand( page, 30 ,username);
		StringEntity strEn=buildJsonEntity(mJobqzListCommand);
		AHC.post(context, "http://jobs.example/jobs/client" + JOBQZEXCELLENTSTUDENTTYPE, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
		
	}
	
	public void getJonqzRecommendResumeTask(Context context,int page,String username,GsonHttpResponseHandler gsonHttpResponseHandler){
		JobqzListCommand mJobqzListCommand = new JobqzListCommand( page, 30 ,username);
		StringEntity strEn=buildJsonEntity(mJobqzListCommand);
		AHC.post(context, "http://jobs.example/jobs/client" + JOBQZRECOMMENDRESUMETYPE, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
		
	}
	
	/**
	 * The body holds only the resume id.
	 */
	public void getJobqzResumeDetailsTask(Context context,int id,GsonHttpResponseHandler gsonHttpResponseHandler){
		ResumeDetailsCommand mResumeDetailsCommand = new ResumeDetailsCommand( id);
		StringEntity strEn=buildJsonEntity(mResumeDetailsCommand);
		AHC.post(context, "http://jobs.example/jobs/client" + JOBQZRESUMEDETAILSETYPE, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
		
	}
	
	/**
	 * Sets three headers through addHeaders before posting. The Authorization argument is passed
	 * on unchanged. The body is null, so the id travels only in the path, for example id 42 gives
	 * .../jlscSave/42.
	 */
	public void getJobqzResumeJlscTask(Context context,int id,String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler){
		addHeaders("X-Who","1");
		addHeaders("X-Auth","YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobs.example/jobs/client" + JOBQZRESUMEJLSCTYPE+id, null,"application/json;charset=UTF-8", gsonHttpResponseHandler);
		
	}
	
/**
 * The entity must not be null, since its getters are called first and would throw
 * NullPointerException.
 */
public void getJobqzNewResumeSearchTask(Context context,int page,String username,JobqzSearchEntity mJobqzSearchEntity,GsonHttpResponseHandler gsonHttpResponseHandler){
	String hylb=mJobqzSearchEntity.getHylb();
	String hymc=mJobqzSearchEntity.getHymc();
	String xl=mJobqzSearchEntity.getXl();
	String yqxc=mJobqzSearchEntity.getYqxc();
	String gzdq=mJobqzSearchEntity.getGzdq();
	JobqzListCommand mJobqzListCommand = new JobqzListCommand( page, 30 ,username,hylb,hymc,xl,yqxc,gzdq);
	// zydm is set separately because the eight-argument constructor has no parameter for it.
	mJobqzListCommand.setZydm(mJobqzSearchEntity.getZydm());
		StringEntity strEn=buildJsonEntity(mJobqzListCommand);
		// Posts to the same path as getJobqzNewResumeTask, so a filtered search differs from the
		// plain newest list only by the filter values in the body.
		AHC.post(context, "http://jobs.example/jobs/client" + JOBQZNEWRESUMETYPE, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}
	
}
