/*
 * Builds and sends the HTTP requests behind the home screen and its linked sections, all against
 * one client base address that each method prefixes to a path constant. Each method first sets the
 * X-Who and X-Auth headers through the inherited addHeaders, then hands the full URL and the
 * caller's GsonHttpResponseHandler to AHC. The methods return nothing, so any result reaches the
 * caller only through that handler. Two methods issue GET requests with no body; the rest POST,
 * turning an optional parameter map into a JSON body with buildJsonEntity. Every method whose path
 * begins with /app/manage also sends a caller-supplied Authorization header.
 */
package com.galravio.gzjobs.business.ui.home.http;

import android.content.Context;

import com.galravio.gzjobs.business.http.BaseAsyncModel;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Keeps no instance state of its own; the endpoint paths are static strings shared by every
 * instance, and header and client handling come from BaseAsyncModel.
 */
public class HomeModel extends BaseAsyncModel {

	/**
	 * Each path is appended straight after the base address with no separator added, so each one
	 * begins with a slash; the paths are static but not final, so an assignment anywhere would
	 * change the URL for every instance.
	 */
	private static String HOMEITEMSTASK = "/app/view/appconfig";
	/**
	 * Holds the same path text as SECONDARTICLETASK, so HomeSecondItemsTask and SecondArticleTask
	 * post to one endpoint and differ only in the map their callers pass.
	 */
	private static String HOMESECONDITEMSTASK = "/app/view/getseconditems/bytag";
	private static String LIVERESUMEFGTTASK = "/app/view/jobsinfor/list";
	private static String ZPSUMEFGTTASK = "/app/view/jobsinfor/joblist";
	private static String ZPHCANLDERTASK = "/app/view/jobsinfor/date";
	private static String ZPHJYLBTASK = "/app/view/jobsinfor/listyear";
	private static String NEWESTRESUMESTASK = "/app/view/atudentvita/newest";
	/**
	 * Read by both JobNewsGgtzFgtTask and SHARE, so editing this path moves both requests
	 * together.
	 */
	private static String JOBNEWSGGTZFGTTASK = "/app/view/article";
	private static String SECONDARTICLETASK = "/app/view/getseconditems/bytag";
	/**
	 * Ends in a slash because ArticleZanTASK appends the numeric article id directly, making the
	 * id the last path segment.
	 */
	private static String ARTICLEZANTASK = "/app/view/article/zan/";
	private static String ONLINERESEARCHTASK = "/research/manager";
    /**
     * Public, unlike most paths here, so code outside this class can read it; the trailing slash
     * lets an identifier be appended as the final segment.
     */
    public static String ONLINERESEARCHTASKDETAIL="/app/html/research/";//在线调研详情
	private static String YOUXIUQIYE="/app/view/company/good";//优秀企业
	private static String SHAKETASK="/app/view/shake";//摇一摇
	/**
	 * Ends in a slash so YOUXIUQIYEDETAIL can append its orgcode argument as the final path
	 * segment.
	 */
	private static String YOUXIUQIYEDETAIL="/app/view/company/infor/";//优秀企业详情
    /**
     * Public like ONLINERESEARCHTASKDETAIL, so it can be read from outside this class; its
     * trailing slash takes an appended identifier.
     */
    public static String YOUXIUQIYEDETAILJJ="/app/view/companyIntro/detail/";//优秀企业企业简介详情
	/**
	 * Ends in a slash so YOUXIUQIYEDETAILRECRUITED can append its pid argument as the final path
	 * segment.
	 */
	private static String YOUXIUQIYEDETAILRECRUITED="/app/view/company/joblist/";//优秀企业招聘信息
	/**
	 * First of the /app/manage paths; each method posting to one of these adds an Authorization
	 * header on top of X-Who and X-Auth.
	 */
	private static String YOUXIUQIYEDETAILRECRUITEDTG="/app/manage/jsjl/save";//优秀企业招聘信息投递简历
	private static String YOUXIUQIYEDETAILRECRUITEDGZ="/app/manage/gzqy/save";//优秀企业招聘信息关注
	private static String JISHIQIANG="/app/manage/redbags/list";//抢红包
	private static String JISHIQIANGGO="/app/manage/redbags/go";//抢红包前
	private static String JISHIQIANGGOJIl="/app/manage/redbagsrelrecord/list";//抢红包纪录
	private static String JISHIQIANGGOJILID="/app/manage/redbagsrelrecordBypid/list";//抢红包纪录详情
	private static String MYIDEA="/app/manage/goodidea/my";//获取我的创意信息
	private static String MYIDEASAVE="/app/manage/goodidea/save";//保存我的创意信息
	private static String GOODINVESTLIST="/app/view/goodinvest/list";//获取investlist
	private static String GOODINVESTLISTMY="/app/manage/goodinvest/my";//获取investlist详情
	
	private static String GOODINVESTLISTMYSAVE="/app/manage/goodinvest/save";//创投增加一个意向投资人
	private static String GOODINVESTLISTMYENTITY="/app/view/goodinvest/entity";//获取  投资人/投资机构 详情
	private static String GOODINVESTLISTMYATT="/app/manage/goodinvest/attention";//关注投资机构
	private static String GOODINVESTLISTMYENTITYMY="/app/manage/goodinvest/entity";//我的关注投资机构
	


	/**
	 * 首页设置
	 * @param context
	 * @param responseHandler
	 */
	public void HomeItemsTask(Context context,
			GsonHttpResponseHandler responseHandler)
	{
		// The headers are set before the AHC call in every method, so they are in place by the
		// time the request is issued; X-Who is always the text 1 in this class.
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// GET with no body: the URL is the base address followed by HOMEITEMSTASK, and the
		// response goes to responseHandler.
		AHC.get(context, "http://service.example/jobs/client" + HOMEITEMSTASK, responseHandler);
	}

	/**
	 * 首页二级友板目录
	 * @param params
	 * @param context
	 * @param responseHandler
	 */
	public void HomeSecondItemsTask(Map<String, Object> params, Context context,
			GsonHttpResponseHandler responseHandler)
	{
		// Starts as null so that, when params is null, the POST below carries a null entity
		// instead of a JSON body.
		StringEntity strEn = null;
		if (params != null) {
			// buildJsonEntity turns the map into the StringEntity sent as the body; an empty map
			// still reaches it, because only null is skipped.
			strEn = buildJsonEntity(params);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// The content type given here declares the body as UTF-8 JSON, matching the entity built
		// from params.
		AHC.post(context, "http://service.example/jobs/client" + HOMESECONDITEMSTASK, strEn, "application/json;charset=UTF-8", responseHandler);

	}
	
	/**
	 * 文章点赞
	 * @param id
	 * @param context
	 * @param responseHandler
	 */
	public void ArticleZanTASK(int id,Context context,GsonHttpResponseHandler responseHandler){
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
	    // The int id is concatenated as decimal text, so for id 42 the URL is the base address,
	    // then ARTICLEZANTASK, then 42; the id travels only in the path and no body is sent.
	    AHC.get(context, "http://service.example/jobs/client" + ARTICLEZANTASK + id, responseHandler);
	}
	
	/**
	 * 首页招聘会招聘信息，政府和学校
	 * @param params
	 * @param context
	 * @param responseHandler
	 */
	public void JobNewsGgtzFgtTask(Map<String, Object> params, Context context,
			GsonHttpResponseHandler responseHandler)
	{
		// Same null-map rule as above; the body is whatever the caller's map holds, and the
		// endpoint is shared with SHARE.
		StringEntity strEn = null;
		if (params != null) {
			strEn = buildJsonEntity(params);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		AHC.post(context, "http://service.example/jobs/client" + JOBNEWSGGTZFGTTASK, strEn, "application/json;charset=UTF-8", responseHandler);	
	}
	
	/**
	 * 首页二级页面
	 * @param params
	 * @param context
	 * @param responseHandler
	 */
	public void SecondArticleTask(Map<String, Object> params, Context context,
			GsonHttpResponseHandler responseHandler)
	{
		StringEntity strEn = null;
		if (params != null) {
			strEn = buildJsonEntity(params);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Reaches the same endpoint as HomeSecondItemsTask, since SECONDARTICLETASK and
		// HOMESECONDITEMSTASK hold identical text.
		AHC.post(context, "http://service.example/jobs/client" + SECONDARTICLETASK, strEn, "application/json;charset=UTF-8", responseHandler);

	}

	/**
	 * 最新人才
	 * @param params
	 * @param context
	 * @param responseHandler
	 */
	public void NewestResumesTask(Map<String, Object> params, Context context,
			GsonHttpResponseHandler responseHandler)
	{
		StringEntity strEn = null;
		if (params != null) {
			strEn = buildJsonEntity(params);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Posts the optional map to NEWESTRESUMESTASK under /app/view, so no Authorization header
		// is sent.
		AHC.post(context, "http://service.example/jobs/client" + NEWESTRESUMESTASK, strEn, "application/json;charset=UTF-8", responseHandler);
	}

	/**
	 * 首页招聘会
	 * @param params
	 * @param context
	 * @param responseHandler
	 */
	public void LiveRecruitFgtTask(Map<String, Object> params, Context context,
			GsonHttpResponseHandler responseHandler)
	{
		StringEntity strEn = null;
		if (params != null) {
			strEn = buildJsonEntity(params);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Posts to LIVERESUMEFGTTASK; zpRecruitItemTask below uses a sibling path under the same
		// jobsinfor prefix.
		AHC.post(context, "http://service.example/jobs/client" + LIVERESUMEFGTTASK, strEn, "application/json;charset=UTF-8", responseHandler);
	}

	/**
	 * 首页招聘
	 * @param params
	 * @param context
	 * @param responseHandler
	 */
	public void zpRecruitItemTask(Map<String, Object> params, Context context,
			GsonHttpResponseHandler responseHandler)
	{
		StringEntity strEn = null;
		if (params != null) {
			strEn = buildJsonEntity(params);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Posts to ZPSUMEFGTTASK, which differs from LIVERESUMEFGTTASK only in its last segment.
		AHC.post(context, "http://service.example/jobs/client" + ZPSUMEFGTTASK, strEn, "application/json;charset=UTF-8", responseHandler);
	}

	/**
	 * 首页招聘作为查询条件的日期
	 * @param params
	 * @param context
	 * @param responseHandler
	 */
	public void ZphClanderTASK(Map<String, Object> params, Context context,
			GsonHttpResponseHandler responseHandler)
	{
		StringEntity strEn = null;
		if (params != null) {
			strEn = buildJsonEntity(params);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Posts to ZPHCANLDERTASK with the caller's map as the JSON body and the same two fixed
		// headers.
		AHC.post(context, "http://service.example/jobs/client" + ZPHCANLDERTASK, strEn, "application/json;charset=UTF-8", responseHandler);
	}
	
	/**
	 * 首页招聘会校园双选会历史记录
	 * @param params
	 * @param context
	 * @param responseHandler
	 */
	public void ZphJylbTASK(Map<String, Object> params, Context context,
			GsonHttpResponseHandler responseHandler)
	{
		StringEntity strEn = null;
		if (params != null) {
			strEn = buildJsonEntity(params);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Posts to ZPHJYLBTASK, the listyear path under the same jobsinfor prefix as the three
		// methods above.
		AHC.post(context, "http://service.example/jobs/client" + ZPHJYLBTASK, strEn, "application/json;charset=UTF-8", responseHandler);
		
	}

	/**
	 * 摇一摇数据更新
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void SHAKETASK(Map<String, Object> shakeparam, Context context,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// The method and the field share the name SHAKETASK; Java keeps field and method names
		// apart, so the bare name here reads the path string.
		AHC.post(context, "http://service.example/jobs/client" + SHAKETASK , strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}
	
	/**
	 * 首页在线调研数据更新
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void ONLINERESEARCHTASK(Map<String, Object> shakeparam, Context context,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// The field read here is ONLINERESEARCHTASK, which sits outside /app, under
		// /research/manager; like the /app/view paths, it gets no Authorization header.
		AHC.post(context, "http://service.example/jobs/client" + ONLINERESEARCHTASK , strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**
	 * 首页企业优秀推荐
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void YOUXIUQIYE(Map<String, Object> shakeparam, Context context,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// The bare name YOUXIUQIYE resolves to the path field, not to this method, for the same
		// reason as in SHAKETASK.
		AHC.post(context, "http://service.example/jobs/client" + YOUXIUQIYE , strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**优秀企业详情
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void YOUXIUQIYEDETAIL(Map<String, Object> shakeparam,String orgcode, Context context,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// orgcode is appended after the slash, so orgcode A1 gives YOUXIUQIYEDETAIL followed by
		// A1; a null orgcode is concatenated as the text null, and the map body is sent
		// independently of the path id.
		AHC.post(context, "http://service.example/jobs/client" + YOUXIUQIYEDETAIL +orgcode, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	
	/**优秀企业招聘信息
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void YOUXIUQIYEDETAILRECRUITED(String pid,Map<String, Object> shakeparam, Context context,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// pid is appended after the trailing slash of YOUXIUQIYEDETAILRECRUITED; here the id
		// parameter comes before the map, the reverse of YOUXIUQIYEDETAIL.
		AHC.post(context, "http://service.example/jobs/client" + YOUXIUQIYEDETAILRECRUITED +pid, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	
	
	
	/**优秀企业 投递简历
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void YOUXIUQIYEDETAILRECRUITEDTG(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Authorization is added after the two fixed headers and carries whatever value the caller
		// passes.
		addHeaders("Authorization", Authorization);
		AHC.post(context, "http://service.example/jobs/client" + YOUXIUQIYEDETAILRECRUITEDTG, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**优秀企业 关注
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void YOUXIUQIYEDETAILRECRUITEDGZ(Map<String, Object> shakeparam, Context context,String Authorization, 
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Same header set as YOUXIUQIYEDETAILRECRUITEDTG; only the /app/manage path differs.
		AHC.post(context, "http://service.example/jobs/client" + YOUXIUQIYEDETAILRECRUITEDGZ, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}

	/**分享点击量增加
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void SHARE(Map<String, Object> shakeparam, Context context,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// Uses JOBNEWSGGTZFGTTASK, so on the client side this request matches JobNewsGgtzFgtTask
		// in URL, headers and content type, and the two differ only in the map the caller
		// supplies.
		AHC.post(context, "http://service.example/jobs/client" + JOBNEWSGGTZFGTTASK , strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**获取抢红包信息
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void JISHIQIANG(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Posts to JISHIQIANG with Authorization, like every method whose path starts with
		// /app/manage.
		AHC.post(context, "http://service.example/jobs/client" + JISHIQIANG, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	
	/**获取抢红包信息Go
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void JISHIQIANGGO(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Posts to JISHIQIANGGO; its headers and body handling are identical to JISHIQIANG, and
		// only the path segment differs.
		AHC.post(context, "http://service.example/jobs/client" + JISHIQIANGGO, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**获取抢红包信息Go后纪录
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void JISHIQIANGGOJIl(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Posts to JISHIQIANGGOJIl, a redbagsrelrecord list path, with the caller's Authorization
		// value.
		AHC.post(context, "http://service.example/jobs/client" + JISHIQIANGGOJIl, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**获取抢红包信息Go后记录详情
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void JISHIQIANGGOJILID(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Posts to JISHIQIANGGOJILID; any record id has to travel in the map body, since nothing
		// is appended to this path.
		AHC.post(context, "http://service.example/jobs/client" + JISHIQIANGGOJILID, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**获取一担箩筐信息详情
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void MYIDEA(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Posts to MYIDEA under /app/manage, so the caller must supply the Authorization value.
		AHC.post(context, "http://service.example/jobs/client" + MYIDEA, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**获取一担箩筐信息详情保存
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void MYIDEASAVE(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Same request shape as MYIDEA, aimed at the MYIDEASAVE path; whatever is saved comes from
		// the map body.
		AHC.post(context, "http://service.example/jobs/client" + MYIDEASAVE, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**挑战杯
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void GOODINVESTLIST(Map<String, Object> shakeparam, Context context,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// GOODINVESTLIST is an /app/view path, so unlike GOODINVESTLISTMY no Authorization
		// argument is taken or sent.
		AHC.post(context, "http://service.example/jobs/client" + GOODINVESTLIST, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**挑战杯详情
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void GOODINVESTLISTMY(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Posts to GOODINVESTLISTMY under /app/manage, adding the caller's Authorization header.
		AHC.post(context, "http://service.example/jobs/client" + GOODINVESTLISTMY, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**创投增加一个意向投资人
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void GOODINVESTLISTMYSAVE(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Posts to GOODINVESTLISTMYSAVE; the map becomes the JSON body, and a null map sends the
		// request with no entity.
		AHC.post(context, "http://service.example/jobs/client" + GOODINVESTLISTMYSAVE, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**
	 * 获取  投资人/投资机构 详情
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void GOODINVESTLISTMYENTITY(Map<String, Object> shakeparam, Context context,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		// GOODINVESTLISTMYENTITY ends in goodinvest/entity like GOODINVESTLISTMYENTITYMY, but
		// under /app/view, so no Authorization is sent here.
		AHC.post(context, "http://service.example/jobs/client" + GOODINVESTLISTMYENTITY, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**关注投资机构
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void GOODINVESTLISTMYATT(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Posts to GOODINVESTLISTMYATT with the caller's Authorization value alongside the two
		// fixed headers.
		AHC.post(context, "http://service.example/jobs/client" + GOODINVESTLISTMYATT, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
	/**我的关注投资机构
	 * @param shakeparam
	 * @param context
	 * @param gsonHttpResponseHandler
	 */
	public void GOODINVESTLISTMYENTITYMY(Map<String, Object> shakeparam, Context context, String Authorization,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = null;
		if (shakeparam != null) {
			strEn = buildJsonEntity(shakeparam);
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_TOKEN");
		addHeaders("Authorization", Authorization);
		// Shares the goodinvest/entity ending with GOODINVESTLISTMYENTITY, but the /app/manage
		// prefix is why this call adds Authorization.
		AHC.post(context, "http://service.example/jobs/client" + GOODINVESTLISTMYENTITYMY, strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);		
	}
	
}
