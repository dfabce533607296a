/*
 * Binds one company's job postings, each a Map of field values, into rows of
 * activity_home_sy_yxqydetail_recruited_items, prefixing most fields with a label. The org code
 * given to the constructor is shared by every row, and a tap on a row's apply layout passes it
 * with that row's job id to loadData. loadData checks the stored USERNAME setting, opens the login
 * screen when it is empty, and otherwise sends an apply request whose reply code picks a toast,
 * with a LoadingDialog shown from start until failure or the end of onSuccess.
 */
package com.galravio.gzjobs.business.ui.home.sy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 首页:优秀企业招聘岗位列表Adapter
 */
public class HomeSyYxqyDetailRecruitedAdapter  extends JobBaseAdapter<Map<String, Object>>{

	private Activity mContext;
	/**
	 * Set once in the constructor and sent with every apply request from this adapter, whichever
	 * row was tapped.
	 */
	private String orgcode;

	public HomeSyYxqyDetailRecruitedAdapter(Activity context,String orgcode) {
		super(context);
		mContext = context;
		this.orgcode=orgcode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_home_sy_yxqydetail_recruited_items, null);
			holder = new ViewHolder();
			
			holder.name = (TextView) convertView
					.findViewById(R.id.name);
			holder.zptj = (TextView) convertView
					.findViewById(R.id.zptj);//招聘条件
			holder.zy = (TextView) convertView
					.findViewById(R.id.zy);//招聘专业
			holder.zpfs = (TextView) convertView
					.findViewById(R.id.zpfs);//招聘方式
			holder.zprs = (TextView) convertView
					.findViewById(R.id.zprs);//招聘人数
			holder.intro = (TextView) convertView
					.findViewById(R.id.intro);//岗位简介
			holder.status = (TextView) convertView
					.findViewById(R.id.status);//岗位状态
			holder.xc = (TextView) convertView
					.findViewById(R.id.xc);//薪酬
			holder.mtime = (TextView) convertView
					.findViewById(R.id.mtime);//发布时间
			holder.li_td = (LinearLayout) convertView
					.findViewById(R.id.li_td);//投递按钮布局
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> bean = getItem(position);

		// Text fields are cast straight to String, so a value of another type throws
		// ClassCastException; a missing key becomes empty text after its label.
		String name = bean.get("name") == null ? "" : (String)bean.get("name");
		holder.name.setText(name);
		
		String zptj = bean.get("zptj") == null ? "" : (String)bean.get("zptj");
		holder.zptj.setText("招聘条件:"+zptj);
		
		String zy = bean.get("zy") == null ? "" : (String)bean.get("zy");
		holder.zy.setText("招聘专业:"+zy);
		
		String zpfs = bean.get("zpfs") == null ? "" : (String)bean.get("zpfs");
		holder.zpfs.setText("招聘方式:"+zpfs);
		
		// A missing count becomes 0 and still shows with its label; intValue drops any fraction,
		// e.g. 5.0 shows as 5.
		Number zprs = bean.get("zprs") == null ? 0 : (Number)bean.get("zprs");
		holder.zprs.setText(zprs == null ? "0" : "招聘人数:"+zprs.intValue()+"");
		
		// Kept final for the click listener; a missing id becomes 0, so the request then carries
		// job id 0.
		final Number id = bean.get("id") == null ? 0 : (Number)bean.get("id");//岗位ID
		
		String intro = bean.get("intro") == null ? "" : (String)bean.get("intro");
		holder.intro.setText("岗位简介:"+intro);

		String status = bean.get("status") == null ? "" : (String)bean.get("status");
		holder.status.setText("岗位状态:"+status);
		
		String xc = bean.get("xc") == null ? "" : (String)bean.get("xc");
		holder.xc.setText("薪酬:"+xc);
		
		String mtime = bean.get("mtime") == null ? "" : (String)bean.get("mtime");
		holder.mtime.setText("发布时间:"+mtime);

		holder.li_td.setOnClickListener(new View.OnClickListener() {//投递
			@Override
			public void onClick(View v) {
				// The job id is sent as text from intValue, e.g. 15.0 becomes 15, and vitaId is
				// always the empty string from this call site.
				loadData(orgcode,"",""+id.intValue());
			}
		});
		
		return convertView;
	}

	//投递
	private void loadData(String orgcode,String vitaId,String jobId) {
		// Same login check as the follow flow: an empty stored USERNAME opens the login screen,
		// otherwise a username:password authorization is built from the stored settings.
		String userNameFind = GetPreSetting.getConfig(mContext,"USERNAME");
		Log.d("USERNAME", "USERNAME>>>>>>>>>>>>>>><"+userNameFind);
		if(!userNameFind.isEmpty()){
			String mAuthorization = GetPreSetting.getConfig(mContext,"USERNAME") + ":" +GetPreSetting.getConfig(mContext,"PASSWORD");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("orgcode", orgcode);
			map.put("vitaId", vitaId);
			map.put("jobId", jobId);
			TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
			BeanFactory.getHomeModel().YOUXIUQIYEDETAILRECRUITEDTG(map,mContext,mAuthorization,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(
						typeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						LoadingDialog.dismiss();
						MyToast.showToast(mContext,error.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(mContext,"加载数据中,请稍后...");
					}

					@Override
					public void onFinish() {
						// The dialog is closed in onFailure and after onSuccess, not here.
						super.onFinish();
					}

					@Override
					public void onSuccess(List<Map<String, Object>> data) {
						super.onSuccess(data);
						Log.d("data", "data>>>>>>>>>>>>>>><"+data);
						// A null or empty reply shows no toast and only closes the dialog.
						if (null == data || data.size() <=0) {
							//错误
						} else {
							Map<String, Object> cellData = data.get(0);//集合 中拿到对象集合
							String result = (String) cellData.get("result");
							Log.d("result", "result>>>>>>>>>>>>>>><"+result);
							// Only the first element's result is read: 1 to 3 are access,
							// parameter and credential errors, 4 success, 5 failure, 6 no resume,
							// and any other value gets a generic apply-failed toast.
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
		}else{
			Intent intent1 = new Intent(context, ActivityLogin.class);
			context.startActivity(intent1);
		}
	}
	
	class ViewHolder {
		TextView name;
		TextView zptj;//招聘条件
		TextView zy;//招聘专业
		TextView zpfs;//招聘方式
		TextView zprs;//招聘人数
		TextView intro;//岗位简介
		TextView status;//岗位状态
		TextView xc;//薪酬
		TextView mtime;//发布时间
		LinearLayout li_td;//投递按钮布局
	}
}
