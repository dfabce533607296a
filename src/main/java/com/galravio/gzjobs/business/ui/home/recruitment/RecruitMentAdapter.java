/*
 * Renders recruitment postings, each a map of string keys, as rows with a date, a title and a
 * multi-line subtitle, and gives each row a resume-submission button. Tapping the button calls
 * loadData, which reads the stored user type. Types "2" and "3" send a submit request with the
 * row's unitno, an empty vitaId and the job id. Type "1" gets a refusal toast, and any other
 * value, or no value, opens the login screen. The result code in the first element of the response
 * picks which toast is shown.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招聘adapter
 */
public class RecruitMentAdapter extends JobBaseAdapter<Map<String, Object>> {
	/**
	 * Kept as an Activity for config reads, dialogs and toasts; the inherited context inflates
	 * rows and starts the login screen.
	 */
	private Activity mContext;

	public RecruitMentAdapter(Activity context) {
		super(context);
		this.mContext= context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Inflated with a null parent, so the row's root layout parameters from XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_recruit_zpdetail_items, null);
			holder = new ViewHolder();
			holder.tv_zp_date = (TextView) convertView.findViewById(R.id.tv_zp_date);
			holder.tv_zp_title = (TextView) convertView.findViewById(R.id.tv_zp_title);
			holder.tv_zp_subtitle = (TextView) convertView.findViewById(R.id.tv_zp_subtitle);
			holder.ll_tdjl = (LinearLayout) convertView.findViewById(R.id.ll_tdjl);//投递简历
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing key becomes an empty value and never breaks the row. For example, xl "BSc",
		// zptj missing, xc "negotiable" and intro "Hi" give the subtitle
		// "学历：BSc\n任职资格：\n薪酬待遇：negotiable\n     Hi".
		Map<String,Object> bean = getItem(position);
		String xl="";

		if (bean.get("xl") == null) {
			xl = "";
		}else{
			xl = xl + bean.get("xl");
		}
		xl ="学历：" +xl+"\n";

		//任职资格
		String zptj="";
		if (bean.get("zptj") == null) {
			zptj = "";
		}else{
			zptj = zptj + bean.get("zptj");
		}
		zptj ="任职资格：" +zptj+"\n";
		//薪酬
		String xc="";
		if (bean.get("xc") == null) {
			xc = "";
		}else{
			xc = xc + bean.get("xc");
		}
		xc ="薪酬待遇：" +xc+"\n";
		//介绍
		String intro= "";
		if (bean.get("intro") == null) {
			intro= "";
		}else{
			intro= intro+ bean.get("intro");
		}
		// Indents the introduction by five spaces after the three labelled lines.
		intro= "     "+intro;
		holder.tv_zp_subtitle.setText(xl+zptj+xc+intro);
		//名称
		String name= "";
		if (bean.get("name") == null) {
			name= "";
		}else{
			// name and fbsj are cast, so when present they must be Strings; the other fields are
			// joined as text and accept any type.
			name= (String) bean.get("name");
		}
		holder.tv_zp_title.setText(name);
		//时间
		String date= "";
		if (bean.get("fbsj") == null) {
			date= "";
		}else{
			date= (String) bean.get("fbsj");
		}
		holder.tv_zp_date.setText(date);

		//id
		final Number jobid = bean.get("id") == null ? Integer.valueOf(0) : (Number) bean.get("id");
		//unitno
		final String unitno = bean.get("unitno") == null ? "" : "" + bean.get("unitno");
		// A new listener is set on every bind, so a recycled row submits with its current item's
		// values and not an earlier one's.
		holder.ll_tdjl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadData(unitno, "", String.valueOf(jobid.intValue()));
			}
		});
		return convertView;
	}
	
	/**
	 * 简历投递
	 */
	private void loadData(String unitno,String vitaId,String jobId) {
		String mUsername=GetPreSetting.getConfig(mContext, "USERNAME");
		String USERSORT=GetPreSetting.getConfig(mContext, "USERSORT");
		// Only user types "2" and "3" may submit a resume.
		if (USERSORT!=null&&("2".equals(USERSORT)||"3".equals(USERSORT))) {
			
			/***************生成token***************/
			String mpass=GetPreSetting.getConfig(mContext,"PASSWORD");
			// The authorization value is the stored username and password joined by a colon,
			// passed as-is to the request.
			String usernamestring = mUsername+":"+mpass;
			String mAuthorization = usernamestring;
			/***************生成token***************/
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("orgcode", unitno);
			map.put("vitaId", vitaId);
			map.put("jobId", jobId);
			TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
			
			BeanFactory.getHomeModel().YOUXIUQIYEDETAILRECRUITEDTG(map, mContext, mAuthorization,
					new GsonHttpResponseHandler<List<Map<String, Object>>> (typeToken) {

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							MyToast.showToast(mContext, error.getMessage(), Toast.LENGTH_LONG);
							// onFinish does not dismiss the dialog, so both onFailure and
							// onSuccess must close it themselves.
							LoadingDialog.dismiss();
						}

						@Override
						public void onStart() {
							super.onStart();
							LoadingDialog.show(mContext, "简历投递中,请稍后...");

						}

						@Override
						public void onFinish() {
							super.onFinish();

						}

						@Override
						public void onSuccess(List<Map<String, Object>> data) {
							super.onSuccess(data);
							Log.d("data","data>>>>>>>>>>>>>>><"+data);
							if (data!=null&&data.size()>0) {
								Map<String, Object> map=data.get(0);
								// result must be present as a String. Codes "1" to "6" map to no
								// access, bad parameters, wrong credentials, success, failure and
								// no resume; any other code shows a generic submission failure.
								String result = (String) map.get("result");
								Log.d("result","result>>>>>>>>>>>>>>><"+result);
								if(result.equals("1")){
									Toast.makeText(mContext, "无权访问", Toast.LENGTH_SHORT).show();
								}else if(result.equals("2")){
									
									Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
								}else if(result.equals("3")){
									Toast.makeText(mContext, "用户名密码不对", Toast.LENGTH_SHORT).show();
								}else if(result.equals("4")){
									
									Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
								}else if(result.equals("5")){
									Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
								}else if(result.equals("6")){
									
									Toast.makeText(mContext, "用户没有简历", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(mContext, "投递失败", Toast.LENGTH_SHORT).show();
								}
							}
							LoadingDialog.dismiss();
						}

					});
		}else if (USERSORT!=null&&"1".equals(USERSORT)) {
			Toast.makeText(mContext, "企业用户不能投递简历", Toast.LENGTH_SHORT).show();
		} else {
			// With no stored type, or an unknown one, the user is sent to the login screen.
			Intent intent = new Intent(context, ActivityLogin.class);
			context.startActivity(intent);
		}
	}

	
	class ViewHolder {
		TextView tv_zp_date;
		TextView tv_zp_title;
		TextView tv_zp_subtitle;
		ImageView iv_student_pic;
		LinearLayout ll_tdjl;
	}

}
