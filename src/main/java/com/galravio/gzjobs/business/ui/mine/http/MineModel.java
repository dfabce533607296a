/*
 * Builds and sends POST requests for one account area of the app, each to a fixed base URL plus a
 * path constant, and passes the caller's GsonHttpResponseHandler straight to AHC.post. Most
 * methods wrap their arguments in a command or entity object, turn it into a JSON StringEntity
 * with buildJsonEntity, add the X-Who, X-Auth and Authorization headers, then post. Three methods
 * put an id in the path and send no body, one posts form parameters, and four add no headers. The
 * class keeps no state of its own: the headers, AHC and the helper methods all come from
 * BaseAsyncModel.
 */
package com.galravio.gzjobs.business.ui.mine.http;

import android.content.Context;

import com.galravio.gzjobs.business.http.BaseAsyncModel;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.mine.common.MineDictionaryCommand;
import com.galravio.gzjobs.business.ui.mine.common.MinePageCommand;
import com.galravio.gzjobs.business.ui.mine.common.MinePhotoCommand;
import com.galravio.gzjobs.business.ui.mine.common.MineQxgzqyCommand;
import com.galravio.gzjobs.business.ui.mine.common.MineSchoolCodeCommand;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyFbZpEntity;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyFbZpxzEntity;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Declares no instance fields, so every call builds its request from its own arguments plus the
 * constants below.
 */
public class MineModel extends BaseAsyncModel {

	private static final String TAT = "MineModel";
	/**
	 * Each path constant is appended to the same base URL inside the method that uses it; the
	 * Chinese notes beside them give the intended meaning of each call.
	 */
	private static final String USERINFOTASK = "/app/manage/user/infor";// 学生信息
	private static final String USERJLZZLISTTASK = "/app/manage/atudentvita/my";// 学生简历
	private static final String USERJLZZSAVETASK = "/app/manage/atudentvita/save";// 学生简历保存
	private static final String USERJLZZDELTASK = "/app/manage/atudentvita/del";// 学生简历删除
	private static final String USERXXHSAVESTASK = "/app/manage/user/inforsave";// 学生信息完善

	private static final String USERQDTASK = "";// 学生签到
	private static final String USERGZQYTASK = "/app/manage/gzqy/list";// 学生关注企业
	private static final String USERQXGZQYTASK = "/app/manage/gzqy/save";// 学生取消关注企业
	private static final String USERSCJTASK = "/app/manage/zwsc/list";// 学生申请收藏列表
	private static final String USERMSTZTASK = "/app/manage/mstz/list";// 学生面试通知
	private static final String USERQYTJTASK = "/app/manage/jobs/my";

	private static final String COMPANYINFOTASK = "/app/manage/company/infor";// 用人单位基本信息
	private static final String COMPANYSAVEINFOTASK = "/app/manage/company/inforsave";// 保存用人单位基本信息
	private static final String COMPANYSCJLISTTASK = "/app/manage/company/jlscList"; // 用人单位收藏简历列表
	/**
	 * Ends in a slash because getCompanyQxscTypeTask appends the numeric id directly after it.
	 */
	private static final String COMPANYQXSCISTTASK = "/app/manage/company/jlscSave/";// 用人单位取消收藏简历列表

	private static final String COMPANYFSLISTTASK = "/app/manage/company/gzqyList";
	/**
	 * Ends in a slash because getCompanyDelZpGwTypeTask appends the id string directly after it.
	 */
	private static final String COMPANYDELZPGWTASK = "/app/manage/company/jobsInforDel/";// 用人单位删除招聘岗位列表
	private static final String COMPANYTJZPGWTASK = "/app/manage/company/jobsInforsave"; // 用人单位保存招聘列表
	private static final String COMPANYZPGWLISTTASK = "/app/manage/company/joblist";// 用人单位职位列表
	private static final String COMPANYGWXXZDTASK = "/app/view/dictInfor"; // 用人单位岗位信息字典表

	private static final String USERCGZSSCHEADTASK = "/app/manage/user/pic/save";// 上传用户头像

	private static final String MINEHOMEGRFCLISTTASK = "/app/manage/photo/list";// 用户个人风采列表
	private static final String MINEHOMEGRFCSCZPTASK = "/app/manage/photo2/save";// 用户个人风采上传照片
	private static final String MINEHOMEGRFCDELZPTASK = "/app/manage/photo/del";// 用户个人风采删除照片列表

	private static final String USERSDJLLISTTASK = "/app/manage/company/sdjllist";// 用人单位收到的简历列表

	private static final String MINEHOMEDICTIONARYTASK = "/app/view/dictionary/list";// 信息字典表查询
	
	/**
	 * Completed as pid, a slash, then id by getCompanySaveGwxgTypeTask; for example pid "7" and id
	 * "15" give /app/manage/company/jobsInfor/7/15.
	 */
	private static final String COMPANYTJZPGWXGTASK = "/app/manage/company/jobsInfor/";//保存修改职位
	

	private static final String MINEHOMESCHOOLINFOTASK = "/app/view/department/list";// 获取学校信息
	private static final String MINEHOMEZYLINFOTASK = "/app/view/special/list";// 根据学系获取专业

	/**
	 * Posts with a null entity, so the request carries no body and the only caller-specific data
	 * sent is the Authorization value passed in.
	 */
	public void getUserInfoTask(Context context, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// The same three headers precede every authenticated call in this class: X-Who and X-Auth
		// are fixed strings, and only Authorization changes with the caller.
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERINFOTASK,
				null, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	/**
	 * Same shape as getUserInfoTask, with no body and the same headers; only the path differs.
	 */
	public void getCompanyInfoTask(Context context, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYINFOTASK,
				null, "application/json;charset=UTF-8", gsonHttpResponseHandler);

	}

	/**
	 * Sends page together with the constant 30 as a MinePageCommand JSON body; page is passed
	 * through unchecked, so the caller decides where numbering starts.
	 */
	public void getMineGzqyTypeTask(Context context, int page, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		// buildJsonEntity turns the command into the StringEntity that is posted below with the
		// application/json content type.
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERGZQYTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	/**
	 * Same paged body and headers as getMineGzqyTypeTask, posted to USERSCJTASK instead.
	 */
	public void getMineSczwTypeTask(Context context, int page, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERSCJTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	/**
	 * Same paged request again, page plus 30, aimed at USERMSTZTASK.
	 */
	public void getMineMstzTypeTask(Context context, int page, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {

		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERMSTZTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	/**
	 * Paged like the calls above; its path constant USERQYTJTASK has no note of its own.
	 */
	public void getMineQytjTypeTask(Context context, int page, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERQYTJTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	/**
	 * The whole XsjbxxEntity is serialized as the body; nothing is checked or filtered in this
	 * method before buildJsonEntity.
	 */
	public void getMineXxhsSaveInfoTypeTask(Context context,
			XsjbxxEntity newXsjbxxEntity, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = buildJsonEntity(newXsjbxxEntity);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERXXHSAVESTASK, strEn, "application/json;charset=UTF-8",
				gsonHttpResponseHandler);
	}

	/**
	 * Paged list request with page and 30 in the body, posted to USERJLZZLISTTASK.
	 */
	public void getMineJlListTypeTask(Context context, int page, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERJLZZLISTTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	/**
	 * The given JobqzEntity goes to buildJsonEntity unchanged and becomes the full body of the
	 * save call.
	 */
	public void getMineJlSaveTypeTask(Context context,
			JobqzEntity mJobqzEntity, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		StringEntity strEn = buildJsonEntity(mJobqzEntity);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERJLZZSAVETASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	public void getMineJlDelTypeTask(Context context, int id,String Authorization, GsonHttpResponseHandler gsonHttpResponseHandler) {
		// Uses the single-argument MinePageCommand constructor, so the id, not a page number, is
		// what the body carries.
		MinePageCommand mMineCommand = new MinePageCommand(id);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERJLZZDELTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);

	}

	/**
	 * Paged request identical in form to the other list calls, posted to COMPANYFSLISTTASK.
	 */
	public void getCompanyFsTypeTask(Context context, int page, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYFSLISTTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 取消关注企业
	public void getMineQxgzqyTypeTask(Context context, String orgcode,String Authorization, GsonHttpResponseHandler gsonHttpResponseHandler) {
		// orgcode is wrapped in MineQxgzqyCommand and sent as the JSON body.
		MineQxgzqyCommand mMineQxgzqyCommand = new MineQxgzqyCommand(orgcode);
		StringEntity strEn = buildJsonEntity(mMineQxgzqyCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERQXGZQYTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	/**
	 * Paged request with page and 30, posted to COMPANYSCJLISTTASK.
	 */
	public void getCompanyScjTypeTask(Context context, int page, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYSCJLISTTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 取消收藏简历
	public void getCompanyQxscTypeTask(Context context, int id,String Authorization, GsonHttpResponseHandler gsonHttpResponseHandler) {
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		// The int id is concatenated as decimal text and no entity is sent, so id 42 posts to
		// /app/manage/company/jlscSave/42 and the path alone names the item.
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYQXSCISTTASK + id,
				null, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 保存用人单位基本信息
	public void getCompanySaveInfoTypeTask(Context context,
			CompanyEntity mCompanyEntity, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// Sends the complete CompanyEntity as the JSON body under the usual three headers.
		StringEntity strEn = buildJsonEntity(mCompanyEntity);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYSAVEINFOTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 获取用人单位职位列表
	public void getCompanyZpGwListTypeTask(Context context, int page,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		// Unlike most calls here, this one adds no headers before posting; the body is the same
		// page-plus-30 command.
		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYZPGWLISTTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 保存用人单位发布职位信息
	public void getCompanySaveGwxxTypeTask(Context context,
			CompanyFbZpEntity mCompanyFbZpEntity, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// Serializes CompanyFbZpEntity whole as the body of the job save call.
		StringEntity strEn = buildJsonEntity(mCompanyFbZpEntity);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYTJZPGWTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);

	}

	/**
	 * Sends no body; pid and id are joined into the path with a slash, and a null pid or id
	 * becomes the text "null" in the URL through Java string concatenation.
	 */
	public void getCompanySaveGwxgTypeTask(Context context,String pid,String id,String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYTJZPGWXGTASK+pid+"/"+id,
				null, "application/json;charset=UTF-8", gsonHttpResponseHandler);

	}

	// 删除职位
	public void getCompanyDelZpGwTypeTask(Context context, String id,
			String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		// The id string is appended as is, with no encoding in this method, so it has to already
		// be usable as a path segment.
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYDELZPGWTASK + id,
				null, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 查询岗位信息
	public void getCompanyZpGwXzTypeTask(Context context, String dictCode,
			String type, String hylb, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// dictCode, type and hylb are passed in that constructor order; all three are Strings, so
		// a swapped argument would not be caught by the compiler.
		CompanyFbZpxzEntity mCompanyFbZpxzEntity = new CompanyFbZpxzEntity(
				dictCode, type, hylb);
		StringEntity strEn = buildJsonEntity(mCompanyFbZpxzEntity);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + COMPANYGWXXZDTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);

	}

	// 查询用人单位收到的简历列表
	public void getCompanySdjlListTypeTask(Context context, int page,
			String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// Paged with page and 30 like the other list calls, but posted to USERSDJLLISTTASK.
		MinePageCommand mMineCommand = new MinePageCommand(page, 30);
		StringEntity strEn = buildJsonEntity(mMineCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERSDJLLISTTASK, strEn,
				"application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 查询用户风采列表信息
	public void getMineGetGrfcListTypeTask(Context context, String username,
			String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// Uses the three-argument MinePageCommand with username and the fixed numbers 1 and 50,
		// instead of a caller page and the 30 used elsewhere.
		MinePageCommand mMinePageCommand = new MinePageCommand(username, 1, 50);
		StringEntity strEn = buildJsonEntity(mMinePageCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + MINEHOMEGRFCLISTTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 上传用户风采照片
	public void getMineGetGrfcSaveTypeTask(Context context,
			Map<String, String> mapic, Map<String, String> mapicName,
			String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// Starts from basicParams() rather than a JSON entity, making this the only call here that
		// posts form parameters through the overload without an explicit content type.
		RequestParams params = basicParams();
		// title is sent empty, and albumid and orderid are sent as 0, on every upload.
		params.put("title", "");
		params.put("albumid", 0);
		params.put("orderid", 0);
		// Keys are read as pic1 through picN, where N is the map size, so the map must use
		// contiguous one-based keys; with a two-entry map holding pic1 and pic3, pic2 is looked up
		// (null for a missing key under the Map contract) and pic3 is never sent.
		int i = 0;
		for (i = 0; i < mapic.size(); i++) {
			params.put("pic" + (i + 1), mapic.get("pic" + (i + 1)));
		}
		// picName1 through picNameN are read the same way from mapicName, independently of mapic,
		// so the two maps are sized separately.
		for (i = 0; i < mapicName.size(); i++) {
			params.put("picName" + (i + 1), mapicName.get("picName" + (i + 1)));
		}
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + MINEHOMEGRFCSCZPTASK, params,
				gsonHttpResponseHandler);
	}

	// 上传用户头像
	public void getMineGetHeadSaveTypeTask(Context context,
			Map<String, Object> map, String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// strEn stays null when map is null, and the post then goes out with no body but still
		// with all three headers.
		StringEntity strEn = null;
		if (map != null)
			strEn = buildJsonEntity(map);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + USERCGZSSCHEADTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 删除图片
	public void getMineGetGrfcdelTypeTask(Context context, String ids,
			String Authorization,GsonHttpResponseHandler gsonHttpResponseHandler) {
		// ids is handed to MinePhotoCommand as one string and is neither split nor checked here.
		MinePhotoCommand mMinePageCommand = new MinePhotoCommand(ids);
		StringEntity strEn = buildJsonEntity(mMinePageCommand);
		addHeaders("X-Who", "1");
		addHeaders("X-Auth", "YOUR_X_AUTH_KEY");
		addHeaders("Authorization",Authorization);
		AHC.post(context, "http://jobportal.example/portal/client" + MINEHOMEGRFCDELZPTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 读取信息字典表
	public void getMineGetDictCodeTask(Context context, String dictCode,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		// This call and the two that follow add no headers before posting.
		MineDictionaryCommand mMineDictionaryCommand = new MineDictionaryCommand(
				dictCode);
		StringEntity strEn = buildJsonEntity(mMineDictionaryCommand);
		AHC.post(context, "http://jobportal.example/portal/client" + MINEHOMEDICTIONARYTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 读取学校
	public void getMineGetSchoolInfoTask(Context context, int type,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		// Uses the int overload of MineDictionaryCommand, so the numeric type goes in the body
		// instead of a dictionary code string.
		MineDictionaryCommand mMineDictionaryCommand = new MineDictionaryCommand(
				type);
		StringEntity strEn = buildJsonEntity(mMineDictionaryCommand);
		AHC.post(context, "http://jobportal.example/portal/client" + MINEHOMESCHOOLINFOTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}

	// 读取专业
	public void getMineGetZyInfoTask(Context context, String departCode,
			GsonHttpResponseHandler gsonHttpResponseHandler) {
		// departCode is wrapped in MineSchoolCodeCommand and posted as the JSON body to
		// MINEHOMEZYLINFOTASK.
		MineSchoolCodeCommand mMineSchoolCodeCommand = new MineSchoolCodeCommand(
				departCode);
		StringEntity strEn = buildJsonEntity(mMineSchoolCodeCommand);
		AHC.post(context, "http://jobportal.example/portal/client" + MINEHOMEZYLINFOTASK,
				strEn, "application/json;charset=UTF-8", gsonHttpResponseHandler);
	}
}
